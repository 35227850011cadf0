// Stand-in for android.support AppBarLayout (not the vendor's code), which the served SmartRefreshLayout 2.0.5
// was built against: the app's layouts use androidx's, so this one never appears on screen; it is here so the
// JVM's verifier can load SmartRefreshLayout's DesignUtil.
package android.support.design.widget;

public class AppBarLayout extends android.widget.LinearLayout {
    public AppBarLayout(android.content.Context context) { super(context); }

    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {}

    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }
}
