// Stand-in for android.support NestedScrollingChild (not the vendor's code), which the served SmartRefreshLayout 2.0.5
// was built against: the same interface as androidx's.
package android.support.v4.view;

/**
 * Unlike the support interface, implementers here are also androidx NestedScrollingChild.
 */
public interface NestedScrollingChild extends androidx.core.view.NestedScrollingChild {
}
