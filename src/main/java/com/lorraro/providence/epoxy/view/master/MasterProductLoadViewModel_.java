/*
 * Builds MasterProductLoadView in code instead of inflating a layout, and binds three optional
 * attributes to it. A three-bit set records which of listOpenAll, styleNormall and onClickListener
 * were assigned; bind applies only those, and reset clears both the bits and the values. Listener
 * forwarding, mutation checks and add-time validation follow Epoxy's usual model lifecycle. Layout
 * calls throw, the view type is fixed at 0, and the item always takes every grid span.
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
import kotlin.jvm.functions.Function0;

public class MasterProductLoadViewModel_ extends EpoxyModel<MasterProductLoadView> implements GeneratedModel<MasterProductLoadView>, MasterProductLoadViewModelBuilder {
  /**
   * Optional listeners, null until set and cleared by reset. equals and hashCode see only whether
   * each is present.
   */
  private OnModelBoundListener<MasterProductLoadViewModel_, MasterProductLoadView> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<MasterProductLoadViewModel_, MasterProductLoadView> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<MasterProductLoadViewModel_, MasterProductLoadView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<MasterProductLoadViewModel_, MasterProductLoadView> onModelVisibilityChangedListener_epoxyGeneratedModel;
  /**
   * Bit 0 is listOpenAll, bit 1 is styleNormall and bit 2 is onClickListener. A set bit means the
   * setter was called since the last reset, whatever value it passed.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(3);
  /**
   * These defaults take part in equals and hashCode even when unassigned, but they reach the view
   * only if the matching bit is set.
   */
  private boolean listOpenAll_boolean = false;
  private boolean styleNormall_boolean = false;
  private Function0<Unit> onClickListener_Function0 = null;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // The add-time state is recorded after super.addTo, giving the bind hooks their baseline.
    addWithDebugValidation(controller);
  }

  @Override
  public MasterProductLoadView buildView(ViewGroup parent) {
    // The parent is used only for its Context. The view gets margin-capable params that fill the
    // parent's width and wrap its content height.
    MasterProductLoadView v = new MasterProductLoadView(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public MasterProductLoadViewModel_ layout(int layoutRes) {
    // Always throws, because this model has no layout resource.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  protected int getDefaultLayout() {
    // Always throws as well, so any path that needs a default layout fails at once.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  protected int getViewType() {
    // A fixed 0 is returned because deriving the type from the layout would reach
    // getDefaultLayout, which throws.
    return 0;
  }

  @Override
  public void bind(MasterProductLoadView object) {
    // Example: after only listOpenAll(true), bit 0 alone is set. bind then calls
    // setListOpenAll(true) and leaves styleNormall and the click listener on the view as they
    // were, including values from an earlier binding.
    super.bind(object);
    if (assignedAttributes_epoxyGeneratedModel.get(0)) {
      object.setListOpenAll(listOpenAll_boolean);
    }
    if (assignedAttributes_epoxyGeneratedModel.get(1)) {
      // styleNormall and onClickListener are applied through the view's methods of those names,
      // not set-prefixed setters.
      object.styleNormall(styleNormall_boolean);
    }
    if (assignedAttributes_epoxyGeneratedModel.get(2)) {
      object.onClickListener(onClickListener_Function0);
    }
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final MasterProductLoadView object, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final MasterProductLoadView object, int position) {
    // The order is listener, then validation, then resetStyle, so changes the listener makes to
    // the model are still caught.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    // resetStyle runs on every bind after the checks, whichever attributes were assigned.
    object.resetStyle();
  }

  @Override
  public MasterProductLoadViewModel_ onBind(OnModelBoundListener<MasterProductLoadViewModel_, MasterProductLoadView> listener) {
    onMutation();
    // Swapping the listener counts as a mutation even though equality only notes its presence.
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(MasterProductLoadView object) {
    // The superclass unbind runs before the unbound listener is notified.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public MasterProductLoadViewModel_ onUnbind(OnModelUnboundListener<MasterProductLoadViewModel_, MasterProductLoadView> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final MasterProductLoadView object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      // The listener is told before the superclass handles the state.
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public MasterProductLoadViewModel_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<MasterProductLoadViewModel_, MasterProductLoadView> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final MasterProductLoadView object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public MasterProductLoadViewModel_ onVisibilityChanged(OnModelVisibilityChangedListener<MasterProductLoadViewModel_, MasterProductLoadView> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public MasterProductLoadViewModel_ listOpenAll(boolean listOpenAll) {
    // Marking the bit makes bind push this value even when it is the default false.
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    this.listOpenAll_boolean = listOpenAll;
    return this;
  }

  public boolean listOpenAll() {
    return listOpenAll_boolean;
  }

  @Override
  public MasterProductLoadViewModel_ styleNormall(boolean styleNormall) {
    // Bit 1 guards styleNormall the same way.
    assignedAttributes_epoxyGeneratedModel.set(1);
    onMutation();
    this.styleNormall_boolean = styleNormall;
    return this;
  }

  public boolean styleNormall() {
    return styleNormall_boolean;
  }

  @Override
  public MasterProductLoadViewModel_ onClickListener(Function0<Unit> onClickListener) {
    // Passing null still sets the bit, so bind will hand null to the view's onClickListener.
    assignedAttributes_epoxyGeneratedModel.set(2);
    onMutation();
    this.onClickListener_Function0 = onClickListener;
    return this;
  }

  public Function0<Unit> onClickListener() {
    return onClickListener_Function0;
  }

  @Override
  public MasterProductLoadViewModel_ id(long id) {
    // The id overloads only narrow EpoxyModel's return type for chaining.
    super.id(id);
    return this;
  }

  @Override
  public MasterProductLoadViewModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public MasterProductLoadViewModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public MasterProductLoadViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public MasterProductLoadViewModel_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public MasterProductLoadViewModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public MasterProductLoadViewModel_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public MasterProductLoadViewModel_ show() {
    // show and hide keep the EpoxyModel behaviour and return this class for chaining.
    super.show();
    return this;
  }

  @Override
  public MasterProductLoadViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public MasterProductLoadViewModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public MasterProductLoadViewModel_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    // Clearing the bits matters as much as resetting the values. Without it, bind would keep
    // pushing defaults for attributes the reused model never set.
    assignedAttributes_epoxyGeneratedModel.clear();
    this.listOpenAll_boolean = false;
    this.styleNormall_boolean = false;
    this.onClickListener_Function0 = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof MasterProductLoadViewModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    MasterProductLoadViewModel_ that = (MasterProductLoadViewModel_) o;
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
    // Booleans compare by value. The click callback compares only by presence, so replacing one
    // lambda with another is not a change to equals.
    if (listOpenAll_boolean != that.listOpenAll_boolean) {
      return false;
    }
    if (styleNormall_boolean != that.styleNormall_boolean) {
      return false;
    }
    if ((onClickListener_Function0 == null) != (that.onClickListener_Function0 == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Example: with no listeners, listOpenAll true, styleNormall false and no callback, and h as
    // super.hashCode(), the result is h times 31 to the seventh power plus 961, with int overflow.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (listOpenAll_boolean ? 1 : 0);
    result = 31 * result + (styleNormall_boolean ? 1 : 0);
    result = 31 * result + (onClickListener_Function0 != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // The callback and listeners are not printed; only the two flags come before the base
    // description.
    return "MasterProductLoadViewModel_{" +
        "listOpenAll_boolean=" + listOpenAll_boolean +
        ", styleNormall_boolean=" + styleNormall_boolean +
        "}" + super.toString();
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // The item always fills its row: with totalSpanCount 3 this returns 3, whatever the position
    // or item count.
    return totalSpanCount;
  }
}
