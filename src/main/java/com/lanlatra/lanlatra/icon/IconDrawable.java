package com.lanlatra.lanlatra.icon;

import android.content.Context;

import com.lanlatra.lanlatra.icons.FontAwesomeDrawable;

/**
 * The same Font Awesome icon drawable under the name CouponListFragment uses.
 */
public class IconDrawable extends FontAwesomeDrawable {

    public IconDrawable(Context context, int iconRes, boolean solid, boolean regular) {
        super(context, iconRes, solid, regular);
    }
}
