/*
 * Binds a list of categories into rows that show the category name and, for categories that allow
 * it, a button whose glyph and colour show whether a tap will subscribe or unsubscribe. A tap
 * either looks up the locally stored subscription for the row's path and sends an unsubscribe
 * request, or checks for a saved token and opens a dialog where the user picks a filter type
 * before a subscribe request is sent. The adapter passes itself to ViewUtils as the response
 * listener, so the reply with request code 1055 reaches handleSubscribeResult. That method updates
 * the local notification table and flips the row's add flag. currentPath, selectedIndex and
 * filterType carry state from the tap to the reply, so a second tap before the reply arrives
 * overwrites them.
 */
package com.lanlatra.lanlatra.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.category2.CategorySearchFragment;
import com.lanlatra.lanlatra.entity.ConfigEntity;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.categoryTree.CategoryArrayList;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.subscribeViewModel.SubscribeViewModel;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.subscribeViewModel.SubscribeViewModelListPojo;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;
import com.lanlatra.lanlatra.lanlatra_s_comm.ResponseListener;
import com.lanlatra.lanlatra.thdealappejavaclasses.OnItemClickListener;
import com.lanlatra.lanlatra.thdealappejavaclasses.OnTabSelectListener;
import com.lanlatra.lanlatra.thedealappfooaction.LanlaTraBaseAction;
import com.lanlatra.lanlatra.thedealappiviewutils.ViewUtils;

import java.util.ArrayList;

/**
 * Adapter for a category list whose rows can subscribe to or unsubscribe from a category path. It
 * also receives the server reply itself, as the ResponseListener. The context given to the
 * constructor must be a LanlaTraBaseAction, because the click handlers cast it to one.
 */
public class CategoryAdapter4 extends RecyclerView.Adapter implements ResponseListener {
	private Context context;
	private Activity activity;
	private ArrayList<CategoryArrayList> categories;

	/**
	 * Path of the most recently tapped row; the unsubscribe branch compares it with each cached
	 * entry's value.
	 */
	private String currentPath;
	/**
	 * selectedIndex is the row whose reply is awaited, and handleSubscribeResult reads categories
	 * at this index; selectedUserId is parsed from the saved User_id and is 0 when that is empty.
	 */
	public int selectedIndex = 0, selectedUserId = 0;
	/**
	 * Snapshot of the notification table, reloaded on every button tap; each entry's key holds a
	 * filter type and its value holds a category path.
	 */
	private ArrayList<ConfigEntity> cachedSubscriptions;
	/**
	 * Static, so all instances share it; each reply that carries a model replaces it.
	 */
	public static SubscribeViewModel subscribeModel = new SubscribeViewModel();
	private SubscribeViewModelListPojo subscribeListPojo;
	private SharedPreferences loginPrefs;
	private SharedPreferences cookiePrefs;
	private String token;
	private String cookies;
	private String userId;
	/**
	 * Set by the dialog to "svd" or "all" just before a subscribe request, and stored as the key
	 * of the entity inserted when the subscribe succeeds.
	 */
	private String filterType = "";
	/**
	 * showSubscribe and compactMode are read only when a holder is created, to choose the initial
	 * arrow and button visibility.
	 */
	private boolean showSubscribe = false;
	private Typeface iconFont;
	public OnTabSelectListener listener;
	private boolean compactMode = false;

	public CategoryAdapter4(Context context, ArrayList<CategoryArrayList> categories, boolean showSubscribe, boolean compactMode, Activity activity, androidx.fragment.app.FragmentManager fragmentManager) {
		this.context = context;
		this.categories = categories;
		this.showSubscribe = showSubscribe;
		this.compactMode = compactMode;
		this.activity = activity;
		loginPrefs = context.getSharedPreferences("Login", Context.MODE_PRIVATE);
		cookiePrefs = context.getSharedPreferences("CookieLogin", Context.MODE_PRIVATE);
		cachedSubscriptions = new ArrayList<ConfigEntity>();
		// The icon font is loaded once here and applied to the button before its glyph text is set
		// in onBindViewHolder.
		iconFont = Typeface.createFromAsset(context.getAssets(), "fonts/" + "fontawesome-webfont.ttf");
	}

