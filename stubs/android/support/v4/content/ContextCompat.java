// Stand-in for android.support ContextCompat (not the vendor's code), which the served SmartRefreshLayout 2.0.5
// was built against: hands on to androidx's ContextCompat.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {
    /**
     * Only getColor is given; the support ContextCompat has many more static helpers.
     */
    public static int getColor(Context context, int id) {
        return androidx.core.content.ContextCompat.getColor(context, id);
    }
}
