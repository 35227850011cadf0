// Stand-in for SmartShow's NormalDialog (com.coder.zzq.smartshow.dialog; not the vendor's code):
// a dialog made from a content layout, with the window settings the subclasses choose, shown in an
// activity.
package com.coder.zzq.smartshow.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.Fragment;

@SuppressWarnings("unchecked")
public abstract class NormalDialog<D extends NormalDialog> {
    protected AppCompatDialog mNestedDialog;
    protected View mContentView;
    private int mWindowBackground;
    private boolean mCancelable = true;
    private boolean mCancelableOnTouchOutside = true;
    private DialogInterface.OnDismissListener mDismissListener;

    protected abstract int provideContentLayout();

    protected int provideDialogWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    protected int provideDialogStyle() {
        return 0;
    }

    protected void initView(AppCompatDialog dialog, View contentView) {
    }

    protected AppCompatDialog createDialog(Activity activity) {
        AppCompatDialog dialog = new AppCompatDialog(activity, provideDialogStyle());
        mContentView = LayoutInflater.from(activity).inflate(provideContentLayout(), null);
        initView(dialog, mContentView);
        applySetting(dialog);
        dialog.setContentView(mContentView);
        return dialog;
    }

    protected void applySetting(AppCompatDialog dialog) {
        dialog.setCancelable(mCancelable);
        dialog.setCanceledOnTouchOutside(mCancelableOnTouchOutside);
        dialog.setOnDismissListener(mDismissListener);
        Window window = dialog.getWindow();
        if (window != null) {
            if (mWindowBackground != 0) window.setBackgroundDrawableResource(mWindowBackground);
            window.setLayout(provideDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public D windowBackground(int drawableRes) {
        mWindowBackground = drawableRes;
        return (D) this;
    }

    public D cancelable(boolean cancelable) {
        mCancelable = cancelable;
        if (mNestedDialog != null) mNestedDialog.setCancelable(cancelable);
        return (D) this;
    }

    public D cancelableOnTouchOutside(boolean cancelable) {
        mCancelableOnTouchOutside = cancelable;
        if (mNestedDialog != null) mNestedDialog.setCanceledOnTouchOutside(cancelable);
        return (D) this;
    }

    public D dialogDismissListener(DialogInterface.OnDismissListener listener) {
        mDismissListener = listener;
        if (mNestedDialog != null) mNestedDialog.setOnDismissListener(listener);
        return (D) this;
    }

    /** Shows the dialog, made on first use; false when the activity is gone. */
    public boolean showInActivity(Activity activity) {
        if (activity == null || activity.isFinishing()) return false;
        if (mNestedDialog == null || mNestedDialog.getOwnerActivity() != activity) {
            mNestedDialog = createDialog(activity);
            mNestedDialog.setOwnerActivity(activity);
        }
        mNestedDialog.show();
        return true;
    }

    public boolean showInFragment(Fragment fragment) {
        return fragment != null && showInActivity(fragment.getActivity());
    }

    public boolean isShowing() {
        return mNestedDialog != null && mNestedDialog.isShowing();
    }

    public void dismiss() {
        if (mNestedDialog != null) mNestedDialog.dismiss();
    }
}
