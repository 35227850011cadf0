/*
 * Concrete hot-master row model that the qaHotMasterItem DSL creates. It adds four optional
 * lifecycle and visibility listeners to QaHotMasterItem, and it routes every setter through
 * onMutation so that Epoxy can refuse changes once the model is added. It also supplies the holder
 * and the default layout. Equality and hashing use bean's own equals and hashCode but only the
 * null-ness of the lambdas, so Epoxy's add, pre-bind and post-bind checks react to a different
 * bean but not to a different click handler.
 */
package com.lorraro.providence.epoxy.view.qa;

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
import com.lorraro.providence.entity.QaDetailBean;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class QaHotMasterItem_ extends QaHotMasterItem implements GeneratedModel<QaHotMasterItem.Holder>, QaHotMasterItemBuilder {
  /**
   * These listeners stay null until set, and reset clears them.
   */
  private OnModelBoundListener<QaHotMasterItem_, QaHotMasterItem.Holder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<QaHotMasterItem_, QaHotMasterItem.Holder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<QaHotMasterItem_, QaHotMasterItem.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<QaHotMasterItem_, QaHotMasterItem.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * Adds the model through the base class, then registers it for Epoxy's debug validation. That
   * registration records the state that later bind checks compare against.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * Before bind, the current hash must still match the one recorded at add time; otherwise
   * validation fails with this message.
   */
  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final QaHotMasterItem.Holder object, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * The bound listener runs before the recheck, so a mutation made inside the listener is caught
   * too.
   */
  @Override
  public void handlePostBind(final QaHotMasterItem.Holder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * onMutation comes before the assignment, so a model already added is rejected before anything
   * changes.
   */
  @Override
  public QaHotMasterItem_ onBind(OnModelBoundListener<QaHotMasterItem_, QaHotMasterItem.Holder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The base unbind runs first, then the listener.
   */
  @Override
  public void unbind(QaHotMasterItem.Holder object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public QaHotMasterItem_ onUnbind(OnModelUnboundListener<QaHotMasterItem_, QaHotMasterItem.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The listener is told before the base class; onVisibilityChanged below uses the same order.
   */
  @Override
  public void onVisibilityStateChanged(int visibilityState, final QaHotMasterItem.Holder object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public QaHotMasterItem_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<QaHotMasterItem_, QaHotMasterItem.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final QaHotMasterItem.Holder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public QaHotMasterItem_ onVisibilityChanged(OnModelVisibilityChangedListener<QaHotMasterItem_, QaHotMasterItem.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * onMutation runs before setBean. Because bean takes part in hashCode, changing to a bean that
   * is not equal after the model was added would also fail the pre-bind check.
   */
  @Override
  public QaHotMasterItem_ bean(QaDetailBean.MasterListBean bean) {
    onMutation();
    super.setBean(bean);
    return this;
  }

  /**
   * Reads the backing field directly, so after reset it returns null instead of throwing the way
   * the Kotlin getter would.
   */
  public QaDetailBean.MasterListBean bean() {
    return super.bean;
  }

  /**
   * onClick is hashed only by whether it is null, so replacing one non-null handler with another
   * keeps the hash the same.
   */
  @Override
  public QaHotMasterItem_ onClick(Function1<? super QaDetailBean.MasterListBean, Unit> onClick) {
    onMutation();
    super.setOnClick(onClick);
    return this;
  }

  public Function1<? super QaDetailBean.MasterListBean, Unit> onClick() {
    return super.getOnClick();
  }

  /**
   * The id, layout, spanSizeOverride, show and hide overrides only delegate and return this typed
   * as QaHotMasterItem_, so chained calls can still reach bean and onClick.
   */
  @Override
  public QaHotMasterItem_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public QaHotMasterItem_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public QaHotMasterItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public QaHotMasterItem_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public QaHotMasterItem_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public QaHotMasterItem_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public QaHotMasterItem_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public QaHotMasterItem_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public QaHotMasterItem_ show() {
    super.show();
    return this;
  }

  @Override
  public QaHotMasterItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public QaHotMasterItem_ hide() {
    super.hide();
    return this;
  }

  /**
   * The holder's views are looked up later, when Epoxy calls bindView on the inflated row.
   */
  @Override
  protected QaHotMasterItem.Holder createNewHolder(ViewParent parent) {
    return new QaHotMasterItem.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    return R.layout.qa_hot_master_item;
  }

  /**
   * Clears the listeners and sets bean back to null, which leaves the lateinit property
   * uninitialized, so bind returns early until a new bean is set. The base reset runs last.
   */
  @Override
  public QaHotMasterItem_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    super.bean = null;
    super.reset();
    return this;
  }

  /**
   * After the identity, type and base checks, listeners and onClick are compared by null-ness
   * only, while bean is compared with equals, treating two null beans as equal.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof QaHotMasterItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    QaHotMasterItem_ that = (QaHotMasterItem_) o;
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
    if ((getOnClick() == null) != (that.getOnClick() == null)) {
      return false;
    }
    return true;
  }

  /**
   * For base hash h and bean hash b, with no listeners and onClick set, the result is h * 31^6 +
   * 31 * b + 1, which is h * 887503681 + 31 * b + 1, with int overflow wrapping. A null bean adds
   * 0.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (bean != null ? bean.hashCode() : 0);
    result = 31 * result + (getOnClick() != null ? 1 : 0);
    return result;
  }

  /**
   * Prints bean through its toString, then appends the base string.
   */
  @Override
  public String toString() {
    return "QaHotMasterItem_{" +
        "bean=" + bean +
        "}" + super.toString();
  }
}
