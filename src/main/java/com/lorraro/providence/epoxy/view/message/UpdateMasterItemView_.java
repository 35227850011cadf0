/*
 * Adds the behaviour Epoxy calls on UpdateMasterItemView: chainable setters that report each
 * mutation, four optional listeners, holder creation, and equals and hashCode over every
 * attribute. Epoxy's diff uses equals to find changed rows. The debug checks compare the hashCode
 * taken at addTo with its value before and after bind. Setters must therefore all run before
 * addTo; bind then runs between handlePreBind and handlePostBind.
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
import com.lorraro.providence.entity.UpdateMasterBean;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class UpdateMasterItemView_ extends UpdateMasterItemView implements GeneratedModel<UpdateMasterItemView.Holder>, UpdateMasterItemViewBuilder {
  /**
   * A null listener means the matching callback is skipped; equals and hashCode count only whether
   * each listener is set.
   */
  private OnModelBoundListener<UpdateMasterItemView_, UpdateMasterItemView.Holder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<UpdateMasterItemView_, UpdateMasterItemView.Holder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<UpdateMasterItemView_, UpdateMasterItemView.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<UpdateMasterItemView_, UpdateMasterItemView.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * super.addTo hands the model to the controller; addWithDebugValidation then records its state,
   * which the validate calls below compare against.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * Runs just before bind and reports if a hashed attribute, such as the bean or showLine, changed
   * after the model was added.
   */
  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final UpdateMasterItemView.Holder object, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * The bound listener runs after bind has filled the holder, and the check comes after it, so a
   * change made by bind or by the listener is reported too.
   */
  @Override
  public void handlePostBind(final UpdateMasterItemView.Holder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * onMutation is Epoxy's guard against changing a model that a controller already holds; each
   * setter calls it before storing the value.
   */
  @Override
  public UpdateMasterItemView_ onBind(OnModelBoundListener<UpdateMasterItemView_, UpdateMasterItemView.Holder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The base unbind runs first, so the listener sees the holder as unbind left it.
   */
  @Override
  public void unbind(UpdateMasterItemView.Holder object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public UpdateMasterItemView_ onUnbind(OnModelUnboundListener<UpdateMasterItemView_, UpdateMasterItemView.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final UpdateMasterItemView.Holder object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public UpdateMasterItemView_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<UpdateMasterItemView_, UpdateMasterItemView.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final UpdateMasterItemView.Holder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public UpdateMasterItemView_ onVisibilityChanged(OnModelVisibilityChangedListener<UpdateMasterItemView_, UpdateMasterItemView.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Stores the value through the Kotlin setter, whose parameter is non-null, so a null bean from
   * Java is rejected there. reset is how the bean is cleared.
   */
  @Override
  public UpdateMasterItemView_ updateMasterBean(UpdateMasterBean updateMasterBean) {
    onMutation();
    super.setUpdateMasterBean(updateMasterBean);
    return this;
  }

  /**
   * Reads the field directly, so an unset bean comes back as null instead of the exception that
   * the Kotlin getter throws for an unset lateinit property.
   */
  public UpdateMasterBean updateMasterBean() {
    return super.updateMasterBean;
  }

  @Override
  public UpdateMasterItemView_ showLine(boolean showLine) {
    onMutation();
    super.setShowLine(showLine);
    return this;
  }

  public boolean showLine() {
    return super.getShowLine();
  }

  @Override
  public UpdateMasterItemView_ myBlock(Function1<? super UpdateMasterBean, Unit> myBlock) {
    onMutation();
    super.setMyBlock(myBlock);
    return this;
  }

  public Function1<? super UpdateMasterBean, Unit> myBlock() {
    return super.getMyBlock();
  }

  @Override
  public UpdateMasterItemView_ myBlocks(Function1<? super UpdateMasterBean, Unit> myBlocks) {
    onMutation();
    super.setMyBlocks(myBlocks);
    return this;
  }

  public Function1<? super UpdateMasterBean, Unit> myBlocks() {
    return super.getMyBlocks();
  }

  /**
   * The id, layout and visibility overloads only narrow the return type so that a chain keeps
   * UpdateMasterItemView_; EpoxyModel does the work.
   */
  @Override
  public UpdateMasterItemView_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public UpdateMasterItemView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public UpdateMasterItemView_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public UpdateMasterItemView_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public UpdateMasterItemView_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public UpdateMasterItemView_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public UpdateMasterItemView_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public UpdateMasterItemView_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public UpdateMasterItemView_ show() {
    super.show();
    return this;
  }

  @Override
  public UpdateMasterItemView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public UpdateMasterItemView_ hide() {
    super.hide();
    return this;
  }

  /**
   * Returns a new, empty holder; Epoxy fills it through Holder.bindView once the view is inflated.
   */
  @Override
  protected UpdateMasterItemView.Holder createNewHolder(ViewParent parent) {
    return new UpdateMasterItemView.Holder();
  }

  /**
   * This is the same layout as in the annotation, and it is used whenever layout was never called.
   */
  @Override
  protected int getDefaultLayout() {
    return R.layout.item_update_master;
  }

  /**
   * Clears the listeners and the bean before the base reset, while showLine and both callbacks
   * keep their values. With the field null, the isInitialized check in bind treats the bean as
   * unset and bind returns early until a new bean is given.
   */
  @Override
  public UpdateMasterItemView_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    super.updateMasterBean = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof UpdateMasterItemView_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    UpdateMasterItemView_ that = (UpdateMasterItemView_) o;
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
    // Two null beans are equal and a null bean never equals a non-null one; otherwise
    // UpdateMasterBean.equals decides.
    if (updateMasterBean != null ? !updateMasterBean.equals(that.updateMasterBean) : that.updateMasterBean != null) {
      return false;
    }
    if (getShowLine() != that.getShowLine()) {
      return false;
    }
    // Lambdas count only by presence, in line with DoNotHash: a model whose myBlock is swapped for
    // another non-null lambda still equals the old model.
    if ((getMyBlock() == null) != (that.getMyBlock() == null)) {
      return false;
    }
    if ((getMyBlocks() == null) != (that.getMyBlocks() == null)) {
      return false;
    }
    return true;
  }

  /**
   * Folds the attributes with 31 in the same order as equals, so equal models hash alike. With
   * base hash h, no listeners, a null bean, showLine true, myBlock set and myBlocks null, the
   * steps give 31⁸h + 992. With showLine false they give 31⁸h + 31, with int overflow wrapping in
   * both cases.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (updateMasterBean != null ? updateMasterBean.hashCode() : 0);
    result = 31 * result + (getShowLine() ? 1 : 0);
    result = 31 * result + (getMyBlock() != null ? 1 : 0);
    result = 31 * result + (getMyBlocks() != null ? 1 : 0);
    return result;
  }

  /**
   * The callbacks and listeners are left out of the text, and the base model's text follows the
   * closing brace.
   */
  @Override
  public String toString() {
    return "UpdateMasterItemView_{" +
        "updateMasterBean=" + updateMasterBean +
        ", showLine=" + getShowLine() +
        "}" + super.toString();
  }
}
