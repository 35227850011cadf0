package com.lorraro.providence.epoxy.view.main;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.lorraro.providence.entity.MainBean;
import com.lorraro.providence.entity.MasterInfoBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/**
 * Builder for the Epoxy model {@link ShareItemShView_}.
 */
public interface ShareItemShViewBuilder {

    /**
     * Add an unique id to this model. It is important that this is stable across models when an
     * item is added to the end of a list. Using adapter position would not be stable if so.
     * <p>
     * That is you; if you have items a and b that are in the list and you add item c to the end
     * then a and b should not change their id just because their adapter position changed. In this
     * example that's why c uses the current count of models as it's id, because that's always 1
     * more than the last id and prevents collisions.
     *
     * @param id Should be unique across adapter models of the same type.
     */
    ShareItemShViewBuilder id(long id);

    /**
     * Add an unique id to this model. It is important that this is stable across models when an
     * item is added to the end of a list. Using adapter position would not be stable if so.
     * <p>
     * That is you; if you have items a and b that are in the list and you add item c to the end
     * then a and b should not change their id just because their adapter position changed. In this
     * example that's why c uses the current count of models as it's id, because that's always 1
     * more than the last id and prevents collisions.
     *
     * @param id Should be unique across adapter models of the same type.
     * @param hashOne A second value that will be used as part of the id.
     */
    ShareItemShViewBuilder id(long id, long hashOne);

    /**
     * Add an unique id to this model. It is important that this is stable across models when an
     * item is added to the end of a list. Using adapter position would not be stable if so.
     * <p>
     * That is you; if you have items a and b that are in the list and you add item c to the end
     * then a and b should not change their id just because their adapter position changed. In this
     * example that's why c uses the current count of models as it's id, because that's always 1
     * more than the last id and prevents collisions.
     *
     * @param key Two longs will be used as the id for this model, generated from this key. This
     * should be unique across all adapter models.
     */
    ShareItemShViewBuilder id(CharSequence key);

    /**
     * Add an unique id to this model. It is important that this is stable across models when an
     * item is added to the end of a list. Using adapter position would not be stable if so.
     * <p>
     * That is you; if you have items a and b that are in the list and you add item c to the end
     * then a and b should not change their id just because their adapter position changed. In this
     * example that's why c uses the current count of models as it's id, because that's always 1
     * more than the last id and prevents collisions.
     *
     * @param key Two longs will be used as the id for this model, generated from this key. This
     * should be unique across all adapter models.
     * @param keyTwo Further CharSequences that will be applied to the ID.
     */
    ShareItemShViewBuilder id(CharSequence key, CharSequence... keyTwo);

    /**
     * Add an unique id to this model. It is important that this is stable across models when an
     * item is added to the end of a list. Using adapter position would not be stable if so.
     * <p>
     * That is you; if you have items a and b that are in the list and you add item c to the end
     * then a and b should not change their id just because their adapter position changed. In this
     * example that's why c uses the current count of models as it's id, because that's always 1
     * more than the last id and prevents collisions.
     *
     * @param key Two longs will be used as the id for this model, generated from this key. This
     * should be unique across all adapter models.
     * @param hashOne A second value that will be used as part of the id.
     */
    ShareItemShViewBuilder id(CharSequence key, long hashOne);

    /**
     * Add an unique id to this model. It is important that this is stable across models when an
     * item is added to the end of a list. Using adapter position would not be stable if so.
     * <p>
     * That is you; if you have items a and b that are in the list and you add item c to the end
     * then a and b should not change their id just because their adapter position changed. In this
     * example that's why c uses the current count of models as it's id, because that's always 1
     * more than the last id and prevents collisions.
     *
     * @param ids Two longs will be generated from this. If either number is different from another
     * view models id then this is considered a different view model.
     */
    ShareItemShViewBuilder id(Number... ids);

    /**
     * @param layoutRes The layout resource id
     */
    ShareItemShViewBuilder layout(int layoutRes);

    /**
     * Registers a callback that receives this model, the bound ShareItemShView.MyHolder and the
     * position after binding. Each method returns the builder so calls chain.
     */
    ShareItemShViewBuilder onBind(
            OnModelBoundListener<ShareItemShView_, ShareItemShView.MyHolder> listener);

    /**
     * Registers a callback that receives the model and its holder when the holder is unbound.
     */
    ShareItemShViewBuilder onUnbind(
            OnModelUnboundListener<ShareItemShView_, ShareItemShView.MyHolder> listener);

    /**
     * Registers a callback that receives the model, its holder and the new visibility state as the
     * item scrolls.
     */
    ShareItemShViewBuilder onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<ShareItemShView_, ShareItemShView.MyHolder> listener);

    /**
     * Registers a callback that receives visible height and width both as percentages and as pixel
     * sizes.
     */
    ShareItemShViewBuilder onVisibilityChanged(
            OnModelVisibilityChangedListener<ShareItemShView_, ShareItemShView.MyHolder> listener);

    /**
     * Set a custom span size callback to configure how this model will behave in GridLayoutManager.
     * See {@link com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback} for details. The other methods for this
     * are useful for simpler cases like always taking up a single span or a full whole row.
     */
    ShareItemShViewBuilder spanSizeOverride(
            EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

    /**
     * Sets the sBean value that the model shows.
     */
    ShareItemShViewBuilder sBean(MainBean.ShareBean sBean);

    /**
     * Sets the type string passed to the model.
     */
    ShareItemShViewBuilder type(String type);

    /**
     * Sets the masterId string passed to the model.
     */
    ShareItemShViewBuilder masterId(String masterId);

    /**
     * The click callback takes three strings and returns Unit, which is how a Kotlin lambda
     * reaches Java.
     */
    ShareItemShViewBuilder click(Function3<? super String, ? super String, ? super String, Unit> click);

    /**
     * Sets the flag string passed to the model.
     */
    ShareItemShViewBuilder flag(String flag);

    /**
     * Sets hindEvaluationBlock, a Kotlin callback that takes a MasterInfoBean.ReviewsBean and
     * returns Unit.
     */
    ShareItemShViewBuilder hindEvaluationBlock(Function1<? super MasterInfoBean.ReviewsBean, Unit> hindEvaluationBlock);
}
