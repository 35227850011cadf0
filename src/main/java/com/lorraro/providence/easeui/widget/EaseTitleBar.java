/*
 * Lays out a horizontal title bar in code. A tappable left area holds a "<" label, the title takes
 * all leftover width and centres its text, and a padded image sits on the right. It sets no click
 * behaviour itself; callers attach listeners to the left area and the right image, and read or set
 * the title text.
 */
package com.lorraro.providence.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** 标题栏：左侧返回区、居中标题、右侧图标区（Java 写成，调用处既用 setTitle 也用 title 属性） */
public class EaseTitleBar extends LinearLayout {
    private final FrameLayout leftLayout;
    private final TextView titleView;
    private final ImageView rightImage;

    public EaseTitleBar(Context context) {
        // Delegates so both constructors build the same children.
        this(context, null);
    }

    public EaseTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        leftLayout = new FrameLayout(context);
        TextView back = new TextView(context);
        back.setText("<");
        back.setTextSize(18f);
        back.setPadding(24, 0, 24, 0);
        leftLayout.addView(back);
        addView(leftLayout);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(17f);
        // Width 0 with weight 1 makes the title fill the space between the left and right parts.
        // Its text is centred within that span, not across the whole bar.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        rightImage = new ImageView(context);
        rightImage.setPadding(24, 0, 24, 0);
        addView(rightImage);
    }

    public String getTitle() {
        // Returns an empty string when no title has been set.
        return titleView.getText().toString();
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setRightImageResource(int resId) {
        rightImage.setImageResource(resId);
    }

    public void setLeftLayoutClickListener(View.OnClickListener listener) {
        // The listener goes on the whole left FrameLayout, so the padding around "<" is tappable
        // too.
        leftLayout.setOnClickListener(listener);
    }

    public void setRightLayoutClickListener(View.OnClickListener listener) {
        // Unlike the left side, the listener goes on the image itself.
        rightImage.setOnClickListener(listener);
    }
}
