/*
 * Lists categories, each as its leaf name with the top-level parent taken from a '>'-separated
 * path, and lets the user subscribe or unsubscribe to each one. Subscribing requires a stored
 * token. A dialog then offers the "svd" or "all" filter type and calls
 * ViewUtils.subscribeCategory. Unsubscribing looks up the stored notification record by path and
 * calls ViewUtils.unsubscribeCategory. The adapter is itself the ResponseListener: onSuccess with
 * code 1055 passes the result to processSubscribeResponse. That method updates the local
 * notification table and the row's isAdd flag. selectedPosition, selectedValue and filterType
 * carry state from the click to the response. showProgress blocks touches on the whole window
 * until hideProgress runs.
 */
package com.lanlatra.lanlatra.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.category2.CategorySearchFragment;
import com.lanlatra.lanlatra.entity.ConfigEntity;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.categoryTree.SearchCategoryTree;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.subscribeViewModel.SubscribeViewModel;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.subscribeViewModel.SubscribeViewModelListPojo;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;
import com.lanlatra.lanlatra.lanlatra_s_comm.ResponseListener;
import com.lanlatra.lanlatra.thedealappfooaction.LanlaTraBaseAction;
import com.lanlatra.lanlatra.thedealappiviewutils.ViewUtils;

import java.util.ArrayList;

public class SubscribeCategoryAdapter extends RecyclerView.Adapter implements ResponseListener {
    private ArrayList<SearchCategoryTree> categories = new ArrayList<>();
    private SharedPreferences myPrefs;
    /**
     * Holds the holder bound most recently, overwritten on each bind.
     */
    CategoryHolder holder;
    private Context context;
    private Activity activity;
    /**
     * Read by getItemViewType to decide whether the last position shows the progress row.
     */
    private boolean hasMore = false;
    /**
     * Set by the dialog choice and later stored as the key of the inserted subscription record.
     */
    private String filterType = "";
    private SharedPreferences loginPrefs, cookieLoginPrefs;
    private ArrayList<ConfigEntity> subscribedList;
    private String selectedValue;
    /**
     * Index of the row whose request is in flight. processSubscribeResponse uses it to find the
     * category to update.
     */
    private int selectedPosition = 0;
    private Typeface iconTypeface;
    String token, cookies, userId;
    public int userIdNumber = 0;

    /**
     * Static, so the latest subscribe response is shared by all instances of this adapter.
     */
    public static SubscribeViewModel subscribeViewModel = new SubscribeViewModel();
    private SubscribeViewModelListPojo subscribeUnSubscribeListPojo;

