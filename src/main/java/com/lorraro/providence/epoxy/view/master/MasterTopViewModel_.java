/*
 * Epoxy model that creates a MasterTopView in code instead of inflating a layout and pushes a
 * MasterInfoBean into it on bind. A one-bit BitSet records whether data was ever assigned, so bind
 * calls setData only after data has run. reset clears both the bit and the value. Setters call
 * onMutation, and the bind-time checks compare state with what it was at addTo, so configuration
 * must be finished before the model is added. The row always spans the full width of a grid, and
 * equality rests on the bean and on which listener slots are filled.
 */
package com.lorraro.providence.epoxy.view.master;

import android.view.ViewGroup;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.lorraro.providence.entity.MasterInfoBean;
import java.util.BitSet;

public class MasterTopViewModel_ extends EpoxyModel<MasterTopView> implements GeneratedModel<MasterTopView>, MasterTopViewModelBuilder {
  private OnModelBoundListener<MasterTopViewModel_, MasterTopView> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<MasterTopViewModel_, MasterTopView> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<MasterTopViewModel_, MasterTopView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<MasterTopViewModel_, MasterTopView> onModelVisibilityChangedListener_epoxyGeneratedModel;
  /**
   * Only bit 0 is tracked: data sets it, reset clears it and bind reads it.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(1);
  /**
   * Starts null; null is still a real assigned value once data(null) has set bit 0.
   */
  private MasterInfoBean data_MasterInfoBean = null;

  /**
   * addWithDebugValidation runs after the base add and records the state that handlePreBind and
   * handlePostBind check later.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * The view gets the parent's context and full-width, wrap-content margin params, so it fills the
   * row across and sizes its height to its content.
   */
  @Override
  public MasterTopView buildView(ViewGroup parent) {
    MasterTopView v = new MasterTopView(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  /**
   * Any layout resource is refused because the view never comes from inflation; buildView is the
   * only way it is created.
   */
  @Override
  public MasterTopViewModel_ layout(int layoutRes) {
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  /**
   * Returns 0 instead of a layout id, since there is no layout and getDefaultLayout throws.
   */
  @Override
  protected int getViewType() {
    return 0;
  }

  /**
   * After the base bind, setData runs only if bit 0 is set; if data was never assigned, the view
   * keeps its current images and texts, whereas data(null) passes null through setData.
   */
  @Override
  public void bind(MasterTopView object) {
    super.bind(object);
    if (assignedAttributes_epoxyGeneratedModel.get(0)) {
      object.setData(data_MasterInfoBean);
    }
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final MasterTopView object, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * The listener runs before the during-bind check, so a listener that changes the model is
   * caught.
   */
  @Override
  public void handlePostBind(final MasterTopView object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Like every setter here, this calls onMutation before the write; only whether a listener is
   * present counts in equals and hashCode.
   */
  @Override
  public MasterTopViewModel_ onBind(OnModelBoundListener<MasterTopViewModel_, MasterTopView> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The listener runs after the base class's unbind.
   */
  @Override
  public void unbind(MasterTopView object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public MasterTopViewModel_ onUnbind(OnModelUnboundListener<MasterTopViewModel_, MasterTopView> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The listener hears the new state before the base class does.
   */
  @Override
  public void onVisibilityStateChanged(int visibilityState, final MasterTopView object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public MasterTopViewModel_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<MasterTopViewModel_, MasterTopView> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final MasterTopView object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public MasterTopViewModel_ onVisibilityChanged(OnModelVisibilityChangedListener<MasterTopViewModel_, MasterTopView> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Sets the bit, then calls onMutation and stores the bean; the BitSet is not part of equals, so
   * models differ by the bean itself, compared with its own equals.
   */
  @Override
  public MasterTopViewModel_ data(MasterInfoBean data) {
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    this.data_MasterInfoBean = data;
    return this;
  }

  /**
   * Returns null both when data was never set and after data(null); only bind's bit check tells
   * those apart.
   */
  public MasterInfoBean data() {
    return data_MasterInfoBean;
  }

  /**
   * This and the following id and display overrides only call the base and return this class, so a
   * chain can go on to data and the listener setters.
   */
  @Override
  public MasterTopViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public MasterTopViewModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public MasterTopViewModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public MasterTopViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public MasterTopViewModel_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public MasterTopViewModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public MasterTopViewModel_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public MasterTopViewModel_ show() {
    super.show();
    return this;
  }

  @Override
  public MasterTopViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public MasterTopViewModel_ hide() {
    super.hide();
    return this;
  }

  /**
   * Clears the listener slots, the assigned bit and the bean, then the base state; afterwards bind
   * skips setData until data is called again.
   */
  @Override
  public MasterTopViewModel_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    this.data_MasterInfoBean = null;
    super.reset();
    return this;
  }

  /**
   * True only for another MasterTopViewModel_ with equal base state, the same filled listener
   * slots and an equal bean, where two nulls count as equal.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof MasterTopViewModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    MasterTopViewModel_ that = (MasterTopViewModel_) o;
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
    if (data_MasterInfoBean != null ? !data_MasterInfoBean.equals(that.data_MasterInfoBean) : that.data_MasterInfoBean != null) {
      return false;
    }
    return true;
  }

  /**
   * With base hash h, no listeners and null data, the result is 31^5·h, since each empty slot and
   * the null bean add 0.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (data_MasterInfoBean != null ? data_MasterInfoBean.hashCode() : 0);
    return result;
  }

  /**
   * Prints the bean through its own toString, then the base description.
   */
  @Override
  public String toString() {
    return "MasterTopViewModel_{" +
        "data_MasterInfoBean=" + data_MasterInfoBean +
        "}" + super.toString();
  }

  /**
   * Always takes the whole row: in a 3-span grid this returns 3 whatever the position or item
   * count.
   */
  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    return totalSpanCount;
  }
}
