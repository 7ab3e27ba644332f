package com.zenrovik.chat.base.ktact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import com.chat.mask.kantik.R;
import com.chat.mask.kantik.TestSupport;
import com.chat.mask.kantik.ktstart.KantFirstActivity;
import com.chat.mask.kantik.tabmine.KantSettingAct;
import com.zenrovik.chat.base.ktview.KantTitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.net.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class WebTest {
    /** The page the web screen opened, with its title; the page must exist on the server. */
    private static void assertPage(KantWebAct web, String title, String url) throws Exception {
        assertEquals(title, ((KantTitleBar) web.findViewById(R.id.kant_web_title_bar)).getTitle_bar_center_text().getText().toString());
        assertEquals(url, shadowOf(web.webView).getLastLoadedUrl());
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h2>" + title.split(" ")[0]));
        }
    }

    /** J39: Mine -> Settings -> the privacy and terms rows open their pages inside the app. */
    @Test
    public void readsTermsAndPrivacyFromSettings() throws Exception {
        KantFirstActivity home = TestSupport.signIn();
        home.bottomNav.setSelectedItemId(R.id.b8);
        TestSupport.idle(300);
        TestSupport.click(home, R.id.rl);
        KantSettingAct settings = TestSupport.launchNext(KantSettingAct.class);
        TestSupport.click(settings, R.id.a5d);
        assertPage(TestSupport.launchNext(KantWebAct.class), settings.getString(R.string.hj), AppConfig.BASE_URL + "/chat/privacy-policy");
        TestSupport.click(settings, R.id.a6a);
        assertPage(TestSupport.launchNext(KantWebAct.class), settings.getString(R.string.hi), AppConfig.BASE_URL + "/chat/terms-conditions");
    }
}
