package com.chat.mask.kantik.tabmine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import com.chat.mask.kantik.R;
import com.chat.mask.kantik.TestSupport;
import com.chat.mask.kantik.ktstart.KantFirstActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.core.IdRes;
import app.core.StringRes;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    @After
    public void restoreVersion() {
        TestSupport.backend().releaseVersion("1.0.0");
    }

    /** J6: Settings -> check for updates on the current version says it is the latest. */
    @Test
    public void manualCheckOnLatestVersion() {
        KantFirstActivity home = TestSupport.signIn();
        TestSupport.click(home, R.id.b8);
        TestSupport.idle(500);
        TestSupport.click(home, R.id.rl);
        KantSettingAct settings = TestSupport.launchNext(KantSettingAct.class);
        TestSupport.click(settings, R.id.a6n);
        assertEquals(settings.getString(StringRes.latest_version_tip), ShadowToast.getTextOfLatestToast());
    }

    /** J6: when the server names a newer version, start-up offers the update and it opens the store page. */
    @Test
    public void newerVersionOpensStore() {
        TestSupport.backend().releaseVersion("1.0.1");
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.chat.mask.kantik"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);
        KantFirstActivity home = TestSupport.signIn();
        Dialog update = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView t = d.findViewById(IdRes.tv_content);
            if (t != null && home.getString(StringRes.update_title).contentEquals(t.getText())) update = d;
        }
        assertNotNull(update);
        update.findViewById(IdRes.tv_cancel).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(web.getData(), opened.getData());
    }
}
