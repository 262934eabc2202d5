/*
 * Shows a short toast built from the custom_toast layout, with the message in its toast_error text
 * view. The toast is pinned to the top of the screen and stretched to the full width.
 */
package com.lanlatra.lanlatra.thdealappejavaclasses;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlatra.lanlatra.R;

public class ToastHelper {
    public ToastHelper(){}

    public void showToast(Context context, String messsage){
        LayoutInflater inflater = LayoutInflater.from(context);
        // Because the layout is inflated with no parent, layout parameters on the XML root are not
        // applied.
        View layout = inflater.inflate(R.layout.custom_toast, null);

        Toast toast  = new Toast(context);
        toast.setView(layout);

        TextView textView = layout.findViewById(R.id.toast_error);
        textView.setText(messsage);

        // FILL_HORIZONTAL stretches the toast across the screen, and the zero offsets keep it
        // flush with the top edge.
        toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
