/*
 * Makes MasterSayDetailReplyItem a concrete Epoxy model. Each attribute setter calls onMutation()
 * before writing the parent's field and returns this for chaining. addTo captures the model's
 * state, and handlePreBind and handlePostBind check that it has not changed since then. That check
 * relies on hashCode covering every attribute. equals and hashCode also drive Epoxy's diffing:
 * beans compare by value, while the four listeners and the block count only as present or absent.
 * The listener fields are read by the bind, unbind and visibility callbacks and cleared by
 * reset().
 */
package com.lorraro.providence.epoxy.view.eclass;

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
import com.lorraro.providence.entity.MasterSayBean;
import com.lorraro.providence.entity.MasterSayReplyBean;
import kotlin.Unit;
import kotlin.jvm.functions.Function4;

public class MasterSayDetailReplyItem_ extends MasterSayDetailReplyItem implements GeneratedModel<MasterSayDetailReplyItem.Holder>, MasterSayDetailReplyItemBuilder {
  /**
   * Lifecycle listeners supplied through the builder; each stays null until set and returns to
   * null in reset().
   */
  private OnModelBoundListener<MasterSayDetailReplyItem_, MasterSayDetailReplyItem.Holder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<MasterSayDetailReplyItem_, MasterSayDetailReplyItem.Holder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<MasterSayDetailReplyItem_, MasterSayDetailReplyItem.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<MasterSayDetailReplyItem_, MasterSayDetailReplyItem.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    // super.addTo adds the model to the controller first. addWithDebugValidation then captures its
    // hash so later binds can detect edits.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final MasterSayDetailReplyItem.Holder object, final int position) {
    // Runs before bind; if the hash differs from the one captured in addTo, Epoxy reports this
    // message with the position.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final MasterSayDetailReplyItem.Holder object, int position) {
    // The bound listener runs after the row is filled and before the check below, so a listener
    // that edits the model is caught there.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public MasterSayDetailReplyItem_ onBind(OnModelBoundListener<MasterSayDetailReplyItem_, MasterSayDetailReplyItem.Holder> listener) {
    // onMutation runs before the field changes, so an edit made after the model was added is
    // reported rather than applied silently.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(MasterSayDetailReplyItem.Holder object) {
    // The parent's unbind runs before the listener is told, so the listener sees the holder after
    // the parent's own cleanup.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public MasterSayDetailReplyItem_ onUnbind(OnModelUnboundListener<MasterSayDetailReplyItem_, MasterSayDetailReplyItem.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final MasterSayDetailReplyItem.Holder object) {
    // The listener hears the new visibility state before the parent's handler does.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public MasterSayDetailReplyItem_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<MasterSayDetailReplyItem_, MasterSayDetailReplyItem.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final MasterSayDetailReplyItem.Holder object) {
    // Percentages and pixel sizes pass to the listener unchanged, then to the parent.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public MasterSayDetailReplyItem_ onVisibilityChanged(OnModelVisibilityChangedListener<MasterSayDetailReplyItem_, MasterSayDetailReplyItem.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public MasterSayDetailReplyItem_ bean(MasterSayReplyBean bean) {
    // Stores through setBean rather than the field, so whatever the parent's setter does still
    // applies.
    onMutation();
    super.setBean(bean);
    return this;
  }

  /**
   * Reads the parent's field directly; unlike the setters it does not call onMutation.
   */
  public MasterSayReplyBean bean() {
    return super.bean;
  }

  @Override
  public MasterSayDetailReplyItem_ masterSayBean(MasterSayBean masterSayBean) {
    onMutation();
    super.setMasterSayBean(masterSayBean);
    return this;
  }

  public MasterSayBean masterSayBean() {
    return super.masterSayBean;
  }

  @Override
  public MasterSayDetailReplyItem_ block(Function4<? super MasterSayReplyBean, ? super MasterSayReplyBean.DataBean, ? super String, ? super Integer, Unit> block) {
    onMutation();
    super.setBlock(block);
    return this;
  }

  public Function4<? super MasterSayReplyBean, ? super MasterSayReplyBean.DataBean, ? super String, ? super Integer, Unit> block() {
    return super.block;
  }

  @Override
  public MasterSayDetailReplyItem_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public MasterSayDetailReplyItem_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public MasterSayDetailReplyItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public MasterSayDetailReplyItem_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public MasterSayDetailReplyItem_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public MasterSayDetailReplyItem_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public MasterSayDetailReplyItem_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public MasterSayDetailReplyItem_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public MasterSayDetailReplyItem_ show() {
    super.show();
    return this;
  }

  @Override
  public MasterSayDetailReplyItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public MasterSayDetailReplyItem_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected MasterSayDetailReplyItem.Holder createNewHolder(ViewParent parent) {
    return new MasterSayDetailReplyItem.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    // Layout used when layout(int) was never called.
    return R.layout.item_master_say_detail_reply;
  }

  @Override
  public MasterSayDetailReplyItem_ reset() {
    // Clears the listeners and the three attributes before super.reset(), so a reused model starts
    // with no beans and no callback.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    super.bean = null;
    super.masterSayBean = null;
    super.block = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // A model of any other class is never equal, even when it extends MasterSayDetailReplyItem.
    if (!(o instanceof MasterSayDetailReplyItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    MasterSayDetailReplyItem_ that = (MasterSayDetailReplyItem_) o;
    // Listeners compare only by presence: two models holding different non-null listeners are
    // equal, so replacing a lambda on every build does not force a rebind.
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
    // Beans use their own equals; two nulls match, and null against non-null does not.
    if (bean != null ? !bean.equals(that.bean) : that.bean != null) {
      return false;
    }
    if (masterSayBean != null ? !masterSayBean.equals(that.masterSayBean) : that.masterSayBean != null) {
      return false;
    }
    if ((block == null) != (that.block == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Mirrors equals. Beans add their own hash, while each listener and the block add 1 if set and
    // 0 if not. Example: super hash 0 and only the bound listener set gives 1, then 31, 961 and
    // 29791 as the three unset listeners are folded in.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (bean != null ? bean.hashCode() : 0);
    result = 31 * result + (masterSayBean != null ? masterSayBean.hashCode() : 0);
    result = 31 * result + (block != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints only the two beans; listeners and the block are left out, and the parent's text
    // follows the closing brace.
    return "MasterSayDetailReplyItem_{" +
        "bean=" + bean +
        ", masterSayBean=" + masterSayBean +
        "}" + super.toString();
  }
}
