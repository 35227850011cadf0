/*
 * Wraps the rank item model in Epoxy's plumbing: chainable setters for rankBean, index and click,
 * optional bind, unbind and visibility listeners, a fresh Holder and a default layout. Setters
 * call onMutation and then store through the parent's properties. addTo records the state that
 * equals and hashCode define, and handlePreBind and handlePostBind check it before and after
 * binding so that late edits fail.
 */
package com.lorraro.providence.epoxy.view.main;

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
import com.lorraro.providence.entity.MasterListBean;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class ItemRank_ extends ItemRank implements GeneratedModel<ItemRank.Holder>, ItemRankBuilder {
  /**
   * Optional listeners, null until set and cleared by reset.
   */
  private OnModelBoundListener<ItemRank_, ItemRank.Holder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<ItemRank_, ItemRank.Holder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<ItemRank_, ItemRank.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<ItemRank_, ItemRank.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    // The model must be in the controller before its state is recorded for the later checks.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final ItemRank.Holder object, final int position) {
    // Fails with this message if rankBean, index, click or a listener was set after addTo.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final ItemRank.Holder object, int position) {
    // The listener runs before validation, so edits it makes to the model during binding are
    // caught at once.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public ItemRank_ onBind(OnModelBoundListener<ItemRank_, ItemRank.Holder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(ItemRank.Holder object) {
    // The parent's unbind runs before the listener is told.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public ItemRank_ onUnbind(OnModelUnboundListener<ItemRank_, ItemRank.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final ItemRank.Holder object) {
    // The listener runs before the parent, with visibilityState passed through unchanged.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public ItemRank_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<ItemRank_, ItemRank.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final ItemRank.Holder object) {
    // Values reach the listener and then the parent in the order received.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public ItemRank_ onVisibilityChanged(OnModelVisibilityChangedListener<ItemRank_, ItemRank.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public ItemRank_ rankBean(MasterListBean.ListBean rankBean) {
    // onMutation runs before the store so an edit after the model was added can be flagged.
    onMutation();
    super.setRankBean(rankBean);
    return this;
  }

  public MasterListBean.ListBean rankBean() {
    return super.getRankBean();
  }

  @Override
  public ItemRank_ index(int index) {
    // Any int is accepted; it is compared by value and added to the hash as is.
    onMutation();
    super.setIndex(index);
    return this;
  }

  public int index() {
    return super.getIndex();
  }

  @Override
  public ItemRank_ click(Function1<? super String, Unit> click) {
    // Replacing click with another non-null function is not a change, because only whether it is
    // set is compared.
    onMutation();
    super.setClick(click);
    return this;
  }

  public Function1<? super String, Unit> click() {
    return super.getClick();
  }

  @Override
  public ItemRank_ id(long id) {
    // The id overloads forward to the base model and narrow the return type for chaining.
    super.id(id);
    return this;
  }

  @Override
  public ItemRank_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ItemRank_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public ItemRank_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ItemRank_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public ItemRank_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public ItemRank_ layout(int layoutRes) {
    // Overrides the default layout for this instance only.
    super.layout(layoutRes);
    return this;
  }

  @Override
  public ItemRank_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public ItemRank_ show() {
    super.show();
    return this;
  }

  @Override
  public ItemRank_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ItemRank_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected ItemRank.Holder createNewHolder(ViewParent parent) {
    // Each created view gets a new Holder; parent is not used.
    return new ItemRank.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    // Used when layout(int) was never called.
    return R.layout.item_ranking;
  }

  @Override
  public ItemRank_ reset() {
    // All four listeners are dropped before super.reset runs.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    // Identity, type and base state come first; the listeners and click then count only as set or
    // unset, while rankBean and index are compared by value.
    if (o == this) {
      return true;
    }
    if (!(o instanceof ItemRank_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    ItemRank_ that = (ItemRank_) o;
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
    // Null-safe: both null matches, one null fails, and otherwise rankBean's own equals decides.
    if (getRankBean() != null ? !getRankBean().equals(that.getRankBean()) : that.getRankBean() != null) {
      return false;
    }
    if (getIndex() != that.getIndex()) {
      return false;
    }
    if ((getClick() == null) != (that.getClick() == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Follows the order of equals, with int overflow wrapping. Example: with h as
    // super.hashCode(), no listeners, a null rankBean, index 5 and no click, the result is h·31^7
    // + 5·31 = h·31^7 + 155.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (getRankBean() != null ? getRankBean().hashCode() : 0);
    result = 31 * result + getIndex();
    result = 31 * result + (getClick() != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Shows rankBean and index only, followed by the base model's text.
    return "ItemRank_{" +
        "rankBean=" + getRankBean() +
        ", index=" + getIndex() +
        "}" + super.toString();
  }
}
