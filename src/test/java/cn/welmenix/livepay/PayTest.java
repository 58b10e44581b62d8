/*
 * Each test places unpaid orders straight through the server API (sign-in, add to cart, save
 * order) and decrypts every reply with AESOperator. It then opens an order's detail, presses its
 * pay button and follows one pay channel. It checks both what the screens show and the order's
 * TRAD_STATUS read back from the server. setUp puts the stubbed UnionPay plug-in on "fail" and the
 * cashier on unpaid before every test, so a test that needs another answer must switch it before
 * paying.
 */
package cn.welmenix.livepay;

import static cn.welmenix.livepay.LivePayTestSupport.follow;
import static cn.welmenix.livepay.LivePayTestSupport.signInThroughDialog;
import static cn.welmenix.livepay.LivePayTestSupport.texts;
import static cn.welmenix.livepay.LivePayTestSupport.waitFor;
import static cn.welmenix.livepay.StartTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.weipass.pos.sdk.BizServiceInvoker;
import cn.welmenix.livepay.view.MainActivity;
import cn.welmenix.livepay.view.SubLabelActivity;
import cn.welmenix.livepay.view.UppPayActivity;
import cn.welmenix.livepay.view.WanPOSActiivity;
import cn.welmenix.livepay.view.WanPOSActivity;
import cn.welmenix.livepay.view.fragment.OrderDetailFragment;
import cn.welmenix.livepay.view.fragment.OrderFragment;

