/*
 * Extends the abstract SpecialCouponItemView with the Epoxy machinery it needs as a concrete
 * model. It adds chainable setters guarded by onMutation, four optional lifecycle listeners,
 * holder creation for item_special_coupon, and equals, hashCode and toString over the row's
 * attributes. The controller builds a model through the setters and adds it with addTo. Epoxy then
 * compares models by equals and hashCode to decide which rows to rebind. handlePreBind and
 * handlePostBind surround each bind and check that nothing changed since the model was added, so
 * every attribute must be set before addTo.
 */
package com.lorraro.providence.epoxy.view.mine;

import android.view.ViewParent;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.lorraro.providence.R;
import com.lorraro.providence.entity.ConfirmOrderBean;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class SpecialCouponItemView_ extends SpecialCouponItemView implements GeneratedModel<SpecialCouponItemView.Holder>, SpecialCouponItemViewBuilder {
  /**
   * Optional callbacks set through the builder. Each is null until set, and reset() clears all
   * four.
   */
  private OnModelBoundListener<SpecialCouponItemView_, SpecialCouponItemView.Holder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<SpecialCouponItemView_, SpecialCouponItemView.Holder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<SpecialCouponItemView_, SpecialCouponItemView.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<SpecialCouponItemView_, SpecialCouponItemView.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * super.addTo hands the model to the controller. addWithDebugValidation then records the model's
   * state at that moment, which the two bind checks below compare against.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * Runs before SpecialCouponItemView.bind. A setter called after addTo changes hashCode, and this
   * check reports it with the bound position.
   */
  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final SpecialCouponItemView.Holder object, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * The bound listener runs before the second check. If the listener sets an attribute on this
   * model, that check catches it as a change made during bind.
   */
  @Override
  public void handlePostBind(final SpecialCouponItemView.Holder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Setting a listener counts as a mutation, because whether the listener is null is part of
   * equals and hashCode.
   */
  @Override
  public SpecialCouponItemView_ onBind(OnModelBoundListener<SpecialCouponItemView_, SpecialCouponItemView.Holder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The unbound listener sees the holder after the base unbind has run.
   */
  @Override
  public void unbind(SpecialCouponItemView.Holder object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public SpecialCouponItemView_ onUnbind(OnModelUnboundListener<SpecialCouponItemView_, SpecialCouponItemView.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The caller's listener is told first, and the base model's handling follows.
   */
  @Override
  public void onVisibilityStateChanged(int visibilityState, final SpecialCouponItemView.Holder object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public SpecialCouponItemView_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<SpecialCouponItemView_, SpecialCouponItemView.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final SpecialCouponItemView.Holder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public SpecialCouponItemView_ onVisibilityChanged(OnModelVisibilityChangedListener<SpecialCouponItemView_, SpecialCouponItemView.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Each attribute setter first calls onMutation, which lets Epoxy flag a change to a model it
   * already holds. It then writes through the Kotlin property setter and returns this for
   * chaining.
   */
  @Override
  public SpecialCouponItemView_ couponBean(ConfirmOrderBean.CouponBean couponBean) {
    onMutation();
    super.setCouponBean(couponBean);
    return this;
  }

  /**
   * Reads the backing field of the lateinit property directly. It returns null before a bean is
   * set or after reset(), where the Kotlin getter would throw.
   */
  public ConfirmOrderBean.CouponBean couponBean() {
    return super.couponBean;
  }

  @Override
  public SpecialCouponItemView_ currentIndex(int currentIndex) {
    onMutation();
    super.setCurrentIndex(currentIndex);
    return this;
  }

  public int currentIndex() {
    return super.getCurrentIndex();
  }

  @Override
  public SpecialCouponItemView_ position(int position) {
    onMutation();
    super.setPosition(position);
    return this;
  }

  public int position() {
    return super.getPosition();
  }

  @Override
  public SpecialCouponItemView_ click(Function0<Unit> click) {
    onMutation();
    super.setClick(click);
    return this;
  }

  public Function0<Unit> click() {
    return super.getClick();
  }

  @Override
  public SpecialCouponItemView_ lookUseClickListener(Function0<Unit> lookUseClickListener) {
    onMutation();
    super.setLookUseClickListener(lookUseClickListener);
    return this;
  }

  public Function0<Unit> lookUseClickListener() {
    return super.getLookUseClickListener();
  }

  /**
   * The id overloads only delegate and narrow the return type to SpecialCouponItemView_, so a
   * chain keeps access to every setter.
   */
  @Override
  public SpecialCouponItemView_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public SpecialCouponItemView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public SpecialCouponItemView_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public SpecialCouponItemView_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public SpecialCouponItemView_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public SpecialCouponItemView_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public SpecialCouponItemView_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public SpecialCouponItemView_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public SpecialCouponItemView_ show() {
    super.show();
    return this;
  }

  @Override
  public SpecialCouponItemView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public SpecialCouponItemView_ hide() {
    super.hide();
    return this;
  }

  /**
   * Each new row gets an empty Holder, and Epoxy fills its views through Holder.bindView once the
   * layout is inflated.
   */
  @Override
  protected SpecialCouponItemView.Holder createNewHolder(ViewParent parent) {
    return new SpecialCouponItemView.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    return R.layout.item_special_coupon;
  }

  /**
   * Clears the listeners and couponBean before the base reset. With couponBean null, the Kotlin
   * bind sees the lateinit as uninitialized and returns early until a new bean is set.
   */
  @Override
  public SpecialCouponItemView_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    super.couponBean = null;
    super.reset();
    return this;
  }

  /**
   * Equality drives Epoxy's diffing. Listeners and lambdas count only by whether they are null,
   * while couponBean, currentIndex and position are compared by value.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof SpecialCouponItemView_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    SpecialCouponItemView_ that = (SpecialCouponItemView_) o;
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    // Null-safe: two models without a bean are equal here, but a model with a bean and one without
    // are not.
    if (couponBean != null ? !couponBean.equals(that.couponBean) : that.couponBean != null) {
      return false;
    }
    if (getCurrentIndex() != that.getCurrentIndex()) {
      return false;
    }
    if (getPosition() != that.getPosition()) {
      return false;
    }
    if ((getClick() == null) != (that.getClick() == null)) {
      return false;
    }
    if ((getLookUseClickListener() == null) != (that.getLookUseClickListener() == null)) {
      return false;
    }
    return true;
  }

  /**
   * Mirrors equals term by term with the usual 31 multiplier. For example, raising currentIndex
   * from -1 to 2 changes the result by 3 × 31³ = 89373 (with int wraparound), because three more
   * terms follow it.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (couponBean != null ? couponBean.hashCode() : 0);
    result = 31 * result + getCurrentIndex();
    result = 31 * result + getPosition();
    result = 31 * result + (getClick() != null ? 1 : 0);
    result = 31 * result + (getLookUseClickListener() != null ? 1 : 0);
    return result;
  }

  /**
   * Prints only the three data attributes; the lambdas and listeners are left out.
   */
  @Override
  public String toString() {
    return "SpecialCouponItemView_{" +
        "couponBean=" + couponBean +
        ", currentIndex=" + getCurrentIndex() +
        ", position=" + getPosition() +
        "}" + super.toString();
  }
}
