/*
 * An Epoxy list-item model for a share entry, shown with layout item_share_order_sh. A controller
 * builds it through the chained setters and adds it with addTo. Epoxy then drives handlePreBind,
 * handlePostBind, the visibility callbacks and unbind on a MyHolder, and each one calls its
 * matching optional listener. Every setter calls onMutation before storing its value. Every stored
 * value feeds equals and hashCode, which Epoxy uses to diff models and to detect a model that
 * changed after it was added. The four listener fields belong to this class; sBean and masterId
 * are written straight into superclass fields, while flag, type, click and hindEvaluationBlock go
 * through superclass accessors.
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
import com.lorraro.providence.entity.MainBean;
import com.lorraro.providence.entity.MasterInfoBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public class ShareItemShView_ extends ShareItemShView
    implements GeneratedModel<ShareItemShView.MyHolder>, ShareItemShViewBuilder {
  /**
   * Optional callbacks that stay null until onBind, onUnbind or one of the two visibility setters
   * is called. equals and hashCode look only at whether each one is null, never at which listener
   * it holds.
   */
  private OnModelBoundListener<ShareItemShView_, ShareItemShView.MyHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<ShareItemShView_, ShareItemShView.MyHolder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<ShareItemShView_, ShareItemShView.MyHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<ShareItemShView_, ShareItemShView.MyHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  public ShareItemShView_() {
    super();
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // The normal add runs first, then Epoxy's debug check records the model's state at add time so
    // that a later change to this model can be reported.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final ShareItemShView.MyHolder object,
      final int position) {
    // Compares the model's current state, taken from hashCode, with the state recorded in addTo.
    // For example, calling sBean(otherBean) after adding changes the hash and raises an error with
    // this message.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final ShareItemShView.MyHolder object, int position) {
    // The bound listener runs after the holder is bound. The check that follows catches bind code
    // or a listener that changed the model's state.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public ShareItemShView_ onBind(
      OnModelBoundListener<ShareItemShView_, ShareItemShView.MyHolder> listener) {
    // onMutation lets Epoxy refuse changes to a model that is already added to a controller. It
    // runs before the assignment, so a refused change never reaches the field.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(ShareItemShView.MyHolder object) {
    // The superclass unbind runs first, so the unbound listener sees the holder after the model's
    // own cleanup.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public ShareItemShView_ onUnbind(
      OnModelUnboundListener<ShareItemShView_, ShareItemShView.MyHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final ShareItemShView.MyHolder object) {
    // The listener gets the event before the superclass handler. If no listener is set, the event
    // goes only to the superclass.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public ShareItemShView_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<ShareItemShView_, ShareItemShView.MyHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final ShareItemShView.MyHolder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public ShareItemShView_ onVisibilityChanged(
      OnModelVisibilityChangedListener<ShareItemShView_, ShareItemShView.MyHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public ShareItemShView_ sBean(MainBean.ShareBean sBean) {
    onMutation();
    // Assigned directly to the superclass field, with no setter. The value takes part in equals,
    // hashCode and toString.
    this.sBean = sBean;
    return this;
  }

  public MainBean.ShareBean sBean() {
    return this.sBean;
  }

  @Override
  public ShareItemShView_ masterId(String masterId) {
    onMutation();
    this.masterId = masterId;
    return this;
  }

  public String masterId() {
    return this.masterId;
  }

  @Override
  public ShareItemShView_ flag(String flag) {
    onMutation();
    // Stored through the superclass setter. null is accepted and is what reset stores.
    super.setFlag(flag);
    return this;
  }

  public String flag() {
    return super.getFlag();
  }

  @Override
  public ShareItemShView_ type(String type) {
    onMutation();
    super.setType(type);
    return this;
  }

  public String type() {
    return super.getType();
  }

  @Override
  public ShareItemShView_ click(Function3<? super String, ? super String, ? super String, Unit> click) {
    onMutation();
    // The function is stored, but equality and hashing only check whether it is null. Replacing
    // one non-null function with another therefore does not count as a model change.
    super.setClick(click);
    return this;
  }

  public Function3<? super String, ? super String, ? super String, Unit> click() {
    return super.getClick();
  }

  @Override
  public ShareItemShView_ hindEvaluationBlock(
      Function1<? super MasterInfoBean.ReviewsBean, Unit> hindEvaluationBlock) {
    onMutation();
    // Unlike click, this function is compared with its own equals and hashed with its own
    // hashCode. Whether a replaced function counts as a change therefore depends on that function.
    super.setHindEvaluationBlock(hindEvaluationBlock);
    return this;
  }

  public Function1<? super MasterInfoBean.ReviewsBean, Unit> hindEvaluationBlock() {
    return super.getHindEvaluationBlock();
  }

  @Override
  public ShareItemShView_ id(long id) {
    // Each id overload delegates to the EpoxyModel version and returns this, so a chain keeps the
    // ShareItemShView_ type and its setters.
    super.id(id);
    return this;
  }

  @Override
  public ShareItemShView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ShareItemShView_ id(long key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public ShareItemShView_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ShareItemShView_ id(CharSequence key1, CharSequence... otherKeys) {
    super.id(key1, otherKeys);
    return this;
  }

  @Override
  public ShareItemShView_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public ShareItemShView_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public ShareItemShView_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public ShareItemShView_ show() {
    super.show();
    return this;
  }

  @Override
  public ShareItemShView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ShareItemShView_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected int getDefaultLayout() {
    // The layout used when no layout(int) call overrides it.
    return com.lorraro.providence.R.layout.item_share_order_sh;
  }

  @Override
  protected ShareItemShView.MyHolder createNewHolder(ViewParent parent) {
    // A fresh, empty holder is made for each new view; the parent is not used here.
    return new ShareItemShView.MyHolder();
  }

  @Override
  public ShareItemShView_ reset() {
    // Clears this class's own state before the superclass reset, so a reused model carries no
    // listener or data from its last use.
    this.onModelBoundListener_epoxyGeneratedModel = null;
    this.onModelUnboundListener_epoxyGeneratedModel = null;
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.sBean = null;
    this.masterId = null;
    super.setFlag(null);
    super.setType(null);
    super.setClick(null);
    super.setHindEvaluationBlock(null);
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof ShareItemShView_)) return false;
    // The superclass comparison must pass before any field of this class is checked.
    if (!super.equals(o)) return false;
    ShareItemShView_ that = (ShareItemShView_) o;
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
    if (sBean != null ? !sBean.equals(that.sBean) : that.sBean != null) {
      return false;
    }
    if (masterId != null ? !masterId.equals(that.masterId) : that.masterId != null) {
      return false;
    }
    // flag and type are read through the superclass getters and compared by value; two nulls count
    // as equal.
    if (getFlag() != null ? !getFlag().equals(that.getFlag()) : that.getFlag() != null) {
      return false;
    }
    if (getType() != null ? !getType().equals(that.getType()) : that.getType() != null) {
      return false;
    }
    if ((getClick() == null) != (that.getClick() == null)) {
      return false;
    }
    if (getHindEvaluationBlock() != null ? !getHindEvaluationBlock().equals(that.getHindEvaluationBlock()) : that.getHindEvaluationBlock() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Each field is folded in as 31 * result + value, with int overflow wrapping. Example:
    // superclass hash 0, no listeners, sBean and masterId null, flag "a" (hash 97) and the rest
    // null gives 0 for the first six steps, then 97, 3007, 93217 and 2889727.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (sBean != null ? sBean.hashCode() : 0);
    result = 31 * result + (masterId != null ? masterId.hashCode() : 0);
    result = 31 * result + (getFlag() != null ? getFlag().hashCode() : 0);
    result = 31 * result + (getType() != null ? getType().hashCode() : 0);
    result = 31 * result + (getClick() != null ? 1 : 0);
    result = 31 * result + (getHindEvaluationBlock() != null ? getHindEvaluationBlock().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Lists only the data fields; the listeners, click and hindEvaluationBlock are left out. The
    // superclass text is appended after the closing brace.
    return "ShareItemShView_{"
        + "sBean=" + sBean
        + ", masterId=" + masterId
        + ", flag=" + getFlag()
        + ", type=" + getType()
        + "}"
        + super.toString();
  }
}
