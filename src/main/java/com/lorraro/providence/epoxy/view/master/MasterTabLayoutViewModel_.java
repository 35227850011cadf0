/*
 * Describes one full-width row that draws a MasterTabLayoutView built in code, holding a reset
 * status, four hide flags and an Integer click callback for the view. The builder setters call
 * onMutation, store a value and return this so calls can be chained. bind pushes every value into
 * the view, and the two-argument bind pushes only those that differ from the previously bound
 * model. equals and hashCode compare the plain values but only whether each listener is null. The
 * model should be fully configured before addTo, since the pre-bind and post-bind checks report
 * changes made after it was added.
 */
package com.lorraro.providence.epoxy.view.master;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import java.util.BitSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class MasterTabLayoutViewModel_ extends EpoxyModel<MasterTabLayoutView> implements GeneratedModel<MasterTabLayoutView>, MasterTabLayoutViewModelBuilder {
  private OnModelBoundListener<MasterTabLayoutViewModel_, MasterTabLayoutView> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<MasterTabLayoutViewModel_, MasterTabLayoutView> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<MasterTabLayoutViewModel_, MasterTabLayoutView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<MasterTabLayoutViewModel_, MasterTabLayoutView> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * Bit 5 is set by onClickListener(Function1), so the model can tell "set to null" apart from
   * "never set"; reset clears it.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(6);

  /**
   * Passed unchanged to setResetStatus on every full bind; 0 is also what reset restores.
   */
  private int resetStatus_Int = 0;

  private boolean hideQa_Boolean = false;

  private boolean hideMasterButton_Boolean = false;

  private boolean hideClassButton_Boolean = false;

  private boolean hideQualification_Boolean = false;

  /**
   * Callback handed to the view's onClickListener; null until set, and null is also a value the
   * setter accepts.
   */
  private Function1<? super Integer, Unit> onClickListener_Function1 = null;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Runs after super.addTo so that the validation calls in handlePreBind and handlePostBind have
    // a recorded state to compare against.
    addWithDebugValidation(controller);
  }

  @Override
  public MasterTabLayoutView buildView(ViewGroup parent) {
    MasterTabLayoutView v = new MasterTabLayoutView(parent.getContext());
    // Width fills the parent and height wraps the content, matching the full-span value that
    // getSpanSize returns.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final MasterTabLayoutView object,
      final int position) {
    // Throws if any setter changed the model after addTo and before this bind, so the view never
    // shows state the controller did not diff.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(MasterTabLayoutView object) {
    super.bind(object);
    // Pushes every value, whether or not it differs from the view's current state, so a recycled
    // view shows nothing left over from its last model.
    object.hideClassButton(hideClassButton_Boolean);
    object.hideQualification(hideQualification_Boolean);
    object.setResetStatus(resetStatus_Int);
    object.hideMasterButton(hideMasterButton_Boolean);
    object.hideQa(hideQa_Boolean);
    // When the callback was never set, the no-argument onClickListener() is called on the view
    // rather than passing null.
    if (assignedAttributes_epoxyGeneratedModel.get(5)) {
      object.onClickListener(onClickListener_Function1);
    } else {
      object.onClickListener();
    }
  }

  @Override
  public void bind(final MasterTabLayoutView object, EpoxyModel previousModel) {
    // With no comparable earlier model there is nothing to diff against, so the full bind runs
    // instead.
    if (!(previousModel instanceof MasterTabLayoutViewModel_)) {
      bind(object);
      return;
    }
    MasterTabLayoutViewModel_ that = (MasterTabLayoutViewModel_) previousModel;
    super.bind(object);
    // Example: if the previous model had hideQa false and this one has hideQa true, with all other
    // values equal, only hideQa(true) reaches the view.
    if (hideClassButton_Boolean != that.hideClassButton_Boolean) {
      object.hideClassButton(hideClassButton_Boolean);
    }
    if (hideQualification_Boolean != that.hideQualification_Boolean) {
      object.hideQualification(hideQualification_Boolean);
    }
    if (resetStatus_Int != that.resetStatus_Int) {
      object.setResetStatus(resetStatus_Int);
    }
    if (hideMasterButton_Boolean != that.hideMasterButton_Boolean) {
      object.hideMasterButton(hideMasterButton_Boolean);
    }
    if (hideQa_Boolean != that.hideQa_Boolean) {
      object.hideQa(hideQa_Boolean);
    }
    if (assignedAttributes_epoxyGeneratedModel.get(5)) {
      // When both models set the callback and both are non-null, the new instance is not pushed,
      // because only null-ness is compared, as in equals.
      if (!that.assignedAttributes_epoxyGeneratedModel.get(5) || (onClickListener_Function1 == null) != (that.onClickListener_Function1 == null)) {
        object.onClickListener(onClickListener_Function1);
      }
    } else if (that.assignedAttributes_epoxyGeneratedModel.get(5)) {
      // Only runs when the previous model set the callback and this one did not; when neither set
      // it, nothing is called.
      object.onClickListener();
    }
  }

  @Override
  public void handlePostBind(final MasterTabLayoutView object, int position) {
    // The bound listener runs before the check, so a listener that changes the model makes this
    // call throw.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public MasterTabLayoutViewModel_ onBind(
      OnModelBoundListener<MasterTabLayoutViewModel_, MasterTabLayoutView> listener) {
    // Each setter calls onMutation before storing its value, so a change made after the model was
    // added can be reported.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(MasterTabLayoutView object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
    // Passes null as the callback so a view waiting for reuse keeps no reference to this model's
    // lambda.
    object.onClickListener(null);
  }

  @Override
  public MasterTabLayoutViewModel_ onUnbind(
      OnModelUnboundListener<MasterTabLayoutViewModel_, MasterTabLayoutView> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, MasterTabLayoutView object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      // The listener receives the model, the view and the state before the superclass handles the
      // same change.
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public MasterTabLayoutViewModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<MasterTabLayoutViewModel_, MasterTabLayoutView> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, MasterTabLayoutView object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public MasterTabLayoutViewModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<MasterTabLayoutViewModel_, MasterTabLayoutView> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public MasterTabLayoutViewModel_ resetStatus(int resetStatus) {
    onMutation();
    this.resetStatus_Int = resetStatus;
    return this;
  }

  public int resetStatus() {
    return resetStatus_Int;
  }

  @Override
  public MasterTabLayoutViewModel_ hideQa(boolean hideQa) {
    onMutation();
    this.hideQa_Boolean = hideQa;
    return this;
  }

  public boolean hideQa() {
    return hideQa_Boolean;
  }

  @Override
  public MasterTabLayoutViewModel_ hideMasterButton(boolean hideMasterButton) {
    onMutation();
    this.hideMasterButton_Boolean = hideMasterButton;
    return this;
  }

  public boolean hideMasterButton() {
    return hideMasterButton_Boolean;
  }

  @Override
  public MasterTabLayoutViewModel_ hideClassButton(boolean hideClassButton) {
    onMutation();
    this.hideClassButton_Boolean = hideClassButton;
    return this;
  }

  public boolean hideClassButton() {
    return hideClassButton_Boolean;
  }

  @Override
  public MasterTabLayoutViewModel_ hideQualification(boolean hideQualification) {
    onMutation();
    this.hideQualification_Boolean = hideQualification;
    return this;
  }

  public boolean hideQualification() {
    return hideQualification_Boolean;
  }

  @Override
  public MasterTabLayoutViewModel_ onClickListener(Function1<? super Integer, Unit> listener) {
    // Marks the callback as explicitly set even when listener is null, which changes which view
    // method bind calls.
    assignedAttributes_epoxyGeneratedModel.set(5);
    onMutation();
    this.onClickListener_Function1 = listener;
    return this;
  }

  public Function1<? super Integer, Unit> onClickListener() {
    return onClickListener_Function1;
  }

  @Override
  public MasterTabLayoutViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public MasterTabLayoutViewModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public MasterTabLayoutViewModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public MasterTabLayoutViewModel_ id(CharSequence id) {
    super.id(id);
    return this;
  }

  @Override
  public MasterTabLayoutViewModel_ id(CharSequence id1, CharSequence... ids) {
    super.id(id1, ids);
    return this;
  }

  @Override
  public MasterTabLayoutViewModel_ id(CharSequence id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public MasterTabLayoutViewModel_ layout(int arg0) {
    // Layout resources are refused because buildView creates the view in code.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public MasterTabLayoutViewModel_ spanSizeOverride(
      SpanSizeOverrideCallback arg0) {
    super.spanSizeOverride(arg0);
    return this;
  }

  @Override
  public MasterTabLayoutViewModel_ show() {
    super.show();
    return this;
  }

  @Override
  public MasterTabLayoutViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public MasterTabLayoutViewModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected int getDefaultLayout() {
    // No layout id exists for this model, so any lookup of a default layout fails at once.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public MasterTabLayoutViewModel_ reset() {
    // Returns every field to its declared default and clears the bit set, so a reused model binds
    // as if onClickListener had never been called.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    resetStatus_Int = 0;
    hideQa_Boolean = false;
    hideMasterButton_Boolean = false;
    hideClassButton_Boolean = false;
    hideQualification_Boolean = false;
    onClickListener_Function1 = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof MasterTabLayoutViewModel_)) return false;
    if (!super.equals(o)) return false;
    MasterTabLayoutViewModel_ that = (MasterTabLayoutViewModel_) o;
    // Listeners are compared only by null-ness, so two models that differ only in which non-null
    // listener they hold are equal and are not rebound for that difference.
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
    if (resetStatus_Int != that.resetStatus_Int) {
      return false;
    }
    if (hideQa_Boolean != that.hideQa_Boolean) {
      return false;
    }
    if (hideMasterButton_Boolean != that.hideMasterButton_Boolean) {
      return false;
    }
    if (hideClassButton_Boolean != that.hideClassButton_Boolean) {
      return false;
    }
    if (hideQualification_Boolean != that.hideQualification_Boolean) {
      return false;
    }
    if ((onClickListener_Function1 == null) != (that.onClickListener_Function1 == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each term folds in a 0 or 1 and multiplies by 31, mirroring equals. Example: with super hash
    // h and no listeners set, the four listener terms give 923521·h, before resetStatus and the
    // later terms are added.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + resetStatus_Int;
    result = 31 * result + (hideQa_Boolean ? 1 : 0);
    result = 31 * result + (hideMasterButton_Boolean ? 1 : 0);
    result = 31 * result + (hideClassButton_Boolean ? 1 : 0);
    result = 31 * result + (hideQualification_Boolean ? 1 : 0);
    result = 31 * result + (onClickListener_Function1 != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Lists only the plain values; the listeners and the click callback are left out.
    return "MasterTabLayoutViewModel_{"
        + "resetStatus_Int=" + resetStatus_Int
        + ", hideQa_Boolean=" + hideQa_Boolean
        + ", hideMasterButton_Boolean=" + hideMasterButton_Boolean
        + ", hideClassButton_Boolean=" + hideClassButton_Boolean
        + ", hideQualification_Boolean=" + hideQualification_Boolean
        + "}"
        + super.toString();
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Always takes the whole row. Example: in a 3-span grid this returns 3 for every position.
    return totalSpanCount;
  }

  @Override
  protected int getViewType() {
    // Returns 0 for every instance of this model.
    return 0;
  }

  @Override
  public boolean shouldSaveViewState() {
    // Asks the library to save and restore this view's state for the model, which keys the state
    // by the model's id.
    return true;
  }
}
