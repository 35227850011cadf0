/*
 * Describes one full-width product row in an Epoxy list. A controller calls the chained setters,
 * and each one marks its slot in a bit set and stores the value. Later the adapter creates a
 * MasterProductView in code, copies only the marked values into it during bind, runs any
 * registered listeners, and finally asks the view to render through setData. Equality and hashing
 * decide when Epoxy treats the row as changed and rebinds it; callbacks count only by whether they
 * are present. Checks at add, pre-bind and post-bind time detect edits made after the model was
 * handed to a controller.
 */
package com.lorraro.providence.epoxy.view.master;

import android.view.ViewGroup;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.lorraro.providence.entity.MasterInfoBean;
import java.util.BitSet;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class MasterProductViewModel_ extends EpoxyModel<MasterProductView> implements GeneratedModel<MasterProductView>, MasterProductViewModelBuilder {
  /**
   * Lifecycle listeners stay null until their on* setter runs. Each one is invoked only when
   * non-null.
   */
  private OnModelBoundListener<MasterProductViewModel_, MasterProductView> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<MasterProductViewModel_, MasterProductView> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<MasterProductViewModel_, MasterProductView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<MasterProductViewModel_, MasterProductView> onModelVisibilityChangedListener_epoxyGeneratedModel;
  /**
   * Bit i records whether attribute i was set since the last reset: 0 is product, 1 is dpid, 2 is
   * currentItemPosition and 3 is onClick. Bind skips unset attributes, so a recycled view keeps
   * what it already holds. For example, a model that set only product leaves the view's earlier
   * dpid in place.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(4);
  private MasterInfoBean.ProductBean product_MasterInfoBeanProductBean = null;
  private String dpid_String = null;
  /**
   * The default 0 reaches the view only if currentItemPosition was actually called, because bind
   * checks bit 2 first.
   */
  private int currentItemPosition_int = 0;
  private Function2<? super Integer, ? super MasterInfoBean.ProductBean, Unit> onClick_Function2 = null;

  @Override
  public void addTo(EpoxyController controller) {
    // The base call places the model in the controller. The next call lets the base model capture
    // its state for the later validateStateHasNotChangedSinceAdded checks.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public MasterProductView buildView(ViewGroup parent) {
    MasterProductView v = new MasterProductView(parent.getContext());
    // Width fills the parent and height wraps the content, so the row spans the list and takes the
    // height MasterProductView needs.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public MasterProductViewModel_ layout(int layoutRes) {
    // Rejected because buildView constructs the view in code, so there is no layout to inflate.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  protected int getViewType() {
    // Returns a fixed type directly, because the inherited lookup goes through the layout and
    // getDefaultLayout throws here. Every row of this model reports the same type.
    return 0;
  }

  @Override
  public void bind(MasterProductView object) {
    super.bind(object);
    // Each attribute is pushed only if its bit is set. Product is a plain field write; the others
    // go through view methods. No rendering happens here, because setData runs later in
    // handlePostBind.
    if (assignedAttributes_epoxyGeneratedModel.get(0)) {
      object.product = product_MasterInfoBeanProductBean;
    }
    if (assignedAttributes_epoxyGeneratedModel.get(1)) {
      object.setDpid(dpid_String);
    }
    if (assignedAttributes_epoxyGeneratedModel.get(2)) {
      object.currentItemPosition(currentItemPosition_int);
    }
    if (assignedAttributes_epoxyGeneratedModel.get(3)) {
      object.setOnClick(onClick_Function2);
    }
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final MasterProductView object, final int position) {
    // Fails when the current hash no longer matches the one captured at addTo, which means a
    // setter ran after adding but before binding.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final MasterProductView object, int position) {
    // The bound listener runs after bind has copied the attributes, so it sees a populated view.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    // Checked after the listener, so a listener that mutates this model is caught.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    // Rendering is triggered last, after all attributes and the listener have run. Because bind
    // skips unset attributes, the view may render with values left over from an earlier row.
    object.setData();
  }

  @Override
  public MasterProductViewModel_ onBind(OnModelBoundListener<MasterProductViewModel_, MasterProductView> listener) {
    // onMutation runs before the assignment so the base model can reject changes once the model
    // belongs to a controller. Every setter below follows the same order.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(MasterProductView object) {
    // The base unbind runs first and the unbound listener runs after it.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public MasterProductViewModel_ onUnbind(OnModelUnboundListener<MasterProductViewModel_, MasterProductView> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final MasterProductView object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public MasterProductViewModel_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<MasterProductViewModel_, MasterProductView> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final MasterProductView object) {
    // Raw percentages and pixel sizes are forwarded unchanged to the listener before the base
    // call.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public MasterProductViewModel_ onVisibilityChanged(OnModelVisibilityChangedListener<MasterProductViewModel_, MasterProductView> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public MasterProductViewModel_ product(MasterInfoBean.ProductBean product) {
    // The bit is set even for a null product, so null is still written to the view on bind and
    // replaces any product left by a recycled row.
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    this.product_MasterInfoBeanProductBean = product;
    return this;
  }

  /**
   * Reading has no side effects: it neither marks a bit nor calls onMutation.
   */
  public MasterInfoBean.ProductBean product() {
    return product_MasterInfoBeanProductBean;
  }

  @Override
  public MasterProductViewModel_ dpid(String dpid) {
    assignedAttributes_epoxyGeneratedModel.set(1);
    onMutation();
    this.dpid_String = dpid;
    return this;
  }

  public String dpid() {
    return dpid_String;
  }

  @Override
  public MasterProductViewModel_ currentItemPosition(int currentItemPosition) {
    // Position also takes part in equals and hashCode. Changing it from 3 to 4, for example, makes
    // Epoxy treat the row as changed and rebind it.
    assignedAttributes_epoxyGeneratedModel.set(2);
    onMutation();
    this.currentItemPosition_int = currentItemPosition;
    return this;
  }

  public int currentItemPosition() {
    return currentItemPosition_int;
  }

  @Override
  public MasterProductViewModel_ onClick(Function2<? super Integer, ? super MasterInfoBean.ProductBean, Unit> onClick) {
    // Replacing one non-null function with another changes neither equals nor hashCode. A rebuild
    // that only supplies a new lambda therefore does not by itself cause a rebind, and the view
    // keeps the old callback.
    assignedAttributes_epoxyGeneratedModel.set(3);
    onMutation();
    this.onClick_Function2 = onClick;
    return this;
  }

  public Function2<? super Integer, ? super MasterInfoBean.ProductBean, Unit> onClick() {
    return onClick_Function2;
  }

  @Override
  public MasterProductViewModel_ id(long id) {
    // The id overloads delegate to EpoxyModel and only narrow the return type for chaining.
    super.id(id);
    return this;
  }

  @Override
  public MasterProductViewModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public MasterProductViewModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public MasterProductViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public MasterProductViewModel_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public MasterProductViewModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public MasterProductViewModel_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    // When Epoxy asks for a span, a callback set here takes precedence over getSpanSize below.
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public MasterProductViewModel_ show() {
    super.show();
    return this;
  }

  @Override
  public MasterProductViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public MasterProductViewModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public MasterProductViewModel_ reset() {
    // Listeners and values go back to their field defaults and all bits are cleared, so a bind
    // after reset pushes no attribute into the view.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    this.product_MasterInfoBeanProductBean = null;
    this.dpid_String = null;
    this.currentItemPosition_int = 0;
    this.onClick_Function2 = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // A model of another class is never equal, even if its id matches.
    if (!(o instanceof MasterProductViewModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    MasterProductViewModel_ that = (MasterProductViewModel_) o;
    // Listeners compare by presence only: two models holding different non-null listeners are
    // still equal.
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
    // Two null products are equal; otherwise ProductBean.equals decides, so the bean's own
    // equality governs when the row rebinds.
    if (product_MasterInfoBeanProductBean != null ? !product_MasterInfoBeanProductBean.equals(that.product_MasterInfoBeanProductBean) : that.product_MasterInfoBeanProductBean != null) {
      return false;
    }
    if (dpid_String != null ? !dpid_String.equals(that.dpid_String) : that.dpid_String != null) {
      return false;
    }
    if (currentItemPosition_int != that.currentItemPosition_int) {
      return false;
    }
    if ((onClick_Function2 == null) != (that.onClick_Function2 == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Mirrors equals, so equal models hash equally. Listeners and onClick add 1 or 0 for presence,
    // values add their own hashes, and each step multiplies the running total by 31.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (product_MasterInfoBeanProductBean != null ? product_MasterInfoBeanProductBean.hashCode() : 0);
    result = 31 * result + (dpid_String != null ? dpid_String.hashCode() : 0);
    result = 31 * result + currentItemPosition_int;
    result = 31 * result + (onClick_Function2 != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Listeners and onClick are left out; the base model's description follows the closing brace.
    return "MasterProductViewModel_{" +
        "product_MasterInfoBeanProductBean=" + product_MasterInfoBeanProductBean +
        ", dpid_String=" + dpid_String +
        ", currentItemPosition_int=" + currentItemPosition_int +
        "}" + super.toString();
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Always takes the whole row. With 3 spans in the grid this returns 3, so there is one product
    // per row unless spanSizeOverride supplies a callback.
    return totalSpanCount;
  }
}
