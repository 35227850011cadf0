/*
 * Turns VipMasterListItemView into a chainable Epoxy model. Each row setter calls onMutation,
 * stores the value through the parent's setter and returns this. The four listener slots are
 * called from Epoxy's bind, unbind and visibility hooks. equals and hashCode compare itemBean and
 * DisabilityPrompt by value, but the listeners and both click callbacks only by whether they are
 * set. Epoxy uses that equality to diff rows, and the same hash to check that a model was not
 * changed after addTo, before bind or during bind.
 */
package com.lorraro.providence.epoxy.view.master;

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

public class VipMasterListItemView_ extends VipMasterListItemView implements GeneratedModel<VipMasterListItemView.Holder>, VipMasterListItemViewBuilder {
  /**
   * Listener slots filled by the on* builder calls. Null means no callback, and reset puts all
   * four back to null.
   */
  private OnModelBoundListener<VipMasterListItemView_, VipMasterListItemView.Holder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<VipMasterListItemView_, VipMasterListItemView.Holder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<VipMasterListItemView_, VipMasterListItemView.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<VipMasterListItemView_, VipMasterListItemView.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Called after the parent's addTo. With debug validation it lets Epoxy record this model's
    // hash at add time, and the two validateStateHasNotChangedSinceAdded checks below compare
    // against that hash.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final VipMasterListItemView.Holder object, final int position) {
    // Runs before bind. If the hash differs from the one recorded at add time, Epoxy fails with
    // this message, because a model must stay unchanged once the controller has it.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final VipMasterListItemView.Holder object, int position) {
    // The bound listener runs after bind has filled the holder. The check that follows also
    // catches a listener that changed this model.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public VipMasterListItemView_ onBind(OnModelBoundListener<VipMasterListItemView_, VipMasterListItemView.Holder> listener) {
    // onMutation lets Epoxy reject the change once the model has been added to a controller. Going
    // from no listener to a listener also changes hashCode.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(VipMasterListItemView.Holder object) {
    // The parent's unbind runs first, and the listener, if any, is told afterwards.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public VipMasterListItemView_ onUnbind(OnModelUnboundListener<VipMasterListItemView_, VipMasterListItemView.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final VipMasterListItemView.Holder object) {
    // This is the reverse of unbind: the listener hears the new state before the parent's handler
    // runs.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public VipMasterListItemView_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<VipMasterListItemView_, VipMasterListItemView.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final VipMasterListItemView.Holder object) {
    // The percentages and pixel sizes reach the listener unchanged, and then the parent.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public VipMasterListItemView_ onVisibilityChanged(OnModelVisibilityChangedListener<VipMasterListItemView_, VipMasterListItemView.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public VipMasterListItemView_ itemBean(MasterListBean.ListBean itemBean) {
    // itemBean is compared with equals, so passing a new bean equal to the old one does not count
    // as a change to the row.
    onMutation();
    super.setItemBean(itemBean);
    return this;
  }

  /**
   * A plain read with no onMutation, so it can be called at any time.
   */
  public MasterListBean.ListBean itemBean() {
    return super.getItemBean();
  }

  @Override
  public VipMasterListItemView_ click(Function1<? super String, Unit> click) {
    onMutation();
    // Only whether a click callback is set affects equals and hashCode. Swapping one lambda for
    // another leaves two models equal, so that swap alone does not make Epoxy rebind the row.
    super.setClick(click);
    return this;
  }

  public Function1<? super String, Unit> click() {
    return super.getClick();
  }

  @Override
  public VipMasterListItemView_ clicks(Function1<? super String, Unit> clicks) {
    onMutation();
    // clicks is compared the same presence-only way as click.
    super.setClicks(clicks);
    return this;
  }

  public Function1<? super String, Unit> clicks() {
    return super.getClicks();
  }

  @Override
  public VipMasterListItemView_ DisabilityPrompt(String DisabilityPrompt) {
    onMutation();
    // DisabilityPrompt is compared by string value, so a null and an empty prompt count as
    // different states.
    super.setDisabilityPrompt(DisabilityPrompt);
    return this;
  }

  public String DisabilityPrompt() {
    return super.getDisabilityPrompt();
  }

  @Override
  public VipMasterListItemView_ id(long id) {
    // The id, layout, span and show/hide overrides only forward to EpoxyModel. They narrow the
    // return type to this class so that a chain can continue with the row setters.
    super.id(id);
    return this;
  }

  @Override
  public VipMasterListItemView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public VipMasterListItemView_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public VipMasterListItemView_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public VipMasterListItemView_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public VipMasterListItemView_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public VipMasterListItemView_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public VipMasterListItemView_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public VipMasterListItemView_ show() {
    super.show();
    return this;
  }

  @Override
  public VipMasterListItemView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public VipMasterListItemView_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected VipMasterListItemView.Holder createNewHolder(ViewParent parent) {
    // parent is not used; a fresh Holder is made for each new view.
    return new VipMasterListItemView.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    // The layout Epoxy inflates when layout() was never called on this model.
    return R.layout.item_vip_master_list_layout;
  }

  @Override
  public VipMasterListItemView_ reset() {
    // The listener slots are cleared first, and then EpoxyModel's own state is cleared by
    // super.reset.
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
    if (!(o instanceof VipMasterListItemView_)) {
      return false;
    }
    // EpoxyModel's own fields must match first, before any row field is compared.
    if (!super.equals(o)) {
      return false;
    }
    VipMasterListItemView_ that = (VipMasterListItemView_) o;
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
    // Null-aware compare: two null beans are equal, but one null and one set bean are not.
    if (getItemBean() != null ? !getItemBean().equals(that.getItemBean()) : that.getItemBean() != null) {
      return false;
    }
    if ((getClick() == null) != (that.getClick() == null)) {
      return false;
    }
    if ((getClicks() == null) != (that.getClicks() == null)) {
      return false;
    }
    if (getDisabilityPrompt() != null ? !getDisabilityPrompt().equals(that.getDisabilityPrompt()) : that.getDisabilityPrompt() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Mirrors equals term by term, multiplying by 31 at each step. Listeners and callbacks add
    // only 1 or 0. Example: with everything else the same, setting click raises the hash by 31 *
    // 31 = 961 (mod 2^32), because two more terms follow it.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (getItemBean() != null ? getItemBean().hashCode() : 0);
    result = 31 * result + (getClick() != null ? 1 : 0);
    result = 31 * result + (getClicks() != null ? 1 : 0);
    result = 31 * result + (getDisabilityPrompt() != null ? getDisabilityPrompt().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints only itemBean and DisabilityPrompt. Callbacks and listeners are left out, and
    // EpoxyModel's own text is appended.
    return "VipMasterListItemView_{" +
        "itemBean=" + getItemBean() +
        ", DisabilityPrompt=" + getDisabilityPrompt() +
        "}" + super.toString();
  }
}
