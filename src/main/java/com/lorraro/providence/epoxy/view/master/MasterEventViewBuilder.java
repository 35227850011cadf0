/*
 * Declares the chainable setters for the event row model that MasterEventView_ implements, each
 * returning the builder for further calls. Besides id, layout, span size and the four bind and
 * visibility listener setters, it exposes time, content and showLine. These are the three values
 * the row displays, and they decide whether two event models are equal.
 */
package com.lorraro.providence.epoxy.view.master;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public interface MasterEventViewBuilder {
  MasterEventViewBuilder id(long id);

  MasterEventViewBuilder id(long id1, long id2);

  MasterEventViewBuilder id(CharSequence key);

  MasterEventViewBuilder id(CharSequence key, CharSequence... otherKeys);

  MasterEventViewBuilder id(Number... ids);

  MasterEventViewBuilder id(CharSequence key, long id);

  MasterEventViewBuilder layout(int layoutRes);

  MasterEventViewBuilder time(String time);

  MasterEventViewBuilder content(String content);

  /**
   * showLine is a plain boolean, so unlike time and content it can never be null.
   */
  MasterEventViewBuilder showLine(boolean showLine);

  MasterEventViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  MasterEventViewBuilder onBind(OnModelBoundListener<MasterEventView_, MasterEventView.Holder> listener);

  MasterEventViewBuilder onUnbind(OnModelUnboundListener<MasterEventView_, MasterEventView.Holder> listener);

  MasterEventViewBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<MasterEventView_, MasterEventView.Holder> listener);

  MasterEventViewBuilder onVisibilityChanged(OnModelVisibilityChangedListener<MasterEventView_, MasterEventView.Holder> listener);
}
