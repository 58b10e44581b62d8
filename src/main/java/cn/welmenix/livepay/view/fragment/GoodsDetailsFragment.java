/*
 * Shows one product's details and lets the user add it to the shopping cart or query what the user
 * owes for it. onAttach registers a broadcast receiver, then asks GoodsDetailsDataManager and
 * ShoppingCartManager to load data. Every result comes back as a broadcast to the receiver, which
 * fills the singleton GoodDetailsView and re-enables its buttons. The click listeners check login
 * and input, then either add to the cart or start an owed-amount query. The answer to that query
 * opens a dialog whose confirm button adds to the cart. The receiver, the adapter, the picture
 * lists and the mode field are shared across these callbacks, and the receiver lives from onAttach
 * to onDetach.
 */
package cn.welmenix.livepay.view.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.welmenix.livepay.R;
import cn.welmenix.livepay.core.GoodsDetailsDataManager;
import cn.welmenix.livepay.core.LivePayApplication;
import cn.welmenix.livepay.core.ShoppingCartManager;
import cn.welmenix.livepay.view.MainActivity;
import cn.welmenix.livepay.view.adapter.GoodsDetailsPicAdapter;
import cn.welmenix.livepay.view.obj.CommonDialogView.Builder;
import cn.welmenix.livepay.view.obj.CommonDialogView;
import cn.welmenix.livepay.view.obj.GoodDetailsView;
import cn.welmenix.livepay.view.obj.LoadingDialogView;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailsFragment extends Fragment {
	/**
	 * Shared singleton view; the fragment builds it, feeds it data and reads user input back from
	 * it.
	 */
	private GoodDetailsView goodDetailsView = null;
	private LivePayApplication livePayApplication = null;
	//default PIC list
	private List<ImageView> defaultPicList = new ArrayList<ImageView>();
	// Pic list
	private List<ImageView> picList = new ArrayList<ImageView>();
	// adapter
	private GoodsDetailsPicAdapter adapter = null;
	/**
	 * Stays -1 until first computed, and getMode() overwrites it before each use, so it never
	 * carries a stale choice into a request.
	 */
	private int mode = -1;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.goodDetailsView = GoodDetailsView.getInstance();
		this.livePayApplication = (LivePayApplication) activity
				.getApplicationContext();
		// The product id comes from the host activity's intent extra "goodId" and is sent as
		// "goodsId" in the details request.
		String goodId = activity.getIntent().getStringExtra("goodId");
		// register broadcast receiver
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ShoppingCartManager.BROAD_SHOPPINGCART_LIST_REFRESH_SUCCESS);
		intentFilter.addAction(ShoppingCartManager.BROAD_SHOPPINGCART_LIST_REFRESH_FAILED);
		intentFilter.addAction(ShoppingCartManager.BROAD_ADD_SHOPPINGCART_SUCCESS);
		intentFilter.addAction(ShoppingCartManager.BROAD_ADD_SHOPPINGCART_FAILED);
		intentFilter.addAction(GoodsDetailsDataManager.BROAD_GOODSDETAILS_REFRESH_SUCCESS);
		intentFilter.addAction(GoodsDetailsDataManager.BROAD_GOODSDETAILS_REFRESH_FAILED);
		intentFilter.addAction(GoodsDetailsDataManager.BROAD_OWEENTITY_REFRESH_SUCCESS);
		intentFilter.addAction(GoodsDetailsDataManager.BROAD_OWEENTITY_REFRESH_FAILED);
		// Registered on the activity before the requests below start, so their result broadcasts
		// can reach the receiver; it stays registered until onDetach.
		activity.registerReceiver(this.receiver, intentFilter);

		RequestParams params = new RequestParams();
		params.add("goodsId", goodId);
		this.livePayApplication.getGoodsDetailsDataManager()
				.refreshGoodsDetails(params);
		// The cart refresh only feeds the item count shown at the bottom. The loading dialog shown
		// next is closed by the first broadcast of any kind that the receiver gets.
		this.livePayApplication.getShoppingCartManager()
				.refreshShoppingCartManager();
		// show LoadingDialog
		LoadingDialogView.createLoadingDialog(activity).show();

		// default PIC
		ImageView imageView = new ImageView(activity);
		imageView.setImageResource(R.drawable.large_pic_default);
		imageView.setScaleType(ScaleType.CENTER_CROP);
		// One placeholder image, so the picture pager has a page to show before the real picture
		// list arrives.
		this.defaultPicList.add(imageView);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Built in START_MODE; the real mode is set once the details broadcast arrives.
		View view = this.goodDetailsView.getGoodDetailsView(getActivity(), GoodDetailsView.START_MODE);
		// Order matters: ini() must create the adapter before setAdapter() hands it to the view.
		this.ini();
		this.setAdapter();
		this.setListener();
		return view;
	}

	/**
	 * The adapter starts on the placeholder list with null paths; the details handler later swaps
	 * in real images through resetList.
	 */
	private void ini() {
		this.adapter = new GoodsDetailsPicAdapter(getActivity(),
				this.defaultPicList, null);
	}

	private void setAdapter() {
		this.goodDetailsView.setPicPagerAdapter(adapter);
	}

	private void setListener() {
		this.goodDetailsView
				.setToShopingCartClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// FLAG_ACTIVITY_CLEAR_TOP returns to an existing MainActivity by clearing
						// the activities above it, and the extra picks the cart tab.
						Intent intent = new Intent(getActivity(),
								MainActivity.class);
						intent.putExtra(MainActivity.INTENT_KEY_CHECKED_PAGE,
								R.id.main_radiogroup_radiobutton_shopping_cart);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					}
				});

		this.goodDetailsView
				.setInShoppingCartClickListener(new View.OnClickListener() {

					// A null user id means not logged in; the tap only starts login and sends
					// nothing.
					@Override
					public void onClick(View v) {
						// check user loginin
						if (((LivePayApplication) getActivity()
								.getApplicationContext()).getUserManager()
								.isUserLogin().getUserId() == null) {
							((LivePayApplication) getActivity()
									.getApplicationContext()).getUserManager()
									.login(getActivity());
						} else {
							// checkUserenter
							mode = getMode();
							// The mode is recomputed from the latest loaded data because every
							// view getter reads the inputs for a given mode.
							if (TextUtils.isEmpty(goodDetailsView
									.getUserNumber(mode))) {
								Toast.makeText(
										getActivity(),
										R.string.goodsdetail_usernumber_input_empty_alert,
										Toast.LENGTH_SHORT).show();
							}
							// checkuser select payment
							else if (!goodDetailsView.isPaySelectionHandle(mode)) {
								Toast.makeText(
										getActivity(),
										R.string.goodsdetail_payselection_unhandled_alert,
										Toast.LENGTH_SHORT).show();
							} else if (GoodDetailsView.POSTPAYMENT_MODE == mode) {
								// In postpayment mode no cart item is added yet; the owed-amount
								// query runs first, and its success dialog performs the add.
								RequestParams params = new RequestParams();
								params.add(
										"userSerialNum",
										goodDetailsView
												.getUserNumber(mode));
								params.add("platformflg", "1");
								params.add("goodsId", livePayApplication
										.getGoodsDetailsDataManager().getGDGoodId());
								livePayApplication.getGoodsDetailsDataManager().getUserOweEntity(
										params);
								// The button stays disabled until either owed-amount broadcast
								// arrives, which blocks repeat queries while one is pending.
								goodDetailsView.setInShoppingCartClickAble(false);
							} else {
								// In the other modes the item goes straight to the cart, using the
								// quantity and total price typed into the view.
								RequestParams params = new RequestParams();
								params.put(
										"buyId",
										livePayApplication.getUserManager()
												.isUserLogin().getUserId());
								params.put(
										"salId",
										livePayApplication.getGoodsDetailsDataManager().getGDMerchantId());
								params.put("goodsId", livePayApplication
										.getGoodsDetailsDataManager().getGDGoodId());
								params.put(
										"buyNum",
										goodDetailsView
												.getAmount(mode));
								params.put(
										"payMoney",
										goodDetailsView
												.getTotalPrice(mode));
								params.put(
										"goodsTitle",
										livePayApplication
												.getGoodsDetailsDataManager()
												.getGDGoodName());
								params.put(
										"goodsPicUrl",
										livePayApplication
												.getGoodsDetailsDataManager()
												.getGDGoodId());
								params.put("goodsDesc", livePayApplication
										.getGoodsDetailsDataManager().getGDGoodDsc());
								params.put(
										"userSerialNum",
										goodDetailsView
												.getUserNumber(mode));
								params.put("platformflg", "1");
								params.put("picAddr", "null");
								// The result comes back as BROAD_ADD_SHOPPINGCART_SUCCESS or
								// FAILED; both re-enable the button, and the receiver closes the
								// loading dialog shown next.
								livePayApplication.getShoppingCartManager().addShoppingCart(params);
								// show LoadingDialog
								LoadingDialogView.createLoadingDialog(getActivity())
										.show();
								goodDetailsView.setInShoppingCartClickAble(false);
							}
						}
					}
				});

		// The query button runs the same login and input checks as the add button, but it neither
		// disables itself nor shows a loading dialog.
		this.goodDetailsView
				.setSearchUserOwnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// check user loginin
						if (((LivePayApplication) getActivity()
								.getApplicationContext()).getUserManager()
								.isUserLogin().getUserId() == null) {
							((LivePayApplication) getActivity().getApplicationContext()).getUserManager().login(getActivity());
						} else {
							// The mode is read again here so the user number comes from the input
							// that matches the current payment setup.
							mode = getMode();
							// check user enter
							if (TextUtils.isEmpty(goodDetailsView.getUserNumber(mode))) {
								Toast.makeText(getActivity(), R.string.goodsdetail_usernumber_input_empty_alert,
										Toast.LENGTH_SHORT).show();
							} else {
								RequestParams params = new RequestParams();
								params.add("userSerialNum", goodDetailsView
												.getUserNumber(mode));
								params.add("goodsId", livePayApplication
										.getGoodsDetailsDataManager().getGDGoodId());
								params.add("platformflg", "1");
								livePayApplication.getGoodsDetailsDataManager()
										.getUserOweEntity(params);
							}
						}
					}
				});
	}

	// user choose pay selection :full pay or split pay
	private int getMode() {
		// Example: pay type "01" with payment mode "02" gives POSTPAYMENT_MODE. Pay type "01" with
		// any other payment mode stays START_MODE. Pay type "02" gives OBJGOODS_MODE whatever the
		// payment mode is.
		int mode = GoodDetailsView.START_MODE;
		// check the selection ,full pay or split pay
		if ("01".equals(this.livePayApplication.getGoodsDetailsDataManager().getPayType())) {
			if ("01".equals(livePayApplication.getGoodsDetailsDataManager()
					.getGDPaymentMode())) {
				mode = GoodDetailsView.PREPAYMENT_MODE;
			} else if ("02".equals(livePayApplication
					.getGoodsDetailsDataManager().getGDPaymentMode())) {
				mode = GoodDetailsView.POSTPAYMENT_MODE;
			}
		} else if ("02".equals(this.livePayApplication
				.getGoodsDetailsDataManager().getPayType())) {
			mode = GoodDetailsView.OBJGOODS_MODE;
		}

		return mode;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// unregister broadcast receiver
		if (this.receiver != null) {
			// The field is nulled after unregistering, so a repeated detach skips the unregister
			// call.
			getActivity().unregisterReceiver(this.receiver);
			this.receiver = null;
		}
	}

	/**
	 * Action names are matched one by one; at most one branch runs per broadcast.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Runs before the action check, so any broadcast closes the loading dialog opened by
			// onAttach or by an add request.
			LoadingDialogView.LoadingComplete();
			if (ShoppingCartManager.BROAD_ADD_SHOPPINGCART_SUCCESS.equals(intent.getAction())) {
				goodDetailsView.setInShoppingCartClickAble(true);
				Toast toast = Toast.makeText(
						getActivity(),
						getString(R.string.goodsdetails_in_shopping_cart_bar_in_shopping_cart_success),
						Toast.LENGTH_LONG);
				// The toast is centred on screen and pushed 150 px down from the centre.
				toast.setGravity(Gravity.CENTER, 0, 150);
				LinearLayout linearLayout = (LinearLayout) toast.getView();
				// 文字Toast不带视图时（Robolectric、系统绘制文字Toast的版本），只显示文字
				if (linearLayout != null) {
				linearLayout.setGravity(Gravity.CENTER);
				// The 220 x 220 px hook image is inserted at index 0, so it appears before the
				// toast's text.
				ImageView hookImageView = new ImageView(getActivity());
				hookImageView.setImageResource(R.drawable.app_toast_hook);
				hookImageView.setScaleType(ScaleType.CENTER);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						220, 220);
				hookImageView.setLayoutParams(params);
				linearLayout.addView(hookImageView, 0);
				}
				toast.show();
			} else if (ShoppingCartManager.BROAD_ADD_SHOPPINGCART_FAILED.equals(intent.getAction())) {
				goodDetailsView.setInShoppingCartClickAble(true);
				Toast.makeText(getActivity(),
						R.string.goodsdetail_in_shopping_cart_failed,
						Toast.LENGTH_SHORT).show();
			} else if (GoodsDetailsDataManager.BROAD_GOODSDETAILS_REFRESH_SUCCESS.equals(intent.getAction())) {
				// Only now are the pay type and payment mode known, so the view switches from
				// START_MODE to the real layout here.
				mode = getMode();
				goodDetailsView.setMode(mode);
				goodDetailsView.setGoodsName(livePayApplication
						.getGoodsDetailsDataManager().getGDGoodName());
				goodDetailsView.setMerchantName(livePayApplication
						.getGoodsDetailsDataManager().getGDMerchantName());
				// Double.parseDouble throws NumberFormatException on non-numeric text and
				// NullPointerException on null, so the unit price must arrive as a plain number.
				goodDetailsView.setUnitPrice(Double
						.parseDouble(livePayApplication
								.getGoodsDetailsDataManager().getGdUnitPrice()));
				// pic List obj
				List<String> picListPath = livePayApplication
						.getGoodsDetailsDataManager().getGoodPicList();
				// The list is cleared and refilled with one ImageView per path, keeping views and
				// paths index-aligned for the adapter even when details load again.
				picList.clear();
				for (int i = 0; i < picListPath.size(); i++) {
					ImageView imageView = new ImageView(context);
					imageView.setScaleType(ScaleType.FIT_CENTER);
					picList.add(imageView);
				}
				adapter.resetList(picList, picListPath);
				// Setting the adapter again makes the pager pick up the new page count.
				goodDetailsView.setPicPagerAdapter(adapter);
				// The add button becomes usable only after details have loaded, since the add
				// request reads the merchant id, goods id and name from them.
				goodDetailsView.setInShoppingCartClickAble(true);
			} else if (GoodsDetailsDataManager.BROAD_GOODSDETAILS_REFRESH_FAILED.equals(intent.getAction())) {
				Toast.makeText(getActivity(),
						R.string.goodsdetail_refresh_failed, Toast.LENGTH_SHORT)
						.show();
			} else if (GoodsDetailsDataManager.BROAD_OWEENTITY_REFRESH_SUCCESS.equals(intent.getAction())) {
				// The button disabled by the postpayment add is re-enabled before the dialog
				// shows, whichever way the user closes it.
				goodDetailsView.setInShoppingCartClickAble(true);
				final Builder builder = new Builder(context);
				final CommonDialogView commonDialogView = builder.create();
				builder.setTitle(getString(R.string.query_user_owe_success));

				StringBuilder sBuilder = new StringBuilder();
				// The content alternates labels and values: serial number; then owed amount,
				// discount and overdue on one line; then address; then name.
				sBuilder.append(getString(R.string.query_user_owe_content1))
						.append(livePayApplication.getGoodsDetailsDataManager().getUserSN())
						.append('\n')
						.append(getString(R.string.query_user_owe_content2))
						.append(livePayApplication.getGoodsDetailsDataManager().getUserOM())
						.append(getString(R.string.query_user_owe_content5))
						.append(livePayApplication.getGoodsDetailsDataManager().getExtendADiscount())
						.append(getString(R.string.query_user_owe_content6))
						.append(livePayApplication.getGoodsDetailsDataManager().getExtendAOVERDUE())
						.append('\n')
						.append(getString(R.string.query_user_owe_content3))
						.append(livePayApplication.getGoodsDetailsDataManager().getExtendAAddr())
						.append('\n')
						.append(getString(R.string.query_user_owe_content4))
						.append(livePayApplication.getGoodsDetailsDataManager().getExtendAName());
				builder.setContent(sBuilder.toString());

				builder.setLeftBtnText(getString(R.string.query_user_owe_cancel));
				builder.setRightBtnText(getString(R.string.query_user_owe_sure));
				builder.setLeftBtnOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						commonDialogView.dismiss();
					}
				});
				builder.setRightBtnOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						commonDialogView.dismiss();
						// process split pay
						mode = getMode();
						RequestParams params = new RequestParams();

						// Both totals are computed up front. Example: owed "100", discount "5",
						// overdue "0" gives 95.0 sent as payMoney; with overdue "3" the total is
						// 103.0, and the discount is ignored.
						float discountedPayMoney = Float.parseFloat(livePayApplication
								.getGoodsDetailsDataManager().getUserOM())
								- Float.parseFloat(livePayApplication
										.getGoodsDetailsDataManager().getExtendADiscount());
						float overduePayMoney = Float.parseFloat(livePayApplication
								.getGoodsDetailsDataManager().getUserOM())
								+ Float.parseFloat(livePayApplication
										.getGoodsDetailsDataManager().getExtendAOVERDUE());
						params.put("buyId", livePayApplication
								.getUserManager().isUserLogin().getUserId());
						params.put("salId", livePayApplication
								.getGoodsDetailsDataManager().getGDMerchantId());
						params.put("goodsId", livePayApplication
								.getGoodsDetailsDataManager().getGDGoodId());
						params.put("buyNum",
								goodDetailsView.getAmount(mode));
						// overdue amounts are added, otherwise the discount is subtracted
						if (Float.parseFloat(livePayApplication
								.getGoodsDetailsDataManager().getExtendAOVERDUE()) > 0) {
							params.put("payMoney", overduePayMoney);
						} else {
							params.put("payMoney", discountedPayMoney);
						}
						params.put("goodsTitle", livePayApplication
								.getGoodsDetailsDataManager().getGDGoodName());
						params.put("goodsPicUrl", livePayApplication
								.getGoodsDetailsDataManager().getGDGoodId());
						params.put("goodsDesc", livePayApplication
								.getGoodsDetailsDataManager().getGDGoodDsc());
						// The serial number comes from the query result, not from the input field,
						// so it matches the account that was shown.
						params.put("userSerialNum", livePayApplication
								.getGoodsDetailsDataManager().getUserSN());
						params.put("platformflg", "1");
						params.put("picAddr", "null");
						livePayApplication.getShoppingCartManager()
								.addShoppingCart(params);
						// show LoadingDialog
						LoadingDialogView.createLoadingDialog(getActivity()).show();
					}
				});
				commonDialogView.show();
			} else if (GoodsDetailsDataManager.BROAD_OWEENTITY_REFRESH_FAILED.equals(intent.getAction())) {
				// Failure also re-enables the button; the retry button repeats the owed-amount
				// query with the current input.
				goodDetailsView.setInShoppingCartClickAble(true);
				final Builder builder = new Builder(context);
				final CommonDialogView commonDialogView = builder.create();
				builder.setTitle(getString(R.string.query_user_owe_failed));
				builder.setLeftBtnText(getString(R.string.query_user_owe_failed_cancel));
				builder.setRightBtnText(getString(R.string.query_user_owe_failed_retry));
				builder.setLeftBtnOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						commonDialogView.dismiss();
					}
				});
				builder.setRightBtnOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						commonDialogView.dismiss();
						// checkUserenter
						mode = getMode();
						// The input is checked again because the user may have cleared it before
						// tapping retry.
						if (TextUtils.isEmpty(goodDetailsView
								.getUserNumber(mode))) {
							Toast.makeText(
									getActivity(),
									R.string.goodsdetail_usernumber_input_empty_alert,
									Toast.LENGTH_SHORT).show();
						} else {
							RequestParams params = new RequestParams();
							params.add(
									"userSerialNum",
									goodDetailsView
											.getUserNumber(mode));
							params.add("platformflg", "1");
							params.add("goodsId", livePayApplication
									.getGoodsDetailsDataManager().getGDGoodId());
							livePayApplication.getGoodsDetailsDataManager()
									.getUserOweEntity(params);
						}
					}
				});
				commonDialogView.show();
			} else if (ShoppingCartManager.BROAD_SHOPPINGCART_LIST_REFRESH_SUCCESS.equals(intent
					.getAction())) {
				// The count shown at the bottom comes from the refreshed cart, and a failed
				// refresh shows 0.
				int amount = livePayApplication.getShoppingCartManager()
						.getShoppingCartGoodsAmount();
				// set Amount show in Bottom
				goodDetailsView.setShoppingCartAmountShow(amount);
			} else if (ShoppingCartManager.BROAD_SHOPPINGCART_LIST_REFRESH_FAILED.equals(intent
					.getAction())) {
				// set Amount show in Bottom
				goodDetailsView
						.setShoppingCartAmountShow(0);
			}
		}
	};
}
