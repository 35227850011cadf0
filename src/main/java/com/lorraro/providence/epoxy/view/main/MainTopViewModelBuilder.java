/*
 * Declares the chained setters for the MainTopView entry, which MainTopViewModel_ implements. Each
 * call returns the builder so values, id and listeners can be set in one expression. Listener
 * types name MainTopViewModel_ and MainTopView, so a callback gets them directly.
 */
package com.lorraro.providence.epoxy.view.main;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface MainTopViewModelBuilder {
  MainTopViewModelBuilder id(long id);

  MainTopViewModelBuilder id(long id1, long id2);

  MainTopViewModelBuilder id(CharSequence key);

  MainTopViewModelBuilder id(CharSequence key, CharSequence... otherKeys);

  MainTopViewModelBuilder id(Number... ids);

  MainTopViewModelBuilder id(CharSequence key, long id);

  /**
   * The int is passed unchanged to MainTopView.setIcon when bound; title and resume likewise go to
   * setTitle and setResume.
   */
  MainTopViewModelBuilder icon(int icon);

  MainTopViewModelBuilder title(CharSequence title);

  MainTopViewModelBuilder resume(CharSequence resume);

  /**
   * Takes no argument, unlike the top-menu callback, which is handed the tapped bean.
   */
  MainTopViewModelBuilder onClickListener(Function0<Unit> onClickListener);

  MainTopViewModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  MainTopViewModelBuilder onBind(OnModelBoundListener<MainTopViewModel_, MainTopView> listener);

  MainTopViewModelBuilder onUnbind(OnModelUnboundListener<MainTopViewModel_, MainTopView> listener);

  MainTopViewModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<MainTopViewModel_, MainTopView> listener);

  MainTopViewModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<MainTopViewModel_, MainTopView> listener);
}
