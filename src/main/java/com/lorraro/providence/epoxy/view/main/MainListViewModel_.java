/*
 * Describes one full-width ranking-list row for an Epoxy list whose only attribute is a tap
 * handler. bind hands the handler to a MainListView built in code, but only when it was set. A
 * single-bit BitSet tracks whether it was set, equals and hashCode decide whether Epoxy sees the
 * row as changed, and optional listeners run on bind, unbind and visibility changes. After addTo
 * records the model's state, the pre- and post-bind checks require it to stay unchanged.
 */
package com.lorraro.providence.epoxy.view.main;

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

public class MainListViewModel_ extends EpoxyModel<MainListView> implements GeneratedModel<MainListView>, MainListViewModelBuilder {
  private OnModelBoundListener<MainListViewModel_, MainListView> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<MainListViewModel_, MainListView> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<MainListViewModel_, MainListView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<MainListViewModel_, MainListView> onModelVisibilityChangedListener_epoxyGeneratedModel;
  /**
   * The single bit turns on once onClickListener has been called, even with null.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(1);
  private Function1<? super Integer, Unit> onClickListener_Function1 = null;

  /**
   * When validation is on, this stores the current hash so the later bind checks can detect edits.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public MainListView buildView(ViewGroup parent) {
    MainListView v = new MainListView(parent.getContext());
    // The row gets the full parent width and its content's height; margin params let the parent
    // set margins.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  /**
   * Views come only from buildView, so asking for a layout resource throws.
   */
  @Override
  public MainListViewModel_ layout(int layoutRes) {
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  /**
   * Zero lets Epoxy pick the view type from the model class.
   */
  @Override
  protected int getViewType() {
    return 0;
  }

  @Override
  public void bind(MainListView object) {
    super.bind(object);
    // A model that never set the handler leaves a reused view with the handler of its previous
    // row.
    if (assignedAttributes_epoxyGeneratedModel.get(0)) {
      object.onClickListener(onClickListener_Function1);
    }
  }

  /**
   * When validation is on, this throws if the hash changed after addTo.
   */
  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final MainListView object, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final MainListView object, int position) {
    // The bound listener runs first, then the check that nothing changed during bind.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public MainListViewModel_ onBind(OnModelBoundListener<MainListViewModel_, MainListView> listener) {
    // onMutation runs first, so Epoxy's validation can flag edits to a model that was already
    // added.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(MainListView object) {
    super.unbind(object);
    // The unbound listener sees the view after the base class has unbound it.
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public MainListViewModel_ onUnbind(OnModelUnboundListener<MainListViewModel_, MainListView> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The listener is told of each state change before the base class handles it.
   */
  @Override
  public void onVisibilityStateChanged(int visibilityState, final MainListView object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public MainListViewModel_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<MainListViewModel_, MainListView> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The visible fractions and pixel sizes are passed unchanged to the listener before the base
   * class gets them.
   */
  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final MainListView object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public MainListViewModel_ onVisibilityChanged(OnModelVisibilityChangedListener<MainListViewModel_, MainListView> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The handler is marked as set even if it is null, so bind then clears the view's handler.
   */
  @Override
  public MainListViewModel_ onClickListener(Function1<? super Integer, Unit> onClickListener) {
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    this.onClickListener_Function1 = onClickListener;
    return this;
  }

  public Function1<? super Integer, Unit> onClickListener() {
    return onClickListener_Function1;
  }

  /**
   * The id overloads pass the key to EpoxyModel and return this model, so chains keep its type.
   */
  @Override
  public MainListViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public MainListViewModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public MainListViewModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public MainListViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public MainListViewModel_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public MainListViewModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  /**
   * When given, this callback decides the span size instead of getSpanSize.
   */
  @Override
  public MainListViewModel_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  /**
   * show and hide keep this model's chainable return type.
   */
  @Override
  public MainListViewModel_ show() {
    super.show();
    return this;
  }

  @Override
  public MainListViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public MainListViewModel_ hide() {
    super.hide();
    return this;
  }

  /**
   * Drops the listeners and the handler and clears the bit, so a reset model binds nothing of its
   * own.
   */
  @Override
  public MainListViewModel_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    this.onClickListener_Function1 = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof MainListViewModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    MainListViewModel_ that = (MainListViewModel_) o;
    // Listeners and the handler count only by presence. A new lambda on each build keeps the model
    // equal, so the diff does not rebind just for that.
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
    if ((onClickListener_Function1 == null) != (that.onClickListener_Function1 == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each presence adds 1 or 0. Example: a super hash of 0, no listeners and a handler set gives
    // 31 * 0 four times, then 31 * 0 + 1 = 1.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onClickListener_Function1 != null ? 1 : 0);
    return result;
  }

  /**
   * No attributes are printed; the braces are followed by the base text.
   */
  @Override
  public String toString() {
    return "MainListViewModel_{" +
        "}" + super.toString();
  }

  /**
   * The row fills every span when no override is set, for example 3 in a 3-span grid.
   */
  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    return totalSpanCount;
  }
}
