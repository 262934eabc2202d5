/*
 * Builds AlertDialog.Builder objects that work across API levels, adding the custom dialog theme
 * only on API 21 and 22.
 */
package com.lanlatra.lanlatra.rating;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;

import com.lanlatra.lanlatra.R;

final class DialogCompat {
    @SuppressLint("NewApi")
    static AlertDialog.Builder createBuilder(Context context) {
        // The two-argument Builder constructor exists only from API 11, so older devices get the
        // plain builder.
        if (isPreHoneycomb()) {
            return new AlertDialog.Builder(context);
        }

        // starting from Honeycomb apply theme to builder
        return new AlertDialog.Builder(context, getDialogThemeRes());
    }

    static int getDialogThemeRes() {
        if (isLollipopDevice()) {
            return R.style.CustomLollipopDialogStyle;
        } else {
            // A theme id of 0 makes the builder use the default alert dialog theme.
            return 0;
        }
    }

    static boolean isLollipopDevice() {
        // Matches API 21 and 22 exactly; newer versions are not included.
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    static boolean isPreHoneycomb() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB;
    }
}
