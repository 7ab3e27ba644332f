package app.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.zenrovik.chat.base.ktbean.login.KantAuthToken;
import com.zenrovik.chat.base.ktbean.mine.KantUserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import app.net.NetworkClient;

@RunWith(RobolectricTestRunner.class)
public class LocalCacheTest {
    /** The session cache keeps what it is given in Realm: a cleared memory copy is read back. */
    @Test
    public void userInfoSurvivesAClearedMemoryCopy() {
        KantUserInfo user = new KantUserInfo();
        user.setUid(4242L);
        user.setNickName("Ana");
        UserDataCache.getInstance().setUserInfo(user);
        UserDataCache.getInstance().userInfo = null;
        KantUserInfo back = UserDataCache.getInstance().getUserInfo();
        assertEquals(Long.valueOf(4242L), back.getUid());
        assertEquals("Ana", back.getNickName());
    }

    /** The sign-in token is kept by LocalStore and sent as the access token; clearing it ends the session. */
    @Test
    public void authTokenIsStoredAndCleared() {
        KantAuthToken token = new Gson().fromJson("{\"accessToken\":\"tok-1\"}", KantAuthToken.class);
        LocalStore.saveAuthToken(token);
        assertEquals("tok-1", UserDataCache.getInstance().getAccessToken());
        LocalStore.clearAuthToken();
        assertNull(LocalStore.getAuthToken());
    }

    /** Non-VIP users get a limited number of spins a day. */
    @Test
    public void dailyMatchLimitIsCounted() {
        for (int i = 0; i < 100 && LocalStore.canMatchToday(); i++) {
            LocalStore.recordMatchCount();
        }
        assertFalse(LocalStore.canMatchToday());
    }

    /** Cookies the server sets are handed back on the next request. */
    @Test
    public void cookiesAreKeptForTheServer() {
        HttpUrl url = HttpUrl.get("http://127.0.0.1/mask/kantik/login");
        okhttp3.CookieJar jar = ((okhttp3.OkHttpClient) NetworkClient.getRetrofit().callFactory()).cookieJar();
        jar.saveFromResponse(url, Collections.singletonList(Cookie.parse(url, "sid=abc; Max-Age=3600")));
        assertTrue(jar.loadForRequest(url).get(0).toString().startsWith("sid=abc"));
    }
}
