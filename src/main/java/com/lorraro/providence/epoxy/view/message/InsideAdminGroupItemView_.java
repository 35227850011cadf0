/*
 * Epoxy model subclass that adds chained setters for a notification entity and a callback taking
 * that entity, and holds four optional lifecycle listeners that it calls around the parent's bind,
 * unbind and visibility work. Every setter calls onMutation before writing a field, so Epoxy can
 * reject changes made after the model was added to a controller. addTo records the model's state,
 * and handlePreBind and handlePostBind compare the hashCode against it at bind time. equals and
 * hashCode compare sysBean and myBlock by value but the listeners only by whether they are set,
 * and this decides whether the diffing controller treats two models as the same. reset clears all
 * six fields before the parent resets its own.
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
import com.lorraro.providence.R;
import com.lorraro.providence.db.dbentity.SysNotificationEntity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class InsideAdminGroupItemView_ extends InsideAdminGroupItemView implements GeneratedModel<InsideAdminGroupItemView.Holder>, InsideAdminGroupItemViewBuilder {
    /**
     * Optional listeners stay null until set; only their presence takes part in equals and
     * hashCode, so swapping one non-null listener for another does not make the model differ.
     */
    private OnModelBoundListener<InsideAdminGroupItemView_, InsideAdminGroupItemView.Holder> onModelBoundListener_epoxyGeneratedModel;
    private OnModelUnboundListener<InsideAdminGroupItemView_, InsideAdminGroupItemView.Holder> onModelUnboundListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<InsideAdminGroupItemView_, InsideAdminGroupItemView.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<InsideAdminGroupItemView_, InsideAdminGroupItemView.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

    public InsideAdminGroupItemView_() {
        super();
    }

    @Override
    public void addTo(EpoxyController epoxyController) {
        super.addTo(epoxyController);
        // Epoxy's debug validation stores the current hashCode here, so later binds can detect a
        // mutation made after adding.
        addWithDebugValidation(epoxyController);
    }

    public void handlePreBind(final EpoxyViewHolder holder, final InsideAdminGroupItemView.Holder bindingObject, final int position) {
        // Fails with this message if the hashCode now differs from the one recorded in addTo,
        // which catches changes made between adding and binding.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    public void handlePostBind(final InsideAdminGroupItemView.Holder bindingObject, final int position) {
        if (this.onModelBoundListener_epoxyGeneratedModel != null) {
            this.onModelBoundListener_epoxyGeneratedModel.onModelBound(this, bindingObject, position);
        }
        // This check runs after the bound listener, so a listener or bind code that mutates the
        // model is caught as well.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    public InsideAdminGroupItemView_ onBind(OnModelBoundListener<InsideAdminGroupItemView_, InsideAdminGroupItemView.Holder> listener) {
        // onMutation rejects the change if the model is already added to a controller, so
        // listeners must be set before addTo.
        onMutation();
        this.onModelBoundListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void unbind(InsideAdminGroupItemView.Holder holder) {
        // The parent's unbind runs first and the listener is notified afterwards.
        super.unbind(holder);
        if (onModelUnboundListener_epoxyGeneratedModel != null) {
            onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
        }
    }

    public InsideAdminGroupItemView_ onUnbind(OnModelUnboundListener<InsideAdminGroupItemView_, InsideAdminGroupItemView.Holder> listener) {
        onMutation();
        this.onModelUnboundListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, InsideAdminGroupItemView.Holder holder) {
        // The listener hears the new state before the parent handles it, the reverse of the order
        // in unbind.
        if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, holder);
    }

    public InsideAdminGroupItemView_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<InsideAdminGroupItemView_, InsideAdminGroupItemView.Holder> listener) {
        onMutation();
        this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, InsideAdminGroupItemView.Holder holder) {
        if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
    }

    public InsideAdminGroupItemView_ onVisibilityChanged(OnModelVisibilityChangedListener<InsideAdminGroupItemView_, InsideAdminGroupItemView.Holder> listener) {
        onMutation();
        this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    public InsideAdminGroupItemView_ sysBean(SysNotificationEntity t) {
        // Because equals compares sysBean by value, a new but equal entity leaves the model
        // unchanged for diffing.
        onMutation();
        this.sysBean = t;
        return this;
    }

    public SysNotificationEntity sysBean() {
        return sysBean;
    }

    public InsideAdminGroupItemView_ myBlock(Function1<? super SysNotificationEntity, Unit> t) {
        // The callback is compared with its own equals, so a new function object that doesn't
        // override equals marks the model as changed.
        onMutation();
        this.myBlock = t;
        return this;
    }

    public Function1<? super SysNotificationEntity, Unit> myBlock() {
        return myBlock;
    }

    @Override
    public InsideAdminGroupItemView_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public InsideAdminGroupItemView_ id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public InsideAdminGroupItemView_ id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public InsideAdminGroupItemView_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public InsideAdminGroupItemView_ id(CharSequence key1, CharSequence... keys) {
        super.id(key1, keys);
        return this;
    }

    @Override
    public InsideAdminGroupItemView_ id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    @Override
    public InsideAdminGroupItemView_ layout(int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    @Override
    public InsideAdminGroupItemView_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    @Override
    public InsideAdminGroupItemView_ show() {
        super.show();
        return this;
    }

    @Override
    public InsideAdminGroupItemView_ show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public InsideAdminGroupItemView_ hide() {
        super.hide();
        return this;
    }

    @Override
    protected InsideAdminGroupItemView.Holder createNewHolder(ViewParent parent) {
        // Returns a new empty holder each time; Epoxy pairs it with a view inflated from the
        // default layout below.
        return new InsideAdminGroupItemView.Holder();
    }

    @Override
    protected int getDefaultLayout() {
        // This layout is used unless layout(int) supplies another resource.
        return R.layout.item_inside_admin_group_info;
    }

    @Override
    public InsideAdminGroupItemView_ reset() {
        // The generated fields are cleared before super.reset so the whole model goes back to its
        // freshly built state and can be reused.
        this.onModelBoundListener_epoxyGeneratedModel = null;
        this.onModelUnboundListener_epoxyGeneratedModel = null;
        this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
        this.onModelVisibilityChangedListener_epoxyGeneratedModel = null;
        this.sysBean = null;
        this.myBlock = null;
        super.reset();
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof InsideAdminGroupItemView_)) return false;
        // Parent equality is checked first and covers the id, layout and shown state kept by
        // EpoxyModel.
        if (!super.equals(o)) return false;
        InsideAdminGroupItemView_ that = (InsideAdminGroupItemView_) o;
        // Listeners count as equal whenever both are set or both are null, whatever their
        // identity.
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
        if (sysBean != null ? !sysBean.equals(that.sysBean) : that.sysBean != null) {
            return false;
        }
        if (myBlock != null ? !myBlock.equals(that.myBlock) : that.myBlock != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int _result = super.hashCode();
        // Each step multiplies by 31 and adds a term; with a parent hash h, only the bound
        // listener set and every other field null, the result is (h*31+1)*31^5.
        _result = 31 * _result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        _result = 31 * _result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        _result = 31 * _result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        _result = 31 * _result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        _result = 31 * _result + (sysBean != null ? sysBean.hashCode() : 0);
        _result = 31 * _result + (myBlock != null ? myBlock.hashCode() : 0);
        return _result;
    }

    @Override
    public String toString() {
        // Only sysBean is printed, and the parent's string follows after the closing brace.
        return "InsideAdminGroupItemView_{" +
                "sysBean=" + sysBean +
                "}" + super.toString();
    }
}
