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

public class RecommendMasterTitle_ extends RecommendMasterTitle implements GeneratedModel<RecommendMasterTitle.Holder>, RecommendMasterTitleBuilder {
  private OnModelBoundListener<RecommendMasterTitle_, RecommendMasterTitle.Holder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<RecommendMasterTitle_, RecommendMasterTitle.Holder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<RecommendMasterTitle_, RecommendMasterTitle.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<RecommendMasterTitle_, RecommendMasterTitle.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final RecommendMasterTitle.Holder object, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final RecommendMasterTitle.Holder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public RecommendMasterTitle_ onBind(OnModelBoundListener<RecommendMasterTitle_, RecommendMasterTitle.Holder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(RecommendMasterTitle.Holder object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public RecommendMasterTitle_ onUnbind(OnModelUnboundListener<RecommendMasterTitle_, RecommendMasterTitle.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final RecommendMasterTitle.Holder object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public RecommendMasterTitle_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<RecommendMasterTitle_, RecommendMasterTitle.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final RecommendMasterTitle.Holder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public RecommendMasterTitle_ onVisibilityChanged(OnModelVisibilityChangedListener<RecommendMasterTitle_, RecommendMasterTitle.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public RecommendMasterTitle_ msgText(String msgText) {
    onMutation();
    super.setMsgText(msgText);
    return this;
  }

  public String msgText() {
    return super.getMsgText();
  }

  @Override
  public RecommendMasterTitle_ chatListSize(int chatListSize) {
    onMutation();
    super.setChatListSize(chatListSize);
    return this;
  }

  public int chatListSize() {
    return super.getChatListSize();
  }

  @Override
  public RecommendMasterTitle_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public RecommendMasterTitle_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public RecommendMasterTitle_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public RecommendMasterTitle_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public RecommendMasterTitle_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public RecommendMasterTitle_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public RecommendMasterTitle_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public RecommendMasterTitle_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public RecommendMasterTitle_ show() {
    super.show();
    return this;
  }

  @Override
  public RecommendMasterTitle_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public RecommendMasterTitle_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected RecommendMasterTitle.Holder createNewHolder(ViewParent parent) {
    return new RecommendMasterTitle.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    return R.layout.item_recommend_master_title;
  }

  @Override
  public RecommendMasterTitle_ reset() {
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
    if (!(o instanceof RecommendMasterTitle_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    RecommendMasterTitle_ that = (RecommendMasterTitle_) o;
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
    if (getMsgText() != null ? !getMsgText().equals(that.getMsgText()) : that.getMsgText() != null) {
      return false;
    }
    if (getChatListSize() != that.getChatListSize()) {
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
    result = 31 * result + (getMsgText() != null ? getMsgText().hashCode() : 0);
    result = 31 * result + getChatListSize();
    return result;
  }

  @Override
  public String toString() {
    return "RecommendMasterTitle_{" +
        "msgText=" + getMsgText() +
        ", chatListSize=" + getChatListSize() +
        "}" + super.toString();
  }
}
