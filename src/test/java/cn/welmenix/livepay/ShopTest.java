package cn.welmenix.livepay;

import static cn.welmenix.livepay.LivePayTestSupport.follow;
import static cn.welmenix.livepay.LivePayTestSupport.visibleTexts;
import static cn.welmenix.livepay.LivePayTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.welmenix.livepay.core.LivePayApplication;
import cn.welmenix.livepay.view.GoodsPicDetailActivity;
import cn.welmenix.livepay.view.MainActivity;
import cn.welmenix.livepay.view.SubLabelActivity;
import cn.welmenix.livepay.view.TouchImageView;
import cn.welmenix.livepay.view.WelcomActivity;
import cn.welmenix.livepay.view.fragment.ShoppingCartSettleFragment;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The shop: goods details, the cart, check-out, orders and logistics, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

	private final LivePayApplication app = (LivePayApplication) RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		LivePayTestSupport.startServer();
		LivePayTestSupport.freshProcess();
	}

	/** Opens the goods' details from the main screen as a goods item does, and waits for them. */
	static ActivityController<SubLabelActivity> openGoods(MainActivity main, String goodsId) {
		Intent intent = new Intent(main, SubLabelActivity.class);
		intent.putExtra("key_label", main.getString(R.string.goods_details_label_text));
		intent.putExtra("key_label_fragment", "cn.welmenix.livepay.view.fragment.GoodsDetailsFragment");
		intent.putExtra("goodId", goodsId);
		main.startActivity(intent);
		ActivityController<SubLabelActivity> details = Robolectric.buildActivity(SubLabelActivity.class,
				shadowOf(main).getNextStartedActivity()).setup();
		waitFor("goods " + goodsId, () -> ((TextView) details.get().findViewById(R.id.goodsdetails_name_text)).length() > 0);
		return details;
	}

	/** Signs in through the dialog that the details' sign-in-gated "add to cart" opens. */
	static void signInFromDetails(SubLabelActivity details, String account) {
		details.findViewById(R.id.goodsdetails_in_shopping_cart_bar_in_shopping_cart).performClick();
		LivePayTestSupport.signInThroughDialog(account);
	}

	static List<String> texts(android.app.Activity activity) {
		return visibleTexts(activity.getWindow().getDecorView());
	}

	static void type(android.app.Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	static View dialogView(int id) {
		return ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView().findViewById(id);
	}

	static String dialogText(int id) {
		return ((TextView) dialogView(id)).getText().toString();
	}

	private void waitCartCount(int count) {
		waitFor("cart of " + count, () -> app.getShoppingCartManager().getShoppingCartGoodsAmount() == count);
		StartTest.idle(1);
	}

	@Test
	public void goodsDetailsShowTheInputBarOfTheGoodsKind() {
		MainActivity main = StartTest.launchToMain();

		ActivityController<SubLabelActivity> prepaid = openGoods(main, "2001");
		List<String> shown = texts(prepaid.get());
		assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("中国移动手机话费充值", "中国移动广东分公司", "30元", "100元")));
		assertTrue(prepaid.get().findViewById(R.id.goodsdetails_user_serialize_number_text).isShown());
		assertFalse(prepaid.get().findViewById(R.id.goodsdetails_user_serialize_number_search).isShown());
		assertFalse(prepaid.get().findViewById(R.id.good_details_amount).isShown());
		assertEquals(5, ((ViewPager) prepaid.get().findViewById(R.id.good_pic_viewpager)).getAdapter().getCount());
		prepaid.pause().stop().destroy();

		ActivityController<SubLabelActivity> postpaid = openGoods(main, "3001");
		assertTrue(texts(postpaid.get()).contains("广州自来水公司"));
		assertTrue(postpaid.get().findViewById(R.id.goodsdetails_user_serialize_number_search).isShown());
		assertFalse(postpaid.get().findViewById(R.id.goodsdetails_pay_selection).isShown());
		postpaid.pause().stop().destroy();

		SubLabelActivity physical = openGoods(main, "11001").get();
		assertFalse(physical.findViewById(R.id.goodsdetails_user_serialize_number).isShown());
		assertEquals("¥129.00", ((TextView) physical.findViewById(R.id.good_details_selling_price_text)).getText().toString());
		physical.findViewById(R.id.goods_amount_plus).performClick();
		physical.findViewById(R.id.goods_amount_plus).performClick();
		physical.findViewById(R.id.goods_amount_subtraction).performClick();
		assertEquals("2", ((TextView) physical.findViewById(R.id.goods_amount)).getText().toString());
		assertEquals("¥258.00", ((TextView) physical.findViewById(R.id.good_details_total_price_text)).getText().toString());
	}

	private static void tap(View view, float x, float y, long time) {
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	private static void swipeLeft(View view) {
		long t = SystemClock.uptimeMillis();
		float y = view.getHeight() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, view.getWidth() * 0.8f, y, 0));
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, view.getWidth() * (0.8f - 0.06f * i), y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, view.getWidth() * 0.2f, y, 0));
		StartTest.idle(1);
	}

	@Test
	public void tappingAPictureOpensItZoomableAndTurnable() {
		MainActivity main = StartTest.launchToMain();
		SubLabelActivity details = openGoods(main, "11002").get();
		ViewPager pager = (ViewPager) details.findViewById(R.id.good_pic_viewpager);
		pager.setCurrentItem(1);
		StartTest.idle(1);
		View second = null;
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (Integer.valueOf(1).equals(pager.getChildAt(i).getTag())) {
				second = pager.getChildAt(i);
			}
		}
		second.performClick();
		GoodsPicDetailActivity zoom = follow(details);
		ViewPager zoomPager = LivePayTestSupport.firstView(zoom.getWindow().getDecorView(), ViewPager.class);
		assertEquals(5, zoomPager.getAdapter().getCount());
		assertEquals(1, zoomPager.getCurrentItem());

		// Zoomed in, a swipe moves the picture and leaves the page; zoomed out again, it turns it.
		TouchImageView shown = currentPicture(zoomPager);
		long t = SystemClock.uptimeMillis();
		tap(zoomPager, 160, 200, t);
		tap(zoomPager, 160, 200, t + 150);
		assertEquals(2f, shown.getCurrentScale(), 0.01f);
		swipeLeft(zoomPager);
		assertEquals(1, zoomPager.getCurrentItem());
		t = SystemClock.uptimeMillis() + 1000;
		tap(zoomPager, 160, 200, t);
		tap(zoomPager, 160, 200, t + 150);
		assertEquals(1f, shown.getCurrentScale(), 0.01f);
		swipeLeft(zoomPager);
		assertEquals(2, zoomPager.getCurrentItem());
	}

	private static TouchImageView currentPicture(ViewPager pager) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
				return (TouchImageView) pager.getChildAt(i);
			}
		}
		throw new AssertionError("no page shown");
	}

	@Test
	public void aBillIsQueriedAndAddedFromTheDialog() {
		MainActivity main = StartTest.launchToMain();
		SubLabelActivity details = openGoods(main, "3001").get();
		signInFromDetails(details, "shop_bill");
		View query = details.findViewById(R.id.goodsdetails_user_serialize_number_search);

		// An unknown account gives the retry dialog; retrying with the account mended finds it.
		type(details, R.id.goodsdetails_user_serialize_number_text, "3001999999");
		query.performClick();
		waitFor("failed query", () -> "欠费查询失败".equals(dialogText(R.id.dialog_tv_title)));
		type(details, R.id.goodsdetails_user_serialize_number_text, "3001000001");
		dialogView(R.id.dialog_bt_yes).performClick();
		waitFor("owed amount", () -> "欠费查询结果".equals(dialogText(R.id.dialog_tv_title)));
		assertTrue(dialogText(R.id.dialog_tv_content), dialogText(R.id.dialog_tv_content).contains("欠费金额：86.50，优惠：2.00，滞纳金：0.00"));
		assertTrue(dialogText(R.id.dialog_tv_content).contains("张伟"));
		dialogView(R.id.dialog_bt_yes).performClick();
		waitCartCount(1);

		// An overdue bill: the fee is added instead.
		type(details, R.id.goodsdetails_user_serialize_number_text, "3001000002");
		query.performClick();
		waitFor("second owed amount", () -> dialogText(R.id.dialog_tv_content).contains("3001000002"));
		dialogView(R.id.dialog_bt_yes).performClick();
		waitCartCount(2);
		assertEquals("84.50", app.getShoppingCartManager().getShoppingCartGoods().get(0).getGood_selling_price());
		assertEquals("139.44", app.getShoppingCartManager().getShoppingCartGoods().get(1).getGood_selling_price());
		assertEquals("2", ((TextView) details.findViewById(R.id.goodsdetails_in_shopping_cart_bar_to_shopping_cart_amount)).getText().toString());
	}

	@Test
	public void goodsAreAddedToTheCartAndTheCartIconOpensIt() {
		RuntimeEnvironment.getApplication().getSharedPreferences(LivePayApplication.LIVEPAY_PREFERENCE_FILE_NAME, 0)
				.edit().putInt(WelcomActivity.APP_LAUNCH_COUNT, 1).commit();
		WelcomActivity splash = StartTest.launch();
		StartTest.idle(2);
		ActivityController<MainActivity> mainScreen = Robolectric.buildActivity(MainActivity.class,
				shadowOf(splash).getNextStartedActivity()).setup();
		MainActivity main = mainScreen.get();
		ActivityController<SubLabelActivity> prepaidScreen = openGoods(main, "2002");
		SubLabelActivity prepaid = prepaidScreen.get();
		signInFromDetails(prepaid, "shop_add");
		View add = prepaid.findViewById(R.id.goodsdetails_in_shopping_cart_bar_in_shopping_cart);
		add.performClick();
		assertEquals("请输入用户编号", ShadowToast.getTextOfLatestToast());
		type(prepaid, R.id.goodsdetails_user_serialize_number_text, "13800000000");
		add.performClick();
		assertEquals("请选择或输入充值金额", ShadowToast.getTextOfLatestToast());
		prepaid.findViewById(R.id.goodsdetails_pay_selection_fifty).performClick();
		add.performClick();
		waitCartCount(1);
		assertEquals("1", ((TextView) prepaid.findViewById(R.id.goodsdetails_in_shopping_cart_bar_to_shopping_cart_amount)).getText().toString());

		prepaidScreen.pause().stop().destroy();
		ActivityController<SubLabelActivity> physical = openGoods(main, "21001");
		physical.get().findViewById(R.id.goods_amount_plus).performClick();
		physical.get().findViewById(R.id.goodsdetails_in_shopping_cart_bar_in_shopping_cart).performClick();
		waitCartCount(2);
		assertEquals("2", ((TextView) physical.get().findViewById(R.id.goodsdetails_in_shopping_cart_bar_to_shopping_cart_amount)).getText().toString());
		assertEquals("50.00", app.getShoppingCartManager().getShoppingCartGoods().get(0).getGood_selling_price());
		assertEquals("256.00", app.getShoppingCartManager().getShoppingCartGoods().get(1).getGood_selling_price());

		// The main screen, stopped under the details, is brought back by the cart icon.
		mainScreen.pause().stop();
		physical.get().findViewById(R.id.goodsdetails_in_shopping_cart_bar_to_shopping_cart).performClick();
		Intent toCart = shadowOf(physical.get()).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), toCart.getComponent().getClassName());
		assertTrue((toCart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		mainScreen.newIntent(toCart).restart().resume();
		StartTest.idle(1);
		assertTrue(StartTest.shownFragment(main) instanceof ShoppingCartSettleFragment);
	}
}
