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
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class ReturnBalanceItemView_ extends ReturnBalanceItemView implements GeneratedModel<ReturnBalanceItemView.Holder>, ReturnBalanceItemViewBuilder {
  private OnModelBoundListener<ReturnBalanceItemView_, ReturnBalanceItemView.Holder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<ReturnBalanceItemView_, ReturnBalanceItemView.Holder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<ReturnBalanceItemView_, ReturnBalanceItemView.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<ReturnBalanceItemView_, ReturnBalanceItemView.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final ReturnBalanceItemView.Holder object, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final ReturnBalanceItemView.Holder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public ReturnBalanceItemView_ onBind(OnModelBoundListener<ReturnBalanceItemView_, ReturnBalanceItemView.Holder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(ReturnBalanceItemView.Holder object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public ReturnBalanceItemView_ onUnbind(OnModelUnboundListener<ReturnBalanceItemView_, ReturnBalanceItemView.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final ReturnBalanceItemView.Holder object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public ReturnBalanceItemView_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<ReturnBalanceItemView_, ReturnBalanceItemView.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final ReturnBalanceItemView.Holder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public ReturnBalanceItemView_ onVisibilityChanged(OnModelVisibilityChangedListener<ReturnBalanceItemView_, ReturnBalanceItemView.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public ReturnBalanceItemView_ retrunBalanceClick(Function0<Unit> retrunBalanceClick) {
    onMutation();
    super.setRetrunBalanceClick(retrunBalanceClick);
    return this;
  }

  public Function0<Unit> retrunBalanceClick() {
    return super.getRetrunBalanceClick();
  }

  @Override
  public ReturnBalanceItemView_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public ReturnBalanceItemView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ReturnBalanceItemView_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public ReturnBalanceItemView_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ReturnBalanceItemView_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public ReturnBalanceItemView_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public ReturnBalanceItemView_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public ReturnBalanceItemView_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public ReturnBalanceItemView_ show() {
    super.show();
    return this;
  }

  @Override
  public ReturnBalanceItemView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ReturnBalanceItemView_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected ReturnBalanceItemView.Holder createNewHolder(ViewParent parent) {
    return new ReturnBalanceItemView.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    return R.layout.item_return_balance;
  }

  @Override
  public ReturnBalanceItemView_ reset() {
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
    if (!(o instanceof ReturnBalanceItemView_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    ReturnBalanceItemView_ that = (ReturnBalanceItemView_) o;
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
    if ((getRetrunBalanceClick() == null) != (that.getRetrunBalanceClick() == null)) {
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
    result = 31 * result + (getRetrunBalanceClick() != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ReturnBalanceItemView_{" +
        "}" + super.toString();
  }
}
