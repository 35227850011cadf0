/*
 * Wraps SelectReceiverView as an Epoxy model that is configured by chained calls and compared
 * during list diffing. Each setter for the bean, the callback or a listener calls onMutation()
 * before storing its value. addTo() records the model's state, and handlePreBind and
 * handlePostBind then check, through hashCode, that nothing changed after the model was handed to
 * a controller. equals and hashCode decide which changes count: the bean by value, the callback
 * and the listeners only by whether they are set.
 */
package com.lorraro.providence.epoxy.view.message;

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
import com.lorraro.providence.entity.SelectReceiverBean;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class SelectReceiverView_ extends SelectReceiverView implements GeneratedModel<SelectReceiverView.Holder>, SelectReceiverViewBuilder {
  /**
   * Optional lifecycle listeners; null means none is attached, and each one is called from the
   * matching override below.
   */
  private OnModelBoundListener<SelectReceiverView_, SelectReceiverView.Holder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<SelectReceiverView_, SelectReceiverView.Holder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<SelectReceiverView_, SelectReceiverView.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<SelectReceiverView_, SelectReceiverView.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    // The model is added to the controller first, and then the validation hook records the
    // controller and the current hash that the later validate calls compare against.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final SelectReceiverView.Holder object, final int position) {
    // Runs before binding: if hashCode no longer matches the value recorded in addTo, the model
    // was altered after being added, and the check reports it with this message.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final SelectReceiverView.Holder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    // Checked after the bound listener has run, so a listener that mutates the model while binding
    // is caught with this second message.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public SelectReceiverView_ onBind(OnModelBoundListener<SelectReceiverView_, SelectReceiverView.Holder> listener) {
    // onMutation() runs before the assignment so the base model can reject the change once this
    // model belongs to a controller.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(SelectReceiverView.Holder object) {
    // The superclass unbinds first and the listener runs afterwards, which is the reverse of the
    // visibility hooks, where the listener runs first.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public SelectReceiverView_ onUnbind(OnModelUnboundListener<SelectReceiverView_, SelectReceiverView.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final SelectReceiverView.Holder object) {
    // The listener receives this model, the holder and the state value before the superclass
    // handles the new state.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public SelectReceiverView_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<SelectReceiverView_, SelectReceiverView.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final SelectReceiverView.Holder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public SelectReceiverView_ onVisibilityChanged(OnModelVisibilityChangedListener<SelectReceiverView_, SelectReceiverView.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public SelectReceiverView_ specialOfferBean(SelectReceiverBean specialOfferBean) {
    // Stored through the superclass setter; the value takes part in equals and hashCode through
    // its own equals and hashCode.
    onMutation();
    super.setSpecialOfferBean(specialOfferBean);
    return this;
  }

  public SelectReceiverBean specialOfferBean() {
    return super.specialOfferBean;
  }

  @Override
  public SelectReceiverView_ myBlock(Function1<? super SelectReceiverBean, Unit> myBlock) {
    // Replacing one non-null callback with another leaves equals and hashCode unchanged, because
    // only its presence is compared.
    onMutation();
    super.setMyBlock(myBlock);
    return this;
  }

  public Function1<? super SelectReceiverBean, Unit> myBlock() {
    return super.getMyBlock();
  }

  /**
   * The id, layout, spanSizeOverride, show and hide overrides only forward to the base model and
   * return this typed as SelectReceiverView_, so chained calls keep the item-specific setters.
   */
  @Override
  public SelectReceiverView_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public SelectReceiverView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public SelectReceiverView_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public SelectReceiverView_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public SelectReceiverView_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public SelectReceiverView_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public SelectReceiverView_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public SelectReceiverView_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public SelectReceiverView_ show() {
    super.show();
    return this;
  }

  @Override
  public SelectReceiverView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public SelectReceiverView_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected SelectReceiverView.Holder createNewHolder(ViewParent parent) {
    return new SelectReceiverView.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    // Used only when layout(int) was never called.
    return R.layout.item_select_receiver;
  }

  @Override
  public SelectReceiverView_ reset() {
    // Clears the listeners and the bean before super.reset() restores the base properties; this
    // method itself does not touch myBlock.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    super.specialOfferBean = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof SelectReceiverView_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    SelectReceiverView_ that = (SelectReceiverView_) o;
    // Listeners are compared only by whether each is set, so two models holding different non-null
    // listeners still count as equal.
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
    // The bean is the only field compared by value; null equals only null.
    if (specialOfferBean != null ? !specialOfferBean.equals(that.specialOfferBean) : that.specialOfferBean != null) {
      return false;
    }
    if ((getMyBlock() == null) != (that.getMyBlock() == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Mirrors equals: each listener and the callback add 1 or 0, and the bean adds its own hash.
    // Two models that differ only in whether onBind is set differ by 31^5 = 28629151, because five
    // more multiplications by 31 follow that term.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (specialOfferBean != null ? specialOfferBean.hashCode() : 0);
    result = 31 * result + (getMyBlock() != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Only the bean is printed here, followed by the superclass's own string.
    return "SelectReceiverView_{" +
        "specialOfferBean=" + specialOfferBean +
        "}" + super.toString();
  }
}
