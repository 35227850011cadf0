/*
 * Describes one full-width list entry whose view, a MainTopView, is built in code rather than from
 * a layout. Setters store icon, title, resume and a click callback and mark each in a four-bit
 * set; bind later copies only the marked values onto the view. The adapter calls buildView to
 * create the view, then bind, unbind and the visibility hooks, and each hook forwards to the
 * listener stored by the matching onBind, onUnbind or onVisibility setter. Every setter calls
 * onMutation first so that Epoxy can reject changes after the model joins a controller, and equals
 * and hashCode are what the adapter compares to decide whether a rebind is needed.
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
import kotlin.jvm.functions.Function0;

public class MainTopViewModel_ extends EpoxyModel<MainTopView> implements GeneratedModel<MainTopView>, MainTopViewModelBuilder {
  private OnModelBoundListener<MainTopViewModel_, MainTopView> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<MainTopViewModel_, MainTopView> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<MainTopViewModel_, MainTopView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<MainTopViewModel_, MainTopView> onModelVisibilityChangedListener_epoxyGeneratedModel;
  /**
   * Bit 0 is icon, 1 title, 2 resume, 3 onClickListener. A bit is set when the setter runs, even
   * with 0 or null, and only set bits are pushed to the view.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(4);
  /**
   * These defaults are what reset restores; they reach the view only if the matching setter has
   * run.
   */
  private int icon_int = 0;
  private CharSequence title_CharSequence = null;
  private CharSequence resume_CharSequence = null;
  private Function0<Unit> onClickListener_Function0 = null;

  @Override
  public void addTo(EpoxyController controller) {
    // super.addTo registers the model; addWithDebugValidation then records its state so
    // handlePreBind and handlePostBind can detect a change made after adding.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public MainTopView buildView(ViewGroup parent) {
    // Each call makes a new view sized in code: full parent width and content height, which pairs
    // with getSpanSize taking the whole row in a grid.
    MainTopView v = new MainTopView(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public MainTopViewModel_ layout(int layoutRes) {
    // Always throws, because the view comes from buildView and there is no layout resource to
    // replace.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  protected int getDefaultLayout() {
    // Also always throws; getViewType below returns a constant, so the view type is not taken from
    // a layout id.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  protected int getViewType() {
    // A fixed 0 instead of a layout id, since this model has no layout.
    return 0;
  }

  @Override
  public void bind(MainTopView object) {
    super.bind(object);
    // Unmarked attributes leave the view untouched, so a model with only title set changes only
    // the title of the MainTopView it is bound to.
    if (assignedAttributes_epoxyGeneratedModel.get(0)) {
      object.setIcon(icon_int);
    }
    if (assignedAttributes_epoxyGeneratedModel.get(1)) {
      object.setTitle(title_CharSequence);
    }
    if (assignedAttributes_epoxyGeneratedModel.get(2)) {
      object.setResume(resume_CharSequence);
    }
    if (assignedAttributes_epoxyGeneratedModel.get(3)) {
      // The callback goes to the view's own onClickListener method; if the setter stored null,
      // null is passed on.
      object.onClickListener(onClickListener_Function0);
    }
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final MainTopView object, final int position) {
    // Runs before bind and fails if the model's state differs from what was recorded when it was
    // added, meaning a setter ran after addTo.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final MainTopView object, int position) {
    // The bound listener runs after bind, and the state is checked again afterwards, so a listener
    // that changes this model is caught by the second check.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public MainTopViewModel_ onBind(OnModelBoundListener<MainTopViewModel_, MainTopView> listener) {
    // onMutation comes before the assignment so that Epoxy can reject the change when the model is
    // already in a controller; the other listener setters follow the same order.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(MainTopView object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public MainTopViewModel_ onUnbind(OnModelUnboundListener<MainTopViewModel_, MainTopView> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final MainTopView object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      // The listener sees the new visibility state before the base class reacts to it; the same
      // order holds for onVisibilityChanged.
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public MainTopViewModel_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<MainTopViewModel_, MainTopView> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final MainTopView object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public MainTopViewModel_ onVisibilityChanged(OnModelVisibilityChangedListener<MainTopViewModel_, MainTopView> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public MainTopViewModel_ icon(int icon) {
    // Setting 0 still marks bit 0, so bind will call setIcon(0) rather than leave the view's icon
    // alone.
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    this.icon_int = icon;
    return this;
  }

  /**
   * No bit check: returns 0 both when the icon was never set and when it was set to 0.
   */
  public int icon() {
    return icon_int;
  }

  @Override
  public MainTopViewModel_ title(CharSequence title) {
    assignedAttributes_epoxyGeneratedModel.set(1);
    onMutation();
    // Null is a valid assigned value here; once this setter has run, bind calls setTitle(null).
    this.title_CharSequence = title;
    return this;
  }

  public CharSequence title() {
    return title_CharSequence;
  }

  @Override
  public MainTopViewModel_ resume(CharSequence resume) {
    assignedAttributes_epoxyGeneratedModel.set(2);
    onMutation();
    this.resume_CharSequence = resume;
    return this;
  }

  public CharSequence resume() {
    return resume_CharSequence;
  }

  @Override
  public MainTopViewModel_ onClickListener(Function0<Unit> onClickListener) {
    assignedAttributes_epoxyGeneratedModel.set(3);
    onMutation();
    this.onClickListener_Function0 = onClickListener;
    return this;
  }

  /**
   * Returns the stored callback or null; it cannot tell whether the setter ever ran.
   */
  public Function0<Unit> onClickListener() {
    return onClickListener_Function0;
  }

  @Override
  public MainTopViewModel_ id(long id) {
    // The id overloads only narrow the return type to MainTopViewModel_ so a chain keeps access to
    // this model's setters; the base class turns each form into the model's long id.
    super.id(id);
    return this;
  }

  @Override
  public MainTopViewModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public MainTopViewModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public MainTopViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public MainTopViewModel_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public MainTopViewModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public MainTopViewModel_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    // Epoxy consults a callback set here before getSpanSize, so it can make this entry narrower
    // than the full row.
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public MainTopViewModel_ show() {
    // show and hide are wrapped only to return MainTopViewModel_ for chaining.
    super.show();
    return this;
  }

  @Override
  public MainTopViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public MainTopViewModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public MainTopViewModel_ reset() {
    // Nulls every listener, clears all four bits and restores the field defaults, so the model
    // binds nothing of its own until setters run again; super.reset then resets the base-class
    // state.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    this.icon_int = 0;
    this.title_CharSequence = null;
    this.resume_CharSequence = null;
    this.onClickListener_Function0 = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    // Epoxy compares old and new models with this to decide whether the view needs a rebind.
    // Listeners count only by whether they are null, so two models that differ just in which
    // lambda they hold compare equal, and swapping the instance alone does not count as a change.
    if (o == this) {
      return true;
    }
    if (!(o instanceof MainTopViewModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    MainTopViewModel_ that = (MainTopViewModel_) o;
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
    // Icon and the two texts compare by value; the texts use CharSequence.equals, which compares
    // contents for String.
    if (icon_int != that.icon_int) {
      return false;
    }
    if (title_CharSequence != null ? !title_CharSequence.equals(that.title_CharSequence) : that.title_CharSequence != null) {
      return false;
    }
    if (resume_CharSequence != null ? !resume_CharSequence.equals(that.resume_CharSequence) : that.resume_CharSequence != null) {
      return false;
    }
    // The click callback counts by presence only, like the listeners.
    if ((onClickListener_Function0 == null) != (that.onClickListener_Function0 == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Mirrors equals: each listener and the click callback adds 1 or 0. Each term is multiplied by
    // 31 once for every later line, so icon_int, with three lines after it, contributes icon_int
    // times 29791; changing the icon from 1 to 2 raises the result by 29791, wrapping on int
    // overflow. The checks in handlePreBind and handlePostBind depend on this value changing when
    // a field changes.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + icon_int;
    result = 31 * result + (title_CharSequence != null ? title_CharSequence.hashCode() : 0);
    result = 31 * result + (resume_CharSequence != null ? resume_CharSequence.hashCode() : 0);
    result = 31 * result + (onClickListener_Function0 != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Lists the stored values but not the listeners or the click callback.
    return "MainTopViewModel_{" +
        "icon_int=" + icon_int +
        ", title_CharSequence=" + title_CharSequence +
        ", resume_CharSequence=" + resume_CharSequence +
        "}" + super.toString();
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Always the full span count, for example 4 of 4 in a four-column grid, so this entry sits
    // alone on its row unless a spanSizeOverride callback is set.
    return totalSpanCount;
  }
}