    /**
     * Opens the "MyPref", "Login" and "CookieLogin" preference files and loads the icon font used
     * for the add/remove glyph.
     */
    public SubscribeCategoryAdapter(Context c, Activity activity, androidx.fragment.app.FragmentManager manager) {
        this.context = c;
        this.myPrefs = context.getSharedPreferences("MyPref", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = myPrefs.edit();
        this.activity = activity;
        loginPrefs = context.getSharedPreferences("Login", context.MODE_PRIVATE);
        cookieLoginPrefs = context.getSharedPreferences("CookieLogin", context.MODE_PRIVATE);
        subscribedList = new ArrayList<>();
        iconTypeface = Typeface.createFromAsset(
                context.getAssets(), "fonts/fontawesome-webfont.ttf");
    }

    private RecyclerView.ViewHolder createItemHolder(ViewGroup viewGroup, LayoutInflater inflater) {
        View v;

        v = inflater.inflate(R.layout.suggestion_noti_single_item, viewGroup, false);
        return new CategoryHolder(v);
    }

    /**
     * Besides hiding the shared progress bar, this clears the not-touchable window flag set by
     * showProgress, so the screen accepts input again.
     */
    private void hideProgress() {
        if (CategorySearchFragment.progressBar != null) {
            CategorySearchFragment.progressBar.setVisibility(View.INVISIBLE);
        }
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Marks the activity window not touchable, so the user cannot start a second request until
     * hideProgress runs.
     */
    private void showProgress() {
        if (CategorySearchFragment.progressBar != null) {
            CategorySearchFragment.progressBar.setVisibility(View.VISIBLE);
        }
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }


    /**
     * Builds and shows a non-cancelable dialog with two choices. Each choice shows progress, sets
     * filterType ("svd" or "all"), sends the subscribe request with this adapter as listener, and
     * closes the dialog. The dismiss area is the only other way out. The position is read back
     * from the tapped view's Integer tag, which the click handler sets just before calling this
     * method.
     */
    private void showSubscribeDialog(Context context, String key, SubscribeCategoryAdapter subscribeCategoryAdapter, TextView textView, int userIDNumber, LanlaTraBaseAction theDealAction) {
        final Dialog dialog = new Dialog(context);
        selectedPosition = (int) textView.getTag();
        Typeface iconTypeface = Typeface.createFromAsset(
                context.getAssets(), "fonts/fontawesome-webfont.ttf");

        dialog.setContentView(R.layout.sub_un_sub_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView tv_vfm = dialog.findViewById(R.id.tv_vfm);
        TextView tv_all = dialog.findViewById(R.id.tv_all);

        TextView tv_vfmarrow = dialog.findViewById(R.id.tv_vfmFaArrow);
        TextView tv_allarrow = dialog.findViewById(R.id.tv_allFaArrow);

        LinearLayout ll_vfm = dialog.findViewById(R.id.ll_vfm);
        LinearLayout ll_all = dialog.findViewById(R.id.ll_all);

        tv_allarrow.setTypeface(iconTypeface);
        tv_vfmarrow.setTypeface(iconTypeface);

        dialog.setCancelable(false);

        LinearLayout ll_dismiss = dialog.findViewById(R.id.ll_dimiss);
        ll_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        ll_vfm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only processSubscribeResponse or onError hides the progress again.
                showProgress();
                filterType = "svd";
                ViewUtils.subscribeCategory(context, key, filterType, subscribeCategoryAdapter, textView, userIDNumber, theDealAction);
                dialog.dismiss();
            }
        });

        ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showProgress();
                filterType = "all";
                ViewUtils.subscribeCategory(context, key, filterType, subscribeCategoryAdapter, textView, userIDNumber, theDealAction);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private void processSubscribeResponse(SubscribeViewModel subscribeViewModel) {
        try {
            String topicName = subscribeViewModel.getTopicName();
            String message = subscribeViewModel.getMessage();
            String action = subscribeViewModel.getAction();
            String result = subscribeViewModel.getResult();

            ConfigEntity configEntity = new ConfigEntity();
            // The path is split on '>'. For "Electronics>Phones>Android" the record's name becomes
            // "Android". A path with no '>' yields one element, used as the name.
            String[] parentCategry = categories.get(selectedPosition).getValue().split("\\>");
            String parent = parentCategry[0];
            int length = parentCategry.length;
            configEntity.setName(parentCategry[length - 1]);
            configEntity.setValue(categories.get(selectedPosition).getValue());

            // Success is matched case-insensitively. Any other result, including null, shows the
            // server message in an alert.
            if ((result != null) && (result.equalsIgnoreCase("success"))) {
                hideProgress();
                // Any action other than "Subscribe" is treated as an unsubscribe. That deletes by
                // the full path, so a category that shares its leaf name with another stays.
                if (action.equalsIgnoreCase("Subscribe")) {
                    // The filter type chosen in the dialog becomes the stored record's key.
                    configEntity.setKey(filterType);
                    ViewUtils.database.getNotificationDao().insert(configEntity);
                } else {
                    ViewUtils.database.getNotificationDao().deleteByValue(configEntity.getValue());
                }
                notifyDataSetChanged();
                hideProgress();
                // After a subscribe, isAdd becomes false so the row shows the remove glyph. After
                // an unsubscribe, isAdd is only restored when the topic name equals the selected
                // path, ignoring case. Otherwise the method returns early, with progress already
                // hidden.
                if (action.equalsIgnoreCase("subscribe")) {
                    categories.get(selectedPosition).setAdd(false);
                    notifyDataSetChanged();
                } else {
                    String name = topicName;
                    if (!(name.equalsIgnoreCase(selectedValue))) {
                        return;
                    }
                    categories.get(selectedPosition).setAdd(true);
                    notifyDataSetChanged();
                }
                hideProgress();
            } else {
                hideProgress();
                ViewUtils.showInfoDialog(this.context, "Alert", message, "&#xf0f3;");
            }
        } catch (Exception e) {
            // Any failure while handling the response still hides progress, so the window does not
            // stay untouchable.
            e.printStackTrace();
            hideProgress();
        }
    }


    /**
     * Appends without notifying the RecyclerView.
     */
    public void addCategories(ArrayList<SearchCategoryTree> categories) {
        this.categories.addAll(categories);
    }

    public void showFooter() {
        hasMore = true;
    }

    /**
     * Empties the list without notifying the RecyclerView.
     */
    public void clearCategories() {
        this.categories.clear();
    }

    public void hideFooter() {

        hasMore = false;
    }


    @Override
    public int getItemCount() {
        return categories == null ? 0 : categories.size();
    }

    @Override
    public void onSuccess(int responseCode, AppBeanData appBeanData) {
        try {
            // response to the subscribe / unsubscribe request
            if (responseCode == 1055) {
                if (appBeanData != null) {
                    subscribeUnSubscribeListPojo = (SubscribeViewModelListPojo) appBeanData;
                    if (subscribeUnSubscribeListPojo.getSubscribeViewModels() != null) {
                        subscribeViewModel = subscribeUnSubscribeListPojo.getSubscribeViewModels();
                        notifyDataSetChanged();
                        processSubscribeResponse(subscribeViewModel);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemViewType(int p) {

        // The progress type takes over the last existing category position rather than adding a
        // row, because getItemCount equals the list size.
        return (p == categories.size() - 1 && hasMore) ? 1 : 0;

    }

    @Override
    public void onError(VolleyError volleyError) {
        // Any network error only releases the progress state. Rows are left unchanged.
        hideProgress();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int pos) {
        switch (getItemViewType(pos)) {
            case 0:
                final SearchCategoryTree category = categories.get(pos);
                holder = (CategoryHolder) viewHolder;

                // For the path "Electronics>Phones>Android" the row shows "Android" with "In
                // Electronics" beneath it.
                String[] temp = categories.get(pos).getValue().split("\\>");
                String gcategory = (temp[0]);
                String Catname = temp[(temp.length) - 1];
                holder.categoryName.setText(Catname);
                holder.parentCategory.setText("In " + gcategory);
                // This String tag is replaced by the Integer position when the button is clicked.
                holder.addButton.setTag(category.getValue());
                // The button appears only for subscribable categories. isAdd picks the
                // primary-coloured add glyph or the red remove glyph.
                if (category.isAllowSubscribe()) {
                    holder.addButton.setVisibility(View.VISIBLE);
                    if (category.isAdd()) {
                        holder.addButton.setTypeface(iconTypeface);
                        holder.addButton.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        holder.addButton.setText(new String(Character.toChars(0xf055)));
                    } else {
                        holder.addButton.setTypeface(iconTypeface);
                        holder.addButton.setTextColor(context.getResources().getColor(R.color.text_red));
                        holder.addButton.setText(new String(Character.toChars(0xf1f8)));
                    }
                } else {
                    holder.addButton.setVisibility(View.GONE);
                }
                holder.addButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectedValue = category.getValue();
                        selectedPosition = pos;
                        // The dialog and response handling read this Integer tag as the selected
                        // position.
                        view.setTag(pos);
                        subscribedList.clear();
                        // The local subscription list is reloaded on every click, so the lookup
                        // below sees the current table.
                        subscribedList.addAll(ViewUtils.database.getNotificationDao().getAll());
                        if (category.isAdd()) {
                            token = loginPrefs.getString("Token", "");
                            cookies = cookieLoginPrefs.getString("cookies", "");
                            userId = loginPrefs.getString("User_id", "");
                            // A missing or empty user id becomes 0.
                            if (userId != null && !userId.equals("")) {
                                userIdNumber = Integer.parseInt(userId);
                            } else {
                                userIdNumber = 0;
                            }
                            // Without a token the login screen opens instead of the dialog. The
                            // context passed on is cast to LanlaTraBaseAction, so the adapter
                            // has to be built with such a context.
                            if (token == null || token.equalsIgnoreCase("")) {
                                ViewUtils.openLogin(context);
                            } else
                                showSubscribeDialog(context, selectedValue, SubscribeCategoryAdapter.this, (TextView) view, userIdNumber, (LanlaTraBaseAction) context);
                        } else {
                            userId = loginPrefs.getString("User_id", "");
                            userIdNumber = (userId != null && !userId.equals("")) ? Integer.parseInt(userId) : 0;
                            showProgress();
                            // Sends the stored id of the first record whose path equals the
                            // selected one. If no record matches, progress is hidden straight away
                            // and no request is made.
                            for (int i = 0; i < subscribedList.size(); i++) {
                                String key = subscribedList.get(i).getValue();

                                if (key.equals(selectedValue)) {
                                    String id = String.valueOf(subscribedList.get(i).getId());
                                    ViewUtils.unsubscribeCategory(context, key, id, SubscribeCategoryAdapter.this, (TextView) view, userIdNumber, (LanlaTraBaseAction) context);
                                    return;
                                }
                            }
                            hideProgress();
                        }
                    }
                });
            // Case 0 has no break and falls through to this return.
            case 1:
                return;

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent,
            int viewType
    ) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 0:
                viewHolder = createItemHolder(parent, inflater);
                break;
            case 1:
                View progressView = inflater.inflate(R.layout.item_progress, parent, false);
                // The progress row is not a CategoryHolder, so case 0 binding must never receive
                // it.
                viewHolder = new ProgressHolder(progressView);
                break;
        }
        return viewHolder;
    }

    private class CategoryHolder extends RecyclerView.ViewHolder {
        TextView categoryName;
        TextView addButton;
        TextView parentCategory;

        public CategoryHolder(View v) {
            super(v);
            categoryName = v.findViewById(R.id.category1);
            RelativeLayout research = v.findViewById(R.id.rl_category_key_item);
            addButton = v.findViewById(R.id.btnAdd);
            TextView removeButton = v.findViewById(R.id.btnRemove);
            parentCategory = v.findViewById(R.id.tvparentCat);

            // Placeholder listener. onBindViewHolder replaces it on every bind.
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }
    }

    protected class ProgressHolder extends RecyclerView.ViewHolder {
        // No specific view implementation as we only display a progress bar
        public ProgressHolder(View v) {
            super(v);
        }
    }

}
