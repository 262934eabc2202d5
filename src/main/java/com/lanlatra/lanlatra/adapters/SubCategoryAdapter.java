/*
 * Shows a list of category entries as coloured rows, each with the entry's name and an "In
 * <parent>" caption taken from its path value. onCreateViewHolder inflates a row, and
 * onBindViewHolder colours it by position and fills its text. It also attaches click handlers that
 * pass the entry's path and parent to LanlaTraBaseAction.showSearchResults. The handlers share
 * toolbar state through LanlaTraBaseAction's static views, which must already exist when a row is
 * tapped.
 */
package com.lanlatra.lanlatra.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.category.SearchFragment;
import com.lanlatra.lanlatra.entity.ConfigEntity;
import com.lanlatra.lanlatra.thedealappfooaction.LanlaTraBaseAction;

import java.util.ArrayList;

/**
 * Reads entries by adapter position, so row count and row content both come straight from the
 * categories list.
 */
public class SubCategoryAdapter extends RecyclerView.Adapter<SubCategoryAdapter.SubCategoryViewHolder> {

    /**
     * Held by reference, not copied, and must be non-null because getItemCount calls size() on it.
     */
    private ArrayList<ConfigEntity> categories;
    Context context;
    String parentCategory;

    /**
     * Finds each row's child views once, so rebinding a recycled row only sets text, colour and
     * listeners.
     */
    public class SubCategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView childCategoryText, parentCategoryText;
        public LinearLayout mainLayout;

        public SubCategoryViewHolder(View view) {
            super(view);
            childCategoryText = view.findViewById(R.id.tvChildCat);
            RelativeLayout rowLayout = view.findViewById(R.id.rl_mainSubCat);
            mainLayout = view.findViewById(R.id.ll_main);
            parentCategoryText = view.findViewById(R.id.tvParentCat);
        }
    }
    public SubCategoryAdapter(Context context,ArrayList<ConfigEntity> childCategories,FragmentManager FM) {
        this.categories = childCategories;
        this.context=context;
    }

    @Override
    public void onBindViewHolder(SubCategoryViewHolder holder, final int position) {
        // Background colour cycles through seven colours by row position
        try {
            // The colour is chosen by position, not by entry, so a row keeps its colour only while
            // its position stays the same; for example position 9 gives 9%7 = 2, which is
            // dark_red.
            if(position%7==0){
                holder.mainLayout.setBackgroundColor(ContextCompat.getColor(context,R.color.darkpink));
            }else if(position%7==1){
                holder.mainLayout.setBackgroundColor(ContextCompat.getColor(context,R.color.colorAccent));
            }else if(position%7==2){
                holder.mainLayout.setBackgroundColor(ContextCompat.getColor(context,R.color.dark_red));
            }else if(position%7==3){
                holder.mainLayout.setBackgroundColor(ContextCompat.getColor(context,R.color.navy));
            }else if(position%7==4){
                holder.mainLayout.setBackgroundColor(ContextCompat.getColor(context,R.color.sellingbg));
            }else if(position%7==5){
                holder.mainLayout.setBackgroundColor(ContextCompat.getColor(context,R.color.dialog_image));
            }else if(position%7==6){
                holder.mainLayout.setBackgroundColor(ContextCompat.getColor(context,R.color.vendorGoibibo));
            }
        }catch (Exception exception){
            exception.printStackTrace();
        }
        // Kept in its own try block, so a failure while colouring still lets the text and click
        // handlers be bound.
        try {
            if(categories.get(position).getName()!=null)
                holder.childCategoryText.setText(categories.get(position).getName());

            String rowParentCategory=null;
            if(categories.get(position).getValue()!=null){
                // The parent category is the first segment of the ">"-separated path
                String[] parentCat=categories.get(position).getValue().split("\\>");
                // This field is shared by all rows and is overwritten on every bind. The click
                // handlers use the row's own value captured at bind time.
                parentCategory=parentCat[0];
                rowParentCategory=parentCat[0];
                holder.parentCategoryText.setText("In "+parentCat[0]);
            }else{
                holder.parentCategoryText.setText("");
            }
            // Null when the entry has no value, so "parentCat" is then put into the bundle as
            // null.
            final String boundParentCategory=rowParentCategory;

            // Tapping the name text runs this handler, while tapping anywhere else on the row runs
            // the itemView handler below; both build the same bundle and make the same toolbar
            // changes.
            holder.childCategoryText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Bundle bundle = new Bundle();
                    // The position is captured when the row is bound, so the entry is looked up in
                    // the list again at the moment of the click.
                    bundle.putString("categories",categories.get(position).getValue());
                    bundle.putString("parentCat",boundParentCategory);
                    bundle.putBoolean("loadForFirst", true);
                    bundle.putBoolean("fromHomeSubscribeCategory", true);
                    // Puts the toolbar into title mode by hiding the logos and search views and
                    // showing the title, before the search results are requested.
                    LanlaTraBaseAction.titleText.setText(categories.get(position).getName());
                    LanlaTraBaseAction.appLogo.setVisibility(View.GONE);
                    LanlaTraBaseAction.cartLogo.setVisibility(View.GONE);
                    LanlaTraBaseAction.titleText.setVisibility(View.VISIBLE);
                    LanlaTraBaseAction.toolbar.setVisibility(View.VISIBLE);
                    LanlaTraBaseAction.searchView.setVisibility(View.GONE);
                    LanlaTraBaseAction.searchViewLayout.setVisibility(View.GONE);
                    LanlaTraBaseAction.showSearchResults(bundle);
                }

            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Bundle bundle = new Bundle();
                    bundle.putString("categories",categories.get(position).getValue());
                    bundle.putString("parentCat",boundParentCategory);
                    bundle.putBoolean("loadForFirst", true);
                    bundle.putBoolean("fromHomeSubscribeCategory", true);
                    LanlaTraBaseAction.titleText.setText(categories.get(position).getName());

                    // Besides the shared steps, this handler also creates a SearchFragment whose
                    // arguments are the same bundle.
                    SearchFragment fragment = new SearchFragment();
                    fragment.setArguments(bundle);

                    LanlaTraBaseAction.appLogo.setVisibility(View.GONE);
                    LanlaTraBaseAction.cartLogo.setVisibility(View.GONE);
                    LanlaTraBaseAction.titleText.setVisibility(View.VISIBLE);
                    LanlaTraBaseAction.toolbar.setVisibility(View.VISIBLE);
                    LanlaTraBaseAction.searchView.setVisibility(View.GONE);
                    LanlaTraBaseAction.searchViewLayout.setVisibility(View.GONE);
                    LanlaTraBaseAction.showSearchResults(bundle);
                }

            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public SubCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself; the parent
        // is still passed so that the row's layout parameters are resolved.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.noti_list_row, parent, false);

        return new SubCategoryViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }
}
