/*
 * An Epoxy list-item model for a share entry, using layout item_share_order_temp. It is configured
 * through chained setters and then added to a controller with addTo. Epoxy calls handlePreBind,
 * handlePostBind, unbind and the visibility callbacks, and each forwards to its optional listener.
 * The bind steps also check that the model's hash has not moved since it was added. Every setter
 * calls onMutation before storing, and reset puts the three flags back to false and the other
 * values back to null before the superclass reset.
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
import com.lorraro.providence.entity.MainBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public class ShareItemView_ extends ShareItemView
    implements GeneratedModel<ShareItemView.MyHolder>, ShareItemViewBuilder {
  /**
   * Optional callbacks that are null until set. Only their null-ness takes part in equals and
   * hashCode.
   */
  private OnModelBoundListener<ShareItemView_, ShareItemView.MyHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<ShareItemView_, ShareItemView.MyHolder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<ShareItemView_, ShareItemView.MyHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<ShareItemView_, ShareItemView.MyHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  public ShareItemView_() {
    super();
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Adds normally, then records the model's state so Epoxy can later report changes made after
    // adding.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final ShareItemView.MyHolder object,
      final int position) {
    // Fails with this message if hashCode now differs from the value taken in addTo, for example
    // after scroll(true) is called on a model that was added with scroll false.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final ShareItemView.MyHolder object, int position) {
    // The listener fires after binding, and the validation after it catches any change the
    // listener or bind made.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public ShareItemView_ onBind(
      OnModelBoundListener<ShareItemView_, ShareItemView.MyHolder> listener) {
    // Called before the field is set, so Epoxy can refuse the change while the model is already
    // added.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(ShareItemView.MyHolder object) {
    // Superclass cleanup runs first, then the listener is notified.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public ShareItemView_ onUnbind(
      OnModelUnboundListener<ShareItemView_, ShareItemView.MyHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final ShareItemView.MyHolder object) {
    // The listener runs before the superclass handler and is skipped when null.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public ShareItemView_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<ShareItemView_, ShareItemView.MyHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final ShareItemView.MyHolder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public ShareItemView_ onVisibilityChanged(
      OnModelVisibilityChangedListener<ShareItemView_, ShareItemView.MyHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public ShareItemView_ needMasterLayout(boolean needMasterLayout) {
    onMutation();
    // Stored through the superclass setter; the value is compared and hashed as a plain boolean.
    super.setNeedMasterLayout(needMasterLayout);
    return this;
  }

  public boolean needMasterLayout() {
    return super.getNeedMasterLayout();
  }

  @Override
  public ShareItemView_ click(Function3<? super String, ? super String, ? super String, Unit> click) {
    onMutation();
    // Only whether click is null affects equals and hashCode. A different non-null function leaves
    // the model unchanged as far as diffing is concerned.
    super.setClick(click);
    return this;
  }

  public Function3<? super String, ? super String, ? super String, Unit> click() {
    return super.getClick();
  }

  @Override
  public ShareItemView_ sBean(MainBean.ShareBean sBean) {
    onMutation();
    // Written directly into the superclass field and compared with its own equals.
    this.sBean = sBean;
    return this;
  }

  public MainBean.ShareBean sBean() {
    return this.sBean;
  }

  @Override
  public ShareItemView_ scroll(boolean scroll) {
    onMutation();
    super.setScroll(scroll);
    return this;
  }

  public boolean scroll() {
    return super.getScroll();
  }

  @Override
  public ShareItemView_ needHideCommentView(boolean needHideCommentView) {
    onMutation();
    super.setNeedHideCommentView(needHideCommentView);
    return this;
  }

  public boolean needHideCommentView() {
    return super.getNeedHideCommentView();
  }

  @Override
  public ShareItemView_ id(long id) {
    // Delegates to the EpoxyModel id and returns this so chained calls keep this type.
    super.id(id);
    return this;
  }

  @Override
  public ShareItemView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ShareItemView_ id(long key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public ShareItemView_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ShareItemView_ id(CharSequence key1, CharSequence... otherKeys) {
    super.id(key1, otherKeys);
    return this;
  }

  @Override
  public ShareItemView_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public ShareItemView_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public ShareItemView_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public ShareItemView_ show() {
    super.show();
    return this;
  }

  @Override
  public ShareItemView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ShareItemView_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected int getDefaultLayout() {
    // The layout used unless layout(int) sets another.
    return R.layout.item_share_order_temp;
  }

  @Override
  protected ShareItemView.MyHolder createNewHolder(ViewParent parent) {
    return new ShareItemView.MyHolder();
  }

  @Override
  public ShareItemView_ reset() {
    // Listeners and click go back to null, the flags to false, then the superclass reset runs.
    this.onModelBoundListener_epoxyGeneratedModel = null;
    this.onModelUnboundListener_epoxyGeneratedModel = null;
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    super.setNeedMasterLayout(false);
    super.setClick(null);
    this.sBean = null;
    super.setScroll(false);
    super.setNeedHideCommentView(false);
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof ShareItemView_)) return false;
    // The superclass comparison has to succeed before this class's fields are checked.
    if (!super.equals(o)) return false;
    ShareItemView_ that = (ShareItemView_) o;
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
    // The boolean flags must match exactly, with no null case to handle.
    if (getNeedMasterLayout() != that.getNeedMasterLayout()) {
      return false;
    }
    if ((getClick() == null) != (that.getClick() == null)) {
      return false;
    }
    if (sBean != null ? !sBean.equals(that.sBean) : that.sBean != null) {
      return false;
    }
    if (getScroll() != that.getScroll()) {
      return false;
    }
    if (getNeedHideCommentView() != that.getNeedHideCommentView()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Folds each field in as 31 * result + value. Example: superclass hash 0, no listeners,
    // needMasterLayout true, click and sBean null, scroll true and needHideCommentView false gives
    // 1, 31, 961, 29792 and then 923552.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (getNeedMasterLayout() ? 1 : 0);
    result = 31 * result + (getClick() != null ? 1 : 0);
    result = 31 * result + (sBean != null ? sBean.hashCode() : 0);
    result = 31 * result + (getScroll() ? 1 : 0);
    result = 31 * result + (getNeedHideCommentView() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Leaves out the listeners and click, and appends the superclass text after the closing brace.
    return "ShareItemView_{"
        + "needMasterLayout=" + getNeedMasterLayout()
        + ", sBean=" + sBean
        + ", scroll=" + getScroll()
        + ", needHideCommentView=" + getNeedHideCommentView()
        + "}"
        + super.toString();
  }
}
