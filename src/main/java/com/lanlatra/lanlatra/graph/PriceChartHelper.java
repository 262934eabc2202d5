/*
 * Draws price histories on an Android LineChart, one line per merchant, through a single shared
 * helper instance. setupLineChart must run first: it stores the chart, context and axes that every
 * later method reads. showPriceChart, showRefreshedPriceChart and drawPriceGraph clear the chart
 * and then call drawChart once per merchant; each call adds another dataset to the chart's current
 * data and resets the axis formatters and marker. The refresh and compare paths turn each tracker
 * timestamp into an x position by looking it up in a caller-supplied list of full date-time
 * strings, and write trimmed dates back into caller lists. The static colour helpers pick a vendor
 * colour for a dataset line or a view background.
 */
package com.lanlatra.lanlatra.graph;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.formatter.ValueFormatter;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.thdealappejavaclasses.ChartMarkerView;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.compareGraphVO.ComapreGraphPriceTracker;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.compareGraphVO.CompareGraphAttributes;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.product.PriceTracker;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.product.ProductAttributes;
import com.lanlatra.lanlatra.thedealappmfragments.PriceTrendFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Registers itself with the chart as gesture and value-selection listener in setupLineChart; most
 * callbacks only log.
 */
public class PriceChartHelper implements OnChartGestureListener, OnChartValueSelectedListener {

    /**
     * The chart's left axis after setupLineChart; drawChart gives it the price formatter.
     */
    YAxis yAxis;
    /**
     * The chart's bottom axis; drawChart sets a formatter that maps x positions to date labels.
     */
    XAxis xAxis;
    /**
     * The chart most recently passed to setupLineChart; every drawing and listener method reads
     * it.
     */
    LineChart lineChart;
    Context context;
   /**
    * Holds the single instance returned by getInstance, so chart state carries over between
    * callers.
    */
   static PriceChartHelper instance;

    /**
     * Private so that instances come only from getInstance.
     */
    private PriceChartHelper() {
    }

    /**
     * One instance is shared by every caller, so the chart and context it holds are those of the
     * most recent setupLineChart call.
     */
    public static PriceChartHelper getInstance(){
        // Created lazily on the first call and reused afterwards.
        if (instance==null){
            instance = new PriceChartHelper();
        }
        return instance;
    }

    /**
     * Lowercases vendor and compares it with each vendor string resource in turn; the first match
     * sets both line and circle colour from the colour resource of the same name. Only vendor is
     * lowercased, so a resource string holding capitals never matches. With no match the dataset
     * keeps its existing colours, and a null vendor throws when toLowerCase is called.
     */
    public static void applyVendorLineColor(Context mContext, String vendor, LineDataSet dataSets) {
        if (vendor.toLowerCase().equals(mContext.getResources().getString(R.string.vendorAmazon))) {
            dataSets.setColor(mContext.getResources().getColor(R.color.vendorAmazon));
            dataSets.setCircleColor(mContext.getResources().getColor(R.color.vendorAmazon));
        } else if (vendor.toLowerCase().equals(mContext.getResources().getString(R.string.vendorFlipkart))) {
            dataSets.setColor(mContext.getResources().getColor(R.color.vendorFlipkart));
            dataSets.setCircleColor(mContext.getResources().getColor(R.color.vendorFlipkart));
        } else if (vendor.toLowerCase().equals(mContext.getResources().getString(R.string.vendorCroma))) {
            dataSets.setColor(mContext.getResources().getColor(R.color.vendorCroma));
            dataSets.setCircleColor(mContext.getResources().getColor(R.color.vendorCroma));
        } else if (vendor.toLowerCase().equals(mContext.getResources().getString(R.string.vendorSnapdeal))) {
            dataSets.setColor(mContext.getResources().getColor(R.color.vendorSnapdeal));
            dataSets.setCircleColor(mContext.getResources().getColor(R.color.vendorSnapdeal));
        } else if (vendor.toLowerCase().equals(mContext.getResources().getString(R.string.vendorTatacliq))) {
            dataSets.setColor(mContext.getResources().getColor(R.color.vendorTatacliq));
            dataSets.setCircleColor(mContext.getResources().getColor(R.color.vendorTatacliq));
        } else if (vendor.toLowerCase().equals(mContext.getResources().getString(R.string.vendorPaytmmall))) {
            dataSets.setColor(mContext.getResources().getColor(R.color.vendorPaytmmall));
            dataSets.setCircleColor(mContext.getResources().getColor(R.color.vendorPaytmmall));
        }
        else if (vendor.toLowerCase().equals(mContext.getResources().getString(R.string.vendorEbay))) {
            dataSets.setColor(mContext.getResources().getColor(R.color.vendorEbay));
            dataSets.setCircleColor(mContext.getResources().getColor(R.color.vendorEbay));
        }
        else if (vendor.toLowerCase().equals(mContext.getResources().getString(R.string.vendorJabong))) {
            dataSets.setColor(mContext.getResources().getColor(R.color.vendorJabong));
            dataSets.setCircleColor(mContext.getResources().getColor(R.color.vendorJabong));
        }
        else if (vendor.toLowerCase().equals(mContext.getResources().getString(R.string.vendorMyntra))) {
            dataSets.setColor(mContext.getResources().getColor(R.color.vendorMyntra));
            dataSets.setCircleColor(mContext.getResources().getColor(R.color.vendorMyntra));
        }
        else if (vendor.toLowerCase().equals(mContext.getResources().getString(R.string.vendorShopclues))) {
            dataSets.setColor(mContext.getResources().getColor(R.color.vendorShopclues));
            dataSets.setCircleColor(mContext.getResources().getColor(R.color.vendorShopclues));
        }
    }

