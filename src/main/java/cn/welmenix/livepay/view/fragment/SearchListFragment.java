/*
 * Lists goods search results inside a SubSearchActivity host. On attach it sends either a keyword
 * search or an id-based search through the application's SearchGoodsDataManager, shows a loading
 * dialog and registers dataRefresh for the four result broadcasts. dataRefresh fills the adapter
 * from the manager's lists, and after an id search it also fills the area and merchant drop-down
 * menus. Picking a menu entry stores that id in the manager and reloads the filtered list. The
 * root view and list come from the SearchListView singleton.
 */
package cn.welmenix.livepay.view.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.welmenix.livepay.R;
import cn.welmenix.livepay.core.LivePayApplication;
import cn.welmenix.livepay.core.SearchGoodsDataManager;
import cn.welmenix.livepay.show.model.GoodSketchShowEntity;
import cn.welmenix.livepay.transmission.model.SearchTransmissionEntity;
import cn.welmenix.livepay.view.PopMenu;
import cn.welmenix.livepay.view.SubLabelActivity;
import cn.welmenix.livepay.view.SubSearchActivity;
import cn.welmenix.livepay.view.UserMenu;
import cn.welmenix.livepay.view.adapter.SearchListAdapter;
import cn.welmenix.livepay.view.obj.LabelView;
import cn.welmenix.livepay.view.obj.LoadingDialogView;
import cn.welmenix.livepay.view.obj.SearchListView;

