/*
 * Defines the chainable setter contract for the product row model. Each method returns the
 * builder, so a controller can set the id, product, dpid, position, click callback, span override
 * and lifecycle listeners in one expression. MasterProductViewModel_ implements it by returning
 * itself from every call.
 */
package com.lorraro.providence.epoxy.view.master;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.lorraro.providence.entity.MasterInfoBean;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public interface MasterProductViewModelBuilder {
  /**
   * Every id overload feeds the single id of the underlying EpoxyModel. The variants differ only
   * in how the caller's values are combined into it.
   */
  MasterProductViewModelBuilder id(long id);

  MasterProductViewModelBuilder id(long id1, long id2);

  MasterProductViewModelBuilder id(CharSequence key);

  MasterProductViewModelBuilder id(CharSequence key, CharSequence... otherKeys);

  MasterProductViewModelBuilder id(Number... ids);

  MasterProductViewModelBuilder id(CharSequence key, long id);

  MasterProductViewModelBuilder product(MasterInfoBean.ProductBean product);

  MasterProductViewModelBuilder dpid(String dpid);

  MasterProductViewModelBuilder currentItemPosition(int currentItemPosition);

  /**
   * The model only stores this function and hands it to the view in bind. Which Integer and
   * product it receives is decided by MasterProductView.
   */
  MasterProductViewModelBuilder onClick(Function2<? super Integer, ? super MasterInfoBean.ProductBean, Unit> onClick);

  MasterProductViewModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  MasterProductViewModelBuilder onBind(OnModelBoundListener<MasterProductViewModel_, MasterProductView> listener);

  MasterProductViewModelBuilder onUnbind(OnModelUnboundListener<MasterProductViewModel_, MasterProductView> listener);

  MasterProductViewModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<MasterProductViewModel_, MasterProductView> listener);

  MasterProductViewModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<MasterProductViewModel_, MasterProductView> listener);
}