	public void setListener(OnTabSelectListener listener) {
		this.listener = listener;
	}

	/**
	 * A whole-row click passes the adapter position to listener.onTabUnselected, so setListener
	 * must have been called before any row is tapped.
	 */
	private class CategoryViewHolder extends RecyclerView.ViewHolder implements
			View.OnClickListener {
		private OnItemClickListener clickListener;
		TextView categoryName;
		TextView addButton;
		ImageView arrowIcon;

		private CategoryViewHolder(final View view) {
			super(view);
			categoryName = view.findViewById(R.id.category1);
			RelativeLayout rlCategoryKeyItem = view.findViewById(R.id.rl_category_key_item);
			addButton = view.findViewById(R.id.btnAdd);
			arrowIcon = view.findViewById(R.id.iv_less_than);
			// With showSubscribe, compact mode hides the arrow; without it, the button starts
			// hidden, and onBindViewHolder may still change the button per row.
			if (showSubscribe) {
				if (compactMode)
					arrowIcon.setVisibility(View.GONE);
				else
					arrowIcon.setVisibility(View.VISIBLE);
				addButton.setVisibility(View.VISIBLE);
			} else {
				arrowIcon.setVisibility(View.VISIBLE);
				addButton.setVisibility(View.GONE);
			}
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// getAdapterPosition returns -1 while the holder has no valid position, for
					// example during removal, and such clicks are ignored.
					int pos = getAdapterPosition();
					if (pos != -1)
						CategoryAdapter4.this.listener.onTabUnselected(pos);
				}
			});
		}

		@Override
		public void onClick(View v) {
			if (clickListener != null) {
				clickListener.onItemClick(v, getAdapterPosition());
			}
		}
	}

	@Override
	public int getItemViewType(int position) {
		// Using the position as the view type gives every row its own type, so RecyclerView reuses
		// a holder only for the same position.
		return position;
	}

	@Override
	public int getItemCount() {
		return categories.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder viewHolder;
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		viewHolder = createCategoryViewHolder(parent, inflater);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		final CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
		final CategoryArrayList category = categories.get(position);
		//set category name
		if (!category.getName().contains("Undefined")) {
			categoryViewHolder.categoryName.setText(category.getName());
			// The tag stores the row position so showSubscribeDialog can read selectedIndex back
			// from the button.
			categoryViewHolder.addButton.setTag(position);
			if (category.isAllowSubscribe()) {
				categoryViewHolder.addButton.setVisibility(View.VISIBLE);
				// isAdd true means a tap subscribes, drawn with one icon glyph in the primary
				// colour; false means a tap unsubscribes, drawn with another glyph in red.
				if (category.isAdd()) {
					categoryViewHolder.addButton.setTypeface(iconFont);
					categoryViewHolder.addButton.setTextColor(context.getResources().getColor(R.color.colorPrimary));
					categoryViewHolder.addButton.setText(new String(Character.toChars(0xf055)));
				} else {
					categoryViewHolder.addButton.setTypeface(iconFont);
					categoryViewHolder.addButton.setTextColor(context.getResources().getColor(R.color.text_red));
					categoryViewHolder.addButton.setText(new String(Character.toChars(0xf1f8)));
				}
			} else {
				categoryViewHolder.addButton.setVisibility(View.GONE);
			}
			categoryViewHolder.addButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The cache is reloaded from the database on each tap, so it includes inserts
					// and deletes made by earlier replies.
					CategoryAdapter4.this.cachedSubscriptions.clear();
					cachedSubscriptions.addAll(ViewUtils.database.getNotificationDao().getAll());
					CategoryAdapter4.this.currentPath = category.getPath();
					CategoryAdapter4.this.selectedIndex = position;
					Context context = CategoryAdapter4.this.context;
					if (category.isAdd() == false) {                                   //Don't add to subscription (Unsubscribe)
						CategoryAdapter4.this.userId = CategoryAdapter4.this.loginPrefs
								.getString("User_id", "");
						// Integer.parseInt throws NumberFormatException when User_id is not
						// numeric; an empty value gives 0.
						CategoryAdapter4.this.selectedUserId = (CategoryAdapter4.this.userId != null && !CategoryAdapter4.this.userId
								.equals("")) ? Integer
								.parseInt(CategoryAdapter4.this.userId) : 0;
						// Takes the first cached entry whose value equals the row's path and sends
						// its key as the filter type; with no match, nothing is sent and the
						// progress bar is never shown.
						for (int i = 0; i < CategoryAdapter4.this.cachedSubscriptions.size(); i++) {
							String pathInCache = CategoryAdapter4.this.cachedSubscriptions.get(i).getValue();
							if (pathInCache.equals(currentPath)) {
								CategoryAdapter4.this.showProgress();
								String filterType = CategoryAdapter4.this.cachedSubscriptions.get(i).getKey();
								ViewUtils.unsubscribeCategory(context, pathInCache, filterType, CategoryAdapter4.this, categoryViewHolder.addButton, CategoryAdapter4.this.selectedUserId, (LanlaTraBaseAction) CategoryAdapter4.this.context);
								break;
							}
						}
					} else {                                        //Add to subscription (Subscribe)
						CategoryAdapter4.this.token = CategoryAdapter4.this.loginPrefs
								.getString("Token", "");
						CategoryAdapter4.this.cookies = cookiePrefs.getString("cookies", "");
						CategoryAdapter4.this.userId = CategoryAdapter4.this.loginPrefs
								.getString("User_id", "");
						CategoryAdapter4.this.selectedUserId = (CategoryAdapter4.this.userId != null && !CategoryAdapter4.this.userId
								.equals("")) ? Integer
								.parseInt(CategoryAdapter4.this.userId) : 0;
						// Only the subscribe branch checks the token: a missing or empty token
						// opens the login screen and returns before the dialog.
						if (CategoryAdapter4.this.token == null
								|| CategoryAdapter4.this.token.equalsIgnoreCase("")) {
							ViewUtils.openLogin(context);
							return;
						}
						showSubscribeDialog(context, CategoryAdapter4.this.currentPath,
								CategoryAdapter4.this, categoryViewHolder.addButton,
								CategoryAdapter4.this.selectedUserId,
								(LanlaTraBaseAction) CategoryAdapter4.this.context);
					}
				}
			});
		} else {
			categoryViewHolder.categoryName.setText("Miscellaneous");
		}
	}

	private RecyclerView.ViewHolder createCategoryViewHolder(ViewGroup parent, LayoutInflater inflater) {
		// Inflated with attachToRoot false because RecyclerView attaches the row view itself.
		View carView = inflater.inflate(R.layout.notification_tree_item, parent, false);
		return new CategoryViewHolder(carView);
	}

	/**
	 * FLAG_NOT_TOUCHABLE stops the window from receiving touches until hideProgress clears it; the
	 * progress bar is a static field of CategorySearchFragment and may be null.
	 */
	private void showProgress() {
		if (CategorySearchFragment.progressBar != null)
			CategorySearchFragment.progressBar.setVisibility(View.VISIBLE);
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
	}

	private void hideProgress() {
		if (CategorySearchFragment.progressBar != null)
			CategorySearchFragment.progressBar.setVisibility(View.INVISIBLE);
		activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
	}

	//This method is used to show Sub,UnSub Dilog
	private void showSubscribeDialog(final Context context, final String path, final CategoryAdapter4 adapter, final TextView button, final int userId, final LanlaTraBaseAction baseClass) {
		final Dialog dialog = new Dialog(context);
		// Re-reads selectedIndex from the tag set in onBindViewHolder; the cast to Integer relies
		// on that tag being set for this button.
		selectedIndex = (Integer) button.getTag();
		final Typeface iconFont = Typeface.createFromAsset(context.getAssets(), "fonts/" + "fontawesome-webfont.ttf");
		dialog.setContentView(R.layout.sub_un_sub_dialog);                //sub_un_sub_dialog
		dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));                //Transparent Background
		final TextView tv_vfm = dialog.findViewById(R.id.tv_vfm);
		final TextView tv_deals = dialog.findViewById(R.id.tv_all);
		final TextView tv_vfmFa = dialog.findViewById(R.id.tv_vfmFaArrow);
		final TextView tv_allFa = dialog.findViewById(R.id.tv_allFaArrow);
		final LinearLayout ll_vfm = dialog.findViewById(R.id.ll_vfm);
		final LinearLayout ll_all = dialog.findViewById(R.id.ll_all);
		tv_allFa.setTypeface(iconFont);
		tv_vfmFa.setTypeface(iconFont);
		LinearLayout dismissDialog = dialog.findViewById(R.id.ll_dimiss);
		// Not cancelable, so only the dismiss row or one of the two choices closes the dialog.
		dialog.setCancelable(false);
		dismissDialog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		ll_vfm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showProgress();
				// The field is set before the request so that handleSubscribeResult can store this
				// filter type as the inserted entity's key.
				filterType = "svd";
				ViewUtils.subscribeCategory(context, path, filterType, adapter, button, userId, baseClass);
				dialog.dismiss();
			}
		});
		ll_all.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showProgress();
				filterType = "all";
				ViewUtils.subscribeCategory(context, path, filterType, adapter, button, userId, baseClass);
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	@Override
	public void onError(VolleyError error) {
		hideProgress();
	}

	// Data fetched from Server
	@Override
	public void onSuccess(int requestCode, AppBeanData data) {
		try {
			switch (requestCode) {
				case 1055: // subscribe / unsubscribe response
					hideProgress();
					if (data != null) {
						// The cast assumes request 1055 returns a SubscribeViewModelListPojo; a
						// ClassCastException is caught below, printed and ignored.
						subscribeListPojo = (SubscribeViewModelListPojo) data;
						if (subscribeListPojo.getSubscribeViewModels() != null) {
							subscribeModel = subscribeListPojo.getSubscribeViewModels();
							// This refresh runs before handleSubscribeResult flips the add flag;
							// after a subscribe, the flag change is redrawn by the second
							// notifyDataSetChanged inside that method.
							notifyDataSetChanged();
							handleSubscribeResult(subscribeModel);
						}
					}
					break;

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds an entity from the name and path of the row at selectedIndex. On success it inserts
	 * the entity keyed by filterType after a subscribe, or deletes by path after an unsubscribe,
	 * and then flips the row's add flag. Any other result shows the server message in an info
	 * dialog.
	 */
	private void handleSubscribeResult(SubscribeViewModel subscribeViewModel) {
		try {
			subscribeViewModel.getTopicName();
			String message = subscribeViewModel.getMessage();
			String action = subscribeViewModel.getAction();
			String result = subscribeViewModel.getResult();
			ConfigEntity configEntity = new ConfigEntity();
			configEntity.setName(CategoryAdapter4.this.categories.get(CategoryAdapter4.this.selectedIndex)
					.getName());
			configEntity.setValue(CategoryAdapter4.this.categories.get(CategoryAdapter4.this.selectedIndex)
					.getPath());
			// The result is compared with "success" ignoring case; a null result takes the failure
			// branch.
			if (result != null && result.equalsIgnoreCase("success")) {
				hideProgress();
				// Any action that is not "subscribe", compared ignoring case, is treated as an
				// unsubscribe. That deletes the cache entry by category path.
				if (action.equalsIgnoreCase("Subscribe")) {
					configEntity.setKey(filterType);
					ViewUtils.database.getNotificationDao().insert(configEntity);
				} else
					ViewUtils.database.getNotificationDao().deleteByValue(configEntity.getValue());

				if (action.equalsIgnoreCase("subscribe")) {
					// After subscribing, isAdd becomes false, so on redraw the row shows the
					// unsubscribe glyph in red.
					CategoryAdapter4.this.categories.get(CategoryAdapter4.this.selectedIndex).setAdd(false);
					notifyDataSetChanged();
				} else {
					CategoryAdapter4.this.categories.get(CategoryAdapter4.this.selectedIndex).setAdd(true);
				}
				hideProgress();
			} else {
				hideProgress();
				ViewUtils.showInfoDialog(context, "Alert", message, "&#xf0f3;");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
