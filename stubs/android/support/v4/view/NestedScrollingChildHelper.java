// Stand-in for android.support NestedScrollingChildHelper (not the vendor's code), which the served SmartRefreshLayout 2.0.5
// was built against: androidx's helper.
package android.support.v4.view;

import android.view.View;

public class NestedScrollingChildHelper extends androidx.core.view.NestedScrollingChildHelper {
    /**
     * Unlike the support class, instances are androidx helpers, with androidx's methods unchanged.
     */
    public NestedScrollingChildHelper(View view) {
        super(view);
    }
}