    /**
     * Same matching as applyVendorLineColor, but sets the view background; an unmatched vendor
     * leaves the background unchanged.
     */
    public static void applyVendorBackgroundColor(Context mContext, String vendor, View v){
        if (vendor.toLowerCase().equals(mContext.getResources().getString(R.string.vendorAmazon))) {
            v.setBackgroundColor(mContext.getResources().getColor(R.color.vendorAmazon));
        } else if (vendor.toLowerCase().equals(mContext.getResources().getString(R.string.vendorFlipkart))) {
            v.setBackgroundColor(mContext.getResources().getColor(R.color.vendorFlipkart));
        } else if (vendor.toLowerCase().equals(mContext.getResources().getString(R.string.vendorCroma))) {
            v.setBackgroundColor(mContext.getResources().getColor(R.color.vendorCroma));
        } else if (vendor.toLowerCase().equals(mContext.getResources().getString(R.string.vendorSnapdeal))) {
            v.setBackgroundColor(mContext.getResources().getColor(R.color.vendorSnapdeal));
        } else if (vendor.toLowerCase().equals(mContext.getResources().getString(R.string.vendorTatacliq))) {
            v.setBackgroundColor(mContext.getResources().getColor(R.color.vendorTatacliq));
        } else if (vendor.toLowerCase().equals(mContext.getResources().getString(R.string.vendorPaytmmall))) {
            v.setBackgroundColor(mContext.getResources().getColor(R.color.vendorPaytmmall));
        }
        else if (vendor.toLowerCase().equals(mContext.getResources().getString(R.string.vendorEbay))) {
            v.setBackgroundColor(mContext.getResources().getColor(R.color.vendorEbay));
        }
        else if (vendor.toLowerCase().equals(mContext.getResources().getString(R.string.vendorJabong))) {
            v.setBackgroundColor(mContext.getResources().getColor(R.color.vendorJabong));
        }
        else if (vendor.toLowerCase().equals(mContext.getResources().getString(R.string.vendorMyntra))) {
            v.setBackgroundColor(mContext.getResources().getColor(R.color.vendorMyntra));
        }
        else if (vendor.toLowerCase().equals(mContext.getResources().getString(R.string.vendorShopclues))) {
            v.setBackgroundColor(mContext.getResources().getColor(R.color.vendorShopclues));
        }
    }

    /**
     * Needs setupLineChart to have run first, since lineChart, xAxis, yAxis and context are set there.
     */
    private void drawChart(final List<String> xDateVals, final List<String> xVals, List<Entry> vals, final String merchantName) {

        // The merchant name becomes the dataset label and is also used to choose its colour
        // further down.
        LineDataSet dataSet = new LineDataSet(vals, merchantName);

        // Line width and circle radius are zero and circles and value labels are off, so the
        // plotted points carry no dots or text.
        dataSet.setLineWidth(0f);
        dataSet.setCircleRadius(0f);
        dataSet.setCubicIntensity(0.1f);

        dataSet.setDrawValues(false);

        dataSet.setDrawCircles(false);

        dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);

