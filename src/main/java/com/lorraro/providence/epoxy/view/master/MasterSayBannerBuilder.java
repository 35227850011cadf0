/*
 * Chainable contract for the banner model, implemented by MasterSayBanner_, which returns itself
 * from every method. A controller can set the id, layout, banner list, span override and lifecycle
 * listeners in one expression.
 */
package com.lorraro.providence.epoxy.view.master;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.lorraro.providence.entity.SystemInfoBean;
import java.util.ArrayList;

public interface MasterSayBannerBuilder {
  MasterSayBannerBuilder id(long id);

  MasterSayBannerBuilder id(long id1, long id2);

  MasterSayBannerBuilder id(CharSequence key);

  MasterSayBannerBuilder id(CharSequence key, CharSequence... otherKeys);

  MasterSayBannerBuilder id(Number... ids);

  MasterSayBannerBuilder id(CharSequence key, long id);

  /**
   * A layout resource can be supplied here; the model falls back to its own default when none is
   * given.
   */
  MasterSayBannerBuilder layout(int layoutRes);

  /**
   * The list must be an ArrayList, and its element-wise equality decides whether the row is
   * rebound.
   */
  MasterSayBannerBuilder banner(ArrayList<SystemInfoBean.BannerBean> banner);

  MasterSayBannerBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  MasterSayBannerBuilder onBind(OnModelBoundListener<MasterSayBanner_, MasterSayBanner.Holder> listener);

  MasterSayBannerBuilder onUnbind(OnModelUnboundListener<MasterSayBanner_, MasterSayBanner.Holder> listener);

  MasterSayBannerBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<MasterSayBanner_, MasterSayBanner.Holder> listener);

  MasterSayBannerBuilder onVisibilityChanged(OnModelVisibilityChangedListener<MasterSayBanner_, MasterSayBanner.Holder> listener);
}
