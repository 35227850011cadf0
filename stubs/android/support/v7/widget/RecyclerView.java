// Stand-in for android.support RecyclerView (not the vendor's code), which the served SmartRefreshLayout 2.0.5
// was built against: its type checks need the class; no view of the app is one.
package android.support.v7.widget;

import android.content.Context;

public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {
    /**
     * Only the Context constructor exists, so this cannot be inflated from XML, unlike the support
     * RecyclerView.
     */
    public RecyclerView(Context context) {
        super(context);
    }
}