        // create a data object with the datasets
        LineData data = lineChart.getData() != null ? lineChart.getData() : new LineData();
        data.addDataSet(dataSet);
        data.setValueTextSize(10f);
        // Replaced on every call, so the formatter from the last drawChart call applies to all
        // lines; it prefixes the escaped symbol to the raw float, so 499 shows as that symbol
        // followed by 499.0.
        yAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float v) {
                return "\u20B9" + v;
            }
        });
        // Casts the axis value to an index into xVals; for example v = 2.0 returns xVals.get(2),
        // while v = -1 or an index past the end throws inside the try and gives an empty label.
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float v) {
                String label ="";
                try {
                    label = xVals.get((int) v);
                }catch (Exception e){
                    e.toString();
                }
                return label!=null?label:"";
            }
        });

        Log.e("Entry::","x-axis:y-axis::"+vals+"x-axis vals :::"+xVals);

        // Like the formatters, the marker is rebuilt on each call and the last call's dates and
        // merchant name replace earlier ones.
        MarkerView mv = new ChartMarkerView(context, R.layout.graph_marker_view,xDateVals,merchantName);

        // Set the marker to the chart
        mv.setChartView(lineChart);
        lineChart.setMarker(mv);

        // Colour is applied after the dataset is already in data, which works because data holds
        // the same dataSet object.
        applyVendorLineColor(context, merchantName, dataSet);
        // setData with the reused LineData object, then invalidate to redraw with the added
        // dataset.
        lineChart.setData(data);
        lineChart.invalidate();
    }

    @Override
    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        Log.i("Gesture", "START, x: " + me.getX() + ", y: " + me.getY());
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

        Log.i("Entry selected", e.toString());

        Log.i("LOW HIGH", "low: " + lineChart.getLowestVisibleX() + ", high: " + lineChart.getHighestVisibleX());
        Log.i("MIN MAX", "xMin: " + lineChart.getXChartMin() + ", xMax: " + lineChart.getXChartMax() + ", yMin: " + lineChart.getYChartMin() + ", yMax: " + lineChart.getYChartMax());
    }

    @Override
    public void onNothingSelected() {
        Log.i("Nothing selected", "Nothing selected.");
    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {
        Log.i("DoubleTap", "Chart double-tapped.");
    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
        Log.i("Scale / Zoom", "ScaleX: " + scaleX + ", ScaleY: " + scaleY);
    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {
        Log.i("Translate / Move", "dX: " + dX + ", dY: " + dY);
    }

    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
        Log.i("Fling", "Chart flinged. VeloX: " + velocityX + ", VeloY: " + velocityY);
    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {
        Log.i("SingleTap","Chart single-tapped.");
    }

    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

        // Logs the last gesture before deciding whether to clear highlights.
        Log.i("Gesture", "END, lastGesture: " + lastPerformedGesture);

        // un-highlight values after the gesture is finished and no single-tap
        if(lastPerformedGesture != ChartTouchListener.ChartGesture.SINGLE_TAP)
            lineChart.highlightValues(null);
    }

    @Override
    public void onChartLongPressed(MotionEvent me) {
        Log.i("LongPress", "Chart longpressed.");
    }


    /**
     * Must run before any drawing method, since it sets context, lineChart, xAxis and yAxis;
     * calling it with another chart moves the shared instance to that chart.
     */
    public void setupLineChart(Context mContext, LineChart mLineChart){

        this.context=mContext;
        this.lineChart = mLineChart;

        // This helper receives the chart's gesture and value-selected callbacks, so
        // onChartGestureEnd and onValueSelected act on this chart.
        lineChart.setOnChartGestureListener(this);
        lineChart.setOnChartValueSelectedListener(this);

        lineChart.getDescription().setEnabled(false);
        lineChart.setDrawGridBackground(false);
        lineChart.setTouchEnabled(true);
        lineChart.setBorderColor(Color.WHITE);

        // enable scaling and dragging
        lineChart.setDragEnabled(true);
        lineChart.setScaleEnabled(true);
        lineChart.setPinchZoom(true);

        xAxis = lineChart.getXAxis();
        xAxis.setTextColor(Color.BLACK);
        xAxis.setAxisLineColor(Color.BLACK);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAvoidFirstLastClipping(false);
        xAxis.resetAxisMinimum();
        xAxis.setDrawGridLines(false);
        xAxis.setGranularityEnabled(true);
        // Starts a 500 ms x animation here; the drawing methods do not start their own x
        // animation.
        lineChart.animateX(500);
        // Points whose x is below 0, such as the -1 from a date that indexOf cannot find, lie left
        // of the axis start.
        xAxis.setAxisMinimum(0f);

        // The right axis is hidden, then yAxis is reassigned to the left axis, which is the one
        // drawChart formats.
        yAxis = lineChart.getAxisRight();
        yAxis.setEnabled(false);

        // From here on yAxis always refers to the left axis.
        yAxis = lineChart.getAxisLeft();
    }

    /**
     * Plots one merchant's price history by index: each tracker adds an "MMM d" label and appends
     * its price to the caller's priceList, then every entry in priceList is plotted at x = its
     * index. A priceList that already holds 2 prices plus 3 trackers gives 5 points at x 0 to 4
     * but only 3 labels, so x 3 and 4 show empty labels.
     */
    public void showPriceChart(final String productName, ProductAttributes productVO, ArrayList<String> dateLabelsMain, ArrayList<PriceTracker> priceTrackerArrayList, String currentDate, String TodaysDate, ArrayList<String> priceList) {

        String merchantName = productVO.getMerchantName();

        ArrayList<String> labels = new ArrayList<>();
        //xDates should be filed only once
        ArrayList<String> xDates = new ArrayList<>();
        // Copies the caller's date list so the marker gets its own list.
        for (int i = 0; i < dateLabelsMain.size(); i++) {
            xDates.add(i, dateLabelsMain.get(i));
        }

        for (int j = 0; j < priceTrackerArrayList.size(); j++) {
            String sellingPrice = priceTrackerArrayList.get(j).getSelling_price();
            String timestamp = priceTrackerArrayList.get(j).getTimestamp().get$date().get$numberLong();

            // The timestamp string is read as epoch milliseconds; a non-numeric value throws
            // NumberFormatException out of this method.
            long value = Long.parseLong(timestamp);
            // Passing the long to format treats it as milliseconds and gives, in English month
            // names, for example "Mar 5".
            String formattedDate = new SimpleDateFormat("MMM d", Locale.ENGLISH).format(value);
            labels.add(formattedDate);

            priceList.add(sellingPrice);
        }
        List<Entry> vals = new ArrayList<>();

        for (int i = 0; i <priceList.size(); i++) {
            // Integer.parseInt needs whole-number prices; a value with a decimal point or blank
            // text throws here.
            vals.add(new Entry(i,Integer.parseInt(priceList.get(i))));
        }
        // Clears existing data so drawChart starts a new LineData with only this merchant.
        lineChart.clear();
        drawChart(xDates, labels, vals, merchantName);
    }

    /**
     * Draws one line per product and can add a latest-price point at the refresh time, which is
     * taken as the last entry of dateList. Each point's x is the index of its full "dd/MM/yyyy
     * HH:mm:ss.SSS" timestamp in dateList. Afterwards dateLabelsMain is rewritten with the day
     * parts of the dates kept.
     */
    public void showRefreshedPriceChart(ArrayList<String> dateList, ArrayList<ProductAttributes> productsList, ArrayList<PriceTracker> priceTrackerArrayList, ProductAttributes productVO, String currentDate, String TodaysDate, String Date, ArrayList<String> priceList, ArrayList<String> dateLabelsMain, String latestPrice) {


        try {
            ArrayList<String> xDates = new ArrayList<>();
            ArrayList<String> labels = new ArrayList<>();
            //xDates should be filed only once
            for (int i = 0; i < dateList.size(); i++) {
                xDates.add(i, dateList.get(i));
            }

            SimpleDateFormat simpleDateFormat;

            String timestamp = "";
            // Starts as the Date argument and is not reset per product, so a product whose inner
            // loop does not run compares the previous product's last timestamp, or Date, against
            // the refresh time.
            String formattedDateTs = Date;
            int x = -1;
            // Cleared once before the product loop, so every product's line is added to the same
            // data.
            lineChart.clear();

            // labels is shared across products, so it grows by one label per tracker read and each
            // drawChart call sees all labels so far.
            for (int i = 0; i < productsList.size(); i++) {
                List<Entry> vals = new ArrayList<>();

                ArrayList<PriceTracker> mProductPriceTracker = productsList.get(i).getPriceTracker();

                String mPriceMapKey;
                String merchantName = productsList.get(i).getMerchantName();

                // A new map per product, keyed by formatted timestamp, holding the last price seen
                // for that key.
                Map<String, String> priceMap = new HashMap<>();
                // Stops one short of the end, so the final tracker entry of each product is not
                // read here.
                for (int j = 0; j < mProductPriceTracker.size()-1; j++) {
                    String sellingPrice = mProductPriceTracker.get(j).getSelling_price();
                    timestamp = mProductPriceTracker.get(j).getTimestamp().get$date().get$numberLong();


                    long value = Long.parseLong(timestamp);
                    // The pattern uses HH, a 24-hour clock, and the default
                    // locale and time zone; the result is looked up in dateList as a plain string,
                    // so that list must hold strings built the same way, else indexOf gives -1 and
                    // the point sits at x = -1.
                    simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss.SSS");
                    String formattedDate = new SimpleDateFormat("MMM d", Locale.ENGLISH).format(value);
                    labels.add(formattedDate);
                    formattedDateTs = simpleDateFormat.format(value);

                    x = (dateList.indexOf(formattedDateTs));

                    // A point is added unless the same timestamp key was seen before with the same
                    // price; for example 100 then 100 at one key adds one point, while 100 then
                    // 120 adds two points at the same x. The empty-map branch behaves like a
                    // missing key.
                    if(!priceMap.isEmpty())
                    {
                        if(priceMap.containsKey(formattedDateTs)) {
                            mPriceMapKey = formattedDateTs;
                            String previousPrice = (priceMap.get(mPriceMapKey));
                            if(!previousPrice.equals(sellingPrice)) {
                                vals.add(new Entry(x, Integer.parseInt(sellingPrice)));
                            }
                        }
                        else{
                            vals.add(new Entry(x, Integer.parseInt(sellingPrice)));
                        }

                    }
                    else{
                        vals.add(new Entry(x, Integer.parseInt(sellingPrice)));
                    }

                    // Stored after the check so the next tracker at this key is compared with this
                    // price.
                    priceMap.put(formattedDateTs,sellingPrice);

                }
                // The refresh time is the last date the caller added to dateList. On a new day the
                // latest price is plotted at it; on the day of the last plotted date it leaves the
                // axis, once however many products there are.
                String refreshDateTs = dateList.get(dateList.size() - 1);
                // Both strings lose their last 12 characters, so only the "dd/MM/yyyy " part is
                // compared; two times on the same day count as equal, and any string shorter than
                // 12 characters throws.
                if(!formattedDateTs.substring(0,formattedDateTs.length()-12).equals(refreshDateTs.substring(0,refreshDateTs.length()-12))) {
                    x = (dateList.indexOf(refreshDateTs));
                    // latestPrice must be a whole number; it is also appended to the caller's
                    // priceList once for each product that takes this branch.
                    vals.add(new Entry(x, Integer.parseInt(latestPrice)));
                    priceMap.put(refreshDateTs, latestPrice);
                    priceList.add(priceList.size(), latestPrice);
                }
                else{
                    xDates.remove(refreshDateTs);
                }

                // Called once per product, so the last product's formatters and marker are the
                // ones left on the chart.
                drawChart(xDates, labels, vals, merchantName);
            }
            // The caller's list is emptied and refilled with day parts from xDates, which may have
            // lost refresh-time entries above.
            dateLabelsMain.clear();
            for(int k = 0; k <xDates.size();k++) {
                String xDate = xDates.get(k);
                // Cuts the 12-character time part "HH:mm:ss.SSS" off a 23-character "dd/MM/yyyy
                // HH:mm:ss.SSS" string, keeping the first 11 characters, the date followed by a
                // space; an entry shorter than 12 characters throws.
                dateLabelsMain.add(xDate.substring(0, xDate.length() - 12));

            }
            // Animates y over 1000 ms and tells the chart its data changed after all datasets were
            // added.
            lineChart.animateY(1000);
            lineChart.notifyDataSetChanged();
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
    }

    /**
     * Draws one line per compared merchant, placing each price at the index of its full timestamp
     * in dateLabelsMain. Unlike showRefreshedPriceChart it reads every tracker entry, adds no
     * latest-price point and appends every selling price to priceList. It then fills
     * dateLabelsClone with trimmed dates and switches between the chart and the fragment's
     * no-graph view.
     */
    public void drawPriceGraph(ArrayList<String> dateLabelsMain,ArrayList<CompareGraphAttributes> compareGraphResponseArrayList, ArrayList<ComapreGraphPriceTracker> compareGraphPriceTrackerArrayList,
                                 CompareGraphAttributes compareGraphResponse,String TodaysDate,String Date,String latestPrice,ArrayList<String> priceList,ArrayList<String> dateLabelsClone) {

        int x = -1;
        ArrayList<String> xDates = new ArrayList<>();
        ArrayList<String> labels = new ArrayList<>();
        //xDates should be filed only once
        for (int i = 0; i < dateLabelsMain.size(); i++) {
            xDates.add(i, dateLabelsMain.get(i));
        }

        String timestamp ="";
        String formattedDateTs ="";
        // Cleared once so all merchants' datasets go into one new LineData.
        lineChart.clear();
        for(int i =0; i<compareGraphResponseArrayList.size();i++) {
            List<Entry> vals = new ArrayList<>();
            ArrayList<ComapreGraphPriceTracker> mCompareGraphPriceTracker = compareGraphResponseArrayList.get(i).getComapreGraphPriceTrackers();
            String merchantName = compareGraphResponseArrayList.get(i).getMerchantName();
            String mPriceMapKey;
            Map<String, String> priceMap = new HashMap<>();
            for (int j = 0; j < mCompareGraphPriceTracker.size(); j++) {
                String sellingPrice = mCompareGraphPriceTracker.get(j).getSelling_price();
                timestamp = mCompareGraphPriceTracker.get(j).getTimestamp().get$date().get$numberLong();

                long value = Long.parseLong(timestamp);

                SimpleDateFormat simpleDateFormat =
                        new SimpleDateFormat("dd/MM/yyyy HH:mm:ss.SSS");
                formattedDateTs = simpleDateFormat.format(value);

                String formattedDate = new SimpleDateFormat("MMM d", Locale.ENGLISH).format(value);
                labels.add(formattedDate);

                priceList.add(sellingPrice);
                // indexOf returns -1 when the timestamp is not in dateLabelsMain, placing the
                // point at x = -1.
                x = (dateLabelsMain.indexOf(formattedDateTs));

                // Same duplicate rule as in showRefreshedPriceChart: a repeated timestamp adds a
                // point only if its price differs from the last one stored.
                if(!priceMap.isEmpty())
                {
                    if(priceMap.containsKey(formattedDateTs)) {
                        mPriceMapKey = formattedDateTs;
                        String previousPrice = (priceMap.get(mPriceMapKey));
                        if(!previousPrice.toString().equals(sellingPrice)) {
                            vals.add(new Entry(x, Integer.parseInt(sellingPrice)));
                        }
                    }
                    else{
                        vals.add(new Entry(x, Integer.parseInt(sellingPrice)));
                    }

                }
                else{
                    vals.add(new Entry(x, Integer.parseInt(sellingPrice)));
                }
                priceMap.put(formattedDateTs,sellingPrice);
            }
            // labels keeps growing across merchants, so the last drawChart call has the label list
            // for all merchants.
            drawChart(xDates, labels, vals, merchantName);
        }

        for(int k = 0; k <xDates.size();k++) {
            String xDate = xDates.get(k);
            // Appends to dateLabelsClone without clearing it, so repeated calls add the trimmed
            // dates again; trimming keeps the first 11 characters as in showRefreshedPriceChart.
            dateLabelsClone.add(xDate.substring(0, xDate.length() - 12));

        }
        // Chooses visibility from the caller's date list; this depends on the static noGraphView
        // in PriceTrendFragment being set beforehand.
        if(dateLabelsMain.size() == 0)
        {
            PriceTrendFragment.noGraphView.setVisibility(View.VISIBLE);
            lineChart.setVisibility(View.GONE);
        } else {
            PriceTrendFragment.noGraphView.setVisibility(View.GONE);
            lineChart.setVisibility(View.VISIBLE);
            // Only the visible-chart path notifies the chart that its data changed.
            lineChart.notifyDataSetChanged();
        }
    }

}
