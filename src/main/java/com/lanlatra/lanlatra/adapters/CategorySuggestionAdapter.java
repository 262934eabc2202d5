/*
 * Feeds a RecyclerView of search suggestions in which the first row is always a filter icon and
 * every later row is a card for one CategorySuggestion. The caller builds it with a context,
 * fragment manager, query, origin and preselected position, then calls setSuggestions to load the
 * list. Binding colours each card from its subheading and the selected position. A tap on a card
 * either replaces the frameContainer fragment with a coupon or deal screen or hands a bundle to
 * LanlaTraBaseAction.showSearchResults. The context and fragment manager are static, so all
 * instances share the ones from the latest constructor call.
 */
package com.lanlatra.lanlatra.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.alldeal.AllDealFragment2;
import com.lanlatra.lanlatra.coupon.CouponSuggestionFragment;
import com.lanlatra.lanlatra.thdealappejavaclasses.OnTabSelectListener;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.SearchNew.CategorySuggestion;
import com.lanlatra.lanlatra.thedealappfooaction.LanlaTraBaseAction;

import java.util.ArrayList;

public class CategorySuggestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty so getItemCount is 0 before setSuggestions; index 0 of the list is covered by
     * the filter row and is never shown as a card.
     */
    private ArrayList<CategorySuggestion> suggestions = new ArrayList<>();
    public static Context appContext;
    private static final int FILTER_TYPE = 0;
    Typeface iconTypeface;
    /**
     * Shared across bind calls; holds the category of the card bound most recently, split on '>'.
     */
    String[] categoryParts;
    private static final int SINGLE_IMAGE_CARD = 1;
    /**
     * Only the click handler installed in SuggestionCardViewHolder's constructor calls this;
     * binding replaces that handler on every card.
     */
    public OnTabSelectListener itemClickListener;
    String query;
    /**
     * -1 means no card is highlighted; a tap overwrites it with the tapped position.
     */
    private int selectedPosition = -1;
    String origin;
    public static androidx.fragment.app.FragmentManager fragmentManager;

    /**
     * Loads the icon font from the app assets once per adapter so both holder types can use it; a
     * non-null origin turns on selected/unselected colouring for plain category cards.
     */
    public CategorySuggestionAdapter(Context appContxt, androidx.fragment.app.FragmentManager fragManager, String query, String origni, int selectedPos) {
        appContext = appContxt;
        iconTypeface = Typeface.createFromAsset(appContxt.getAssets(), "fonts/fontawesome-webfont.ttf");
        fragmentManager = fragManager;
        this.query = query;
        this.origin = origni;
        selectedPosition = selectedPos;
    }

    private RecyclerView.ViewHolder createCardViewHolder(ViewGroup parent, LayoutInflater layoutInflater){
        View holderView = layoutInflater.inflate(R.layout.search_new_adapterwith_suggesion_card, parent, false);
        return new SuggestionCardViewHolder(holderView);
    }

    /**
     * getItemViewType only returns FILTER_TYPE or SINGLE_IMAGE_CARD, so one of the two cases
     * always sets the holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case FILTER_TYPE:
                View filterView= inflater.inflate(R.layout.single_text_view_layout, parent, false);
                viewHolder = new FilterViewHolder(filterView);
                break;
            case SINGLE_IMAGE_CARD:
                viewHolder = createCardViewHolder(parent, inflater);
                break;
        }
        return viewHolder;
    }

    /**
     * The filter row gets no binding; its text view only receives the icon font here.
     */
    protected class FilterViewHolder extends RecyclerView.ViewHolder {

        TextView filterIconView;

        public FilterViewHolder(View itemView) {
            super(itemView);
            filterIconView = itemView.findViewById(R.id.tvFaFilter);
            filterIconView.setTypeface(iconTypeface);
        }
    }

    /**
     * The click handler set here is replaced in onBindViewHolder, because setOnClickListener keeps
     * only the latest listener.
     */
    public class SuggestionCardViewHolder extends RecyclerView.ViewHolder {
        TextView parentCategoryText;
        TextView childCategoryText;
        CardView cardView;
        public SuggestionCardViewHolder(View itemView) {
            super(itemView);
            parentCategoryText = itemView.findViewById(R.id.tvParentCat);
            childCategoryText = itemView.findViewById(R.id.tvChildCat);
            cardView = itemView.findViewById(R.id.card_view);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        itemClickListener.onTabSelected(position);
                    }
                }
            });
        }
    }

    /**
     * Keeps the given list itself rather than a copy and redraws every row; passing null makes the
     * adapter show nothing.
     */
    public void setSuggestions(ArrayList<CategorySuggestion> suggestions) {
        this.suggestions = suggestions;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return suggestions == null ? 0 : suggestions.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the filter row, e.g. a list of three suggestions shows the filter
        // plus cards for items 1 and 2.
        return position == 0 ? FILTER_TYPE : SINGLE_IMAGE_CARD;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder shoppingHolder, final int position) {
        // Filter rows fall through with nothing to bind.
        if (getItemViewType(position) == SINGLE_IMAGE_CARD) {
            final SuggestionCardViewHolder cardHolder = (SuggestionCardViewHolder) shoppingHolder;
            // The holder is kept out of the recycle pool, so the colours and click handler set
            // below stay with this one position.
            cardHolder.setIsRecyclable(false);
            // For example 'A>B>C' splits into [A, B, C]; the last part is the child category.
            categoryParts = suggestions.get(position).getCategory().split(">");

            String childCategory = categoryParts[categoryParts.length -1];
            // Joins the parent parts of the category path with ">"
            String og_string = "";
            // Traced for 'A>B>C>D': i=0 gives 'A', i=1 gives 'A>B', and i=2 is the last parent
            // part so it gives 'A>B>C>'; 'A>B' gives 'A' and a single part leaves it empty.
            for(int i=0;i<categoryParts.length-1;i++){

                if(i==0 && categoryParts.length != 1){
                    og_string      = categoryParts[0];
                }else{
                    if( (categoryParts.length-2)!=0 && i == (categoryParts.length-2)){
                        og_string = og_string +">"+categoryParts[i]+">";
                    }else{
                        og_string = og_string +">"+categoryParts[i];
                    }
                }
            }

            // The subheading decides the colours: 'Coupons' is checked before 'Deals', so a
            // subheading containing both gets coupon colours.
            if(suggestions.get(position)!=null) {
                String cat = categoryParts[categoryParts.length - 1];
                if (suggestions.get(position).getSubheading().contains("Coupons")) {
                    cardHolder.cardView.setCardBackgroundColor(appContext.getResources().getColor(R.color.colorcouponbtn));
                    cardHolder.childCategoryText.setTextColor(appContext.getResources().getColor(R.color.whiteColor));
                    cardHolder.parentCategoryText.setTextColor(appContext.getResources().getColor(R.color.whiteColor));
                }else if (suggestions.get(position).getSubheading().contains("Deals")) {
                    cardHolder.cardView.setCardBackgroundColor(appContext.getResources().getColor(R.color.dot_dark_screen6));
                    cardHolder.childCategoryText.setTextColor(appContext.getResources().getColor(R.color.whiteColor));
                    cardHolder.parentCategoryText.setTextColor(appContext.getResources().getColor(R.color.whiteColor));
                }else {
                    // With a null origin, plain category cards keep the colours from their layout.
                    if (origin != null) {
                        if (selectedPosition == position) {
                            cardHolder.cardView.setCardBackgroundColor(appContext.getResources().getColor(R.color.suggRed));
                            cardHolder.childCategoryText.setTextColor(appContext.getResources().getColor(R.color.whiteColor));
                            cardHolder.parentCategoryText.setTextColor(appContext.getResources().getColor(R.color.whiteColor));
                        } else {
                            cardHolder.cardView.setCardBackgroundColor(appContext.getResources().getColor(R.color.whiteColor));
                            cardHolder.childCategoryText.setTextColor(appContext.getResources().getColor(R.color.black));
                            cardHolder.parentCategoryText.setTextColor(appContext.getResources().getColor(R.color.black));
                        }
                    }
                }

                // The whole suggestion is stored as the tag of the parent text view.
                cardHolder.parentCategoryText.setText("In " + suggestions.get(position).getSubheading());
                cardHolder.childCategoryText.setText(suggestions.get(position).getHeading());
                cardHolder.parentCategoryText.setTag(suggestions.get(position));
            }
            // Uses the position captured when the card was bound, not getAdapterPosition.
            cardHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Storing the tap and calling notifyDataSetChanged rebinds all cards, so plain
                    // category cards recolour against the new selection when origin is set; this
                    // card's text is then set to text_red at once.
                    selectedPosition = position;
                    notifyDataSetChanged();
                    if (selectedPosition == position) {
                        cardHolder.childCategoryText.setTextColor(appContext.getResources().getColor(R.color.text_red));
                        cardHolder.parentCategoryText.setTextColor(appContext.getResources().getColor(R.color.text_red));
                    } else {
                        cardHolder.childCategoryText.setTextColor(appContext.getResources().getColor(R.color.black));
                        cardHolder.parentCategoryText.setTextColor(appContext.getResources().getColor(R.color.black));
                    }
                    // Coupon suggestions open CouponSuggestionFragment in frameContainer with the
                    // heading as its search term, after taking focus off the shared search view.
                    if (suggestions.get(position).getSubheading().contains("Coupons")) {
                        Bundle bundle = new Bundle();
                        Fragment fragment = new CouponSuggestionFragment();
                        bundle.putString("coupons_suggesion", "" + suggestions.get(position).getHeading());
                        bundle.putBoolean("fromCouponSuggestion", true);
                        LanlaTraBaseAction.searchView.clearFocus();
                        fragment.setArguments(bundle);
                        androidx.fragment.app.FragmentTransaction fm = fragmentManager.beginTransaction();
                        fm.replace(R.id.frameContainer, fragment, "couponforsearch");
                        // Allowing state loss lets the replace go through even if the activity has
                        // already saved its state.
                        fm.commitAllowingStateLoss();

                    }else if (suggestions.get(position).getSubheading().contains("Deals")) {
                        Fragment fragment = new AllDealFragment2();
                        Bundle bundle = new Bundle();
                        String vsea = LanlaTraBaseAction.searchView.getQuery().toString();
                        bundle.putString("deals_suggesion", "" + suggestions.get(position).getHeading());
                        bundle.putBoolean("fromDealsSuggestion", true);
                        bundle.putBoolean("loadForFirst", true);
                        bundle.putBoolean("backFromBoth", false);
                        LanlaTraBaseAction.searchView.clearFocus();
                        fragment.setArguments(bundle);
                        androidx.fragment.app.FragmentTransaction fm = fragmentManager.beginTransaction();
                        fm.replace(R.id.frameContainer, fragment, "dealsFragmentForSearch");
                        fm.commitAllowingStateLoss();

                    }else{
                        // Any other suggestion is treated as a category: the query, full category
                        // path and selected position go to LanlaTraBaseAction.showSearchResults
                        // instead of a local fragment transaction.
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("query", query);
                        bundle.putBoolean("loadForFirst", true);
                        bundle.putString("categories", suggestions.get(position).getCategory());
                        bundle.putBoolean("listClear", true);
                        bundle.putBoolean("fromDrawerCategory", false);
                        bundle.putBoolean("backFromSearch", true);
                        bundle.putInt("position", selectedPosition);
                        LanlaTraBaseAction.showSearchResults(bundle);
                    }
                }
            });
        }
    }
}
