/*
 * Shows a further level of the category tree with the same layout and loading flow as the other
 * levels. It reads the navigation state from its arguments, shows a progress bar and requests the
 * children of a category path with request id 1028. The returned categories are marked addable
 * unless their path matches, ignoring case, a value stored through the notification DAO, and are
 * then bound to a CategoryAdapter4. The greater-than icon stores the split path and replaces
 * mainContainer with a CategoryTreeFirstFragment.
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

public class CategoryTreeThirdLevelFragment extends Fragment implements ResponseListener, View.OnClickListener {
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private CategoryAdapter4 adapter;
    /**
     * This field is public and static, so it holds the bar of whichever instance ran setUpViews
     * last.
     */
    public static ProgressBar progressBar;
    private TextView selectedCategoryText;
    public static TextView noDataText;
    private Activity activity;

    private String categoryName;
    private String categoryPath;
    private String[] categoryPathSplit;
    private String encodedPath;
    /**
     * All instances share these static flags. onCreateView resets booleanLevelBack and loadLast
     * from the arguments.
     */
    private static boolean booleanLevelBack;
    private static boolean loadLast;
    /**
     * This flag is never assigned in this class, so the adapter always receives false for it.
     */
    private static boolean loadLastCat;


    private Context context;
    private View view;
    private Bundle arguments;
    private ImageView greaterThanIcon;
    private ArrayList<CategoryArrayList> categoryList;
    /**
     * Each successful response appends the stored ConfigEntity rows to this list.
     */
    ArrayList<ConfigEntity> selectedCategories = new ArrayList<>();

    /**
     * This reads booleanLevelBack, categoryPathSplit and categoryName, so it must follow the
     * argument reading in onCreateView.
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

        // When coming back from a deeper level, the title shows the first segment, e.g. ["A","B"]
        // shows "A". This needs a non-empty categoryPathSplit.
        if (booleanLevelBack) {
            selectedCategoryText.setText(categoryPathSplit[0]);

        } else if (categoryName != null) {
            selectedCategoryText.setText(categoryName);
        }

        greaterThanIcon.setOnClickListener(this);

    }


    private void loadCategories() {
        if (booleanLevelBack) {
            // Clearing the shared flag makes the next load, by any instance, use categoryPath.
            booleanLevelBack = false;
            // Only the top segment is requested: ["A","B","C"] gives "A". Uri.encode escapes
            // characters such as spaces and ">".
            encodedPath = Uri.encode(categoryPathSplit[0]);
        } else if (categoryPath != null) {
            encodedPath = Uri.encode(categoryPath);

        }

        // onSuccess acts only on responses with this id 1028.
        ApiClient.getInstance().getJsonData(context, 1028, ViewUtils.getLocalizedString(context, R.string.CATEGORYTREE_BASE_URL) + encodedPath, this);
    }


    @Override
    public void onSuccess(int requestId, AppBeanData appBeanData) {
        // The bar is looked up in this fragment's own view, not through the static field that
        // other instances can reassign.
        view.findViewById(R.id.main_progress).setVisibility(View.GONE);

        if (appBeanData != null) {
            switch (requestId) {
                case 1028:
                    // This code has no try, so a response of another type throws
                    // ClassCastException here.
                    CategoryTree categoryTree = (CategoryTree) appBeanData;
                    categoryList.addAll(categoryTree.getCategoryListArrayList());

                    view.findViewById(R.id.main_progress).setVisibility(View.GONE);

                    //Functionality checked if category is added by user or not
                    selectedCategories.addAll(ViewUtils.database.getNotificationDao().getAll());
                    // Each category starts addable and is set to not addable if any stored value
                    // equals its path, ignoring case. The cost is the number of categories times
                    // the number of stored entries.
                    for (CategoryArrayList categoryArrayList : categoryList) {
                        categoryArrayList.setAdd(true);
                        for (ConfigEntity configEntity : selectedCategories) {
                            if (configEntity.getValue().equalsIgnoreCase(categoryArrayList.getPath())) {
                                categoryArrayList.setAdd(false);
                            }
                        }
                    }

                    // loadLast comes from the arguments, and loadLastCat stays false in this
                    // class.
                    adapter = new CategoryAdapter4(activity, categoryList, loadLast, loadLastCat, activity, getFragmentManager());
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                    break;
            }
            // Both listener methods have empty bodies, so tapping a row triggers no navigation
            // from this fragment.
            adapter.setListener(new OnTabSelectListener() {
                @Override
                public void onTabSelected(int position) {

                }

                @Override
                public void onTabUnselected(int position) {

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
        // The application context is used for the layout manager and the request.
        context = getActivity().getApplicationContext();
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_greater_than) {
            booleanLevelBack = true;
            // The split array is passed on if one was received; otherwise categoryPath, which must
            // then be non-null, is split on ">", so "A>B" gives ["A","B"].
            if (categoryPathSplit != null) {
                arguments.putStringArray("categoryPathSplit", categoryPathSplit);
            } else {
                arguments.putStringArray("categoryPathSplit", categoryPath.split(">"));

            }
            arguments.putBoolean("booleanLevelBack", booleanLevelBack);

            // The icon opens a CategoryTreeFirstFragment under the tag
            // "categoryTreeThirdLevelFragment", with booleanLevelBack true in the shared Bundle.
            Fragment prevLevelFragment = new CategoryTreeFirstFragment();
            prevLevelFragment.setArguments(arguments);

            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
            ft.replace(R.id.mainContainer, prevLevelFragment, "categoryTreeThirdLevelFragment");
            // The replace is committed even after the activity has saved its state, so it may be
            // lost on restore.
            ft.commitAllowingStateLoss();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The arguments are re-read on each call, so the static flags take this instance's values.
        arguments = getArguments();

        if (arguments != null) {
            categoryName = arguments.getString("categoryName");
            categoryPath = arguments.getString("categoryPath");
            categoryPathSplit = arguments.getStringArray("categoryPathSplit");

            arguments.getBoolean("filterFromAllDeal");
            booleanLevelBack = arguments.getBoolean("booleanLevelBack");

            loadLast = arguments.getBoolean("loadLast");
        }

        // A view kept from an earlier call is detached and returned without sending a new request.
        // Adding a view that still has a parent would throw IllegalStateException.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        } else {
            try {
                // An InflateException leaves view null, so setup and loading are skipped and null
                // is returned.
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
