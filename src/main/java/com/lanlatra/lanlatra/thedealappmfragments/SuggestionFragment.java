/*
 * Shows autocomplete suggestions for the text passed as the "suggestion" argument. On the first
 * onCreateView it inflates the list, sets up the adapter and, if the argument is present, requests
 * service 1025 with the URL-encoded text; a successful response replaces the adapter's contents.
 * Tapping a suggestion hides the keyboard, writes its title into the shared search view and opens
 * search results through LanlaTraBaseAction.showSearchResults with that title as the query. For
 * titles that end in "in", those two letters are removed and results open only when the suggestion
 * has a category.
 */
package com.lanlatra.lanlatra.thedealappmfragments;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.adapters.SuggestionsAdapter;
import com.lanlatra.lanlatra.thdealappejavaclasses.OnTabSelectListener;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.SearchNew.SearchMainModel;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.alldealVO.AllDealVO;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.search.SuggestionVO;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.search.Suggestions;
import com.lanlatra.lanlatra.lanlatra_s_comm.ApiClient;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;
import com.lanlatra.lanlatra.lanlatra_s_comm.ResponseListener;
import com.lanlatra.lanlatra.thedealappfooaction.LanlaTraBaseAction;
import com.lanlatra.lanlatra.thedealappiviewutils.ViewUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class SuggestionFragment extends Fragment implements ResponseListener {

    private String suggestionArg;
    public ArrayList<Suggestions> suggestions;
    private SuggestionVO suggestionResponse;
    public RecyclerView recyclerView;
    private SuggestionsAdapter adapter;
    public String selectedQuery;
    public View rootView ;
    public String lastQuery;
    private Bundle arguments ;
    public Context context;

    public static Boolean initialized = true;

    private void setupRecycler() {

        getActivity().getSupportFragmentManager();
        // The adapter starts with this empty list; later results reach it through
        // replaceSuggestions.
        suggestions = new ArrayList<>(); recyclerView = rootView.findViewById(R.id.suggestion_recycle);

        // With no item animator, the list swaps contents on each response without change
        // animations.
        adapter = new SuggestionsAdapter(context, suggestions); recyclerView.setAdapter(adapter);recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter.setOnSuggestionClickListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(int position) {
                // The keyboard is hidden using this fragment's window token, so it closes before
                // the results screen opens.
                InputMethodManager inputMethodManager = (InputMethodManager) SuggestionFragment.this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

                inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                // position indexes the array from the latest 1025 response, the same array whose
                // copy was given to the adapter, so tap positions match the rows shown.
                String category = suggestionResponse.getSuggestions() != null ? suggestionResponse.getSuggestions()[position].getCategory() : null;
                selectedQuery = suggestionResponse.getSuggestions()[position].getTitle();
                lastQuery = selectedQuery;
                // submit is false, so the search view's text changes without triggering a query
                // submit.
                LanlaTraBaseAction.searchView.setQuery("" + selectedQuery, false);
                // The last two characters are dropped for any title ending in "in"; "shoes in"
                // becomes "shoes " with the trailing space kept.
                if (selectedQuery.endsWith("in")) {
                    String value = selectedQuery.substring(0, selectedQuery.length() - "in".length());
                    // Without a category no results screen opens, though the search view already
                    // shows the title.
                    if (category != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("query", value);
                        LanlaTraBaseAction.showSearchResults(bundle);
                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("query", selectedQuery);
                    LanlaTraBaseAction.showSearchResults(bundle);
                }

            }

            @Override
            public void onTabUnselected(int position) {

            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = getActivity().getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Arguments are read on every call, but the request below runs only when the view is first
        // inflated.
        arguments = getArguments();
        if (null != arguments) {
            suggestionArg = arguments.getString("suggestion");
        }
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            try {
                rootView = inflater.inflate(R.layout.suggestion_layout, container, false);
                setupRecycler();

                // With no "suggestion" argument no request is sent and the list stays empty.
                if (null != suggestionArg) {
                    fetchSuggestions();
                }
            } catch (InflateException e) {
                /* keep the current view if inflation fails */
            }
        }

        return rootView;
    }

    private void fetchSuggestions() {
        // Uri.encode escapes the text, so "red shoes" is appended as "red%20shoes".
        String autocompleteURL = ViewUtils.getLocalizedString(context, R.string.AUTOCOMPLETE_URL) + Uri.encode(suggestionArg);
        ApiClient.getInstance().getJsonData(context, 1025, autocompleteURL, this);
    }

    @Override
    public void onSuccess(final int serviceId, AppBeanData responseData) {

        // Any exception in handling, such as a failed cast of the response, is caught and only
        // printed.
        try {
            if (serviceId == 1025 && responseData != null) {
                suggestionResponse = (SuggestionVO) responseData;

                if (suggestionResponse.getSuggestions() != null) {
                    ArrayList<Suggestions> suggestionList = new ArrayList<>();
                    // The response array is copied into a new list before it is handed to the
                    // adapter.
                    suggestionList.addAll(Arrays.asList(suggestionResponse.getSuggestions()));
                    adapter.replaceSuggestions(suggestionList);
                    adapter.notifyDataSetChanged();
                }
            }else if (serviceId == 1047 && responseData != null) {
                SearchMainModel searchMainResponse = (SearchMainModel) responseData;
            }else if (serviceId == 1024) {
                AllDealVO allDealsResponse = (AllDealVO) responseData;

                if (allDealsResponse.getResult().getHits() != null) {

                }
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }


    }

    @Override
    public void onError(VolleyError volleyError) {

    }

}
