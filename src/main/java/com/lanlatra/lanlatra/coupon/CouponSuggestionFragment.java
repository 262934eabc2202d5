package com.lanlatra.lanlatra.coupon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The coupon list for a "Coupons" search suggestion: CouponListFragment searching the suggestion
 * text that CategorySuggestionAdapter passes as "coupons_suggesion". backToSearch sends back to the
 * search screen; savedArguments lets a coupon detail come back to the same list.
 */
public class CouponSuggestionFragment extends CouponListFragment {

    public static Boolean backToSearch = false;
    public static Bundle savedArguments;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null && arguments.getBoolean("fromCouponSuggestion")) {
            savedArguments = arguments;
            backToSearch = Boolean.TRUE;
            arguments.putString("queryUrl", arguments.getString("coupons_suggesion"));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * The list's own resume empties the search box, whose listener would then load the default "coupon" list over
     * the suggestion's coupons; so the box is emptied with the listener off, and the listener set again after.
     */
    @Override
    public void onResume() {
        searchView.setOnQueryTextListener(null);
        super.onResume();
        setupSearchListeners();
    }
}
