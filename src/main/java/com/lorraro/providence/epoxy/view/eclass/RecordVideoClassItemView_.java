/*
 * Wraps the recorded-class item model in Epoxy's plumbing: chainable setters for bean and myBlock,
 * optional bind, unbind and visibility listeners, a fresh Holder and a default layout. The setters
 * call onMutation and then store through the parent's properties, which the parent's bind reads
 * later. addTo records the model's state so handlePreBind and handlePostBind can check that it has
 * not changed since, and equals and hashCode define what that state covers.
 */
package com.lorraro.providence.epoxy.view.eclass;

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
import com.lorraro.providence.entity.VideoClassRecordDetailBean;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class RecordVideoClassItemView_ extends RecordVideoClassItemView implements GeneratedModel<RecordVideoClassItemView.Holder>, RecordVideoClassItemViewBuilder {
  /**
   * All four listeners are optional; each is null until set, and reset nulls them again.
   */
  private OnModelBoundListener<RecordVideoClassItemView_, RecordVideoClassItemView.Holder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<RecordVideoClassItemView_, RecordVideoClassItemView.Holder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<RecordVideoClassItemView_, RecordVideoClassItemView.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<RecordVideoClassItemView_, RecordVideoClassItemView.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    // The state is recorded only after the parent's addTo has placed the model in the controller.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final RecordVideoClassItemView.Holder object, final int position) {
    // Fails with this message if an attribute was set between addTo and binding, because the
    // current hash then differs from the recorded one.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final RecordVideoClassItemView.Holder object, int position) {
    // The listener runs before the check, so a listener that edits the model while it is being
    // bound fails the validation that follows.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public RecordVideoClassItemView_ onBind(OnModelBoundListener<RecordVideoClassItemView_, RecordVideoClassItemView.Holder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(RecordVideoClassItemView.Holder object) {
    // The parent's unbind runs before the listener is told.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public RecordVideoClassItemView_ onUnbind(OnModelUnboundListener<RecordVideoClassItemView_, RecordVideoClassItemView.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final RecordVideoClassItemView.Holder object) {
    // The listener is told before the parent handles the new state.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public RecordVideoClassItemView_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<RecordVideoClassItemView_, RecordVideoClassItemView.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final RecordVideoClassItemView.Holder object) {
    // The listener gets the values in the order received, then the parent gets the same values.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public RecordVideoClassItemView_ onVisibilityChanged(OnModelVisibilityChangedListener<RecordVideoClassItemView_, RecordVideoClassItemView.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public RecordVideoClassItemView_ bean(VideoClassRecordDetailBean.DataBean.ListBean bean) {
    // onMutation comes first so an edit after the model was added can be flagged before the
    // parent's setBean stores the value.
    onMutation();
    super.setBean(bean);
    return this;
  }

  public VideoClassRecordDetailBean.DataBean.ListBean bean() {
    // Reads the same property that bind uses.
    return super.getBean();
  }

  @Override
  public RecordVideoClassItemView_ myBlock(Function1<? super VideoClassRecordDetailBean.DataBean.ListBean, Unit> myBlock) {
    // The new callback replaces any earlier one; because equality checks only whether a callback
    // is set, swapping callbacks never registers as a change.
    onMutation();
    super.setMyBlock(myBlock);
    return this;
  }

  public Function1<? super VideoClassRecordDetailBean.DataBean.ListBean, Unit> myBlock() {
    return super.getMyBlock();
  }

  @Override
  public RecordVideoClassItemView_ id(long id) {
    // The id overloads forward to the base model and return this; the id must stay the same across
    // builds for Epoxy to pair old and new items.
    super.id(id);
    return this;
  }

  @Override
  public RecordVideoClassItemView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public RecordVideoClassItemView_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public RecordVideoClassItemView_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public RecordVideoClassItemView_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public RecordVideoClassItemView_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public RecordVideoClassItemView_ layout(int layoutRes) {
    // Overrides getDefaultLayout for this instance; the Holder still looks up cover, title and
    // teacher, so a replacement layout needs those ids.
    super.layout(layoutRes);
    return this;
  }

  @Override
  public RecordVideoClassItemView_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public RecordVideoClassItemView_ show() {
    super.show();
    return this;
  }

  @Override
  public RecordVideoClassItemView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public RecordVideoClassItemView_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected RecordVideoClassItemView.Holder createNewHolder(ViewParent parent) {
    // Each created view gets a new Holder, and bindView fills its fields later; parent is not
    // used.
    return new RecordVideoClassItemView.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    // The layout named in the parent's model annotation.
    return R.layout.item_record_video_class;
  }

  @Override
  public RecordVideoClassItemView_ reset() {
    // The listeners are cleared before super.reset, so a reused model starts without the old
    // callbacks.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    // Checks run from cheapest to most specific: identity, type, base state, whether each listener
    // is set, bean by its own equals, and whether myBlock is set.
    if (o == this) {
      return true;
    }
    if (!(o instanceof RecordVideoClassItemView_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    RecordVideoClassItemView_ that = (RecordVideoClassItemView_) o;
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
    // Null-safe: two null beans match, one null fails, and otherwise bean.equals decides.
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
    // Each step multiplies by 31 and adds one field, in the same order as equals. Example: with
    // super.hashCode() as h, no listeners, a null bean and myBlock set, the six steps give h·31^6
    // + 1.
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
    // Shows bean only; myBlock and the listeners are left out, and the base model's text follows.
    return "RecordVideoClassItemView_{" +
        "bean=" + getBean() +
        "}" + super.toString();
  }
}
