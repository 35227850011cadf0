/*
 * Chainable setters for an OnLineReminderItemView_, each returning the builder. The id, the
 * layout, the reminder bean, its delete callback and the lifecycle listeners can all be set in one
 * expression before the model joins an Epoxy controller.
 */
package com.lorraro.providence.epoxy.view.master;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.lorraro.providence.entity.OnLineReminderBean;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface OnLineReminderItemViewBuilder {
  OnLineReminderItemViewBuilder id(long id);

  OnLineReminderItemViewBuilder id(long id1, long id2);

  OnLineReminderItemViewBuilder id(CharSequence key);

  OnLineReminderItemViewBuilder id(CharSequence key, CharSequence... otherKeys);

  OnLineReminderItemViewBuilder id(Number... ids);

  OnLineReminderItemViewBuilder id(CharSequence key, long id);

  /**
   * Replaces the default R.layout.item_online_reminder for this model; the replacement must still
   * contain the avatar, name and delete ids that the holder looks up.
   */
  OnLineReminderItemViewBuilder layout(int layoutRes);

  /**
   * bind draws everything from this bean; if it is left unset, bind fills nothing for the row.
   */
  OnLineReminderItemViewBuilder bean(OnLineReminderBean bean);

  /**
   * A Kotlin function that takes the reminder; from Java, pass a Function1 returning
   * Unit.INSTANCE, or null so that delete clicks do nothing.
   */
  OnLineReminderItemViewBuilder myBlock(Function1<? super OnLineReminderBean, Unit> myBlock);

  OnLineReminderItemViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  OnLineReminderItemViewBuilder onBind(OnModelBoundListener<OnLineReminderItemView_, OnLineReminderItemView.Holder> listener);

  OnLineReminderItemViewBuilder onUnbind(OnModelUnboundListener<OnLineReminderItemView_, OnLineReminderItemView.Holder> listener);

  OnLineReminderItemViewBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<OnLineReminderItemView_, OnLineReminderItemView.Holder> listener);

  OnLineReminderItemViewBuilder onVisibilityChanged(OnModelVisibilityChangedListener<OnLineReminderItemView_, OnLineReminderItemView.Holder> listener);
}
