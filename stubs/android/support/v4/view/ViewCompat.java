// Stand-in for android.support ViewCompat (not the vendor's code), which the served SmartRefreshLayout 2.0.5
// was built against: hands on to androidx's ViewCompat.
package android.support.v4.view;

import android.view.View;

public class ViewCompat {
    /**
     * Only this method is given; the support ViewCompat has many more static helpers.
     */
    public static boolean isNestedScrollingEnabled(View view) {
        return androidx.core.view.ViewCompat.isNestedScrollingEnabled(view);
    }
}
