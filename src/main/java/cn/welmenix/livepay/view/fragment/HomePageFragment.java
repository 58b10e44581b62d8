/*
 * Drives the home screen. It builds placeholder lists for the ad pager and two horizontal rows,
 * and hands them to the HomePageView object through adapters in onCreateView. It asks the
 * application's HomePageDataManager to refresh shortcut trades, recommended goods and special
 * offers on resume, when the fragment is shown again, and on pull-down. The manager answers with
 * broadcasts that dataRefresh handles: success broadcasts swap the adapters' lists or fill the two
 * special-offer slots, and every broadcast counts down requestCount to end the pull-to-refresh
 * state. Click listeners send taps to MainActivity tabs, SubLabelActivity or SubSearchActivity,
 * and the order and logistics entries require a logged-in user.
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
import android.widget.ScrollView;
import android.widget.Toast;

import cn.welmenix.livepay.R;
import cn.welmenix.livepay.core.HomePageDataManager;
import cn.welmenix.livepay.core.LivePayApplication;
import cn.welmenix.livepay.network.LivepayRestClient;
import cn.welmenix.livepay.show.model.GoodSketchShowEntity;
import cn.welmenix.livepay.show.model.HorizontalShowEntity;
import cn.welmenix.livepay.view.MainActivity;
import cn.welmenix.livepay.view.SubLabelActivity;
import cn.welmenix.livepay.view.SubSearchActivity;
import cn.welmenix.livepay.view.adapter.AdViewPagerAdapter;
import cn.welmenix.livepay.view.adapter.HorizontalAdapter;
import cn.welmenix.livepay.view.obj.HomePageView;
import cn.welmenix.livepay.view.obj.LabelView;
import cn.welmenix.livepay.view.obj.MainView;
import cn.welmenix.livepay.view.obj.SearchView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomePageFragment extends Fragment {
	private HomePageView homePageView = null;
	private LivePayApplication livePayApplication=null;
	/**
	 * Five ad entries, each a map with a single "adPath" key naming an image file; onAttach fills
	 * it and setAdapter passes it to AdViewPagerAdapter.
	 */
	private List<Map<String,Object>> adData=new ArrayList<Map<String,Object>>();
	/**
	 * Six empty entities that give the shortcut row cells before data arrives; the receiver falls
	 * back to this list when the manager returns an empty one.
	 */
	private List<HorizontalShowEntity> shortcutTrade=new ArrayList<HorizontalShowEntity>();
	/**
	 * Six empty placeholders for the recommended-goods row, used the same way as shortcutTrade.
	 */
	private List<HorizontalShowEntity> recommendedGoods=new ArrayList<HorizontalShowEntity>();
	/**
	 * Kept as fields because the item click listeners read entities from them by position and the
	 * receiver resets their lists.
	 */
	private HorizontalAdapter stadapter=null;
	private HorizontalAdapter rcadapter=null;
	/**
	 * Counts the broadcasts still expected for a pull-down: onPullDownToRefresh sets it to 3 and
	 * each received broadcast takes one off. Refreshes started from onResume and onHiddenChanged
	 * do not add to it, so their broadcasts take it to zero or below.
	 */
	private int requestCount=0;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Cached so later callbacks can reach the data manager and user manager.
		livePayApplication=(LivePayApplication)activity.getApplication();
		homePageView=HomePageView.getInstance();
		// Index 0 gets ad3.jpg and index 4 gets ad1.jpg, and the others use their own index,
		// giving ad3, ad1, ad2, ad3, ad1 in order.
		for (int i = 0; i < 5; i++) {
			Map<String,Object> map=new HashMap<String, Object>();
			if (i==0) {
				map.put("adPath", "ad3.jpg");
			}else if(i==4){
				map.put("adPath", "ad1.jpg");
			}else {
			 map.put("adPath", "ad"+i+".jpg");	
			}
			adData.add(map);
		}
		for(int i=0;i<6;i++){
			shortcutTrade.add(new HorizontalShowEntity());
		}
		for(int i=0;i<6;i++){
			recommendedGoods.add(new HorizontalShowEntity());
		}
		// The receiver is registered on the activity here and unregistered in onDetach.
		IntentFilter intentFilter=new IntentFilter();
		// Two actions, one for success and one for failure, for each of the three data sets; the
		// receiver branches on exactly these six.
		intentFilter.addAction(HomePageDataManager.BD_REFRESH_RC_FAILED);
		intentFilter.addAction(HomePageDataManager.BD_REFRESH_RC_SUCCESS);
		intentFilter.addAction(HomePageDataManager.BD_REFRESH_ST_FAILED);
		intentFilter.addAction(HomePageDataManager.BD_REFRESH_ST_SUCCESS);
		intentFilter.addAction(HomePageDataManager.BD_REFRESH_SO_SUCCESS);
		intentFilter.addAction(HomePageDataManager.BD_REFRESH_SO_FAILED);
		activity.registerReceiver(dataRefresh, intentFilter);
	}
	@Override
	public void onResume() {
		super.onResume();
		// Each call only starts a refresh; its result arrives later as one of the broadcasts
		// registered in onAttach.
		livePayApplication.getHomePageDataManager().refreshShortcutTrade();
		livePayApplication.getHomePageDataManager().refreahRecommendGoods();
		livePayApplication.getHomePageDataManager().refreshSpecialOffers();
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Refreshes only when the fragment becomes visible, not when it is hidden.
		if (!hidden) {
			livePayApplication.getHomePageDataManager().refreshShortcutTrade();
			livePayApplication.getHomePageDataManager().refreahRecommendGoods();
			livePayApplication.getHomePageDataManager().refreshSpecialOffers();
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view comes from HomePageView rather than from the inflater, and adapters and
		// listeners are attached to that object, so setAdapter and setListener must run after this
		// call.
		View view=homePageView.getHomePageView(getActivity());
		setAdapter();
		setListener();
		return view;
	}
	private void setAdapter() {
		AdViewPagerAdapter aAdapter=new AdViewPagerAdapter(adData, getActivity());
		homePageView.setAdAdapter(aAdapter);
		// Both row adapters start on the placeholder lists; dataRefresh later swaps in the
		// manager's lists through resetList.
		stadapter=new HorizontalAdapter(getActivity(), shortcutTrade);
		homePageView.setShortcutTardeAdapter(stadapter);
		rcadapter=new HorizontalAdapter(getActivity(), recommendedGoods);
		homePageView.setRecommenedGoodsAdapter(rcadapter);
	}
	private void setListener() {
		// Switches MainActivity to the "mine" tab instead of starting an activity, so the host
		// must be MainActivity for this cast to hold.
		homePageView.setShortcutServiceClickListener(R.id.ss_to_center,new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((MainActivity)getActivity()).setCurrentPage(R.id.main_radiogroup_radiobutton_mine);
			}
		});
		homePageView.setShortcutServiceClickListener(R.id.ss_to_search_order,new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A null user id counts as logged out and starts the login flow instead of opening
				// the order list.
				if (livePayApplication.getUserManager().isUserLogin().getUserId()!=null){
					Intent intent=new Intent(getActivity(),SubLabelActivity.class);
					intent.putExtra(SubLabelActivity.KEY_LABEL, getString(R.string.orders_label_text));
					intent.putExtra(SubLabelActivity.KEY_LABEL_FRAGMENT, LabelView.ORDERLIST_FRAGMENT);
					intent.putExtra(SubLabelActivity.KEY_LABEL_TO_BACK_STACK, false);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
					}else{
					livePayApplication.getUserManager().login(getActivity());
					}
				}
		});		
		homePageView.setShortcutServiceClickListener(R.id.ss_to_logistics,new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(livePayApplication.getUserManager().isUserLogin().getUserId()!=null){
					Intent intent=new Intent(getActivity(),SubLabelActivity.class);
					intent.putExtra(SubLabelActivity.KEY_LABEL, getString(R.string.logistic_label_text));
					intent.putExtra(SubLabelActivity.KEY_LABEL_FRAGMENT, LabelView.LOGISTIC_FRAGMENT);
					intent.putExtra(SubLabelActivity.KEY_LABEL_TO_BACK_STACK, false);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
					
					}else{
					livePayApplication.getUserManager().login(getActivity());
					}
				}
		});
		
		homePageView.setShortcutServiceClickListener(R.id.ss_to_more,new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getActivity(),SubLabelActivity.class);
				intent.putExtra(SubLabelActivity.KEY_LABEL, getString(R.string.homepage_more_label_text));
				intent.putExtra(SubLabelActivity.KEY_LABEL_FRAGMENT, LabelView.HOMEPAGE_MORE_FRAGMENT);
				intent.putExtra(SubLabelActivity.KEY_LABEL_TO_BACK_STACK, false);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
			}
		});
		homePageView.setShortcutTradeClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A null target path marks a placeholder entity that loaded data has not yet
				// replaced, so only a loading toast is shown.
				if (((HorizontalShowEntity)stadapter.getItem(position)).getTargetPath()==null) {
					Toast.makeText(getActivity(), R.string.loading, Toast.LENGTH_SHORT).show();
				}else {
					Intent intent=new Intent(getActivity(),SubSearchActivity.class);
					intent.putExtra(SubSearchActivity.KEY_SEARCH_FRAGMENT, SearchView.SEARCHLIST_FRAGMENT);
					intent.putExtra(SubSearchActivity.KEYWORD_SEARCH, false);
					// The entity's target path is passed as the search list URL, and
					// KEYWORD_SEARCH is false.
					intent.putExtra(SubSearchActivity.KEY_SEARCH_FRAGMENT_URL, ((HorizontalShowEntity)stadapter.getItem(position)).getTargetPath());
					getActivity().startActivity(intent);
				}
			}
		});
		homePageView.setPullDownRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
			
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				((MainActivity)getActivity()).setCurrentFragment(MainView.SPECIAL_OFFER_GOODS_FRAGMENT_TAG);
				homePageView.pullRefreshComplete();
			}
			
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// After these lines requestCount is 3, one for each result broadcast expected, and
				// the receiver ends the spinner when the count falls to zero.
				requestCount=0;
				livePayApplication.getHomePageDataManager().refreshShortcutTrade();
				requestCount++;
				livePayApplication.getHomePageDataManager().refreahRecommendGoods();
				requestCount++;
				livePayApplication.getHomePageDataManager().refreshSpecialOffers();
				requestCount++;
			}
		});
		homePageView.setRecommenedGoodClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				if (((HorizontalShowEntity)rcadapter.getItem(position)).getTargetPath()==null) {
					Toast.makeText(getActivity(), R.string.loading, Toast.LENGTH_SHORT).show();
				}else {
					Intent intent=new Intent(getActivity(),SubLabelActivity.class);
					intent.putExtra(SubLabelActivity.KEY_LABEL, getString(R.string.goods_details_label_text));
					intent.putExtra(SubLabelActivity.KEY_LABEL_FRAGMENT, LabelView.GOODDETAILS_FRAGMENT);
					// For recommended goods the target path is sent as the goods id under the
					// "goodId" key.
					intent.putExtra("goodId", ((HorizontalShowEntity)rcadapter.getItem(position)).getTargetPath());
					getActivity().startActivity(intent);
					getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
				}
			}
		});
		homePageView.setSOGood1ClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The slot's tag holds the goods id, so a null tag means the slot has not been
				// filled or was cleared.
				if (v.getTag()==null) {
					Toast.makeText(getActivity(), R.string.loading, Toast.LENGTH_SHORT).show();
				}else {
					Intent intent=new Intent(getActivity(),SubLabelActivity.class);
					intent.putExtra(SubLabelActivity.KEY_LABEL, getString(R.string.goods_details_label_text));
					intent.putExtra(SubLabelActivity.KEY_LABEL_FRAGMENT, LabelView.GOODDETAILS_FRAGMENT);
					intent.putExtra("goodId", (String)v.getTag());
					getActivity().startActivity(intent);
					getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
				}
			}
		});
		homePageView.setSOGood2ClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (v.getTag()==null) {
					Toast.makeText(getActivity(), R.string.loading, Toast.LENGTH_SHORT).show();
				}else {
					Intent intent=new Intent(getActivity(),SubLabelActivity.class);
					intent.putExtra(SubLabelActivity.KEY_LABEL, getString(R.string.goods_details_label_text));
					intent.putExtra(SubLabelActivity.KEY_LABEL_FRAGMENT, LabelView.GOODDETAILS_FRAGMENT);
					intent.putExtra("goodId", (String)v.getTag());
					getActivity().startActivity(intent);
					getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
					
				}
			}
		});
		
	}
	
	/**
	 * Every broadcast, whether success or failure, decrements requestCount before its action is
	 * checked.
	 */
	private BroadcastReceiver dataRefresh=new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			String action=intent.getAction();
			requestCount--;
			// With the three pull-down requests the count goes 3 -> 2 -> 1 -> 0, so the spinner
			// stops on the third broadcast.
			if (requestCount<=0) {
				homePageView.pullRefreshComplete();	
			}
			if (HomePageDataManager.BD_REFRESH_RC_SUCCESS.equals(action)) {
				int size=livePayApplication.getHomePageDataManager().getRecommendedGoods().size();
				// An empty result falls back to the six placeholders so the row keeps its cells,
				// and their null target paths make taps show the loading toast.
				if(size==0){
					rcadapter.resetList(recommendedGoods);
				}else{
					rcadapter.resetList(livePayApplication.getHomePageDataManager().getRecommendedGoods());
				}
			}else if (HomePageDataManager.BD_REFRESH_RC_FAILED.equals(action)) {
			}else if (HomePageDataManager.BD_REFRESH_ST_SUCCESS.equals(action)) {
				int size=livePayApplication.getHomePageDataManager().getShortcutTrade().size();
				if(size==0){
					stadapter.resetList(shortcutTrade);
				}else{
					stadapter.resetList(livePayApplication.getHomePageDataManager().getShortcutTrade());
				}
			}else if (HomePageDataManager.BD_REFRESH_ST_FAILED.equals(action)) {
				//no data
			}else if (HomePageDataManager.BD_REFRESH_SO_SUCCESS.equals(action)) {
			    int size=livePayApplication.getHomePageDataManager().getSpecialOffers().size();
			    // When there are no offers, both slots are cleared by passing nulls and zero
			    // prices.
			    if (size==0) {
			    	homePageView.setSOGood1Content(null, 0, 0, null,null);
					homePageView.setSOGood2Content(null, 0, 0, null, null);
				}else if (size>=2) {
					GoodSketchShowEntity entity1=livePayApplication.getHomePageDataManager().getSpecialOffers().get(0);
					// Prices arrive as strings and are parsed to doubles, with 0 used for a null
					// price; the picture URL is the REST base URL plus the value from getPicPath
					// as the goodsId parameter.
					homePageView.setSOGood1Content(entity1.getText(),
							                       entity1.getOriginalPrice()!=null?Double.parseDouble(entity1.getOriginalPrice()):0,
							                       entity1.getSellingPrice() != null ? Double.parseDouble(entity1.getSellingPrice()) : 0, 
							                       LivepayRestClient.BASE_URL + "/picture?goodsId="+entity1.getPicPath(),entity1.getTargetPath());
					GoodSketchShowEntity entity2=livePayApplication.getHomePageDataManager().getSpecialOffers().get(1);
					homePageView.setSOGood2Content(entity2.getText(),
							                       entity2.getOriginalPrice()!=null?Double.parseDouble(entity2.getOriginalPrice()):0,
							                       entity2.getSellingPrice() != null ? Double.parseDouble(entity2.getSellingPrice()) : 0, 
							                       LivepayRestClient.BASE_URL + "/picture?goodsId="+entity2.getPicPath(), entity2.getTargetPath());
				}else{
					// only one offer: show it in both slots
					GoodSketchShowEntity entity1=livePayApplication.getHomePageDataManager().getSpecialOffers().get(0);
					homePageView.setSOGood1Content(entity1.getText(),
							                       entity1.getOriginalPrice()!=null?Double.parseDouble(entity1.getOriginalPrice()):0, 
							                       entity1.getSellingPrice() != null ? Double.parseDouble(entity1.getSellingPrice()) : 0, 
							                       LivepayRestClient.BASE_URL + "/picture?goodsId="+entity1.getPicPath(),entity1.getTargetPath());
					homePageView.setSOGood2Content(entity1.getText(), 
												   entity1.getOriginalPrice()!=null?Double.parseDouble(entity1.getOriginalPrice()):0,
							                       entity1.getSellingPrice() != null ? Double.parseDouble(entity1.getSellingPrice()) : 0, 
							                       LivepayRestClient.BASE_URL + "/picture?goodsId="+entity1.getPicPath(), entity1.getTargetPath());
				}
			}else if (HomePageDataManager.BD_REFRESH_SO_FAILED.equals(action)) {
				// A failed special-offer refresh clears both slots, whereas the other two failure
				// actions leave their rows unchanged.
				homePageView.setSOGood1Content(null, 0, 0, null, null);
				homePageView.setSOGood2Content(null, 0, 0, null, null);
			}
		}
	};
	
	@Override
	public void onDetach() {
		super.onDetach();
		// Setting the receiver to null after unregistering keeps a later onDetach from
		// unregistering it a second time.
		if (dataRefresh!=null) {
			getActivity().unregisterReceiver(dataRefresh);
			dataRefresh=null;
		}
	}
}
