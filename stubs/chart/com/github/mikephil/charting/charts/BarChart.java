/*
 * Stand-in for MPAndroidChart's BarChart, which no registry reachable here serves.
 * It keeps its BarData and draws each entry as a plain bar, nothing more: no axes, labels or legend.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends View {
    private final Paint paint = new Paint();
    private BarData data;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(33, 150, 243));
    }

    public void setData(BarData data) {
        this.data = data;
    }

    public BarData getData() {
        return data;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null || data.getEntryCount() == 0) {
            return;
        }
        float max = 1f;
        for (BarEntry entry : data.getEntries()) {
            max = Math.max(max, Math.abs(entry.getY()));
        }
        float slot = (float) getWidth() / data.getEntryCount();
        for (BarEntry entry : data.getEntries()) {
            float left = slot * entry.getX();
            float length = getHeight() * Math.abs(entry.getY()) / max;
            float top = entry.getY() < 0 ? 0 : getHeight() - length; // negative bars hang from the top
            canvas.drawRect(left + slot / 8, top, left + slot * 7 / 8, top + length, paint);
        }
    }
}
