/*
 * Chained builder interface for a list-item model whose generated class is MasterClassItemView_. A
 * controller can set ids, layout, a callback taking an Integer, the four unRead counts, current
 * and lifecycle listeners in any order, and each method returns the builder.
 */
package com.lorraro.providence.epoxy.view.message;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface MasterClassItemViewBuilder {
    MasterClassItemViewBuilder id(long id);

    MasterClassItemViewBuilder id(long id1, long id2);

    MasterClassItemViewBuilder id(CharSequence key);

    MasterClassItemViewBuilder id(CharSequence key1, long id);

    /**
     * Combines a first key with any number of further keys into one id, so the same keys in the
     * same order give the same id.
     */
    MasterClassItemViewBuilder id(CharSequence key1, CharSequence... key2);

    MasterClassItemViewBuilder id(Number... ids);

    MasterClassItemViewBuilder layout(int layoutRes);

    MasterClassItemViewBuilder block(Function1<? super Integer, Unit> block);

    MasterClassItemViewBuilder onBind(OnModelBoundListener<MasterClassItemView_, MasterClassItemView.Holder> listener);

    MasterClassItemViewBuilder onUnbind(OnModelUnboundListener<MasterClassItemView_, MasterClassItemView.Holder> listener);

    MasterClassItemViewBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<MasterClassItemView_, MasterClassItemView.Holder> listener);

    MasterClassItemViewBuilder onVisibilityChanged(OnModelVisibilityChangedListener<MasterClassItemView_, MasterClassItemView.Holder> listener);

    /**
     * The four unRead setters and current each take a primitive int, so none of them can be passed
     * null.
     */
    MasterClassItemViewBuilder unRead1(int unRead1);

    MasterClassItemViewBuilder current(int current);

    MasterClassItemViewBuilder unRead2(int unRead2);

    MasterClassItemViewBuilder unRead3(int unRead3);

    MasterClassItemViewBuilder unRead4(int unRead4);

    MasterClassItemViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