import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class SearchListFragment extends Fragment {

	private SearchListView searchListView = null;
	private LivePayApplication livePayApplication = null;
	/**
	 * Nothing in this class adds to this list; it is handed to the adapter as the empty result, so
	 * resetList(goodsList) clears what is shown.
	 */
	private List<GoodSketchShowEntity> goodsList = new ArrayList<GoodSketchShowEntity>();
	private SearchListAdapter searchListAdapter = null;
	/**
	 * Both drop-downs are created on attach and filled only when an id-search success broadcast
	 * arrives; their click, selection and dismiss handlers are set in setListener.
	 */
	UserMenu areaMenu = null;
	UserMenu merchantMenu = null;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Obtained on attach because onCreateView takes its root view from this same instance, and
		// the listeners in setListener are installed on it.
		searchListView = SearchListView.getInstance();
		areaMenu = new UserMenu(activity);
		merchantMenu = new UserMenu(activity);
		livePayApplication = (LivePayApplication) activity.getApplicationContext();

		dataRequest(activity);
		
		IntentFilter inFil = new IntentFilter();
		inFil.addAction(SearchGoodsDataManager.BROAD_GOODSLISTBYID_REFRESH_SUCCESS);
		inFil.addAction(SearchGoodsDataManager.BROAD_GOODSLISTBYID_REFRESH_FAILED);
		inFil.addAction(SearchGoodsDataManager.BROAD_GOODSLISTBYKEYWORDS_REFESH_SUCCESS);
		inFil.addAction(SearchGoodsDataManager.BROAD_GOODSLISTBYKEYWORDS_REFESH_FAILED);
		activity.registerReceiver(dataRefresh, inFil);
	}
	
	private void dataRequest(Activity activity) {
		// The cast means this fragment can only be attached to a SubSearchActivity; any other host
		// throws ClassCastException here.
		SubSearchActivity subSearchActivity = (SubSearchActivity) activity;
		// In keyword mode the keyword goes out as a UTF-8 form field named goodsTitle. Otherwise
		// xl_type carries the activity's search value and both filters are reset first.
		if (subSearchActivity.isKeywordMode()) {
			List<NameValuePair> pair = new ArrayList<NameValuePair>();
			pair.add(new BasicNameValuePair("goodsTitle", subSearchActivity
					.getSearchFragmentKeyword()));
			try {
				UrlEncodedFormEntity uee = new UrlEncodedFormEntity(pair, "utf-8");
				livePayApplication.getSearchGoodsDataManager()
						.refreshGoodsListByKeywords(uee);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} else {
			RequestParams params = new RequestParams();
			params.add("xl_type", subSearchActivity.getSearchFragmentUrl());
			// 请求后台，按Id解析数据
			livePayApplication.getSearchGoodsDataManager().setCurrentAreaId("-1");
			livePayApplication.getSearchGoodsDataManager().setCurrentMerchantId("-1");
			livePayApplication.getSearchGoodsDataManager().refreshGoodsListById(
					params);
		}
		// Closed by LoadingDialogView.LoadingComplete at the start of dataRefresh when any of the
		// four broadcasts arrives.
		LoadingDialogView.createLoadingDialog(subSearchActivity).show();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = searchListView.getSearchListView(getActivity());

		ini();
		// The adapter starts on the empty goodsList and is refilled through resetList once results
		// arrive.
		setAdapter();
		setListener();

		return view;
	}

	private void ini() {
	}

	private void setAdapter() {
		searchListAdapter = new SearchListAdapter(getActivity(), goodsList);
		searchListView.setShowListAdapter(searchListAdapter);
	}

	private void setListener() {
		searchListView
				.setSelectAreaClickListener(new SearchListView.OnClickCallBack() {
					@Override
					public void onClick(View v) {
						// Only one drop-down is open at a time: opening the area menu closes the
						// merchant menu, and the merchant handler below does the reverse. The
						// click-state flag marks the button as pressed until the menu's onDismiss
						// clears it.
						if (merchantMenu.isShowing())
							merchantMenu.dismiss();
						areaMenu.showAsDropDown(v);
						searchListView.setSaClickState(true);
					}
				});
		searchListView
				.setSelectMerchantClickListener(new SearchListView.OnClickCallBack() {
					@Override
					public void onClick(View v) {
						if (areaMenu.isShowing())
							areaMenu.dismiss();
						merchantMenu.showAsDropDown(v);
						searchListView.setSmClickState(true);
					}
				});
		searchListView
				.setShowListItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Items without a target path only get a loading toast. Otherwise the path
						// is sent as goodId to SubLabelActivity, which is told to show the
						// goods-details fragment, with a slide-in transition.
						if (((GoodSketchShowEntity) searchListAdapter
								.getItem(position)).getTargetPath() == null) {
							Toast.makeText(getActivity(), R.string.loading,
									Toast.LENGTH_SHORT).show();
						} else {
							Intent i = new Intent(getActivity(),
									SubLabelActivity.class);
							i.putExtra(SubLabelActivity.KEY_LABEL,
									getString(R.string.goods_details_label_text));
							i.putExtra(
									SubLabelActivity.KEY_LABEL_FRAGMENT,
									LabelView.GOODDETAILS_FRAGMENT);
							i.putExtra(
									"goodId",
									((GoodSketchShowEntity) searchListAdapter
											.getItem(position))
											.getTargetPath());
							getActivity().startActivity(i);
							getActivity().overridePendingTransition(R.anim.right_in,
									R.anim.left_out);
						}
					}
				});

		areaMenu
				.setOnItemSelectedListener(new PopMenu.OnItemSelectedListener() {
					public void selected(View view, PopMenu.Item item, int position) {
						// The menu position is used directly as an index into getAreaInfo, so the
						// menu items must be in the same order as that list; dataRefresh adds them
						// in that order.
						List<SearchTransmissionEntity.GoodInfoDataEntity.AreaDetailDataItem> areaInfo = livePayApplication
								.getSearchGoodsDataManager().getAreaInfo();
						livePayApplication.getSearchGoodsDataManager()
								.setCurrentAreaId(
										areaInfo.get(position).areaId);
						searchListView
								.setSelectAreaText(areaInfo.get(position).areaName);
						// In keyword mode only the stored id and the button text change. In id
						// mode the list is reloaded from getFilterSearchGoodList right after the
						// new id is stored, and an empty result shows the no-goods view.
						if (!((SubSearchActivity) getActivity())
								.isKeywordMode()) {
							if (livePayApplication.getSearchGoodsDataManager()
									.getFilterSearchGoodList().size() != 0) {
								searchListView.setNoGoodsVisible(false);
								searchListAdapter
										.resetList(livePayApplication
												.getSearchGoodsDataManager()
												.getFilterSearchGoodList());
							} else {
								searchListView.setNoGoodsVisible(true);
								searchListAdapter.resetList(goodsList);
							}
						}
					}
				});
		merchantMenu
				.setOnItemSelectedListener(new PopMenu.OnItemSelectedListener() {
					public void selected(View view, PopMenu.Item item, int position) {
						// Mirrors the area handler: the position indexes getMerchant, memberId
						// becomes the current merchant filter and companyName becomes the button
						// text.
						List<SearchTransmissionEntity.GoodInfoDataEntity.MerchantDetailDataItem> merchantInfo = livePayApplication
								.getSearchGoodsDataManager().getMerchant();
						livePayApplication.getSearchGoodsDataManager()
								.setCurrentMerchantId(
										merchantInfo.get(position).memberId);
						searchListView
								.setSelectMerchant(merchantInfo.get(position).companyName);
						if (!((SubSearchActivity) getActivity())
								.isKeywordMode()) {
							if (livePayApplication.getSearchGoodsDataManager()
									.getFilterSearchGoodList().size() != 0) {
								searchListView.setNoGoodsVisible(false);
								searchListAdapter
										.resetList(livePayApplication
												.getSearchGoodsDataManager()
												.getFilterSearchGoodList());
							} else {
								searchListView.setNoGoodsVisible(true);
								searchListAdapter.resetList(goodsList);
							}
						}
					}
				});
		// Whether a menu closes by selection, an outside tap or the other button's dismiss call,
		// this resets the matching button's pressed state.
		areaMenu.onDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				searchListView.setSaClickState(false);
			}
		});
		merchantMenu.onDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				searchListView.setSmClickState(false);
			}
		});
	}

	private BroadcastReceiver dataRefresh = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			LoadingDialogView.LoadingComplete();
			String broadcastRes = intent.getAction();
			if (SearchGoodsDataManager.BROAD_GOODSLISTBYID_REFRESH_SUCCESS.equals(broadcastRes)) {
				// A non-empty filtered list is shown. An empty one shows the no-goods view and
				// clears the adapter with goodsList.
				if (livePayApplication.getSearchGoodsDataManager()
						.getFilterSearchGoodList().size() != 0) {
					searchListView.setNoGoodsVisible(false);
					searchListAdapter.resetList(livePayApplication
							.getSearchGoodsDataManager()
							.getFilterSearchGoodList());
				} else {
					searchListView.setNoGoodsVisible(true);
					searchListAdapter.resetList(goodsList);
				}
				// Only an id-search success fills the menus. Each areaId and memberId goes through
				// Integer.parseInt, so it must be a decimal integer in int range, or
				// NumberFormatException is thrown inside onReceive.
				for (SearchTransmissionEntity.GoodInfoDataEntity.AreaDetailDataItem item : livePayApplication
						.getSearchGoodsDataManager().getAreaInfo())
					areaMenu.addItem(item.areaName, Integer.parseInt(item.areaId));
				for (SearchTransmissionEntity.GoodInfoDataEntity.MerchantDetailDataItem item : livePayApplication
						.getSearchGoodsDataManager().getMerchant())
					merchantMenu.addItem(item.companyName,
							Integer.parseInt(item.memberId));
			} else if (SearchGoodsDataManager.BROAD_GOODSLISTBYID_REFRESH_FAILED.equals(broadcastRes)) {
				// On an id-search failure the menus are left as they are and only the list is
				// cleared.
				searchListView.setNoGoodsVisible(true);
				searchListAdapter.resetList(goodsList);
			} else if (SearchGoodsDataManager.BROAD_GOODSLISTBYKEYWORDS_REFESH_SUCCESS
					.equals(broadcastRes)) {
				// Keyword results come from getGoodsByKeywords rather than the filtered list, and
				// the menus are not touched.
				if (livePayApplication.getSearchGoodsDataManager()
						.getGoodsByKeywords().size() != 0) {
					searchListView.setNoGoodsVisible(false);
					searchListAdapter.resetList(livePayApplication
							.getSearchGoodsDataManager().getGoodsByKeywords());
				} else {
					searchListView.setNoGoodsVisible(true);
					searchListAdapter.resetList(goodsList);
				}
			} else if (SearchGoodsDataManager.BROAD_GOODSLISTBYKEYWORDS_REFESH_FAILED
					.equals(broadcastRes)) {
				searchListView.setNoGoodsVisible(true);
				searchListAdapter.resetList(goodsList);
			}
		}
	};

	@Override
	public void onDetach() {
		super.onDetach();
		// Clearing the field after unregistering keeps a second detach from unregistering again,
		// which would throw IllegalArgumentException.
		if (dataRefresh != null) {
			getActivity().unregisterReceiver(dataRefresh);
			dataRefresh = null;
		}
	}

}
