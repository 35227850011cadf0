// Stand-in for android.support CoordinatorLayout (not the vendor's code), which the served SmartRefreshLayout
// 2.0.5 was built against: androidx's CoordinatorLayout.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;

public class CoordinatorLayout extends androidx.coordinatorlayout.widget.CoordinatorLayout {
    /**
     * Only the XML constructor exists; the support CoordinatorLayout also has one taking a Context
     * alone and one taking a style attribute.
     */
    public CoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
