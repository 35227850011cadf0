/*
 * Concrete model behind ChatHistoryItemView. Chained setters record each attribute after calling
 * onMutation. Four optional listeners are stored and run around bind, unbind and visibility
 * changes. Checks before and after bind detect a model that changed after it was added. bean is
 * read and cleared through the raw lateinit field, so an unset bean appears as null instead of
 * throwing. equals and hashCode cover bean, needMosaic, imageInfoFrom, and only the presence of
 * block and of the listeners.
 */
package com.lorraro.providence.epoxy.view.message;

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
import com.lorraro.providence.entity.ChatHistoryBean;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class ChatHistoryItemView_ extends ChatHistoryItemView implements GeneratedModel<ChatHistoryItemView.Holder>, ChatHistoryItemViewBuilder {
  private OnModelBoundListener<ChatHistoryItemView_, ChatHistoryItemView.Holder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<ChatHistoryItemView_, ChatHistoryItemView.Holder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<ChatHistoryItemView_, ChatHistoryItemView.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<ChatHistoryItemView_, ChatHistoryItemView.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // addWithDebugValidation lets the controller track this model after it is added, which the
    // bind-time checks depend on.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final ChatHistoryItemView.Holder object, final int position) {
    // Fails with this message when a setter ran after addTo, for example bean(...) on a model that
    // is already in the list.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final ChatHistoryItemView.Holder object, int position) {
    // The bound listener runs after bind; the check then repeats, so changes made inside bind or
    // the listener are reported.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public ChatHistoryItemView_ onBind(OnModelBoundListener<ChatHistoryItemView_, ChatHistoryItemView.Holder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(ChatHistoryItemView.Holder object) {
    // super.unbind releases any voice player first, so the unbound listener runs after playback
    // has stopped.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public ChatHistoryItemView_ onUnbind(OnModelUnboundListener<ChatHistoryItemView_, ChatHistoryItemView.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final ChatHistoryItemView.Holder object) {
    // The listener hears the new state before the base class handles it.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public ChatHistoryItemView_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<ChatHistoryItemView_, ChatHistoryItemView.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final ChatHistoryItemView.Holder object) {
    // The visibility percentages and pixel sizes reach the listener unchanged, before the base
    // handling.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public ChatHistoryItemView_ onVisibilityChanged(OnModelVisibilityChangedListener<ChatHistoryItemView_, ChatHistoryItemView.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public ChatHistoryItemView_ bean(ChatHistoryBean bean) {
    onMutation();
    super.setBean(bean);
    return this;
  }

  public ChatHistoryBean bean() {
    // Reads the field instead of the Kotlin getter, which would throw for an unset lateinit; an
    // unset bean comes back as null.
    return super.bean;
  }

  @Override
  public ChatHistoryItemView_ needMosaic(boolean needMosaic) {
    onMutation();
    // The flag takes part in equals, so changing it makes the row rebind with masked or plain
    // text.
    super.setNeedMosaic(needMosaic);
    return this;
  }

  public boolean needMosaic() {
    return super.getNeedMosaic();
  }

  @Override
  public ChatHistoryItemView_ imageInfoFrom(boolean imageInfoFrom) {
    onMutation();
    super.setImageInfoFrom(imageInfoFrom);
    return this;
  }

  public boolean imageInfoFrom() {
    return super.getImageInfoFrom();
  }

  @Override
  public ChatHistoryItemView_ block(Function2<? super Integer, ? super Object, Unit> block) {
    onMutation();
    super.setBlock(block);
    return this;
  }

  public Function2<? super Integer, ? super Object, Unit> block() {
    return super.getBlock();
  }

  @Override
  public ChatHistoryItemView_ id(long id) {
    // The id overloads only forward to EpoxyModel and return this class for chaining.
    super.id(id);
    return this;
  }

  @Override
  public ChatHistoryItemView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ChatHistoryItemView_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public ChatHistoryItemView_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ChatHistoryItemView_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public ChatHistoryItemView_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public ChatHistoryItemView_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public ChatHistoryItemView_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public ChatHistoryItemView_ show() {
    super.show();
    return this;
  }

  @Override
  public ChatHistoryItemView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ChatHistoryItemView_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected ChatHistoryItemView.Holder createNewHolder(ViewParent parent) {
    // A new Holder has no player; its views are assigned in bindView before bind uses them.
    return new ChatHistoryItemView.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    // The default layout, the same one named in the class annotation.
    return R.layout.item_chat_history;
  }

  @Override
  public ChatHistoryItemView_ reset() {
    // The listeners and bean are cleared, returning the model to an unconfigured state.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    // Nulling the lateinit field makes bean count as uninitialized again, so a bind after reset
    // returns at its guard.
    super.bean = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof ChatHistoryItemView_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    ChatHistoryItemView_ that = (ChatHistoryItemView_) o;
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
    // Compared through the raw field, so two models with no bean set are equal on this point.
    if (bean != null ? !bean.equals(that.bean) : that.bean != null) {
      return false;
    }
    // The two flags compare by value.
    if (getNeedMosaic() != that.getNeedMosaic()) {
      return false;
    }
    if (getImageInfoFrom() != that.getImageInfoFrom()) {
      return false;
    }
    // block matters only by being set or not, as its DoNotHash attribute asks.
    if ((getBlock() == null) != (that.getBlock() == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Flags add 1 or 0. Example: with base hash h, no listeners, bean null, needMosaic true,
    // imageInfoFrom false and block set, the result is 31^8·h + 31^2 + 1, wrapping on int
    // overflow.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (bean != null ? bean.hashCode() : 0);
    result = 31 * result + (getNeedMosaic() ? 1 : 0);
    result = 31 * result + (getImageInfoFrom() ? 1 : 0);
    result = 31 * result + (getBlock() != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints bean and both flags but not block, followed by the base model's own text.
    return "ChatHistoryItemView_{" +
        "bean=" + bean +
        ", needMosaic=" + getNeedMosaic() +
        ", imageInfoFrom=" + getImageInfoFrom() +
        "}" + super.toString();
  }
}
