/*
 * Concrete Epoxy model for the R.layout.item_master_say_detail_share_read row: it adds four
 * optional lifecycle listeners to the inherited masterSayBean, block and blocks fields, and every
 * setter calls onMutation() first so Epoxy can reject changes once the model joined a controller.
 * addTo records the model's state, handlePreBind and handlePostBind check that it has not changed,
 * and the lifecycle overrides forward events to whichever listeners are set. equals and hashCode
 * compare masterSayBean by value, but the two callbacks and the four listeners only by whether
 * they are set.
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
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class MasterIDetailViewShareAndRead_ extends MasterIDetailViewShareAndRead implements GeneratedModel<MasterIDetailViewShareAndRead.Holder>, MasterIDetailViewShareAndReadBuilder {
  /**
   * A null listener field means the matching callback is skipped.
   */
  private OnModelBoundListener<MasterIDetailViewShareAndRead_, MasterIDetailViewShareAndRead.Holder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<MasterIDetailViewShareAndRead_, MasterIDetailViewShareAndRead.Holder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<MasterIDetailViewShareAndRead_, MasterIDetailViewShareAndRead.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<MasterIDetailViewShareAndRead_, MasterIDetailViewShareAndRead.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Runs after super.addTo and keeps the state that both validateStateHasNotChangedSinceAdded
    // calls compare with; a setter such as masterSayBean(...) called later is then reported.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final MasterIDetailViewShareAndRead.Holder object, final int position) {
    // Catches changes made between adding and binding.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final MasterIDetailViewShareAndRead.Holder object, int position) {
    // The listener runs before the check, so a bound listener that mutates this model is reported
    // with the during-bind message.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public MasterIDetailViewShareAndRead_ onBind(OnModelBoundListener<MasterIDetailViewShareAndRead_, MasterIDetailViewShareAndRead.Holder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(MasterIDetailViewShareAndRead.Holder object) {
    // The base unbind runs first, then the listener.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public MasterIDetailViewShareAndRead_ onUnbind(OnModelUnboundListener<MasterIDetailViewShareAndRead_, MasterIDetailViewShareAndRead.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final MasterIDetailViewShareAndRead.Holder object) {
    // Visibility listeners run before the base handling.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public MasterIDetailViewShareAndRead_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<MasterIDetailViewShareAndRead_, MasterIDetailViewShareAndRead.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final MasterIDetailViewShareAndRead.Holder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public MasterIDetailViewShareAndRead_ onVisibilityChanged(OnModelVisibilityChangedListener<MasterIDetailViewShareAndRead_, MasterIDetailViewShareAndRead.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public MasterIDetailViewShareAndRead_ masterSayBean(MasterSayBean masterSayBean) {
    // The value is stored through the inherited setter after onMutation(), while the getter below
    // reads the inherited field directly.
    onMutation();
    super.setMasterSayBean(masterSayBean);
    return this;
  }

  public MasterSayBean masterSayBean() {
    return super.masterSayBean;
  }

  @Override
  public MasterIDetailViewShareAndRead_ block(Function1<? super MasterSayBean, Unit> block) {
    // Only whether a block is set counts in equals and hashCode, so swapping one lambda for
    // another leaves the model equal.
    onMutation();
    super.setBlock(block);
    return this;
  }

  public Function1<? super MasterSayBean, Unit> block() {
    return super.block;
  }

  @Override
  public MasterIDetailViewShareAndRead_ blocks(Function1<? super MasterSayBean, Unit> blocks) {
    // blocks follows the same rule as block: presence counts, the instance does not.
    onMutation();
    super.setBlocks(blocks);
    return this;
  }

  public Function1<? super MasterSayBean, Unit> blocks() {
    return super.blocks;
  }

  /**
   * The id overloads delegate and return this typed as MasterIDetailViewShareAndRead_, so a chain
   * can still reach masterSayBean, block and blocks.
   */
  @Override
  public MasterIDetailViewShareAndRead_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public MasterIDetailViewShareAndRead_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public MasterIDetailViewShareAndRead_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public MasterIDetailViewShareAndRead_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public MasterIDetailViewShareAndRead_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public MasterIDetailViewShareAndRead_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  /**
   * Replaces the default layout for this model only.
   */
  @Override
  public MasterIDetailViewShareAndRead_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public MasterIDetailViewShareAndRead_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public MasterIDetailViewShareAndRead_ show() {
    super.show();
    return this;
  }

  @Override
  public MasterIDetailViewShareAndRead_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public MasterIDetailViewShareAndRead_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected MasterIDetailViewShareAndRead.Holder createNewHolder(ViewParent parent) {
    // Each created view gets its own Holder.
    return new MasterIDetailViewShareAndRead.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    // Used unless layout(...) sets another.
    return R.layout.item_master_say_detail_share_read;
  }

  @Override
  public MasterIDetailViewShareAndRead_ reset() {
    // The three data fields are cleared by writing the inherited fields directly rather than
    // through their setters, before super.reset() handles the Epoxy settings.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    super.masterSayBean = null;
    super.block = null;
    super.blocks = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof MasterIDetailViewShareAndRead_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    MasterIDetailViewShareAndRead_ that = (MasterIDetailViewShareAndRead_) o;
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
    // masterSayBean uses its own equals, with null equal only to null.
    if (masterSayBean != null ? !masterSayBean.equals(that.masterSayBean) : that.masterSayBean != null) {
      return false;
    }
    // The callbacks compare by presence only, like the listeners.
    if ((block == null) != (that.block == null)) {
      return false;
    }
    if ((blocks == null) != (that.blocks == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Worked case: super.hashCode() of 0, no listeners, a masterSayBean hashing to 5, block set
    // and blocks null: the four listener steps keep 0, then 5, then 5*31+1 = 156, then 156*31 =
    // 4836.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (masterSayBean != null ? masterSayBean.hashCode() : 0);
    result = 31 * result + (block != null ? 1 : 0);
    result = 31 * result + (blocks != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Only masterSayBean is printed; the callbacks and listeners are left out.
    return "MasterIDetailViewShareAndRead_{" +
        "masterSayBean=" + masterSayBean +
        "}" + super.toString();
  }
}
