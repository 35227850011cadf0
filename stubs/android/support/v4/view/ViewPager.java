// Stand-in for android.support ViewPager (not the vendor's code), which the served SmartRefreshLayout 2.0.5
// was built against: its type checks need the class; no view of the app is one.
package android.support.v4.view;

import android.content.Context;

public class ViewPager extends androidx.viewpager.widget.ViewPager {
    /**
     * Only the Context constructor exists, so this cannot be inflated from XML, unlike the support
     * ViewPager.
     */
    public ViewPager(Context context) {
        super(context);
    }
}
