/*
 * Builds an Epoxy list model that binds a CheckChatBean.ReplyBean, a Boolean yExpansion and a
 * block callback (taking an Integer and the reply bean) into a ChatManageReplyItemView.Holder.
 * bean is written as a field here. yExpansion and block are read and written only through the
 * superclass getters and setters. Every fluent setter calls onMutation() first. addTo records the
 * model's state so handlePreBind and handlePostBind can detect later changes through hashCode.
 * Listeners are compared and hashed only by presence, and reset nulls all added state before the
 * base reset.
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
import com.lorraro.providence.entity.CheckChatBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Implements ChatManageReplyItemViewBuilder so each setter returns this; the superclass holds bean
 * as a field and exposes yExpansion and block through accessors.
 */
public class ChatManageReplyItemView_ extends ChatManageReplyItemView implements GeneratedModel<ChatManageReplyItemView.Holder>, ChatManageReplyItemViewBuilder {
  /**
   * Null until onBind is called and cleared again by reset; the three listener fields below follow
   * the same pattern.
   */
  private OnModelBoundListener<ChatManageReplyItemView_, ChatManageReplyItemView.Holder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<ChatManageReplyItemView_, ChatManageReplyItemView.Holder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<ChatManageReplyItemView_, ChatManageReplyItemView.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<ChatManageReplyItemView_, ChatManageReplyItemView.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Must follow super.addTo, because the validation state it saves is what the later pre-bind
    // and post-bind checks compare against.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, ChatManageReplyItemView.Holder itemHolder, int position) {
    // Raises Epoxy's validation failure if the hashCode now differs from the one saved at addTo,
    // for example because yExpansion was set in between.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(ChatManageReplyItemView.Holder holder, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      // Invoked before the validation check so a bound listener that alters bean, yExpansion or
      // block is caught in the same bind.
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public ChatManageReplyItemView_ onBind(
      OnModelBoundListener<ChatManageReplyItemView_, ChatManageReplyItemView.Holder> listener) {
    // The mutation hook runs before the field write; skipping it would let post-add changes escape
    // validation.
    onMutation();
    onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(ChatManageReplyItemView.Holder holder) {
    // Base cleanup runs before the unbound listener is told.
    super.unbind(holder);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  @Override
  public ChatManageReplyItemView_ onUnbind(
      OnModelUnboundListener<ChatManageReplyItemView_, ChatManageReplyItemView.Holder> listener) {
    onMutation();
    onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, ChatManageReplyItemView.Holder holder) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      // The listener is notified before the superclass handler runs.
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public ChatManageReplyItemView_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<ChatManageReplyItemView_, ChatManageReplyItemView.Holder> listener) {
    onMutation();
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, ChatManageReplyItemView.Holder holder) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  @Override
  public ChatManageReplyItemView_ onVisibilityChanged(
      OnModelVisibilityChangedListener<ChatManageReplyItemView_, ChatManageReplyItemView.Holder> listener) {
    onMutation();
    onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public ChatManageReplyItemView_ yExpansion(Boolean yExpansion) {
    // Writes through setYExpansion instead of a field, so any logic in the superclass setter also
    // runs; a null argument is stored as is.
    onMutation();
    super.setYExpansion(yExpansion);
    return this;
  }

  public Boolean yExpansion() {
    // Returns the getter's value, which can be null after reset or when never set.
    return super.getYExpansion();
  }

  @Override
  public ChatManageReplyItemView_ bean(CheckChatBean.ReplyBean bean) {
    // bean is a plain field in the superclass, so it is assigned directly, unlike yExpansion and
    // block.
    onMutation();
    this.bean = bean;
    return this;
  }

  public CheckChatBean.ReplyBean bean() {
    return this.bean;
  }

  @Override
  public ChatManageReplyItemView_ block(
      Function2<? super Integer, ? super CheckChatBean.ReplyBean, Unit> block) {
    onMutation();
    // Goes through setBlock, matching how reset clears it with setBlock(null).
    super.setBlock(block);
    return this;
  }

  public Function2<? super Integer, ? super CheckChatBean.ReplyBean, Unit> block() {
    return super.getBlock();
  }

  @Override
  public ChatManageReplyItemView_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public ChatManageReplyItemView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ChatManageReplyItemView_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public ChatManageReplyItemView_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ChatManageReplyItemView_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public ChatManageReplyItemView_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public ChatManageReplyItemView_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public ChatManageReplyItemView_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public ChatManageReplyItemView_ show() {
    super.show();
    return this;
  }

  @Override
  public ChatManageReplyItemView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ChatManageReplyItemView_ hide() {
    super.hide();
    return this;
  }

  @Override
  public ChatManageReplyItemView_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    // Clears the added state in the same way each setter writes it: yExpansion and block through
    // the superclass setters, bean directly, then super.reset for the base model fields.
    super.setYExpansion(null);
    this.bean = null;
    super.setBlock(null);
    super.reset();
    return this;
  }

  @Override
  protected ChatManageReplyItemView.Holder createNewHolder(ViewParent parent) {
    return new ChatManageReplyItemView.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    // Default layout, replaced by a call to layout(int).
    return com.lorraro.providence.R.layout.item_chat_reply_manage;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof ChatManageReplyItemView_)) return false;
    if (!super.equals(o)) return false;
    ChatManageReplyItemView_ that = (ChatManageReplyItemView_) o;
    // Only whether each listener is set counts, so two models differing just in listener instances
    // compare equal for diffing.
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
    // Read through getYExpansion, so a null on one side and a value on the other make the models
    // unequal, while two nulls match.
    if (getYExpansion() != null ? !getYExpansion().equals(that.getYExpansion()) : that.getYExpansion() != null) {
      return false;
    }
    if (bean != null ? !bean.equals(that.bean) : that.bean != null) {
      return false;
    }
    // block uses its own equals, so a different callback object can count as a content change and
    // cause a rebind.
    if (getBlock() != null ? !getBlock().equals(that.getBlock()) : that.getBlock() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // A set listener contributes 1, a missing one 0; for example, with only the unbound listener
    // set the four steps add 31^2 = 961 to h*31^4.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (getYExpansion() != null ? getYExpansion().hashCode() : 0);
    result = 31 * result + (bean != null ? bean.hashCode() : 0);
    // block's hashCode is folded in last, so changing only the callback after addTo still alters
    // the value checked before binding.
    result = 31 * result + (getBlock() != null ? getBlock().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints yExpansion and bean, then the base model text; block and the listeners are omitted.
    return "ChatManageReplyItemView_{"
        + "yExpansion=" + getYExpansion()
        + ", bean=" + bean
        + "}"
        + super.toString();
  }
}
