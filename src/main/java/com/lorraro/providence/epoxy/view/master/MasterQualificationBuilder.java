/*
 * Chainable contract for the qualification image model, implemented by MasterQualification_, which
 * returns itself from every method. A controller can set the id, layout, image list, span override
 * and lifecycle listeners in one expression.
 */
package com.lorraro.providence.epoxy.view.master;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import java.util.List;

public interface MasterQualificationBuilder {
  MasterQualificationBuilder id(long id);

  MasterQualificationBuilder id(long id1, long id2);

  MasterQualificationBuilder id(CharSequence key);

  MasterQualificationBuilder id(CharSequence key, CharSequence... otherKeys);

  MasterQualificationBuilder id(Number... ids);

  MasterQualificationBuilder id(CharSequence key, long id);

  /**
   * Unlike the product row builder, a layout resource can be supplied here.
   */
  MasterQualificationBuilder layout(int layoutRes);

  /**
   * Two models whose lists are equal element by element count as equal, so the row is rebound only
   * when the list contents change.
   */
  MasterQualificationBuilder imgs(List<String> imgs);

  MasterQualificationBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  MasterQualificationBuilder onBind(OnModelBoundListener<MasterQualification_, MasterQualification.Holder> listener);

  MasterQualificationBuilder onUnbind(OnModelUnboundListener<MasterQualification_, MasterQualification.Holder> listener);

  MasterQualificationBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<MasterQualification_, MasterQualification.Holder> listener);

  MasterQualificationBuilder onVisibilityChanged(OnModelVisibilityChangedListener<MasterQualification_, MasterQualification.Holder> listener);
}
