/*
 * Pie chart view in which setValue parses a list into floats, onDraw splits a full circle among
 * them in proportion, and getElementPercentage reports each share as a whole-number percent.
 * Slices start at the top and go clockwise, coloured by position from a five-colour table; a zero
 * or negative total draws nothing.
 */
package com.lorraro.providence.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * 五行（金木水火土）饼图：每块大小按数值占比
 */
public class PieView extends View {
    /**
     * Slice i takes colour i mod 5, so a sixth value reuses the first colour.
     */
    private static final int[] COLORS = {
            Color.parseColor("#F5C343"), Color.parseColor("#4CAF50"), Color.parseColor("#2196F3"),
            Color.parseColor("#F44336"), Color.parseColor("#A1887F")};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final List<Float> values = new ArrayList<>();
    /**
     * The list exactly as passed, returned by getValue; drawing uses the parsed copy.
     */
    private List<?> value;

    public PieView(Context context) {
        this(context, null);
    }

    public PieView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 各块的数值（数字或数字字符串，空或无法解析按 0）
     */
    public List<?> getValue() {
        return value;
    }

    public void setValue(List<?> value) {
        this.value = value;
        values.clear();
        if (value != null) {
            for (Object o : value) {
                float f = 0f;
                try {
                    // Each element goes through String.valueOf, so a null element becomes "null",
                    // fails to parse and counts as 0.
                    f = Float.parseFloat(String.valueOf(o));
                } catch (NumberFormatException ignored) {
                }
                // Added even when 0 so the indexes stay aligned with the colours and percentages.
                values.add(f);
            }
        }
        invalidate();
    }

    private float sum() {
        float s = 0f;
        for (float v : values) s += v;
        return s;
    }

    /**
     * 各块所占百分比（向下取整，和可能小于100）；未设置数值时为 null
     */
    @Nullable
    public List<Integer> getElementPercentage() {
        if (values.isEmpty()) return null;
        float s = sum();
        List<Integer> list = new ArrayList<>();
        // Truncated: [1, 1, 1] gives 33, 33, 33, and a non-positive total gives 0 for each.
        for (float v : values) list.add(s > 0 ? (int) (v * 100 / s) : 0);
        return list;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float s = sum();
        if (s <= 0) return;
        // The largest square that fits inside the padding, centred in the remaining space.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        rect.set(left, top, left + size, top + size);
        float start = -90f;
        for (int i = 0; i < values.size(); i++) {
            // Example: values [2, 1, 1] sweep 180, 90 and 90 degrees.
            float sweep = values.get(i) * 360f / s;
            paint.setColor(COLORS[i % COLORS.length]);
            canvas.drawArc(rect, start, sweep, true, paint);
            start += sweep;
        }
    }
}
