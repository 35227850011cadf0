/*
 * Defines the chained setters for the master list item model, and each call returns the builder so
 * configuration reads as one expression. MasterListItemView_ implements it and returns its own
 * type. The listener types are tied to MasterListItemView_ and MasterListItemView.Holder.
 */
package com.lorraro.providence.epoxy.view.master;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.lorraro.providence.entity.MasterListBean;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface MasterListItemViewBuilder {
  MasterListItemViewBuilder id(long id);

  MasterListItemViewBuilder id(long id1, long id2);

  MasterListItemViewBuilder id(CharSequence key);

  MasterListItemViewBuilder id(CharSequence key, CharSequence... otherKeys);

  MasterListItemViewBuilder id(Number... ids);

  MasterListItemViewBuilder id(CharSequence key, long id);

  MasterListItemViewBuilder layout(int layoutRes);

  MasterListItemViewBuilder itemBean(MasterListBean.ListBean itemBean);

  /**
   * click and clicks take the same Kotlin function shape, a callback that gets a String and
   * returns Unit. The model compares them only by whether they are set.
   */
  MasterListItemViewBuilder click(Function1<? super String, Unit> click);

  MasterListItemViewBuilder clicks(Function1<? super String, Unit> clicks);

  /**
   * The setter keeps the capitalized name DisabilityPrompt, and callers must use that exact name.
   */
  MasterListItemViewBuilder DisabilityPrompt(String DisabilityPrompt);

  MasterListItemViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  MasterListItemViewBuilder onBind(OnModelBoundListener<MasterListItemView_, MasterListItemView.Holder> listener);

  MasterListItemViewBuilder onUnbind(OnModelUnboundListener<MasterListItemView_, MasterListItemView.Holder> listener);

  MasterListItemViewBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<MasterListItemView_, MasterListItemView.Holder> listener);

  MasterListItemViewBuilder onVisibilityChanged(OnModelVisibilityChangedListener<MasterListItemView_, MasterListItemView.Holder> listener);
}
