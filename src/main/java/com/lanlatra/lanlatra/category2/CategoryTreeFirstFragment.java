/*
 * Shows one level of the category tree below a given path, fetched through ApiClient, and lets the
 * user go deeper or step back. onCreateView reads the path and flags from its arguments and, only
 * on first inflation, sets up views and sends the request. onSuccess fills the list and marks
 * categories already stored in the notification DAO as not addable. Selecting a row opens
 * CategoryTreeThirdLevelFragment and the arrow opens CategoryTreeSecondLevelFragment, both in
 * mainContainer and both handed this fragment's own argument bundle with keys added.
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
import com.lanlatra.lanlatra.thdealappejavaclasses.OnTabSelectListener;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.categoryTree.CategoryArrayList;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.categoryTree.CategoryTree;
import com.lanlatra.lanlatra.lanlatra_s_comm.ApiClient;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;
import com.lanlatra.lanlatra.lanlatra_s_comm.ResponseListener;
import com.lanlatra.lanlatra.thedealappiviewutils.ViewUtils;

import java.util.ArrayList;

public class CategoryTreeFirstFragment extends Fragment implements ResponseListener, View.OnClickListener
{
    private Context context;
    private View rootView;
    private TextView selectedCategoryView;
    private ImageView greaterThanIcon;
    /**
     * Static, so each new instance replaces the references the class holds.
     */
    public static TextView noDataView;
    public static ProgressBar progressBar;
    private Bundle arguments;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private CategoryAdapter4 adapter;
    private ArrayList<CategoryArrayList> categories;
    private String categoryName, categoryPath, encodedCategoryPath;
    private String[] categoryPathSplit;
    private Activity activity;
    ArrayList<ConfigEntity> selectedCategories = new ArrayList<>();

    /**
     * Static, so values from the last arguments read persist across instances; loadLastCat is
     * never assigned in this class and so stays false.
     */
    private static boolean loadLast, filterFromAllDeal, booleanLevelBack, loadLastCat;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        arguments = getArguments();
        if (arguments != null) {
            categoryName = arguments.getString("categoryName");
            categoryPath = arguments.getString("categoryPath");
            categoryPathSplit = arguments.getStringArray("categoryPathSplit");
            filterFromAllDeal = arguments.getBoolean("filterFromAllDeal");
            booleanLevelBack = arguments.getBoolean("booleanLevelBack");
            loadLast = arguments.getBoolean("loadLast");
        }

        // A reused view is only detached from its old parent. Views are set up and the request
        // sent only when the view is first inflated, so a reused instance keeps its list without
        // reloading.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            try {
                rootView = inflater.inflate(R.layout.notification_category_tree_first, container, false);
                initViews();
                loadCategories();
            } catch (InflateException e) {
            }
        }

        return rootView;
    }

    private void initViews() {
        categories = new ArrayList<>();

        progressBar = rootView.findViewById(R.id.main_progress);
        progressBar.setVisibility(View.VISIBLE);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView = rootView.findViewById(R.id.common_recycler_view);
        recyclerView.setLayoutManager(layoutManager);
        greaterThanIcon = rootView.findViewById(R.id.iv_greater_than);
        noDataView = rootView.findViewById(R.id.tvNoData);
        selectedCategoryView = rootView.findViewById(R.id.tv_selected_category_key);

        // When stepping back the header shows the second path segment: for "A>B>C" that is "B", so
        // the split needs at least two parts.
        if (booleanLevelBack){
            selectedCategoryView.setText(categoryPathSplit[1]);
        }
        else if (categoryName != null) {
            selectedCategoryView.setText(categoryName);
        }

        greaterThanIcon.setOnClickListener(this);
    }

    private void loadCategories() {
        // The flag is cleared once used, so a later load uses categoryPath. Three segments are
        // needed: "A>B>C>D" gives "A>B>C", which Uri.encode turns into "A%3EB%3EC" before it is
        // appended to the base URL.
        if (booleanLevelBack) {
            booleanLevelBack = false;
            encodedCategoryPath = categoryPathSplit[0] + ">" + categoryPathSplit[1] + ">" + categoryPathSplit[2];
            encodedCategoryPath = Uri.encode(encodedCategoryPath);
        }
        else if (categoryPath != null) {
            encodedCategoryPath = Uri.encode(categoryPath);
        }
        // Request id 1028 is what onSuccess checks to recognise the reply.
        ApiClient.getInstance().getJsonData(context, 1028, ViewUtils.getLocalizedString(context, R.string.CATEGORYTREE_BASE_URL) + encodedCategoryPath, this);
    }

    @Override
    public void onSuccess(int id, AppBeanData appBeanData) {
        rootView.findViewById(R.id.main_progress).setVisibility(View.GONE);
        if (appBeanData != null) {
            if (id == 1028) {
                CategoryTree categoryTree = (CategoryTree) appBeanData;
                categories.addAll(categoryTree.getCategoryListArrayList());
                rootView.findViewById(R.id.main_progress).setVisibility(View.GONE);

                // DAO rows are appended on every reply and compared against each category's path,
                // ignoring case, unlike the search screen, which compares values.
                selectedCategories.addAll(ViewUtils.database.getNotificationDao().getAll());

                // Categories that are already subscribed cannot be added again
                for (CategoryArrayList configEntity : categories) {
                    configEntity.setAdd(true);
                    for (ConfigEntity selectedCategory : selectedCategories) {
                        if (selectedCategory.getValue().equalsIgnoreCase(configEntity.getPath())) {
                            configEntity.setAdd(false);
                        }
                    }
                }

                // activity is passed both as the adapter's context and as its activity argument.
                adapter = new CategoryAdapter4(activity, categories, loadLast, loadLastCat, activity, getFragmentManager());
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }

            // The row listener is attached whatever the id. onTabSelected does nothing, and only
            // onTabUnselected navigates.
            adapter.setListener(new OnTabSelectListener() {
                @Override
                public void onTabSelected(int position) {
                }

                @Override
                public void onTabUnselected(int position) {
                    CategoryArrayList categoryArrayList = categories.get(position);
                    categoryPath = categoryArrayList.getPath();
                    categoryName = categoryArrayList.getName();

                    // arguments is the bundle this fragment received, so these keys also change
                    // its own arguments; loadLast and loadLastCat go out as true and
                    // booleanLevelBack as false.
                    arguments.putBoolean("loadLast", true);
                    arguments.putBoolean("loadLastCat", true);
                    arguments.putString("categoryPath", categoryPath);
                    arguments.putString("categoryName", categoryName);
                    arguments.putBoolean("booleanLevelBack", false);
                    arguments.putBoolean("filterFromAllDeal", filterFromAllDeal);

                    CategoryTreeThirdLevelFragment fragment = new CategoryTreeThirdLevelFragment();
                    fragment.setArguments(arguments);
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                    transaction.replace(R.id.mainContainer, fragment, "categoryTreeFourthLevelFragment");
                    transaction.commitAllowingStateLoss();
                }
            });
        }
    }

    @Override
    public void onError(VolleyError volleyError) {
        // A failed request hides the spinner and shows the no-data message.
        rootView.findViewById(R.id.main_progress).setVisibility(View.GONE);
        rootView.findViewById(R.id.tvNoData).setVisibility(View.VISIBLE);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        // The application context, not the activity, is kept for the tree request.
        this.context = this.getActivity().getApplicationContext();
    }

    @Override
    public void onClick(View v) {
        // Only the arrow is handled. It raises the static booleanLevelBack and passes the path
        // segments on: the stored split if there is one, otherwise categoryPath split on ">",
        // turning "A>B>C" into three parts.
        switch (v.getId()) {
            case R.id.iv_greater_than:
                booleanLevelBack = true;

                if (categoryPathSplit != null) {
                    arguments.putStringArray("categoryPathSplit", categoryPathSplit);
                }
                else {
                    String[] categoryPathSplit = categoryPath.split(">");
                    arguments.putStringArray("categoryPathSplit", categoryPathSplit);
                }

                arguments.putBoolean("booleanLevelBack", booleanLevelBack);

                CategoryTreeSecondLevelFragment fragment = new CategoryTreeSecondLevelFragment();
                fragment.setArguments(arguments);
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                transaction.replace(R.id.mainContainer, fragment, "categoryTreeSecondLevelFragment");
                transaction.commitAllowingStateLoss();
                break;
        }
    }
}
