/*
 * Holds the settings for the rating dialog: which parts are shown, whether it can be cancelled,
 * the target store, string resource ids, optional literal texts, and a callback. Each text getter
 * returns its literal text when that text is non-null and otherwise loads the matching resource,
 * so the resource ids serve as the defaults.
 */
package com.lanlatra.lanlatra.rating;

import android.content.Context;
import android.view.View;

import com.lanlatra.lanlatra.R;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

final class RatingConfig {
    private boolean neutralEnabled = true;
    private boolean negativeEnabled = true;
    private boolean titleEnabled = true;
    /**
     * False by default, so the back key and taps outside the dialog do not dismiss it.
     */
    private boolean cancelable = false;
    private View customView;

    private StoreType storeType = StoreType.GOOGLEPLAY;

    private int titleRes = R.string.rate_dialog_title;
    private int messageRes = R.string.rate_dialog_message;
    private int okButtonRes = R.string.rate_dialog_ok;
    private int cancelButtonRes = R.string.rate_dialog_cancel;
    private int noButtonRes = R.string.rate_dialog_no;

    private String titleText = null;
    private String messageText = null;
    private String okButtonText = null;
    private String neutralButtonText = null;
    private String negativeButtonText = null;

    /**
     * A weak reference, so the caller must keep its own strong reference or the callback may be
     * collected before a click.
     */
    private Reference<RatingCallback> callbackRef;

    public boolean isCancelable() {
        return cancelable;
    }

    public RatingCallback getCallback() {
        // Null when no callback was set or when it has already been garbage-collected.
        return (callbackRef != null) ? callbackRef.get() : null;
    }

    public String getMessage(Context context) {
        return (messageText == null) ? context.getString(messageRes) : messageText;
    }

    public String getNegativeButtonText(Context context) {
        // The negative button takes its text from noButtonRes, and the neutral button below takes
        // its text from cancelButtonRes.
        return (negativeButtonText == null) ? context.getString(noButtonRes) : negativeButtonText;
    }

    public String getNeutralButtonText(Context context) {
        return (neutralButtonText == null) ? context.getString(cancelButtonRes) : neutralButtonText;
    }

    public String getOkButtonText(Context context) {
        return (okButtonText == null) ? context.getString(okButtonRes) : okButtonText;
    }

    public StoreType getStoreType() {
        return storeType;
    }

    public String getTitle(Context context) {
        return (titleText == null) ? context.getString(titleRes) : titleText;
    }

    public View getCustomView() {
        return customView;
    }

    public void setCancelable(boolean val) {
        cancelable = val;
    }

    public void setCallback(RatingCallback val) {
        callbackRef = new WeakReference<RatingCallback>(val);
    }

    public void setShowNeutralButton(boolean enabled) {
        neutralEnabled = enabled;
    }

    public void setStoreType(StoreType type) {
        storeType = type;
    }

    public void setNoButtonRes(int res) {
        noButtonRes = res;
    }

    public void setCancelButtonRes(int res) {
        cancelButtonRes = res;
    }

    public void setOkButtonRes(int res) {
        okButtonRes = res;
    }

    public void setTitleRes(int res) {
        titleRes = res;
    }

    public boolean isNegativeEnabled() {
        return negativeEnabled;
    }

    public boolean isNeutralEnabled() {
        return neutralEnabled;
    }

    public boolean isTitleEnabled() {
        return titleEnabled;
    }
}
