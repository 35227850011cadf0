package com.lorraro.providence.epoxy.view.master;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

/**
 * Chainable setters for the MasterTimeOverItemView_ model. Each method returns the builder, so a
 * controller can configure the model in one expression before adding it.
 */
public interface MasterTimeOverItemViewBuilder {
  /**
   * @param id The id for this model.
   */
  MasterTimeOverItemViewBuilder id(long id);

  /**
   * @param id1 First number used to generate an id for this model.
   * @param id2 Second number used to generate an id for this model.
   */
  MasterTimeOverItemViewBuilder id(long id1, long id2);

  /**
   * @param key Key used to generate an id for this model.
   */
  MasterTimeOverItemViewBuilder id(CharSequence key);

  /**
   * @param key Key used to generate an id for this model.
   * @param otherKeys Further keys used to generate an id for this model.
   */
  MasterTimeOverItemViewBuilder id(CharSequence key, CharSequence... otherKeys);

  /**
   * @param ids Numbers used to generate an id for this model.
   */
  MasterTimeOverItemViewBuilder id(Number... ids);

  /**
   * @param key A key used to generate an id for this model.
   * @param id An id number used to generate an id for this model.
   */
  MasterTimeOverItemViewBuilder id(CharSequence key, long id);

  /**
   * Set a layout to create a view from.
   */
  MasterTimeOverItemViewBuilder layout(int layoutRes);

  /**
   * The content text is stored on the model, and no default is given here.
   */
  MasterTimeOverItemViewBuilder content(String content);

  /**
   * Set a callback to find how many spans this model takes up.
   */
  MasterTimeOverItemViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

  /**
   * Listeners are typed on the model and its MasterTimeOverItemView.Holder, so they receive the
   * holder rather than a bare view.
   */
  MasterTimeOverItemViewBuilder onBind(
      OnModelBoundListener<MasterTimeOverItemView_, MasterTimeOverItemView.Holder> listener);

  MasterTimeOverItemViewBuilder onUnbind(
      OnModelUnboundListener<MasterTimeOverItemView_, MasterTimeOverItemView.Holder> listener);

  MasterTimeOverItemViewBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<MasterTimeOverItemView_, MasterTimeOverItemView.Holder> listener);

  MasterTimeOverItemViewBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<MasterTimeOverItemView_, MasterTimeOverItemView.Holder> listener);
}
