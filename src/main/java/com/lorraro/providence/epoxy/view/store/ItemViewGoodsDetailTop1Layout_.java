/*
 * Turns the spec row into a concrete Epoxy model. It keeps four optional lifecycle listeners,
 * makes each setter chainable and checked for mutation, and bases equality and hashing on the text
 * plus whether each callback is set. addTo records the hash when the model joins a controller, and
 * handlePreBind and handlePostBind compare against that record around bind, so every setter must
 * run before the model is added.
 */
package com.lorraro.providence.epoxy.view.store;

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
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class ItemViewGoodsDetailTop1Layout_ extends ItemViewGoodsDetailTop1Layout implements GeneratedModel<ItemViewGoodsDetailTop1Layout.Holder>, ItemViewGoodsDetailTop1LayoutBuilder {
  /**
   * Only whether each listener is set counts in equals and hashCode, so swapping one listener for
   * another is not seen as a change.
   */
  private OnModelBoundListener<ItemViewGoodsDetailTop1Layout_, ItemViewGoodsDetailTop1Layout.Holder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<ItemViewGoodsDetailTop1Layout_, ItemViewGoodsDetailTop1Layout.Holder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<ItemViewGoodsDetailTop1Layout_, ItemViewGoodsDetailTop1Layout.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<ItemViewGoodsDetailTop1Layout_, ItemViewGoodsDetailTop1Layout.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    // The model joins the controller first. addWithDebugValidation then records the hash that the
    // bind checks compare against, when that controller has debug validation on.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final ItemViewGoodsDetailTop1Layout.Holder object, final int position) {
    // Throws if the current hash differs from the recorded one, which catches a setter called
    // after addTo.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final ItemViewGoodsDetailTop1Layout.Holder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    // Runs after the bound listener, so a change made by bind or by that listener is caught too.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public ItemViewGoodsDetailTop1Layout_ onBind(OnModelBoundListener<ItemViewGoodsDetailTop1Layout_, ItemViewGoodsDetailTop1Layout.Holder> listener) {
    // onMutation comes before the write so Epoxy can refuse the change once the model has been
    // added.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(ItemViewGoodsDetailTop1Layout.Holder object) {
    // As with binding, the listener runs after the model's own work. The visibility handlers below
    // do the opposite and call their listener before the base handler.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public ItemViewGoodsDetailTop1Layout_ onUnbind(OnModelUnboundListener<ItemViewGoodsDetailTop1Layout_, ItemViewGoodsDetailTop1Layout.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final ItemViewGoodsDetailTop1Layout.Holder object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public ItemViewGoodsDetailTop1Layout_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<ItemViewGoodsDetailTop1Layout_, ItemViewGoodsDetailTop1Layout.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final ItemViewGoodsDetailTop1Layout.Holder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public ItemViewGoodsDetailTop1Layout_ onVisibilityChanged(OnModelVisibilityChangedListener<ItemViewGoodsDetailTop1Layout_, ItemViewGoodsDetailTop1Layout.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public ItemViewGoodsDetailTop1Layout_ speStr(String speStr) {
    // Checked like the listener setters. The new text reaches the view only on the next bind.
    onMutation();
    super.setSpeStr(speStr);
    return this;
  }

  /**
   * A plain read with no mutation check, usable at any time.
   */
  public String speStr() {
    return super.getSpeStr();
  }

  @Override
  public ItemViewGoodsDetailTop1Layout_ block(Function0<Unit> block) {
    // Set the same way as speStr, but equals and hashCode only see whether it is null.
    onMutation();
    super.setBlock(block);
    return this;
  }

  public Function0<Unit> block() {
    return super.getBlock();
  }

  @Override
  public ItemViewGoodsDetailTop1Layout_ id(long id) {
    // The id, layout, span and show or hide calls only delegate to the base and narrow the return
    // type, so chains keep this class.
    super.id(id);
    return this;
  }

  @Override
  public ItemViewGoodsDetailTop1Layout_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ItemViewGoodsDetailTop1Layout_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public ItemViewGoodsDetailTop1Layout_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ItemViewGoodsDetailTop1Layout_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public ItemViewGoodsDetailTop1Layout_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public ItemViewGoodsDetailTop1Layout_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public ItemViewGoodsDetailTop1Layout_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public ItemViewGoodsDetailTop1Layout_ show() {
    super.show();
    return this;
  }

  @Override
  public ItemViewGoodsDetailTop1Layout_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ItemViewGoodsDetailTop1Layout_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected ItemViewGoodsDetailTop1Layout.Holder createNewHolder(ViewParent parent) {
    // Its fields stay unset until Epoxy calls bindView with the inflated view.
    return new ItemViewGoodsDetailTop1Layout.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    // Used unless a layout call overrides it. This is the same layout the class annotation names.
    return R.layout.item_view_goods_detail_top1;
  }

  @Override
  public ItemViewGoodsDetailTop1Layout_ reset() {
    // Clears the listeners before super.reset restores the base state.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof ItemViewGoodsDetailTop1Layout_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    ItemViewGoodsDetailTop1Layout_ that = (ItemViewGoodsDetailTop1Layout_) o;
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
    // Two null texts count as equal, and a null against any text does not.
    if (getSpeStr() != null ? !getSpeStr().equals(that.getSpeStr()) : that.getSpeStr() != null) {
      return false;
    }
    // Because only presence is compared, a new lambda on every rebuild does not make the row look
    // changed.
    if ((getBlock() == null) != (that.getBlock() == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Each presence term adds 1 or 0 after a multiply by 31. Setting only the bound listener
    // shifts the hash by 31 to the fifth, 28629151, modulo 2 to the 32. The block term, added
    // last, shifts it by 1.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (getSpeStr() != null ? getSpeStr().hashCode() : 0);
    result = 31 * result + (getBlock() != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // block and the listeners are left out of the text.
    return "ItemViewGoodsDetailTop1Layout_{" +
        "speStr=" + getSpeStr() +
        "}" + super.toString();
  }
}
