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
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class ConversationTopItemView_ extends ConversationTopItemView implements GeneratedModel<ConversationTopItemView.Holder>, ConversationTopItemViewBuilder {
  private OnModelBoundListener<ConversationTopItemView_, ConversationTopItemView.Holder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<ConversationTopItemView_, ConversationTopItemView.Holder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<ConversationTopItemView_, ConversationTopItemView.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<ConversationTopItemView_, ConversationTopItemView.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final ConversationTopItemView.Holder object, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final ConversationTopItemView.Holder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public ConversationTopItemView_ onBind(OnModelBoundListener<ConversationTopItemView_, ConversationTopItemView.Holder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(ConversationTopItemView.Holder object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public ConversationTopItemView_ onUnbind(OnModelUnboundListener<ConversationTopItemView_, ConversationTopItemView.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final ConversationTopItemView.Holder object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public ConversationTopItemView_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<ConversationTopItemView_, ConversationTopItemView.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final ConversationTopItemView.Holder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public ConversationTopItemView_ onVisibilityChanged(OnModelVisibilityChangedListener<ConversationTopItemView_, ConversationTopItemView.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public ConversationTopItemView_ bean(EMConversation bean) {
    onMutation();
    super.setBean(bean);
    return this;
  }

  public EMConversation bean() {
    return super.getBean();
  }

  @Override
  public ConversationTopItemView_ myBlock(Function2<? super Integer, ? super EMConversation, Unit> myBlock) {
    onMutation();
    super.setMyBlock(myBlock);
    return this;
  }

  public Function2<? super Integer, ? super EMConversation, Unit> myBlock() {
    return super.getMyBlock();
  }

  @Override
  public ConversationTopItemView_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public ConversationTopItemView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ConversationTopItemView_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public ConversationTopItemView_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ConversationTopItemView_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public ConversationTopItemView_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public ConversationTopItemView_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public ConversationTopItemView_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public ConversationTopItemView_ show() {
    super.show();
    return this;
  }

  @Override
  public ConversationTopItemView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ConversationTopItemView_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected ConversationTopItemView.Holder createNewHolder(ViewParent parent) {
    return new ConversationTopItemView.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    return R.layout.item_conversation_top;
  }

  @Override
  public ConversationTopItemView_ reset() {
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
    if (!(o instanceof ConversationTopItemView_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    ConversationTopItemView_ that = (ConversationTopItemView_) o;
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
    if (getBean() != null ? !getBean().equals(that.getBean()) : that.getBean() != null) {
      return false;
    }
    if ((getMyBlock() == null) != (that.getMyBlock() == null)) {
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
    result = 31 * result + (getBean() != null ? getBean().hashCode() : 0);
    result = 31 * result + (getMyBlock() != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ConversationTopItemView_{" +
        "bean=" + getBean() +
        "}" + super.toString();
  }
}
