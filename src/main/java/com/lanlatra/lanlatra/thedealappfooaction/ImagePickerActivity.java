package com.lanlatra.lanlatra.thedealappfooaction;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * The avatar source chooser of ProfileActivity: a dialog whose two items report the choice to the
 * listener. Only the static chooser is used; nothing starts this class as an activity.
 */
public class ImagePickerActivity {

    public interface PickerListener {
        void onCameraSelected();

        void onGallerySelected();
    }

    public static void showPickerOptions(Context context, final PickerListener listener) {
        new AlertDialog.Builder(context)
                .setTitle("Set profile picture")
                .setItems(new String[]{"Take a picture", "Choose from gallery"}, (dialog, which) -> {
                    if (which == 0) {
                        listener.onCameraSelected();
                    } else {
                        listener.onGallerySelected();
                    }
                })
                .show();
    }
}
