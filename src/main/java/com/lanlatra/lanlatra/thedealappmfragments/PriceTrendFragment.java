/*
 * Draws a price-history line chart from compare graph data. onCreateView inflates the layout and
 * initChart creates the working lists and sets up the chart, so it must run before showGraph.
 * showGraph flattens the graph data into attributes, finds each attribute's lowest non-zero price
 * and the lowest among them, and turns every tracker timestamp into sorted, de-duplicated date
 * labels. It passes these, with the last attribute's trackers, to drawPriceGraph, which draws. The
 * no-graph view sits in a static field that onDestroyView clears only when it belongs to this
 * fragment.
 */
package com.lanlatra.lanlatra.thedealappmfragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.LineChart;
import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.compareGraphVO.ComapreGraphPriceTracker;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.compareGraphVO.CompareGraphAttributes;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.compareGraphVO.CompareGraphData;
import com.lanlatra.lanlatra.thedealappfooaction.LanlaTraBaseAction;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

public class PriceTrendFragment extends Fragment {

    private CompareGraphAttributes compareGraphAttributes;
    public View rootView;
    private LineChart lineChart;
    /**
     * Static, so it holds the text view of whichever instance ran initChart last.
     */
    public static TextView noGraphView;
    public Context applicationContext;
    public Bundle arguments;
    private ArrayList<CompareGraphAttributes> compareGraphAttributesList;
    private ArrayList<ComapreGraphPriceTracker> comapreGraphPriceTrackersList;
    private ArrayList<CompareGraphData> compareGraphDataList = new ArrayList<>();
    private ArrayList<Float> prices;
    private ArrayList<String> timestampsList;
    private ArrayList<String> datesList;
    private ArrayList<Float> minPriceList;
    private ArrayList<String> labels;
    private ArrayList<String> extralabels;
    /**
     * Used twice: first as the lowest price's index within one attribute, then as the lowest
     * attribute's index in minPriceList.
     */
    private int minPriceIndex;
    private ArrayList<String> finalLabels;
    public String productID;
    public String singlePrice;
    public String current_date;


    private void initChart() {
        comapreGraphPriceTrackersList = new ArrayList<>();
        prices = new ArrayList<>();
        compareGraphAttributesList = new ArrayList<>();
        timestampsList = new ArrayList<>();
        minPriceList = new ArrayList<>();
        datesList = new ArrayList<String>();
        finalLabels = new ArrayList<String>();
        labels = new ArrayList<>();
        extralabels = new ArrayList<>();
        lineChart = rootView.findViewById(R.id.linechart);
        // The shared databaseInstance helper sets up the chart.
        LanlaTraBaseAction.databaseInstance.setupLineChart(applicationContext, lineChart);
        noGraphView = rootView.findViewById(R.id.noGraphData);
    }

