package com.lorraro.providence.epoxy.view.message;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.lorraro.providence.entity.BlockManagementBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Builder interface to set properties on the generated model class.
 */
public interface BlockManagementItemViewBuilder {

  /**
   * Set the blockManagementBean property.
   */
  BlockManagementItemViewBuilder blockManagementBean(BlockManagementBean blockManagementBean);

  /**
   * Set the myBlock property.
   */
  BlockManagementItemViewBuilder myBlock(Function2<? super Integer, ? super BlockManagementBean, Unit> myBlock);

  /**
   * Register a listener that will be invoked when this model is bound.
   */
  BlockManagementItemViewBuilder onBind(OnModelBoundListener<BlockManagementItemView_, BlockManagementItemView.Holder> listener);

  /**
   * Register a listener that will be invoked when this model is unbound.
   */
  BlockManagementItemViewBuilder onUnbind(OnModelUnboundListener<BlockManagementItemView_, BlockManagementItemView.Holder> listener);

  /**
   * Register a listener that will be invoked when this models visibility state changes.
   */
  BlockManagementItemViewBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<BlockManagementItemView_, BlockManagementItemView.Holder> listener);

  /**
   * Register a listener that will be invoked when this models visibility changes.
   */
  BlockManagementItemViewBuilder onVisibilityChanged(OnModelVisibilityChangedListener<BlockManagementItemView_, BlockManagementItemView.Holder> listener);

  /**
   * id property
   */
  BlockManagementItemViewBuilder id(CharSequence key);

  /**
   * id property
   */
  BlockManagementItemViewBuilder id(Number... keys);

  /**
   * id property
   */
  BlockManagementItemViewBuilder id(CharSequence key, CharSequence... otherKeys);

  /**
   * id property
   */
  BlockManagementItemViewBuilder id(long id);

  /**
   * id property
   */
  BlockManagementItemViewBuilder id(long id1, long id2);

  /**
   * id property
   */
  BlockManagementItemViewBuilder id(CharSequence key, long id);

  /**
   * Override the layout used to create the view for this model.
   */
  BlockManagementItemViewBuilder layout(int layoutRes);

  /**
   * Override the span size for this model when added to a controller that supports spans.
   */
  BlockManagementItemViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback override);
}
