/*
 * Describes one MainMoreView row for an Epoxy list. Each setter stores name, showLine, hideMore or
 * the click callback and marks it in a bit set, and bind later pushes only the marked values onto
 * a view that buildView creates in code. Setters call onMutation before writing. The bind-time
 * checks compare hashCode with the value recorded when the model was added, so equals and hashCode
 * cover the fields that bind uses. The listener fields feed the bound, unbound and visibility
 * callbacks.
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

public class MainMoreViewModel_ extends EpoxyModel<MainMoreView> implements GeneratedModel<MainMoreView>, MainMoreViewModelBuilder {
  private OnModelBoundListener<MainMoreViewModel_, MainMoreView> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<MainMoreViewModel_, MainMoreView> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<MainMoreViewModel_, MainMoreView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<MainMoreViewModel_, MainMoreView> onModelVisibilityChangedListener_epoxyGeneratedModel;
  /**
   * Holds one bit per attribute in setter order: 0 name, 1 showLine, 2 hideMore, 3
   * onClickListener. A clear bit means that setter never ran.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(4);
  private CharSequence name_CharSequence = null;
  private boolean showLine_boolean = false;
  private boolean hideMore_boolean = false;
  private Function0<Unit> onClickListener_Function0 = null;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the model's add-time state so the pre-bind and post-bind checks have something to
    // compare against.
    addWithDebugValidation(controller);
  }

  @Override
  public MainMoreView buildView(ViewGroup parent) {
    MainMoreView v = new MainMoreView(parent.getContext());
    // The view fills its parent's width and wraps its height to its content.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public MainMoreViewModel_ layout(int layoutRes) {
    // The view comes only from buildView, so there is no layout id to inflate and any request for
    // one fails at once.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  protected int getViewType() {
    // A value of zero means there is no layout-derived type, so Epoxy assigns one view type per
    // model class and all instances share recycled views.
    return 0;
  }

  @Override
  public void bind(MainMoreView object) {
    super.bind(object);
    // Each attribute is applied only if its setter ran. Example: a model built with just name("x")
    // calls only setName, so a recycled view keeps the showLine, hideMore and click values from
    // its previous binding.
    if (assignedAttributes_epoxyGeneratedModel.get(0)) {
      object.setName(name_CharSequence);
    }
    if (assignedAttributes_epoxyGeneratedModel.get(1)) {
      object.showLine(showLine_boolean);
    }
    if (assignedAttributes_epoxyGeneratedModel.get(2)) {
      object.hideMore(hideMore_boolean);
    }
    if (assignedAttributes_epoxyGeneratedModel.get(3)) {
      object.onClickListener(onClickListener_Function0);
    }
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final MainMoreView object, final int position) {
    // Fails if hashCode no longer matches the value taken in addTo, which means a setter changed
    // the model after it was handed to the controller.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final MainMoreView object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    // This check runs after the bound listener, so it also catches a listener that changes the
    // model.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public MainMoreViewModel_ onBind(OnModelBoundListener<MainMoreViewModel_, MainMoreView> listener) {
    // onMutation runs before the write, so a model already added to a controller is rejected
    // before its state changes.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(MainMoreView object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public MainMoreViewModel_ onUnbind(OnModelUnboundListener<MainMoreViewModel_, MainMoreView> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final MainMoreView object) {
    // The listener hears the new state before the base class handles it.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public MainMoreViewModel_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<MainMoreViewModel_, MainMoreView> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final MainMoreView object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public MainMoreViewModel_ onVisibilityChanged(OnModelVisibilityChangedListener<MainMoreViewModel_, MainMoreView> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public MainMoreViewModel_ name(CharSequence name) {
    // The bit is what makes bind apply the value, even for null: name(null) marks bit 0, and bind
    // then passes null to setName.
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    this.name_CharSequence = name;
    return this;
  }

  public CharSequence name() {
    return name_CharSequence;
  }

  @Override
  public MainMoreViewModel_ showLine(boolean showLine) {
    // Marking bit 1 lets bind send showLine(false) explicitly, because a false field on its own is
    // indistinguishable from a value that was never set.
    assignedAttributes_epoxyGeneratedModel.set(1);
    onMutation();
    this.showLine_boolean = showLine;
    return this;
  }

  public boolean showLine() {
    return showLine_boolean;
  }

  @Override
  public MainMoreViewModel_ hideMore(boolean hideMore) {
    assignedAttributes_epoxyGeneratedModel.set(2);
    onMutation();
    this.hideMore_boolean = hideMore;
    return this;
  }

  public boolean hideMore() {
    return hideMore_boolean;
  }

  @Override
  public MainMoreViewModel_ onClickListener(Function0<Unit> onClickListener) {
    // The callback is stored as given, including null, and the bit still makes bind forward it.
    assignedAttributes_epoxyGeneratedModel.set(3);
    onMutation();
    this.onClickListener_Function0 = onClickListener;
    return this;
  }

  public Function0<Unit> onClickListener() {
    return onClickListener_Function0;
  }

  @Override
  public MainMoreViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public MainMoreViewModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public MainMoreViewModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public MainMoreViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public MainMoreViewModel_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public MainMoreViewModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public MainMoreViewModel_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public MainMoreViewModel_ show() {
    super.show();
    return this;
  }

  @Override
  public MainMoreViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public MainMoreViewModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public MainMoreViewModel_ reset() {
    // Every listener and attribute goes back to its field default and all bits are cleared, so a
    // reset model binds nothing of its own until setters run again.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    this.name_CharSequence = null;
    this.showLine_boolean = false;
    this.hideMore_boolean = false;
    this.onClickListener_Function0 = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof MainMoreViewModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    MainMoreViewModel_ that = (MainMoreViewModel_) o;
    // Listeners count only by whether one is present, not by which one. Example: two models with
    // the same name and flags but different click lambdas are equal, so a changed lambda alone
    // does not make Epoxy rebind the row.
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
    if (name_CharSequence != null ? !name_CharSequence.equals(that.name_CharSequence) : that.name_CharSequence != null) {
      return false;
    }
    if (showLine_boolean != that.showLine_boolean) {
      return false;
    }
    if (hideMore_boolean != that.hideMore_boolean) {
      return false;
    }
    if ((onClickListener_Function0 == null) != (that.onClickListener_Function0 == null)) {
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
    // Each term mirrors a test in equals, with listeners reduced to 1 or 0 for presence, so equal
    // models always hash alike.
    result = 31 * result + (name_CharSequence != null ? name_CharSequence.hashCode() : 0);
    result = 31 * result + (showLine_boolean ? 1 : 0);
    result = 31 * result + (hideMore_boolean ? 1 : 0);
    result = 31 * result + (onClickListener_Function0 != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Only the three displayed values are printed; the click callback and the listeners are left
    // out.
    return "MainMoreViewModel_{" +
        "name_CharSequence=" + name_CharSequence +
        ", showLine_boolean=" + showLine_boolean +
        ", hideMore_boolean=" + hideMore_boolean +
        "}" + super.toString();
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Returns the full span count, so in a grid with 3 spans the row takes all 3. A callback
    // passed to spanSizeOverride is consulted by Epoxy ahead of this method.
    return totalSpanCount;
  }
}
