/*
 * Adds the behaviour Epoxy calls on LogItemView: chainable setters that report each mutation, four
 * optional listeners, holder creation, and equals and hashCode over the bean, the type and which
 * listeners are set. Epoxy's diff uses equals to find changed rows. The debug checks compare the
 * hashCode recorded at addTo with its value before and after bind. For that reason, bean and type
 * must not change once the model has been added.
 */
package com.lorraro.providence.epoxy.view.mine;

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
import com.lorraro.providence.entity.LogBean;

public class LogItemView_ extends LogItemView implements GeneratedModel<LogItemView.Holder>, LogItemViewBuilder {
  /**
   * A null listener is simply skipped; only whether each listener is set takes part in equals and
   * hashCode.
   */
  private OnModelBoundListener<LogItemView_, LogItemView.Holder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<LogItemView_, LogItemView.Holder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<LogItemView_, LogItemView.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<LogItemView_, LogItemView.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * The model is added first, and then its current state is recorded for the later validate calls.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * Runs before bind and reports if the bean or the type changed after the model was added.
   */
  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final LogItemView.Holder object, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * The listener runs after bind, and the check follows it, so a change made by either one is
   * caught.
   */
  @Override
  public void handlePostBind(final LogItemView.Holder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public LogItemView_ onBind(OnModelBoundListener<LogItemView_, LogItemView.Holder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The listener runs after the base unbind has finished with the holder.
   */
  @Override
  public void unbind(LogItemView.Holder object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public LogItemView_ onUnbind(OnModelUnboundListener<LogItemView_, LogItemView.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final LogItemView.Holder object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public LogItemView_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<LogItemView_, LogItemView.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final LogItemView.Holder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public LogItemView_ onVisibilityChanged(OnModelVisibilityChangedListener<LogItemView_, LogItemView.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The Kotlin setter takes only a non-null LogBean, so reset is how the bean is cleared.
   */
  @Override
  public LogItemView_ bean(LogBean bean) {
    onMutation();
    super.setBean(bean);
    return this;
  }

  /**
   * A direct field read returns null for an unset bean, where the Kotlin getter would throw.
   */
  public LogBean bean() {
    return super.bean;
  }

  @Override
  public LogItemView_ type(int type) {
    onMutation();
    super.setType(type);
    return this;
  }

  public int type() {
    return super.getType();
  }

  /**
   * These overloads only narrow the return type so that chained calls stay on LogItemView_.
   */
  @Override
  public LogItemView_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public LogItemView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public LogItemView_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public LogItemView_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public LogItemView_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public LogItemView_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public LogItemView_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public LogItemView_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public LogItemView_ show() {
    super.show();
    return this;
  }

  @Override
  public LogItemView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public LogItemView_ hide() {
    super.hide();
    return this;
  }

  /**
   * Returns an empty holder, which Holder.bindView fills after inflation.
   */
  @Override
  protected LogItemView.Holder createNewHolder(ViewParent parent) {
    return new LogItemView.Holder();
  }

  /**
   * This matches the annotation's layout and applies when layout was never called.
   */
  @Override
  protected int getDefaultLayout() {
    return R.layout.item_log;
  }

  /**
   * Clears the listeners and the bean, but type keeps its value. bind then returns early until a
   * new bean is set.
   */
  @Override
  public LogItemView_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    super.bean = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof LogItemView_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    LogItemView_ that = (LogItemView_) o;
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
    // Beans are compared null-safely: two nulls are equal, and otherwise LogBean.equals decides.
    if (bean != null ? !bean.equals(that.bean) : that.bean != null) {
      return false;
    }
    if (getType() != that.getType()) {
      return false;
    }
    return true;
  }

  /**
   * Folds the attributes with 31 in the same order as equals. With base hash h, no listeners and a
   * null bean, the result is 31⁶h + type, so type 2 and type 0 differ by exactly 2.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (bean != null ? bean.hashCode() : 0);
    result = 31 * result + getType();
    return result;
  }

  /**
   * The listeners are left out, and the base model's text follows the closing brace.
   */
  @Override
  public String toString() {
    return "LogItemView_{" +
        "bean=" + bean +
        ", type=" + getType() +
        "}" + super.toString();
  }
}
