/*
 * Shows a seven-page welcome slider in a ViewPager, with a row of dot indicators and Skip and Next
 * buttons, and opens LanlaTraBaseAction when the user finishes or skips. The ViewPager, the
 * fragment list and the context are static, so the static helpers goToNextSlide and
 * launchMainAndFinish work only after onCreate has filled them. onCreate also makes sure the tag
 * filters are loaded: it uses the cached filters if there are any, and otherwise requests them
 * with request code 1013, with onSuccess storing the result. Any exception during setup skips the
 * intro and goes straight to the main screen.
 */
package com.lanlatra.lanlatra.r_testaction;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.VolleyError;
import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.category.FilterTag;
import com.lanlatra.lanlatra.lanlatra_s_comm.ApiClient;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;
import com.lanlatra.lanlatra.lanlatra_s_comm.ResponseListener;
import com.lanlatra.lanlatra.thedealappfooaction.LanlaTraBaseAction;
import com.lanlatra.lanlatra.thedealappiviewutils.ViewUtils;
import com.lanlatra.lanlatra.thedealappmfragments.WelcomeSlideFragment;

import java.util.ArrayList;

public class LanlaTraAppIntroActivity extends androidx.appcompat.app.AppCompatActivity implements
		ResponseListener {

	/**
	 * Holds the most recent instance; launchMainAndFinish casts it back to this activity.
	 */
	private static Context context;

	public static ViewPager viewPager;
	public IntroPagerAdapter pagerAdapter;
	private LinearLayout dotsLayout;
	private TextView[] dots;
	private String[] iconCodes;
	private String[] slideKeys;
	private Button skipButton, nextButton;
	/**
	 * Rebuilt in each onCreate and shared by the adapter, the page listener, updateDots and
	 * goToNextSlide.
	 */
	public static ArrayList<Fragment> fragments;
	private ArrayList<String> titles;

	WelcomeSlideFragment currentFragment;

	ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			// On the last page, Next becomes Start and Skip is hidden; turning back to an earlier
			// page restores both.
			if (position == fragments.size() - 1) {
				nextButton.setText(getString(R.string.start));
				skipButton.setVisibility(View.GONE);
			} else {
				nextButton.setText(getString(R.string.next));
				skipButton.setVisibility(View.VISIBLE);
			}
			viewPager.setCurrentItem(position);
			updateDots(position);
		}

		@Override
		public void onPageScrolled(int position, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int position) {
		}
	};

	/**
	 * Rebuilds every dot on each call. All dots take the inactive colour at the current position's
	 * index, and then the selected dot takes the active colour at that index. Both colour arrays
	 * must therefore have more entries than the highest position. Example: at position 3 all dots
	 * use colorsInactive[3] and dot 3 uses colorsActive[3].
	 */
	private void updateDots(int position) {
		dots = new TextView[fragments.size()];

		int[] colorsActive = getResources().getIntArray(R.array.array_dot_active);
		int[] colorsInactive = getResources().getIntArray(
				R.array.array_dot_inactive);

		dotsLayout.removeAllViews();
		for (int i = 0; i < dots.length; i++) {
			dots[i] = new TextView(this);
			dots[i].setText(Html.fromHtml("&#8226;"));
			dots[i].setTextSize(35);
			dots[i].setTextColor(colorsInactive[position]);
			dotsLayout.addView(dots[i]);
		}

		// Guards the empty list, where dots[position] would be out of range.
		if (dots.length > 0)
			dots[position].setTextColor(colorsActive[position]);
	}

	private void makeStatusBarTransparent() {
		// The status bar colour can only be set from API 21, so earlier versions return without
		// changes.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			return;
		}

		Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(Color.TRANSPARENT);
	}

	/**
	 * Casts the static context, so this is only valid after onCreate has run on this activity.
	 * CLEAR_TOP clears the activities above an existing LanlaTraBaseAction.
	 */
	public static void launchMainAndFinish(){
		Intent intent = new Intent(context, LanlaTraBaseAction.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
		((LanlaTraAppIntroActivity) context).finish();
	}

	/**
	 * With seven fragments, currentItem 5 moves to page 6, and currentItem 6 launches the main
	 * screen. The clicked view is disabled first so a repeated tap cannot start it twice. When
	 * that view is a RelativeLayout, the fragment's welcomeLayout is disabled as well.
	 */
	public static void goToNextSlide(int currentItem, View view) {
		int position = currentItem;
		if (position < fragments.size() - 1) {
			viewPager.setCurrentItem(position + 1);
		}else{
			view.setEnabled(false);
			if (view instanceof RelativeLayout){
				WelcomeSlideFragment.welcomeLayout.setEnabled(false);
			}
			launchMainAndFinish();
		}
	}

	@Override
	public void onSuccess(int what, AppBeanData appBeanData) {
		FilterTag filterTag = (FilterTag) appBeanData;
		if(filterTag.getData() != null){
			ViewUtils.setFilters(filterTag.getData());
		}
	}

	@Override
	public void onError(VolleyError volleyError) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before anything that can throw, because the catch block calls launchMainAndFinish,
		// which needs this context.
		context = this;

		try {
			Typeface clearFont = Typeface.createFromAsset(getAssets(), "fonts/fontawesome-webfont.ttf");

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				View decorView = getWindow().getDecorView();
				// Lets the layout extend under the status bar; makeStatusBarTransparent below then
				// shows that content through it.
				int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
				decorView.setSystemUiVisibility(uiOptions);
			}

			setContentView(R.layout.activity_appintro);

			viewPager = findViewById(R.id.view_pager);
			dotsLayout = findViewById(R.id.layoutDots);
			skipButton = findViewById(R.id.btn_skip);
			nextButton = findViewById(R.id.btn_next);
			fragments = new ArrayList<>();
			titles = new ArrayList<>();

			pagerAdapter = new IntroPagerAdapter<ArrayList<WelcomeSlideFragment>>(
					getSupportFragmentManager());
			viewPager.setAdapter(pagerAdapter);

			// A failure here is swallowed so the intro still appears without notification
			// channels.
			try {
				ViewUtils.createNotificationChannels();
			}catch (Exception e){
				e.toString();
			}

			if (ViewUtils.getFilters(this) == null || ViewUtils.getFilters(this).size() == 0) {
				// Posting to a Handler created on the main thread runs the request after onCreate
				// returns, in a later main-thread message.
				new Handler().post(new Runnable() {
					@Override
					public void run() {
						ApiClient.getInstance().getJsonData(LanlaTraAppIntroActivity.this,
								1013, ViewUtils.getLocalizedString(LanlaTraAppIntroActivity.this,
										R.string.TAG_URL), LanlaTraAppIntroActivity.this);
					}
				});
			}else{
				ViewUtils.setFilters(ViewUtils.getFilters(this));
			}

			makeStatusBarTransparent();

			/**
			 * Set welcome slider text and icon
			 */
			iconCodes = new String[] { "", "&#xf0f3;", "&#xf017;", "&#xf201;", "&#xf063;", "&#xf02c;", "&#xf002;" };

			slideKeys = new String[] { "welcomeslide1", "welcomeslide2",
					"welcomeslide3", "welcomeslide4", "welcomeslide5",
					"welcomeslide6", "welcomeslide7" };


			for(int i= 0 ;i < iconCodes.length; i++) {
				Bundle bundle = new Bundle();
				bundle.putString("welcomeslidetext", slideKeys[i]);
				bundle.putInt("position", i);
				currentFragment = new WelcomeSlideFragment();
				currentFragment.setArguments(bundle);
				// Each add calls notifyDataSetChanged, so the pager refreshes once per slide.
				pagerAdapter.addFragment(currentFragment, slideKeys[i]);
			}

			try {
				// Kept in its own try so that a dot failure, such as colour arrays that are too
				// short, leaves the slider usable.
				updateDots(0);
			}catch (Exception e){
				e.printStackTrace();
			}

			viewPager.addOnPageChangeListener(pageChangeListener);
			skipButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					launchMainAndFinish();
				}
			});

			nextButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					goToNextSlide(viewPager.getCurrentItem(), view);
				}
			});

		} catch (Exception e) {
			// Any setup failure sends the user straight on instead of leaving a half-built screen.
			e.printStackTrace();
			launchMainAndFinish();
		}
	}

	/**
	 * Reads and writes the outer activity's fragments and titles lists, so the page count always
	 * equals fragments.size().
	 */
	public class IntroPagerAdapter<mFragmentList> extends FragmentStatePagerAdapter {

		public IntroPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		public void addFragment(Fragment fragment, String title) {
			fragments.add(fragment);
			titles.add(title);
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Does not call super, so pages still within range stay added to the FragmentManager;
			// only a fragment whose position is no longer below getCount is removed.
			if (position >= getCount()) {
				FragmentManager manager = ((Fragment) object)
						.getFragmentManager();
				FragmentTransaction trans = manager.beginTransaction();
				trans.remove((Fragment) object);
				trans.commit();
			}
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles.get(position);
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

	}

}
