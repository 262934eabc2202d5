/*
 * Shows coupon stores as tiles, each drawn as a Picasso-loaded logo or, without a logo, as the
 * store key in text. A tap on either view reads the key back from that view's tag and replaces
 * frameContainer with a CouponListFragment whose storeTitle argument is that key. The adapter
 * works directly on the list object the caller passed in, so addStore and addStores change the
 * caller's list as well, and neither notifies the RecyclerView.
 */
package com.lanlatra.lanlatra.adapters;

import android.content.Context;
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
import com.lanlatra.lanlatra.coupon.CouponListFragment;
import com.lanlatra.lanlatra.thdealappejavaclasses.TabClickListener;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.couponStore.CouponStoreList;

import java.util.ArrayList;
import java.util.List;

public class StoreListAdapter extends RecyclerView.Adapter{
	Context context;
	/**
	 * Shared by every row: overwritten with the key of each bound row and again on each tap.
	 */
	String selectedStoreKey;
	private List<CouponStoreList> stores;
    private TabClickListener tabListener;
	private FragmentManager fragmentManager;


	public StoreListAdapter(Context context, List<CouponStoreList> items, FragmentManager supportFragmentManager) {
		this.stores = items;
		new ArrayList<>();
		this.context = context;
		this.fragmentManager=supportFragmentManager;


	}

	private RecyclerView.ViewHolder createStoreViewHolder(ViewGroup parent, LayoutInflater inflater) {
		View storeDetailView = inflater.inflate(R.layout.single_category_list, parent, false);
		return new StoreViewHolder(storeDetailView);
	}

	/**
	 * Adds to the list given to the constructor; callers must notify the adapter themselves.
	 */
	public void addStore(CouponStoreList store) {
		stores.add(store);
	}

	/**
	 * The parameter hides the field, so the loop walks the argument while addStore appends to the
	 * field.
	 */
	public void addStores(ArrayList<CouponStoreList> stores) {
		for (CouponStoreList store : stores) {
			addStore(store);
		}
	}

	public void setClickListener(TabClickListener tabListener) {
		this.tabListener = tabListener;
	}

	@Override
	public int getItemCount() {
		return stores.size();
	}


	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		String storeKey = null;
		String logo=null;
		storeKey = stores.get(position).getKey();
		logo=stores.get(position).getStore_logo();
		// The inherited getItemViewType returns 0 for every position, so each row is bound as a
		// store tile.
		int category = getItemViewType(position);
		if (category == 0) {
			StoreViewHolder storeHolder = (StoreViewHolder) viewHolder;
			// The key is stored as a tag on both views so the click handlers can read it from the
			// tapped view instead of holding on to the position.
			storeHolder.storeImage.setTag(stores.get(position).getKey());
			storeHolder.categoryName.setTag(stores.get(position).getKey());
			selectedStoreKey=stores.get(position).getKey();
			// Both visibilities are reset on each bind because holders are reused and the branch
			// below hides one view or the other.
			storeHolder.categoryName.setVisibility(View.GONE);
			context.getResources().getIdentifier(selectedStoreKey, "drawable", "com.lanlatra.lanlatra");

			storeHolder.storeImage.setVisibility(View.VISIBLE);

			context.getResources();
			// A non-empty logo is loaded without the fade-in, resized to 300 by 300 pixels and
			// center-cropped to fill the tile.
			if (logo != null && !logo.isEmpty() && !logo.equals("")) {
				//show image in imageView
				RequestCreator requestCreator = Picasso.get().load(logo);
                requestCreator.noFade();
                requestCreator.resize(300, 300);
                requestCreator.centerCrop();
                requestCreator.into(storeHolder.storeImage);
			}
			else
			{
				// show key in textView
				storeHolder.categoryName.setVisibility(View.VISIBLE);
				storeHolder.categoryName.setText(storeKey);
				storeHolder.storeImage.setVisibility(View.GONE);

			}

			// Fresh listeners replace the previous ones each time the holder is bound; both build
			// the same transaction, which replaces frameContainer without a back stack entry.
			storeHolder.storeImage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					selectedStoreKey = (String) v.getTag();

					Bundle b = new Bundle();
					b.putString("storeTitle",selectedStoreKey);
					Fragment fragment=new CouponListFragment();
					FragmentTransaction ft = fragmentManager.beginTransaction();
					ft.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
					ft.replace(R.id.frameContainer, fragment, "couponFragment");
					ft.commit();
					fragment.setArguments(b);
				}
			});
			storeHolder.categoryName.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					selectedStoreKey = (String) v.getTag();

					Bundle b = new Bundle();
					b.putString("storeTitle",selectedStoreKey);
					Fragment fragment=new CouponListFragment();
					FragmentTransaction ft = fragmentManager.beginTransaction();
					ft.setCustomAnimations(R.anim.right_enter, R.anim.left_out);
					ft.replace(R.id.frameContainer, fragment, "couponFragment");
					ft.commit();
					fragment.setArguments(b);
				}
			});
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		// Stays null for a viewType other than 0 or 1.
		RecyclerView.ViewHolder viewHolder = null;
		switch (viewType) {
			case 0:
				viewHolder = createStoreViewHolder(parent, inflater);
				break;
			case 1:
				View viewLoading = inflater.inflate(R.layout.item_progress, parent, false);
				viewHolder = new LoadingViewHolder(viewLoading, tabListener);
				break;
		}
		return viewHolder;
	}


	private class StoreViewHolder extends RecyclerView.ViewHolder {
		public TextView categoryName;
        public ImageView storeImage;

		public StoreViewHolder(View v) {
			super(v);
			categoryName = v.findViewById(R.id.category1);
			storeImage = v.findViewById(R.id.storeImg);
		}
	}

	private class LoadingViewHolder extends RecyclerView.ViewHolder {

		private LoadingViewHolder(View view, TabClickListener tabListener) {
			super(view);
		}
	}
}
