/*
 * Describes one full-width menu row for an Epoxy list. Callers set product entries and a tap
 * handler, bind writes whichever of them were set onto a MainMenuView built in code, and
 * handlePostBind then calls the view's setMenu. A two-bit BitSet records what was assigned, equals
 * and hashCode decide whether Epoxy sees the row as changed, and optional listeners run on bind,
 * unbind and visibility changes. Once addTo records the model's state, the pre- and post-bind
 * checks require it to stay unchanged.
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
import com.lorraro.providence.entity.MainBean;
import java.util.BitSet;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class MainMenuViewModel_ extends EpoxyModel<MainMenuView> implements GeneratedModel<MainMenuView>, MainMenuViewModelBuilder {
  private OnModelBoundListener<MainMenuViewModel_, MainMenuView> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<MainMenuViewModel_, MainMenuView> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<MainMenuViewModel_, MainMenuView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<MainMenuViewModel_, MainMenuView> onModelVisibilityChangedListener_epoxyGeneratedModel;
  /**
   * Bit 0 marks menus as set and bit 1 marks the click handler as set.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(2);
  private List<MainBean.ProductBean> menus_List = null;
  private Function1<? super MainBean.ProductBean, Unit> onClickListener_Function1 = null;

  /**
   * When validation is on, this keeps the hash from this moment for the bind-time checks.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public MainMenuView buildView(ViewGroup parent) {
    MainMenuView v = new MainMenuView(parent.getContext());
    // The row gets match-parent width and wrap-content height; margin params let the parent apply
    // margins.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  /**
   * Views come only from buildView, so requests for a layout resource are refused with an
   * exception.
   */
  @Override
  public MainMenuViewModel_ layout(int layoutRes) {
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  /**
   * Zero leaves Epoxy to derive the view type from the model class.
   */
  @Override
  protected int getViewType() {
    return 0;
  }

  @Override
  public void bind(MainMenuView object) {
    super.bind(object);
    // An unset attribute is skipped, so a reused view keeps the menus or handler from its previous
    // row.
    if (assignedAttributes_epoxyGeneratedModel.get(0)) {
      // menus is written straight into the view's property with no setter call. Nothing here reads
      // the new list; setMenu in handlePostBind runs after it is in place.
      object.menus = menus_List;
    }
    if (assignedAttributes_epoxyGeneratedModel.get(1)) {
      object.onClickListener(onClickListener_Function1);
    }
  }

  /**
   * When validation is on, this throws if the hash changed between addTo and bind.
   */
  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final MainMenuView object, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final MainMenuView object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    // setMenu comes last: after bind has written menus and the handler, the bound listener has run
    // and the state check has passed. Moving it before bind would call it while the view still
    // holds the previous row's values.
    object.setMenu();
  }

  @Override
  public MainMenuViewModel_ onBind(OnModelBoundListener<MainMenuViewModel_, MainMenuView> listener) {
    // onMutation runs first, so validation can flag edits made after the model was added.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The unbound listener is called after the base unbind, with the view that was bound.
   */
  @Override
  public void unbind(MainMenuView object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public MainMenuViewModel_ onUnbind(OnModelUnboundListener<MainMenuViewModel_, MainMenuView> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The listener hears the new state before the base class does.
   */
  @Override
  public void onVisibilityStateChanged(int visibilityState, final MainMenuView object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public MainMenuViewModel_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<MainMenuViewModel_, MainMenuView> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The listener gets the visible fractions and pixel sizes before the base class.
   */
  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final MainMenuView object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public MainMenuViewModel_ onVisibilityChanged(OnModelVisibilityChangedListener<MainMenuViewModel_, MainMenuView> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The bit is set even for a null list, so bind then writes null into the view.
   */
  @Override
  public MainMenuViewModel_ menus(List<MainBean.ProductBean> menus) {
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    this.menus_List = menus;
    return this;
  }

  /**
   * Returns the stored list itself.
   */
  public List<MainBean.ProductBean> menus() {
    return menus_List;
  }

  /**
   * The bit is set even for null, so bind then clears the view's handler.
   */
  @Override
  public MainMenuViewModel_ onClickListener(Function1<? super MainBean.ProductBean, Unit> onClickListener) {
    assignedAttributes_epoxyGeneratedModel.set(1);
    onMutation();
    this.onClickListener_Function1 = onClickListener;
    return this;
  }

  public Function1<? super MainBean.ProductBean, Unit> onClickListener() {
    return onClickListener_Function1;
  }

  /**
   * Each id overload delegates to EpoxyModel and returns this model, so chains keep its type.
   */
  @Override
  public MainMenuViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public MainMenuViewModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public MainMenuViewModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public MainMenuViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public MainMenuViewModel_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public MainMenuViewModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  /**
   * When set, this callback overrides getSpanSize.
   */
  @Override
  public MainMenuViewModel_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public MainMenuViewModel_ show() {
    super.show();
    return this;
  }

  @Override
  public MainMenuViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public MainMenuViewModel_ hide() {
    super.hide();
    return this;
  }

  /**
   * Returns the model to its starting state: no listeners, no menus, no handler and no assigned
   * bits, so bind applies nothing from this model.
   */
  @Override
  public MainMenuViewModel_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    this.menus_List = null;
    this.onClickListener_Function1 = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof MainMenuViewModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    MainMenuViewModel_ that = (MainMenuViewModel_) o;
    // Listeners and the handler are compared only by presence, so rebuilding with a fresh lambda
    // keeps the row equal and Epoxy does not rebind for it.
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
    // The menus lists are compared with List.equals, element by element, and two nulls count as
    // equal.
    if (menus_List != null ? !menus_List.equals(that.menus_List) : that.menus_List != null) {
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
    // Mirrors equals, so the add-time check covers the list but treats a replaced handler as no
    // change. Example: a super hash of 0, no listeners, no menus and a handler set gives 1.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (menus_List != null ? menus_List.hashCode() : 0);
    result = 31 * result + (onClickListener_Function1 != null ? 1 : 0);
    return result;
  }

  /**
   * The text shows the menus list but not the handler or the listeners.
   */
  @Override
  public String toString() {
    return "MainMenuViewModel_{" +
        "menus_List=" + menus_List +
        "}" + super.toString();
  }

  /**
   * Without an override, the row takes all spans, for example 4 in a 4-span grid.
   */
  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    return totalSpanCount;
  }
}
