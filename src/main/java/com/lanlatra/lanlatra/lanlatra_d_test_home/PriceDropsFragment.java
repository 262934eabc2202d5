/*
 * Lists price-drop items in a two-column grid, using the user id held by LanlaTraBaseAction in the
 * request URL. onAttach runs first and sets context to the activity. setupViews wires the adapter,
 * the two floating buttons, endless scrolling and pull-to-refresh. loadDeals and loadMoreItems set
 * the static isFirstPage and isLoadingMore flags and send request 1026, and onSuccess uses those
 * flags to fill the first page or to append. Every handled reply is also kept in the static
 * lastResponse, and onError takes back a pending load-more and shows the no-data view when the
 * first page fails.
 */
package com.lanlatra.lanlatra.lanlatra_d_test_home;

import android.content.Context;
import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lanlatra.lanlatra.R;
import com.lanlatra.lanlatra.adapters.EndlessScrollListener;
import com.lanlatra.lanlatra.adapters.PriceDropsAdapter;
import com.lanlatra.lanlatra.pricedrops.PriceDropFragment;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.priceDrops.PriceDropsData;
import com.lanlatra.lanlatra.lanlatra_b_modalVO.priceDrops.PriceDropsVO;
import com.lanlatra.lanlatra.lanlatra_s_comm.ApiClient;
import com.lanlatra.lanlatra.lanlatra_s_comm.AppBeanData;
import com.lanlatra.lanlatra.lanlatra_s_comm.ResponseListener;
import com.lanlatra.lanlatra.thedealappfooaction.LanlaTraBaseAction;
import com.lanlatra.lanlatra.thedealappiviewutils.ViewUtils;

import java.util.ArrayList;

public class PriceDropsFragment extends Fragment implements ResponseListener {

	/**
	 * Static, so shared by all instances; refreshDeals sets startPage to 0 and currentPage back to
	 * 1.
	 */
	private static int startPage = 0;
	private static int currentPage = 1;
	private boolean isLoading = false;
	private boolean isEndReached = false;
	private int requestedPage=startPage;
	/**
	 * Items received since the last first-page load. The next load-more asks for loadedCount + 1,
	 * so after 20 items it sends size=21.
	 */
	private int loadedCount =0;
	/**
	 * Boxed static flags that start false, so a reply arriving before loadDeals runs matches
	 * neither branch of onSuccess.
	 */
	private static Boolean isFirstPage =false,isLoadingMore =false;
	private View rootView;
	private Context context;
	private RecyclerView recyclerView;
	private PriceDropsAdapter adapter;
	private GridLayoutManager layoutManager;
	private TextView noDataView;
	/**
	 * Sent as the minihotness query value with every request; nothing in this class changes it
	 * from 50.
	 */
	private int miniHotness=50;
	private FloatingActionButton fabHotness;
	private SwipeRefreshLayout swipeRefresh;
	/**
	 * Per-reply buffer: it is cleared at the start of each reply and of each load-more, then
	 * handed to adapter.addItems.
	 */
	final ArrayList<PriceDropsData> priceDropsList=new ArrayList<>();
	/**
	 * Static copy of the latest handled 1026 reply that other classes can read; each such reply
	 * overwrites it.
	 */
	public static PriceDropsVO lastResponse;
	private FragmentManager fragmentManager;
	private ProgressBar progressBar;
	private FloatingActionButton fabFilter;


