/*
 * Concrete question-head model that the qaProblemDetailHeadView DSL creates. It adds four optional
 * lifecycle and visibility listeners to QaProblemDetailHeadView and wraps each setter with
 * onMutation so that Epoxy can reject changes once the model is added. It also provides the holder
 * and the default layout. Equality and hashing use TieDetailBean's own equals and hashCode but
 * only the null-ness of the listeners and of avatarClick, which is the state Epoxy's add, pre-bind
 * and post-bind checks compare.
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
import com.lorraro.providence.entity.TieDetailBean;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class QaProblemDetailHeadView_ extends QaProblemDetailHeadView implements GeneratedModel<QaProblemDetailHeadView.Holder>, QaProblemDetailHeadViewBuilder {
  /**
   * Each listener is null until its setter runs, and reset nulls all four again.
   */
  private OnModelBoundListener<QaProblemDetailHeadView_, QaProblemDetailHeadView.Holder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<QaProblemDetailHeadView_, QaProblemDetailHeadView.Holder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<QaProblemDetailHeadView_, QaProblemDetailHeadView.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<QaProblemDetailHeadView_, QaProblemDetailHeadView.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * The base class adds the model first, and then Epoxy registers it for debug validation,
   * recording the state that the bind checks compare against.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * Fails with this message if the hash has changed since the model was added.
   */
  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final QaProblemDetailHeadView.Holder object, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * The bound listener runs before the recheck, so a mutation made inside the listener is reported
   * as a change during bind.
   */
  @Override
  public void handlePostBind(final QaProblemDetailHeadView.Holder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * onMutation precedes the assignment, so a model already added is refused with its listener
   * unchanged.
   */
  @Override
  public QaProblemDetailHeadView_ onBind(OnModelBoundListener<QaProblemDetailHeadView_, QaProblemDetailHeadView.Holder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Base cleanup first, then the unbound listener.
   */
  @Override
  public void unbind(QaProblemDetailHeadView.Holder object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public QaProblemDetailHeadView_ onUnbind(OnModelUnboundListener<QaProblemDetailHeadView_, QaProblemDetailHeadView.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The listener is told before the base class handles the state; onVisibilityChanged below
   * follows the same order.
   */
  @Override
  public void onVisibilityStateChanged(int visibilityState, final QaProblemDetailHeadView.Holder object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public QaProblemDetailHeadView_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<QaProblemDetailHeadView_, QaProblemDetailHeadView.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final QaProblemDetailHeadView.Holder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public QaProblemDetailHeadView_ onVisibilityChanged(OnModelVisibilityChangedListener<QaProblemDetailHeadView_, QaProblemDetailHeadView.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * onMutation runs before setBean. Because bean is part of hashCode, swapping to a bean that is
   * not equal after the add would also trip the pre-bind check.
   */
  @Override
  public QaProblemDetailHeadView_ bean(TieDetailBean bean) {
    onMutation();
    super.setBean(bean);
    return this;
  }

  /**
   * Reads the backing field directly, so after reset it yields null rather than throwing the way
   * the Kotlin getter does.
   */
  public TieDetailBean bean() {
    return super.bean;
  }

  /**
   * avatarClick counts toward the hash only as set or unset, so replacing one non-null handler
   * with another keeps the hash the same.
   */
  @Override
  public QaProblemDetailHeadView_ avatarClick(Function1<? super TieDetailBean, Unit> avatarClick) {
    onMutation();
    super.setAvatarClick(avatarClick);
    return this;
  }

  public Function1<? super TieDetailBean, Unit> avatarClick() {
    return super.getAvatarClick();
  }

  /**
   * The id, layout, spanSizeOverride, show and hide overrides only delegate and return this typed
   * as QaProblemDetailHeadView_, so chains can still reach bean and avatarClick.
   */
  @Override
  public QaProblemDetailHeadView_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public QaProblemDetailHeadView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public QaProblemDetailHeadView_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public QaProblemDetailHeadView_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public QaProblemDetailHeadView_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public QaProblemDetailHeadView_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public QaProblemDetailHeadView_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public QaProblemDetailHeadView_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public QaProblemDetailHeadView_ show() {
    super.show();
    return this;
  }

  @Override
  public QaProblemDetailHeadView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public QaProblemDetailHeadView_ hide() {
    super.hide();
    return this;
  }

  /**
   * The holder's seven views are looked up once Epoxy calls bindView on the inflated item.
   */
  @Override
  protected QaProblemDetailHeadView.Holder createNewHolder(ViewParent parent) {
    return new QaProblemDetailHeadView.Holder();
  }

  /**
   * Used whenever the builder's layout was not called.
   */
  @Override
  protected int getDefaultLayout() {
    return R.layout.item_qa_problem_detail_head;
  }

  /**
   * Clears the listeners and sets bean to null, which leaves the lateinit property uninitialized,
   * so bind returns early until a new bean arrives. The base reset runs last.
   */
  @Override
  public QaProblemDetailHeadView_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    super.bean = null;
    super.reset();
    return this;
  }

  /**
   * After the identity, type and base checks, listeners and avatarClick are compared by null-ness
   * only, while bean is compared with equals, treating two null beans as equal.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof QaProblemDetailHeadView_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    QaProblemDetailHeadView_ that = (QaProblemDetailHeadView_) o;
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
    if ((getAvatarClick() == null) != (that.getAvatarClick() == null)) {
      return false;
    }
    return true;
  }

  /**
   * For base hash h and bean hash b, with no listeners and avatarClick set, the result is h *
   * 887503681 + 31 * b + 1, since 31^6 is 887503681 and int overflow wraps. A null bean adds 0.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (bean != null ? bean.hashCode() : 0);
    result = 31 * result + (getAvatarClick() != null ? 1 : 0);
    return result;
  }

  /**
   * Prints bean through its toString, then appends the base string.
   */
  @Override
  public String toString() {
    return "QaProblemDetailHeadView_{" +
        "bean=" + bean +
        "}" + super.toString();
  }
}
