// Stand-in for android.support AppBarLayout (not the vendor's code), which the served SmartRefreshLayout 2.0.5
// was built against: material's AppBarLayout, telling its offset changes to the support-style listeners.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;

public class AppBarLayout extends com.google.android.material.appbar.AppBarLayout {
    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call wraps the listener anew, so adding one listener twice makes it hear every offset
     * twice. The support AppBarLayout instead skips a listener already added. This stub also
     * offers no way to remove one.
     */
    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
        addOnOffsetChangedListener((com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener) (bar, offset) -> listener.onOffsetChanged(this, offset));
    }
}
