package com.draneza.livepay.view.fragment;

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

import com.draneza.livepay.core.LivePayApplication;
import com.draneza.livepay.view.MainActivity;
import com.draneza.livepay.view.adapter.ShoppingCartGoodListViewAdapter;
import com.draneza.livepay.view.obj.CommonDialogView;
import com.draneza.livepay.view.obj.LoadingDialogView;
import com.draneza.livepay.view.obj.ShoppingCartModifyView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 购物车编辑页面，刷新购物车列表并可选择、删除其中的商品
 * 
 */

public class ShoppingCartModifyFragment extends Fragment {

	private LivePayApplication application = null;
	private ShoppingCartModifyView shoppingCartModifyView = null;
	private ShoppingCartGoodListViewAdapter adapter = null;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		application = (LivePayApplication) activity.getApplicationContext();
		shoppingCartModifyView = ShoppingCartModifyView.getInstance();
		application.getShoppingCartManager().refreshShoppingCartManager();
		LoadingDialogView.createLoadingDialog(activity).show();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("shoppingCartListRefreshSuccess");
		intentFilter.addAction("shoppingCartListRefreshFailed");
		activity.registerReceiver(receiver, intentFilter);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = shoppingCartModifyView
				.getShoppingCartModifyView(getActivity());
		ini();
		setAdapter();
		setListener();
		return view;
	}

	private void ini() {
		adapter = new ShoppingCartGoodListViewAdapter(application
				.getShoppingCartManager().getShoppingCartGoods(),
				getActivity(), false);
		refreshView();
	}

	private void refreshView() {
		adapter.notifyDataSetChanged();
		if (application.getShoppingCartManager().getShoppingCartGoodsAmount() == application
				.getShoppingCartManager()
				.getShoppingCartModifySelectedGoodsAmount()) {
			shoppingCartModifyView.setSelectAllState(true);
		} else {
			shoppingCartModifyView.setSelectAllState(false);
		}
	}

	private void setAdapter() {
		shoppingCartModifyView.setListShowAdapter(adapter);
	}

	private void setListener() {
		shoppingCartModifyView
				.setListShowOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						application
								.getShoppingCartManager()
								.resetGoodModifySelectedState(position - 1);
						refreshView();
					}
				});
		shoppingCartModifyView
				.setListShowOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						application.getShoppingCartManager()
								.refreshShoppingCartManager();
						LoadingDialogView.createLoadingDialog(getActivity())
								.show();
					}
				});
		shoppingCartModifyView.setModifyButton(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final int amount = application.getShoppingCartManager()
						.getShoppingCartModifySelectedGoodsAmount();
				if (amount == 0) {
					Toast.makeText(getActivity(),
							getString(R.string.shopping_cart_good_no_select_alert),
							Toast.LENGTH_SHORT).show();
				} else {
					CommonDialogView.Builder builder = new CommonDialogView.Builder(getActivity());
					final CommonDialogView commonDialogView = builder.create();
					builder.setTitle(getString(R.string.delete_shopping_cart_good_prefix)
							+ amount
							+ getString(R.string.delete_shopping_cart_good_suffix));
					builder.setLeftBtnText(getString(R.string.delete_shopping_cart_good_cancel));
					builder.setRightBtnText(getString(R.string.delete_shopping_cart_good_make_sure));
					builder.setLeftBtnOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							commonDialogView.dismiss();
						}
					});
					builder.setRightBtnOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							application.getShoppingCartManager()
									.deleteAllModifyShoppingCartGood();
							commonDialogView.dismiss();
						}
					});

					commonDialogView.show();
				}
			}
		});
		shoppingCartModifyView.setSelectAllClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (((CheckBox) v).isChecked()) {
					application.getShoppingCartManager()
							.modifySelectAllShoppingCartGood();
					refreshView();
				} else {
					application.getShoppingCartManager()
							.modifyDeselectAllShoppingCartGood();
					refreshView();
				}
			}
		});
		shoppingCartModifyView
				.setShoppingCartEmptyViewClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						((MainActivity) getActivity())
								.setCurrentPage(R.id.main_radiogroup_radiobutton_homepage);
					}
				});
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			application.getShoppingCartManager()
					.refreshShoppingCartManager();
			LoadingDialogView.createLoadingDialog(getActivity()).show();
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		if (receiver != null) {
			getActivity().unregisterReceiver(receiver);
			receiver = null;
		}
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			LoadingDialogView.LoadingComplete();
			shoppingCartModifyView.OnListShowRefreshComplete();
			String action = intent.getAction();
			if ("shoppingCartListRefreshSuccess".equals(action)) {
				adapter.resetList(application
						.getShoppingCartManager().getShoppingCartGoods());
				refreshView();
				if (application
						.getShoppingCartManager()
						.getShoppingCartGoodsAmount() == 0) {
					shoppingCartModifyView.setShoppingCartEmptyViewVisible(true);
				} else {
					shoppingCartModifyView.setShoppingCartEmptyViewVisible(false);
				}
			} else if ("shoppingCartListRefreshFailed".equals(action)) {
				adapter.resetList(application
						.getShoppingCartManager().getShoppingCartGoods());
				refreshView();
				shoppingCartModifyView.setShoppingCartEmptyViewVisible(true);
			}
		}
	};
}
