/*
 * Lists received notifications, each an AppConfigEntity, and opens a ProductDetailFragment when a
 * row is tapped. The backing list is a static field shared by all instances, and the constructor
 * replaces it with an empty list. On removal, the entry is deleted through ViewUtils.database's
 * notification DAO and the list is rebuilt from that DAO. Binding maps entity fields to the row:
 * name to the title, type to the body, description to an image URL and label to a timestamp. Each
 * row's id is stored as its view tag, so the click listener can read it back.
 */
package com.lanlatra.lanlatra.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.entity.AppConfigEntity;
import com.lanlatra.lanlatra.productdetail.ProductDetailFragment;
import com.lanlatra.lanlatra.thedealappiviewutils.ViewUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class NotificationAdapter extends RecyclerView.Adapter{

    private String selectedProductId;
    private AppConfigEntity selectedItem;
    /**
     * Shared by every adapter instance and reachable from outside as
     * NotificationAdapter.notifications; each new adapter resets it to an empty list.
     */
    public static ArrayList<AppConfigEntity> notifications;
    private Context context;
    private FragmentManager fragmentManager;
    private Bundle args;
    private Typeface iconFont;

    /**
     * Holds whichever holder was bound most recently.
     */
    NotificationViewHolder holder;

    /**
     * The activity argument is not stored; only the context, the fragment manager and the icon
     * font are kept.
     */
    public NotificationAdapter(Context context, Activity activity, FragmentManager supportFragmentManager) {
        super();
        this.context = context;
        notifications = new ArrayList<>();
        this.fragmentManager = supportFragmentManager;
        iconFont = Typeface.createFromAsset(context.getAssets(), "fonts/fontawesome-webfont.ttf");
    }

    private RecyclerView.ViewHolder createViewHolder(ViewGroup parent,
                                                  LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.received_notification_item,
                parent, false);
        return new NotificationViewHolder(view);
    }

    /**
     * Appends without notifying the RecyclerView, so new rows appear once a later notify call such
     * as the one in clearItems runs.
     */
    public void addItem(AppConfigEntity item) {
        notifications.add(item);
    }

    public void addItems(ArrayList<AppConfigEntity> items) {
        for (AppConfigEntity item : items) {
            addItem(item);
        }
    }

    public void clearItems() {
        notifications.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the shared static list itself, so changes made by the caller affect what this
     * adapter shows.
     */
    public ArrayList<AppConfigEntity> getItems() {
        return notifications;
    }

    /**
     * For example, removeItem(2) on five entries takes the entity at index 2, deletes its id from
     * the database, reloads the whole list from getAll and reports row 2 removed. An index outside
     * the list throws IndexOutOfBoundsException from ArrayList.remove before the database is
     * touched.
     */
    public void removeItem(int product) {
        int position = product;
        int ids = notifications.remove(position).getId();

        ViewUtils.database.getNotificationDao2().deleteById(ids);
        notifications.clear();
        notifications.addAll(ViewUtils.database.getNotificationDao2().getAll());
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return notifications == null ? 0 : notifications.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // entry and selectedItem refer to the same entity.
        final AppConfigEntity entry = selectedItem = notifications.get(position);
        holder = (NotificationViewHolder) viewHolder;
        holder.titleView.setText(entry.getName());
        selectedProductId = String.valueOf(selectedItem.getId());
        // The id string is saved as the view's tag because selectedProductId is overwritten by
        // every bind, so the click listener must read the tapped row's own id.
        holder.itemView.setTag(selectedProductId);
        holder.bodyView.setText(selectedItem.getType());

        // An inactive entity shows the read-circle glyph in the icon font; an active one hides it.
        if(!selectedItem.isActive()){
            holder.readCircle.setVisibility(View.VISIBLE);
            holder.readCircle.setTypeface(iconFont);
        }else{
            holder.readCircle.setVisibility(View.GONE);
        }

        // A non-empty description is loaded by Picasso as an image URL; otherwise the bundled logo
        // drawable is shown.
        if(selectedItem.getDescription() != null && !selectedItem.getDescription().isEmpty() && !selectedItem.getDescription().equals("")){
            RequestCreator requestCreator = Picasso.get().load(selectedItem.getDescription());
            // noFade makes the loaded image appear without Picasso's fade-in.
            requestCreator.noFade();
            requestCreator.into(holder.alertImage);
        }else{
            holder.alertImage.setImageDrawable(this.context.getResources().getDrawable
                    (R.drawable.blackwhite_logo));
        }

        ///Time Calculation

        SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Stays null when the label is null or does not match "yyyy-MM-dd HH:mm:ss", and a null
        // date makes the time text empty.
        Date dateObj = null;
        try {
            if (selectedItem.getLabel() != null) {
                dateObj = dateFormatter.parse(selectedItem.getLabel());
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Date currentDate = new Date();

        // Example: a label 90 seconds old gives diff 90000 ms, 90 seconds and 1 minute, so the
        // text becomes "1 mins ago".
        long diff = dateObj == null ? 0 : currentDate.getTime() - dateObj.getTime();
        long durationInSeconds = TimeUnit.MILLISECONDS.toSeconds(diff);
        long durationInMinutes = TimeUnit.MILLISECONDS.toMinutes(diff);
        long durationInHours = TimeUnit.MILLISECONDS.toHours(diff);
        long durationInDays = TimeUnit.MILLISECONDS.toDays(diff);
        // The day of the month, 1 to 31, is compared below with the entry's age in whole days.
        long todaysDate = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        SimpleDateFormat month_date = new SimpleDateFormat("MMMM");
        String time;
        if (dateObj == null) {
            time = "";
        } else if (durationInSeconds < 60) {
            time = "" + durationInSeconds + " sec ago";
        } else if (durationInMinutes < 60) {
            time = "" + durationInMinutes + " mins ago";
        } else if (durationInHours < 24) {
            time = "" + durationInHours + " hrs ago";
        } else if (durationInDays > todaysDate) {
            // Reached when the age in days exceeds today's day of the month. On the 10th, an entry
            // 12 days old shows its day number and full month name, while one 5 days old shows "5
            // days ago".
            int day = dateObj.getDate();
            String month = month_date.format(dateObj);
            time = day + " " + month;
        } else {
            time = "" + durationInDays + " days ago";
        }

        holder.timeAgoView.setText(time);

        // A new listener replaces the old one on every bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the id stored on the clicked view by the bind above.
                selectedProductId = (String) v.getTag();
                args = new Bundle();
                args.putBoolean("detailFromReceiveAlert",true);
                args.putString("productID", selectedProductId);
                Fragment fragment = new ProductDetailFragment();
                fragment.setArguments(args);
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // The detail fragment replaces the content of frameContainer under the tag
                // "productDetailNativeFragment", without a back-stack entry.
                fragmentTransaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                fragmentTransaction.replace(R.id.frameContainer, fragment,
                        "productDetailNativeFragment");
                fragmentTransaction.commit();
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // There is only one row type, so viewType is ignored.
        return createViewHolder(parent, inflater);
    }

    /**
     * Caches the row's title, body, time, image and read-circle views so they are looked up once
     * per inflated row.
     */
    private class NotificationViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView bodyView;
        TextView timeAgoView;
        private ImageView alertImage;
        TextView readCircle;

        public NotificationViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tvRecTitle);
            bodyView = view.findViewById(R.id.tvRecBody);
            timeAgoView = view.findViewById(R.id.tvAgoTime);
            alertImage = view.findViewById(R.id.receAlertImage);
            readCircle = view.findViewById(R.id.tvReadCircle);
        }
    }
}
