/*
 * Drives the Mine tab and the pages it opens end to end under Robolectric, against the stub server
 * that the shared rule starts before each test. Most tests reach the tab through mineTab or
 * signedInMineTab, then open a page with openItem or follow, which build the activity the previous
 * one started. Seeding goes straight to the server through server(...), so the app sees that data
 * only when it next loads it. Replies come back on other threads, so checks poll through waitFor.
 * Toasts, dialogs and broadcasts are read from Robolectric's shadows, so a check is only
 * meaningful if the code cleared or reset them first.
 */
package cn.welmenix.livepay;

import static cn.welmenix.livepay.LivePayTestSupport.firstView;
import static cn.welmenix.livepay.LivePayTestSupport.follow;
import static cn.welmenix.livepay.LivePayTestSupport.server;
import static cn.welmenix.livepay.LivePayTestSupport.signInThroughDialog;
import static cn.welmenix.livepay.LivePayTestSupport.visibleTexts;
import static cn.welmenix.livepay.LivePayTestSupport.waitFor;
import static cn.welmenix.livepay.StartTest.idle;
import static cn.welmenix.livepay.StartTest.launchToMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.welmenix.livepay.core.LivePayApplication;
import cn.welmenix.livepay.core.NetworkStateBroadcastReciver;
import cn.welmenix.livepay.core.UserInfoManager;
import cn.welmenix.livepay.view.ChooseAddressAreaActivity;
import cn.welmenix.livepay.view.MainActivity;
import cn.welmenix.livepay.view.ProgressWebView;
import cn.welmenix.livepay.view.SubLabelActivity;
import cn.welmenix.livepay.view.fragment.AddressFragment;
import cn.welmenix.livepay.view.fragment.MineFragment;
import cn.welmenix.livepay.view.fragment.ToPayFragment;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.valnedex.AESOperator;

