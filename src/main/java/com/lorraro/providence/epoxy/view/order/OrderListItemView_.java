/*
 * Chainable model for one order list row. Each setter first calls onMutation, then writes the
 * value into the OrderListItemView base and returns this, so calls can be chained. Bind, unbind
 * and visibility events go to listeners stored here. equals and hashCode decide what counts as a
 * change for Epoxy's diffing: listBean and gType are compared by value, the two flags directly,
 * and callbacks and listeners only by whether they are set. addTo records the state, and the bind
 * hooks check that it has not changed since, so every setter must run before the model is added.
 */
package com.lorraro.providence.epoxy.view.order;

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
import com.lorraro.providence.entity.OrderListBean;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class OrderListItemView_ extends OrderListItemView implements GeneratedModel<OrderListItemView.Holder>, OrderListItemViewBuilder {
  /**
   * These listeners stay null until set. Equality looks only at whether each one is set, so
   * replacing one non-null listener with another is not a change.
   */
  private OnModelBoundListener<OrderListItemView_, OrderListItemView.Holder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<OrderListItemView_, OrderListItemView.Holder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<OrderListItemView_, OrderListItemView.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<OrderListItemView_, OrderListItemView.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // This runs after the base add, so the model is already in the controller. It records the
    // state that validateStateHasNotChangedSinceAdded later checks when debug validation is on.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final OrderListItemView.Holder object, final int position) {
    // Runs before the holder is filled. It fails with this message if any compared attribute
    // changed after addTo.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final OrderListItemView.Holder object, int position) {
    // The bound listener runs after the base bind has filled the holder. The check comes after it,
    // so a listener that changes the model also fails validation.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public OrderListItemView_ onBind(OnModelBoundListener<OrderListItemView_, OrderListItemView.Holder> listener) {
    // onMutation comes before the write, so a change to a model that was already added is refused
    // before any field changes. Every setter below follows the same pattern.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(OrderListItemView.Holder object) {
    // The base unbind runs first, so the listener sees the holder after the row's own cleanup.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public OrderListItemView_ onUnbind(OnModelUnboundListener<OrderListItemView_, OrderListItemView.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final OrderListItemView.Holder object) {
    // Unlike in unbind, the listener here runs before the base handler.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public OrderListItemView_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<OrderListItemView_, OrderListItemView.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final OrderListItemView.Holder object) {
    // Same order as above: first the listener, then the base. Both receive the same percentages
    // and pixel sizes.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public OrderListItemView_ onVisibilityChanged(OnModelVisibilityChangedListener<OrderListItemView_, OrderListItemView.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public OrderListItemView_ block(Function1<? super OrderListBean.ListBean, Unit> block) {
    onMutation();
    super.setBlock(block);
    return this;
  }

  /**
   * These reads do not call onMutation, so they are allowed at any time, even after the model is
   * added.
   */
  public Function1<? super OrderListBean.ListBean, Unit> block() {
    return super.block;
  }

  @Override
  public OrderListItemView_ listBean(OrderListBean.ListBean listBean) {
    onMutation();
    super.setListBean(listBean);
    return this;
  }

  public OrderListBean.ListBean listBean() {
    return super.listBean;
  }

  @Override
  public OrderListItemView_ applyDelayChatBlock(Function1<? super OrderListBean.ListBean, Unit> applyDelayChatBlock) {
    onMutation();
    super.setApplyDelayChatBlock(applyDelayChatBlock);
    return this;
  }

  public Function1<? super OrderListBean.ListBean, Unit> applyDelayChatBlock() {
    return super.applyDelayChatBlock;
  }

  @Override
  public OrderListItemView_ z2fSelect(boolean z2fSelect) {
    onMutation();
    super.setZ2fSelect(z2fSelect);
    return this;
  }

  public boolean z2fSelect() {
    return super.getZ2fSelect();
  }

  @Override
  public OrderListItemView_ z2fShow(boolean z2fShow) {
    onMutation();
    super.setZ2fShow(z2fShow);
    return this;
  }

  public boolean z2fShow() {
    return super.getZ2fShow();
  }

  @Override
  public OrderListItemView_ gType(String gType) {
    onMutation();
    super.setGType(gType);
    return this;
  }

  public String gType() {
    return super.getGType();
  }

  /**
   * The id, layout, spanSizeOverride and show or hide overrides only call the base and narrow the
   * return type, so a chain keeps OrderListItemView_. They do not call onMutation themselves.
   */
  @Override
  public OrderListItemView_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public OrderListItemView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public OrderListItemView_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public OrderListItemView_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public OrderListItemView_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public OrderListItemView_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public OrderListItemView_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public OrderListItemView_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public OrderListItemView_ show() {
    super.show();
    return this;
  }

  @Override
  public OrderListItemView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public OrderListItemView_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected OrderListItemView.Holder createNewHolder(ViewParent parent) {
    return new OrderListItemView.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    // This layout is used unless layout() was called with another resource.
    return R.layout.item_order_list;
  }

  @Override
  public OrderListItemView_ reset() {
    // Clears the four listeners and the three reference attributes (block, listBean and
    // applyDelayChatBlock), then super.reset restores the base model state.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    super.block = null;
    super.listBean = null;
    super.applyDelayChatBlock = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    // Identity and type checks come first. super.equals then compares the base model state before
    // any attribute here is read.
    if (o == this) {
      return true;
    }
    if (!(o instanceof OrderListItemView_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    OrderListItemView_ that = (OrderListItemView_) o;
    // Listeners and callbacks count only by whether they are set. Example: two rows with equal
    // listBean, the same z2fSelect, z2fShow and gType, and different non-null block lambdas are
    // equal, so rebuilding with a new lambda does not trigger a rebind.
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
    if ((block == null) != (that.block == null)) {
      return false;
    }
    // listBean is compared with ListBean.equals, and two nulls match.
    if (listBean != null ? !listBean.equals(that.listBean) : that.listBean != null) {
      return false;
    }
    if ((applyDelayChatBlock == null) != (that.applyDelayChatBlock == null)) {
      return false;
    }
    if (getZ2fSelect() != that.getZ2fSelect()) {
      return false;
    }
    if (getZ2fShow() != that.getZ2fShow()) {
      return false;
    }
    if (getGType() != null ? !getGType().equals(that.getGType()) : that.getGType() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Follows equals field for field, so equal models get equal hashes. Worked case: base hash h,
    // no listeners, block set, listBean, applyDelayChatBlock and gType null, z2fSelect true and
    // z2fShow false give 31^10·h + 28630112, with int arithmetic wrapping on overflow.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (block != null ? 1 : 0);
    result = 31 * result + (listBean != null ? listBean.hashCode() : 0);
    result = 31 * result + (applyDelayChatBlock != null ? 1 : 0);
    result = 31 * result + (getZ2fSelect() ? 1 : 0);
    result = 31 * result + (getZ2fShow() ? 1 : 0);
    result = 31 * result + (getGType() != null ? getGType().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints only the data attributes, followed by the base description. Callbacks and listeners
    // are left out.
    return "OrderListItemView_{" +
        "listBean=" + listBean +
        ", z2fSelect=" + getZ2fSelect() +
        ", z2fShow=" + getZ2fShow() +
        ", gType=" + getGType() +
        "}" + super.toString();
  }
}
