/*
 * Declares the chained setter calls that configure one VipMasterListItemView row for an Epoxy
 * controller. Every call returns the builder, so the row data (itemBean, the click and clicks
 * callbacks, DisabilityPrompt) and Epoxy's id, layout, span and listener settings can be set in
 * one expression. VipMasterListItemView_ implements all of it.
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

public interface VipMasterListItemViewBuilder {
  /**
   * Every id overload sets the model's Epoxy id, which Epoxy uses to match this row across
   * rebuilds of the list.
   */
  VipMasterListItemViewBuilder id(long id);

  VipMasterListItemViewBuilder id(long id1, long id2);

  VipMasterListItemViewBuilder id(CharSequence key);

  VipMasterListItemViewBuilder id(CharSequence key, CharSequence... otherKeys);

  VipMasterListItemViewBuilder id(Number... ids);

  VipMasterListItemViewBuilder id(CharSequence key, long id);

  VipMasterListItemViewBuilder layout(int layoutRes);

  VipMasterListItemViewBuilder itemBean(MasterListBean.ListBean itemBean);

  VipMasterListItemViewBuilder click(Function1<? super String, Unit> click);

  VipMasterListItemViewBuilder clicks(Function1<? super String, Unit> clicks);

  VipMasterListItemViewBuilder DisabilityPrompt(String DisabilityPrompt);

  VipMasterListItemViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  /**
   * The four listener types are tied to VipMasterListItemView_ and its Holder, so a callback gets
   * the concrete model and its holder without a cast.
   */
  VipMasterListItemViewBuilder onBind(OnModelBoundListener<VipMasterListItemView_, VipMasterListItemView.Holder> listener);

  VipMasterListItemViewBuilder onUnbind(OnModelUnboundListener<VipMasterListItemView_, VipMasterListItemView.Holder> listener);

  VipMasterListItemViewBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<VipMasterListItemView_, VipMasterListItemView.Holder> listener);

  VipMasterListItemViewBuilder onVisibilityChanged(OnModelVisibilityChangedListener<VipMasterListItemView_, VipMasterListItemView.Holder> listener);
}
