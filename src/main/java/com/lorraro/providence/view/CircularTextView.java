/*
 * Text view that, before drawing its text, paints a grey full ring and then an arc in the current
 * text colour. The arc's length follows value, a percentage string set through setValue.
 */
package com.lorraro.providence.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * 中间是文字、外圈是进度环的 TextView，进度 = value / 100
 */
public class CircularTextView extends MyTextView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private String value;

    public CircularTextView(Context context) {
        this(context, null);
    }

    public CircularTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, android.R.attr.textViewStyle);
        paint.setStyle(Paint.Style.STROKE);
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = getResources().getDisplayMetrics().density * 4;
        // The square is shrunk by one stroke width so the 4dp stroke, which is centred on the arc,
        // stays inside the view.
        float size = Math.min(getWidth(), getHeight()) - stroke;
        float left = (getWidth() - size) / 2, top = (getHeight() - size) / 2;
        rect.set(left, top, left + size, top + size);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.parseColor("#EEEEEE"));
        canvas.drawArc(rect, 0, 360, false, paint);
        float progress = 0f;
        try {
            // Null or unparsable values draw no progress; other values are clamped to 0..100.
            progress = Math.max(0f, Math.min(100f, Float.parseFloat(value)));
        } catch (Exception ignored) {
        }
        paint.setColor(getCurrentTextColor());
        // Starts at the top and runs clockwise: a value of 25 sweeps 90 degrees.
        canvas.drawArc(rect, -90, progress * 3.6f, false, paint);
        // The text is drawn last, over the ring.
        super.onDraw(canvas);
    }
}
