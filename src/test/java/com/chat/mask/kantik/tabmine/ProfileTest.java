package com.chat.mask.kantik.tabmine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chat.mask.kantik.R;
import com.chat.mask.kantik.TestSupport;
import com.chat.mask.kantik.ktstart.KantFirstActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;


import app.call.UserDataCache;
import app.dialog.LoadingDialog;
import server.KantBackend;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private static final String EDIT = "/mask/kantik/user-info/edit";

    private KantFirstActivity home;

    private KantUserInfoAct openProfile() {
        home = TestSupport.signIn();
        home.bottomNav.setSelectedItemId(R.id.b8);
        TestSupport.idle(300);
        TestSupport.click(home, R.id.rw);
        KantUserInfoAct profile = TestSupport.launchNext(KantUserInfoAct.class);
        TestSupport.idleUntil(() -> profile.loaded);
        return profile;
    }

    /** J34: avatar row -> permission -> "album" -> picked image uploaded to storage -> saved as the avatar. */
    @Test
    public void changesAvatar() throws Exception {
        KantBackend backend = TestSupport.backend();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        KantUserInfoAct profile = openProfile();
        int edits = backend.requestCount(EDIT);
        TestSupport.click(profile, R.id.a4p);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.findViewById(R.id.a5f).performClick());
        TestSupport.idle(100);

        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals("android.provider.action.PICK_IMAGES", pick.intent.getAction());
        File image = new File(profile.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        TestSupport.idleUntil(() -> backend.requestCount(EDIT) > edits
                && !UserDataCache.getInstance().getUserInfo().getAvatar().equals("guest.png"));

        String avatar = backend.lastRequest(EDIT).get("avatar").getAsString();
        assertTrue(avatar, avatar.startsWith(backend.baseUrl() + "/kant-media/user_avatar/"));
        assertEquals(200, ((HttpURLConnection) new URL(avatar).openConnection()).getResponseCode());
        assertEquals(avatar, UserDataCache.getInstance().getUserInfo().getAvatar());
        LoadingDialog progress = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof LoadingDialog) progress = (LoadingDialog) d;
        assertEquals(String.format(profile.getString(R.string.kf), "99%"), progress.messageView.getText().toString());
    }

    private KantNicknameAct editNickname(KantUserInfoAct profile, String nickName) {
        TestSupport.click(profile, R.id.a4o);
        KantNicknameAct editor = TestSupport.launchNext(KantNicknameAct.class);
        ((EditText) editor.findViewById(R.id.kant_edit_input)).setText(nickName);
        TestSupport.click(editor, R.id.kant_edit_save);
        return editor;
    }

    /** The nickname editor saves through user-info/edit and both the profile and the Mine tab show the new name. */
    @Test
    public void editsNickname() {
        KantUserInfoAct profile = openProfile();
        KantNicknameAct editor = editNickname(profile, "Neo");
        TestSupport.idleUntil(editor::isFinishing);
        TestSupport.idle(100);
        assertEquals("Neo", TestSupport.backend().lastRequest(EDIT).get("nickName").getAsString());
        assertEquals("Neo", ((TextView) profile.findViewById(R.id.a51)).getText().toString());
        assertEquals("Neo", ((TextView) home.messageFragment.getView().findViewById(R.id.a51)).getText().toString());
    }

    /** A name the server refuses (taken by another user) leaves the editor open with the server's message. */
    @Test
    public void takenNicknameIsRefused() {
        KantUserInfoAct profile = openProfile();
        String before = ((TextView) profile.findViewById(R.id.a51)).getText().toString();
        KantNicknameAct editor = editNickname(profile, "Lucia");
        TestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("duplicate nickname, please change one", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        assertEquals(before, ((TextView) profile.findViewById(R.id.a51)).getText().toString());
    }

    /** Interests are saved as one "#"-joined preference; the profile shows the first with the "more" marker. */
    @Test
    public void savesInterests() {
        KantUserInfoAct profile = openProfile();
        TestSupport.click(profile, R.id.a4m);
        KantInterestAct editor = TestSupport.launchNext(KantInterestAct.class);
        RecyclerView list = editor.findViewById(R.id.kant_interest_list);
        TestSupport.idle(100);
        assertTrue(list.getChildAt(0).findViewById(R.id.a3n).performClick());
        assertTrue(list.getChildAt(2).findViewById(R.id.a3n).performClick());
        TestSupport.click(editor, R.id.kant_interest_save);
        TestSupport.idleUntil(editor::isFinishing);
        TestSupport.idle(100);
        String saved = editor.interests.get(0).getInterest() + "#" + editor.interests.get(2).getInterest();
        JsonObject pref = TestSupport.backend().lastRequest("/mask/kantik/pref/save");
        assertEquals("chat_topic", pref.get("name").getAsString());
        assertEquals(saved, pref.get("value").getAsString());
        assertEquals(editor.interests.get(0).getInterest(), ((TextView) profile.findViewById(R.id.a4i)).getText().toString());
        assertEquals(0, profile.findViewById(R.id.a4e).getVisibility());
    }

    /** A birthday picked in the date picker is saved and shown once the server accepts it. */
    @Test
    public void savesBirthday() {
        KantUserInfoAct profile = openProfile();
        TestSupport.click(profile, R.id.a4k);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(1995, 4, 17);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idleUntil(() -> profile.birthday != profile.defaultBirthdayMillis()
                && TestSupport.backend().lastRequest(EDIT).has("birthday"));
        long saved = TestSupport.backend().lastRequest(EDIT).get("birthday").getAsLong();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(saved);
        assertEquals(1995, cal.get(Calendar.YEAR));
        assertEquals(17, cal.get(Calendar.DAY_OF_MONTH));
        TestSupport.idleUntil(() -> profile.birthday == saved);
        assertEquals("17/05/1995", ((TextView) profile.findViewById(R.id.a34)).getText().toString());
    }
}
