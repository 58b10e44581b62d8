package cn.welmenix.livepay;

import static cn.welmenix.livepay.LivePayTestSupport.follow;
import static cn.welmenix.livepay.LivePayTestSupport.visibleTexts;

import android.app.Activity;

import cn.welmenix.livepay.core.LivePayApplication;
import cn.welmenix.livepay.view.WelcomActivity;
import cn.welmenix.livepay.view.WelcomeGuidPageActivity;

import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in Robolectric, its host here: from the launcher activity through the splash
 * (and, on this first run, the guide) to the main screen, against the stand-in server, printing
 * the texts each screen shows. Not a test: run it with `mvn -q test -Dtest=AppLauncher`.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() {
        PrintStream out = System.out;
        // The host's and the app's own logging go to stderr; keep the screens readable.
        System.setErr(new PrintStream(OutputStream.nullOutputStream()));
        LivePayTestSupport.startServer();
        WelcomActivity splash = StartTest.launch();
        print(out, splash);
        StartTest.idle(2);
        Activity screen = follow(splash);
        if (screen instanceof WelcomeGuidPageActivity) {
            StartTest.idle(7);
            print(out, screen);
            screen.findViewById(R.id.shopping_now).performClick();
            screen = follow(screen);
        }
        final LivePayApplication application = (LivePayApplication) screen.getApplication();
        LivePayTestSupport.waitFor("the home page's goods", () ->
                !application.getHomePageDataManager().getRecommendedGoods().isEmpty()
                        && !application.getHomePageDataManager().getSpecialOffers().isEmpty());
        print(out, screen);
    }

    private static void print(PrintStream out, Activity screen) {
        out.println("== " + screen.getClass().getSimpleName());
        for (String text : visibleTexts(screen.getWindow().getDecorView())) {
            out.println("   " + text);
        }
    }
}
