/*
 * Epoxy model that builds a full-width MainTopMenuView in code and pushes into it a required list
 * of MainBean.TopMenuBean items and an optional click callback. Callers set menus and
 * onClickListener through the chained setters, then add the model to an EpoxyController, where
 * addTo rejects a model whose menus were never set. A BitSet records which of the two attributes
 * were assigned, and the two bind overloads use it, with an optional previous model, to decide
 * what to push to the view. After either bind, handlePostBind runs the bound listener, validates
 * the model and finishes with the view's setMenu, while unbind clears the view's click callback.
 */
package com.lorraro.providence.epoxy.view.main;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.lorraro.providence.entity.MainBean;

import java.util.BitSet;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class MainTopMenuViewModel_ extends EpoxyModel<MainTopMenuView> implements GeneratedModel<MainTopMenuView>, MainTopMenuViewModelBuilder {
    private OnModelBoundListener<MainTopMenuViewModel_, MainTopMenuView> onModelBoundListener_epoxyGeneratedModel;
    private OnModelUnboundListener<MainTopMenuViewModel_, MainTopMenuView> onModelUnboundListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<MainTopMenuViewModel_, MainTopMenuView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<MainTopMenuViewModel_, MainTopMenuView> onModelVisibilityChangedListener_epoxyGeneratedModel;
    /**
     * Bit 0 is set once menus is assigned and bit 1 once onClickListener is assigned, even with
     * null; reset clears both bits.
     */
    private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(2);
    /**
     * Stays null until the menus setter runs; that setter refuses null, so a set bit 0 means this
     * holds a real list.
     */
    private List<MainBean.TopMenuBean> menus_List = null;
    /**
     * Can be null while bit 1 is set, because the onClickListener setter accepts null.
     */
    private Function1<? super MainBean.TopMenuBean, Unit> onClickListener_Function1 = null;

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        // The check runs after super.addTo and addWithDebugValidation; only menus is required, and
        // an unset onClickListener makes bind call the view's no-argument onClickListener().
        if (!assignedAttributes_epoxyGeneratedModel.get(0)) {
            throw new IllegalStateException("A value is required for menus");
        }
    }

    @Override
    public MainTopMenuView buildView(ViewGroup parent) {
        MainTopMenuView v_viewDsl = new MainTopMenuView(parent.getContext());
        // Width MATCH_PARENT and height WRAP_CONTENT, so the view fills the row horizontally and
        // its height follows its content.
        v_viewDsl.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return v_viewDsl;
    }

    /**
     * The view comes from buildView, so any layout resource id is refused.
     */
    @Override
    public MainTopMenuViewModel_ layout(int arg0) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    protected int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    protected int getViewType() {
        return 0;
    }

    @Override
    public void handlePreBind(final EpoxyViewHolder eph, final MainTopMenuView v_viewDsl, final int i_position) {
        // Paired with the check in handlePostBind; both compare the model against its state when
        // it was added.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i_position);
    }

    @Override
    public void bind(MainTopMenuView v_viewDsl) {
        super.bind(v_viewDsl);
        // The full bind assigns the field directly on every call; the view's setMenu is only
        // called later, in handlePostBind.
        v_viewDsl.menus = this.menus_List;
        // Bit 1 separates "set to null", which passes null to the view, from "never set", which
        // uses the no-argument overload.
        if (assignedAttributes_epoxyGeneratedModel.get(1)) {
            v_viewDsl.onClickListener(onClickListener_Function1);
        } else {
            v_viewDsl.onClickListener();
        }
    }

    @Override
    public void bind(MainTopMenuView v_viewDsl, EpoxyModel anotherModel_epoxyDirectCast) {
        // A previous model of any other type gives nothing to diff against, so everything is bound
        // as in the full bind.
        if (!(anotherModel_epoxyDirectCast instanceof MainTopMenuViewModel_)) {
            bind(v_viewDsl);
            return;
        }
        MainTopMenuViewModel_ anotherModel_castedModel = ((MainTopMenuViewModel_) anotherModel_epoxyDirectCast);
        super.bind(v_viewDsl);
        boolean isFieldSetmenus_List = false;
        // The menus field is rewritten only when the lists differ by equals; previous [a, b]
        // against this [a, b] leaves the view's field alone, while [a, b] against [a, c] assigns
        // the new list.
        if (this.menus_List != null ? !this.menus_List.equals(anotherModel_castedModel.menus_List) : anotherModel_castedModel.menus_List != null) {
            isFieldSetmenus_List = true;
        }
        if (isFieldSetmenus_List) {
            v_viewDsl.menus = this.menus_List;
        }
        if (assignedAttributes_epoxyGeneratedModel.get(1)) {
            // Callbacks are compared by null-ness only, so going from one non-null callback to
            // another non-null one, with the previous model also having set it, leaves the view's
            // callback unchanged.
            boolean isFieldSetonClickListener = (this.onClickListener_Function1 == null) != (anotherModel_castedModel.onClickListener_Function1 == null);
            if (!anotherModel_castedModel.assignedAttributes_epoxyGeneratedModel.get(1) || isFieldSetonClickListener) {
                v_viewDsl.onClickListener(onClickListener_Function1);
            }
        } else {
            // This model never set the callback but the previous one did, so the view goes back to
            // its no-argument setting.
            if (anotherModel_castedModel.assignedAttributes_epoxyGeneratedModel.get(1)) {
                v_viewDsl.onClickListener();
            }
        }
    }

    @Override
    public void handlePostBind(final MainTopMenuView v_viewDsl, int i_position) {
        // The bound listener runs before the validation below, so a change the listener makes to
        // this model is caught by that check.
        if (this.onModelBoundListener_epoxyGeneratedModel != null) {
            this.onModelBoundListener_epoxyGeneratedModel.onModelBound(this, v_viewDsl, i_position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i_position);
        // Runs last, after either bind path and the listener, so the view acts on the menus
        // already assigned to it.
        v_viewDsl.setMenu();
    }

    @Override
    public MainTopMenuViewModel_ onBind(OnModelBoundListener<MainTopMenuViewModel_, MainTopMenuView> onModelBoundListener_epoxyGeneratedModel_unboxed) {
        // Listeners count toward equals and hashCode only by being null or not, so setting one
        // goes through onMutation like any attribute.
        onMutation();
        this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener_epoxyGeneratedModel_unboxed;
        return this;
    }

    @Override
    public void unbind(MainTopMenuView v_viewDsl) {
        super.unbind(v_viewDsl);
        if (onModelUnboundListener_epoxyGeneratedModel != null) {
            onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, v_viewDsl);
        }
        // Runs after the unbound listener and drops the callback the view held by passing null.
        v_viewDsl.onClickListener(null);
    }

    @Override
    public MainTopMenuViewModel_ onUnbind(OnModelUnboundListener<MainTopMenuViewModel_, MainTopMenuView> onModelUnboundListener_epoxyGeneratedModel_unboxed) {
        onMutation();
        this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener_epoxyGeneratedModel_unboxed;
        return this;
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, final MainTopMenuView v_viewDsl) {
        // The model's own listener is told first, then the superclass handles the visibility
        // state.
        if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, v_viewDsl, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, v_viewDsl);
    }

    @Override
    public MainTopMenuViewModel_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<MainTopMenuViewModel_, MainTopMenuView> onModelVisibilityStateChangedListener_epoxyGeneratedModel_unboxed) {
        onMutation();
        this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = onModelVisibilityStateChangedListener_epoxyGeneratedModel_unboxed;
        return this;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, final MainTopMenuView v_viewDsl) {
        if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, v_viewDsl, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, v_viewDsl);
    }

    @Override
    public MainTopMenuViewModel_ onVisibilityChanged(OnModelVisibilityChangedListener<MainTopMenuViewModel_, MainTopMenuView> onModelVisibilityChangedListener_epoxyGeneratedModel_unboxed) {
        onMutation();
        this.onModelVisibilityChangedListener_epoxyGeneratedModel = onModelVisibilityChangedListener_epoxyGeneratedModel_unboxed;
        return this;
    }

    @Override
    public MainTopMenuViewModel_ menus(List<MainBean.TopMenuBean> menus) {
        // Rejecting null keeps bit 0 meaning "a real list is present".
        if (menus == null) {
            throw new IllegalArgumentException("menus cannot be null");
        }
        assignedAttributes_epoxyGeneratedModel.set(0);
        onMutation();
        this.menus_List = menus;
        return this;
    }

    public List<MainBean.TopMenuBean> menus() {
        return this.menus_List;
    }

    @Override
    public MainTopMenuViewModel_ onClickListener(Function1<? super MainBean.TopMenuBean, Unit> onClickListener) {
        // Null is accepted here and still sets bit 1, so bind then calls the view's
        // onClickListener with null rather than the no-argument overload.
        assignedAttributes_epoxyGeneratedModel.set(1);
        onMutation();
        this.onClickListener_Function1 = onClickListener;
        return this;
    }

    public Function1<? super MainBean.TopMenuBean, Unit> onClickListener() {
        return this.onClickListener_Function1;
    }

    @Override
    public MainTopMenuViewModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public MainTopMenuViewModel_ id(Number... arg0) {
        super.id(arg0);
        return this;
    }

    @Override
    public MainTopMenuViewModel_ id(long arg0, long arg1) {
        super.id(arg0, arg1);
        return this;
    }

    @Override
    public MainTopMenuViewModel_ id(CharSequence arg0) {
        super.id(arg0);
        return this;
    }

    @Override
    public MainTopMenuViewModel_ id(CharSequence arg0, CharSequence... arg1) {
        super.id(arg0, arg1);
        return this;
    }

    @Override
    public MainTopMenuViewModel_ id(CharSequence arg0, long arg1) {
        super.id(arg0, arg1);
        return this;
    }

    @Override
    public MainTopMenuViewModel_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback arg0) {
        super.spanSizeOverride(arg0);
        return this;
    }

    @Override
    public MainTopMenuViewModel_ reset() {
        // All listeners, both bits and both attributes are cleared before super.reset, so a reset
        // model fails addTo until menus is set again.
        this.onModelBoundListener_epoxyGeneratedModel = null;
        this.onModelUnboundListener_epoxyGeneratedModel = null;
        this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
        this.onModelVisibilityChangedListener_epoxyGeneratedModel = null;
        this.assignedAttributes_epoxyGeneratedModel.clear();
        this.menus_List = null;
        this.onClickListener_Function1 = null;
        super.reset();
        return this;
    }

    @Override
    public MainTopMenuViewModel_ show() {
        super.show();
        return this;
    }

    @Override
    public MainTopMenuViewModel_ show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public MainTopMenuViewModel_ hide() {
        super.hide();
        return this;
    }

    /**
     * Menus are compared by content, but listeners and the click callback only by presence; two
     * models with equal lists and different non-null callbacks are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MainTopMenuViewModel_)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        MainTopMenuViewModel_ that = (MainTopMenuViewModel_) o;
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
        if (menus_List != null ? !menus_List.equals(that.menus_List) : that.menus_List != null) {
            return false;
        }
        if ((onClickListener_Function1 == null) != (that.onClickListener_Function1 == null)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Mirrors equals: each listener and the click callback add 1 when present and 0 when
        // absent, and the menus list adds its own hashCode.
        result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (menus_List != null ? menus_List.hashCode() : 0);
        result = 31 * result + (onClickListener_Function1 != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // Only the menus list is printed; listeners and the click callback are left out.
        return "MainTopMenuViewModel_{" +
                "menus_List=" + menus_List +
                "}" + super.toString();
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // The model always takes a full row; in a grid of 4 spans it returns 4.
        return totalSpanCount;
    }
}
