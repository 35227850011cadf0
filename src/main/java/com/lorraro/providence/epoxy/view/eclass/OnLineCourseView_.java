/*
 * Backs each course row in an Epoxy list. The controller configures it through the builder methods
 * and adds it with addTo; the library then drives handlePreBind, handlePostBind, unbind and the
 * visibility callbacks as rows scroll. Every attribute and listener setter calls onMutation before
 * storing its value, so the library's debug validation can flag changes made after the model was
 * added. equals and hashCode decide when a row is rebound: whiteBg, mineClassFrom and bean count
 * by value, while block and the listeners count only by whether they are set. reset clears the
 * listeners, bean and block so the instance can be configured again.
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
import com.lorraro.providence.entity.EClassRoomDetailBean;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class OnLineCourseView_ extends OnLineCourseView implements GeneratedModel<OnLineCourseView.ListHolder>, OnLineCourseViewBuilder {
  /**
   * Optional lifecycle hooks, one per event; each stays null until its setter is called and goes
   * back to null in reset.
   */
  private OnModelBoundListener<OnLineCourseView_, OnLineCourseView.ListHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<OnLineCourseView_, OnLineCourseView.ListHolder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<OnLineCourseView_, OnLineCourseView.ListHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<OnLineCourseView_, OnLineCourseView.ListHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // When debug validation is on, this records the state at add time; handlePreBind and
    // handlePostBind later compare hashCode against it, so changing a hashed attribute after this
    // point is reported.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final OnLineCourseView.ListHolder object, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final OnLineCourseView.ListHolder object, int position) {
    // The bound listener runs before the second check, so a listener that changes a hashed
    // attribute, for example by passing a different value to bean, is reported right after.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public OnLineCourseView_ onBind(OnModelBoundListener<OnLineCourseView_, OnLineCourseView.ListHolder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(OnLineCourseView.ListHolder object) {
    // The base unbind runs first, so the listener sees the holder after the base class has
    // finished with it.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public OnLineCourseView_ onUnbind(OnModelUnboundListener<OnLineCourseView_, OnLineCourseView.ListHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final OnLineCourseView.ListHolder object) {
    // The listener is told before the base class handles the new state, and visibilityState is
    // forwarded unchanged.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public OnLineCourseView_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<OnLineCourseView_, OnLineCourseView.ListHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final OnLineCourseView.ListHolder object) {
    // Same order as the state callback: listener first, then the base class, with all four
    // measurements passed on as received.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public OnLineCourseView_ onVisibilityChanged(OnModelVisibilityChangedListener<OnLineCourseView_, OnLineCourseView.ListHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public OnLineCourseView_ whiteBg(boolean whiteBg) {
    onMutation();
    super.setWhiteBg(whiteBg);
    return this;
  }

  public boolean whiteBg() {
    return super.getWhiteBg();
  }

  @Override
  public OnLineCourseView_ mineClassFrom(boolean mineClassFrom) {
    onMutation();
    super.setMineClassFrom(mineClassFrom);
    return this;
  }

  public boolean mineClassFrom() {
    return super.getMineClassFrom();
  }

  @Override
  public OnLineCourseView_ bean(EClassRoomDetailBean.VideoDataBean bean) {
    onMutation();
    super.setBean(bean);
    return this;
  }

  /**
   * Reads the field as stored, so it is null before bean is called and after reset.
   */
  public EClassRoomDetailBean.VideoDataBean bean() {
    return super.bean;
  }

  @Override
  public OnLineCourseView_ block(Function1<? super EClassRoomDetailBean.VideoDataBean, Unit> block) {
    onMutation();
    super.setBlock(block);
    return this;
  }

  /**
   * Only the presence of this callback affects equals and hashCode, so replacing one non-null
   * callback with another leaves the model equal to its earlier version.
   */
  public Function1<? super EClassRoomDetailBean.VideoDataBean, Unit> block() {
    return super.block;
  }

  @Override
  public OnLineCourseView_ id(long id) {
    // The id, layout and show setters do not call onMutation here; they forward to the base class
    // and narrow the return type for chaining.
    super.id(id);
    return this;
  }

  @Override
  public OnLineCourseView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public OnLineCourseView_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public OnLineCourseView_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public OnLineCourseView_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public OnLineCourseView_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public OnLineCourseView_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public OnLineCourseView_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public OnLineCourseView_ show() {
    super.show();
    return this;
  }

  @Override
  public OnLineCourseView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public OnLineCourseView_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected OnLineCourseView.ListHolder createNewHolder(ViewParent parent) {
    return new OnLineCourseView.ListHolder();
  }

  @Override
  protected int getDefaultLayout() {
    // Used when layout(int) was never called.
    return R.layout.on_line_course_view_item;
  }

  @Override
  public OnLineCourseView_ reset() {
    // Listeners are dropped before super.reset, so a reused instance keeps no hooks from its
    // earlier configuration.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    // bean and block are cleared on the fields directly, so no onMutation check runs for them.
    super.bean = null;
    super.block = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof OnLineCourseView_)) {
      return false;
    }
    // The base class first compares the state every model shares, such as id, layout and shown
    // state.
    if (!super.equals(o)) {
      return false;
    }
    OnLineCourseView_ that = (OnLineCourseView_) o;
    // Listeners count only by presence, so two models with different non-null bound listeners
    // still compare equal here.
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
    if (getWhiteBg() != that.getWhiteBg()) {
      return false;
    }
    if (getMineClassFrom() != that.getMineClassFrom()) {
      return false;
    }
    // bean is compared with its own equals, and two null beans count as equal.
    if (bean != null ? !bean.equals(that.bean) : that.bean != null) {
      return false;
    }
    if ((block == null) != (that.block == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Each step multiplies by 31 and adds the next value, with presence flags adding 1 or 0.
    // Example: from a base value h, a model with only whiteBg true and no bean, block or listeners
    // gives h*31^8 + 31^3, that is h*31^8 + 29791, with int overflow wrapping.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (getWhiteBg() ? 1 : 0);
    result = 31 * result + (getMineClassFrom() ? 1 : 0);
    result = 31 * result + (bean != null ? bean.hashCode() : 0);
    result = 31 * result + (block != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Listeners and block are left out of the text; only the data attributes and the base class
    // string appear.
    return "OnLineCourseView_{" +
        "whiteBg=" + getWhiteBg() +
        ", mineClassFrom=" + getMineClassFrom() +
        ", bean=" + bean +
        "}" + super.toString();
  }
}
