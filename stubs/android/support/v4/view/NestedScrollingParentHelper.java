// Stand-in for android.support NestedScrollingParentHelper (not the vendor's code), which the served SmartRefreshLayout 2.0.5
// was built against: androidx's helper.
package android.support.v4.view;

import android.view.ViewGroup;

public class NestedScrollingParentHelper extends androidx.core.view.NestedScrollingParentHelper {
    /**
     * Unlike the support class, instances are androidx helpers, with androidx's methods unchanged.
     */
    public NestedScrollingParentHelper(ViewGroup viewGroup) {
        super(viewGroup);
    }
}
