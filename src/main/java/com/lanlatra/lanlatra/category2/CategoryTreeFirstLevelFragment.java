/*
 * Shows one level of a category tree and lets the user move down or back from it. onCreateView
 * reads the navigation state from the fragment arguments, shows a progress bar and requests the
 * children of a category path with request id 1028. onSuccess flags each returned category as
 * addable unless its path matches, ignoring case, a value stored through the notification DAO, and
 * then binds the list to a CategoryAdapter4. Tapping a row (reported through onTabUnselected)
 * writes that row's path and name into the same arguments Bundle and replaces mainContainer with a
 * CategoryTreeSecondLevelFragment. The greater-than icon stores the split path and replaces
 * frameContainer with a CategorySearchFragment.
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

public class CategoryTreeFirstLevelFragment extends Fragment implements ResponseListener, View.OnClickListener {
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private CategoryAdapter4 adapter;
    private ProgressBar progressBar;
    private TextView selectedCategoryText;
    private Activity activity;

    private String categoryName;
    private String categoryPath;
    private String[] categoryPathSplit;
    private String encodedPath;
    /**
     * These flags are static, so every instance of this class shares them. Each onCreateView
     * overwrites three of them from its arguments, and getBoolean reads an absent key as false.
     */
    private static boolean filterFromAllDeal;
    private static boolean booleanLevelBack;
    private static boolean loadLast;
    /**
     * This flag is never assigned in this class, so CategoryAdapter4 always receives false for it.
     */
    private static boolean loadLastCat;

    private Context context;
    private View view;
    private Bundle arguments;
    private ImageView greaterThanIcon;
    private ArrayList<CategoryArrayList> categoryList;
    /**
     * On each successful response, onSuccess adds every stored ConfigEntity to this list without
     * clearing it first.
     */
    private ArrayList<ConfigEntity> selectedCategories = new ArrayList<>();


    /**
     * This must run after inflation and after onCreateView has read the arguments, because it
     * reads booleanLevelBack, categoryPathSplit and categoryName. It also starts categoryList
     * empty before the request is sent.
     */
    private void setUpViews() {
        categoryList = new ArrayList<>();

        progressBar = view.findViewById(R.id.main_progress);
        progressBar.setVisibility(View.VISIBLE);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);

        recyclerView = view.findViewById(R.id.common_recycler_view);
        recyclerView.setLayoutManager(layoutManager);


        greaterThanIcon = view.findViewById(R.id.iv_greater_than);
        selectedCategoryText = view.findViewById(R.id.tv_selected_category_key);

        // When coming back from a deeper level, the title shows the first path segment, e.g.
        // ["A","B"] shows "A". This branch needs categoryPathSplit to be non-null and non-empty.
        if (booleanLevelBack) {
            selectedCategoryText.setText(categoryPathSplit[0]);
        } else if (categoryName != null) {
            selectedCategoryText.setText(categoryName);
        }

        greaterThanIcon.setOnClickListener(this);
    }


    /**
     * Chooses the path to request and sends it. The answer comes back to this fragment's onSuccess
     * or onError, because the fragment is the ResponseListener.
     */
    private void loadCategories() {
        if (booleanLevelBack) {
            // The static flag is cleared here so that the next load, by any instance, uses
            // categoryPath instead of the split path.
            booleanLevelBack = false;
            // Back navigation requests only the top segment: ["A","B","C"] gives "A". Uri.encode
            // escapes reserved characters, so a path "A>B" would be sent as "A%3EB".
            encodedPath = Uri.encode(categoryPathSplit[0]);
        } else if (categoryPath != null) {
            encodedPath = Uri.encode(categoryPath);
        }

        // The encoded path is appended directly to the localized base URL. The id 1028 is the one
        // onSuccess handles.
        ApiClient.getInstance().getJsonData(context, 1028, ViewUtils.getLocalizedString(context, R.string.CATEGORYTREE_BASE_URL) + encodedPath, this);
    }


    @Override
    public void onSuccess(int requestId, AppBeanData appBeanData) {
        progressBar.setVisibility(View.GONE);

        if (appBeanData != null) {
            switch (requestId) {
                case 1028:
                    try {
                        CategoryTree categoryTree = (CategoryTree) appBeanData;
                        // categoryList was created empty in setUpViews, so after the first
                        // response it holds just that response's categories.
                        categoryList.addAll(categoryTree.getCategoryListArrayList());

                        progressBar.setVisibility(View.GONE);
                        //Functionality checked if category is added by user or not
                        selectedCategories.addAll(ViewUtils.database.getNotificationDao().getAll());
                        // Each category starts addable and is set to not addable when any stored
                        // entity's value equals its path, ignoring case. For example, a stored
                        // "a>b" matches the path "A>B". The check costs the number of categories
                        // times the number of stored entries.
                        for (CategoryArrayList categoryArrayList : categoryList) {
                            categoryArrayList.setAdd(true);
                            for (ConfigEntity configEntity : selectedCategories) {
                                if (configEntity.getValue().equalsIgnoreCase(categoryArrayList.getPath())) {
                                    categoryArrayList.setAdd(false);
                                }
                            }
                        }

                        // A new adapter is built for each response. loadLast comes from the
                        // arguments, and getFragmentManager is passed so the adapter receives this
                        // fragment's manager.
                        adapter = new CategoryAdapter4(activity, categoryList, loadLast, loadLastCat, activity, getFragmentManager());
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();


                    } catch (Exception e) {
                        // Any failure above, such as a response that is not a CategoryTree, is
                        // only printed. The progress bar is already hidden, and no adapter is set
                        // from this response.
                        e.printStackTrace();
                    }

                    break;
            }
            adapter.setListener(new OnTabSelectListener() {
                @Override
                public void onTabSelected(int position) {

                }

                @Override
                public void onTabUnselected(int position) {
                    // position indexes categoryList, the same list the adapter was built from.
                    CategoryArrayList category = categoryList.get(position);

                    categoryPath = category.getPath();
                    categoryName = category.getName();

                    // This writes into the Bundle this fragment received as arguments and hands it
                    // on, so keys set earlier, such as categoryPathSplit, travel along.
                    // booleanLevelBack false makes the next level load by categoryPath.
                    arguments.putBoolean("loadLast", true);
                    arguments.putBoolean("loadLastCat", false);
                    arguments.putString("categoryPath", categoryPath);
                    arguments.putString("categoryName", categoryName);
                    arguments.putBoolean("booleanLevelBack", false);
                    arguments.putBoolean("filterFromAllDeal", filterFromAllDeal);

                    Fragment secondLevelFragment = new CategoryTreeSecondLevelFragment();
                    secondLevelFragment.setArguments(arguments);

                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ft.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                    ft.replace(R.id.mainContainer, secondLevelFragment, "categoryTreeSecondLevelFragment");
                    // commitAllowingStateLoss lets the replace run even after the activity has
                    // saved its state; in that case the change can be lost when that state is
                    // restored.
                    ft.commitAllowingStateLoss();
                }
            });
        }

    }

    /**
     * On error the progress bar is hidden and the list stays empty.
     */
    @Override
    public void onError(VolleyError error) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        // The application context is used for the layout manager and the request, so neither keeps
        // a reference to the activity.
        context = getActivity().getApplicationContext();
    }


    @Override
    public void onClick(View view) {
        // A split array received in the arguments is passed on unchanged. Otherwise categoryPath
        // is split on ">", so "A>B>C" gives ["A","B","C"]; categoryPath must then be non-null.
        if (view.getId() == R.id.iv_greater_than) {
            booleanLevelBack = true;
            if (categoryPathSplit != null) {
                arguments.putStringArray("categoryPathSplit", categoryPathSplit);
            } else {
                arguments.putStringArray("categoryPathSplit", categoryPath.split(">"));

            }
            arguments.putBoolean("booleanLevelBack", booleanLevelBack);

            Fragment prevLevelFragment = new CategorySearchFragment();
            prevLevelFragment.setArguments(arguments);

            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
            // The back target replaces frameContainer, whereas row taps replace mainContainer.
            ft.replace(R.id.frameContainer, prevLevelFragment, "categoryTreeZeroLevelFragment");
            ft.commitAllowingStateLoss();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The arguments are read again on each call, so the shared static flags are reset from
        // this instance's Bundle.
        arguments = getArguments();

        if (arguments != null) {
            categoryName = arguments.getString("categoryName");
            categoryPath = arguments.getString("categoryPath");
            categoryPathSplit = arguments.getStringArray("categoryPathSplit");

            filterFromAllDeal = arguments.getBoolean("filterFromAllDeal");
            booleanLevelBack = arguments.getBoolean("booleanLevelBack");

            loadLast = arguments.getBoolean("loadLast");
        }

        // A view kept from an earlier call is detached from its old parent and returned again;
        // adding a view that still has a parent would throw IllegalStateException. In this case no
        // new request is sent and the list keeps its rows.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        } else {
            try {
                // If inflation throws InflateException, view stays null, setUpViews and
                // loadCategories are skipped, and null is returned.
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
