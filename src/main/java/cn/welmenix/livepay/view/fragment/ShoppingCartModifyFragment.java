/*
 * Drives the cart edit screen: it asks the application's ShoppingCartManager to reload the cart,
 * shows a loading dialog, and waits for a success or failure broadcast before giving the goods
 * list to the adapter again. Row taps, the select-all checkbox and the delete button change the
 * manager's edit-mode selection. After each change, refreshView redraws the rows and sets the
 * select-all box from the counts. The view object comes from a shared getInstance. The broadcast
 * receiver is registered on the activity in onAttach and unregistered in onDetach.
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
import cn.welmenix.livepay.view.adapter.ShoppingCartGoodListViewAdapter;
import cn.welmenix.livepay.view.obj.CommonDialogView;
import cn.welmenix.livepay.view.obj.LoadingDialogView;
import cn.welmenix.livepay.view.obj.ShoppingCartModifyView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 购物车编辑页Fragment
 * 
 */
public class ShoppingCartModifyFragment extends Fragment {

	/**
	 * Taken from the activity in onAttach; all cart data is read through its ShoppingCartManager
	 * and is not stored in this fragment.
	 */
	private LivePayApplication application = null;

	private ShoppingCartModifyView shoppingCartModifyView = null;// 编辑页View
	/**
	 * Built in ini from the manager's goods list with the last argument false, where the settle
	 * page passes true.
	 */
	private ShoppingCartGoodListViewAdapter adapter = null;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		application = (LivePayApplication) activity.getApplicationContext();
		shoppingCartModifyView = ShoppingCartModifyView.getInstance();
		// Starts the cart reload before any view exists; the result comes back only as one of the
		// two broadcasts registered below, and the receiver then closes the loading dialog shown
		// next.
		application.getShoppingCartManager().refreshShoppingCartManager();
		LoadingDialogView.createLoadingDialog(activity).show();
		// 注册广播以监听刷新结果
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ShoppingCartManager.BROAD_SHOPPINGCART_LIST_REFRESH_SUCCESS);// 刷新成功
		intentFilter.addAction(ShoppingCartManager.BROAD_SHOPPINGCART_LIST_REFRESH_FAILED);// 刷新失败
		// Registered on the activity, so onDetach must unregister it from that same activity.
		activity.registerReceiver(receiver, intentFilter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = shoppingCartModifyView
				.getShoppingCartModifyView(getActivity());
		// Order matters: ini creates the adapter, setAdapter gives it to the list, and setListener
		// wires callbacks that call refreshView, which needs the adapter to exist.
		ini();
		setAdapter();
		setListener();
		return view;
	}

	/**
	 * adapter初始化
	 */
	private void ini() {
		adapter = new ShoppingCartGoodListViewAdapter(application
				.getShoppingCartManager().getShoppingCartGoods(),
				getActivity(), false);
		refreshView();
	}

	/**
	 * 刷新view
	 */
	private void refreshView() {
		// Redraws the rows, then checks the select-all box only when every cart good is selected
		// for editing: with 3 goods, 3 selected checks it and 2 selected clears it; an empty cart
		// gives 0 == 0 and also checks it.
		adapter.notifyDataSetChanged();
		// 设置选择全部按钮状态
		if (application.getShoppingCartManager().getShoppingCartGoodsAmount() == application
				.getShoppingCartManager()
				.getShoppingCartModifySelectedGoodsAmount()) {
			shoppingCartModifyView.setSelectAllState(true);
		} else {
			shoppingCartModifyView.setSelectAllState(false);
		}

	}

	/**
	 * 设置adapter
	 */
	private void setAdapter() {
		shoppingCartModifyView.setListShowAdapter(adapter);
	}

	/**
	 * 设置其余监听器
	 */
	private void setListener() {
		// 商品条目点击
		shoppingCartModifyView.setListShowOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// 列表位置与商品下标相差1
				application.getShoppingCartManager().resetGoodModifySelectedState(
						position - 1);
				// Tapping list position 1, for example, toggles the edit selection of goods index
				// 0; refreshView then updates that row and the select-all box.
				refreshView();
			}
		});
		// 下拉刷新
		shoppingCartModifyView
				.setListShowOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						// Pull-down reloads the cart the same way as onAttach; the receiver ends
						// the pull animation when either broadcast arrives.
						application.getShoppingCartManager()
								.refreshShoppingCartManager();
						LoadingDialogView.createLoadingDialog(getActivity()).show();
					}
				});
		// 删除按钮
		shoppingCartModifyView.setModifyButton(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Counts goods selected in edit mode, which is separate from the settle page's
				// selection.
				int amount = application.getShoppingCartManager()
						.getShoppingCartModifySelectedGoodsAmount();// 当前已选中物品数量
				if (amount == 0) {
					Toast.makeText(getActivity(),
							getString(R.string.shopping_cart_good_no_select_alert),
							Toast.LENGTH_SHORT).show();
				} else {
					CommonDialogView.Builder builder = new CommonDialogView.Builder(getActivity());
					// Kept final so the two button listeners below can both dismiss this same
					// dialog.
					final CommonDialogView commonDialogView = builder.create();
					// The title joins prefix, count and suffix, so with 2 goods selected it reads
					// the prefix text, then "2", then the suffix text.
					builder.setTitle(getString(R.string.delete_shopping_cart_good_prefix)
							+ amount
							+ getString(R.string.delete_shopping_cart_good_suffix));
					builder.setLeftBtnText(getString(R.string.delete_shopping_cart_good_cancel));
					builder.setRightBtnText(getString(R.string.delete_shopping_cart_good_make_sure));
					// 取消按钮
					builder.setLeftBtnOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							commonDialogView.dismiss();
						}
					});
					// 确认按钮
					builder.setRightBtnOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Removes every good selected in edit mode from the manager, then
							// closes the dialog.
							application.getShoppingCartManager()
									.deleteAllModifyShoppingCartGood();
							commonDialogView.dismiss();
						}
					});
					commonDialogView.show();
				}
			}
		});
		// 全选按钮
		shoppingCartModifyView.setSelectAllClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The checkbox has already toggled when the click arrives, so its new checked
				// state decides between selecting and deselecting all goods for editing.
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
		// 购物车为空的跳转监听器
		shoppingCartModifyView
				.setShoppingCartEmptyViewClickListener(new View.OnClickListener() {
		
					// The host must be MainActivity, or the cast throws; tapping the empty-cart
					// view switches to the home page tab.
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
		// Runs each time the fragment is shown again; the cart is reloaded, and the receiver
		// closes the loading dialog.
		if(!hidden){
			application.getShoppingCartManager().refreshShoppingCartManager();
			LoadingDialogView.createLoadingDialog(getActivity()).show();
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// The null check and the reset to null keep a second onDetach from unregistering the
		// receiver twice.
		if (receiver != null) {
			getActivity().unregisterReceiver(receiver);
			receiver = null;
		}
	}

	/**
	 * Created as a field initializer along with the fragment, so it already exists when onAttach
	 * registers it.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Both outcomes first close the loading dialog and stop the pull-to-refresh animation.
			LoadingDialogView.LoadingComplete();
			shoppingCartModifyView.OnListShowRefreshComplete();
			String action = intent.getAction();
			if (ShoppingCartManager.BROAD_SHOPPINGCART_LIST_REFRESH_SUCCESS.equals(action)) {
				// Gives the adapter the manager's current goods list and redraws; an empty cart
				// then shows the empty view, and any other count hides it.
				adapter.resetList(application.getShoppingCartManager()
						.getShoppingCartGoods());
				refreshView();
				if (application.getShoppingCartManager()
						.getShoppingCartGoodsAmount() == 0) {
					shoppingCartModifyView.setShoppingCartEmptyViewVisible(true);
				} else {
					shoppingCartModifyView.setShoppingCartEmptyViewVisible(false);
				}
			} else if (ShoppingCartManager.BROAD_SHOPPINGCART_LIST_REFRESH_FAILED.equals(action)) {
				// On failure the list is still reset from the manager, but the empty view is shown
				// whatever the count.
				adapter.resetList(application.getShoppingCartManager()
						.getShoppingCartGoods());
				refreshView();
				shoppingCartModifyView.setShoppingCartEmptyViewVisible(true);
			}
		}

	};
}
