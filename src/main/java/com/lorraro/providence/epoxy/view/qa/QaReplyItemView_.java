/*
 * Turns QaReplyItemView into a concrete Epoxy model by supplying the Holder factory, the
 * item_qa_reply default layout and chainable setters for bean, canAccept, playUrl, block and four
 * lifecycle listeners. Each setter calls onMutation before changing anything, and addTo records
 * the model's hash so that handlePreBind and handlePostBind can detect edits made after adding.
 * equals and hashCode decide when Epoxy rebinds an answer row: bean, canAccept and playUrl count
 * by value, while block and the listeners count only by whether they are set.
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
import kotlin.jvm.functions.Function2;

public class QaReplyItemView_ extends QaReplyItemView implements GeneratedModel<QaReplyItemView.Holder>, QaReplyItemViewBuilder {
  /**
   * Optional callbacks, each invoked only when non-null and set back to null by reset.
   */
  private OnModelBoundListener<QaReplyItemView_, QaReplyItemView.Holder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<QaReplyItemView_, QaReplyItemView.Holder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<QaReplyItemView_, QaReplyItemView.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<QaReplyItemView_, QaReplyItemView.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Validation bookkeeping runs after the controller has taken the model, so the recorded hash
    // covers every setter called before addTo.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final QaReplyItemView.Holder object, final int position) {
    // Runs before QaReplyItemView.bind. With debug validation on, an attribute changed after addTo
    // alters the hash and Epoxy fails with this message.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final QaReplyItemView.Holder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      // The listener sees the Holder after bind has filled it, follow-up views included. The check
      // after it catches attribute changes made during the bind.
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public QaReplyItemView_ onBind(OnModelBoundListener<QaReplyItemView_, QaReplyItemView.Holder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(QaReplyItemView.Holder object) {
    // The superclass unbind runs first, then the optional listener.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public QaReplyItemView_ onUnbind(OnModelUnboundListener<QaReplyItemView_, QaReplyItemView.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final QaReplyItemView.Holder object) {
    // The listener runs ahead of the superclass handler.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public QaReplyItemView_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<QaReplyItemView_, QaReplyItemView.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final QaReplyItemView.Holder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      // The visible percentages and pixel sizes are passed on unchanged, after this model and the
      // Holder.
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public QaReplyItemView_ onVisibilityChanged(OnModelVisibilityChangedListener<QaReplyItemView_, QaReplyItemView.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public QaReplyItemView_ bean(TieDetailBean.ReplyListBean bean) {
    // onMutation comes before setBean, so an illegal late edit is reported before the model
    // changes.
    onMutation();
    super.setBean(bean);
    return this;
  }

  public TieDetailBean.ReplyListBean bean() {
    // Reads the field directly. After reset this returns null even though the Kotlin property is
    // lateinit.
    return super.bean;
  }

  @Override
  public QaReplyItemView_ canAccept(boolean canAccept) {
    onMutation();
    super.setCanAccept(canAccept);
    return this;
  }

  public boolean canAccept() {
    return super.getCanAccept();
  }

  @Override
  public QaReplyItemView_ playUrl(String playUrl) {
    onMutation();
    // equals compares playUrl by value. A model built with a different URL therefore differs from
    // its previous build, and Epoxy rebinds it, which is how the voice marker in bind gets
    // refreshed.
    super.setPlayUrl(playUrl);
    return this;
  }

  public String playUrl() {
    return super.getPlayUrl();
  }

  @Override
  public QaReplyItemView_ block(Function2<? super Integer, ? super Object, Unit> block) {
    onMutation();
    // The lambda is stored as given, but only whether it is set enters equals and hashCode.
    super.setBlock(block);
    return this;
  }

  public Function2<? super Integer, ? super Object, Unit> block() {
    return super.getBlock();
  }

  @Override
  public QaReplyItemView_ id(long id) {
    // Each id and layout override defers to EpoxyModel, which turns the arguments into one long
    // id, and returns this to keep the chain typed as QaReplyItemView_.
    super.id(id);
    return this;
  }

  @Override
  public QaReplyItemView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public QaReplyItemView_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public QaReplyItemView_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public QaReplyItemView_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public QaReplyItemView_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public QaReplyItemView_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public QaReplyItemView_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public QaReplyItemView_ show() {
    // show, show(boolean) and hide toggle whether the row is drawn while it keeps its place in the
    // list.
    super.show();
    return this;
  }

  @Override
  public QaReplyItemView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public QaReplyItemView_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected QaReplyItemView.Holder createNewHolder(ViewParent parent) {
    // Holder.bindView later looks up the nine child views once for each created view.
    return new QaReplyItemView.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    // Matches the layout named in @EpoxyModelClass on QaReplyItemView. layout(int) overrides it
    // for a single instance.
    return R.layout.item_qa_reply;
  }

  @Override
  public QaReplyItemView_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    // Writing null into the lateinit backing field returns bean to the uninitialised state, so
    // bind returns at its isInitialized guard for a reset model.
    super.bean = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof QaReplyItemView_)) {
      return false;
    }
    // super.equals covers EpoxyModel's own state, such as the id and whether the row is shown.
    if (!super.equals(o)) {
      return false;
    }
    QaReplyItemView_ that = (QaReplyItemView_) o;
    // Listeners match when both are set or both are null, whatever they do.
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
    // This relies on ReplyListBean.equals. If that class does not override it, only the same
    // instance matches.
    if (bean != null ? !bean.equals(that.bean) : that.bean != null) {
      return false;
    }
    if (getCanAccept() != that.getCanAccept()) {
      return false;
    }
    if (getPlayUrl() != null ? !getPlayUrl().equals(that.getPlayUrl()) : that.getPlayUrl() != null) {
      return false;
    }
    // block counts by presence only, so replacing it with another non-null lambda leaves the
    // models equal.
    if ((getBlock() == null) != (that.getBlock() == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Every field adds its share after a multiply by 31. Example: if super.hashCode() were 0, with
    // no listeners and a null bean, canAccept true gives 1, playUrl "a" gives 1*31+97 = 128, and a
    // set block gives 128*31+1 = 3969.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (bean != null ? bean.hashCode() : 0);
    result = 31 * result + (getCanAccept() ? 1 : 0);
    result = 31 * result + (getPlayUrl() != null ? getPlayUrl().hashCode() : 0);
    result = 31 * result + (getBlock() != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // block and the listeners are left out. EpoxyModel's own description follows the closing
    // brace.
    return "QaReplyItemView_{" +
        "bean=" + bean +
        ", canAccept=" + getCanAccept() +
        ", playUrl=" + getPlayUrl() +
        "}" + super.toString();
  }
}
