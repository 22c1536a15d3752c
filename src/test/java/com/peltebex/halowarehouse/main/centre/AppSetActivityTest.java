/*
 * Covers the about screen and AppSetActivity: the cache size shown and cleared, the rating,
 * push-settings and share actions, and logging out. The logout row only shows for a logged-in
 * user, and clearing the cache and logging out each wait for a confirm dialog.
 */
package com.peltebex.halowarehouse.main.centre;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.main.centre.activity.AboutUsActivity;
import com.peltebex.halowarehouse.main.centre.activity.AppSetActivity;
import com.peltebex.halowarehouse.session.LoginStorage;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

import testutil.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Settings (cache, rating, sharing, push settings, logout) and the about screen. */
public class AppSetActivityTest extends AppTest {

    @Test
    public void aboutShowsTitleAndVersion() {
        AboutUsActivity about = launch(AboutUsActivity.class);
        assertEquals("关于我们", text(about, R.id.topBarCenterTitle));
        assertEquals("版本号V1.0.0", text(about, R.id.tv_version));
    }

    @Test
    public void clearsTheCacheAndOpensRatingSharingAndPushSettings() throws Exception {
        // A 2048-byte file in the cache directory gives a known size before the screen opens and
        // measures it.
        FileOutputStream out = new FileOutputStream(new File(app().getCacheDir(), "page.cache"));
        out.write(new byte[2048]);
        out.close();
        AppSetActivity screen = launch(AppSetActivity.class);
        assertEquals("设置", text(screen, R.id.topBarCenterTitle));
        // 2048 bytes / 1024 = 2.00KB; after clearing, the empty cache is shown as 0K, a different
        // format.
        assertEquals("2.00KB", text(screen, R.id.tvCacheTotal));
        // No one is logged in, so the logout row is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.rlLogout).getVisibility());

        screen.findViewById(R.id.rlCleanCache).performClick();
        // confirm accepts the dialog the row opens; nothing is cleared before that.
        confirm();
        assertEquals("0K", text(screen, R.id.tvCacheTotal));
        assertEquals("缓存已清除", toast());

        screen.findViewById(R.id.rlGivePraise).performClick();
        // Rating opens the store page for the app's own package through a market: URI.
        assertEquals("market://details?id=com.peltebex.halowarehouse", nextStarted(screen).getDataString());
        screen.findViewById(R.id.rlPushSetting).performClick();
        Intent settings = nextStarted(screen);
        // Push settings open the system app-details screen for this package.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.peltebex.halowarehouse", settings.getDataString());

        screen.findViewById(R.id.rlRecommendFriend).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_share).getVisibility());
        // Choosing a share target closes both the share panel and the content panel.
        screen.findViewById(R.id.share_wei_chat).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.ll_share).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_content).getVisibility());
    }

    @Test
    public void logsOut() throws Exception {
        // Logging in with a nickname stores a user_name, which logout must clear.
        logIn(PHONE, "小仓", "1");
        AppSetActivity screen = launch(AppSetActivity.class);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rlLogout).getVisibility());
        screen.findViewById(R.id.rlLogout).performClick();
        confirm();
        assertTrue(screen.isFinishing());
        assertFalse(LoginStorage.isLogin(screen));
        // Logout leaves the stored user values empty instead of keeping the old name.
        assertEquals("", LoginStorage.getUserValue(screen, "user_name"));
    }
}
