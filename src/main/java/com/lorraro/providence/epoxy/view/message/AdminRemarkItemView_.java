/*
 * Makes AdminRemarkItemView a chainable Epoxy model whose row state is the bean, two boolean flags
 * and two callbacks. Each setter calls onMutation and stores through the parent's setter. bean,
 * checkedBoxListener and myBlock are read through fields, while the flags are read through
 * getters. equals and hashCode compare bean and both flags by value, but the callbacks and the
 * four listener slots only by presence. Epoxy diffs rows on this equality and runs its add-time
 * check on this hash. reset nulls the listener slots and the three object fields before
 * EpoxyModel's reset.
 */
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
import com.lorraro.providence.util.AdminRemarkRealm;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class AdminRemarkItemView_ extends AdminRemarkItemView implements GeneratedModel<AdminRemarkItemView.Holder>, AdminRemarkItemViewBuilder {
  /**
   * Set only through the on* builder calls; null means no callback.
   */
  private OnModelBoundListener<AdminRemarkItemView_, AdminRemarkItemView.Holder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<AdminRemarkItemView_, AdminRemarkItemView.Holder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<AdminRemarkItemView_, AdminRemarkItemView.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<AdminRemarkItemView_, AdminRemarkItemView.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // With debug validation, the hash at add time is recorded here. The pre-bind and post-bind
    // checks compare against it.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final AdminRemarkItemView.Holder object, final int position) {
    // Fails with this message if anything that feeds hashCode, such as checked or
    // batchDeletionMode, changed after addTo.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final AdminRemarkItemView.Holder object, int position) {
    // The bound listener sees the holder after bind. The check below catches a listener that
    // changed this model, for example by calling checked(...).
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public AdminRemarkItemView_ onBind(OnModelBoundListener<AdminRemarkItemView_, AdminRemarkItemView.Holder> listener) {
    // Once the model is in a controller, onMutation lets Epoxy refuse the change.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(AdminRemarkItemView.Holder object) {
    // The parent's unbind runs before the unbound listener, if one is set.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public AdminRemarkItemView_ onUnbind(OnModelUnboundListener<AdminRemarkItemView_, AdminRemarkItemView.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final AdminRemarkItemView.Holder object) {
    // The listener is told first, then the parent's handler runs.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public AdminRemarkItemView_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<AdminRemarkItemView_, AdminRemarkItemView.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final AdminRemarkItemView.Holder object) {
    // The visibility numbers reach the listener and then the parent unchanged.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public AdminRemarkItemView_ onVisibilityChanged(OnModelVisibilityChangedListener<AdminRemarkItemView_, AdminRemarkItemView.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public AdminRemarkItemView_ bean(AdminRemarkRealm bean) {
    // bean is compared with equals, so an equal AdminRemarkRealm passed again does not make the
    // row differ.
    onMutation();
    super.setBean(bean);
    return this;
  }

  public AdminRemarkRealm bean() {
    // Reads the parent's field directly, without the parent's getter.
    return super.bean;
  }

  @Override
  public AdminRemarkItemView_ checkedBoxListener(Function2<? super Boolean, ? super AdminRemarkRealm, Unit> checkedBoxListener) {
    onMutation();
    // Only presence counts in equals and hashCode. Replacing the lambda does not make the row
    // differ.
    super.setCheckedBoxListener(checkedBoxListener);
    return this;
  }

  public Function2<? super Boolean, ? super AdminRemarkRealm, Unit> checkedBoxListener() {
    return super.checkedBoxListener;
  }

  @Override
  public AdminRemarkItemView_ batchDeletionMode(boolean batchDeletionMode) {
    onMutation();
    // A toggled batchDeletionMode changes both equals and hashCode, so Epoxy rebinds the row.
    super.setBatchDeletionMode(batchDeletionMode);
    return this;
  }

  public boolean batchDeletionMode() {
    return super.getBatchDeletionMode();
  }

  @Override
  public AdminRemarkItemView_ checked(boolean checked) {
    onMutation();
    // checked also feeds equals and hashCode. A new value makes the model differ from the one
    // Epoxy last bound.
    super.setChecked(checked);
    return this;
  }

  public boolean checked() {
    return super.getChecked();
  }

  @Override
  public AdminRemarkItemView_ myBlock(Function2<? super Integer, ? super AdminRemarkRealm, Unit> myBlock) {
    onMutation();
    // Only presence is compared, as with checkedBoxListener.
    super.setMyBlock(myBlock);
    return this;
  }

  public Function2<? super Integer, ? super AdminRemarkRealm, Unit> myBlock() {
    return super.myBlock;
  }

  @Override
  public AdminRemarkItemView_ id(long id) {
    // Each override calls EpoxyModel and returns this as AdminRemarkItemView_, so the chain can
    // continue with row setters.
    super.id(id);
    return this;
  }

  @Override
  public AdminRemarkItemView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public AdminRemarkItemView_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public AdminRemarkItemView_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public AdminRemarkItemView_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public AdminRemarkItemView_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public AdminRemarkItemView_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public AdminRemarkItemView_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public AdminRemarkItemView_ show() {
    super.show();
    return this;
  }

  @Override
  public AdminRemarkItemView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public AdminRemarkItemView_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected AdminRemarkItemView.Holder createNewHolder(ViewParent parent) {
    // parent is unused; a fresh Holder is made for each new view.
    return new AdminRemarkItemView.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    // Used when layout() was not called on this model.
    return R.layout.admin_remark_list_cell;
  }

  @Override
  public AdminRemarkItemView_ reset() {
    // The listener slots are cleared first.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    // The three object fields are cleared next. batchDeletionMode and checked are not touched
    // here, before EpoxyModel's own reset runs.
    super.bean = null;
    super.checkedBoxListener = null;
    super.myBlock = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof AdminRemarkItemView_)) {
      return false;
    }
    // EpoxyModel's own fields must match first.
    if (!super.equals(o)) {
      return false;
    }
    AdminRemarkItemView_ that = (AdminRemarkItemView_) o;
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
    // Null-aware compare: two null beans are equal, but one null and one set bean are not.
    if (bean != null ? !bean.equals(that.bean) : that.bean != null) {
      return false;
    }
    if ((checkedBoxListener == null) != (that.checkedBoxListener == null)) {
      return false;
    }
    // The flags are compared by value. Two rows differing only in checked are unequal.
    if (getBatchDeletionMode() != that.getBatchDeletionMode()) {
      return false;
    }
    if (getChecked() != that.getChecked()) {
      return false;
    }
    if ((myBlock == null) != (that.myBlock == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Term order matches equals, with a multiply by 31 per term. Example: with all else the same,
    // checked = true gives a hash exactly 31 higher than checked = false (mod 2^32), because only
    // the myBlock term follows it.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (bean != null ? bean.hashCode() : 0);
    result = 31 * result + (checkedBoxListener != null ? 1 : 0);
    result = 31 * result + (getBatchDeletionMode() ? 1 : 0);
    result = 31 * result + (getChecked() ? 1 : 0);
    result = 31 * result + (myBlock != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints bean and both flags. The callbacks and listeners are left out, and EpoxyModel's own
    // text is appended.
    return "AdminRemarkItemView_{" +
        "bean=" + bean +
        ", batchDeletionMode=" + getBatchDeletionMode() +
        ", checked=" + getChecked() +
        "}" + super.toString();
  }
}
