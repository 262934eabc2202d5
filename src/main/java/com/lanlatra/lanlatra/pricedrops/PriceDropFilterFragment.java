/*
 * Shows three percentage range bars, for price drop, average price drop and discount, each limited
 * to 0 to 100, and keeps the chosen bounds as strings. onCreateView inflates the layout once and
 * then reuses the same view, initViews looks up the widgets and wires the clicks, and
 * setupSeekBars installs listeners that echo each change into two labels and two fields. When the
 * apply button is clicked, onClick packs the six bounds into a bundle and replaces the content of
 * the frame container with a new PriceDropFragment that receives them.
 */
package com.lanlatra.lanlatra.pricedrops;

import android.app.Activity;
import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.VolleyError;
import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;
import com.lanlatra.lanlatra.lanlatra_s_comm.ResponseListener;
import com.yahoo.mobile.client.android.util.rangeseekbar.RangeSeekBar;

public class PriceDropFilterFragment extends Fragment implements ResponseListener, View.OnClickListener{

    private View rootView;
    /**
     * The static arguments field is shared by every instance and holds whatever the instance that
     * last built its view assigned.
     */
    private LinearLayout bottomPanel;
    private Button applyButton;
    private static Bundle arguments;

    public RangeSeekBar priceDropSeekBar;
    public RangeSeekBar avgPriceDropSeekBar;
    public RangeSeekBar discountPriceDropSeekBar;

    public TextView fromPriceView;
    public TextView toPriceView;

    public TextView fromAvgPriceView;
    public TextView toAvgPriceView;

    public TextView fromDiscountView;
    public TextView toDiscountView;

    /**
     * The six bound strings are written only by the seek bar listeners, so a bar whose listener
     * has not yet fired leaves its pair at null, and onClick passes that null on.
     */
    public String minPrice;
    public String maxPrice;
    public String minAvg;
    public String maxAvg;
    public String minDisc;
    public String maxDisc;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        arguments = getArguments();

        if (arguments != null) {
            arguments.getString("Key");
        }
        // The view is inflated only once per instance; on later calls the cached view is detached
        // from its previous parent, since a view that has a parent cannot be added to a new
        // container, and the seek bars keep their positions and listeners.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }else {
            //inflate layout
            try {
                rootView = inflater.inflate(R.layout.price_drop_common_seekbar_layout,container,false);
                initViews();
            } catch (InflateException e) {
            }
        }

        return rootView;
    }


    /**
     * Must run after rootView is inflated, because every lookup goes through it; the widgets and
     * listeners set up here live as long as that cached view.
     */
    public void initViews() {
        priceDropSeekBar = rootView.findViewById(R.id.priceDropSeekBar);
        avgPriceDropSeekBar = rootView.findViewById(R.id.avgPriceDropSeekBar);
        discountPriceDropSeekBar = rootView.findViewById(R.id.discountPriceDropSeekBar);

        fromPriceView = rootView.findViewById(R.id.tvFromPriceDrop);
        toPriceView = rootView.findViewById(R.id.tvToPriceDrop);

        fromAvgPriceView = rootView.findViewById(R.id.tvFromAvgPriceDrop);
        toAvgPriceView = rootView.findViewById(R.id.tvToAvgPriceDrop);

        fromDiscountView = rootView.findViewById(R.id.tvFromDiscount);
        toDiscountView = rootView.findViewById(R.id.tvToDiscount);

        bottomPanel = rootView.findViewById(R.id.bottom_panel);
        applyButton = rootView.findViewById(R.id.btnApply);

        // Both the button and the bottom panel route to onClick, which acts only for the button
        // id.
        applyButton.setOnClickListener(this);
        bottomPanel.setOnClickListener(this);

        setupSeekBars();
    }

    public void setupSeekBars() {
        // Each bar spans whole percents 0 to 100; for example, dragging the thumbs to 10 and 40
        // shows "10%" and "40%" and stores "10" and "40" in minPrice and maxPrice, and the other
        // two bars follow the same pattern with their own labels and fields.
        priceDropSeekBar.setRangeValues(0,100);
        priceDropSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> rangeSeekBar, Integer minValue, Integer maxValue) {
                fromPriceView.setText(minValue + "%");
                toPriceView.setText(maxValue + "%");

                minPrice = String.valueOf(minValue);
                maxPrice = String.valueOf(maxValue);
            }
        });

        avgPriceDropSeekBar.setRangeValues(0, 100);
        avgPriceDropSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> rangeSeekBar, Integer minValue, Integer maxValue) {
                fromAvgPriceView.setText(minValue + "%");
                toAvgPriceView.setText(maxValue + "%");

                minAvg = String.valueOf(minValue);
                maxAvg = String.valueOf(maxValue);
            }
        });

        discountPriceDropSeekBar.setRangeValues(0, 100);
        discountPriceDropSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> rangeSeekBar, Integer minValue, Integer maxValue) {
                fromDiscountView.setText(minValue + "%");
                toDiscountView.setText(maxValue + "%");

                minDisc = String.valueOf(minValue);
                maxDisc = String.valueOf(maxValue);
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSuccess(int requestID, AppBeanData responseInfo) {

    }

    @Override
    public void onError(VolleyError error) {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        getActivity().getApplicationContext();
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnApply) {

            // A fresh fragment is built on each click; the six bounds go in as serializable
            // strings under the same names as the fields, together with loadSeekBar set to true.
            Fragment fragment = new PriceDropFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("minPrice", minPrice);
            bundle.putSerializable("maxPrice", maxPrice);

            bundle.putSerializable("minAvg", minAvg);
            bundle.putSerializable("maxAvg", maxAvg);

            bundle.putSerializable("minDisc", minDisc);
            bundle.putSerializable("maxDisc", maxDisc);
            bundle.putBoolean("loadSeekBar", true);

            // The transaction uses the right-enter and left-out animations and is committed
            // without being added to the back stack.
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            fragment.setArguments(bundle);
            transaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
            transaction.replace(R.id.frameContainer, fragment);
            transaction.commit();
        }
    }
}
