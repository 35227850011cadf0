/*
 * Turns QaTabLayout into a concrete Epoxy model by supplying its Holder, the qa_tab_layout default
 * layout and chainable setters for an int index, a block callback taking an Integer and four
 * lifecycle listeners. Every setter guards its change with onMutation, and addTo records the
 * model's hash so the bind-time checks can spot edits made after adding. In equals and hashCode,
 * index counts by value and block only by presence, so Epoxy rebinds this row when index changes
 * but not when only the callback is replaced.
 */
package com.lorraro.providence.epoxy.view.qa;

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
import kotlin.jvm.functions.Function1;

public class QaTabLayout_ extends QaTabLayout implements GeneratedModel<QaTabLayout.Holder>, QaTabLayoutBuilder {
  /**
   * Optional lifecycle callbacks. Each stays null until set, is invoked only when non-null, and is
   * cleared by reset.
   */
  private OnModelBoundListener<QaTabLayout_, QaTabLayout.Holder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<QaTabLayout_, QaTabLayout.Holder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<QaTabLayout_, QaTabLayout.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<QaTabLayout_, QaTabLayout.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the hash after the controller has taken the model, so the record includes every
    // setter called before addTo.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final QaTabLayout.Holder object, final int position) {
    // With debug validation on, Epoxy fails here if any attribute changed between addTo and this
    // bind.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final QaTabLayout.Holder object, int position) {
    // The bound listener runs after the Holder is filled. The check after it catches changes the
    // bind or the listener made.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public QaTabLayout_ onBind(OnModelBoundListener<QaTabLayout_, QaTabLayout.Holder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(QaTabLayout.Holder object) {
    // The superclass unbind runs first, then the optional listener.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public QaTabLayout_ onUnbind(OnModelUnboundListener<QaTabLayout_, QaTabLayout.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final QaTabLayout.Holder object) {
    // The listener is told before the superclass handler runs.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public QaTabLayout_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<QaTabLayout_, QaTabLayout.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final QaTabLayout.Holder object) {
    // Sizes and percentages reach the listener unchanged, after this model and the Holder.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public QaTabLayout_ onVisibilityChanged(OnModelVisibilityChangedListener<QaTabLayout_, QaTabLayout.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public QaTabLayout_ index(int index) {
    // Stored through setIndex and read back by index() through getIndex.
    onMutation();
    super.setIndex(index);
    return this;
  }

  public int index() {
    return super.getIndex();
  }

  @Override
  public QaTabLayout_ block(Function1<? super Integer, Unit> block) {
    onMutation();
    super.setBlock(block);
    return this;
  }

  public Function1<? super Integer, Unit> block() {
    // Reads the superclass field rather than a getter. It is null until set and null again after
    // reset.
    return super.block;
  }

  @Override
  public QaTabLayout_ id(long id) {
    // Each id and layout override defers to EpoxyModel and returns this, so a chain stays typed as
    // QaTabLayout_.
    super.id(id);
    return this;
  }

  @Override
  public QaTabLayout_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public QaTabLayout_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public QaTabLayout_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public QaTabLayout_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public QaTabLayout_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public QaTabLayout_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public QaTabLayout_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public QaTabLayout_ show() {
    // show, show(boolean) and hide toggle whether the row is drawn without removing it from the
    // list.
    super.show();
    return this;
  }

  @Override
  public QaTabLayout_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public QaTabLayout_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected QaTabLayout.Holder createNewHolder(ViewParent parent) {
    // Epoxy calls this once for each created view and then binds the new Holder to that view.
    return new QaTabLayout.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    // Used only when layout(int) was never called on this instance.
    return R.layout.qa_tab_layout;
  }

  @Override
  public QaTabLayout_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    // Clears block along with the four listeners before EpoxyModel's own reset.
    super.block = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof QaTabLayout_)) {
      return false;
    }
    // super.equals covers EpoxyModel's own state, such as the id and whether the row is shown.
    if (!super.equals(o)) {
      return false;
    }
    QaTabLayout_ that = (QaTabLayout_) o;
    // Listeners compare by presence only, so two different non-null listeners count as equal.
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
    // index is compared by value, so any change makes the model differ and Epoxy rebinds the row.
    if (getIndex() != that.getIndex()) {
      return false;
    }
    // Only whether block is set matters, so a fresh lambda on each build does not by itself
    // trigger a rebind.
    if ((block == null) != (that.block == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    // getIndex() is added as it is rather than reduced to 0 or 1. Example: if super.hashCode()
    // were 0, with no listeners, index 2 gives 2, and a set block then gives 2*31+1 = 63.
    result = 31 * result + getIndex();
    result = 31 * result + (block != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Shows only index among this model's attributes, followed by EpoxyModel's own description.
    return "QaTabLayout_{" +
        "index=" + getIndex() +
        "}" + super.toString();
  }
}
