/*
 * Lists wish-list deals in a RecyclerView, filling each card with prices, product image, store and
 * title from the deal's source data. Deals go into a static list through addDeal or addDeals and
 * are bound by position. Each card wires a compare toast, a popup menu and a notification-choice
 * dialog to its icon buttons. Those buttons are drawn with a font loaded from assets in the
 * constructor, which reads it through the stored Context.
 */
package com.lanlatra.lanlatra.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.alldealVO.AllDealHits;
import com.lanlatra.lanlatra.thedealappiviewutils.ViewUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class WishListAdapter extends RecyclerView.Adapter {
    private boolean showProgress = false;
    /**
     * Static, so a single list is shared by every instance of this adapter. Each constructor call
     * replaces it with a new empty list.
     */
    public static ArrayList<AllDealHits> deals;
    /**
     * Overwritten on every bind, so this always refers to the deal bound most recently, not to any
     * particular row.
     */
    public AllDealHits currentDeal;
    /**
     * Replaced on every dropdown tap; it holds only the most recent popup.
     */
    public PopupMenu popupMenu;
    private Typeface iconTypeface;
    private Context context;
    private SimpleDateFormat dateFormat;
    private SimpleDateFormat timeFormat;
    /**
     * Like currentDeal, this points at the holder bound last.
     */
    public WishListViewHolder wishListHolder;
    Menu menu;
    public Activity activity;
    public WishListAdapter(Context context, FragmentManager fragmentManager,Activity activity){
        ViewUtils.getResourceString(this.context, R.string.AVATAR_IMAGE_BASE_URL);
        this.context=context;
        deals = new ArrayList<>();
        dateFormat =dateFormat;
        // Must come after this.context is assigned, because the font is read through it.
        iconTypeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/fontawesome-webfont.ttf");
        timeFormat =timeFormat;
        // The activity is the Context later handed to the notification dialog.
        this.activity=activity;
    }

    public void addDeal(AllDealHits deal) {
        // Adds without any notify call, so callers must notify the adapter themselves before new
        // rows appear. Null deals are kept and simply left unbound.
        deals.add(deal);
    }

    public void addDeals(ArrayList<AllDealHits> deals) {
        for (AllDealHits deal : deals) {
            addDeal(deal);
        }
    }

    @Override
    public int getItemCount() {
        return deals == null ? 0 : deals.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position size-1 can be a progress row, and only while showProgress is true.
        return (position == deals.size() - 1 && showProgress) ? 1 : 0;
    }

    /**
     * Builds a multi-choice dialog over three notification strings, with submit and cancel
     * buttons. Cancel only dismisses it.
     */
    private void showNotifyDialog(Context context){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        CharSequence[] items = new CharSequence[] {context.getResources().getString(R.string.notify_price_below),
                context.getResources().getString(R.string.notify_deal),
                context.getResources().getString(R.string.notify_back_stock)};

        // Initial checked state, all unchecked. AlertDialog requires this array to match the item
        // count, which is three.
        final boolean[] isChecked = new boolean[]{false,false,false};

        builder.setMultiChoiceItems(items, isChecked, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                // user checked or unchecked a box
            }
        });

        builder.setPositiveButton(context.getResources().getString(R.string.submit), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // user clicked on button
            }
        });
        builder.setNegativeButton(context.getResources().getString(R.string.cancel), null);

        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Type 1 gives a progress row and type 0 a wish-list card; other values return null.
        switch (viewType) {
            case 1: {
                View view = inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new LoadingViewHolder(view);
                break;
            }
            case 0:
                viewHolder = createWishListViewHolder(parent, inflater);
        }

        return viewHolder;
    }

    private RecyclerView.ViewHolder createWishListViewHolder(ViewGroup parent, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.wish_list_item, parent, false);
        return new WishListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 0:
                currentDeal = deals.get(position);
                wishListHolder = (WishListViewHolder) holder;
                // Null deals and deals without a source are skipped, so the recycled holder keeps
                // its previous content.
                if(currentDeal!= null)
                     if(currentDeal.get_source()!= null){
                        try {
                            // The old price is struck through only when the max price differs from
                            // the current price and is not "0". For example, max "120" with
                            // current "99" shows 120 crossed out, while max "99" or "0" clears
                            // both the text and the strike flag. The flag must be cleared
                            // explicitly because the holder may have been struck for an earlier
                            // deal.
                            if((!currentDeal.get_source().getMaxprice().equals(currentDeal.get_source().getCurrentprice())) && (!currentDeal.get_source().getMaxprice().equals("0"))){
                                wishListHolder.oldPriceView.setPaintFlags(wishListHolder.oldPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                wishListHolder.oldPriceView.setText(currentDeal.get_source().getMaxprice());
                            } else {
                                wishListHolder.oldPriceView.setPaintFlags(wishListHolder.oldPriceView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                                wishListHolder.oldPriceView.setText("");
                            }
                            wishListHolder.priceView.setText(currentDeal.get_source().getCurrentprice());
                            wishListHolder.productImage.setVisibility(View.VISIBLE);
                            Drawable errorDrawable=null;
                            // The tag drawable serves as the image placeholder and as the fallback
                            // image; it stays null when the deal has no tag slug.
                            if(currentDeal.get_source().getTag_slug()!= null){
                                errorDrawable= ViewUtils.getTagDrawable(currentDeal.get_source().getTag_slug());
                            }

                            // Prefers the small image URL and falls back to the medium one,
                            // trimming surrounding whitespace before loading.
                            if(((currentDeal.get_source().getImageurl_sm()!= null)
                                    && !(currentDeal.get_source().getImageurl_sm().isEmpty()))
                                    && !(currentDeal.get_source().getImageurl_sm().equals(""))){
                                Picasso.get()
                                        .load(currentDeal.get_source().getImageurl_sm().trim())
                                        .noFade()
                                        .placeholder(errorDrawable)
                                        .into(wishListHolder.productImage);
                            }else if(((currentDeal.get_source().getImageurl_md()!= null)
                                    && !(currentDeal.get_source().getImageurl_md().isEmpty()))
                                    && !(currentDeal.get_source().getImageurl_md().equals(""))){
                                Picasso.get()
                                        .load(currentDeal.get_source().getImageurl_md().trim())
                                        .noFade()
                                        .placeholder(errorDrawable)
                                        .into(wishListHolder.productImage);
                            }else{
                                // With neither URL, the tag drawable is shown directly. If it is
                                // null, the view keeps whatever a recycled holder displayed.
                                if((errorDrawable!= null) && (!errorDrawable.equals("")))
                                    wishListHolder.productImage.setImageDrawable(errorDrawable);
                            }

                            // Store name and icon are resolved by ViewUtils from the image path
                            // and merchant name, with the tag drawable passed along.
                            ViewUtils.loadStoreImage(wishListHolder.vendorView, wishListHolder.vendorIcon,currentDeal.get_source().getImagepath(),
                                    currentDeal.get_source().getMerchantname(), errorDrawable);
                            wishListHolder.nameView.setText(currentDeal.get_source().getTitle());
                        }catch (Resources.NotFoundException exception){
                            exception.printStackTrace();
                        }
                    }

                break;
        }
    }

    /**
     * ViewHolder to hold wish list data
     */
    private class WishListViewHolder extends RecyclerView.ViewHolder {
        public ImageView productImage;
        public TextView priceView;
        public TextView oldPriceView;
        public ImageView vendorIcon;
        public TextView vendorView;
        public TextView nameView;
        public TextView deleteView;
        public TextView bellView;
        public TextView dropdownView;
        public ImageView compareView;
        public WishListViewHolder(View view) {
            super(view);
            productImage= view.findViewById(R.id.pdImage);
            nameView = view.findViewById(R.id.parent_pdName);
            oldPriceView = view.findViewById(R.id.cPrice);
            priceView = view.findViewById(R.id.tvSellingPrice);
            vendorIcon = view.findViewById(R.id.vender_list_icon);
            vendorView = view.findViewById(R.id.vendor_title);
            deleteView = view.findViewById(R.id.tvDelete);
            // The delete, bell and dropdown labels all use the constructor's icon font.
            deleteView.setTypeface(iconTypeface);
            bellView= view.findViewById(R.id.tvBell);
            bellView.setTypeface(iconTypeface);
            dropdownView = view.findViewById(R.id.tvDropdown);
            dropdownView.setTypeface(iconTypeface);
            compareView= view.findViewById(R.id.imgCompare);

            compareView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(context,"Compare Click",Toast.LENGTH_SHORT).show();
                }
            });
            dropdownView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // inflate menu
                    popupMenu = new PopupMenu(context,v);
                    popupMenu.inflate(R.menu.wish_list_menu);
                    menu = popupMenu.getMenu();
                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            // Marks the chosen item checked and shows its text in a toast.
                            // Returning false reports the click as not consumed.
                            item.setChecked(true);
                            Toast.makeText(context,item.toString(), Toast.LENGTH_SHORT).show();
                            return false;
                        }
                    });
                    popupMenu.show();


                }
            });

            bellView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the activity rather than the adapter's context, since an AlertDialog
                    // needs an Activity context to show its window.
                    showNotifyDialog(activity);
                }
            });
        }
    }

    /**
     * ViewHolder to hold progress loading UI
     */
    protected class LoadingViewHolder extends RecyclerView.ViewHolder {
        /**
         * Wraps the progress layout; onBindViewHolder never binds it.
         */
        public LoadingViewHolder(View view) {
            super(view);
        }
    }
}
