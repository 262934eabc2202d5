package com.lanlatra.lanlatra.thdealappejavaclasses;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;

/**
 * Replaces one of the system's default typefaces (fields "SANS_SERIF", "SERIF", "MONOSPACE") with a font
 * from the app's assets, so views using that default draw with the app font.
 */
public class FontUtils {

    public static void setDefaultFont(Context context, String staticTypefaceFieldName, String fontAssetName) {
        try {
            Typeface font = Typeface.createFromAsset(context.getAssets(), fontAssetName);
            Field field = Typeface.class.getDeclaredField(staticTypefaceFieldName);
            field.setAccessible(true);
            field.set(null, font);
        } catch (Exception e) {
            // missing font or a platform that does not allow the swap: the default font stays
            e.printStackTrace();
        }
    }
}
