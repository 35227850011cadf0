// Stand-in for android.support CoordinatorLayout (not the vendor's code), which the served SmartRefreshLayout
// 2.0.5 was built against: the app's layouts use androidx's, so this one never appears on screen.
package android.support.design.widget;

public class CoordinatorLayout extends android.widget.FrameLayout {
    public CoordinatorLayout(android.content.Context context) { super(context); }
}
