/*
 * The tests drive the shop screens through Robolectric and add cart goods, addresses and orders
 * through the application's managers. They wait on the broadcasts those managers send, or on cart
 * counts, because replies arrive asynchronously. openGoods and the other helpers start screens
 * from the intents the app records. The touch helpers build raw MotionEvents for the picture zoom.
 * request, waitCart and the broadcast count keep the steps in order: each step waits until its own
 * reply has arrived before the next step starts, so later reads see its effect.
 */
package cn.welmenix.livepay;

import static cn.welmenix.livepay.LivePayTestSupport.firstView;
import static cn.welmenix.livepay.LivePayTestSupport.follow;
import static cn.welmenix.livepay.LivePayTestSupport.texts;
import static cn.welmenix.livepay.LivePayTestSupport.visibleTexts;
import static cn.welmenix.livepay.LivePayTestSupport.waitFor;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.welmenix.livepay.core.LivePayApplication;
import cn.welmenix.livepay.show.model.OrderShowEntity;
import cn.welmenix.livepay.view.GoodsPicDetailActivity;
import cn.welmenix.livepay.view.MainActivity;
import cn.welmenix.livepay.view.SubLabelActivity;
import cn.welmenix.livepay.view.TouchImageView;
import cn.welmenix.livepay.view.WelcomActivity;
import cn.welmenix.livepay.view.fragment.HomePageFragment;
import cn.welmenix.livepay.view.fragment.ShoppingCartModifyFragment;
import cn.welmenix.livepay.view.fragment.ShoppingCartSettleFragment;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The shop: goods details, picture zoom, the cart, check-out, orders and logistics.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

	@Rule
	public final TestRule around = LivePayTestSupport.aroundEachTest();

	// Cart goods: goodsId, buyNum, payMoney, account, as the goods details send them.
	private static final String[] TOP_UP = {"2003", "1", "30.00", "13900000000"};
	/**
	 * The fourth item sits in the account slot, and the fifth is a description with quotes that
	 * addToCart sends as goodsDesc. The cart price 256.00 is the total for both units.
	 */
	private static final String[] NUTS = {"21001", "2", "256.00", "(实物商品)", "750克 \"每日\" 礼盒"};
	private static final String[] BILL = {"4001", "1", "205.35", "4001000001"};

	private final LivePayApplication app = (LivePayApplication) RuntimeEnvironment.getApplication();

	/** Opens the goods' details from the main screen as a goods item does. */
	static ActivityController<SubLabelActivity> openGoods(MainActivity main, String goodsId) {
		// These are the extras a goods item sends: the label, the fragment class name that
		// SubLabelActivity hosts, and the goods id.
		Intent intent = new Intent(main, SubLabelActivity.class);
		intent.putExtra("key_label", main.getString(R.string.goods_details_label_text));
		intent.putExtra("key_label_fragment", "cn.welmenix.livepay.view.fragment.GoodsDetailsFragment");
		intent.putExtra("goodId", goodsId);
		main.startActivity(intent);
		// startActivity only records the intent, so the details screen is built here from that
		// recorded intent.
		ActivityController<SubLabelActivity> details = Robolectric.buildActivity(SubLabelActivity.class,
				shadowOf(main).getNextStartedActivity()).setup();
		// The goods' name is filled in once the server's reply has been handled, so an empty name
		// means the details have not loaded yet.
		waitFor("goods " + goodsId, () -> text(details.get(), R.id.goodsdetails_name_text).length() > 0);
		return details;
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static View dialogView(int id) {
		// Looks inside the latest alert dialog only; returns null when that dialog has no view
		// with the id.
		return ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView().findViewById(id);
	}

	/** The text of the latest dialog's view, "" while that dialog has no such view. */
	static String dialogText(int id) {
		View view = dialogView(id);
		return view == null ? "" : ((TextView) view).getText().toString();
	}

	private void waitCart(int count) {
		// Waits for the cart manager's count itself, then idles once more so screens that follow
		// the cart can redraw.
		waitFor("cart of " + count, () -> app.getShoppingCartManager().getShoppingCartGoodsAmount() == count);
		StartTest.idle(1);
	}

	private String cartPrice(int index) {
		return app.getShoppingCartManager().getShoppingCartGoods().get(index).getGood_selling_price();
	}

	@Test
	public void goodsDetailsShowTheInputBarOfTheGoodsKind() {
		MainActivity main = StartTest.launchToMain();
		ActivityController<SubLabelActivity> prepaid = openGoods(main, "2001");
		// Goods 2001 is a prepaid top-up. It shows its fixed amounts and an account field without
		// a search button, and has no quantity control.
		assertTrue(texts(prepaid.get()).containsAll(asList("中国移动手机话费充值", "中国移动广东分公司", "30元", "100元")));
		assertTrue(prepaid.get().findViewById(R.id.goodsdetails_user_serialize_number_text).isShown());
		assertFalse(prepaid.get().findViewById(R.id.goodsdetails_user_serialize_number_search).isShown());
		assertFalse(prepaid.get().findViewById(R.id.good_details_amount).isShown());
		// The pager's adapter serves five pictures for this goods.
		assertEquals(5, ((ViewPager) prepaid.get().findViewById(R.id.good_pic_viewpager)).getAdapter().getCount());
		// Tears the details down before the next goods is opened from the same main screen.
		prepaid.pause().stop().destroy();

		// Goods 3001 is a bill. Its account has a search button, and there is no amount choice.
		ActivityController<SubLabelActivity> postpaid = openGoods(main, "3001");
		assertTrue(texts(postpaid.get()).contains("广州自来水公司"));
		assertTrue(postpaid.get().findViewById(R.id.goodsdetails_user_serialize_number_search).isShown());
		assertFalse(postpaid.get().findViewById(R.id.goodsdetails_pay_selection).isShown());
		postpaid.pause().stop().destroy();

		// Prices keep their decimal point where the device's locale writes a decimal comma.
		Locale locale = Locale.getDefault();
		// Germany's locale writes decimals with a comma. The default is restored in finally so
		// other tests keep their own locale.
		Locale.setDefault(Locale.GERMANY);
		try {
			SubLabelActivity physical = openGoods(main, "11001").get();
			assertFalse(physical.findViewById(R.id.goodsdetails_user_serialize_number).isShown());
			assertEquals("¥129.00", text(physical, R.id.good_details_selling_price_text));
			// Starting from 1, plus twice and minus once leaves 2. So the total is 2 × 129.00 =
			// 258.00.
			physical.findViewById(R.id.goods_amount_plus).performClick();
			physical.findViewById(R.id.goods_amount_plus).performClick();
			physical.findViewById(R.id.goods_amount_subtraction).performClick();
			assertEquals("2", text(physical, R.id.goods_amount));
			assertEquals("¥258.00", text(physical, R.id.good_details_total_price_text));
		} finally {
			Locale.setDefault(locale);
		}
	}

	/** One touch event of the fingers at the x positions (y 200). */
	private static void touch(View view, long down, long time, int action, float... xs) {
		// Each finger gets pointer id i and the x at i, all at y 200.
		MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[xs.length];
		MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[xs.length];
		for (int i = 0; i < xs.length; i++) {
			ids[i] = new MotionEvent.PointerProperties();
			ids[i].id = i;
			at[i] = new MotionEvent.PointerCoords();
			at[i].x = xs[i];
			at[i].y = 200;
		}
		// The arguments are: no meta or button state, precision 1 on both axes, device 0, no edge
		// flags, a touchscreen source, and no flags.
		view.dispatchTouchEvent(MotionEvent.obtain(down, time, action, xs.length, ids, at, 0, 0, 1, 1, 0, 0,
				InputDevice.SOURCE_TOUCHSCREEN, 0));
	}

	private static void doubleTap(View view, long t) {
		// The loop runs twice, with downs at t and t + 150. Each tap lifts 50 ms after its down,
		// all at x 160.
		for (long down = t; down <= t + 150; down += 150) {
			touch(view, down, down, MotionEvent.ACTION_DOWN, 160);
			touch(view, down, down + 50, MotionEvent.ACTION_UP, 160);
		}
	}

	private static void swipeLeft(View view, long t) {
		// Ten moves of 19 px, 20 ms apart, carry the finger from 256 to 66 (256 − 190) by t + 200.
		// It lifts at 66 at t + 220.
		touch(view, t, t, MotionEvent.ACTION_DOWN, 256);
		for (int i = 1; i <= 10; i++) {
			touch(view, t, t + 20 * i, MotionEvent.ACTION_MOVE, 256 - 19 * i);
		}
		touch(view, t, t + 220, MotionEvent.ACTION_UP, 66);
		StartTest.idle(1);
	}

	/** Two fingers, starting close together, spread apart horizontally. */
	private static void pinchOut(View view, long t) {
		// Shifts the pointer index 1 into the action, so the POINTER_DOWN and POINTER_UP events
		// refer to the second finger.
		int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		touch(view, t, t, MotionEvent.ACTION_DOWN, 140);
		touch(view, t, t + 10, MotionEvent.ACTION_POINTER_DOWN | second, 140, 180);
		// Each step moves both fingers 8 px outward. After ten steps they are at 60 and 260, so
		// the gap grows from 40 to 200 px.
		for (int i = 1; i <= 10; i++) {
			touch(view, t, t + 10 + 16 * i, MotionEvent.ACTION_MOVE, 140 - 8 * i, 180 + 8 * i);
		}
		touch(view, t, t + 200, MotionEvent.ACTION_POINTER_UP | second, 60, 260);
		touch(view, t, t + 210, MotionEvent.ACTION_UP, 60);
		StartTest.idle(1);
	}

	@Test
	public void aTappedPictureOpensZoomableAndTurnsPages() {
		MainActivity main = StartTest.launchToMain();
		SubLabelActivity details = openGoods(main, "11002").get();
		ViewPager pager = (ViewPager) details.findViewById(R.id.good_pic_viewpager);
		pager.setCurrentItem(1);
		StartTest.idle(1);
		// The page for position 1 is found by its tag, the page's position.
		pager.findViewWithTag(1).performClick();
		GoodsPicDetailActivity zoom = follow(details);
		ViewPager pictures = firstView(zoom.getWindow().getDecorView(), ViewPager.class);
		// The zoom screen gets all five pictures and opens at the page that was tapped.
		assertEquals(5, pictures.getAdapter().getCount());
		assertEquals(1, pictures.getCurrentItem());
		TouchImageView shown = null;
		// The visible page is the child whose left edge matches the pager's scroll position.
		for (int i = 0; i < pictures.getChildCount(); i++) {
			if (pictures.getChildAt(i).getLeft() == pictures.getScrollX()) {
				shown = (TouchImageView) pictures.getChildAt(i);
			}
		}

		// Zoomed in, a swipe moves the picture within its page; zoomed out again, it turns the page.
		long t = System.currentTimeMillis();
		pinchOut(pictures, t);
		assertTrue(shown.getCurrentScale() > 1f);
		assertEquals(1, pictures.getCurrentItem());
		swipeLeft(pictures, t + 1000);
		assertEquals(1, pictures.getCurrentItem());
		doubleTap(pictures, t + 2000);
		// The double tap brings the picture back to scale 1 (within 0.01), so the next swipe turns
		// to page 2.
		assertEquals(1f, shown.getCurrentScale(), 0.01f);
		swipeLeft(pictures, t + 3000);
		assertEquals(2, pictures.getCurrentItem());
	}

	@Test
	public void aBillIsQueriedAndAddedFromTheDialog() {
		MainActivity main = StartTest.launchToMain();
		SubLabelActivity details = openGoods(main, "3001").get();
		// Adding to the cart while signed out opens the sign-in dialog. signIn completes it and
		// waits for the member's cart.
		signIn("shop_bill", () -> details.findViewById(R.id.goodsdetails_in_shopping_cart_bar_in_shopping_cart).performClick());
		EditText account = (EditText) details.findViewById(R.id.goodsdetails_user_serialize_number_text);

		// An unknown account gives the retry dialog; retried with the account mended, it is found.
		account.setText("3001999999");
		details.findViewById(R.id.goodsdetails_user_serialize_number_search).performClick();
		waitFor("failed query", () -> "欠费查询失败".equals(dialogText(R.id.dialog_tv_title)));
		account.setText("3001000001");
		dialogView(R.id.dialog_bt_yes).performClick();
		waitFor("owed amount", () -> "欠费查询结果".equals(dialogText(R.id.dialog_tv_title)));
		// The cart takes 86.50 − 2.00 = 84.50 for this bill, as the first cart price below shows.
		assertTrue(dialogText(R.id.dialog_tv_content).contains("欠费金额：86.50，优惠：2.00，滞纳金：0.00"));
		assertTrue(dialogText(R.id.dialog_tv_content).contains("张伟"));
		dialogView(R.id.dialog_bt_yes).performClick();
		waitCart(1);

		// An overdue bill: the fee is added instead of the discount taken off.
		account.setText("3001000002");
		details.findViewById(R.id.goodsdetails_user_serialize_number_search).performClick();
		waitFor("second owed amount", () -> dialogText(R.id.dialog_tv_content).contains("3001000002"));
		dialogView(R.id.dialog_bt_yes).performClick();
		waitCart(2);
		assertEquals(asList("84.50", "139.44"), asList(cartPrice(0), cartPrice(1)));
		// The cart badge on the details screen counts the rows in the cart.
		assertEquals("2", text(details, R.id.goodsdetails_in_shopping_cart_bar_to_shopping_cart_amount));
	}

	@Test
	public void goodsAreAddedToTheCartAndTheCartIconOpensIt() {
		// The launch count is stored before the splash starts. The main screen is then built from
		// the intent the splash has started.
		app.getSharedPreferences(LivePayApplication.LIVEPAY_PREFERENCE_FILE_NAME, Context.MODE_PRIVATE).edit()
				.putInt(WelcomActivity.APP_LAUNCH_COUNT, 1).commit();
		WelcomActivity splash = StartTest.launch();
		StartTest.idle(2);
		ActivityController<MainActivity> mainScreen = Robolectric.buildActivity(MainActivity.class,
				shadowOf(splash).getNextStartedActivity()).setup();
		MainActivity main = mainScreen.get();

		ActivityController<SubLabelActivity> prepaid = openGoods(main, "2002");
		View add = prepaid.get().findViewById(R.id.goodsdetails_in_shopping_cart_bar_in_shopping_cart);
		signIn("shop_add", () -> add.performClick());
		// With no account entered, adding only shows a toast; the next check then needs an amount.
		add.performClick();
		assertEquals("请输入用户编号", ShadowToast.getTextOfLatestToast());
		((EditText) prepaid.get().findViewById(R.id.goodsdetails_user_serialize_number_text)).setText("13800000000");
		add.performClick();
		assertEquals("请选择或输入充值金额", ShadowToast.getTextOfLatestToast());
		// Picking the fifty option makes the cart price 50.00.
		prepaid.get().findViewById(R.id.goodsdetails_pay_selection_fifty).performClick();
		add.performClick();
		waitCart(1);
		assertEquals("1", text(prepaid.get(), R.id.goodsdetails_in_shopping_cart_bar_to_shopping_cart_amount));
		prepaid.pause().stop().destroy();

		SubLabelActivity physical = openGoods(main, "21001").get();
		// One plus gives 2 units, and the cart takes them as a single row.
		physical.findViewById(R.id.goods_amount_plus).performClick();
		physical.findViewById(R.id.goodsdetails_in_shopping_cart_bar_in_shopping_cart).performClick();
		waitCart(2);
		assertEquals("2", text(physical, R.id.goodsdetails_in_shopping_cart_bar_to_shopping_cart_amount));
		assertEquals(asList("50.00", "256.00"), asList(cartPrice(0), cartPrice(1)));

		// The main screen, stopped under the details, is brought back to its cart tab.
		mainScreen.pause().stop();
		physical.findViewById(R.id.goodsdetails_in_shopping_cart_bar_to_shopping_cart).performClick();
		mainScreen.newIntent(shadowOf(physical).getNextStartedActivity()).restart().resume();
		StartTest.idle(1);
		assertTrue(StartTest.shownFragment(main) instanceof ShoppingCartSettleFragment);
	}

	/** Signs in through the dialog that the action opens, and waits for the member's cart. */
	private void signIn(String account, Runnable opensDialog) {
		// The sign-in happens inside request, so the test waits for a cart refresh sent after the
		// sign-in, not an earlier one.
		request("shoppingCartListRefreshSuccess", () -> {
			opensDialog.run();
			LivePayTestSupport.signInThroughDialog(account);
		});
	}

	/** Signs in on the main screen and adds the goods to the cart. */
	private void signInWithCart(MainActivity main, String account, String[]... goods) {
		signIn(account, () -> app.getUserManager().login(main));
		addToCart(account, goods);
	}

	/** Adds the goods to the cart through the cart manager, as the goods details do. */
	private void addToCart(String account, String[]... goods) {
		for (String[] g : goods) {
			// Each goods waits for the count to grow by one before the next is sent. This keeps
			// the cart rows in the order given, which cartPrice indexes rely on.
			int before = app.getShoppingCartManager().getShoppingCartGoodsAmount();
			RequestParams params = new RequestParams();
			params.put("buyId", account);
			params.put("goodsId", g[0]);
			params.put("buyNum", g[1]);
			params.put("payMoney", g[2]);
			params.put("userSerialNum", g[3]);
			// Only goods with a fifth item, such as NUTS, send a description.
			if (g.length > 4) {
				params.put("goodsDesc", g[4]);
			}
			params.put("platformflg", "1");
			app.getShoppingCartManager().addShoppingCart(params);
			waitCart(before + 1);
		}
	}

	/** Clicks the view that shows a cart page and waits for the cart that page asks for. */
	private void showCart(View view) {
		request("shoppingCartListRefreshSuccess", () -> view.performClick());
		StartTest.idle(1);
	}

	private static ListView cartList(MainActivity main, int id) {
		// The pull-to-refresh widget wraps the ListView that holds the rows.
		return ((PullToRefreshListView) main.findViewById(id)).getRefreshableView();
	}

	/** Taps the list's row at the adapter position (position 0 is the pull-to-refresh header). */
	private static void tapRow(ListView list, int position) {
		StartTest.idle(1);
		// The child index is the position less the first visible position. The position also
		// serves as the row id.
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
	}

	private static int rows(ListView list) {
		// Counts the goods rows only, leaving out the header and footer views.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@Test
	public void theCartSelectsGoodsAndTotalsThem() {
		MainActivity main = StartTest.launchToMain();
		// Signed in with an empty cart, the cart page shows the button that leads back to the home
		// page.
		signInWithCart(main, "shop_cart");
		showCart(main.findViewById(R.id.main_radiogroup_radiobutton_shopping_cart));
		View shopping = StartTest.shownFragment(main).getView().findViewById(R.id.shopping_cart_fragment_shopping);
		assertTrue(shopping.isShown());
		shopping.performClick();
		StartTest.idle(1);
		assertTrue(StartTest.shownFragment(main) instanceof HomePageFragment);

		addToCart("shop_cart", TOP_UP, NUTS, BILL);
		showCart(main.findViewById(R.id.main_radiogroup_radiobutton_shopping_cart));
		// Once the cart has goods, the empty-cart button is hidden.
		assertFalse(shopping.isShown());
		ListView list = cartList(main, R.id.shoppingcart_listview_settle);
		assertEquals(3, rows(list));
		// A description with quotes comes back whole.
		assertTrue(visibleTexts(list).containsAll(asList("中国电信手机话费充值", "每日坚果礼盒750克", NUTS[4], "广州供电局电费缴纳", "256.00")));
		// Row 1 is TOP_UP, 2 is NUTS and 3 is BILL. Selecting NUTS gives 256.00, and adding BILL
		// gives 256.00 + 205.35 = 461.35.
		tapRow(list, 2);
		assertEquals("¥256.00", text(main, R.id.shoppingcart_settle_accounts_bar_total_price_show));
		assertEquals("结算(1)", text(main, R.id.shoppingcart_settle_accounts_bar_pay));
		tapRow(list, 3);
		assertEquals("¥461.35", text(main, R.id.shoppingcart_settle_accounts_bar_total_price_show));
		assertEquals("结算(2)", text(main, R.id.shoppingcart_settle_accounts_bar_pay));
		tapRow(list, 2);
		assertEquals("结算(1)", text(main, R.id.shoppingcart_settle_accounts_bar_pay));

		CheckBox all = (CheckBox) main.findViewById(R.id.shoppingcart_settle_accounts_bar_select_all);
		// Select-all takes every row: 30.00 + 256.00 + 205.35 = 491.35. A second click clears them
		// all to 0.00.
		all.performClick();
		assertEquals("¥491.35", text(main, R.id.shoppingcart_settle_accounts_bar_total_price_show));
		assertEquals("结算(3)", text(main, R.id.shoppingcart_settle_accounts_bar_pay));
		all.performClick();
		assertEquals("¥0.00", text(main, R.id.shoppingcart_settle_accounts_bar_total_price_show));
		// With nothing selected, paying only shows a toast and starts no screen.
		main.findViewById(R.id.shoppingcart_settle_accounts_bar_pay).performClick();
		assertEquals("请先选择商品", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void theEditedCartDeletesTheSelectedGoods() {
		MainActivity main = StartTest.launchToMain();
		signInWithCart(main, "shop_edit", TOP_UP, NUTS, BILL);
		showCart(main.findViewById(R.id.main_radiogroup_radiobutton_shopping_cart));
		// The action bar's text switches to the edit fragment and then reads 完成. Pressing it again
		// returns to the settle fragment.
		showCart(main.findViewById(R.id.main_actionbar_textview_action));
		assertTrue(StartTest.shownFragment(main) instanceof ShoppingCartModifyFragment);
		assertEquals("完成", text(main, R.id.main_actionbar_textview_action));
		ListView list = cartList(main, R.id.shoppingcart_listview_modify);
		// Rows 1 and 3 are TOP_UP and BILL, so deleting both leaves NUTS as the only row.
		tapRow(list, 1);
		tapRow(list, 3);
		main.findViewById(R.id.shoppingcart_selected_modify_bar_delete).performClick();
		assertEquals("确定要删除这2件商品吗？", dialogText(R.id.dialog_tv_title));
		dialogView(R.id.dialog_bt_yes).performClick();
		waitCart(1);
		assertEquals(1, rows(list));
		assertTrue(visibleTexts(list).contains("每日坚果礼盒750克"));

		showCart(main.findViewById(R.id.main_actionbar_textview_action));
		assertTrue(StartTest.shownFragment(main) instanceof ShoppingCartSettleFragment);
		assertEquals(1, rows(cartList(main, R.id.shoppingcart_listview_settle)));
	}

	/** Adds a consignee address through the address manager, as the address screen does. */
	private void addAddress(String account, String name) throws Exception {
		List<NameValuePair> form = new ArrayList<NameValuePair>();
		form.add(new BasicNameValuePair("member_id", account));
		form.add(new BasicNameValuePair("receive_name", name));
		form.add(new BasicNameValuePair("detail_address", "广东省 广州市-天河路1号"));
		form.add(new BasicNameValuePair("platformflg", "1"));
		form.add(new BasicNameValuePair("tel", "13800138000"));
		// The form is sent URL-encoded in UTF-8, so the Chinese name and address keep their
		// characters.
		UrlEncodedFormEntity entity = new UrlEncodedFormEntity(form, "utf-8");
		// The address is added first, then the list is refreshed. Each step waits for its own
		// broadcast so the new address is listed before check-out.
		request("addConAddSuccess", () -> app.getConsigneeInformationManager().addConsigneeAddress(entity));
		request("refreshConAddSuccess", () -> app.getConsigneeInformationManager().refreshConsigneeAddress());
	}

	@Test
	public void checkOutMakesTheOrderAndTakesItsGoodsOutOfTheCart() throws Exception {
		MainActivity main = StartTest.launchToMain();
		signInWithCart(main, "shop_pay", TOP_UP, NUTS, BILL);
		addAddress("shop_pay", "王五");
		showCart(main.findViewById(R.id.main_radiogroup_radiobutton_shopping_cart));
		ListView list = cartList(main, R.id.shoppingcart_listview_settle);
		// TOP_UP and NUTS are selected: 30.00 + 256.00 = 286.00 for two goods.
		tapRow(list, 1);
		tapRow(list, 2);
		main.findViewById(R.id.shoppingcart_settle_accounts_bar_pay).performClick();
		SubLabelActivity toPay = follow(main);
		StartTest.idle(1);
		assertTrue(toPay.findViewById(R.id.makesure_order_details_select_address_show).isShown());
		assertTrue(texts(toPay).containsAll(asList("确认订单", "王五", "13800138000", "¥286.00")));
		assertTrue(text(toPay, R.id.makesure_order_details_title_text).endsWith("2件商品"));
		assertEquals(2, ((ViewGroup) toPay.findViewById(R.id.makesure_order_details_title_pic)).getChildCount());

		toPay.findViewById(R.id.makesure_order_topay).performClick();
		waitFor("unpaid orders", () -> texts(toPay).containsAll(asList("待付款订单", "中国电信手机话费充值、每日坚果礼盒750克 x2")));
		assertTrue(texts(toPay).contains("¥286.00"));
		// Only the ordered rows leave the cart, so BILL at 205.35 remains.
		waitCart(1);
		assertEquals("205.35", cartPrice(0));
	}

	private int broadcasts(String action) {
		int n = 0;
		for (Intent sent : shadowOf(app).getBroadcastIntents()) {
			n += action.equals(sent.getAction()) ? 1 : 0;
		}
		return n;
	}

	/** Runs a manager's request and waits for the broadcast that reports it. */
	private void request(String action, Runnable request) {
		// Counting first means a broadcast left over from an earlier call of the same action
		// cannot end the wait.
		int before = broadcasts(action);
		request.run();
		waitFor(action, () -> broadcasts(action) > before);
	}

	/** Reports the order paid, as the payment screen does after a payment. */
	private void paid(String orderId) {
		RequestParams params = new RequestParams();
		params.add("orderId", orderId);
		// Status code 1 is the code the payment screen sends for a paid order.
		params.add("statusCode", "1");
		params.add("platformflg", "1");
		request("setOrderPaymentSuccess", () -> app.getOrderManager().setOrderPaymentType(params));
	}

	/** One order for each of the three goods, newest (the bill) first; the top-up is paid. */
	private List<OrderShowEntity> threeOrders(MainActivity main, String account) throws Exception {
		signInWithCart(main, account, TOP_UP, NUTS, BILL);
		addAddress(account, "赵六");
		for (int row = 0; row < 3; row++) {
			// Clearing all selections and then selecting one row makes each order hold exactly one
			// goods. Rows 0 to 2 are TOP_UP, NUTS and BILL, in the order they were added.
			app.getShoppingCartManager().deSelectAllShoppingCartGood();
			app.getShoppingCartManager().resetGoodSelectedState(row);
			request("makesureOrderSuccess", () -> app.getOrderManager().makeSureOder());
		}
		request("orderListRefreshSuccess", () -> app.getOrderManager().refreshOrderList());
		// The list is copied so later refreshes inside the manager do not change what the test
		// reads.
		List<OrderShowEntity> orders = new ArrayList<OrderShowEntity>(app.getOrderManager().getOrderList());
		// Newest comes first, so index 2 is the first order made, the top-up.
		paid(orders.get(2).getORDER_ID());
		return orders;
	}

	/** The orders of the shown list as "id state". */
	private static List<String> listed(Activity screen) {
		List<String> listed = new ArrayList<String>();
		ListView list = firstView(screen.getWindow().getDecorView(), ListView.class);
		// No list on the screen yields an empty result, which lets waitFor keep polling.
		for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
			OrderShowEntity order = (OrderShowEntity) list.getAdapter().getItem(i);
			listed.add(order.getORDER_ID() + " " + order.getTRAD_STATUS());
		}
		return listed;
	}

	@Test
	public void ordersShowTheirDetailAndAnUnpaidOneIsCancelled() throws Exception {
		MainActivity main = StartTest.launchToMain();
		List<OrderShowEntity> orders = threeOrders(main, "shop_orders");
		String bill = orders.get(0).getORDER_ID(), nuts = orders.get(1).getORDER_ID(), topUp = orders.get(2).getORDER_ID();
		main.findViewById(R.id.ss_to_search_order).performClick();
		SubLabelActivity screen = follow(main);
		waitFor("orders", () -> listed(screen).size() == 3);
		assertEquals(asList(bill + " 待付款", nuts + " 待付款", topUp + " 待发货"), listed(screen));
		assertTrue(texts(screen).containsAll(asList("我的订单", "广州供电局电费缴纳", "¥205.35", "每日坚果礼盒750克 x2")));

		ListView list = firstView(screen.getWindow().getDecorView(), ListView.class);
		// Child 1 is the second row, the nuts order, going by the order checked just above.
		list.getChildAt(1).findViewById(R.id.order_item_payed_datail).performClick();
		waitFor("order detail", () -> texts(screen).contains("取消订单"));
		assertTrue(texts(screen).containsAll(asList(nuts, "待付款", "每日坚果礼盒750克 x2", "鲜享食品专营店", "赵六", "¥256.00")));

		// Cancelling the unpaid nuts order removes it from the list, and the other two keep their
		// states.
		screen.findViewById(R.id.order_item_cancel_order).performClick();
		waitFor("orders after cancelling", () -> listed(screen).size() == 2);
		assertEquals(asList(bill + " 待付款", topUp + " 待发货"), listed(screen));
	}

	@Test
	public void logisticsListThePaidOrders() throws Exception {
		MainActivity main = StartTest.launchToMain();
		List<OrderShowEntity> orders = threeOrders(main, "shop_logistics");
		// With the bill paid as well, logistics lists the bill and the top-up, but not the unpaid
		// nuts order.
		paid(orders.get(0).getORDER_ID());
		main.findViewById(R.id.ss_to_logistics).performClick();
		SubLabelActivity screen = follow(main);
		waitFor("logistics", () -> texts(screen).contains(orders.get(2).getORDER_ID()));
		assertTrue(texts(screen).containsAll(asList("物流查询", orders.get(0).getORDER_ID(), "暂无物流公司信息")));
		assertFalse(texts(screen).contains(orders.get(1).getORDER_ID()));
	}
}
