package cn.welmenix.livepay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.welmenix.livepay.core.LivePayApplication;
import cn.welmenix.livepay.network.LivepayRestClient;

import com.loopj.android.http.AsyncHttpClient;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import livepay.stubserver.StubServer;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Shared steps of the tests: the stand-in server, waiting for replies, following the app from one
 * activity to the next it starts.
 */
public final class LivePayTestSupport {

    private LivePayTestSupport() {
    }

    public static void startServer() {
        StubServer.start(Integer.parseInt(System.getProperty("livepay.server.port", "18080")));
    }

    /**
     * Drops what the app keeps in static fields (the view holders of view.obj and the cached
     * action bars), as a new process would: each test runs the app anew in the same class loader.
     */
    public static void freshProcess() {
        File dir = new File("target/classes/cn/welmenix/livepay/view/obj");
        try {
            for (String name : dir.list()) {
                if (!name.endsWith(".class") || name.contains("$")) {
                    continue;
                }
                Class<?> holder = Class.forName("cn.welmenix.livepay.view.obj." + name.replace(".class", ""));
                for (Field field : holder.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers) && !field.getType().isPrimitive()) {
                        field.setAccessible(true);
                        if (field.get(null) instanceof Map) {
                            ((Map<?, ?>) field.get(null)).clear();
                        } else {
                            field.set(null, null);
                        }
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * What runs around each test: the stand-in server and a fresh process before it, and after
     * it, the app's requests settled.
     */
    public static TestRule aroundEachTest() {
        return new ExternalResource() {
            @Override
            protected void before() {
                startServer();
                freshProcess();
            }

            @Override
            protected void after() {
                settle();
            }
        };
    }

    /**
     * Waits until no request of the app is under way and its replies have been handled, so that no
     * reply of one test reaches the next, or arrives after Robolectric has torn the test down.
     */
    private static void settle() {
        try {
            Field field = LivepayRestClient.class.getDeclaredField("client");
            field.setAccessible(true);
            ThreadPoolExecutor pool = (ThreadPoolExecutor) ((AsyncHttpClient) field.get(null)).getThreadPool();
            do {
                waitFor("the app's requests to end", () -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
                shadowOf(Looper.getMainLooper()).idle();
            } while (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the main looper until the condition holds; the server's replies arrive on other
     * threads and are posted to it.
     */
    public static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
        fail("timed out waiting for " + what);
    }

    /**
     * Builds and resumes the activity that the given one started last, as the system would.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            fail(from.getClass().getSimpleName() + " started no activity");
        }
        try {
            Class<T> cls = (Class<T>) Class.forName(next.getComponent().getClassName());
            return Robolectric.buildActivity(cls, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Fills in and confirms the sign-in dialog that the app has just opened (the sign-in SDK's
     * stand-in), then waits until the member is signed in.
     */
    public static void signInThroughDialog(String account) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        firstView(dialog.getWindow().getDecorView(), EditText.class).setText(account);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        final LivePayApplication application = (LivePayApplication) RuntimeEnvironment.getApplication();
        waitFor("sign-in of " + account, () -> account.equals(application.getUserManager().isUserLogin().getUserId()));
    }

    /**
     * The first view of the type under the view, depth first.
     */
    public static <T extends View> T firstView(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = firstView(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A request straight to the stand-in server, as a test's setup: asserts success and gives the
     * reply's "data" as text, still encrypted where the server encrypts it.
     */
    public static String server(String path, String... keyValues) throws Exception {
        StringBuilder query = new StringBuilder("?");
        for (int i = 0; i < keyValues.length; i += 2) {
            query.append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8")).append('&');
        }
        try (InputStream in = new URL(LivepayRestClient.BASE_URL + path + query).openStream()) {
            JSONObject reply = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            assertEquals(reply.toString(), "200", reply.getString("errorCode"));
            return reply.getString("data");
        }
    }

    /** The texts the activity's window shows. */
    public static List<String> texts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    /**
     * The texts of the shown TextViews (buttons included) under the view, in layout order.
     */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<String>();
        collectTexts(view, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
