package launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peltebex.halowarehouse.main.HomePageActivity;
import com.peltebex.halowarehouse.session.AddressStorage;
import com.peltebex.halowarehouse.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import testutil.AppTest;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app in its host: starts the backend stand-in, sends the manifest's launcher intent, lets the
 * splash delay run and prints each activity reached with the texts it shows.
 * Run: mvn -B -q test -Dtest=AppLauncher -Dtest.redirect=false
 */
public class AppLauncher extends AppTest {

    @Test
    public void launcherIntentReachesTheHomePage() throws Exception {
        Context app = app();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity last = null, splash = null;
        // The loop ends when the activity just built started nothing, since getNextStartedActivity
        // then returns null.
        while (intent != null && intent.getComponent() != null) {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            last = Robolectric.buildActivity(screen, intent).setup().get();
            if (splash == null) splash = last;
            // the splash waits 3 s; the home page's tabs load from the stand-in meanwhile
            for (int i = 0; i < 40; i++) {
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(25);
            }
            List<String> texts = new ArrayList<>();
            collect(last.getWindow().getDecorView(), texts);
            System.out.println("[app] " + screen.getName() + ": " + texts);
            intent = shadowOf(last).getNextStartedActivity();
        }
        assertTrue(last instanceof HomePageActivity);
        assertTrue(splash instanceof SplashActivity && splash.isFinishing());
        assertEquals("440305", AddressStorage.getAddressString(app, "adCode"));   // the splash started location
    }

    @Test
    public void backOnTheSplashOpensNoHomePage() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.get().onBackPressed();
        // Once the splash is destroyed, 4 s of looper time pass its delay; any start it still made
        // would show as a next started activity.
        splash.pause().stop().destroy();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    private static void collect(View view, List<String> texts) {
        // isShown is false when the view or any ancestor is hidden, so a hidden subtree is skipped
        // whole; texts are gathered depth-first and empty ones are dropped.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
