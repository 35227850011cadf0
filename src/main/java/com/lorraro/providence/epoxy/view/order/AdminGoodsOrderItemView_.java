/*
 * Supplies the concrete Epoxy model for AdminGoodsOrderItemView rows, which use
 * item_admin_goods_order. Its setters wrap the listBean and block attributes with onMutation and
 * return the model for chaining. It also stores up to four lifecycle listeners and calls them from
 * bind, unbind and visibility events. equals and hashCode compare listBean by value and block only
 * by whether it is null, and Epoxy uses them to tell whether a rebuilt row needs rebinding.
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
import kotlin.jvm.functions.Function2;

public class AdminGoodsOrderItemView_ extends AdminGoodsOrderItemView implements GeneratedModel<AdminGoodsOrderItemView.Holder>, AdminGoodsOrderItemViewBuilder {
  /**
   * Lifecycle callbacks chosen through the builder. All start null, and reset() sets them to null
   * again.
   */
  private OnModelBoundListener<AdminGoodsOrderItemView_, AdminGoodsOrderItemView.Holder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<AdminGoodsOrderItemView_, AdminGoodsOrderItemView.Holder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<AdminGoodsOrderItemView_, AdminGoodsOrderItemView.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<AdminGoodsOrderItemView_, AdminGoodsOrderItemView.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * Registers the model with the controller, then with the validation that remembers this model's
   * state as it was added.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * Reports any change made between addTo and this bind, such as a setter called on a model the
   * controller already holds.
   */
  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final AdminGoodsOrderItemView.Holder object, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * Runs after AdminGoodsOrderItemView's bind. The listener comes first, so the check that follows
   * reports any change it makes to this model.
   */
  @Override
  public void handlePostBind(final AdminGoodsOrderItemView.Holder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Swapping one non-null listener for another leaves hashCode unchanged, but onMutation still
   * flags the change once the model has been added.
   */
  @Override
  public AdminGoodsOrderItemView_ onBind(OnModelBoundListener<AdminGoodsOrderItemView_, AdminGoodsOrderItemView.Holder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The base unbind runs first, then the listener, so the listener sees the holder as the base
   * left it.
   */
  @Override
  public void unbind(AdminGoodsOrderItemView.Holder object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public AdminGoodsOrderItemView_ onUnbind(OnModelUnboundListener<AdminGoodsOrderItemView_, AdminGoodsOrderItemView.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Visibility events go to the caller's listener and then to the base model.
   */
  @Override
  public void onVisibilityStateChanged(int visibilityState, final AdminGoodsOrderItemView.Holder object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public AdminGoodsOrderItemView_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<AdminGoodsOrderItemView_, AdminGoodsOrderItemView.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final AdminGoodsOrderItemView.Holder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public AdminGoodsOrderItemView_ onVisibilityChanged(OnModelVisibilityChangedListener<AdminGoodsOrderItemView_, AdminGoodsOrderItemView.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Like every attribute setter here, it signals the mutation before writing, so the write is
   * checked when the model is already in a controller.
   */
  @Override
  public AdminGoodsOrderItemView_ listBean(OrderListBean.ListBean listBean) {
    onMutation();
    super.setListBean(listBean);
    return this;
  }

  /**
   * Reads listBean as a field, so it can return null, for example after reset().
   */
  public OrderListBean.ListBean listBean() {
    return super.listBean;
  }

  /**
   * The block lambda takes an Int, boxed as Integer on the Java side, and the row's ListBean. Only
   * whether it is null affects equals.
   */
  @Override
  public AdminGoodsOrderItemView_ block(Function2<? super Integer, ? super OrderListBean.ListBean, Unit> block) {
    onMutation();
    super.setBlock(block);
    return this;
  }

  public Function2<? super Integer, ? super OrderListBean.ListBean, Unit> block() {
    return super.getBlock();
  }

  /**
   * The id overloads delegate and keep the return type AdminGoodsOrderItemView_, so the chain can
   * continue with listBean or block.
   */
  @Override
  public AdminGoodsOrderItemView_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public AdminGoodsOrderItemView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public AdminGoodsOrderItemView_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public AdminGoodsOrderItemView_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public AdminGoodsOrderItemView_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public AdminGoodsOrderItemView_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public AdminGoodsOrderItemView_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public AdminGoodsOrderItemView_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public AdminGoodsOrderItemView_ show() {
    super.show();
    return this;
  }

  @Override
  public AdminGoodsOrderItemView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public AdminGoodsOrderItemView_ hide() {
    super.hide();
    return this;
  }

  /**
   * Returns an empty Holder, whose views Epoxy binds after the layout is inflated.
   */
  @Override
  protected AdminGoodsOrderItemView.Holder createNewHolder(ViewParent parent) {
    return new AdminGoodsOrderItemView.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    return R.layout.item_admin_goods_order;
  }

  /**
   * Sets the four listeners and listBean to null, then lets the base model reset its own state.
   */
  @Override
  public AdminGoodsOrderItemView_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    super.listBean = null;
    super.reset();
    return this;
  }

  /**
   * Equal models are not rebound, so a new block lambda on an otherwise equal model does not by
   * itself make the row rebind.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof AdminGoodsOrderItemView_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    AdminGoodsOrderItemView_ that = (AdminGoodsOrderItemView_) o;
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
    // listBean is compared with its own equals, and two null beans match.
    if (listBean != null ? !listBean.equals(that.listBean) : that.listBean != null) {
      return false;
    }
    if ((getBlock() == null) != (that.getBlock() == null)) {
      return false;
    }
    return true;
  }

  /**
   * A change of d in listBean's hash shifts the result by 31 × d, because only the block term
   * follows it. Setting block from null to non-null adds exactly 1.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (listBean != null ? listBean.hashCode() : 0);
    result = 31 * result + (getBlock() != null ? 1 : 0);
    return result;
  }

  /**
   * Shows only listBean; block and the listeners do not appear.
   */
  @Override
  public String toString() {
    return "AdminGoodsOrderItemView_{" +
        "listBean=" + listBean +
        "}" + super.toString();
  }
}