	private void setupViews() {
		layoutManager = new GridLayoutManager(context, 2);
		recyclerView = rootView.findViewById(R.id.recycler_view_priceDrops);
		progressBar=rootView.findViewById(R.id.topricedrop_progress);
		// Requires context to be a LanlaTraBaseAction; any other host activity throws
		// ClassCastException here.
		fragmentManager=((LanlaTraBaseAction)context).getSupportFragmentManager();
		adapter=new PriceDropsAdapter(context,false,fragmentManager);
		swipeRefresh = rootView.findViewById(R.id.swipe_torefresh_layout_pricedrop);
		fabHotness=rootView.findViewById(R.id.fabhotness);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		noDataView = rootView.findViewById(R.id.tvNoData);
		fabFilter=rootView.findViewById(R.id.fabfilter);
		fabFilter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Replaces the content of frameContainer with a new PriceDropFragment, which is
				// also stored in LanlaTraBaseAction.priceDropFragment. The transaction is not
				// added to the back stack.
				Bundle bundle = new Bundle();
				bundle.putBoolean("loadForFirst",true);
				bundle.putBoolean("fromHomePriceDrops", true);
				bundle.putBoolean("filterfrompricedrop", true);
				bundle.putBoolean("filterfromPricedropZeroCat", true);
				bundle.putInt("resetKey",0);
				LanlaTraBaseAction.priceDropFragment = new PriceDropFragment();
				LanlaTraBaseAction.priceDropFragment.setArguments(bundle);
				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				fragmentTransaction.replace(R.id.frameContainer, LanlaTraBaseAction.priceDropFragment, "PriceDropFilterFragment");
				fragmentTransaction.commit();

			}
		});
		fabHotness.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
			@Override
			public int getTotalItemCount() {
				return currentPage;
			}

			@Override
			public boolean isLoading() {
				return isEndReached;
			}

			@Override
			public boolean isLastPage() {
				return isLoading;
			}

			// Adds one to requestedPage and switches the flags to append mode, then sends request
			// 1026 with size loadedCount + 1 and otherwise the same URL that loadDeals builds. If
			// this request fails, onError takes the increment back.
			@Override
			protected void loadMoreItems() {
				priceDropsList.clear();
				adapter.notifyDataSetChanged();
				isLoading = true;
				requestedPage+=1;
				isFirstPage = false;
				isLoadingMore =true;
				// 1026: price drops request
				ApiClient.getInstance().getJsonData(context, 1026, ViewUtils.getLocalizedString(context, R.string.PRE_PRICE_DROPS_URL) + LanlaTraBaseAction.userId + "&minihotness="+ miniHotness + ViewUtils.getStringForLocale(context, R.string.POST_PRICE_DROPS_URL) + "&size=" + (loadedCount + 1), PriceDropsFragment.this);
			}
		});
		swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				refreshDeals();
			}
		});
	}
	/**
	 * Puts the flags in first-page mode and zeroes loadedCount before sending, so the URL always
	 * ends in &size=0 and the reply takes the isFirstPage branch.
	 */
	private void loadDeals() {
		isFirstPage = true;
		isLoadingMore = false;
		loadedCount =0;
		ApiClient.getInstance().getJsonData(context, 1026, ViewUtils.getLocalizedString(context, R.string.PRE_PRICE_DROPS_URL) + LanlaTraBaseAction.userId + "&minihotness="+ miniHotness + ViewUtils.getStringForLocale(context, R.string.POST_PRICE_DROPS_URL) + "&size=" + loadedCount, PriceDropsFragment.this);
	}
	/**
	 * Resets every paging value, including the static startPage and currentPage, and empties both
	 * the buffer and the adapter. It then hides the grid behind the progress bar and reloads. The
	 * refresh spinner stops as soon as the request is sent.
	 */
	private void refreshDeals() {
		startPage = 0;
		isLoading = false;
		isEndReached = false;
		currentPage=1;
		requestedPage=startPage;
		loadedCount =0;
		isLoadingMore =false;
		priceDropsList.clear();
		adapter.clearItems();
		adapter.notifyDataSetChanged();
		progressBar.setVisibility(View.VISIBLE);
		recyclerView.setVisibility(View.GONE);
		loadDeals();
		swipeRefresh.setRefreshing(false);
	}

	/**
	 * Acts only on code 1026 with a non-null reply, cast to PriceDropsVO. On the first page, zero
	 * items show the no-data view; otherwise the items go to the adapter and paging decides the
	 * footer. On load-more, currentPage goes up by one and the items are appended.
	 */
	@Override
	public void onSuccess(int requestCode, AppBeanData response) {
		progressBar.setVisibility(View.GONE);
		if(requestCode == 1026 && response!=null)
		{
			recyclerView.setVisibility(View.VISIBLE);
			noDataView.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			priceDropsList.clear();
			adapter.notifyDataSetChanged();
			PriceDropsFragment.lastResponse = (PriceDropsVO) response;
			if(isFirstPage) {
				if (PriceDropsFragment.lastResponse.getData().size() != 0) {
					PriceDropsVO priceDrops = PriceDropsFragment.lastResponse;
					if (priceDrops != null) {
						priceDropsList.addAll(priceDrops.getData());
						adapter.notifyDataSetChanged();

						recyclerView.setVisibility(View.VISIBLE);
						noDataView.setVisibility(View.GONE);
						loadedCount += priceDropsList.size();
						adapter.addItems(priceDropsList);
						// After a refresh requestedPage is 0 and currentPage is 1, so the footer
						// is enabled. Below, a first page of fewer than 20 items disables it
						// again.
						if (requestedPage <= currentPage) {
							adapter.enableFooter();
						} else {
							isEndReached = true;
						}
						if (priceDropsList.size() < 20) {
							adapter.disableFooter();
						}
					} else {
						recyclerView.setVisibility(View.GONE);
						noDataView.setVisibility(View.VISIBLE);
					}

				} else {
					recyclerView.setVisibility(View.GONE);
					noDataView.setVisibility(View.VISIBLE);
				}
			}else if(isLoadingMore) {
				// currentPage counts load-more replies. The footer stays while requestedPage
				// differs from it, and a reply of fewer than 20 items disables it.
				currentPage++;
				priceDropsList.addAll(PriceDropsFragment.lastResponse.getData());
				adapter.addItems(priceDropsList);
				loadedCount += priceDropsList.size();
				isLoading=false;
				if(requestedPage != currentPage)
				{
					adapter.enableFooter();
				} else
				{
					isEndReached = true;
				}
				if(priceDropsList.size()<20)
				{
					adapter.disableFooter();
				}
				adapter.notifyDataSetChanged();
			}
			adapter.notifyDataSetChanged();
		}
	}
	@Override
	public boolean getUserVisibleHint() {
		return super.getUserVisibleHint();
	}

	/**
	 * Takes back the requestedPage increment only while a load-more is in flight, so it again
	 * counts just the requests before the failed one. A failed first page shows the no-data view,
	 * while a failed load-more leaves the grid visible.
	 */
	@Override
	public void onError(VolleyError error) {
		progressBar.setVisibility(View.GONE);
		swipeRefresh.setRefreshing(false);
		if (isLoadingMore && isLoading) {
			requestedPage -= 1;
		}
		isLoading = false;
		if (isFirstPage) {
			recyclerView.setVisibility(View.GONE);
			noDataView.setVisibility(View.VISIBLE);
		} else {
			recyclerView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		// Uses the activity context, which setupViews casts to LanlaTraBaseAction.
		context=getActivity();

	}





	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps this instance across configuration changes; the view is rebuilt for each new
		// activity.
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A retained view must leave its old parent before it is returned again. Setup and the
		// first load run whenever a new view is inflated.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null)
				parent.removeView(rootView);
		} else {
			try {
				rootView = inflater.inflate(R.layout.frgment_price_drops,
						container, false);
				setupViews();
				loadDeals();
			} catch (InflateException e) {
				e.printStackTrace();
			}
		}

		return rootView;
	}

	/**
	 * Nulling rootView means this retained instance builds a new view, a new adapter and a fresh
	 * first-page request the next time its view is created, instead of reattaching the old one.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		rootView = null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}
}
