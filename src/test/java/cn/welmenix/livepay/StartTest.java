/*
 * Drives the app from its launcher entry under Robolectric. launch resolves and starts the splash
 * activity, idle advances the main looper's clock so timed work runs, and follow, from the shared
 * test support, gives the activity that the previous one led to. launchToMain stores a launch
 * count in the app's preferences before the splash is built, so the splash skips the guide; the
 * first-launch test writes no count and expects the guide instead. shownFragment and
 * actionBarTexts read the main screen's state after each tab click, and the rule from
 * LivePayTestSupport wraps every test.
 */
package cn.welmenix.livepay;

import static cn.welmenix.livepay.LivePayTestSupport.follow;
import static cn.welmenix.livepay.LivePayTestSupport.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.welmenix.livepay.core.LivePayApplication;
import cn.welmenix.livepay.view.MainActivity;
import cn.welmenix.livepay.view.WelcomActivity;
import cn.welmenix.livepay.view.WelcomeGuidPageActivity;
import cn.welmenix.livepay.view.fragment.ClassificationFragment;
import cn.welmenix.livepay.view.fragment.HomePageFragment;
import cn.welmenix.livepay.view.fragment.MineFragment;
import cn.welmenix.livepay.view.fragment.ShoppingCartSettleFragment;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: splash, guide and the main screen's tabs, from the launcher as the manifest names it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public final TestRule around = LivePayTestSupport.aroundEachTest();

    /**
     * Looks up the launcher intent that the manifest declares for the package and fails the test
     * unless it targets the splash activity. It then builds that activity through setup, which
     * creates, starts, resumes and shows it.
     */
    static WelcomActivity launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("cn.welmenix.livepay");
        assertEquals(WelcomActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(WelcomActivity.class, launch).setup().get();
    }

    /**
     * The launch that a test begins from: the guide already finished, so the splash opens the main
     * screen.
     */
    static MainActivity launchToMain() {
        // commit writes synchronously, so the count is stored before the splash reads it during
        // setup; a count of 1 stands for a guide already finished.
        RuntimeEnvironment.getApplication().getSharedPreferences(LivePayApplication.LIVEPAY_PREFERENCE_FILE_NAME, Context.MODE_PRIVATE)
                .edit().putInt(WelcomActivity.APP_LAUNCH_COUNT, 1).commit();
        WelcomActivity splash = launch();
        // Two seconds of looper time let the splash's timed hand-off run before follow looks for
        // the next activity.
        idle(2);
        return follow(splash);
    }

    static void idle(int seconds) {
        // idleFor moves the main looper's clock forward and runs each task that falls due within
        // that span, so timed UI steps happen without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS);
    }

    static Fragment shownFragment(MainActivity main) {
        // Returns the first visible fragment in the manager's list, or null when none is visible;
        // the list can hold null entries, hence the check.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    static List<String> actionBarTexts(MainActivity main) {
        // Reads the visible texts of the custom view set on the support action bar, where the cart
        // and mine tabs are expected to show their labels.
        return visibleTexts(main.getSupportActionBar().getCustomView());
    }

    @Test
    public void firstLaunchGoesFromSplashThroughGuideToHome() {
        // No launch count is written here, so the splash is expected to open the guide rather than
        // the main screen.
        WelcomActivity splash = launch();
        assertEquals("版本 V1.0", ((TextView) splash.findViewById(R.id.welcomactivity_version_name)).getText().toString());
        idle(2);
        WelcomeGuidPageActivity guide = follow(splash);
        // The start button stays hidden at first and is expected to appear once seven seconds of
        // looper time have passed.
        assertFalse(guide.findViewById(R.id.shopping_now).isShown());
        idle(7);
        assertTrue(guide.findViewById(R.id.shopping_now).isShown());
        guide.findViewById(R.id.shopping_now).performClick();
        MainActivity main = follow(guide);
        assertTrue(((RadioButton) main.findViewById(R.id.main_radiogroup_radiobutton_homepage)).isChecked());
        assertTrue(shownFragment(main) instanceof HomePageFragment);
    }

    @Test
    public void laterLaunchGoesFromSplashStraightToMain() {
        MainActivity main = launchToMain();
        assertTrue(shownFragment(main) instanceof HomePageFragment);
    }

    @Test
    public void tabsSwitchFragmentAndActionBar() {
        MainActivity main = launchToMain();
        assertTrue(main.findViewById(R.id.main_actionbar_search_relativelayout).isShown());

        // Each click is followed by a second of looper time, so work the click posted to the main
        // looper runs before the shown fragment is checked.
        main.findViewById(R.id.main_radiogroup_radiobutton_classification).performClick();
        idle(1);
        assertTrue(shownFragment(main) instanceof ClassificationFragment);
        assertTrue(main.findViewById(R.id.main_actionbar_search_relativelayout).isShown());

        main.findViewById(R.id.main_radiogroup_radiobutton_shopping_cart).performClick();
        idle(1);
        assertTrue(shownFragment(main) instanceof ShoppingCartSettleFragment);
        // Labels are compared through string resources, so the checks follow any change of wording
        // in the resources.
        assertTrue(actionBarTexts(main).contains(main.getString(R.string.main_radiobutton_shoppingcart)));
        assertTrue(actionBarTexts(main).contains(main.getString(R.string.actionbar_label_action_edit)));

        main.findViewById(R.id.main_radiogroup_radiobutton_mine).performClick();
        idle(1);
        assertTrue(shownFragment(main) instanceof MineFragment);
        assertTrue(actionBarTexts(main).contains(main.getString(R.string.actionbar_label_action_more)));

        main.findViewById(R.id.main_radiogroup_radiobutton_homepage).performClick();
        idle(1);
        assertTrue(shownFragment(main) instanceof HomePageFragment);
    }

    @Test
    public void oneBackPressLeavesTheAppRunning() {
        MainActivity main = launchToMain();
        // The first back press is expected only to show the warning toast and to keep the activity
        // open.
        main.onBackPressed();
        assertEquals(main.getString(R.string.is_back_press), ShadowToast.getTextOfLatestToast());
        // Four seconds pass before the second press, a span the test expects to be longer than the
        // window in which a second press would leave.
        idle(4);
        assertFalse(main.isFinishing());
        // The window has closed: the next press warns again instead of leaving.
        ShadowToast.reset();
        // Because the shadow's toasts were cleared, the next assertion can only pass on a toast
        // shown by this second press.
        main.onBackPressed();
        assertEquals(main.getString(R.string.is_back_press), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }
}
