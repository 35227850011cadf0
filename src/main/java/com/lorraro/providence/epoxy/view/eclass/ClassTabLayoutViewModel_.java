/*
 * Holds the values for one tab bar row in an Epoxy list and applies them to a ClassTabLayoutView
 * on bind. Each setter stores its value in a field and marks that attribute's bit in
 * assignedAttributes, and bind passes only the marked attributes to the view, so the view never
 * receives an attribute that was never set. Every setter calls onMutation first, and addTo
 * together with the pre- and post-bind checks compare state against what was added, so the model
 * must not change once it is in a controller. equals and hashCode drive Epoxy's diffing and treat
 * listeners only as present or absent.
 */
package com.lorraro.providence.epoxy.view.eclass;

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

public class ClassTabLayoutViewModel_ extends EpoxyModel<ClassTabLayoutView> implements GeneratedModel<ClassTabLayoutView>, ClassTabLayoutViewModelBuilder {
  private OnModelBoundListener<ClassTabLayoutViewModel_, ClassTabLayoutView> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<ClassTabLayoutViewModel_, ClassTabLayoutView> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<ClassTabLayoutViewModel_, ClassTabLayoutView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<ClassTabLayoutViewModel_, ClassTabLayoutView> onModelVisibilityChangedListener_epoxyGeneratedModel;
  /**
   * Holds one bit per tab attribute, in setter order: 0 name1, 1 name2, 2 name3, 3
   * goneViewwithIndex, 4 onClickListener, 5 resetStatus.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(6);
  private String name1_String = null;
  private String name2_String = null;
  private String name3_String = null;
  /**
   * These defaults matter only once the matching bit is set, because bind skips unset attributes.
   */
  private int goneViewwithIndex_int = 0;
  private Function1<? super Integer, Unit> onClickListener_Function1 = null;
  private int resetStatus_int = 0;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the state at the moment the model joins the controller, the baseline that the later
    // validateStateHasNotChangedSinceAdded calls compare against.
    addWithDebugValidation(controller);
  }

  @Override
  public ClassTabLayoutView buildView(ViewGroup parent) {
    // Builds the view in code from the parent's context instead of inflating a resource, which is
    // why layout() and getDefaultLayout() refuse.
    ClassTabLayoutView v = new ClassTabLayoutView(parent.getContext());
    // Sets the width to fill the parent and the height to wrap the content.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public ClassTabLayoutViewModel_ layout(int layoutRes) {
    // Always throws, because this model has no layout resource to switch to.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  protected int getViewType() {
    // Returns zero rather than a layout id, since getDefaultLayout has none to offer.
    return 0;
  }

  @Override
  public void bind(ClassTabLayoutView object) {
    // Example: if only name1 and resetStatus were set, bits 0 and 5 are on, so the view gets
    // name1(...) and then setResetStatus(...), and its other texts, hidden tab and listeners are
    // left untouched. setResetStatus runs last and restyles all three titles.
    super.bind(object);
    if (assignedAttributes_epoxyGeneratedModel.get(0)) {
      object.name1(name1_String);
    }
    if (assignedAttributes_epoxyGeneratedModel.get(1)) {
      object.name2(name2_String);
    }
    if (assignedAttributes_epoxyGeneratedModel.get(2)) {
      object.name3(name3_String);
    }
    if (assignedAttributes_epoxyGeneratedModel.get(3)) {
      object.goneViewwithIndex(goneViewwithIndex_int);
    }
    if (assignedAttributes_epoxyGeneratedModel.get(4)) {
      // This can pass null when onClickListener(null) was called, and the view then installs
      // listeners that ignore taps.
      object.onClickListener(onClickListener_Function1);
    }
    if (assignedAttributes_epoxyGeneratedModel.get(5)) {
      object.setResetStatus(resetStatus_int);
    }
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final ClassTabLayoutView object, final int position) {
    // Fails when the model's state differs from when it was added, which catches changes made
    // between add and bind.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final ClassTabLayoutView object, int position) {
    // The bound listener runs before the second check, so a listener that changes the model is
    // caught as well.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public ClassTabLayoutViewModel_ onBind(OnModelBoundListener<ClassTabLayoutViewModel_, ClassTabLayoutView> listener) {
    // Like every setter here, it calls onMutation before the write, so a change to a model already
    // added can be rejected before any field changes.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(ClassTabLayoutView object) {
    // The base unbind runs first, then the optional unbound listener.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public ClassTabLayoutViewModel_ onUnbind(OnModelUnboundListener<ClassTabLayoutViewModel_, ClassTabLayoutView> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final ClassTabLayoutView object) {
    // The listener sees the new state before the base class handles it, and the same order holds
    // for onVisibilityChanged.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public ClassTabLayoutViewModel_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<ClassTabLayoutViewModel_, ClassTabLayoutView> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final ClassTabLayoutView object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public ClassTabLayoutViewModel_ onVisibilityChanged(OnModelVisibilityChangedListener<ClassTabLayoutViewModel_, ClassTabLayoutView> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public ClassTabLayoutViewModel_ name1(String name1) {
    // Sets the bit even for null, so a null name is still passed to the view at bind and shows an
    // empty title.
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    this.name1_String = name1;
    return this;
  }

  /**
   * Reads the stored value whether or not it was set, so an unset name reads as null.
   */
  public String name1() {
    return name1_String;
  }

  @Override
  public ClassTabLayoutViewModel_ name2(String name2) {
    assignedAttributes_epoxyGeneratedModel.set(1);
    onMutation();
    this.name2_String = name2;
    return this;
  }

  public String name2() {
    return name2_String;
  }

  @Override
  public ClassTabLayoutViewModel_ name3(String name3) {
    assignedAttributes_epoxyGeneratedModel.set(2);
    onMutation();
    this.name3_String = name3;
    return this;
  }

  public String name3() {
    return name3_String;
  }

  @Override
  public ClassTabLayoutViewModel_ goneViewwithIndex(int goneViewwithIndex) {
    assignedAttributes_epoxyGeneratedModel.set(3);
    onMutation();
    // No range check is made here, so an index outside 0..2 fails only when bind passes it to the
    // view.
    this.goneViewwithIndex_int = goneViewwithIndex;
    return this;
  }

  public int goneViewwithIndex() {
    return goneViewwithIndex_int;
  }

  @Override
  public ClassTabLayoutViewModel_ onClickListener(Function1<? super Integer, Unit> onClickListener) {
    // Bit 4 is set even for null, so bind still passes the null to the view, which leaves every
    // tab with a listener that ignores taps.
    assignedAttributes_epoxyGeneratedModel.set(4);
    onMutation();
    this.onClickListener_Function1 = onClickListener;
    return this;
  }

  public Function1<? super Integer, Unit> onClickListener() {
    return onClickListener_Function1;
  }

  @Override
  public ClassTabLayoutViewModel_ resetStatus(int resetStatus) {
    // Stored as resetStatus here and applied at bind through the view's setResetStatus.
    assignedAttributes_epoxyGeneratedModel.set(5);
    onMutation();
    this.resetStatus_int = resetStatus;
    return this;
  }

  public int resetStatus() {
    return resetStatus_int;
  }

  @Override
  public ClassTabLayoutViewModel_ id(long id) {
    // Each id and visibility method below delegates to the base model and only narrows the return
    // type so calls can be chained.
    super.id(id);
    return this;
  }

  @Override
  public ClassTabLayoutViewModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ClassTabLayoutViewModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public ClassTabLayoutViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ClassTabLayoutViewModel_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public ClassTabLayoutViewModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public ClassTabLayoutViewModel_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    // A callback set here takes precedence over getSpanSize's full-row result.
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public ClassTabLayoutViewModel_ show() {
    super.show();
    return this;
  }

  @Override
  public ClassTabLayoutViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ClassTabLayoutViewModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public ClassTabLayoutViewModel_ reset() {
    // Returns every field to its initial value and clears all bits, so a reset model passes
    // nothing to the view until setters run again. It then delegates to super.reset.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    this.name1_String = null;
    this.name2_String = null;
    this.name3_String = null;
    this.goneViewwithIndex_int = 0;
    this.onClickListener_Function1 = null;
    this.resetStatus_int = 0;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    // Checks identity, then type, then the base fields. After that it compares names and ints by
    // value but listeners only by presence, so two models that differ only in which click lambda
    // they hold are equal and count as unchanged in diffing.
    if (o == this) {
      return true;
    }
    if (!(o instanceof ClassTabLayoutViewModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    ClassTabLayoutViewModel_ that = (ClassTabLayoutViewModel_) o;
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
    if (name1_String != null ? !name1_String.equals(that.name1_String) : that.name1_String != null) {
      return false;
    }
    if (name2_String != null ? !name2_String.equals(that.name2_String) : that.name2_String != null) {
      return false;
    }
    if (name3_String != null ? !name3_String.equals(that.name3_String) : that.name3_String != null) {
      return false;
    }
    if (goneViewwithIndex_int != that.goneViewwithIndex_int) {
      return false;
    }
    if ((onClickListener_Function1 == null) != (that.onClickListener_Function1 == null)) {
      return false;
    }
    if (resetStatus_int != that.resetStatus_int) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Mirrors equals term by term: each listener adds 1 or 0, each string its hash, each int its
    // value. Example: with every field unset and a base hash h, each step adds 0, so the result is
    // h times 31 to the tenth power, wrapping on int overflow.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (name1_String != null ? name1_String.hashCode() : 0);
    result = 31 * result + (name2_String != null ? name2_String.hashCode() : 0);
    result = 31 * result + (name3_String != null ? name3_String.hashCode() : 0);
    result = 31 * result + goneViewwithIndex_int;
    result = 31 * result + (onClickListener_Function1 != null ? 1 : 0);
    result = 31 * result + resetStatus_int;
    return result;
  }

  @Override
  public String toString() {
    // Leaves out the listeners and includes only the plain values.
    return "ClassTabLayoutViewModel_{" +
        "name1_String=" + name1_String +
        ", name2_String=" + name2_String +
        ", name3_String=" + name3_String +
        ", goneViewwithIndex_int=" + goneViewwithIndex_int +
        ", resetStatus_int=" + resetStatus_int +
        "}" + super.toString();
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Returns the full span count, so in a 3-span grid the row takes all 3 spans.
    return totalSpanCount;
  }
}
