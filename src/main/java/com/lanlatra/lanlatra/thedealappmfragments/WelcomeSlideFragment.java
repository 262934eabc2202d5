/*
 * Builds one page of the intro pager. The platform calls onAttach before onCreateView, so the icon
 * font is loaded first. onCreateView inflates the layout once and calls setupSlide. setupSlide
 * reads the slide key from the arguments, collects the background colour, title and description
 * for that key into an IntroModel, shows either the logo or an icon glyph, and then applies the
 * model to the views. The static welcomeLayout is overwritten on each setup, so it refers to the
 * root layout of the most recently built slide.
 */
package com.lanlatra.lanlatra.thedealappmfragments;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.IntroModel;

/**
 * Shows one slide of the welcome intro, chosen by the "welcomeslidetext" argument.
 */
public class WelcomeSlideFragment extends Fragment {
    private TextView titleView, iconView, descriptionView, infoView;
    private View rootView;
    private Typeface iconTypeface;
    private ImageView logoView;
    public static RelativeLayout welcomeLayout;

    /**
     * This method is used to set a custom UI to Pager Screens
     */
    private void setupSlide() {
        // With no arguments the key stays empty and none of the seven branches below matches.
        String slide = "";
        int position = -1;
        Bundle arguments = getArguments();
        if (arguments != null) {
            slide = arguments.getString("welcomeslidetext");
            position = arguments.getInt("position");
        }

        logoView = rootView.findViewById(R.id.deal_logo);
        titleView = rootView.findViewById(R.id.titlesuperintro);
        iconView = rootView.findViewById(R.id.tv_app_intro_fontawsome);
        descriptionView = rootView.findViewById(R.id.tv_app_bottom_description);
        welcomeLayout = rootView.findViewById(R.id.rl_welcomeSlide);
        infoView = rootView.findViewById(R.id.tv_info);

        IntroModel introModel = new IntroModel();

        // Each branch loads string resources for one of seven known keys. Slide 1 shows the logo
        // image; slides 2 to 7 show a font glyph instead.
        if (slide.equals("welcomeslide1")) {
            introModel.setColor(getResources().getString(R.string.bg_screen1));
            introModel.setSuperText(getResources().getString(R.string.slide_1_title));
            introModel.setBottomText(getResources().getString(R.string.slide_1_desc));
            logoView.setVisibility(View.VISIBLE);
            iconView.setVisibility(View.GONE);
            logoView.setImageDrawable(getResources().getDrawable(R.drawable.thdealappintro));
        } else if (slide.equals("welcomeslide2")) {
            introModel.setColor(getResources().getString(R.string.bg_screen2));
            introModel.setSuperText(getResources().getString(R.string.slide_2_title));
            introModel.setBottomText(getResources().getString(R.string.slide_2_desc));
            iconView.setVisibility(View.VISIBLE);
            // Html.fromHtml turns the numeric character reference into a single character, which
            // iconTypeface draws as a glyph. This works only because onAttach loaded the typeface
            // before onCreateView ran.
            iconView.setText(Html.fromHtml("&#xf0f3;"));
            iconView.setTypeface(iconTypeface);
        } else if (slide.equals("welcomeslide3")) {
            introModel.setColor(getResources().getString(R.string.bg_screen3));
            introModel.setSuperText(getResources().getString(R.string.slide_3_title));
            introModel.setBottomText(getResources().getString(R.string.slide_3_desc));
            // Only slide 3 sets infoView; the other slides leave it untouched.
            infoView.setText(getResources().getString(R.string.info));
            iconView.setText(Html.fromHtml("&#xf017;"));
            iconView.setTypeface(iconTypeface);
        } else if (slide.equals("welcomeslide4")) {
            introModel.setColor(getResources().getString(R.string.bg_screen4));
            introModel.setSuperText(getResources().getString(R.string.slide_4_title));
            introModel.setBottomText(getResources().getString(R.string.slide_4_desc));
            iconView.setText(Html.fromHtml("&#xf201;"));
            iconView.setTypeface(iconTypeface);
        } else if (slide.equals("welcomeslide5")) {
            introModel.setColor(getResources().getString(R.string.bg_screen5));
            introModel.setSuperText(getResources().getString(R.string.slide_5_title));
            introModel.setBottomText(getResources().getString(R.string.slide_5_desc));
            iconView.setText(Html.fromHtml("&#xf063;"));
            iconView.setTypeface(iconTypeface);
        } else if (slide.equals("welcomeslide6")) {
            introModel.setColor(getResources().getString(R.string.bg_screen6));
            introModel.setSuperText(getResources().getString(R.string.slide_6_title));
            introModel.setBottomText(getResources().getString(R.string.slide_6_desc));
            iconView.setText(Html.fromHtml("&#xf02c;"));
            iconView.setTypeface(iconTypeface);
        } else if (slide.equals("welcomeslide7")) {
            introModel.setColor(getResources().getString(R.string.bg_screen7));
            introModel.setSuperText(getResources().getString(R.string.slide_7_title));
            introModel.setBottomText(getResources().getString(R.string.slide_7_desc));
            iconView.setText(Html.fromHtml("&#xf002;"));
            iconView.setTypeface(iconTypeface);
        }

        // A second pass: slide 1 gets a bold range in its description and no icon. Every other
        // key, whether matched above or not, hides the logo and shows its description as plain
        // text.
        if (slide.equalsIgnoreCase("welcomeslide1")) {
            iconView.setVisibility(View.GONE);
            SpannableString spannableString = new SpannableString(introModel.getBottomText());
            // Bolds characters 92 to 100, because the end index 101 is exclusive. slide_1_desc
            // must be at least 101 characters long, or setSpan throws IndexOutOfBoundsException.
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 92, 101, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            descriptionView.setText(spannableString);
        } else {
            logoView.setVisibility(View.GONE);
            descriptionView.setText(introModel.getBottomText());
        }
        titleView.setText(introModel.getSuperText());
        // Color.parseColor accepts forms such as #RRGGBB, #AARRGGBB or a colour name, and throws
        // IllegalArgumentException for anything else. Each bg_screen string must therefore use one
        // of these forms.
        welcomeLayout.setBackgroundColor(Color.parseColor(introModel.getColor()));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The typeface is built from the bundled font asset on every attach, before any slide
        // setup needs it.
        iconTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/fontawesome-webfont.ttf");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A reused view is only detached from its previous parent, because a View can belong to
        // one parent at a time. setupSlide does not run again, so the slide keeps the content set
        // when it was first inflated.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if(parent != null)
                parent.removeView(rootView);
        } else {
            try {
                rootView = inflater.inflate(R.layout.fragment_welcome, container, false);
                setupSlide();
            } catch (InflateException e) {
            }
        }
        return rootView;
    }


}
