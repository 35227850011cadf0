/*
 * Declares the chained setters for the share-row model, with listeners typed to ShareItemView_ and
 * ShareItemView.MyHolder. Each call returns the builder. Unlike MainTopViewModelBuilder it offers
 * layout(int), so a caller can replace the layout resource. The boolean setters and sBean match
 * the properties of the same names in ShareItemView.
 */
package com.lorraro.providence.epoxy.view.main;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.lorraro.providence.entity.MainBean;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public interface ShareItemViewBuilder {
  ShareItemViewBuilder id(long id);

  ShareItemViewBuilder id(long id1, long id2);

  ShareItemViewBuilder id(CharSequence key);

  ShareItemViewBuilder id(CharSequence key, CharSequence... otherKeys);

  ShareItemViewBuilder id(Number... ids);

  ShareItemViewBuilder id(CharSequence key, long id);

  ShareItemViewBuilder layout(int layoutRes);

  ShareItemViewBuilder needMasterLayout(boolean needMasterLayout);

  /**
   * Takes the three-string callback whose arguments line up with ShareItemView.click: type, DOID,
   * DPID.
   */
  ShareItemViewBuilder click(Function3<? super String, ? super String, ? super String, Unit> click);

  /**
   * Without this call ShareItemView.bind returns early and leaves the row as it was.
   */
  ShareItemViewBuilder sBean(MainBean.ShareBean sBean);

  ShareItemViewBuilder scroll(boolean scroll);

  ShareItemViewBuilder needHideCommentView(boolean needHideCommentView);

  ShareItemViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  ShareItemViewBuilder onBind(OnModelBoundListener<ShareItemView_, ShareItemView.MyHolder> listener);

  ShareItemViewBuilder onUnbind(OnModelUnboundListener<ShareItemView_, ShareItemView.MyHolder> listener);

  ShareItemViewBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<ShareItemView_, ShareItemView.MyHolder> listener);

  ShareItemViewBuilder onVisibilityChanged(OnModelVisibilityChangedListener<ShareItemView_, ShareItemView.MyHolder> listener);
}
