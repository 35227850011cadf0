/*
 * Chainable setter contract for the MasterIDetailViewShareAndRead_ model: besides ids, layout,
 * span size and the four lifecycle listeners, it sets a MasterSayBean and two callbacks, block and
 * blocks, each taking a MasterSayBean and returning Unit. Every method returns the builder, so the
 * calls chain in one expression before the model is added. Function1 and Unit are the Java view of
 * a Kotlin (MasterSayBean) -> Unit function type, so Kotlin callers can pass a lambda directly.
 */
package com.lorraro.providence.epoxy.view.eclass;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.lorraro.providence.entity.MasterSayBean;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface MasterIDetailViewShareAndReadBuilder {
  MasterIDetailViewShareAndReadBuilder id(long id);

  MasterIDetailViewShareAndReadBuilder id(long id1, long id2);

  MasterIDetailViewShareAndReadBuilder id(CharSequence key);

  MasterIDetailViewShareAndReadBuilder id(CharSequence key, CharSequence... otherKeys);

  MasterIDetailViewShareAndReadBuilder id(Number... ids);

  MasterIDetailViewShareAndReadBuilder id(CharSequence key, long id);

  MasterIDetailViewShareAndReadBuilder layout(int layoutRes);

  MasterIDetailViewShareAndReadBuilder masterSayBean(MasterSayBean masterSayBean);

  MasterIDetailViewShareAndReadBuilder block(Function1<? super MasterSayBean, Unit> block);

  MasterIDetailViewShareAndReadBuilder blocks(Function1<? super MasterSayBean, Unit> blocks);

  MasterIDetailViewShareAndReadBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  MasterIDetailViewShareAndReadBuilder onBind(OnModelBoundListener<MasterIDetailViewShareAndRead_, MasterIDetailViewShareAndRead.Holder> listener);

  MasterIDetailViewShareAndReadBuilder onUnbind(OnModelUnboundListener<MasterIDetailViewShareAndRead_, MasterIDetailViewShareAndRead.Holder> listener);

  MasterIDetailViewShareAndReadBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<MasterIDetailViewShareAndRead_, MasterIDetailViewShareAndRead.Holder> listener);

  MasterIDetailViewShareAndReadBuilder onVisibilityChanged(OnModelVisibilityChangedListener<MasterIDetailViewShareAndRead_, MasterIDetailViewShareAndRead.Holder> listener);
}
