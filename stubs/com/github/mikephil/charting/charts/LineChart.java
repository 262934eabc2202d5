// Stand-in for MPAndroidChart's LineChart (MPAndroidChart is not served by any registry): only the members this app calls. A plain View: one line per data set, value/axis labels, the marker at a tapped point; no zoom, drag or animation.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public class LineChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Description description = new Description();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(), axisRight = new YAxis();
    private LineData data;
    private MarkerView marker;
    private Highlight highlight;
    private OnChartGestureListener gestureListener;
    private OnChartValueSelectedListener selectionListener;
    private boolean touchEnabled = true;
    private float xMin, xMax, yMin, yMax;
    private float left, top, right, bottom; // the plot area of the last draw

    public LineChart(Context context) { super(context); }

    public LineChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setData(LineData data) {
        this.data = data;
        highlight = null;
        notifyDataSetChanged();
    }

    public LineData getData() { return data; }

    /** Drops the data; the chart is empty until setData. */
    public void clear() { setData(null); }

    /** Recomputes the value ranges from the data and redraws. */
    public void notifyDataSetChanged() {
        xMin = yMin = Float.MAX_VALUE;
        xMax = yMax = -Float.MAX_VALUE;
        if (data != null) for (LineDataSet set : data.getDataSets()) for (Entry e : set.getValues()) {
            xMin = Math.min(xMin, e.getX()); xMax = Math.max(xMax, e.getX());
            yMin = Math.min(yMin, e.getY()); yMax = Math.max(yMax, e.getY());
        }
        if (xMin > xMax) xMin = xMax = yMin = yMax = 0;
        // Only an X-axis minimum overrides the computed range; axis maximums and Y-axis limits are
        // not read here, whereas MPAndroidChart applies the minimum and maximum set on each axis.
        if (!Float.isNaN(xAxis.getAxisMinimum())) xMin = xAxis.getAxisMinimum();
        invalidate();
    }

    public Description getDescription() { return description; }

    public XAxis getXAxis() { return xAxis; }

    public YAxis getAxisLeft() { return axisLeft; }

    public YAxis getAxisRight() { return axisRight; }

    public void setMarker(MarkerView marker) { this.marker = marker; }

    public void setOnChartGestureListener(OnChartGestureListener l) { gestureListener = l; }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) { selectionListener = l; }

    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }

    // Looks this stand-in does not draw, or gestures it does not have: accepted and left unused.
    public void setDrawGridBackground(boolean enabled) { }

    public void setBorderColor(int color) { }

    public void setDragEnabled(boolean enabled) { }

    public void setScaleEnabled(boolean enabled) { }

    public void setPinchZoom(boolean enabled) { }

    /** No animation here: the chart is drawn at once. */
    public void animateX(int durationMillis) { invalidate(); }

    public void animateY(int durationMillis) { invalidate(); }

    /** Marks the first highlight's point (the marker is drawn there); null or empty clears it. */
    public void highlightValues(Highlight[] highs) {
        // Only the first highlight is kept, unlike MPAndroidChart, which highlights every entry in
        // the array.
        highlight = highs == null || highs.length == 0 ? null : highs[0];
        invalidate();
    }

    /**
     * With no zoom or drag, these return the full data range, whereas in MPAndroidChart they
     * follow the visible viewport.
     */
    public float getLowestVisibleX() { return xMin; }

    public float getHighestVisibleX() { return xMax; }

    public float getXChartMin() { return xMin; }

    public float getXChartMax() { return xMax; }

    public float getYChartMin() { return yMin; }

    public float getYChartMax() { return yMax; }

    private float dp(float v) { return v * getResources().getDisplayMetrics().density; }

    private float px(float x) { return left + (xMax > xMin ? (x - xMin) / (xMax - xMin) : 0.5f) * (right - left); }

    private float py(float y) { return bottom - (yMax > yMin ? (y - yMin) / (yMax - yMin) : 0.5f) * (bottom - top); }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) return;
        paint.setTextSize(dp(10));
        float text = paint.getTextSize(), gap = dp(4);
        float yLabelWidth = Math.max(paint.measureText(axisLeft.getValueFormatter().getFormattedValue(yMax)),
                paint.measureText(axisLeft.getValueFormatter().getFormattedValue(yMin)));
        boolean xTop = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
        left = gap + (axisLeft.isEnabled() ? yLabelWidth + gap : 0);
        right = getWidth() - gap - (axisRight.isEnabled() ? yLabelWidth + gap : 0);
        top = gap + text + (xAxis.isEnabled() && xTop ? text + gap : 0);
        bottom = getHeight() - gap - (xAxis.isEnabled() && !xTop ? text + gap : 0);
        drawYAxis(canvas, axisLeft, left, Paint.Align.RIGHT, -gap);
        drawYAxis(canvas, axisRight, right, Paint.Align.LEFT, gap);
        if (xAxis.isEnabled()) {
            float lineY = xTop ? top : bottom, labelY = xTop ? top - gap : bottom + gap + text;
            paint.setColor(xAxis.getAxisLineColor());
            canvas.drawLine(left, lineY, right, lineY, paint);
            paint.setColor(xAxis.getTextColor());
            paint.setTextAlign(Paint.Align.CENTER);
            float step = (xMax - xMin) / 5f; // about six labels
            if (xAxis.isGranularityEnabled()) step = (float) Math.ceil(step);
            if (step <= 0) step = 1;
            for (float x = xMin; x <= xMax + step / 2; x += step) {
                String label = xAxis.getValueFormatter().getFormattedValue(x);
                float cx = px(x), half = paint.measureText(label) / 2;
                if (xAxis.isAvoidFirstLastClippingEnabled()) cx = Math.max(half, Math.min(cx, getWidth() - half));
                canvas.drawText(label, cx, labelY, paint);
            }
        }
        for (LineDataSet set : data.getDataSets()) {
            Path path = new Path();
            Entry prev = null;
            for (Entry e : set.getValues()) {
                if (prev == null) path.moveTo(px(e.getX()), py(e.getY()));
                else if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                    float mid = (px(prev.getX()) + px(e.getX())) / 2;
                    path.cubicTo(mid, py(prev.getY()), mid, py(e.getY()), px(e.getX()), py(e.getY()));
                } else path.lineTo(px(e.getX()), py(e.getY()));
                prev = e;
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(set.getLineWidth()));
            paint.setColor(set.getColor());
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(0);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(dp(data.getValueTextSize()));
            for (Entry e : set.getValues()) {
                paint.setColor(set.getCircleColor());
                if (set.isDrawCirclesEnabled()) canvas.drawCircle(px(e.getX()), py(e.getY()), dp(set.getCircleRadius()), paint);
                paint.setColor(set.getColor());
                // Value labels are String.valueOf of the y value, unlike MPAndroidChart, which
                // formats them through the data set's value formatter.
                if (set.isDrawValuesEnabled()) canvas.drawText(String.valueOf(e.getY()), px(e.getX()), py(e.getY()) - gap, paint);
            }
        }
        Entry e = highlightedEntry();
        if (e != null && marker != null) {
            marker.refreshContent(e, highlight);
            marker.draw(canvas, px(e.getX()), py(e.getY()));
        }
    }

    private void drawYAxis(Canvas canvas, AxisBase axis, float x, Paint.Align align, float labelShift) {
        if (!axis.isEnabled()) return;
        paint.setColor(axis.getAxisLineColor());
        canvas.drawLine(x, top, x, bottom, paint);
        paint.setColor(axis.getTextColor());
        paint.setTextAlign(align);
        canvas.drawText(axis.getValueFormatter().getFormattedValue(yMax), x + labelShift, top + paint.getTextSize() / 2, paint);
        if (yMax > yMin) canvas.drawText(axis.getValueFormatter().getFormattedValue(yMin), x + labelShift, bottom, paint);
    }

    private Entry highlightedEntry() {
        if (highlight == null || data == null || highlight.getDataSetIndex() >= data.getDataSets().size()) return null;
        for (Entry e : data.getDataSets().get(highlight.getDataSetIndex()).getValues())
            if (e.getX() == highlight.getX() && e.getY() == highlight.getY()) return e;
        return null;
    }

    /** A tap highlights the nearest point on screen and reports it; every other touch is ignored. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!touchEnabled || data == null) return super.onTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && gestureListener != null)
            gestureListener.onChartGestureStart(ev, ChartTouchListener.ChartGesture.NONE);
        if (ev.getActionMasked() != MotionEvent.ACTION_UP) return true;
        Entry nearest = null;
        int nearestSet = -1;
        double best = Double.MAX_VALUE;
        // The nearest point is picked by screen distance with no limit, and tapping the
        // highlighted point again re-highlights it. MPAndroidChart ignores taps beyond its maximum
        // highlight distance and clears the highlight on a repeated tap.
        for (int i = 0; i < data.getDataSets().size(); i++) for (Entry e : data.getDataSets().get(i).getValues()) {
            double d = Math.hypot(px(e.getX()) - ev.getX(), py(e.getY()) - ev.getY());
            if (d < best) { best = d; nearest = e; nearestSet = i; }
        }
        Highlight h = nearest == null ? null : new Highlight(nearest.getX(), nearest.getY(), nearestSet);
        highlightValues(h == null ? null : new Highlight[]{h});
        if (selectionListener != null) {
            if (h == null) selectionListener.onNothingSelected();
            else selectionListener.onValueSelected(nearest, h);
        }
        if (gestureListener != null) {
            gestureListener.onChartSingleTapped(ev);
            gestureListener.onChartGestureEnd(ev, ChartTouchListener.ChartGesture.SINGLE_TAP);
        }
        performClick();
        return true;
    }
}
