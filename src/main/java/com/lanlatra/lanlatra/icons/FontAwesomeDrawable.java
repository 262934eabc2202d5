package com.lanlatra.lanlatra.icons;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;

import com.lanlatra.lanlatra.thedealappiviewutils.TextAppearanceDrawable;

/**
 * A Font Awesome icon as a drawable: the glyph held by a string resource (e.g. R.string.fa_tags),
 * drawn with the app's icon font. The app ships one icon font, so the solid/regular choice of the
 * callers draws with that same font.
 */
public class FontAwesomeDrawable extends TextAppearanceDrawable {

    public FontAwesomeDrawable(Context context, int iconRes, boolean solid, boolean regular) {
        super(context);
        try {
            setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/fontawesome-webfont.ttf"));
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        setText(context.getString(iconRes));
    }

    public void setIconColor(int color) {
        setTextColor(color);
    }

    public void setColor(int color) {
        setTextColor(color);
    }

    /** Size in dp. */
    public void setIconSize(float size) {
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    /** Size in dp. */
    public void setTextSize(int size) {
        setIconSize(size);
    }
}
