/*
 * Lists the chainable setters available inside the imagesItemView block, with ImagesItemView_ as
 * the implementation. Unlike the tab model, this builder keeps layout(int), because the item is
 * inflated from a layout resource. Its own attributes are imageUrl and myBlock.
 */
package com.lorraro.providence.epoxy.view.eclass;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface ImagesItemViewBuilder {
  ImagesItemViewBuilder id(long id);

  ImagesItemViewBuilder id(long id1, long id2);

  ImagesItemViewBuilder id(CharSequence key);

  ImagesItemViewBuilder id(CharSequence key, CharSequence... otherKeys);

  ImagesItemViewBuilder id(Number... ids);

  ImagesItemViewBuilder id(CharSequence key, long id);

  /**
   * Replaces the layout inflated for this model. The default is item_images_epoxy.
   */
  ImagesItemViewBuilder layout(int layoutRes);

  ImagesItemViewBuilder imageUrl(String imageUrl);

  /**
   * From Java, the lambda receives the url and must return Unit.INSTANCE.
   */
  ImagesItemViewBuilder myBlock(Function1<? super String, Unit> myBlock);

  ImagesItemViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  ImagesItemViewBuilder onBind(OnModelBoundListener<ImagesItemView_, ImagesItemView.Holder> listener);

  ImagesItemViewBuilder onUnbind(OnModelUnboundListener<ImagesItemView_, ImagesItemView.Holder> listener);

  ImagesItemViewBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<ImagesItemView_, ImagesItemView.Holder> listener);

  ImagesItemViewBuilder onVisibilityChanged(OnModelVisibilityChangedListener<ImagesItemView_, ImagesItemView.Holder> listener);
}
