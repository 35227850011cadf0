/*
 * Epoxy model for the look-all row: it extends LookAllItemView, inflates R.layout.item_look_all
 * into a fresh LookAllItemView.Holder, and adds chaining setters and four optional lifecycle
 * listeners. Every setter calls onMutation before storing its value, and handlePreBind and
 * handlePostBind check that the model's state has not changed since it was added. The listeners
 * live in this class, fire from the matching callbacks and are cleared by reset.
 */
package com.lorraro.providence.epoxy.view;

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
import kotlin.jvm.functions.Function0;

public class LookAllItemView_ extends LookAllItemView implements GeneratedModel<LookAllItemView.Holder>, LookAllItemViewBuilder {
  /**
   * Each listener is null until its setter runs, is invoked only when non-null, and is set back to
   * null by reset.
   */
  private OnModelBoundListener<LookAllItemView_, LookAllItemView.Holder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<LookAllItemView_, LookAllItemView.Holder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<LookAllItemView_, LookAllItemView.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<LookAllItemView_, LookAllItemView.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * Adds through the parent first, then passes the controller to addWithDebugValidation, which
   * gives the later bind-time checks a state to compare against.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * Runs before binding and reports, with the adapter position, any change to the model since it
   * was added; the holder arguments are not used.
   */
  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final LookAllItemView.Holder object, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * The bound listener runs before the check, so a listener that changes this model is reported as
   * a change during the bind call.
   */
  @Override
  public void handlePostBind(final LookAllItemView.Holder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * onMutation comes before the write, the same order every setter here uses, so the library's
   * check runs while the old value is still in place.
   */
  @Override
  public LookAllItemView_ onBind(OnModelBoundListener<LookAllItemView_, LookAllItemView.Holder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The parent unbind runs first, so the unbound listener sees the holder after the parent's own
   * cleanup.
   */
  @Override
  public void unbind(LookAllItemView.Holder object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public LookAllItemView_ onUnbind(OnModelUnboundListener<LookAllItemView_, LookAllItemView.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Unlike unbind, the listener is told first and the parent's handler runs after it.
   */
  @Override
  public void onVisibilityStateChanged(int visibilityState, final LookAllItemView.Holder object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public LookAllItemView_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<LookAllItemView_, LookAllItemView.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final LookAllItemView.Holder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public LookAllItemView_ onVisibilityChanged(OnModelVisibilityChangedListener<LookAllItemView_, LookAllItemView.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Saves the lambda through the parent's setOnClick; only whether a lambda is set affects equals
   * and hashCode.
   */
  @Override
  public LookAllItemView_ onClick(Function0<Unit> onClick) {
    onMutation();
    super.setOnClick(onClick);
    return this;
  }

  public Function0<Unit> onClick() {
    return super.getOnClick();
  }

  /**
   * This and the other id, layout, span and show/hide overrides only delegate to EpoxyModel and
   * return this as LookAllItemView_, so chains keep the subclass type.
   */
  @Override
  public LookAllItemView_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public LookAllItemView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public LookAllItemView_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public LookAllItemView_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public LookAllItemView_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public LookAllItemView_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public LookAllItemView_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public LookAllItemView_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public LookAllItemView_ show() {
    super.show();
    return this;
  }

  @Override
  public LookAllItemView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public LookAllItemView_ hide() {
    super.hide();
    return this;
  }

  /**
   * Each created view gets a new Holder, and the parent argument is ignored.
   */
  @Override
  protected LookAllItemView.Holder createNewHolder(ViewParent parent) {
    return new LookAllItemView.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    return R.layout.item_look_all;
  }

  /**
   * Sets the four listeners to null, then runs the parent reset and returns this for chaining.
   */
  @Override
  public LookAllItemView_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    super.reset();
    return this;
  }

  /**
   * After the identity, type and parent checks, listeners and the click lambda count only by
   * whether each is set. Example: two models whose onClick lambdas are different non-null objects
   * can still be equal, but a model with onClick and one without never are.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof LookAllItemView_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    LookAllItemView_ that = (LookAllItemView_) o;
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
    if ((getOnClick() == null) != (that.getOnClick() == null)) {
      return false;
    }
    return true;
  }

  /**
   * Matches equals: each listener and the click lambda add 1 if set and 0 if not, folded in with
   * the multiplier 31. Example: with only onClick set, the result is 31 to the fifth times the
   * parent hash, plus 1, wrapping on int overflow.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (getOnClick() != null ? 1 : 0);
    return result;
  }

  /**
   * The class has no fields of its own, so it prints only its name and empty braces before the
   * parent's text.
   */
  @Override
  public String toString() {
    return "LookAllItemView_{" +
        "}" + super.toString();
  }
}
