/*
 * Shows a grid of special-offer goods. onAttach asks the application's HomePageDataManager to
 * reload the offers, shows a loading dialog, and registers a receiver for the success and failure
 * broadcasts. On success the receiver copies the manager's offers into the fragment's own showList
 * and gives that list to the adapter; on failure it changes only the network tip view. Pulling
 * down on the grid or on the empty view does not reload offers but switches MainActivity to the
 * home page fragment. Tapping an offer opens its goods details through SubLabelActivity.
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
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.Toast;

import cn.welmenix.livepay.R;
import cn.welmenix.livepay.core.HomePageDataManager;
import cn.welmenix.livepay.core.LivePayApplication;
import cn.welmenix.livepay.show.model.GoodSketchShowEntity;
import cn.welmenix.livepay.view.MainActivity;
import cn.welmenix.livepay.view.SubLabelActivity;
import cn.welmenix.livepay.view.adapter.SpecialOffersGridViewAdapter;
import cn.welmenix.livepay.view.obj.LabelView;
import cn.welmenix.livepay.view.obj.LoadingDialogView;
import cn.welmenix.livepay.view.obj.MainView;
import cn.welmenix.livepay.view.obj.SpecialOfferGoodsView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠特卖主页显示Fragment
 * 
 */
public class SpecialOfferGoodsFragment extends Fragment {

	private SpecialOfferGoodsView specialOfferGoodsView = null;// 优惠特卖View
	/**
	 * Owned by this fragment and given to the adapter in ini; it is never reassigned, because the
	 * receiver only clears and refills it.
	 */
	private List<GoodSketchShowEntity> showList = new ArrayList<GoodSketchShowEntity>();
	/**
	 * Created in onCreateView and used by both the receiver and the item click listener.
	 */
	private SpecialOffersGridViewAdapter adapter;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		specialOfferGoodsView = SpecialOfferGoodsView.getInstance();
		LivePayApplication application = (LivePayApplication) activity
				.getApplicationContext();
		// The application is held only as a local here, so the listeners below fetch it again from
		// the activity.
		application.getHomePageDataManager().refreshSpecialOffers();
		LoadingDialogView.createLoadingDialog(activity).show();
		// 注册广播以监听刷线结果
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(HomePageDataManager.BD_REFRESH_SO_SUCCESS);
		intentFilter.addAction(HomePageDataManager.BD_REFRESH_SO_FAILED);
		activity.registerReceiver(receiver, intentFilter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = specialOfferGoodsView
				.getSpecialOfferGoodsView(getActivity());
		// ini must run before setAdapter and setListener, because both use the adapter it creates.
		ini();
		setAdapter();
		setListener();
		return view;
	}

	/**
	 * 初始化adapter
	 */
	private void ini() {
		// The adapter starts with whatever showList holds, which stays empty until a success
		// broadcast fills it.
		adapter = new SpecialOffersGridViewAdapter(getActivity(), showList);
	}

	/**
	 * 设置adapter
	 */
	private void setAdapter() {
		specialOfferGoodsView.setShowAdapter(adapter);
	}

	/**
	 * 设置其余监听器
	 */
	private void setListener() {
		// 下拉刷新
		specialOfferGoodsView
				.setShowPullDownListener(new PullToRefreshBase.OnRefreshListener<GridView>() {

					// Pull-down leaves the data alone: it switches the host, which must be
					// MainActivity, to the home page fragment and ends the pull animation at once.
					@Override
					public void onRefresh(PullToRefreshBase<GridView> refreshView) {
						((MainActivity) getActivity())
								.setCurrentFragment(MainView.HOMEPAGE_FRAGMENT_TAG);
						specialOfferGoodsView.onShowRefreshComplete();
					}
				});
		specialOfferGoodsView
				.setShowOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// An offer without a target path only shows the loading toast; otherwise
						// its target path goes to the details page as the "goodId" extra.
						if (((GoodSketchShowEntity) adapter.getItem(position)).getTargetPath() == null) {
							Toast.makeText(getActivity(), R.string.loading,
									Toast.LENGTH_SHORT).show();
						} else {
							Intent intent = new Intent(getActivity(),
									SubLabelActivity.class);
							intent.putExtra(SubLabelActivity.KEY_LABEL,
									getString(R.string.goods_details_label_text));
							intent.putExtra(SubLabelActivity.KEY_LABEL_FRAGMENT,
									LabelView.GOODDETAILS_FRAGMENT);
							intent.putExtra("goodId",
									((GoodSketchShowEntity) adapter.getItem(position)).getTargetPath());
							getActivity().startActivity(intent);
							getActivity().overridePendingTransition(
									R.anim.right_in, R.anim.left_out);
						}
					}
				});
		// 网络拔出提示区域点击事件
		specialOfferGoodsView
				.setNetWorkOffTipsViewClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Tapping the network tip repeats the same reload as onAttach, with a new
						// loading dialog.
						LivePayApplication application = (LivePayApplication) getActivity()
								.getApplicationContext();
						application.getHomePageDataManager().refreshSpecialOffers();
						LoadingDialogView.createLoadingDialog(getActivity()).show();
					}
				});
		// 什么都没有时下拉
		specialOfferGoodsView
				.setNothingToShowViewPullListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

					// A pull on the empty view acts like a pull on the grid: it switches to the
					// home page fragment and ends the pull at once.
					@Override
					public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
						((MainActivity) getActivity())
								.setCurrentFragment(MainView.HOMEPAGE_FRAGMENT_TAG);
						specialOfferGoodsView.onNothingToShowViewPullComplete();
					}
				});
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// The null check and the reset to null keep a repeated onDetach from unregistering twice.
		if (receiver != null) {
			getActivity().unregisterReceiver(receiver);
			receiver = null;
		}
	}

	/**
	 * Registered in onAttach, so it must exist as a field before that call.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			LoadingDialogView.LoadingComplete();
			String intentAction = intent.getAction();
			if (HomePageDataManager.BD_REFRESH_SO_SUCCESS.equals(intentAction)) {
				// Clearing before addAll replaces the old offers and does not append to them: 5
				// old offers and 3 new ones leave 3.
				showList.clear();
				showList.addAll(((LivePayApplication) context
						.getApplicationContext()).getHomePageDataManager()
						.getSpecialOffers());
				adapter.resetList(showList);
				// Zero offers puts the view in its nothing-to-show state, and any other count
				// shows the grid.
				if (showList.size() == 0) {
					specialOfferGoodsView.isSomethingToShow(false);
				} else {
					specialOfferGoodsView.isSomethingToShow(true);
				}
				specialOfferGoodsView.setNetWorkOffTipsViewVisible(true);
			} else if (HomePageDataManager.BD_REFRESH_SO_FAILED.equals(intentAction)) {
				// On failure, showList and the adapter are left as they were, so offers loaded
				// earlier stay on screen.
				specialOfferGoodsView.setNetWorkOffTipsViewVisible(false);
			}
		}
	};
}
