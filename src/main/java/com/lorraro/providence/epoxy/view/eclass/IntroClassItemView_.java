/*
 * Concrete Epoxy model for the introduction text row: it keeps four optional lifecycle listeners
 * next to the inherited bean, and every setter calls onMutation() first so Epoxy can reject
 * changes made after the model joined a controller. addTo records the model's state, handlePreBind
 * and handlePostBind check that the state has not moved since then, and the lifecycle overrides
 * forward bind, unbind and visibility events to whichever listeners are set. equals and hashCode
 * count the bean by value but each listener only by whether it is set, and these are what the
 * change check and Epoxy's diffing compare.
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
import com.lorraro.providence.entity.OnLineVideoBean;

public class IntroClassItemView_ extends IntroClassItemView implements GeneratedModel<IntroClassItemView.Holder>, IntroClassItemViewBuilder {
  /**
   * Each listener stays null until its setter is called; null means the matching event is skipped.
   */
  private OnModelBoundListener<IntroClassItemView_, IntroClassItemView.Holder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<IntroClassItemView_, IntroClassItemView.Holder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<IntroClassItemView_, IntroClassItemView.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<IntroClassItemView_, IntroClassItemView.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Runs after super.addTo and keeps the state that the later
    // validateStateHasNotChangedSinceAdded calls compare against, so a setter called after this
    // point is reported.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final IntroClassItemView.Holder object, final int position) {
    // Runs before the holder is filled, catching changes made between adding and binding.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final IntroClassItemView.Holder object, int position) {
    // The bound listener runs before the check, so a listener that changes the model during
    // binding is reported with the during-bind message.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public IntroClassItemView_ onBind(OnModelBoundListener<IntroClassItemView_, IntroClassItemView.Holder> listener) {
    // onMutation() comes before the assignment, so a rejected late change never reaches the field.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(IntroClassItemView.Holder object) {
    // The base unbind runs first and the listener is told afterwards.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public IntroClassItemView_ onUnbind(OnModelUnboundListener<IntroClassItemView_, IntroClassItemView.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final IntroClassItemView.Holder object) {
    // Unlike unbind, visibility listeners run before the base handling.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public IntroClassItemView_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<IntroClassItemView_, IntroClassItemView.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final IntroClassItemView.Holder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public IntroClassItemView_ onVisibilityChanged(OnModelVisibilityChangedListener<IntroClassItemView_, IntroClassItemView.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public IntroClassItemView_ bean(OnLineVideoBean bean) {
    // The bean goes through the property setter only after onMutation(); bind later reads that
    // same property.
    onMutation();
    super.setBean(bean);
    return this;
  }

  public OnLineVideoBean bean() {
    return super.getBean();
  }

  /**
   * The id overloads only delegate and return this typed as IntroClassItemView_, so a chain can
   * still reach bean and the listener setters.
   */
  @Override
  public IntroClassItemView_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public IntroClassItemView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public IntroClassItemView_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public IntroClassItemView_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public IntroClassItemView_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public IntroClassItemView_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  /**
   * Replaces the default layout for this model only; the Holder still looks up R.id.content, so a
   * replacement layout needs a view with that id.
   */
  @Override
  public IntroClassItemView_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public IntroClassItemView_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public IntroClassItemView_ show() {
    super.show();
    return this;
  }

  @Override
  public IntroClassItemView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public IntroClassItemView_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected IntroClassItemView.Holder createNewHolder(ViewParent parent) {
    // Each created view gets its own Holder, whose bindView fills content before bind reads it.
    return new IntroClassItemView.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    // Same layout as the @EpoxyModelClass annotation on IntroClassItemView; used unless
    // layout(...) sets another.
    return R.layout.item_intro_class_epoxy;
  }

  @Override
  public IntroClassItemView_ reset() {
    // Only the four listeners are cleared here; super.reset() then handles the inherited Epoxy
    // settings.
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
    if (!(o instanceof IntroClassItemView_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    IntroClassItemView_ that = (IntroClassItemView_) o;
    // Listeners compare by presence only: two models whose bound listeners are different lambda
    // instances still count as equal.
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
    // The bean is compared with its own equals; null matches only null.
    if (getBean() != null ? !getBean().equals(that.getBean()) : that.getBean() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Worked case: with super.hashCode() of 0, only a bound listener set and a null bean, the
    // steps give 1, 31, 961, 29791 and finally 923521; larger values wrap silently in int
    // arithmetic.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (getBean() != null ? getBean().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints only the bean, followed by the inherited description.
    return "IntroClassItemView_{" +
        "bean=" + getBean() +
        "}" + super.toString();
  }
}
