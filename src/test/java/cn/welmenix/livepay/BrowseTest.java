/*
 * Drives the browsing screens in Robolectric, starting from the main activity that StartTest
 * launches. Each test waits with waitFor for the asynchronous HTTP replies, then asserts on the
 * texts, views, shown fragments and started intents. Taps and drags are sent as raw MotionEvents,
 * so the custom strips and pull-to-refresh views see real gestures. networkOn cuts or restores the
 * network of the app's shared HTTP client through its private static field, and tearDown always
 * restores it. aRecycledRowKeepsItsPicture checks, for the strip, the grid and the list alike,
 * that a late image load does not overwrite a row that has been reused.
 */
package cn.welmenix.livepay;

import static cn.welmenix.livepay.LivePayTestSupport.follow;
import static cn.welmenix.livepay.LivePayTestSupport.texts;
import static cn.welmenix.livepay.LivePayTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.welmenix.livepay.network.LivepayRestClient;
import cn.welmenix.livepay.show.model.GoodSketchShowEntity;
import cn.welmenix.livepay.show.model.HorizontalShowEntity;
import cn.welmenix.livepay.view.HorizontalListView;
import cn.welmenix.livepay.view.MainActivity;
import cn.welmenix.livepay.view.SubLabelActivity;
import cn.welmenix.livepay.view.SubSearchActivity;
import cn.welmenix.livepay.view.fragment.HomePageFragment;
import cn.welmenix.livepay.view.fragment.HomepageMoreFragment;
import cn.welmenix.livepay.view.fragment.KeywordSearchFragment;
import cn.welmenix.livepay.view.fragment.MineFragment;
import cn.welmenix.livepay.view.fragment.SpecialOfferGoodsFragment;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.AsyncHttpClient;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import org.apache.http.conn.params.ConnRoutePNames;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Browsing from the home and category tabs: the home page, the special-offer grid, the
 * categories, a category's goods with its drop-downs, and the keyword search.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

	/**
	 * Shared setup and cleanup from LivePayTestSupport runs around each test.
	 */
	@Rule
	public final TestRule around = LivePayTestSupport.aroundEachTest();

	@After
	public void tearDown() throws Exception {
		// The client is static and shared by every test, so a test that switched the network off
		// must not leave it that way, even when it fails midway.
		networkOn(true);
	}

	@Test
	public void homePageShowsItsBannerStripsAndOffersAndOpensThem() throws Exception {
		MainActivity main = StartTest.launchToMain();
		// The three texts come from three separate replies (shortcuts, recommended goods and
		// offers), so all three lists must have arrived.
		waitFor("the home page's lists", () -> texts(main).containsAll(Arrays.asList("手机充值", "不粘炒锅32厘米", "中国电信手机话费充值")));

		// The three ads between copies of the last and the first, each with its picture.
		ViewPager ad = (ViewPager) main.findViewById(R.id.ad_viewpager);
		assertEquals(5, ad.getAdapter().getCount());
		// Index 1 is the first real ad, just after the copy of the last one.
		assertEquals(1, ad.getCurrentItem());
		// Each page's ImageView stays empty until its picture loads, so the wait ends only when
		// every page child has a drawable.
		waitFor("the ad pictures", () -> {
			for (int i = 0; i < ad.getChildCount(); i++) {
				if (((ImageView) ad.getChildAt(i)).getDrawable() == null) {
					return false;
				}
			}
			return true;
		});

		// The shortcut categories, each with its category icon; one opens its goods.
		HorizontalListView shortcuts = (HorizontalListView) main.findViewById(R.id.homepage_shortcut_trade_content);
		assertEquals(6, shortcuts.getChildCount());
		TextView first = (TextView) shortcuts.getChildAt(0);
		assertEquals("手机充值", first.getText().toString());
		// Index 1 of the compound drawables is the top one, where each shortcut draws its icon
		// above its text.
		assertEquals(R.drawable.shortcut_trade_category_2, shadowOf(first.getCompoundDrawables()[1]).getCreatedFromResId());
		assertEquals(R.drawable.shortcut_trade_category_7,
				shadowOf(((TextView) shortcuts.getChildAt(5)).getCompoundDrawables()[1]).getCreatedFromResId());
		// The second shortcut's category id, "3", is passed to the search screen as its URL extra.
		tap(shortcuts.getChildAt(1));
		Intent search = shadowOf(main).getNextStartedActivity();
		assertEquals(SubSearchActivity.class.getName(), search.getComponent().getClassName());
		assertEquals("3", search.getStringExtra(SubSearchActivity.KEY_SEARCH_FRAGMENT_URL));

		// The recommended strip is wider than the screen: its last item, dragged into view, opens.
		HorizontalListView recommended = (HorizontalListView) main.findViewById(R.id.recommended_goods_content);
		assertEquals(7, recommended.getChildCount());
		// The drag starts near the right edge and moves left. It goes further than the strip can
		// scroll, so the offset stops at its maximum.
		drag(recommended, -300, 0);
		StartTest.idle(1);
		View last = recommended.getChildAt(6);
		// At the maximum offset, the last item's right edge lies exactly on the strip's right
		// edge.
		assertEquals(recommended.getWidth(), last.getRight());
		aRecycledRowKeepsItsPicture(recommended.getAdapter(), recommended, item -> ((HorizontalShowEntity) item).getPicPath(),
				row -> ((TextView) row).getCompoundDrawables()[1]);
		tap(last);
		// Tapping a recommended item starts the goods details with that item's id.
		assertEquals("31001", shadowOf(main).getNextStartedActivity().getStringExtra("goodId"));

		main.findViewById(R.id.special_offers_good2).performClick();
		SubLabelActivity details = follow(main);
		waitFor("the offer's details", () -> texts(details).contains("中国电信手机话费充值"));

		// Pulling down asks for all three lists again; the indicator closes when they are back.
		PullToRefreshScrollView home = (PullToRefreshScrollView) StartTest.shownFragment(main).getView();
		// The drag starts near the top and pulls 600px down, which starts a refresh of the home
		// page.
		drag(home, 0, 600);
		assertTrue(home.isRefreshing());
		waitFor("the reloaded lists", () -> !home.isRefreshing());

		// The shortcut buttons: more, orders (after signing in), the member centre.
		main.findViewById(R.id.ss_to_more).performClick();
		assertEquals(HomepageMoreFragment.class.getName(),
				shadowOf(main).getNextStartedActivity().getStringExtra("key_label_fragment"));
		main.findViewById(R.id.ss_to_search_order).performClick();
		// Orders need a signed-in user, so the button shows a dialog instead of starting anything.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		assertNull(shadowOf(main).getNextStartedActivity());
		main.findViewById(R.id.ss_to_center).performClick();
		StartTest.idle(1);
		// The member centre is a fragment of the main screen, not a new activity, and it shows
		// after one idle.
		assertTrue(StartTest.shownFragment(main) instanceof MineFragment);
	}

	@Test
	public void pullingUpOpensTheSpecialOffersWhoseNetworkOffTipRetries() throws Exception {
		MainActivity main = StartTest.launchToMain();
		waitFor("the home page's offers", () -> texts(main).contains("中国电信手机话费充值"));
		PullToRefreshScrollView home = (PullToRefreshScrollView) StartTest.shownFragment(main).getView();
		// The first swipe scrolls to the bottom, the second pulls up there.
		drag(home, 0, -600);
		// The network is cut only after the first swipe, so the page is at the bottom and the
		// special offers load must fail.
		networkOn(false);
		drag(home, 0, -600);
		StartTest.idle(1);
		assertTrue(StartTest.shownFragment(main) instanceof SpecialOfferGoodsFragment);
		waitFor("the network-off tip", () -> texts(main).contains(main.getString(R.string.network_off_tips_text)));

		networkOn(true);
		// The retry button asks again now that the network is back.
		main.findViewById(R.id.network_off_tips_request_again_btn).performClick();
		PullToRefreshGridView grid = (PullToRefreshGridView) main.findViewById(R.id.pull_refresh_grid);
		// The grid has exactly 10 offers once the reply is in.
		waitFor("the offers", () -> grid.getRefreshableView().getAdapter().getCount() == 10);
		assertFalse(texts(main).contains(main.getString(R.string.network_off_tips_text)));
		// Prices are shown with a ¥ sign and two decimals.
		assertTrue(texts(main).containsAll(Arrays.asList("三合一快充数据线", "¥29.90", "¥39.90")));
		aRecycledRowKeepsItsPicture(grid.getRefreshableView().getAdapter(), grid.getRefreshableView(),
				item -> ((GoodSketchShowEntity) item).getPicPath(),
				cell -> ((ImageView) cell.findViewById(R.id.special_offers_object_picture)).getDrawable());

		// Pulling the grid down returns to the home page fragment.
		drag(grid, 0, 600);
		StartTest.idle(1);
		assertTrue(StartTest.shownFragment(main) instanceof HomePageFragment);
	}

	@Test
	public void categoriesShowTheSubCategoriesOfTheOneChosen() {
		MainActivity main = StartTest.launchToMain();
		main.findViewById(R.id.main_radiogroup_radiobutton_classification).performClick();
		StartTest.idle(1);
		ListView broad = (ListView) main.findViewById(R.id.broad_categories_listView);
		ListView sub = (ListView) main.findViewById(R.id.subclassification_listview);
		waitFor("the categories", () -> sub.getAdapter().getCount() == 6);
		// Four broad categories. The six sub-categories are those of the first one, which is
		// chosen on arrival.
		assertEquals(4, broad.getAdapter().getCount());
		assertTrue(texts(main).containsAll(Arrays.asList("生活缴费", "数码电子", "食品生鲜", "家居日用", "手机充值", "宽带续费")));

		// Position 2 is the third broad category. The sub list is reloaded for it, and the title
		// follows.
		shadowOf(broad).performItemClick(2);
		waitFor("the sub-categories of 食品生鲜", () -> texts(main).contains("休闲零食"));
		assertEquals(2, sub.getAdapter().getCount());
		assertEquals("食品生鲜", ((TextView) main.findViewById(R.id.subclassification_title)).getText().toString());
		// The previous sub-categories are replaced, not appended.
		assertFalse(texts(main).contains("手机充值"));

		shadowOf(sub).performItemClick(1);
		Intent search = shadowOf(main).getNextStartedActivity();
		assertEquals(SubSearchActivity.class.getName(), search.getComponent().getClassName());
		// The second sub-category of 食品生鲜 opens the search with its id, "22".
		assertEquals("22", search.getStringExtra(SubSearchActivity.KEY_SEARCH_FRAGMENT_URL));
	}

	@Test
	public void aCategorysGoodsAreFilteredByTheAreaAndMerchantDropDowns() throws Exception {
		MainActivity main = StartTest.launchToMain();
		main.findViewById(R.id.main_radiogroup_radiobutton_classification).performClick();
		StartTest.idle(1);
		ListView sub = (ListView) main.findViewById(R.id.subclassification_listview);
		waitFor("the categories", () -> sub.getAdapter().getCount() == 6);
		// Position 0 is 手机充值, the first sub-category of the first broad category.
		shadowOf(sub).performItemClick(0);
		SubSearchActivity search = follow(main);
		ListView goods = (ListView) search.findViewById(R.id.search_list_listview);
		waitFor("the goods of 手机充值", () -> goods.getAdapter().getCount() == 3);
		assertTrue(texts(search).containsAll(Arrays.asList("中国移动手机话费充值", "中国联通手机话费充值", "中国电信手机话费充值")));
		aRecycledRowKeepsItsPicture(goods.getAdapter(), goods, item -> ((GoodSketchShowEntity) item).getPicPath(),
				row -> ((ImageView) row.findViewById(R.id.search_list_item_imageView)).getDrawable());

		choose(search, R.id.search_list_area, "广州市");
		assertEquals(Arrays.asList("中国移动手机话费充值", "中国电信手机话费充值"), goodsTitles(goods));
		// The button's text becomes the chosen area.
		assertEquals("广州市", ((TextView) search.findViewById(R.id.search_list_area)).getText().toString());

		choose(search, R.id.search_list_merchant, "中国电信广东分公司");
		// The area and merchant filters apply together: 广州市 and 电信 leave one item.
		assertEquals(Arrays.asList("中国电信手机话费充值"), goodsTitles(goods));

		// 联通 sells only in 深圳: nothing is left, and the empty view says so.
		choose(search, R.id.search_list_merchant, "中国联通广东分公司");
		assertEquals(0, goods.getAdapter().getCount());
		// An empty result shows the no-goods view instead of an empty list.
		assertTrue(texts(search).contains(search.getString(R.string.noGoods_to_show_view)));

		choose(search, R.id.search_list_area, "地域选择");
		// Choosing the drop-down's title item lifts the area filter, while the merchant filter
		// stays on 联通.
		assertEquals(Arrays.asList("中国联通手机话费充值"), goodsTitles(goods));

		// Another category's goods, after leaving this screen, are listed with both filters off.
		search.onBackPressed();
		// Back from the search returns to the categories, whose sub list is still shown, and the
		// second sub-category opens a new search screen.
		shadowOf(sub).performItemClick(1);
		SubSearchActivity water = follow(main);
		ListView waterGoods = (ListView) water.findViewById(R.id.search_list_listview);
		waitFor("the goods of 水费", () -> waterGoods.getAdapter().getCount() > 0);
		// Both cities' goods are listed, so neither filter carried over from the previous search
		// screen.
		assertEquals(Arrays.asList("广州市自来水费缴纳", "深圳市自来水费缴纳"), goodsTitles(waterGoods));
	}

	@Test
	public void theSearchBarListsTheGoodsWhoseTitlesMatchTheWord() {
		MainActivity main = StartTest.launchToMain();
		main.findViewById(R.id.main_actionbar_search_relativelayout).performClick();
		SubSearchActivity search = follow(main);
		StartTest.idle(1);
		assertTrue(search.getSupportFragmentManager().findFragmentById(R.id.search_main_show) instanceof KeywordSearchFragment);

		search.findViewById(R.id.search_actionbar_search_action).performClick();
		// An empty word only shows the hint as a toast, and the initial fragment stays.
		assertEquals(search.getString(R.string.actionbar_search_hint), ShadowToast.getTextOfLatestToast());
		assertTrue(search.getSupportFragmentManager().findFragmentById(R.id.search_main_show) instanceof KeywordSearchFragment);

		((EditText) search.findViewById(R.id.search_actionbar_search_edittext)).setText("充值");
		search.findViewById(R.id.search_actionbar_search_action).performClick();
		StartTest.idle(1);
		ListView goods = (ListView) search.findViewById(R.id.search_list_listview);
		waitFor("the goods found", () -> goods.getAdapter().getCount() > 0);
		// Only titles containing 充值 are listed, in the order the server returned them.
		assertEquals(Arrays.asList("中国移动手机话费充值", "中国联通手机话费充值", "中国电信手机话费充值"), goodsTitles(goods));
	}

	/** Opens the drop-down under the button and picks the item with the text. */
	private static void choose(Activity activity, int button, String item) {
		activity.findViewById(button).performClick();
		// PopMenu's window is the latest popup shown, and its content view is the menu's ListView.
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(menu.isShowing());
		ListView list = (ListView) menu.getContentView();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// The menu's adapter holds the texts themselves, so they compare with equals.
			if (item.equals(list.getAdapter().getItem(i))) {
				shadowOf(list).performItemClick(i);
				// PopMenu dismisses itself after reporting the selection.
				assertFalse(menu.isShowing());
				return;
			}
		}
		// Reached only when no row's text matches.
		throw new AssertionError("no " + item + " in the drop-down");
	}

	/**
	 * A row of the adapter shows item 1, then item 0 whose picture is not loaded yet, then item 1
	 * again, as a scrolled list reuses its rows: when item 0's picture arrives, the row keeps 1's.
	 */
	private static void aRecycledRowKeepsItsPicture(ListAdapter adapter, ViewGroup parent, Function<Object, String> picPath,
			Function<View, Drawable> picture) throws InterruptedException {
		MemoryCache cache = ImageLoader.getInstance().getMemoryCache();
		// Each picture's URL is the server's picture address with the item's picPath as goodsId.
		String first = LivepayRestClient.BASE_URL + "/picture?goodsId=" + picPath.apply(adapter.getItem(0));
		String second = LivepayRestClient.BASE_URL + "/picture?goodsId=" + picPath.apply(adapter.getItem(1));
		// One row view, created once and rebound, stands for a row that the list reuses.
		View row = adapter.getView(1, null, parent);
		// Bound again until item 1's picture is in memory and so shown at once.
		waitFor("the picture of item 1", () -> MemoryCacheUtils.findCachedBitmapsForImageUri(second, cache)
				.contains(shown(picture.apply(adapter.getView(1, row, parent)))));
		// The memory cache key is the URI followed by a size suffix. The loop takes the suffix
		// from the key that holds the shown bitmap, so item 0 can be looked up at the same size.
		Bitmap shown = shown(picture.apply(row));
		String size = null;
		for (String key : cache.keys()) {
			if (cache.get(key) == shown) {
				size = key.substring(second.length());
			}
		}
		String firstKey = first + size;
		// Item 0's picture is removed from memory, so binding it must start a load that finishes
		// later.
		MemoryCacheUtils.removeFromCache(first, cache);
		adapter.getView(0, row, parent);
		// Item 0 is bound, then item 1 again straight away. Item 1 comes from memory at once,
		// while item 0's load is still running for the same row.
		adapter.getView(1, row, parent);
		waitFor("the picture of item 0", () -> cache.get(firstKey) != null);
		// The wait and idle let the finished load post its display to the main thread before the
		// check.
		Thread.sleep(300);
		StartTest.idle(1);
		// The row must still show the very same bitmap as item 1's.
		assertSame(shown, shown(picture.apply(row)));
	}

	private static Bitmap shown(Drawable picture) {
		// A placeholder or a missing picture gives null, which matches no cached bitmap.
		return picture instanceof BitmapDrawable ? ((BitmapDrawable) picture).getBitmap() : null;
	}

	private static List<String> goodsTitles(ListView goods) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < goods.getAdapter().getCount(); i++) {
			titles.add(((GoodSketchShowEntity) goods.getAdapter().getItem(i)).getText());
		}
		return titles;
	}

	/**
	 * Takes the network away from the app's HTTP client (a proxy where nothing listens) or gives it
	 * back.
	 */
	private static void networkOn(boolean on) throws Exception {
		// The client sits in a private static field, so reflection is the only way to reach it.
		Field field = LivepayRestClient.class.getDeclaredField("client");
		field.setAccessible(true);
		AsyncHttpClient client = (AsyncHttpClient) field.get(null);
		if (on) {
			// Clears the proxy parameter that setProxy set, so requests connect directly again.
			client.getHttpClient().getParams().removeParameter(ConnRoutePNames.DEFAULT_PROXY);
		} else {
			// Port 1 on the server's own host makes every request fail to connect.
			client.setProxy(Uri.parse(LivepayRestClient.BASE_URL).getHost(), 1);
		}
	}

	/** A finger's drag over the view by (dx, dy), from near the edge it leaves, then let go. */
	private static void drag(View view, float dx, float dy) {
		// The drag starts 10px in from the edge it moves away from, or in the middle when it does
		// not move along that axis.
		float x = dx > 0 ? 10 : dx < 0 ? view.getWidth() - 10 : view.getWidth() / 2f;
		float y = dy > 0 ? 10 : dy < 0 ? view.getHeight() - 10 : view.getHeight() / 2f;
		// One move every 20px, 10ms apart. For example, -300 gives 15 moves of 20px each. A drag
		// shorter than 20px sends only the down and the up.
		int steps = (int) Math.max(Math.abs(dx), Math.abs(dy)) / 20;
		long time = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= steps; i++) {
			time += 10;
			view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE,
					x + dx * i / steps, y + dy * i / steps, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
	}

	/** A finger's tap on an item of the strip, as the strip receives it. */
	private static void tap(View item) {
		View strip = (View) item.getParent();
		// The item's left and top are in the strip's coordinates, which is where the strip's
		// detector looks for the child.
		float x = item.getLeft() + item.getWidth() / 2f;
		float y = item.getTop() + item.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		strip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		// The up comes 50ms after the down, quickly enough to count as a single tap.
		strip.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
	}
}
