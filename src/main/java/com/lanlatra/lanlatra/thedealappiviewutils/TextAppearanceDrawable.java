/*
 * Keeps one StaticLayout, rebuilt whenever text, size, typeface or alignment changes, since those
 * alter the measured width or the lines; colour, alpha and filter only touch the paint, so they
 * just invalidate. The layout's width and height are the intrinsic size, and draw centres the
 * layout in the bounds by translating the canvas.
 */
package com.lanlatra.lanlatra.thedealappiviewutils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

/**
 * A drawable that draws a piece of text (such as a Font Awesome glyph) centred in its bounds.
 */
public class TextAppearanceDrawable extends Drawable {
    private final Context context;
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private CharSequence text = "";
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    /**
     * Never null once constructed: the constructor's setTextSize call runs rebuild, so
     * getIntrinsicWidth and draw can use it directly.
     */
    private StaticLayout layout;

    public TextAppearanceDrawable(Context context) {
        this.context = context;
        paint.setColor(Color.BLACK);
        // Defaults to 15sp, turned into pixels with the display metrics of the given context.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
    }

    public void setText(CharSequence text) {
        this.text = text == null ? "" : text;
        rebuild();
    }

    public void setTextSize(int unit, float size) {
        paint.setTextSize(TypedValue.applyDimension(unit, size, context.getResources().getDisplayMetrics()));
        rebuild();
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        rebuild();
    }

    public void setAlignment(Layout.Alignment alignment) {
        this.alignment = alignment;
        rebuild();
    }

    public void setTextColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    @SuppressWarnings("deprecation")
    private void rebuild() {
        // The layout is exactly as wide as the text's unbroken width, so a single line never
        // wraps; Math.max keeps the width at 1 when the text is empty and measures 0 pixels.
        int width = (int) Math.ceil(Layout.getDesiredWidth(text, paint));
        layout = new StaticLayout(text, paint, Math.max(width, 1), alignment, 1f, 0f, false);
        invalidateSelf();
    }

    @Override
    public int getIntrinsicWidth() {
        return layout.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return layout.getHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        canvas.save();
        // Offsets are half the spare room on each axis; e.g. bounds 100x60 at (0,0) and a 40x20
        // layout translate by (30, 20). Smaller bounds give a negative offset, and the text then
        // spills over evenly on both sides.
        canvas.translate(bounds.left + (bounds.width() - layout.getWidth()) / 2f, bounds.top + (bounds.height() - layout.getHeight()) / 2f);
        layout.draw(canvas);
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Translucent because only the glyph pixels are painted and the rest of the bounds stays
        // clear.
        return PixelFormat.TRANSLUCENT;
    }
}
