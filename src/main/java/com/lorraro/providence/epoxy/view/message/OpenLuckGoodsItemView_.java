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
import com.lorraro.providence.entity.EaseGoodsBean;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class OpenLuckGoodsItemView_ extends OpenLuckGoodsItemView implements GeneratedModel<OpenLuckGoodsItemView.Holder>, OpenLuckGoodsItemViewBuilder {
  private OnModelBoundListener<OpenLuckGoodsItemView_, OpenLuckGoodsItemView.Holder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<OpenLuckGoodsItemView_, OpenLuckGoodsItemView.Holder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<OpenLuckGoodsItemView_, OpenLuckGoodsItemView.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<OpenLuckGoodsItemView_, OpenLuckGoodsItemView.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final OpenLuckGoodsItemView.Holder object, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final OpenLuckGoodsItemView.Holder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public OpenLuckGoodsItemView_ onBind(OnModelBoundListener<OpenLuckGoodsItemView_, OpenLuckGoodsItemView.Holder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(OpenLuckGoodsItemView.Holder object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public OpenLuckGoodsItemView_ onUnbind(OnModelUnboundListener<OpenLuckGoodsItemView_, OpenLuckGoodsItemView.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final OpenLuckGoodsItemView.Holder object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public OpenLuckGoodsItemView_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<OpenLuckGoodsItemView_, OpenLuckGoodsItemView.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final OpenLuckGoodsItemView.Holder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public OpenLuckGoodsItemView_ onVisibilityChanged(OnModelVisibilityChangedListener<OpenLuckGoodsItemView_, OpenLuckGoodsItemView.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public OpenLuckGoodsItemView_ goodsBean(EaseGoodsBean goodsBean) {
    onMutation();
    super.setGoodsBean(goodsBean);
    return this;
  }

  public EaseGoodsBean goodsBean() {
    return super.goodsBean;
  }

  @Override
  public OpenLuckGoodsItemView_ myBlock(Function1<? super EaseGoodsBean, Unit> myBlock) {
    onMutation();
    super.setMyBlock(myBlock);
    return this;
  }

  public Function1<? super EaseGoodsBean, Unit> myBlock() {
    return super.myBlock;
  }

  @Override
  public OpenLuckGoodsItemView_ z2f(boolean z2f) {
    onMutation();
    super.setZ2f(z2f);
    return this;
  }

  public boolean z2f() {
    return super.getZ2f();
  }

  @Override
  public OpenLuckGoodsItemView_ zanAmount(double zanAmount) {
    onMutation();
    super.setZanAmount(zanAmount);
    return this;
  }

  public double zanAmount() {
    return super.getZanAmount();
  }

  @Override
  public OpenLuckGoodsItemView_ doidStr(String doidStr) {
    onMutation();
    super.setDoidStr(doidStr);
    return this;
  }

  public String doidStr() {
    return super.getDoidStr();
  }

  @Override
  public OpenLuckGoodsItemView_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public OpenLuckGoodsItemView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public OpenLuckGoodsItemView_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public OpenLuckGoodsItemView_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public OpenLuckGoodsItemView_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public OpenLuckGoodsItemView_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public OpenLuckGoodsItemView_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public OpenLuckGoodsItemView_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public OpenLuckGoodsItemView_ show() {
    super.show();
    return this;
  }

  @Override
  public OpenLuckGoodsItemView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public OpenLuckGoodsItemView_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected OpenLuckGoodsItemView.Holder createNewHolder(ViewParent parent) {
    return new OpenLuckGoodsItemView.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    return R.layout.attachment_open_luck_goods_view;
  }

  @Override
  public OpenLuckGoodsItemView_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    super.goodsBean = null;
    super.myBlock = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof OpenLuckGoodsItemView_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    OpenLuckGoodsItemView_ that = (OpenLuckGoodsItemView_) o;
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
    if (goodsBean != null ? !goodsBean.equals(that.goodsBean) : that.goodsBean != null) {
      return false;
    }
    if ((myBlock == null) != (that.myBlock == null)) {
      return false;
    }
    if (getZ2f() != that.getZ2f()) {
      return false;
    }
    if (Double.compare(that.getZanAmount(), getZanAmount()) != 0) {
      return false;
    }
    if (getDoidStr() != null ? !getDoidStr().equals(that.getDoidStr()) : that.getDoidStr() != null) {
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
    result = 31 * result + (goodsBean != null ? goodsBean.hashCode() : 0);
    result = 31 * result + (myBlock != null ? 1 : 0);
    result = 31 * result + (getZ2f() ? 1 : 0);
    result = 31 * result + Double.hashCode(getZanAmount());
    result = 31 * result + (getDoidStr() != null ? getDoidStr().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "OpenLuckGoodsItemView_{" +
        "goodsBean=" + goodsBean +
        ", z2f=" + getZ2f() +
        ", zanAmount=" + getZanAmount() +
        ", doidStr=" + getDoidStr() +
        "}" + super.toString();
  }
}
