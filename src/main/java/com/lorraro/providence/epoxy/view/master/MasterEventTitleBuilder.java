/*
 * Declares the chainable setters for the event-title row model. Every method returns the builder
 * so calls can be strung together, and MasterEventTitle_ implements each one by forwarding to
 * EpoxyModel and returning itself. The id overloads set Epoxy's item id, layout replaces the
 * default row layout, and the four listener setters take callbacks typed to MasterEventTitle_ and
 * its nested EmptyHolder.
 */
package com.lorraro.providence.epoxy.view.master;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public interface MasterEventTitleBuilder {
  MasterEventTitleBuilder id(long id);

  MasterEventTitleBuilder id(long id1, long id2);

  MasterEventTitleBuilder id(CharSequence key);

  MasterEventTitleBuilder id(CharSequence key, CharSequence... otherKeys);

  MasterEventTitleBuilder id(Number... ids);

  MasterEventTitleBuilder id(CharSequence key, long id);

  MasterEventTitleBuilder layout(int layoutRes);

  MasterEventTitleBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  MasterEventTitleBuilder onBind(OnModelBoundListener<MasterEventTitle_, MasterEventTitle.EmptyHolder> listener);

  MasterEventTitleBuilder onUnbind(OnModelUnboundListener<MasterEventTitle_, MasterEventTitle.EmptyHolder> listener);

  MasterEventTitleBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<MasterEventTitle_, MasterEventTitle.EmptyHolder> listener);

  MasterEventTitleBuilder onVisibilityChanged(OnModelVisibilityChangedListener<MasterEventTitle_, MasterEventTitle.EmptyHolder> listener);
}
