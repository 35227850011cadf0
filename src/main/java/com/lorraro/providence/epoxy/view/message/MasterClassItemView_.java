/*
 * Describes one Epoxy list row that inflates the master_classification layout into a
 * MasterClassItemView.Holder. It is configured by chained builder calls that each return this.
 * Each property setter calls onMutation before delegating to the parent's setter, and the four
 * optional lifecycle listeners are stored here and invoked around the parent's bind, unbind and
 * visibility callbacks. equals and hashCode cover every property plus whether each listener is
 * set. Epoxy uses them to diff models, and the hash taken when the model was added is what the
 * bind-time checks compare against.
 */
package com.lorraro.providence.epoxy.view.message;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Extends the row class and implements both the GeneratedModel hooks and the
 * MasterClassItemViewBuilder chaining interface, so every builder method here narrows its return
 * type to MasterClassItemView_.
 */
public class MasterClassItemView_ extends MasterClassItemView
        implements GeneratedModel<MasterClassItemView.Holder>, MasterClassItemViewBuilder {
    /**
     * Optional callbacks; each stays null until its matching onBind, onUnbind,
     * onVisibilityStateChanged or onVisibilityChanged setter is called, and reset clears them back
     * to null.
     */
    private OnModelBoundListener<MasterClassItemView_, MasterClassItemView.Holder> onModelBoundListener_epoxyGeneratedModel;
    private OnModelUnboundListener<MasterClassItemView_, MasterClassItemView.Holder> onModelUnboundListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<MasterClassItemView_, MasterClassItemView.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<MasterClassItemView_, MasterClassItemView.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

    @Override
    protected MasterClassItemView.Holder createNewHolder(ViewParent parent) {
        // A fresh, empty holder is returned; the view lookups happen later when Epoxy binds the
        // holder to the inflated view.
        return new MasterClassItemView.Holder();
    }

    @Override
    protected int getDefaultLayout() {
        // Used when no layout is passed through layout(int).
        return com.lorraro.providence.R.layout.master_classification;
    }

    //region Overrides
    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Runs after the parent has added the model so that the state recorded for debug
        // validation is the state the controller actually holds.
        addWithDebugValidation(controller);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder epoxyHolder,
            final MasterClassItemView.Holder object, final int position) {
        // Throws if the model's hash differs from the one recorded at add time, catching changes
        // made between building and binding.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(final MasterClassItemView.Holder object, int position) {
        if (onModelBoundListener_epoxyGeneratedModel != null) {
            onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
        }
        // Runs after the bound listener, so a listener that changes this model's properties during
        // binding trips this check.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public MasterClassItemView_ onBind(
            OnModelBoundListener<MasterClassItemView_, MasterClassItemView.Holder> listener) {
        // Replacing a listener is a mutation, so it goes through the same guard as the property
        // setters.
        onMutation();
        this.onModelBoundListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void unbind(final MasterClassItemView.Holder holder) {
        // The parent unbinds first; the unbound listener then sees the holder after that cleanup.
        super.unbind(holder);
        if (onModelUnboundListener_epoxyGeneratedModel != null) {
            onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
        }
    }

    @Override
    public MasterClassItemView_ onUnbind(
            OnModelUnboundListener<MasterClassItemView_, MasterClassItemView.Holder> listener) {
        onMutation();
        this.onModelUnboundListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void onVisibilityStateChanged(final int visibilityState, final MasterClassItemView.Holder holder) {
        if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
            // The caller's listener is notified before the parent's own handling of the visibility
            // state.
            onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, holder);
    }

    @Override
    public MasterClassItemView_ onVisibilityStateChanged(
        OnModelVisibilityStateChangedListener<MasterClassItemView_, MasterClassItemView.Holder> listener) {
        onMutation();
        this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void onVisibilityChanged(final float percentVisibleHeight, final float percentVisibleWidth, final int visibleHeight, final int visibleWidth, final MasterClassItemView.Holder holder) {
        if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        // Same order as the state callback: listener first, then the parent.
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
    }

    @Override
    public MasterClassItemView_ onVisibilityChanged(
        OnModelVisibilityChangedListener<MasterClassItemView_, MasterClassItemView.Holder> listener) {
        onMutation();
        this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public MasterClassItemView_ current(int current) {
        onMutation();
        // onMutation is called before the value changes, so a model already added to a controller
        // is checked before it is altered.
        super.setCurrent(current);
        return this;
    }

    /**
     * Plain getters like this one skip onMutation because reading does not change the model.
     */
    public int current() {
        return super.getCurrent();
    }

    @Override
    public MasterClassItemView_ block(Function1<? super Integer, Unit> block) {
        onMutation();
        // The stored function is compared with equals in the equality check. A new function
        // instance that does not override equals therefore makes two otherwise equal models
        // differ.
        super.setBlock(block);
        return this;
    }

    public Function1<? super Integer, Unit> block() {
        return super.getBlock();
    }

    @Override
    public MasterClassItemView_ unRead1(int unRead1) {
        onMutation();
        super.setUnRead1(unRead1);
        return this;
    }

    public int unRead1() {
        return super.getUnRead1();
    }

    @Override
    public MasterClassItemView_ unRead2(int unRead2) {
        onMutation();
        super.setUnRead2(unRead2);
        return this;
    }

    public int unRead2() {
        return super.getUnRead2();
    }

    @Override
    public MasterClassItemView_ unRead3(int unRead3) {
        onMutation();
        super.setUnRead3(unRead3);
        return this;
    }

    public int unRead3() {
        return super.getUnRead3();
    }

    @Override
    public MasterClassItemView_ unRead4(int unRead4) {
        onMutation();
        super.setUnRead4(unRead4);
        return this;
    }

    public int unRead4() {
        return super.getUnRead4();
    }

    @Override
    public MasterClassItemView_ id(long id) {
        // The id and display overloads below only delegate to EpoxyModel and return this, keeping
        // the chain typed as MasterClassItemView_.
        super.id(id);
        return this;
    }

    @Override
    public MasterClassItemView_ id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public MasterClassItemView_ id(long key1, long key2) {
        super.id(key1, key2);
        return this;
    }

    @Override
    public MasterClassItemView_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public MasterClassItemView_ id(CharSequence key1, CharSequence... keys) {
        super.id(key1, keys);
        return this;
    }

    @Override
    public MasterClassItemView_ id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    @Override
    public MasterClassItemView_ layout(int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    @Override
    public MasterClassItemView_ spanSizeOverride(
        EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    @Override
    public MasterClassItemView_ show() {
        super.show();
        return this;
    }

    @Override
    public MasterClassItemView_ show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public MasterClassItemView_ hide() {
        super.hide();
        return this;
    }

    @Override
    public MasterClassItemView_ reset() {
        // Returns the model to its just-constructed state: listeners null, ints 0, block null,
        // then the parent's own reset.
        this.onModelBoundListener_epoxyGeneratedModel = null;
        this.onModelUnboundListener_epoxyGeneratedModel = null;
        this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
        this.onModelVisibilityChangedListener_epoxyGeneratedModel = null;
        super.setCurrent(0);
        super.setBlock(null);
        super.setUnRead1(0);
        super.setUnRead2(0);
        super.setUnRead3(0);
        super.setUnRead4(0);
        super.reset();
        return this;
    }
    //endregion

    //region Equality
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // A model of any other class is never equal, even with the same values, which keeps Epoxy
        // from treating different row types as the same item.
        if (!(o instanceof MasterClassItemView_)) return false;
        if (!super.equals(o)) return false;

        MasterClassItemView_ that = (MasterClassItemView_) o;
        // Listeners are compared only by whether they are set, so replacing one non-null listener
        // with another does not count as a change and does not force a rebind.
        if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if (getCurrent() != that.getCurrent()) {
            return false;
        }
        // Null-safe comparison: two null blocks are equal, and one null and one set block are not.
        if (getBlock() != null ? !getBlock().equals(that.getBlock()) : that.getBlock() != null) {
            return false;
        }
        if (getUnRead1() != that.getUnRead1()) {
            return false;
        }
        if (getUnRead2() != that.getUnRead2()) {
            return false;
        }
        if (getUnRead3() != that.getUnRead3()) {
            return false;
        }
        if (getUnRead4() != that.getUnRead4()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Each listener adds 1 if set and 0 if not. For example, two models that differ only in
        // having a bound listener get hashes that differ by 31^9 times 1, multiplied after the
        // listener term.
        result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        // The int properties are added directly, so changing unRead2 from 0 to 3 shifts the final
        // hash by 3·31·31.
        result = 31 * result + getCurrent();
        result = 31 * result + (getBlock() != null ? getBlock().hashCode() : 0);
        result = 31 * result + getUnRead1();
        result = 31 * result + getUnRead2();
        result = 31 * result + getUnRead3();
        result = 31 * result + getUnRead4();
        return result;
    }

    @Override
    public String toString() {
        // The block function and the listeners are left out; only the int properties and the
        // parent's description are shown.
        return "MasterClassItemView_{" +
            "current=" + getCurrent() +
            ", unRead1=" + getUnRead1() +
            ", unRead2=" + getUnRead2() +
            ", unRead3=" + getUnRead3() +
            ", unRead4=" + getUnRead4() +
            "}" + super.toString();
    }

}