import com.unionpay.uppay.PayActivity;
import com.valnedex.AESOperator;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Paying an unpaid order from its detail: UnionPay, the WeiPOS cashier, and the two POS screens.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    @Rule
    public final TestRule around = LivePayTestSupport.aroundEachTest();

    /**
     * The plug-in result and the cashier flag are static stubs, so without this reset one test's
     * answer would carry over into the next.
     */
    @Before
    public void setUp() {
        PayActivity.setPayResult("fail");
        BizServiceInvoker.setCashierPaid(false);
    }

    /** The decrypted "data" of the server's reply. */
    private static String data(String path, String... keyValues) throws Exception {
        // The server's reply is encrypted; the decrypted text is the JSON or plain value that each
        // caller parses.
        return AESOperator.getInstance().decrypt(LivePayTestSupport.server(path, keyValues));
    }

    /** An unpaid order of one top-up, made through the server's API as the cart and check-out make it. */
    private static String unpaidOrder(String member, String money) throws Exception {
        // The server session must belong to the member before the cart and order calls. The
        // member's name also serves as the password.
        data("/jsp/PersonalConnector!login.htm", "platformflg", "1", "name", member, "password", member);
        // One unit of goods 2001 goes into the member's cart; the reply is that cart row's id,
        // which the order then lists.
        String cartId = data("/ShoppingCarConnector!addGoods.htm", "goodsId", "2001", "buyNum", "1",
                "userSerialNum", "13800138000", "buyId", member, "payMoney", money);
        // For member pay_a this gives {"con_addr":"-1","member_id":"pay_a","prods":["<cartId>"]},
        // an order of that single cart row.
        String obj = "{\"con_addr\":\"-1\",\"member_id\":\"" + member + "\",\"prods\":[\"" + cartId + "\"]}";
        // The reply is a JSON array of new orders; only the first one, the single order made here,
        // is read.
        return new JSONArray(data("/listJsonorderManagerAction!saveOrder4TransAndro.htm", "platformflg", "1", "obj", obj))
                .getJSONObject(0).getString("order_id");
    }

    private static String state(String orderId) throws Exception {
        return new JSONObject(data("/IOrder!querOrderByOrderId.htm", "orderId", orderId)).getString("TRAD_STATUS");
    }

    /** The order's detail, as an order list row opens it, and its "to pay" pressed. */
    private static SubLabelActivity toPay(String orderId) {
        // Builds the intent an order list row sends: the order id, the detail's label, and the
        // fragment class that SubLabelActivity hosts.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubLabelActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra(SubLabelActivity.KEY_LABEL, RuntimeEnvironment.getApplication().getString(R.string.orders_details_label_text));
        intent.putExtra(SubLabelActivity.KEY_LABEL_FRAGMENT, OrderDetailFragment.class.getName());
        SubLabelActivity host = Robolectric.buildActivity(SubLabelActivity.class, intent).setup().get();
        // Waits until the order id appears in the screen's text, so the detail has loaded before
        // "to pay" is pressed.
        waitFor("the order's detail", () -> texts(host).contains(orderId));
        host.findViewById(R.id.order_item_to_pay).performClick();
        idle(1);
        return host;
    }

    /** UnionPay from the detail: the plug-in's answer handed back to UppPayActivity. */
    private static UppPayActivity payWithUnionPay(String orderId) {
        SubLabelActivity host = toPay(orderId);
        host.findViewById(R.id.china_unionpay).performClick();
        // UppPayActivity starts only after the tn reply arrives, so the test waits until an
        // activity start has been recorded.
        waitFor("the tn", () -> shadowOf(host).peekNextStartedActivity() != null);
        UppPayActivity upp = follow(host);
        assertTrue(host.isFinishing());
        // The plug-in intent is run through the stub PayActivity. Its result code and intent are
        // then fed back to UppPayActivity as the plug-in's answer, so PayActivity.setPayResult
        // must be set before this call.
        Intent plugIn = shadowOf(upp).getNextStartedActivity();
        Activity pay = Robolectric.buildActivity(PayActivity.class, plugIn).setup().get();
        shadowOf(upp).receiveResult(plugIn, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        return upp;
    }

    private static String shown(Activity upp) {
        return ((TextView) upp.findViewById(R.id.payment_state_show)).getText().toString();
    }

    private static boolean broadcast(String action) {
        // True if any broadcast sent through the application so far has the action.
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void unionPayPaidLeavesUnpaidAndOpensTheOrders() throws Exception {
        // Signing in through the mine tab gives the app the same member that unpaidOrder signs in
        // on the server.
        MainActivity main = StartTest.launchToMain();
        main.findViewById(R.id.main_radiogroup_radiobutton_mine).performClick();
        idle(1);
        main.findViewById(R.id.log_out_state_log_in).performClick();
        signInThroughDialog("pay_a");
        String paid = unpaidOrder("pay_a", "30.00");
        String other = unpaidOrder("pay_a", "50.00");
        // Success is set only after both orders exist. Only the order passed to payWithUnionPay is
        // paid.
        PayActivity.setPayResult("success");

        UppPayActivity upp = payWithUnionPay(paid);
        assertEquals("付款成功，五秒之后自动\n跳转到订单页面！", shown(upp));
        // The tn was broadcast to this app alone.
        assertTrue(broadcast("getTnSuccess"));
        // Every getTnSuccess intent must carry this app's package as its target.
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("getTnSuccess".equals(intent.getAction())) {
                assertEquals(RuntimeEnvironment.getApplication().getPackageName(), intent.getPackage());
            }
        }
        // Only the paid order moves to 待发货; the other one stays 待付款.
        waitFor("the payment on the server", () -> "待发货".equals(state(paid)));
        assertEquals("待付款", state(other));

        // Advances time past the five-second delay the message announces, so UppPayActivity starts
        // the order list.
        idle(5);
        SubLabelActivity orders = follow(upp);
        assertEquals(OrderFragment.class.getName(), orders.getIntent().getStringExtra(SubLabelActivity.KEY_LABEL_FRAGMENT));
        waitFor("both orders listed", () -> texts(orders).containsAll(Arrays.asList(paid, other)));
        List<String> texts = texts(orders);
        // In the listed texts, each order's status text comes right after its id.
        assertEquals("待发货", texts.get(texts.indexOf(paid) + 1));
        assertEquals("待付款", texts.get(texts.indexOf(other) + 1));
    }

    @Test
    public void unionPayFailureKeepsTheOrderUnpaidAndCancelOnlyShows() throws Exception {
        String failed = unpaidOrder("pay_b", "30.00");
        String cancelled = unpaidOrder("pay_b", "50.00");

        UppPayActivity upp = payWithUnionPay(failed);
        assertEquals("付款失败，请您稍后重试！", shown(upp));
        // A failed payment still reaches the server and is answered with setOrderPaymentSuccess.
        // The test waits for that broadcast before reading the state, which stays unpaid.
        waitFor("the server's answer", () -> broadcast("setOrderPaymentSuccess"));
        assertEquals("待付款", state(failed));
        // After a failure no order list is started, even after the delay.
        idle(6);
        assertNull(shadowOf(upp).getNextStartedActivity());

        PayActivity.setPayResult("cancel");
        upp = payWithUnionPay(cancelled);
        assertEquals("您取消了支付！", shown(upp));
        assertEquals("待付款", state(cancelled));
    }

    @Test
    public void posRecordsTheCashiersAnswer() throws Exception {
        String unpaid = unpaidOrder("pay_c", "30.00");
        String paid = unpaidOrder("pay_c", "12.34");

        SubLabelActivity host = toPay(unpaid);
        // The POS button is not shown, yet performClick still runs its handler.
        assertFalse(host.findViewById(R.id.china_unionpay_pos).isShown());
        host.findViewById(R.id.china_unionpay_pos).performClick();
        // With the cashier left unpaid by setUp, the order is cancelled on the server, both toasts
        // appear, and the detail finishes.
        waitFor("the order cancelled on the server", () -> "已取消".equals(state(unpaid)));
        waitFor("the failure shown", () -> ShadowToast.showedToast("订单支付失败,已取消订单\n请重新下单支付"));
        assertTrue(ShadowToast.showedToast("未支付"));
        assertTrue(host.isFinishing());

        BizServiceInvoker.setCashierPaid(true);
        toPay(paid).findViewById(R.id.china_unionpay_pos).performClick();
        waitFor("the payment on the server", () -> "待发货".equals(state(paid)));
        waitFor("the success shown", () -> ShadowToast.showedToast("订单支付成功"));
    }

    @Test
    public void wanPosActivityRecordsTheCashiersResult() throws Exception {
        String paid = unpaidOrder("pay_d", "30.00");
        String unpaid = unpaidOrder("pay_d", "50.00");
        // Each row holds errCode, errMsg and the order id. Code 0 is a payment and -1 is none.
        for (String[] answer : new String[][] {{"0", "支付成功", paid}, {"-1", "未支付", unpaid}}) {
            // For the first row the extra reads
            // {"errCode":"0","errMsg":"支付成功","out_trade_no":"<paid>"}.
            Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), WanPOSActivity.class.getName())
                    .putExtra("result", "{\"errCode\":\"" + answer[0] + "\",\"errMsg\":\"" + answer[1]
                            + "\",\"out_trade_no\":\"" + answer[2] + "\"}");
            // The activity must resolve through the package manager, which only happens when it is
            // declared in the manifest.
            assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
            // WanPOSActivity handles the result during setup and finishes at once.
            assertTrue(Robolectric.buildActivity(WanPOSActivity.class, intent).setup().get().isFinishing());
            // Runs the main looper's queued tasks so the toast for this answer is shown before it
            // is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(answer[1], ShadowToast.getTextOfLatestToast());
        }
        waitFor("the payment on the server", () -> "待发货".equals(state(paid)));
        waitFor("the failure on the server", () -> "已取消".equals(state(unpaid)));
    }

    @Test
    public void wanPosActiivityInitialisesTheDeviceAndRequestsTheCashier() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WanPOSActiivity.class);
        // WanPOSActiivity must also be declared in the manifest.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        Robolectric.buildActivity(WanPOSActiivity.class, intent).setup();
        // The device set-up, the cashier request and its callback all run from tasks queued on the
        // main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("微POS 设备初始化完成"));
        assertTrue(ShadowToast.showedToast("收银服务调用成功"));
        assertTrue(ShadowToast.showedToast("接收到服务调用完成回调"));
        // One request: the three toasts, once each.
        assertEquals(3, ShadowToast.shownToastCount());
    }
}
