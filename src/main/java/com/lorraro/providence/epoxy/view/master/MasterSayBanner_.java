/*
 * Adds chained setters, lifecycle listeners and Epoxy mutation checks on top of MasterSayBanner,
 * where Holder and the banner list are defined. A controller sets banner through the builder
 * methods and addTo records the model. The adapter then creates a Holder, inflates
 * master_say_epoxy unless another layout was set, and binds. The banner list lives in the parent
 * through setBanner and getBanner, so this class stores only the four listeners. Equality on that
 * list decides when the banner row is rebound.
 */
package com.lorraro.providence.epoxy.view.master;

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
import com.lorraro.providence.entity.SystemInfoBean;
import java.util.ArrayList;

public class MasterSayBanner_ extends MasterSayBanner implements GeneratedModel<MasterSayBanner.Holder>, MasterSayBannerBuilder {
  /**
   * Listener slots stay null until set, and each is invoked only when present.
   */
  private OnModelBoundListener<MasterSayBanner_, MasterSayBanner.Holder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<MasterSayBanner_, MasterSayBanner.Holder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<MasterSayBanner_, MasterSayBanner.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<MasterSayBanner_, MasterSayBanner.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    // Registers the model with the controller first, then lets the base model record its state for
    // the later validate calls.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final MasterSayBanner.Holder object, final int position) {
    // Fails if the banner or a listener was changed after addTo and before this bind.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final MasterSayBanner.Holder object, int position) {
    // The bound listener runs after the parent's bind has filled the holder.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    // Checked after the listener so mutations made inside it are caught.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public MasterSayBanner_ onBind(OnModelBoundListener<MasterSayBanner_, MasterSayBanner.Holder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(MasterSayBanner.Holder object) {
    // The unbound listener is notified only after the parent's unbind completes.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public MasterSayBanner_ onUnbind(OnModelUnboundListener<MasterSayBanner_, MasterSayBanner.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final MasterSayBanner.Holder object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      // The listener sees the visibility state before the base handling.
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public MasterSayBanner_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<MasterSayBanner_, MasterSayBanner.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final MasterSayBanner.Holder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      // Percentages and pixel sizes are forwarded unchanged before the base call.
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public MasterSayBanner_ onVisibilityChanged(OnModelVisibilityChangedListener<MasterSayBanner_, MasterSayBanner.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public MasterSayBanner_ banner(ArrayList<SystemInfoBean.BannerBean> banner) {
    // onMutation precedes setBanner so an edit after adding can be rejected. No attribute bit is
    // kept here; the value goes straight to the parent.
    onMutation();
    super.setBanner(banner);
    return this;
  }

  /**
   * Reads through getBanner with no mutation check.
   */
  public ArrayList<SystemInfoBean.BannerBean> banner() {
    return super.getBanner();
  }

  @Override
  public MasterSayBanner_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public MasterSayBanner_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public MasterSayBanner_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public MasterSayBanner_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public MasterSayBanner_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public MasterSayBanner_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public MasterSayBanner_ layout(int layoutRes) {
    // Overrides the default layout for this model; without it getDefaultLayout is used.
    super.layout(layoutRes);
    return this;
  }

  @Override
  public MasterSayBanner_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public MasterSayBanner_ show() {
    super.show();
    return this;
  }

  @Override
  public MasterSayBanner_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public MasterSayBanner_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected MasterSayBanner.Holder createNewHolder(ViewParent parent) {
    // Each created view receives its own empty Holder, which Epoxy then attaches to the inflated
    // layout.
    return new MasterSayBanner.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    // Default layout when layout(int) was not called.
    return R.layout.master_say_epoxy;
  }

  @Override
  public MasterSayBanner_ reset() {
    // Clears the listeners here and leaves the remaining state to super.reset.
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
    if (!(o instanceof MasterSayBanner_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    MasterSayBanner_ that = (MasterSayBanner_) o;
    // Listeners compare by presence only: two different non-null listeners still count as equal.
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
    // Null-safe comparison of the banner lists. It relies on BannerBean.equals for each element,
    // so two lists with equal beans in the same order make the models equal and no rebind follows.
    if (getBanner() != null ? !getBanner().equals(that.getBanner()) : that.getBanner() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Mirrors equals so equal models hash equally: listener presence adds 1 or 0, a null banner
    // list adds 0, and each step multiplies by 31.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (getBanner() != null ? getBanner().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints only the banner list, followed by the base description.
    return "MasterSayBanner_{" +
        "banner=" + getBanner() +
        "}" + super.toString();
  }
}
