/*
 * Turns SendActionItemView into an Epoxy model that callers configure by chaining and that the
 * controller compares when diffing lists. Every setter for the bean, the callback or a listener
 * calls onMutation() first. addTo() records the model's hash so that handlePreBind and
 * handlePostBind can detect changes made after the model was added. The bean counts by value in
 * equals and hashCode, while the callback and the listeners count only as set or unset.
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
import com.lorraro.providence.entity.SpecialOfferBean;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class SendActionItemView_ extends SendActionItemView implements GeneratedModel<SendActionItemView.Holder>, SendActionItemViewBuilder {
  /**
   * Lifecycle listeners, each null until set; the overrides below call a listener only when it is
   * non-null.
   */
  private OnModelBoundListener<SendActionItemView_, SendActionItemView.Holder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<SendActionItemView_, SendActionItemView.Holder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<SendActionItemView_, SendActionItemView.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<SendActionItemView_, SendActionItemView.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    // Adds to the controller, then records the controller and the hash at this moment as the
    // baseline for both validate calls.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final SendActionItemView.Holder object, final int position) {
    // Before binding, a hash that differs from the one recorded in addTo means the model changed
    // after it was added, and the check reports it with this message.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final SendActionItemView.Holder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    // The check follows the listener, so a mutation made inside the bound listener is reported
    // with this second message.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public SendActionItemView_ onBind(OnModelBoundListener<SendActionItemView_, SendActionItemView.Holder> listener) {
    // onMutation() precedes the assignment so the base model can refuse the change once the model
    // is held by a controller.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(SendActionItemView.Holder object) {
    // The superclass unbind finishes before the listener is told, whereas the visibility overrides
    // notify the listener first.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public SendActionItemView_ onUnbind(OnModelUnboundListener<SendActionItemView_, SendActionItemView.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final SendActionItemView.Holder object) {
    // The listener gets the model, the holder and the state before the superclass reacts to the
    // state.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public SendActionItemView_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<SendActionItemView_, SendActionItemView.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final SendActionItemView.Holder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public SendActionItemView_ onVisibilityChanged(OnModelVisibilityChangedListener<SendActionItemView_, SendActionItemView.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public SendActionItemView_ specialOfferBean(SpecialOfferBean specialOfferBean) {
    // Goes through the superclass setter; equals and hashCode use the bean's own equals and
    // hashCode.
    onMutation();
    super.setSpecialOfferBean(specialOfferBean);
    return this;
  }

  public SpecialOfferBean specialOfferBean() {
    return super.specialOfferBean;
  }

  @Override
  public SendActionItemView_ myBlock(Function1<? super SpecialOfferBean, Unit> myBlock) {
    // Swapping one non-null callback for another does not change equals or hashCode, because only
    // presence is compared.
    onMutation();
    super.setMyBlock(myBlock);
    return this;
  }

  public Function1<? super SpecialOfferBean, Unit> myBlock() {
    return super.getMyBlock();
  }

  /**
   * These id, layout, spanSizeOverride, show and hide overrides forward to the base model and
   * return this as SendActionItemView_, so chained calls can still reach specialOfferBean and
   * myBlock.
   */
  @Override
  public SendActionItemView_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public SendActionItemView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public SendActionItemView_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public SendActionItemView_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public SendActionItemView_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public SendActionItemView_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public SendActionItemView_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public SendActionItemView_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public SendActionItemView_ show() {
    super.show();
    return this;
  }

  @Override
  public SendActionItemView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public SendActionItemView_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected SendActionItemView.Holder createNewHolder(ViewParent parent) {
    return new SendActionItemView.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    // Applies only when no layout was set through layout(int).
    return R.layout.item_send_action;
  }

  @Override
  public SendActionItemView_ reset() {
    // Nulls the listeners and the bean, then super.reset() restores the base properties; myBlock
    // is not touched by this method itself.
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
    if (!(o instanceof SendActionItemView_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    SendActionItemView_ that = (SendActionItemView_) o;
    // Each listener is compared by null-ness alone, so models with different non-null listeners
    // are still equal.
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
    // Only the bean is compared by value; a null bean equals only another null bean.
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
    // Matches equals: presence flags of 1 or 0 for the listeners and the callback, and the bean's
    // own hash. If only onUnbind differs, the results differ by 31^4 = 923521, since four
    // multiplications by 31 follow that term.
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
    // Prints only the bean, then appends the superclass's string.
    return "SendActionItemView_{" +
        "specialOfferBean=" + specialOfferBean +
        "}" + super.toString();
  }
}
