/*
 * Lists subscribed notification topics as ConfigEntity rows and lets the user unsubscribe from one
 * with its remove button. A tap records the row in selectedPosition and selectedTag, blocks
 * touches through showProgress and calls ViewUtils.updateSubscription with this adapter as the
 * ResponseListener. The server reply arrives in onSuccess, which passes endpoint 1055 results to
 * handleSubscribeResult. That method updates the local notification table and the list using the
 * recorded position and tag. onError and the reply handlers call hideProgress to make the window
 * touchable again.
 */
package com.lanlatra.lanlatra.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.category2.CategoryNotificationFragment;
import com.lanlatra.lanlatra.entity.ConfigEntity;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.subscribeViewModel.SubscribeViewModel;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.subscribeViewModel.SubscribeViewModelListPojo;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;
import com.lanlatra.lanlatra.lanlatra_s_comm.ResponseListener;
import com.lanlatra.lanlatra.thedealappfooaction.LanlaTraBaseAction;
import com.lanlatra.lanlatra.thedealappiviewutils.ViewUtils;

import java.util.ArrayList;

public class NotificationAdapter2 extends RecyclerView.Adapter implements
        ResponseListener {
    /**
     * Written by the remove-button click and read when the reply arrives. Touches stay blocked
     * between the tap and the reply, which keeps a second tap from overwriting these values
     * mid-request.
     */
    private int selectedPosition = 0;
    /**
     * Points at the most recently bound holder; onBindViewHolder overwrites it on every bind.
     */
    NotificationHolder lastHolder;

    private SubscribeViewModelListPojo subscribePojo;
    private SubscribeViewModel subscribeViewModel = new SubscribeViewModel();

    private String token;
    private String cookies;
    private String userIdText = "";
    private String selectedTag;
    private ArrayList<ConfigEntity> items;
    private Context context;
    private Typeface iconFont;

    /**
     * "Login" supplies the Token and User_id strings and "CookieLogin" supplies the cookies
     * string. Both are read fresh on each remove tap.
     */
    private SharedPreferences loginPrefs, cookiePrefs;
    public int userId = 0;
    private Activity activity;

    public NotificationAdapter2(Context context, ArrayList<ConfigEntity> items, Activity activity) {
        this.context = context;
        this.items = items;
        this.activity = activity;

        loginPrefs = context.getSharedPreferences("Login",
                Context.MODE_PRIVATE);
        cookiePrefs = context.getSharedPreferences("CookieLogin",
                Context.MODE_PRIVATE);
        // Applied to each row's remove button. It is loaded once per adapter instance rather than
        // once per row.
        iconFont = Typeface.createFromAsset(this.context.getAssets(),
                "fonts/fontawesome-webfont.ttf");
    }

    private RecyclerView.ViewHolder createNotificationHolder(ViewGroup viewGroup, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.notification_item, viewGroup, false);
        RecyclerView.ViewHolder notificationHolder = new NotificationHolder(view);
        return notificationHolder;
    }

    private void hideProgress()
    {
        // progressBar is a static field on CategoryNotificationFragment and can be null. The
        // window's touch block is lifted either way.
        if (CategoryNotificationFragment.progressBar != null)
        {
            CategoryNotificationFragment.progressBar.setVisibility(View.INVISIBLE);
        }
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    private void showProgress()
    {
        if (CategoryNotificationFragment.progressBar != null)
        {
            CategoryNotificationFragment.progressBar.setVisibility(View.VISIBLE);
        }
        // FLAG_NOT_TOUCHABLE makes the whole activity window ignore touches until hideProgress
        // clears the flag.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    private class NotificationHolder extends RecyclerView.ViewHolder {
        TextView categoryText, removeButton, parentCategoryText, badgeText;

        public NotificationHolder(View view) {
            super(view);
            categoryText = view.findViewById(R.id.category1);
            removeButton = view.findViewById(R.id.btnRemove);
            parentCategoryText = view.findViewById(R.id.tvParentCat);

            removeButton.setTypeface(iconFont);
            badgeText=view.findViewById(R.id.tvBadge);

            RelativeLayout item_layout = view.findViewById(R.id.rl_category_key_item);
        }
    }

    /**
     * The entity copies name and value from the last clicked row. On success, "Subscribe" inserts
     * it into the local config table and refreshes. Any other action deletes it by path and
     * removes the row. A failed result shows the server's message instead.
     */
    private void handleSubscribeResult(SubscribeViewModel anObject) {
        try {
            String topicName = anObject.getTopicName();
            String message = anObject.getMessage();
            String action = anObject.getAction();
            String result = anObject.getResult();

            ConfigEntity entity = new ConfigEntity();
            // The entity is built from selectedPosition, the row tapped last, not from the topic
            // named in the reply.
            entity.setName(items.get(selectedPosition).getName());
            entity.setValue(items.get(selectedPosition).getValue());
            if (result != null && result.equalsIgnoreCase("success")) {
                hideProgress();
                if (action.equalsIgnoreCase("Subscribe")) {
                    ViewUtils.database.getNotificationDao().insert(entity);
                } else {
                    ViewUtils.database.getNotificationDao().deleteByValue(entity.getValue());
                }
                // For an unsubscribe, the row is removed only when the reply's topic equals the
                // tapped tag, ignoring case. Otherwise the method returns with the database entry
                // already deleted and the list unchanged.
                if (action.equalsIgnoreCase("subscribe")) {
                    notifyDataSetChanged();
                } else {
                    if (!topicName.equalsIgnoreCase(selectedTag)) {
                        return;
                    }
                    items.remove(selectedPosition);
                    notifyDataSetChanged();
                }
                hideProgress();
            } else {
                hideProgress();
                ViewUtils.showInfoDialog(context, "Alert", message, "&#xf0f3;");
            }

        } catch (Exception e) {
            // Null fields in the reply, or a selectedPosition past the end of the list, throw into
            // here, and the progress block is still lifted.
            e.printStackTrace();
            hideProgress();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onSuccess(int endPoint, AppBeanData appBeanData) {
        try {
            // Only endpoint 1055 replies are handled; any other endpoint or a null payload just
            // lifts the progress block. The cast expects that endpoint to deliver a
            // SubscribeViewModelListPojo.
            if (endPoint == 1055 && appBeanData != null) {
                subscribePojo = (SubscribeViewModelListPojo) appBeanData;
                if (null != subscribePojo.getSubscribeViewModels()) {
                    subscribeViewModel = subscribePojo.getSubscribeViewModels();
                    // The list refreshes here, before the result is applied, and refreshes again
                    // inside handleSubscribeResult on success.
                    notifyDataSetChanged();
                    handleSubscribeResult(subscribeViewModel);
                } else {
                    hideProgress();
                }

            } else {
                hideProgress();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError error) {
        // Network failures lift the progress block without showing any message.
        hideProgress();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final NotificationHolder holder = (NotificationHolder) viewHolder;
        lastHolder = holder;
        ConfigEntity configEntity=items.get(position);
        // The row's value doubles as the button's tag, which the click handler reads back as
        // selectedTag.
        lastHolder.removeButton.setTag(configEntity.getValue());
        lastHolder.categoryText.setText(configEntity.getName());
        if(items.get(position).getValue()!=null)
        {
            // Shows the first '>'-separated segment as the parent, so "Electronics>Phones" becomes
            // "In Electronics". A value without '>' is shown whole.
            String value=items.get(position).getValue().split("\\>")[0];
            lastHolder.parentCategoryText.setText("In "+value);
        }
        else
        {
            lastHolder.parentCategoryText.setText("");
        }

        // The keys are checked in order, so a key containing both "svd" and "all" gets the Super
        // Value Deals badge. Other keys clear the text and background, because holders are
        // recycled.
        if (configEntity.getKey().contains("svd")){
            lastHolder.badgeText.setText("Super Value Deals");
            lastHolder.badgeText.setBackground(context.getResources().getDrawable(R.drawable.txt_sharp_round_orange_bg));
        }

        else if (configEntity.getKey().contains("all"))
        {
            lastHolder.badgeText.setText("All Deals");
            lastHolder.badgeText.setBackground(context.getResources().getDrawable(R.drawable.txt_sharp_round_faint_black));

        }
        else
        {
            lastHolder.badgeText.setText("");
            lastHolder.badgeText.setBackground(null);
        }

        lastHolder.removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTag = (String) v.getTag();
                if (selectedTag != null) {
                    showProgress();
                    // position is the value captured when this row was bound.
                    selectedPosition = position;
                    holder.removeButton.setTag(R.id.btnRemove, position);
                    token = loginPrefs.getString("Token", "");
                    cookies = cookiePrefs.getString("cookies", "");
                    userIdText = loginPrefs.getString("User_id", "");
                    // A missing or empty User_id becomes 0.
                    if (userIdText != null && !userIdText.equals("")) {
                        userId = Integer.parseInt(userIdText);
                    } else {
                        userId = 0;
                    }
                    // The first item whose value equals the tag supplies the topic type. The
                    // context given to the constructor must be a LanlaTraBaseAction, or the cast
                    // below throws.
                    for (int i = 0; i < items.size(); i++) {
                        if (selectedTag.equals(items.get(i).getValue())) {
                            String topicType = items.get(i).getKey();
                            ViewUtils.updateSubscription(context, selectedTag, topicType, NotificationAdapter2.this,
                                    holder.removeButton, userId, (LanlaTraBaseAction) context);
                            break;
                        }
                    }
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        RecyclerView.ViewHolder viewHolder = null;
        // Only one row type exists, so the view type argument is ignored.
        viewHolder = createNotificationHolder(viewGroup, inflater);
        return viewHolder;
    }
}
