/*
 * Popup tooltip that shows text and an arrow, using one of four layouts chosen by a position code
 * (1 left, 2 right, 3 top, 4 bottom). The constructor inflates that layout and sets the text. show
 * configures the popup, measures the content and works out a screen location from the anchor's
 * on-screen rectangle; dismiss closes the popup if it is showing. The position code given to the
 * constructor sets both the layout and the placement, while the gravity passed to show only moves
 * the arrow.
 */
package com.lanlatra.lanlatra.thdealappejavaclasses;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanlatra.lanlatra.R;

/**
 * Small Tooltip popup
 */
public class Tooltip {

    private Context context;
    /**
     * Created once per tooltip; each call to show reuses it with the same content view.
     */
    private PopupWindow popupWindow;
    private LayoutInflater inflater;

    // 1 = left, 2 = right, 3 = top, 4 = bottom
    private int position = 4;
    View contentView;
    TextView textView;
    ImageView arrowView;

    public Tooltip(Context context, int position, String text) {
        this.context = context;
        this.position = position;
        this.popupWindow = new PopupWindow(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.popupWindow.setElevation(20f);
        }
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A position outside 1 to 4 leaves this at 0, and inflating resource 0 throws
        // Resources.NotFoundException.
        int layout = 0;
        switch (position) {
            case 1:
                layout = R.layout.tooltip_left_layout;
                break;
            case 2:
                layout = R.layout.tooltip_right_layout;
                break;
            case 3:
                layout = R.layout.tooltip_top_layout;
                break;
            case 4:
                layout = R.layout.tooltip_bottom_layout;
                break;
        }

        contentView = inflater.inflate(layout, null);
        textView = contentView.findViewById(R.id.tooltip_text);
        // Each of the four layouts must contain both ids; if tooltip_text is missing, setText
        // below throws a NullPointerException.
        arrowView = contentView.findViewById(R.id.tooltip_nav_up);


        textView.setText(text);

    }

    /**
     * Dismiss this tooltip popup
     */
    public void dismiss() {
        // Does nothing when the popup is not showing, for example before show or on a second call.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void show(View anchorView, int gravity, boolean isautodismiss) {

        // Converts 25 dp to pixels, truncating; at density 3.0 this is 75 px.
        int px25 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, context.getResources().getDisplayMetrics());

        // right-hand tooltip: move the arrow to the right edge
        if (gravity == 2) {
            // Replaces the arrow's parameters, so its parent must be a LinearLayout. The 10 px
            // right margin is in raw pixels, not dp.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(px25, px25);
            layoutParams.gravity = Gravity.RIGHT;
            layoutParams.setMargins(0, 0, 10, 0);
            arrowView.setLayoutParams(layoutParams);
        }


        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        // The popup content receives no touches. Together with outside touchability and the
        // non-null background set below, a touch outside the popup dismisses it.
        popupWindow.setTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setContentView(contentView);

        // Absolute location of the anchor view
        int[] location = new int[2];
        // Fills location with the anchor's top-left corner in screen coordinates.
        anchorView.getLocationOnScreen(location);
        // Note that the location contains the absolute coordinates for your view
        Rect rect = new Rect(location[0], location[1], location[0] + anchorView.getWidth(), location[1] + anchorView.getHeight());

        // Measure the view size so that we can calculate properly
        contentView.measure(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // The measured content size is used below to centre the popup on the anchor.
        int height = contentView.getMeasuredHeight();
        int width = contentView.getMeasuredWidth();

        int offsetX = 0,
                offsetY = 0;
        // Worked example: anchor (100,500)-(300,560) has centre (200,530), and the content is
        // 120×40. Top gives x = 200-60 = 140 and y = 530-40 = 490, so the popup's bottom sits at
        // the anchor's middle. Bottom gives x = 140 and y = 530-20 = 510, which centres the popup
        // on the anchor. Positions 1 and 2 keep 0, 0.
        switch (this.position) {
            case 3:
                offsetX = (rect.centerX() - width / 2);
                offsetY = (rect.centerY()) - (height);
                break;
            case 4:
                offsetX = (rect.centerX() - width / 2);
                offsetY = (rect.centerY() - height / 2);
                break;
        }

        // Top and bottom tooltips are placed at the computed screen offsets; other positions keep
        // Gravity.CENTER with zero offsets, which places the popup at the center of the anchor's window.
        popupWindow.showAtLocation(anchorView, (this.position == 3 || this.position == 4) ? Gravity.NO_GRAVITY : Gravity.CENTER, offsetX, offsetY);

    }

}
