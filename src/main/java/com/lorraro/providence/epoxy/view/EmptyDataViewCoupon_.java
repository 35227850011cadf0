/*
 * Epoxy model for the coupon empty-state row. It wraps EmptyDataViewCoupon with optional bind,
 * unbind and visibility listeners and a chainable text setter. Setters call onMutation first, so
 * the model cannot be changed once it has been added to a controller. The bind hooks compare the
 * model's current hash with the one recorded by addTo. The hash includes the text and whether each
 * listener is set, so changing either after adding is caught. reset returns the text and listeners
 * to null, which lets the same instance be filled again.
 */
package com.lorraro.providence.epoxy.view;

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

public class EmptyDataViewCoupon_ extends EmptyDataViewCoupon implements GeneratedModel<EmptyDataViewCoupon.Holder>, EmptyDataViewCouponBuilder {
  /**
   * Optional callbacks: null means none, and reset clears all four.
   */
  private OnModelBoundListener<EmptyDataViewCoupon_, EmptyDataViewCoupon.Holder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<EmptyDataViewCoupon_, EmptyDataViewCoupon.Holder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<EmptyDataViewCoupon_, EmptyDataViewCoupon.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<EmptyDataViewCoupon_, EmptyDataViewCoupon.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * Hands the model to the controller, then records its hash when Epoxy's validation is active.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final EmptyDataViewCoupon.Holder object, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final EmptyDataViewCoupon.Holder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public EmptyDataViewCoupon_ onBind(OnModelBoundListener<EmptyDataViewCoupon_, EmptyDataViewCoupon.Holder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(EmptyDataViewCoupon.Holder object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public EmptyDataViewCoupon_ onUnbind(OnModelUnboundListener<EmptyDataViewCoupon_, EmptyDataViewCoupon.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final EmptyDataViewCoupon.Holder object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public EmptyDataViewCoupon_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<EmptyDataViewCoupon_, EmptyDataViewCoupon.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final EmptyDataViewCoupon.Holder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public EmptyDataViewCoupon_ onVisibilityChanged(OnModelVisibilityChangedListener<EmptyDataViewCoupon_, EmptyDataViewCoupon.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public EmptyDataViewCoupon_ text(String text) {
    onMutation();
    super.setText(text);
    return this;
  }

  /**
   * Reads the base class's text field directly; it is null after reset.
   */
  public String text() {
    return super.text;
  }

  @Override
  public EmptyDataViewCoupon_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public EmptyDataViewCoupon_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public EmptyDataViewCoupon_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public EmptyDataViewCoupon_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public EmptyDataViewCoupon_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public EmptyDataViewCoupon_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public EmptyDataViewCoupon_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public EmptyDataViewCoupon_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public EmptyDataViewCoupon_ show() {
    super.show();
    return this;
  }

  @Override
  public EmptyDataViewCoupon_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public EmptyDataViewCoupon_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected EmptyDataViewCoupon.Holder createNewHolder(ViewParent parent) {
    return new EmptyDataViewCoupon.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    return R.layout.item_empty_data_coupon;
  }

  @Override
  public EmptyDataViewCoupon_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    // The text is cleared directly on the field, so the base setter is not called.
    super.text = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof EmptyDataViewCoupon_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    EmptyDataViewCoupon_ that = (EmptyDataViewCoupon_) o;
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
    // A null-safe comparison: two null texts are equal, while null and an empty string are not.
    if (text != null ? !text.equals(that.text) : that.text != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    // Null text adds 0.
    result = 31 * result + (text != null ? text.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "EmptyDataViewCoupon_{" +
        "text=" + text +
        "}" + super.toString();
  }
}
