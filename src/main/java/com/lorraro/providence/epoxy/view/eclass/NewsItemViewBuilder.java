/*
 * Declares the chainable setters used to build a news row. NewsItemView_ implements each one by
 * storing the value and returning itself. Set bean before the row is bound, since binding skips
 * the row without it.
 */
package com.lorraro.providence.epoxy.view.eclass;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.lorraro.providence.entity.NewsItemBean;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface NewsItemViewBuilder {
  NewsItemViewBuilder id(long id);

  NewsItemViewBuilder id(long id1, long id2);

  NewsItemViewBuilder id(CharSequence key);

  NewsItemViewBuilder id(CharSequence key, CharSequence... otherKeys);

  NewsItemViewBuilder id(Number... ids);

  NewsItemViewBuilder id(CharSequence key, long id);

  NewsItemViewBuilder layout(int layoutRes);

  /**
   * The entry whose picture, title, summary and read count the row shows.
   */
  NewsItemViewBuilder bean(NewsItemBean bean);

  /**
   * Receives the tapped entry. The model counts it only as set or unset, so swapping lambdas alone
   * does not cause a rebind.
   */
  NewsItemViewBuilder myBlock(Function1<? super NewsItemBean, Unit> myBlock);

  NewsItemViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  NewsItemViewBuilder onBind(OnModelBoundListener<NewsItemView_, NewsItemView.Holder> listener);

  NewsItemViewBuilder onUnbind(OnModelUnboundListener<NewsItemView_, NewsItemView.Holder> listener);

  NewsItemViewBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<NewsItemView_, NewsItemView.Holder> listener);

  NewsItemViewBuilder onVisibilityChanged(OnModelVisibilityChangedListener<NewsItemView_, NewsItemView.Holder> listener);
}
