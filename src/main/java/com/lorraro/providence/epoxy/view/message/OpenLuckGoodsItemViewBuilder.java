/*
 * Declares the chainable configuration calls for an OpenLuckGoodsItemView_ row, each returning the
 * builder so calls can be strung together. It covers Epoxy's id overloads, layout, span size and
 * lifecycle listeners typed to OpenLuckGoodsItemView_ and its Holder, followed by the row's own
 * properties.
 */
package com.lorraro.providence.epoxy.view.message;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.lorraro.providence.entity.EaseGoodsBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface OpenLuckGoodsItemViewBuilder {
    /**
     * The id overloads mirror EpoxyModel's, accepting a long, a pair of longs, strings, a string
     * with a long, or several numbers.
     */
    OpenLuckGoodsItemViewBuilder id(long id);

    OpenLuckGoodsItemViewBuilder id(long id1, long id2);

    OpenLuckGoodsItemViewBuilder id(CharSequence id);

    OpenLuckGoodsItemViewBuilder id(CharSequence id1, long id2);

    OpenLuckGoodsItemViewBuilder id(CharSequence id1, CharSequence... idN);

    OpenLuckGoodsItemViewBuilder id(Number... ids);

    OpenLuckGoodsItemViewBuilder layout(int layoutRes);

    /**
     * Each listener setter replaces any earlier listener of the same kind rather than adding a
     * second one.
     */
    OpenLuckGoodsItemViewBuilder onBind(OnModelBoundListener<OpenLuckGoodsItemView_, OpenLuckGoodsItemView.Holder> listener);

    OpenLuckGoodsItemViewBuilder onUnbind(OnModelUnboundListener<OpenLuckGoodsItemView_, OpenLuckGoodsItemView.Holder> listener);

    OpenLuckGoodsItemViewBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<OpenLuckGoodsItemView_, OpenLuckGoodsItemView.Holder> listener);

    OpenLuckGoodsItemViewBuilder onVisibilityChanged(OnModelVisibilityChangedListener<OpenLuckGoodsItemView_, OpenLuckGoodsItemView.Holder> listener);

    OpenLuckGoodsItemViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

    OpenLuckGoodsItemViewBuilder doidStr(String doidStr);

    OpenLuckGoodsItemViewBuilder goodsBean(EaseGoodsBean goodsBean);

    OpenLuckGoodsItemViewBuilder z2f(boolean z2f);

    /**
     * The function receives an EaseGoodsBean and returns Unit, so its result is ignored.
     */
    OpenLuckGoodsItemViewBuilder myBlock(Function1<? super EaseGoodsBean, Unit> myBlock);

    OpenLuckGoodsItemViewBuilder zanAmount(double zanAmount);
}
