/*
 * Hosts the two-step new-discussion composer: a ViewPager whose first page is
 * DiscussionTitleFragment and whose second is DiscussionPostFragment, with a StepIndicator
 * tracking the current page. Tags checked earlier arrive in the arguments under "checkTagList";
 * they are shown in a two-column grid, and their extra values are passed to
 * DiscussionPostFragment.setTags. Several views are exposed through static fields so the pages can
 * reach them; for example, the post page moves the pager back through viewPager. Swiping is
 * disabled, and tapping the choose-tags label opens a FilterBottomSheet.
 */
package com.lanlatra.lanlatra.thedealappmfragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.layer_net.stepindicator.StepIndicator;
import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.adapters.CategoryAdapter3;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.category.FilterOption;
import com.lanlatra.lanlatra.thedealappfooaction.LanlaTraBaseAction;

import java.util.ArrayList;

public class NewDiscussionFragment extends Fragment {
    /**
     * These static fields hold the views of the most recently built composer; a later instance
     * overwrites them.
     */
    public static LinearLayout dynamicTextContainer;
    public static ViewPager viewPager;
    public static TextView chooseTagsLabel;
    /**
     * Arguments from the latest onCreateView, passed along to addFragment.
     */
    public static Bundle sharedArguments;
    private View rootView;
    private static GridLayoutManager gridLayoutManager;
    private TagPagerAdapter pagerAdapter;
    private CategoryAdapter3 tagAdapter;
    private RecyclerView tagGrid;
    public ArrayList<FilterOption> checkedTags = new ArrayList<>();
    private Context appContext;
    private DiscussionTitleFragment tagsFragment;
    private DiscussionPostFragment postFragment;
    private FilterBottomSheet bottomSheet;
    /**
     * Filled once in initViews from checkedTags, in the same order.
     */
    private ArrayList<String> tagNames = new ArrayList<>();


    /**
     * Fixed two-page adapter. getItem indexes the list that addFragment fills, so page positions
     * follow call order, and both fragments must be added before the pager requests a page or get
     * throws IndexOutOfBoundsException.
     */
    public static class TagPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
        private ArrayList<Fragment> fragments = new ArrayList<>();

        TagPagerAdapter(androidx.fragment.app.FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }

        @Override
        public int getCount() {
            // Fixed at two, matching the two fragments added in initViews.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Example: position 0 gives "SECTION 1".
            return "SECTION " + (position + 1);
        }

        public void addFragment(Fragment fragment, Bundle bundle) {
            this.fragments.add(fragment);
            notifyDataSetChanged();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the instance so rootView survives configuration changes and can be reused in
        // onCreateView.
        setRetainInstance(true);
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.appContext = com.facebook.FacebookSdk.getApplicationContext();
        Typeface iconFont = Typeface.createFromAsset(this.appContext.getAssets(), "fonts/fontawesome-webfont.ttf");
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        sharedArguments = getArguments();
        Bundle args = sharedArguments;
        if (args != null) {
            // Replaces the default empty list with the checked tags from the arguments.
            this.checkedTags = (ArrayList) args.getSerializable("checkTagList");
        }
        View view = this.rootView;
        if (view != null) {
            // A reused view must leave its old parent before it is returned, because a View can
            // have only one parent.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(this.rootView);
            }
        } else {
            try {
                this.rootView = inflater.inflate(R.layout.new_discussion, container, false);
                // Runs only on first inflation, so a reused view keeps its pages, adapters and
                // listeners.
                initViews();
            } catch (InflateException e) {
            }
        }
        return this.rootView;
    }

    private void initViews() {
        // Hides the host's bottom navigation while the composer is shown.
        LanlaTraBaseAction.bottomNavigation.setVisibility(View.GONE);
        this.postFragment = new DiscussionPostFragment();
        this.tagsFragment = new DiscussionTitleFragment();
        StepIndicator indicator = this.rootView.findViewById(R.id.step_indicator);
        dynamicTextContainer = this.rootView.findViewById(R.id.ll_dynamicTextView);
        this.pagerAdapter = new TagPagerAdapter(getChildFragmentManager());
        dynamicTextContainer.setVisibility(View.VISIBLE);
        viewPager = this.rootView.findViewById(R.id.viewPager);
        viewPager.setAdapter(this.pagerAdapter);
        indicator.setupWithViewPager(viewPager);
        indicator.setClickable(true);
        // Call order sets the positions: the title page is 0 and the post page is 1, which the
        // post page's previous button depends on.
        this.pagerAdapter.addFragment(this.tagsFragment, sharedArguments);
        this.pagerAdapter.addFragment(this.postFragment, sharedArguments);
        this.pagerAdapter.notifyDataSetChanged();
        chooseTagsLabel = this.rootView.findViewById(R.id.tvChooseTags);
        chooseTagsLabel.setVisibility(View.VISIBLE);
        EditText titleField = this.rootView.findViewById(R.id.edtDissTitle);
        this.tagGrid = this.rootView.findViewById(R.id.rvGrid);
        // Two columns.
        gridLayoutManager = new GridLayoutManager(this.appContext, 2);
        this.tagGrid.setLayoutManager(gridLayoutManager);
        this.tagGrid.setHasFixedSize(true);
        this.tagAdapter = new CategoryAdapter3(this.appContext, this.checkedTags);
        this.tagGrid.setAdapter(this.tagAdapter);
        this.bottomSheet = new FilterBottomSheet();
        this.appContext.getSharedPreferences("TagData", Context.MODE_PRIVATE);
        for (int i = 0; i < this.checkedTags.size(); i++) {
            // Example: two checked options whose extra values are "3" and "7" give tagNames
            // ["3","7"], and these become the tag ids in the post request.
            this.tagNames.add(this.checkedTags.get(i).extra);
        }
        // Must run after tagNames is filled, because setTags copies the list at call time.
        DiscussionPostFragment.setTags(this.tagNames);
        // Pages are switched only by the buttons, never by swiping
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override // android.view.View.OnTouchListener
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        chooseTagsLabel.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                androidx.fragment.app.FragmentManager fragmentManager = NewDiscussionFragment.this.getActivity().getSupportFragmentManager();
                // A fresh sheet is created on each tap, with fromChooseTags=true in its arguments.
                NewDiscussionFragment.this.bottomSheet = new FilterBottomSheet();
                Bundle bundle = new Bundle();
                bundle.putBoolean("fromChooseTags", true);
                NewDiscussionFragment.this.bottomSheet.setArguments(bundle);
                NewDiscussionFragment.this.bottomSheet.show(fragmentManager, "BottomSheetFragment");
            }
        });
    }
}
