/*
 * Chaining contract for SpaceViewModel_, the receiver of the spaceView block. It covers ids,
 * height, colour, a span callback and lifecycle listeners. It has no layout method because the
 * model builds its view in code.
 */
package com.lorraro.providence.epoxy.view;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public interface SpaceViewModelBuilder {
  SpaceViewModelBuilder id(long id);

  SpaceViewModelBuilder id(long id1, long id2);

  SpaceViewModelBuilder id(CharSequence key);

  SpaceViewModelBuilder id(CharSequence key, CharSequence... otherKeys);

  SpaceViewModelBuilder id(Number... ids);

  SpaceViewModelBuilder id(CharSequence key, long id);

  /**
   * Stored as an int layout height, so the value is in pixels.
   */
  SpaceViewModelBuilder viewHeight(int viewHeight);

  SpaceViewModelBuilder color(int color);

  /**
   * Parsed with Color.parseColor, so "#FF0000" works and a string it cannot parse throws
   * IllegalArgumentException.
   */
  SpaceViewModelBuilder color(String color);

  SpaceViewModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  SpaceViewModelBuilder onBind(OnModelBoundListener<SpaceViewModel_, SpaceView> listener);

  SpaceViewModelBuilder onUnbind(OnModelUnboundListener<SpaceViewModel_, SpaceView> listener);

  SpaceViewModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<SpaceViewModel_, SpaceView> listener);

  SpaceViewModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<SpaceViewModel_, SpaceView> listener);
}
