/*
 * Marker popup for an MPAndroidChart highlight. The constructor inflates the layout and finds
 * three views, and refreshContent fills them for each highlighted entry. A candle entry shows its
 * high value. Any other entry uses its x value as an index into a list of date strings; the date
 * is reformatted and shown with the vendor name and a rupee price, and the vendor icon is coloured
 * through the shared database instance. getOffset places the marker centred above the point.
 */
package com.lanlatra.lanlatra.thdealappejavaclasses;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.thedealappfooaction.LanlaTraBaseAction;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ChartMarkerView extends MarkerView {
    private TextView contentText;
    Context context;
    View vendorIcon;
    private TextView priceText;
    /**
     * Index i holds the date string, in dd/MM/yyyy HH:mm:ss form, for the chart entry at x = i.
     */
    List<String> items;
    String vendorName;

    public ChartMarkerView(Context context, int layoutResource, List<String> items, String vendorName) {
        super(context, layoutResource);
        this.context=context;
        contentText = findViewById(R.id.tvContent);
        vendorIcon = findViewById(R.id.vender_icon);
        priceText = findViewById(R.id.tvprice);
        this.items=items;
        this.vendorName = vendorName;
    }

    /**
     * Converts dd/MM/yyyy HH:mm:ss to E MMM dd yyyy HH:mm:ss in the default locale. HH is a
     * 24-hour field, so 14:30:00 stays 14:30:00. On a parse failure the
     * input is returned unchanged.
     */
    private String formatDate(String date){
        // Both formats use the default locale. Because the catch covers every Exception, a null or
        // malformed string is returned as given.
        SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        SimpleDateFormat outputFormat = new SimpleDateFormat("E MMM dd yyyy HH:mm:ss");
        try {
            Date parsedDate = inputFormat.parse(date);
            date = outputFormat.format(parsedDate);

        }catch (Exception e){
            e.printStackTrace();
        }
        return date;

    }

    // runs every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry entry, Highlight highlight) {

        if (entry instanceof CandleEntry) {
            CandleEntry ce = (CandleEntry) entry;
            // Formats the high with zero decimal digits and a thousands separator.
            contentText.setText(Utils.formatNumber(ce.getHigh(), 0, true));
        } else {
            // The cast truncates x, so x = 2.7 reads items[2]; an x beyond the list throws
            // IndexOutOfBoundsException. The zone suffix is fixed text and is added whatever the
            // parsed time is.
            contentText.setText(formatDate(items.get((int)entry.getX()))+" GMT+0530 (IST)");
            // getY() is a float, so a price of 499 prints as "499.0".
            priceText.setText(vendorName+" : "+"\u20B9"+entry.getY());
            LanlaTraBaseAction.databaseInstance.applyVendorBackgroundColor(context, vendorName, vendorIcon);

        }
        // The superclass call must come after the text is set, because MarkerView measures and
        // lays itself out there using the new content.
        super.refreshContent(entry, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // For a marker 200 wide and 80 high this gives (-100, -80), which puts the marker's bottom
        // centre on the highlighted point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
