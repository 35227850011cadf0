/*
 * Wraps the online-video item model in the plumbing Epoxy needs: chainable setters, optional bind,
 * unbind and visibility listeners, a fresh Holder and a default layout. Every data setter calls
 * onMutation and then writes through to the parent's property, so the parent remains the only
 * store of bean, paySuccess, selectVideoStyle, videoUrl and block. addTo records the model's
 * state, and the two bind hooks check that state again before and after binding. equals and
 * hashCode define that state, and Epoxy uses them to tell whether an item changed.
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
import com.lorraro.providence.entity.OnLineVideoBean;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class OnLineVideoItemView_ extends OnLineVideoItemView implements GeneratedModel<OnLineVideoItemView.Holder>, OnLineVideoItemViewBuilder {
  /**
   * Each listener stays null until its setter is called, and reset clears all four.
   */
  private OnModelBoundListener<OnLineVideoItemView_, OnLineVideoItemView.Holder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<OnLineVideoItemView_, OnLineVideoItemView.Holder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<OnLineVideoItemView_, OnLineVideoItemView.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<OnLineVideoItemView_, OnLineVideoItemView.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    // The parent's addTo runs first so the model is already in the controller when
    // addWithDebugValidation records its state for the later checks.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final OnLineVideoItemView.Holder object, final int position) {
    // Runs before bind: if any attribute changed after addTo, the recorded hash no longer matches
    // and validation fails with this message.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final OnLineVideoItemView.Holder object, int position) {
    // The listener runs before the second check, so a listener that edits the model while it is
    // being bound is caught right after it returns.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public OnLineVideoItemView_ onBind(OnModelBoundListener<OnLineVideoItemView_, OnLineVideoItemView.Holder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(OnLineVideoItemView.Holder object) {
    // The parent's unbind finishes before the listener hears about it, the reverse of the
    // visibility hooks below.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public OnLineVideoItemView_ onUnbind(OnModelUnboundListener<OnLineVideoItemView_, OnLineVideoItemView.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final OnLineVideoItemView.Holder object) {
    // The listener goes first and the parent second; visibilityState is passed on unchanged.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public OnLineVideoItemView_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<OnLineVideoItemView_, OnLineVideoItemView.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final OnLineVideoItemView.Holder object) {
    // Both percentages and both pixel sizes reach the listener in the order received, then the
    // parent gets the same values.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public OnLineVideoItemView_ onVisibilityChanged(OnModelVisibilityChangedListener<OnLineVideoItemView_, OnLineVideoItemView.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public OnLineVideoItemView_ bean(OnLineVideoBean.DirectoryBean bean) {
    // onMutation runs before the value is stored so Epoxy can flag an edit made after the model
    // was added; the parent's setBean holds the value itself.
    onMutation();
    super.setBean(bean);
    return this;
  }

  /**
   * Getter with the setter's name; it reads the parent's property, so both paths see one value.
   */
  public OnLineVideoBean.DirectoryBean bean() {
    return super.getBean();
  }

  @Override
  public OnLineVideoItemView_ paySuccess(boolean paySuccess) {
    onMutation();
    super.setPaySuccess(paySuccess);
    return this;
  }

  public boolean paySuccess() {
    return super.getPaySuccess();
  }

  @Override
  public OnLineVideoItemView_ selectVideoStyle(boolean selectVideoStyle) {
    onMutation();
    super.setSelectVideoStyle(selectVideoStyle);
    return this;
  }

  public boolean selectVideoStyle() {
    return super.getSelectVideoStyle();
  }

  @Override
  public OnLineVideoItemView_ videoUrl(String videoUrl) {
    onMutation();
    super.setVideoUrl(videoUrl);
    return this;
  }

  public String videoUrl() {
    return super.getVideoUrl();
  }

  @Override
  public OnLineVideoItemView_ block(Function1<? super OnLineVideoBean.DirectoryBean, Unit> block) {
    onMutation();
    super.setBlock(block);
    return this;
  }

  public Function1<? super OnLineVideoBean.DirectoryBean, Unit> block() {
    return super.getBlock();
  }

  @Override
  public OnLineVideoItemView_ id(long id) {
    // The id overloads only forward to the base model and narrow the return type; the id must stay
    // the same across builds for Epoxy to match old and new items.
    super.id(id);
    return this;
  }

  @Override
  public OnLineVideoItemView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public OnLineVideoItemView_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public OnLineVideoItemView_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public OnLineVideoItemView_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public OnLineVideoItemView_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public OnLineVideoItemView_ layout(int layoutRes) {
    // Replaces the default layout for this instance only.
    super.layout(layoutRes);
    return this;
  }

  @Override
  public OnLineVideoItemView_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public OnLineVideoItemView_ show() {
    super.show();
    return this;
  }

  @Override
  public OnLineVideoItemView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public OnLineVideoItemView_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected OnLineVideoItemView.Holder createNewHolder(ViewParent parent) {
    // Each created view gets a new empty Holder; parent is not used.
    return new OnLineVideoItemView.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    // Used whenever layout(int) was never called.
    return R.layout.item_on_line_video_epoxy;
  }

  @Override
  public OnLineVideoItemView_ reset() {
    // The listeners are dropped before super.reset, so a reset model keeps no callbacks from its
    // earlier use.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    // Same type and equal base state are required first; after that, listeners and block count
    // only as set or unset, so two models with different lambdas still compare equal.
    if (o == this) {
      return true;
    }
    if (!(o instanceof OnLineVideoItemView_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    OnLineVideoItemView_ that = (OnLineVideoItemView_) o;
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
    // Null-safe check: both null matches, one null fails, and otherwise the bean's own equals
    // decides; videoUrl below follows the same pattern.
    if (getBean() != null ? !getBean().equals(that.getBean()) : that.getBean() != null) {
      return false;
    }
    if (getPaySuccess() != that.getPaySuccess()) {
      return false;
    }
    if (getSelectVideoStyle() != that.getSelectVideoStyle()) {
      return false;
    }
    if (getVideoUrl() != null ? !getVideoUrl().equals(that.getVideoUrl()) : that.getVideoUrl() != null) {
      return false;
    }
    if ((getBlock() == null) != (that.getBlock() == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Mirrors equals field for field in the same order, with 31 as the multiplier and int overflow
    // wrapping. Example: take h as super.hashCode(), no listeners, null bean and videoUrl,
    // paySuccess true, selectVideoStyle false and block set. The nine steps give h·31^9 + 31^3 + 1
    // = h·31^9 + 29792.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (getBean() != null ? getBean().hashCode() : 0);
    result = 31 * result + (getPaySuccess() ? 1 : 0);
    result = 31 * result + (getSelectVideoStyle() ? 1 : 0);
    result = 31 * result + (getVideoUrl() != null ? getVideoUrl().hashCode() : 0);
    result = 31 * result + (getBlock() != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Lists only the data attributes, leaving out the listeners and block, then appends the base
    // model's own text.
    return "OnLineVideoItemView_{" +
        "bean=" + getBean() +
        ", paySuccess=" + getPaySuccess() +
        ", selectVideoStyle=" + getSelectVideoStyle() +
        ", videoUrl=" + getVideoUrl() +
        "}" + super.toString();
  }
}
