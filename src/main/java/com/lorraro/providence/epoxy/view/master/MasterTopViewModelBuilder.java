/*
 * Chainable setters for a MasterTopViewModel_, all returning the builder so it can be configured
 * in one expression before it is added to an Epoxy controller. The data setter supplies the
 * MasterInfoBean the view shows, and the listener setters hand callbacks the model together with
 * its MasterTopView.
 */
package com.lorraro.providence.epoxy.view.master;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.lorraro.providence.entity.MasterInfoBean;

/**
 * There is no layout setter here, which fits MasterTopViewModel_: it builds its view in code and
 * throws if it is given a layout resource.
 */
public interface MasterTopViewModelBuilder {
  MasterTopViewModelBuilder id(long id);

  MasterTopViewModelBuilder id(long id1, long id2);

  MasterTopViewModelBuilder id(CharSequence key);

  MasterTopViewModelBuilder id(CharSequence key, CharSequence... otherKeys);

  MasterTopViewModelBuilder id(Number... ids);

  MasterTopViewModelBuilder id(CharSequence key, long id);

  /**
   * Calling data, even with null, marks the value as assigned, so bind will pass it on to the
   * view.
   */
  MasterTopViewModelBuilder data(MasterInfoBean data);

  MasterTopViewModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  MasterTopViewModelBuilder onBind(OnModelBoundListener<MasterTopViewModel_, MasterTopView> listener);

  MasterTopViewModelBuilder onUnbind(OnModelUnboundListener<MasterTopViewModel_, MasterTopView> listener);

  MasterTopViewModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<MasterTopViewModel_, MasterTopView> listener);

  MasterTopViewModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<MasterTopViewModel_, MasterTopView> listener);
}