    /**
     * Each call replaces the data kept from earlier calls, so only the given graph data is
     * processed.
     */
    public void showGraph(ArrayList<CompareGraphData> compareGraphDataList) {
        // The lists cleared here are made in initChart; before onCreateView they are null and this
        // throws NullPointerException.
        this.compareGraphDataList.clear();
        compareGraphAttributesList.clear();
        minPriceList.clear();
        timestampsList.clear();
        datesList.clear();
        finalLabels.clear();
        this.compareGraphDataList.addAll(compareGraphDataList);

        if (this.compareGraphDataList != null) {
            for (int i = 0; i < this.compareGraphDataList.size(); i++) {
                // Each graph data contributes all of its attributes, in order.
                compareGraphAttributesList.addAll(Arrays.asList(this.compareGraphDataList.get(i).getCompareGraphAttributes()));
            }
        }

        for (int i = 0; i < compareGraphAttributesList.size(); i++) {
            compareGraphAttributes = compareGraphAttributesList.get(i);
            comapreGraphPriceTrackersList.clear();
            prices.clear();
            comapreGraphPriceTrackersList.addAll(compareGraphAttributes.getComapreGraphPriceTrackers());


            for (int j = 0; j < comapreGraphPriceTrackersList.size(); j++) {


                singlePrice = comapreGraphPriceTrackersList.get(j).getSelling_price();

                // Only the exact string "0" is skipped: prices "120", "0", "99" keep 120 and 99. A
                // null price throws NullPointerException.
                if (!singlePrice.equals("0")) {
                    prices.add(Float.parseFloat(singlePrice));
                    // Recomputed after each add, so after the loop it points at this attribute's
                    // lowest price: 120, 99, 105 gives index 1, value 99.
                    minPriceIndex = prices.indexOf(Collections.min(prices));

                }
            }
            // Adds one entry per attribute: the lowest non-zero price, or NaN when it has none.
            // Index i here matches index i in compareGraphAttributesList.
            minPriceList.add(prices.isEmpty() ? Float.NaN : prices.get(minPriceIndex));
        }
        try {
            // Float ordering ranks NaN above every number, so an attribute with no prices wins
            // only if all are empty. With no attributes the list is empty, min throws, and
            // minPriceIndex keeps its last value.
            minPriceIndex = minPriceList.indexOf(Collections.min(minPriceList));
        } catch (Exception e) {
            e.printStackTrace();
        }

        for (int k = 0; k < compareGraphAttributesList.size(); k++) {
            compareGraphAttributes = compareGraphAttributesList.get(k);
            comapreGraphPriceTrackersList.clear();
            comapreGraphPriceTrackersList.addAll(compareGraphAttributes.getComapreGraphPriceTrackers());


            for (int n = 0; n < comapreGraphPriceTrackersList.size(); n++) {
                // The float is compared by value with the overall lowest price; a NaN lowest
                // matches nothing.
                if (Float.parseFloat(comapreGraphPriceTrackersList.get(n).getSelling_price()) ==
                        minPriceList.get(minPriceIndex)) {
                    compareGraphAttributes = compareGraphAttributesList.get(k);
                    comapreGraphPriceTrackersList.addAll(compareGraphAttributes.getComapreGraphPriceTrackers());
                    break;
                }
            }
        }

        /**********************Finding min price in arraylist ends here*******************/


        for (int k = 0; k < compareGraphAttributesList.size(); k++) {
            compareGraphAttributes = compareGraphAttributesList.get(k);
            // A new copy each round, so after this loop the list and compareGraphAttributes hold
            // the last attribute's data, which drawPriceGraph receives.
            comapreGraphPriceTrackersList = new ArrayList<>(compareGraphAttributes.getComapreGraphPriceTrackers());

            for (int l = 0; l < comapreGraphPriceTrackersList.size(); l++) {


                // A string of epoch milliseconds; a non-numeric one throws NumberFormatException
                // out of showGraph.
                String timestamp = comapreGraphPriceTrackersList.get(l).getTimestamp().get$date().get$numberLong();

                long longlocalStorageTimestamp = Long.parseLong(timestamp);
                timestampsList.add(String.valueOf(longlocalStorageTimestamp));

            }


        }


        // String order; for timestamps with the same number of digits, such as 13-digit
        // millisecond values, this is chronological order.
        Collections.sort(timestampsList, new Comparator<String>() {
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });


        /***********************************converting the data of timestamps to date tooks***********************************/
        for (int k = 0; k < timestampsList.size(); k++) {
            long longlocalStorageTimestamp = Long.parseLong(timestampsList.get(k));
            // HH is the 24-hour field, so 01:05 and 13:05 on the same day give different text.
            // Formatting uses the default time zone.
            current_date = new java.text.SimpleDateFormat("dd/MM/yyyy HH:mm:ss.SSS").format(longlocalStorageTimestamp);
            datesList.add(current_date);
        }

        // Keeps the first occurrence of each date text in sorted order, so two trackers at the
        // same millisecond give one label.
        for (int k = 0; k < datesList.size(); k++) {
            if (!finalLabels.contains(datesList.get(k))) {
                finalLabels.add(datesList.get(k));
            }
        }

        try {
            // singlePrice and current_date carry the last values set in the loops above, and
            // showGraph does not clear labels or extralabels; drawing errors are caught here.
            LanlaTraBaseAction.databaseInstance.drawPriceGraph(finalLabels,
                    compareGraphAttributesList, comapreGraphPriceTrackersList, compareGraphAttributes,
                    productID, singlePrice, current_date, labels, extralabels);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        applicationContext = getActivity().getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.compair_product_dialog, container, false);
        arguments = getArguments();
        if (arguments != null) {
            arguments.getString("encryptProductID");
            arguments.getString("maxPrice");
        }
        initChart();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the static view only if it still points at this fragment's text view, so one set
        // by a newer instance stays in place.
        if (rootView != null && noGraphView == rootView.findViewById(R.id.noGraphData)) {
            noGraphView = null;
        }
    }

}
