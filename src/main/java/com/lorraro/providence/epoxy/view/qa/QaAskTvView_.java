/*
 * Concrete ask-bar model that the DSL creates and configures. On top of QaAskTvView it keeps four
 * optional lifecycle and visibility listeners, and it wraps every setter with onMutation so that
 * Epoxy can reject a change made after the model was added. It also supplies the holder and the
 * default layout. Its equals and hashCode look only at whether each listener and block is set, and
 * Epoxy's debug checks compare that state at add time, before bind and after bind.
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
import kotlin.jvm.functions.Function2;

public class QaAskTvView_ extends QaAskTvView implements GeneratedModel<QaAskTvView.Holder>, QaAskTvViewBuilder {
  /**
   * Each listener is null until its setter runs, and reset clears all four.
   */
  private OnModelBoundListener<QaAskTvView_, QaAskTvView.Holder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<QaAskTvView_, QaAskTvView.Holder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<QaAskTvView_, QaAskTvView.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<QaAskTvView_, QaAskTvView.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * The base class adds the model first. Epoxy then records it for debug validation, so later
   * binds can tell whether the model changed after this add.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * Runs before bind. If the hash differs from the one recorded at add time, Epoxy's validation
   * fails with this message.
   */
  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final QaAskTvView.Holder object, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * The bound listener runs before the recheck, so a listener that mutates the model is caught as
   * well.
   */
  @Override
  public void handlePostBind(final QaAskTvView.Holder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * onMutation runs first, so a model that was already added is refused before the field changes.
   */
  @Override
  public QaAskTvView_ onBind(OnModelBoundListener<QaAskTvView_, QaAskTvView.Holder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The base unbind runs before the listener, so the listener sees the holder after the model's
   * own cleanup.
   */
  @Override
  public void unbind(QaAskTvView.Holder object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public QaAskTvView_ onUnbind(OnModelUnboundListener<QaAskTvView_, QaAskTvView.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The listener hears about the new state before the base class handles it. The same order
   * applies to onVisibilityChanged below.
   */
  @Override
  public void onVisibilityStateChanged(int visibilityState, final QaAskTvView.Holder object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public QaAskTvView_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<QaAskTvView_, QaAskTvView.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final QaAskTvView.Holder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public QaAskTvView_ onVisibilityChanged(OnModelVisibilityChangedListener<QaAskTvView_, QaAskTvView.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Stores the lambda through setBlock, the Kotlin property setter, after onMutation. Because
   * block is hashed only by whether it is null, replacing one non-null lambda with another leaves
   * the hash unchanged.
   */
  @Override
  public QaAskTvView_ block(Function2<? super Integer, ? super Object, Unit> block) {
    onMutation();
    super.setBlock(block);
    return this;
  }

  /**
   * Returns whatever setBlock last stored, which may be null.
   */
  public Function2<? super Integer, ? super Object, Unit> block() {
    return super.getBlock();
  }

  /**
   * The id, layout, spanSizeOverride, show and hide overrides only delegate to the base method and
   * return this typed as QaAskTvView_. That keeps the model's own setters reachable in a chain.
   */
  @Override
  public QaAskTvView_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public QaAskTvView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public QaAskTvView_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public QaAskTvView_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public QaAskTvView_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public QaAskTvView_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public QaAskTvView_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public QaAskTvView_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public QaAskTvView_ show() {
    super.show();
    return this;
  }

  @Override
  public QaAskTvView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public QaAskTvView_ hide() {
    super.hide();
    return this;
  }

  /**
   * The holder starts empty; its ask field is filled once Epoxy calls bindView on the inflated
   * item.
   */
  @Override
  protected QaAskTvView.Holder createNewHolder(ViewParent parent) {
    return new QaAskTvView.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    return R.layout.qa_ask_tv_view;
  }

  /**
   * Clears the four listeners and then calls the base reset; block is not touched here.
   */
  @Override
  public QaAskTvView_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    super.reset();
    return this;
  }

  /**
   * Identity, type and base equality are checked first. After that only null-ness is compared, so
   * two models whose blocks are different non-null lambdas count as equal.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof QaAskTvView_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    QaAskTvView_ that = (QaAskTvView_) o;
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
    if ((getBlock() == null) != (that.getBlock() == null)) {
      return false;
    }
    return true;
  }

  /**
   * Each flag folds in as 31 * result plus 0 or 1. With only block set and a base hash h, the
   * result is h * 31^5 + 1, which is h * 28629151 + 1, and int overflow wraps.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (getBlock() != null ? 1 : 0);
    return result;
  }

  /**
   * Prints an empty attribute list because block is not printed, then appends the base string.
   */
  @Override
  public String toString() {
    return "QaAskTvView_{" +
        "}" + super.toString();
  }
}
