// Stand-in for android.support ScrollingView (not the vendor's code), which the served SmartRefreshLayout 2.0.5
// was built against: the same interface as androidx's.
package android.support.v4.view;

/**
 * Unlike the support interface, implementers here are also androidx ScrollingViews.
 */
public interface ScrollingView extends androidx.core.view.ScrollingView {
}
