/*
 * Defines the chained setters for the introduce-section model. Each call returns the builder, so
 * the id, layout, content and listener settings can be strung together in one expression.
 * MasterIntroduceView_ implements it and narrows every return type to itself. The listener types
 * are tied to MasterIntroduceView_ and Holder, so callbacks receive the concrete model.
 */
package com.lorraro.providence.epoxy.view.master;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public interface MasterIntroduceViewBuilder {
  MasterIntroduceViewBuilder id(long id);

  MasterIntroduceViewBuilder id(long id1, long id2);

  MasterIntroduceViewBuilder id(CharSequence key);

  MasterIntroduceViewBuilder id(CharSequence key, CharSequence... otherKeys);

  MasterIntroduceViewBuilder id(Number... ids);

  MasterIntroduceViewBuilder id(CharSequence key, long id);

  MasterIntroduceViewBuilder layout(int layoutRes);

  /**
   * resume, idImg and vcrUrl are the three strings that MasterIntroduceView_ compares in equals
   * and hashCode.
   */
  MasterIntroduceViewBuilder resume(String resume);

  MasterIntroduceViewBuilder idImg(String idImg);

  MasterIntroduceViewBuilder vcrUrl(String vcrUrl);

  MasterIntroduceViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  MasterIntroduceViewBuilder onBind(OnModelBoundListener<MasterIntroduceView_, Holder> listener);

  MasterIntroduceViewBuilder onUnbind(OnModelUnboundListener<MasterIntroduceView_, Holder> listener);

  MasterIntroduceViewBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<MasterIntroduceView_, Holder> listener);

  MasterIntroduceViewBuilder onVisibilityChanged(OnModelVisibilityChangedListener<MasterIntroduceView_, Holder> listener);
}