import java.security.Permission;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * The Mine tab's jobs: sign-in and sign-out, points, feedback, addresses, about and new version,
 * the More page with its web pages, and the network state flags.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    @Rule
    public final TestRule around = LivePayTestSupport.aroundEachTest();

    /**
     * The Robolectric application of the current test; setUp reads it again for every test,
     * because each test gets a new one.
     */
    private LivePayApplication application;

    @Before
    public void setUp() {
        application = (LivePayApplication) RuntimeEnvironment.getApplication();
    }

    /**
     * Gives the main activity with the Mine tab selected; the tab's views, such as the log-in
     * state and the items, are looked up on the main activity itself.
     */
    private MainActivity mineTab() {
        MainActivity main = launchToMain();
        main.findViewById(R.id.main_radiogroup_radiobutton_mine).performClick();
        idle(1);
        return main;
    }

    /** Signs in from the Mine tab and waits until the cart, addresses and orders have reloaded. */
    private MainActivity signedInMineTab(String account) {
        // Broadcasts are cleared before the sign-in so that reloads sent during launch cannot
        // satisfy the wait in reloaded; only reloads caused by this sign-in count.
        MainActivity main = mineTab();
        shadowOf(application).clearBroadcastIntents();
        main.findViewById(R.id.log_out_state_log_in).performClick();
        signInThroughDialog(account);
        waitFor("reloads", this::reloaded);
        return main;
    }

    /**
     * Reads the signed-in user's id from the user manager; the tests expect null when nobody is
     * signed in.
     */
    private String userId() {
        return application.getUserManager().isUserLogin().getUserId();
    }

    /**
     * True once all three refresh actions have been broadcast since the last clear, in any order;
     * repeats of an action do no harm, because containsAll only needs each action once.
     */
    private boolean reloaded() {
        return shadowOf(application).getBroadcastIntents().stream().map(Intent::getAction).collect(Collectors.toList())
                .containsAll(Arrays.asList("shoppingCartListRefreshSuccess", "refreshConAddSuccess", "orderListRefreshSuccess"));
    }

    /** Opens a Mine item that leads to a SubLabelActivity. */
    private SubLabelActivity openItem(MainActivity main, int item) {
        // follow builds the activity that the click started, so the click must start exactly the
        // page that the caller expects.
        main.findViewById(item).performClick();
        SubLabelActivity sub = follow(main);
        idle(1);
        return sub;
    }

    /** Clicks the entry of a list dialog (the "more" action's) that shows the text. */
    private void clickListEntry(ListView list, String text) {
        // Matches items by equals against the adapter's items, so the adapter must hold plain
        // strings; the first match is clicked, with its position also used as the row id.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        // Reached only when no item equals the text, such as an entry that is missing for the
        // current sign-in state.
        fail("no entry " + text);
    }

    private ListView moreActionList(MainActivity main) {
        // The action-bar action opens a list dialog; the latest shown AlertDialog is taken to be
        // that one.
        main.findViewById(R.id.main_actionbar_textview_action).performClick();
        return (ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.list);
    }

    private static void seedAddress(String member, String name, String tel, String detail) throws Exception {
        // Adds the address directly on the server for the member; the address page shows it only
        // after the app next loads the list.
        server("/ConsigneeAddressConnector!addAddress.htm", "member_id", member, "receive_name", name,
                "detail_address", detail, "tel", tel, "platformflg", "1");
    }

    private static ListView addressList(Activity sub) {
        // Looked up anew on each call, because the list belongs to the fragment that is currently
        // shown and can be replaced.
        return (ListView) sub.findViewById(R.id.consignee_address_show_listview);
    }

    /** Waits until the address page shows the rows, and gives their texts. */
    private static List<String> addressRows(final SubLabelActivity sub, final int count) {
        // Also waits for the address fragment itself, so a count of 0 only passes once the empty
        // list is really on screen, and not while another page is still showing.
        waitFor(count + " address rows", () -> sub.getSupportFragmentManager().findFragmentById(R.id.label_main_show) instanceof AddressFragment
                && addressList(sub) != null && addressList(sub).getChildCount() == count);
        // Each row gives three texts: name, phone, and area with detail. Two rows therefore give
        // six strings.
        return visibleTexts(addressList(sub));
    }

    private static void longPress(ListView list, int position) {
        // The press lands at the centre of the row: for a row at top 100 that is 50 high, y = 125.
        View row = list.getChildAt(position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // Down and up share the down time and the point, so the list sees them as one gesture on
        // one row; the looper runs in between so the press can be handled before the release.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        idle(1);
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idle(1);
    }

    /** Fills in the add-address page, picks the area in ChooseAddressAreaActivity and confirms. */
    private static void addAddress(SubLabelActivity sub, String name, String tel, int area, String detail) {
        // Opens the add-address form in the same SubLabelActivity.
        sub.findViewById(R.id.add_new_consignee_address).performClick();
        idle(1);
        ((EditText) sub.findViewById(R.id.address_add_contact)).setText(name);
        ((EditText) sub.findViewById(R.id.address_add_phone)).setText(tel);
        ((EditText) sub.findViewById(R.id.address_add_details)).setText(detail);
        // The area is chosen in a separate activity that is started for a result, so the test
        // plays the system's part: it builds that activity, clicks an area and hands its result
        // back.
        sub.findViewById(R.id.address_add_area).performClick();
        ShadowActivity.IntentForResult request = shadowOf(sub).getNextStartedActivityForResult();
        ChooseAddressAreaActivity chooser = Robolectric.buildActivity(ChooseAddressAreaActivity.class, request.intent).setup().get();
        ListView areas = firstView(chooser.getWindow().getDecorView(), ListView.class);
        // The area index is a position in the chooser's list; the tests expect 1, 4 and 5 to lead
        // to the areas that their rows later show.
        shadowOf(areas).performItemClick(area);
        // Picking an area ends the chooser; its result code and intent are only final once it is
        // finishing.
        assertTrue(chooser.isFinishing());
        shadowOf(sub).receiveResult(request.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        // Clears earlier toasts, so that the success toast of a previous add cannot satisfy the
        // wait below at once.
        ShadowToast.reset();
        sub.findViewById(R.id.address_add_btn).performClick();
        waitFor("address added", () -> sub.getString(R.string.add_address_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void signInFromMineAndFromAGatedItemCancelLeavesSignedOut() {
        // This test does not sign in beforehand, so the points item is still gated.
        MainActivity main = mineTab();
        // A sign-in-gated item opens the dialog instead of its page; cancel leaves the user out.
        main.findViewById(R.id.my_points).performClick();
        // Cancelling the sign-in dialog must neither open the points page nor sign anyone in.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(1);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertNull(userId());
        assertTrue(main.findViewById(R.id.log_out_state).isShown());
        // The screens hear of the failed sign-in.
        assertTrue(shadowOf(application).getBroadcastIntents().stream()
                .anyMatch(intent -> UserInfoManager.BROAD_USER_LOGIN_FAILED.equals(intent.getAction())));

        // Clears the failure broadcast checked above, so the final wait only counts reloads caused
        // by this sign-in.
        shadowOf(application).clearBroadcastIntents();
        main.findViewById(R.id.log_out_state_log_in).performClick();
        signInThroughDialog("mine_in");
        assertFalse(main.findViewById(R.id.log_out_state).isShown());
        assertEquals("mine_in", ((TextView) main.findViewById(R.id.log_in_state_user_name)).getText().toString());
        // The server knows the member now: the cart, addresses and orders reload for it.
        waitFor("reloads", this::reloaded);
    }

    @Test
    public void moreActionSignsOutAndExits() {
        // Signs in first, because the sign-out entry only signs out a signed-in member; a second
        // click while signed out only shows the not-signed-in toast.
        MainActivity main = signedInMineTab("mine_out");
        clickListEntry(moreActionList(main), "退出登录");
        idle(1);
        assertEquals("退出登录成功！", ShadowToast.getTextOfLatestToast());
        assertNull(userId());
        assertTrue(main.findViewById(R.id.log_out_state).isShown());
        clickListEntry(moreActionList(main), "退出登录");
        assertEquals("您还没有登录呢！", ShadowToast.getTextOfLatestToast());

        // Signs in again and opens About, so that the exit can be seen closing more than one
        // activity and clearing the sign-in.
        main.findViewById(R.id.log_out_state_log_in).performClick();
        signInThroughDialog("mine_out");
        SubLabelActivity about = openItem(main, R.id.my_know_about_us);
        ListView more = moreActionList(main);
        // The exit entry calls System.exit(0); this manager permits everything except exit, which
        // it turns into a SecurityException, so the JVM running the tests survives and the status
        // can be checked.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            clickListEntry(more, "退出程序");
            fail("the process was not ended");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            // Restored in finally, so a failed assertion cannot leave exit blocked for later
            // tests.
            System.setSecurityManager(before);
        }
        assertTrue(main.isFinishing());
        assertTrue(about.isFinishing());
        assertNull(userId());
        assertNull(application.getActivity_secret());
    }

    @Test
    public void pointsShowWhatTheServerCounts() throws Exception {
        // The goods are added and the order is saved and paid on the server directly; only the
        // points page goes through the app.
        MainActivity main = signedInMineTab("mine_points");
        // Two goods bought and paid in one order: their amounts become points.
        String first = AESOperator.getInstance().decrypt(server("/ShoppingCarConnector!addGoods.htm", "buyId", "mine_points", "goodsId", "2002",
                "buyNum", "1", "payMoney", "30", "userSerialNum", "13800000001"));
        String second = AESOperator.getInstance().decrypt(server("/ShoppingCarConnector!addGoods.htm", "buyId", "mine_points", "goodsId", "7002",
                "buyNum", "1", "payMoney", "20.5", "userSerialNum", "gz0001"));
        // saveOrder4TransAndro's encrypted data decrypts to a JSON array; the id of its first
        // order is then set to status 1.
        String order = new ObjectMapper().readTree(AESOperator.getInstance().decrypt(server("/listJsonorderManagerAction!saveOrder4TransAndro.htm", "obj",
                "{\"con_addr\":\"-1\",\"member_id\":\"mine_points\",\"prods\":[\"" + first + "\",\"" + second + "\"]}")))
                .get(0).get("order_id").asText();
        server("/OrderConnector!updateOrderStatebyorderId.htm", "orderId", order, "statusCode", "1");

        // The two amounts are 30 and 20.5, 50.5 in all, and the page is expected to show 50.
        SubLabelActivity points = openItem(main, R.id.my_points);
        waitFor("points", () -> "50".equals(((TextView) points.findViewById(R.id.points)).getText().toString()));
    }

    @Test
    public void feedbackNeedsTitleAndContentThenGoesToTheServer() {
        // Each failed submission shows a toast and keeps the page open; only a submission with
        // both fields filled reaches the server.
        MainActivity main = signedInMineTab("mine_feedback");
        SubLabelActivity page = openItem(main, R.id.my_submit_suggestions);
        View submit = page.findViewById(R.id.btn_suggestion_submit);
        ((EditText) page.findViewById(R.id.et_suggestion_text)).setText("付款后很快到账");
        // Content is filled and the title is empty, so the title alert is expected first.
        submit.performClick();
        assertEquals(page.getString(R.string.title_empty_alert), ShadowToast.getTextOfLatestToast());
        ((EditText) page.findViewById(R.id.et_title_text)).setText("缴费体验");
        ((EditText) page.findViewById(R.id.et_suggestion_text)).setText("");
        // The title is now set and the content cleared, so the content alert is expected and the
        // page stays open.
        submit.performClick();
        assertEquals(page.getString(R.string.content_empty_alert), ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());

        ((EditText) page.findViewById(R.id.et_suggestion_text)).setText("付款后很快到账");
        submit.performClick();
        // The page finishes once the server has accepted the feedback.
        waitFor("feedback accepted", () -> page.getString(R.string.suggestion_submit_success).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(page.isFinishing());
    }

    @Test
    public void addressesAreAddedChosenAndDeleted() {
        MainActivity main = signedInMineTab("mine_address");
        SubLabelActivity sub = openItem(main, R.id.my_consignee_address);
        // Waits for the empty list first, so the counts below begin from zero addresses.
        addressRows(sub, 0);
        addAddress(sub, "张三", "13800000001", 4, "天河路1号");
        addAddress(sub, "李四", "13900000002", 5, "深南大道2号");
        // The newest address comes first: 李四, added second, sits at row 0.
        assertEquals(Arrays.asList("李四", "13900000002", "广东省 深圳市-深南大道2号",
                "张三", "13800000001", "广东省 广州市-天河路1号"), addressRows(sub, 2));
        ListView list = addressList(sub);
        // The first row's tick is shown before any choice is made.
        assertTrue(list.getChildAt(0).findViewById(R.id.labelactivity_address_check).isShown());

        // Choosing the second address selects it and moves the tick.
        shadowOf(list).performItemClick(1);
        idle(1);
        assertEquals("张三", application.getConsigneeInformationManager().getSelectedConsigneeAddress().receiveName);
        assertFalse(list.getChildAt(0).findViewById(R.id.labelactivity_address_check).isShown());
        assertTrue(list.getChildAt(1).findViewById(R.id.labelactivity_address_check).isShown());

        // A long-press asks before deleting, and does not choose the address it presses.
        longPress(list, 0);
        // The selection still names 张三 after the long-press, so pressing row 0 selected nothing.
        // Confirming deletes row 0 (李四) and leaves one row.
        assertEquals("张三", application.getConsigneeInformationManager().getSelectedConsigneeAddress().receiveName);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bt_yes).performClick();
        assertEquals(Arrays.asList("张三", "13800000001", "广东省 广州市-天河路1号"), addressRows(sub, 1));
    }

    @Test
    public void addingKeepsAtMostThreeAddresses() throws Exception {
        MainActivity main = signedInMineTab("mine_three");
        // Four addresses are seeded, so the list is already past three before the app adds one.
        for (int i = 1; i <= 4; i++) {
            seedAddress("mine_three", "收货人" + i, "1370000000" + i, "北京市-长安街" + i + "号");
        }
        SubLabelActivity sub = openItem(main, R.id.my_consignee_address);
        addressRows(sub, 4);
        addAddress(sub, "王五", "13600000005", 1, "南京路5号");
        // The two oldest are deleted and the new one is added once, at the head.
        List<String> rows = addressRows(sub, 3);
        assertEquals(Arrays.asList("王五", "收货人4", "收货人3"),
                Arrays.asList(rows.get(0), rows.get(3), rows.get(6)));
        // Adding keeps the user on the address page.
        assertFalse(sub.isFinishing());
    }

    @Test
    public void checkOutPicksAnAddressAndGoesBackWithIt() throws Exception {
        MainActivity main = signedInMineTab("mine_picker");
        // Seeded in this order, 钱七 shows at row 0 and 赵六 at row 1, since the newest comes first.
        seedAddress("mine_picker", "赵六", "13500000001", "上海市-淮海路1号");
        seedAddress("mine_picker", "钱七", "13500000002", "北京市-王府井2号");
        // One cart item is needed, so that paying leads to the order confirmation with its address
        // row.
        server("/ShoppingCarConnector!addGoods.htm", "buyId", "mine_picker", "goodsId", "11001",
                "buyNum", "1", "payMoney", "99.00", "userSerialNum", "-");
        main.findViewById(R.id.main_radiogroup_radiobutton_shopping_cart).performClick();
        // The cart is reloaded from the server, so the test waits until the app holds the seeded
        // item before selecting and paying.
        waitFor("cart", () -> application.getShoppingCartManager().getShoppingCartGoodsAmount() == 1);
        main.findViewById(R.id.shoppingcart_settle_accounts_bar_select_all).performClick();
        main.findViewById(R.id.shoppingcart_settle_accounts_bar_pay).performClick();
        SubLabelActivity sub = follow(main);
        idle(1);
        assertTrue(sub.findViewById(R.id.makesure_order_details_select_address_show).isShown());

        sub.findViewById(R.id.makesure_order_details_select_address_show).performClick();
        addressRows(sub, 2);
        // A long-press opens the delete question over the list, which stays; cancel keeps both.
        longPress(addressList(sub), 1);
        assertTrue(sub.getSupportFragmentManager().findFragmentById(R.id.label_main_show) instanceof AddressFragment);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bt_no).performClick();
        shadowOf(addressList(sub)).performItemClick(1);
        idle(1);
        // Choosing an address returns to the order page, which shows the chosen name and phone.
        assertTrue(sub.getSupportFragmentManager().findFragmentById(R.id.label_main_show) instanceof ToPayFragment);
        assertEquals("赵六", ((TextView) sub.findViewById(R.id.makesure_order_details_select_address_consignee_name)).getText().toString());
        assertEquals("13500000001", ((TextView) sub.findViewById(R.id.makesure_order_details_select_address_consignee_tel)).getText().toString());
    }

    @Test
    public void aboutUsAndNewVersion() {
        // No sign-in is needed for About or for the version check.
        MainActivity main = mineTab();
        SubLabelActivity about = openItem(main, R.id.my_know_about_us);
        assertEquals("版本 V1.0", ((TextView) about.findViewById(R.id.mine_system_information_about_version)).getText().toString());

        main.findViewById(R.id.my_new_release).performClick();
        Dialog first = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.no_new_version), ((TextView) first.findViewById(R.id.dialog_tv_title)).getText().toString());
        // "Sure" closes it, with no dialog after it; "cancel" closes the next one.
        first.findViewById(R.id.dialog_bt_yes).performClick();
        assertFalse(first.isShowing());
        assertSame(first, ShadowDialog.getLatestDialog());
        main.findViewById(R.id.my_new_release).performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        // A second check opens a new dialog rather than showing the first again.
        assertTrue(second != first && second.isShowing());
        second.findViewById(R.id.dialog_bt_no).performClick();
        assertFalse(second.isShowing());
    }

    private SubLabelActivity morePage(MainActivity main) {
        // Opens the More page from the main activity; follow builds the SubLabelActivity it
        // started.
        main.findViewById(R.id.ss_to_more).performClick();
        SubLabelActivity more = follow(main);
        idle(1);
        return more;
    }

    private static void back(Activity activity) {
        // Down then up, as a real key press arrives, so code that acts on either event sees it.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(1);
    }

    @Test
    public void morePageOpensItsEntriesAndWebPagesGoBackFirst() {
        // Built directly, with no launch flow and no sign-in; the controller is kept so the test
        // can later stop main and send it a new intent.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        int[] entries = {R.id.ss_to_fund, R.id.ss_to_position, R.id.ss_to_trade};
        String[] pages = {"/product/productList.html", "/fund/myFundsList.html", "/acctDetail/tradingList.html?channel=weiXin"};
        SubLabelActivity web = null;
        ProgressWebView view = null;
        // Each pass opens a fresh More page from main and one entry, then checks the end of the
        // URL that was loaded; after the loop, web and view are the third page.
        for (int i = 0; i < entries.length; i++) {
            web = morePage(main);
            web.findViewById(entries[i]).performClick();
            idle(1);
            view = (ProgressWebView) web.findViewById(R.id.webView_show);
            assertTrue(shadowOf(view).getLastLoadedUrl(), shadowOf(view).getLastLoadedUrl().endsWith(pages[i]));
        }
        // A link followed in the page: Back returns to the page, the next Back leaves.
        shadowOf(view).pushEntryToHistory(shadowOf(view).getLastLoadedUrl());
        shadowOf(view).pushEntryToHistory("https://openapi.bank.example/ezdb/mobileHtml/html/product/detail.html");
        back(web);
        assertEquals(shadowOf(view).getLastLoadedUrl(), view.getUrl());
        assertFalse(web.isFinishing());
        back(web);
        assertTrue(web.isFinishing());

        // Orders need sign-in.
        SubLabelActivity more = morePage(main);
        // Without sign-in, the order search opens the sign-in dialog instead of a page.
        more.findViewById(R.id.ss_to_search_order).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // "Center" returns to the main screen on the Mine tab.
        home.pause().stop();
        more.findViewById(R.id.ss_to_center).performClick();
        Intent center = shadowOf(more).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), center.getComponent().getClassName());
        // The clear-top flag makes the intent return to the main activity that already exists
        // instead of a new one.
        assertTrue((center.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        home.newIntent(center).restart().resume();
        idle(1);
        assertTrue(StartTest.shownFragment(main) instanceof MineFragment);
    }

    private static NetworkInfo network(int type, boolean connected) {
        // Builds a network of the given type in the same connected or disconnected state for both
        // the detailed and the plain state, with subtype 0 and marked available.
        return ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }

    /** The system's connectivity change: new network states, then the broadcast. */
    private void connectivityChange(NetworkInfo wifi, NetworkInfo mobile, NetworkInfo active) {
        // All states are set before the broadcast, so the receiver reads the new ones when it
        // runs.
        ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE));
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        connectivity.setActiveNetworkInfo(active);
        application.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(1);
    }

    @Test
    public void networkStateReceiverFromTheManifestKeepsTheFlags() {
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver comes from the manifest, and no activity is started in this test, so the
        // flags change without any screen.
        assertTrue(shadowOf(application).getReceiversForIntent(change).get(0) instanceof NetworkStateBroadcastReciver);
        NetworkInfo wifi = network(ConnectivityManager.TYPE_WIFI, true);
        // Wifi is active: the connected flag, type wifi and the wifi flag are expected, and the
        // mobile flag is off.
        connectivityChange(wifi, network(ConnectivityManager.TYPE_MOBILE, false), wifi);
        assertTrue(application.isIS_NETWORK_CONNECTED());
        assertEquals(ConnectivityManager.TYPE_WIFI, application.getNETWORK_CONNECTED_TYPE());
        assertTrue(application.isIS_WIFI_NETWORK_CONNECTED());
        assertFalse(application.isIS_MOBILE_NETWORK_CONNECTED());

        NetworkInfo wifiLost = network(ConnectivityManager.TYPE_WIFI, false);
        // Wifi is lost and no network is active: the connected flag is cleared and the type falls
        // back to the not-connected constant.
        connectivityChange(wifiLost, network(ConnectivityManager.TYPE_MOBILE, false), wifiLost);
        assertFalse(application.isIS_NETWORK_CONNECTED());
        assertEquals(LivePayApplication.NETWORK_NOT_CONNECTED_TYPE, application.getNETWORK_CONNECTED_TYPE());
        assertFalse(application.isIS_WIFI_NETWORK_CONNECTED());
    }
}
