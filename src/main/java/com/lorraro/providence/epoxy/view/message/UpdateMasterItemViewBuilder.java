/*
 * Lists the setters that a Kotlin model-building block can call on an UpdateMasterItemView_ before
 * it is added to a controller. Every method returns the builder so that calls chain, and
 * UpdateMasterItemView_ implements them all.
 */
package com.lorraro.providence.epoxy.view.message;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.lorraro.providence.entity.UpdateMasterBean;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface UpdateMasterItemViewBuilder {
  /**
   * Each id overload ends in the single id Epoxy uses to match this row across rebuilds, so the
   * same inputs must give the same row.
   */
  UpdateMasterItemViewBuilder id(long id);

  UpdateMasterItemViewBuilder id(long id1, long id2);

  UpdateMasterItemViewBuilder id(CharSequence key);

  UpdateMasterItemViewBuilder id(CharSequence key, CharSequence... otherKeys);

  UpdateMasterItemViewBuilder id(Number... ids);

  UpdateMasterItemViewBuilder id(CharSequence key, long id);

  UpdateMasterItemViewBuilder layout(int layoutRes);

  UpdateMasterItemViewBuilder updateMasterBean(UpdateMasterBean updateMasterBean);

  UpdateMasterItemViewBuilder showLine(boolean showLine);

  /**
   * Function1 returning Unit is how the Kotlin (UpdateMasterBean) -> Unit type of myBlock appears
   * to Java callers.
   */
  UpdateMasterItemViewBuilder myBlock(Function1<? super UpdateMasterBean, Unit> myBlock);

  UpdateMasterItemViewBuilder myBlocks(Function1<? super UpdateMasterBean, Unit> myBlocks);

  UpdateMasterItemViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  /**
   * The listener types name UpdateMasterItemView_, so a callback receives the concrete model and
   * can read its attributes through its getters.
   */
  UpdateMasterItemViewBuilder onBind(OnModelBoundListener<UpdateMasterItemView_, UpdateMasterItemView.Holder> listener);

  UpdateMasterItemViewBuilder onUnbind(OnModelUnboundListener<UpdateMasterItemView_, UpdateMasterItemView.Holder> listener);

  UpdateMasterItemViewBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<UpdateMasterItemView_, UpdateMasterItemView.Holder> listener);

  UpdateMasterItemViewBuilder onVisibilityChanged(OnModelVisibilityChangedListener<UpdateMasterItemView_, UpdateMasterItemView.Holder> listener);
}
