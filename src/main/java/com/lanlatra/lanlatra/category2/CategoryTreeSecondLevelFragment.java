/*
 * Shows the second level of the category tree, using the same layout and loading flow as the first
 * level. It reads the navigation state from its arguments, shows a progress bar and requests the
 * children of a category path with request id 1028. onSuccess marks the returned categories as
 * addable or not by comparing their paths with values stored through the notification DAO, then
 * binds them to a CategoryAdapter4. Tapping a row stores its path and name in the shared arguments
 * Bundle and replaces mainContainer with a CategoryTreeFirstFragment. The greater-than icon
 * replaces mainContainer with a CategoryTreeFirstLevelFragment set up to reload the top segment.
 */
package com.lanlatra.lanlatra.category2;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.adapters.CategoryAdapter4;
import com.lanlatra.lanlatra.entity.ConfigEntity;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.categoryTree.CategoryArrayList;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.categoryTree.CategoryTree;
import com.lanlatra.lanlatra.lanlatra_s_comm.ApiClient;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;
import com.lanlatra.lanlatra.lanlatra_s_comm.ResponseListener;
import com.lanlatra.lanlatra.thdealappejavaclasses.OnTabSelectListener;
import com.lanlatra.lanlatra.thedealappiviewutils.ViewUtils;

import java.util.ArrayList;

public class CategoryTreeSecondLevelFragment extends Fragment implements ResponseListener, View.OnClickListener {
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private CategoryAdapter4 adapter;
    /**
     * This field is public and static, so it refers to the bar of whichever instance ran
     * setUpViews last.
     */
    public static ProgressBar progressBar;
    public TextView selectedCategoryText;
    public static TextView noDataText;
    private Activity activity;

    private String categoryName;
    private String categoryPath;
    private String[] categoryPathSplit;
    private String encodedPath;
    /**
     * These static flags are shared by all instances, and onCreateView overwrites all three from
     * the arguments, reading absent keys as false.
     */
    private static boolean booleanLevelBack;
    private static boolean loadLast;
    private static boolean loadLastCat;

    private Context context;
    private View view;
    private Bundle arguments;
    public ImageView greaterThanIcon;
    private ArrayList<CategoryArrayList> categoryList;
    /**
     * Every successful response adds the stored ConfigEntity rows to this list; nothing clears it.
     */
    ArrayList<ConfigEntity> selectedCategories = new ArrayList<>();


    /**
     * This reads categoryPathSplit and categoryName, so it must run after onCreateView has loaded
     * the arguments.
     */
    private void setUpViews() {
        categoryList = new ArrayList<>();

        progressBar = view.findViewById(R.id.main_progress);
        progressBar.setVisibility(View.VISIBLE);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);

        recyclerView = view.findViewById(R.id.common_recycler_view);
        recyclerView.setLayoutManager(layoutManager);


        greaterThanIcon = view.findViewById(R.id.iv_greater_than);

        noDataText = view.findViewById(R.id.tvNoData);

        selectedCategoryText = view.findViewById(R.id.tv_selected_category_key);

        // When coming back from a deeper level, the title shows the second path segment, e.g.
        // ["A","B","C"] shows "B". The array must then have at least two elements.
        if (booleanLevelBack) {
            selectedCategoryText.setText(categoryPathSplit[1]);
        } else if (categoryName != null) {
            selectedCategoryText.setText(categoryName);
        }

