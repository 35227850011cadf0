/*
 * Lists the setters that a Kotlin logItemView block can call on a LogItemView_ before it is added
 * to a controller. Each setter returns the builder so that calls chain, and LogItemView_ provides
 * them all.
 */
package com.lorraro.providence.epoxy.view.mine;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.lorraro.providence.entity.LogBean;

public interface LogItemViewBuilder {
  LogItemViewBuilder id(long id);

  LogItemViewBuilder id(long id1, long id2);

  LogItemViewBuilder id(CharSequence key);

  LogItemViewBuilder id(CharSequence key, CharSequence... otherKeys);

  LogItemViewBuilder id(Number... ids);

  LogItemViewBuilder id(CharSequence key, long id);

  LogItemViewBuilder layout(int layoutRes);

  /**
   * Nothing is shown until this is set, because bind returns early without a bean.
   */
  LogItemViewBuilder bean(LogBean bean);

  /**
   * Only 2 changes which bean fields an entry row shows; all other values behave alike.
   */
  LogItemViewBuilder type(int type);

  LogItemViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  LogItemViewBuilder onBind(OnModelBoundListener<LogItemView_, LogItemView.Holder> listener);

  LogItemViewBuilder onUnbind(OnModelUnboundListener<LogItemView_, LogItemView.Holder> listener);

  LogItemViewBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<LogItemView_, LogItemView.Holder> listener);

  LogItemViewBuilder onVisibilityChanged(OnModelVisibilityChangedListener<LogItemView_, LogItemView.Holder> listener);
}
