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
import com.hyphenate.chat.EMConversation;
import com.lorraro.providence.R;
import com.lorraro.providence.entity.OnLineStatusBean;
import com.lorraro.providence.mvvm.vm.MessageViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class ConversationItemView_ extends ConversationItemView implements GeneratedModel<ConversationItemView.Holder>, ConversationItemViewBuilder {
  private OnModelBoundListener<ConversationItemView_, ConversationItemView.Holder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<ConversationItemView_, ConversationItemView.Holder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<ConversationItemView_, ConversationItemView.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<ConversationItemView_, ConversationItemView.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final ConversationItemView.Holder object, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final ConversationItemView.Holder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public ConversationItemView_ onBind(OnModelBoundListener<ConversationItemView_, ConversationItemView.Holder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(ConversationItemView.Holder object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public ConversationItemView_ onUnbind(OnModelUnboundListener<ConversationItemView_, ConversationItemView.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final ConversationItemView.Holder object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public ConversationItemView_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<ConversationItemView_, ConversationItemView.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final ConversationItemView.Holder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public ConversationItemView_ onVisibilityChanged(OnModelVisibilityChangedListener<ConversationItemView_, ConversationItemView.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public ConversationItemView_ bean(EMConversation bean) {
    onMutation();
    super.setBean(bean);
    return this;
  }

  public EMConversation bean() {
    return super.bean;
  }

  @Override
  public ConversationItemView_ extBean(OnLineStatusBean extBean) {
    onMutation();
    super.setExtBean(extBean);
    return this;
  }

  public OnLineStatusBean extBean() {
    return super.getExtBean();
  }

  @Override
  public ConversationItemView_ batchDeletionMode(boolean batchDeletionMode) {
    onMutation();
    super.setBatchDeletionMode(batchDeletionMode);
    return this;
  }

  public boolean batchDeletionMode() {
    return super.getBatchDeletionMode();
  }

  @Override
  public ConversationItemView_ checked(boolean checked) {
    onMutation();
    super.setChecked(checked);
    return this;
  }

  public boolean checked() {
    return super.getChecked();
  }

  @Override
  public ConversationItemView_ messageViewModel(MessageViewModel messageViewModel) {
    onMutation();
    super.setMessageViewModel(messageViewModel);
    return this;
  }

  public MessageViewModel messageViewModel() {
    return super.getMessageViewModel();
  }

  @Override
  public ConversationItemView_ myBlock(Function2<? super Integer, ? super EMConversation, Unit> myBlock) {
    onMutation();
    super.setMyBlock(myBlock);
    return this;
  }

  public Function2<? super Integer, ? super EMConversation, Unit> myBlock() {
    return super.getMyBlock();
  }

  @Override
  public ConversationItemView_ checkedBoxListener(Function2<? super Boolean, ? super EMConversation, Unit> checkedBoxListener) {
    onMutation();
    super.setCheckedBoxListener(checkedBoxListener);
    return this;
  }

  public Function2<? super Boolean, ? super EMConversation, Unit> checkedBoxListener() {
    return super.getCheckedBoxListener();
  }

  @Override
  public ConversationItemView_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public ConversationItemView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ConversationItemView_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public ConversationItemView_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ConversationItemView_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public ConversationItemView_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public ConversationItemView_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public ConversationItemView_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public ConversationItemView_ show() {
    super.show();
    return this;
  }

  @Override
  public ConversationItemView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ConversationItemView_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected ConversationItemView.Holder createNewHolder(ViewParent parent) {
    return new ConversationItemView.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    return R.layout.item_conversation;
  }

  @Override
  public ConversationItemView_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    super.bean = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof ConversationItemView_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    ConversationItemView_ that = (ConversationItemView_) o;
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
    if (bean != null ? !bean.equals(that.bean) : that.bean != null) {
      return false;
    }
    if (getExtBean() != null ? !getExtBean().equals(that.getExtBean()) : that.getExtBean() != null) {
      return false;
    }
    if (getBatchDeletionMode() != that.getBatchDeletionMode()) {
      return false;
    }
    if (getChecked() != that.getChecked()) {
      return false;
    }
    if ((getMessageViewModel() == null) != (that.getMessageViewModel() == null)) {
      return false;
    }
    if ((getMyBlock() == null) != (that.getMyBlock() == null)) {
      return false;
    }
    if ((getCheckedBoxListener() == null) != (that.getCheckedBoxListener() == null)) {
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
    result = 31 * result + (bean != null ? bean.hashCode() : 0);
    result = 31 * result + (getExtBean() != null ? getExtBean().hashCode() : 0);
    result = 31 * result + (getBatchDeletionMode() ? 1 : 0);
    result = 31 * result + (getChecked() ? 1 : 0);
    result = 31 * result + (getMessageViewModel() != null ? 1 : 0);
    result = 31 * result + (getMyBlock() != null ? 1 : 0);
    result = 31 * result + (getCheckedBoxListener() != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ConversationItemView_{" +
        "bean=" + bean +
        ", extBean=" + getExtBean() +
        ", batchDeletionMode=" + getBatchDeletionMode() +
        ", checked=" + getChecked() +
        "}" + super.toString();
  }
}
