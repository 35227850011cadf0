package com.lorraro.providence.epoxy.view.message;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface ReturnBalanceItemViewBuilder {
  ReturnBalanceItemViewBuilder id(long id);

  ReturnBalanceItemViewBuilder id(long id1, long id2);

  ReturnBalanceItemViewBuilder id(CharSequence key);

  ReturnBalanceItemViewBuilder id(CharSequence key, CharSequence... otherKeys);

  ReturnBalanceItemViewBuilder id(Number... ids);

  ReturnBalanceItemViewBuilder id(CharSequence key, long id);

  ReturnBalanceItemViewBuilder layout(int layoutRes);

  ReturnBalanceItemViewBuilder retrunBalanceClick(Function0<Unit> retrunBalanceClick);

  ReturnBalanceItemViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  ReturnBalanceItemViewBuilder onBind(OnModelBoundListener<ReturnBalanceItemView_, ReturnBalanceItemView.Holder> listener);

  ReturnBalanceItemViewBuilder onUnbind(OnModelUnboundListener<ReturnBalanceItemView_, ReturnBalanceItemView.Holder> listener);

  ReturnBalanceItemViewBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<ReturnBalanceItemView_, ReturnBalanceItemView.Holder> listener);

  ReturnBalanceItemViewBuilder onVisibilityChanged(OnModelVisibilityChangedListener<ReturnBalanceItemView_, ReturnBalanceItemView.Holder> listener);
}
