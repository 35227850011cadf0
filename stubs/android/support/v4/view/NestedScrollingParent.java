// Stand-in for android.support NestedScrollingParent (not the vendor's code), which the served SmartRefreshLayout 2.0.5
// was built against: the same interface as androidx's, so nested scrolling reaches it.
package android.support.v4.view;

/**
 * Unlike the support interface, implementers here are also androidx NestedScrollingParent.
 */
public interface NestedScrollingParent extends androidx.core.view.NestedScrollingParent {
}
