/*
 * Fills each banner page with a deal's title in upper case and its image, and opens the product
 * detail screen when the page or its image is tapped. The base adapter calls createView to inflate
 * a card and bindView to fill it for a position. bindView stores the views it finds in fields,
 * then bindDeal picks an image URL and hands it to loadBannerImage, which draws into the stored
 * image view. The product id travels as a view tag from binding to the click listeners. The
 * context must be a LanlaTraBaseAction, because the listeners cast it to reach its fragment
 * manager.
 */
package com.lanlatra.lanlatra.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.banner.BaseBannerAdapter;
import com.lanlatra.lanlatra.productdetail.ProductDetailFragment;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.alldealVO.AllDealHits;
import com.lanlatra.lanlatra.thedealappfooaction.LanlaTraBaseAction;
import com.lanlatra.lanlatra.thedealappiviewutils.ViewUtils;

import java.util.ArrayList;

public class BannerAdapter extends BaseBannerAdapter<AllDealHits> {
    /**
     * The same list that is passed to the base adapter; bindView indexes it directly by position.
     */
    public ArrayList<AllDealHits> deals;
    private Context context;

    /**
     * Reassigned on every bindView call, so these hold the views of the most recently bound page
     * only.
     */
    private TextView titleView;
    private ImageView imageView;
    private AllDealHits currentDeal;

    private String productId;
    /**
     * Set by bindDeal and read by loadBannerImage straight after, so it only means something
     * during one bind.
     */
    private String imageUrl;

    public BannerAdapter(Context context, ArrayList<AllDealHits> deals, boolean showHeader) {
        super(context, deals, showHeader);
        this.context = context;
        this.deals = deals;
    }

    /**
     * Paints the page white, fills it when the deal has a source, and attaches tap handlers on
     * every bind. A deal with a null id gets no tag, so taps on its page return at once.
     */
    @Override
    protected void bindView(View itemView, final int position, final int realSize) {
        itemView.setBackgroundColor(Color.parseColor("#ffffff"));
        currentDeal = deals.get(position);
        this.titleView = itemView.findViewById(R.id.itemTitle);
        this.imageView = itemView.findViewById(R.id.itemImage);
        if (null != currentDeal) {
            if (currentDeal.get_source() != null) {
                // This must run after imageView is looked up above, because loadBannerImage draws
                // into that field rather than taking a view argument.
                bindDeal(currentDeal);
                this.titleView.setText(currentDeal.get_source().getTitle().toUpperCase());
                if (currentDeal.get_source().getId() != null) {
                    this.imageView.setTag(currentDeal.get_source().getId());
                    itemView.setTag(currentDeal.get_source().getId());
                }
            }
        }
        // The image and the whole page open the detail screen with the same arguments; only the
        // page tap also logs a select event.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() == null) {
                    return;
                }
                productId = v.getTag().toString();
                Bundle productDetailBundle = new Bundle();
                productDetailBundle.putBoolean("detailFromHome", true);
                productDetailBundle.putBoolean("detailFromBanner", true);
                productDetailBundle.putString("productID", productId);

                Fragment productDetailFrag = new ProductDetailFragment();
                productDetailFrag.setArguments(productDetailBundle);
                // The cast throws ClassCastException if the adapter was built with any other
                // context; replace swaps out whatever fragment is in frameContainer.
                FragmentTransaction fragmentTransaction = ((LanlaTraBaseAction) context).getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                fragmentTransaction.replace(R.id.frameContainer, productDetailFrag, "productDetailNativeFragment");
                fragmentTransaction.commit();
            }
        });
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() == null) {
                    return;
                }
                productId = v.getTag().toString();
                Bundle productDetailBundle = new Bundle();
                productDetailBundle.putBoolean("detailFromHome", true);
                productDetailBundle.putBoolean("detailFromBanner", true);
                productDetailBundle.putString("productID", productId);
                ViewUtils.logSelectEvent("3", "BannerAdapter_Buy_Now_Tapped", "BUY_NOW_TAP");
                Fragment productDetailFrag = new ProductDetailFragment();
                productDetailFrag.setArguments(productDetailBundle);
                FragmentTransaction fragmentTransaction = ((LanlaTraBaseAction) context).getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
                fragmentTransaction.replace(R.id.frameContainer, productDetailFrag, "productDetailNativeFragment");
                fragmentTransaction.commit();
            }
        });
    }

    /**
     * Takes the small URL first, then the medium one, then the large one. Only null is skipped, so
     * a present but empty small URL still wins. The placeholder is the drawable resource found by
     * the name "banner".
     */
    private void bindDeal(AllDealHits currentDeal) {

        if (currentDeal.get_source().getImageurl_sm() != null) {
            this.imageUrl = currentDeal.get_source().getImageurl_sm().trim();
        } else if (currentDeal.get_source().getImageurl_md() != null) {
            this.imageUrl = currentDeal.get_source().getImageurl_md().trim();
        } else {
            this.imageUrl = currentDeal.get_source().getImageurl_lg().trim();
        }

        Drawable placeholder = ResourcesCompat.getDrawable(context.getResources(), context.getResources().getIdentifier("banner", "drawable", "com.lanlatra.lanlatra"), null);
        loadBannerImage("https:", "", placeholder);
    }


    private void loadBannerImage(String httpsString, String extension, Drawable placeholder) {
        RequestCreator requestCreator;
        if (this.imageUrl.contains("http:") || this.imageUrl.contains(httpsString)) {
            requestCreator = Picasso.get().load(this.imageUrl);
        } else {
            String banner_url = httpsString + this.imageUrl;
            requestCreator = Picasso.get().load(banner_url);
        }
        requestCreator.placeholder(placeholder);
        requestCreator.into(this.imageView);
    }

    /**
     * attachToRoot is false, so the card comes back unattached and the caller adds it to the
     * container.
     */
    @Override
    protected View createView(int viewType, ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return inflater.inflate(R.layout.banner_card, container, false);
    }
}
