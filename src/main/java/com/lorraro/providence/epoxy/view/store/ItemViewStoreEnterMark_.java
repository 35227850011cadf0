/*
 * Adds chaining setters, listener hooks and change detection to ItemViewStoreEnterMark for use in
 * an Epoxy controller. Setters call onMutation and write through the Kotlin property setters of
 * markContent and block. addTo records the model's state, and the bind hooks compare it with
 * hashCode to catch changes after adding. equals compares markContent as text and block and the
 * listeners only by presence.
 */
package com.lorraro.providence.epoxy.view.store;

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

public class ItemViewStoreEnterMark_ extends ItemViewStoreEnterMark implements GeneratedModel<ItemViewStoreEnterMark.Holder>, ItemViewStoreEnterMarkBuilder {
  /**
   * Each listener is null until set and is skipped while null.
   */
  private OnModelBoundListener<ItemViewStoreEnterMark_, ItemViewStoreEnterMark.Holder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<ItemViewStoreEnterMark_, ItemViewStoreEnterMark.Holder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<ItemViewStoreEnterMark_, ItemViewStoreEnterMark.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<ItemViewStoreEnterMark_, ItemViewStoreEnterMark.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // The state is recorded after the model is added, and the pre-bind and post-bind checks
    // compare against that record.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final ItemViewStoreEnterMark.Holder object, final int position) {
    // Fails with this message if any setter ran after addTo, because that changes hashCode.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final ItemViewStoreEnterMark.Holder object, int position) {
    // The listener sees the bound holder; changing this model inside it makes the check below
    // fail.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public ItemViewStoreEnterMark_ onBind(OnModelBoundListener<ItemViewStoreEnterMark_, ItemViewStoreEnterMark.Holder> listener) {
    // Listener presence is part of hashCode, so setting one counts as a mutation.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(ItemViewStoreEnterMark.Holder object) {
    // The unbound listener runs only after the model's own unbind.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public ItemViewStoreEnterMark_ onUnbind(OnModelUnboundListener<ItemViewStoreEnterMark_, ItemViewStoreEnterMark.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final ItemViewStoreEnterMark.Holder object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      // Listener first, then base handling, the same order as onVisibilityChanged.
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public ItemViewStoreEnterMark_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<ItemViewStoreEnterMark_, ItemViewStoreEnterMark.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final ItemViewStoreEnterMark.Holder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public ItemViewStoreEnterMark_ onVisibilityChanged(OnModelVisibilityChangedListener<ItemViewStoreEnterMark_, ItemViewStoreEnterMark.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public ItemViewStoreEnterMark_ markContent(String markContent) {
    // Writes the text through the Kotlin property setter after onMutation; an equal string keeps
    // the model equal.
    onMutation();
    super.setMarkContent(markContent);
    return this;
  }

  public String markContent() {
    return super.getMarkContent();
  }

  @Override
  public ItemViewStoreEnterMark_ block(Function1<? super String, Unit> block) {
    // Any non-null lambda counts the same in equals and hashCode.
    onMutation();
    super.setBlock(block);
    return this;
  }

  public Function1<? super String, Unit> block() {
    return super.getBlock();
  }

  @Override
  public ItemViewStoreEnterMark_ id(long id) {
    // The id overloads forward unchanged and keep the chain typed as ItemViewStoreEnterMark_.
    super.id(id);
    return this;
  }

  @Override
  public ItemViewStoreEnterMark_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ItemViewStoreEnterMark_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public ItemViewStoreEnterMark_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ItemViewStoreEnterMark_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public ItemViewStoreEnterMark_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public ItemViewStoreEnterMark_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public ItemViewStoreEnterMark_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public ItemViewStoreEnterMark_ show() {
    super.show();
    return this;
  }

  @Override
  public ItemViewStoreEnterMark_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ItemViewStoreEnterMark_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected ItemViewStoreEnterMark.Holder createNewHolder(ViewParent parent) {
    // The holder is created empty; its views are found later, when Epoxy binds it to a view.
    return new ItemViewStoreEnterMark.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    // Layout used for this row unless layout sets another.
    return R.layout.item_store_enter_mark;
  }

  @Override
  public ItemViewStoreEnterMark_ reset() {
    // Only the listeners are cleared here; markContent and block are not touched in this method.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof ItemViewStoreEnterMark_)) {
      return false;
    }
    // Base state such as the id must match before the fields here are compared.
    if (!super.equals(o)) {
      return false;
    }
    ItemViewStoreEnterMark_ that = (ItemViewStoreEnterMark_) o;
    // Two models that each have a different onBind listener still compare equal here.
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
    // String equality, null-safe: "a" equals "a", null equals only null.
    if (getMarkContent() != null ? !getMarkContent().equals(that.getMarkContent()) : that.getMarkContent() != null) {
      return false;
    }
    if ((getBlock() == null) != (that.getBlock() == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Base hash first, then each field in the same order as equals.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    // Uses the String's hash; a null markContent adds 0.
    result = 31 * result + (getMarkContent() != null ? getMarkContent().hashCode() : 0);
    result = 31 * result + (getBlock() != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Shows markContent followed by the base model's text.
    return "ItemViewStoreEnterMark_{" +
        "markContent=" + getMarkContent() +
        "}" + super.toString();
  }
}
