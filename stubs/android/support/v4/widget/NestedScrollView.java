// Stand-in for android.support NestedScrollView (not the vendor's code), which the served SmartRefreshLayout 2.0.5
// was built against: its type checks need the class; no view of the app is one.
package android.support.v4.widget;

import android.content.Context;

public class NestedScrollView extends androidx.core.widget.NestedScrollView {
    /**
     * Only the Context constructor exists, so this cannot be inflated from XML, unlike the support
     * NestedScrollView.
     */
    public NestedScrollView(Context context) {
        super(context);
    }
}