        greaterThanIcon.setOnClickListener(this);

    }


    private void loadCategories() {
        if (booleanLevelBack) {
            booleanLevelBack = false;
            // Back navigation rebuilds the two-level path: ["A","B","C"] becomes "A>B", which is
            // sent encoded as "A%3EB". The flag is cleared first so that later loads use
            // categoryPath.
            encodedPath = Uri.encode(categoryPathSplit[0] + ">" + categoryPathSplit[1]);
        } else if (categoryPath != null) {
            encodedPath = Uri.encode(categoryPath);
        }

        // onSuccess handles responses to this id 1028. The encoded path is appended to the
        // localized base URL.
        ApiClient.getInstance().getJsonData(context, 1028, ViewUtils.getLocalizedString(context, R.string.CATEGORYTREE_BASE_URL) + encodedPath, this);
    }


    @Override
    public void onSuccess(int requestId, AppBeanData appBeanData) {
        // The bar is found through this fragment's own view, not the static field, which another
        // instance may have reassigned.
        view.findViewById(R.id.main_progress).setVisibility(View.GONE);

        if (appBeanData != null) {
            switch (requestId) {
                case 1028:
                    // This switch has no try, so a response that is not a CategoryTree throws
                    // ClassCastException out of onSuccess.
                    CategoryTree categoryTree = (CategoryTree) appBeanData;
                    categoryList.addAll(categoryTree.getCategoryListArrayList());

                    view.findViewById(R.id.main_progress).setVisibility(View.GONE);

                    //Functionality checked if category is added by user or not
                    selectedCategories.addAll(ViewUtils.database.getNotificationDao().getAll());
                    // Each category starts addable and becomes not addable when any stored value
                    // equals its path, ignoring case. For example, "x>y" matches "X>Y".
                    for (CategoryArrayList categoryArrayList : categoryList) {
                        categoryArrayList.setAdd(true);
                        for (ConfigEntity configEntity : selectedCategories) {
                            if (configEntity.getValue().equalsIgnoreCase(categoryArrayList.getPath())) {
                                categoryArrayList.setAdd(false);
                            }
                        }
                    }

                    // Both loadLast and loadLastCat here come from the arguments read in
                    // onCreateView.
                    adapter = new CategoryAdapter4(activity, categoryList, loadLast, loadLastCat, activity, getFragmentManager());
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                    break;
            }
            adapter.setListener(new OnTabSelectListener() {
                @Override
                public void onTabSelected(int position) {

                }

                @Override
                public void onTabUnselected(int position) {
                    // position is an index into categoryList, the list the adapter shows.
                    CategoryArrayList category = categoryList.get(position);

                    categoryPath = category.getPath();
                    categoryName = category.getName();

                    // The Bundle received as arguments is changed in place and passed to the next
                    // fragment. booleanLevelBack false makes a receiver that checks it load by
                    // categoryPath.
                    arguments.putBoolean("loadLast", true);
                    arguments.putBoolean("loadLastCat", false);
                    arguments.putString("categoryPath", categoryPath);
                    arguments.putString("categoryName", categoryName);
                    arguments.putBoolean("booleanLevelBack", false);

                    // The tapped row opens a CategoryTreeFirstFragment, added under the tag
                    // "categoryTreeSecondLevelFragment".
                    Fragment secondLevelFragment = new CategoryTreeFirstFragment();
                    secondLevelFragment.setArguments(arguments);

                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ft.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                    ft.replace(R.id.mainContainer, secondLevelFragment, "categoryTreeSecondLevelFragment");
                    // The replace is committed even if the activity has already saved its state;
                    // the change may then be lost on restore.
                    ft.commitAllowingStateLoss();
                }
            });
        }

    }

    /**
     * On error the progress bar is hidden and the no-data text is shown.
     */
    @Override
    public void onError(VolleyError error) {
        view.findViewById(R.id.main_progress).setVisibility(View.GONE);
        view.findViewById(R.id.tvNoData).setVisibility(View.VISIBLE);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        // The application context is kept for the layout manager and the request.
        context = getActivity().getApplicationContext();
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_greater_than) {
            booleanLevelBack = true;
            // Either categoryPathSplit or categoryPath must be set. Splitting on ">" turns "A>B"
            // into ["A","B"].
            if (categoryPathSplit != null) {
                arguments.putStringArray("categoryPathSplit", categoryPathSplit);
            } else {
                arguments.putStringArray("categoryPathSplit", categoryPath.split(">"));

            }
            arguments.putBoolean("booleanLevelBack", booleanLevelBack);
            // booleanLevelBack true makes CategoryTreeFirstLevelFragment title itself and load
            // from categoryPathSplit[0]. loadLast false is handed to its adapter.
            arguments.putBoolean("loadLast", false);


            Fragment prevLevelFragment = new CategoryTreeFirstLevelFragment();
            prevLevelFragment.setArguments(arguments);

            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
            ft.replace(R.id.mainContainer, prevLevelFragment, "categoryTreeFirstLevelFragment");
            ft.commitAllowingStateLoss();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The arguments are re-read on each call, so the shared static flags take this instance's
        // values.
        arguments = getArguments();

        if (arguments != null) {
            categoryName = arguments.getString("categoryName");
            categoryPath = arguments.getString("categoryPath");
            categoryPathSplit = arguments.getStringArray("categoryPathSplit");
            booleanLevelBack = arguments.getBoolean("booleanLevelBack");
            loadLast = arguments.getBoolean("loadLast");
            loadLastCat = arguments.getBoolean("loadLastCat");
        }

        // A view kept from an earlier call is detached from its old parent and returned, and no
        // second request is made. Adding a view that still has a parent would throw
        // IllegalStateException.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        } else {
            try {
                // An InflateException leaves view null, skips setup and loading, and returns null.
                view = inflater.inflate(R.layout.notification_category_tree_first, container, false);
                setUpViews();
                loadCategories();

            } catch (InflateException e) {
                /* not concern with this exception. */
            }
        }
        return view;
    }
}
