/*
 * Drives the cart checkout screen with the same reload-and-broadcast cycle as the edit screen, but
 * it works on the manager's settle selection, not the edit selection. After each change,
 * refreshView redraws the rows, sets the select-all box, and shows the selected goods' total price
 * and count. The settle button opens the payment page through SubLabelActivity only when at least
 * one good is selected. The broadcast receiver is registered in onAttach and unregistered in
 * onDetach.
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
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Toast;

import cn.welmenix.livepay.R;
import cn.welmenix.livepay.core.LivePayApplication;
import cn.welmenix.livepay.core.ShoppingCartManager;
import cn.welmenix.livepay.view.MainActivity;
import cn.welmenix.livepay.view.SubLabelActivity;
import cn.welmenix.livepay.view.adapter.ShoppingCartGoodListViewAdapter;
import cn.welmenix.livepay.view.obj.LabelView;
import cn.welmenix.livepay.view.obj.LoadingDialogView;
import cn.welmenix.livepay.view.obj.ShoppingCartSettleView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 购物车结算页Fragment
 * 
 */
public class ShoppingCartSettleFragment extends Fragment {

	private LivePayApplication application = null;

	private ShoppingCartSettleView shoppingCartSettleView = null;// 购物车结算页View
	/**
	 * Built in ini with the last argument true; that flag is what sets this list apart from the
	 * edit page's list.
	 */
	private ShoppingCartGoodListViewAdapter adapter = null;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		application = (LivePayApplication) activity.getApplicationContext();
		shoppingCartSettleView = ShoppingCartSettleView.getInstance();
		// The reload starts at attach; once a success or failure broadcast arrives, the receiver
		// closes the loading dialog shown next.
		application.getShoppingCartManager().refreshShoppingCartManager();
		LoadingDialogView.createLoadingDialog(activity).show();
		// 注册广播以监听刷新结果
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ShoppingCartManager.BROAD_SHOPPINGCART_LIST_REFRESH_SUCCESS);// 刷新成功
		intentFilter.addAction(ShoppingCartManager.BROAD_SHOPPINGCART_LIST_REFRESH_FAILED);// 刷新失败
		activity.registerReceiver(receiver, intentFilter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = shoppingCartSettleView.getShoppingCartSettleView(getActivity());
		// The empty view starts visible and is hidden only by a success broadcast that reports at
		// least one good.
		shoppingCartSettleView.setShoppingCartEmptyViewVisible(true);
		ini();
		setAdapter();
		setListener();
		return view;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Each time the fragment becomes visible again, the cart is reloaded behind a loading
		// dialog.
		if(!hidden){
			application.getShoppingCartManager().refreshShoppingCartManager();
			LoadingDialogView.createLoadingDialog(getActivity()).show();
		}
	}

	/**
	 * adapter初始化
	 */
	private void ini() {
		adapter = new ShoppingCartGoodListViewAdapter(application
				.getShoppingCartManager().getShoppingCartGoods(), getActivity(),
				true);
		refreshView();
	}

	/**
	 * 刷新view
	 */
	private void refreshView() {
		// Select-all is checked only when the selected count equals the total, e.g. 4 of 4, and an
		// empty cart gives 0 == 0, which checks it too; the price label is the currency string
		// followed by the selected total, and the settle button gets the selected count.
		adapter.notifyDataSetChanged();
		// 设置选择全部按钮状态
		if (application.getShoppingCartManager().getShoppingCartGoodsAmount() == application
				.getShoppingCartManager().getShoppingCartSelectedGoodsAmount()) {
			shoppingCartSettleView.setSelectAllState(true);
		} else {
			shoppingCartSettleView.setSelectAllState(false);
		}
		// 设置总价
		shoppingCartSettleView.setTotalPrice(getString(R.string.price_currency)
				+ application.getShoppingCartManager()
						.getShoppingCartSelectedGoodTotalPrice());
		// 设置结算按钮
		shoppingCartSettleView.setSettleBtnText(application
				.getShoppingCartManager().getShoppingCartSelectedGoodsAmount());
	}

	/**
	 * 设置adapter
	 */
	private void setAdapter() {
		shoppingCartSettleView.setListShowAdapter(adapter);
	}

	/**
	 * 设置其余监听器
	 */
	private void setListener() {
		// 商品条目点击
		shoppingCartSettleView
				.setListShowOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// 列表位置与商品下标相差1
						application.getShoppingCartManager()
								.resetGoodSelectedState(position - 1);
						// Position 2, for example, toggles the settle selection of goods index 1;
						// the redraw then updates the price and the button count.
						refreshView();
					}
				});
		// 下拉刷新
		shoppingCartSettleView
				.setListShowOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						// Pull-down reloads the cart the same way as onAttach; the receiver ends
						// the pull animation.
						application.getShoppingCartManager()
								.refreshShoppingCartManager();
						LoadingDialogView.createLoadingDialog(getActivity()).show();
					}
				});
		// 全选按钮
		shoppingCartSettleView.setSelectAllClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The box has already toggled, so its new state decides between selecting and
				// deselecting all goods for settlement.
				if (((CheckBox) v).isChecked()) {
					application.getShoppingCartManager().selectAllShoppingCartGood();
					refreshView();
				} else {
					application.getShoppingCartManager()
							.deSelectAllShoppingCartGood();
					refreshView();
				}
			}
		});
		// 结算按钮
		shoppingCartSettleView.setSettleButton(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With nothing selected, only a toast is shown; otherwise the payment page opens.
				if (application.getShoppingCartManager()
						.getShoppingCartSelectedGoodsAmount() == 0) {
					Toast.makeText(getActivity(),
							R.string.shopping_cart_good_no_select_alert,
							Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent(getActivity(),
							SubLabelActivity.class);
					// Only a label text and a fragment id go into the intent; no goods data is
					// passed.
					intent.putExtra(SubLabelActivity.KEY_LABEL,
							getString(R.string.to_pay_label_text));
					intent.putExtra(SubLabelActivity.KEY_LABEL_FRAGMENT,
							LabelView.TOPAY_FRAGMENT);
					startActivity(intent);
					// The slide animation is set right after startActivity so it applies to this
					// transition.
					getActivity().overridePendingTransition(R.anim.right_in,
							R.anim.left_out);
				}
			}
		});
		// 购物车为空的跳转监听器
		shoppingCartSettleView
				.setShoppingCartEmptyViewClickListener(new View.OnClickListener() {

					// The host must be MainActivity, or the cast throws; tapping the empty view
					// switches to the home page tab.
					@Override
					public void onClick(View v) {
						((MainActivity) getActivity())
								.setCurrentPage(R.id.main_radiogroup_radiobutton_homepage);
					}
				});
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// The null check and the reset to null keep a repeated onDetach from unregistering the
		// receiver twice.
		if (receiver != null) {
			getActivity().unregisterReceiver(receiver);
			receiver = null;
		}
	}

	/**
	 * Created with the fragment as a field initializer, so it exists before onAttach registers it.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Both outcomes first close the loading dialog and end the pull animation.
			LoadingDialogView.LoadingComplete();
			shoppingCartSettleView.OnListShowRefreshComplete();
			String action = intent.getAction();
			if (ShoppingCartManager.BROAD_SHOPPINGCART_LIST_REFRESH_SUCCESS.equals(action)) {
				// Gives the adapter the manager's current goods and redraws the totals; the empty
				// view is shown only when the cart has zero goods.
				adapter.resetList(application.getShoppingCartManager()
						.getShoppingCartGoods());
				refreshView();
				if (application.getShoppingCartManager()
						.getShoppingCartGoodsAmount() == 0) {
					shoppingCartSettleView.setShoppingCartEmptyViewVisible(true);
				} else {
					shoppingCartSettleView.setShoppingCartEmptyViewVisible(false);
				}
			} else if (ShoppingCartManager.BROAD_SHOPPINGCART_LIST_REFRESH_FAILED.equals(action)) {
				// On failure the list is still refreshed from the manager, but the empty view is
				// forced visible.
				adapter.resetList(application.getShoppingCartManager()
						.getShoppingCartGoods());
				refreshView();
				shoppingCartSettleView.setShoppingCartEmptyViewVisible(true);
			}
		}

	};
}
