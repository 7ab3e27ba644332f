package app.chat.message.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chat.mask.kantik.R;
import com.chat.mask.kantik.TestSupport;
import com.chat.mask.kantik.ktstart.KantFirstActivity;
import com.chat.mask.kantik.tabmsg.ChatTest;
import com.chat.mask.kantik.tabmsg.KantMessageChatAct;
import com.zenrovik.chat.base.ktbean.message.KantSystemVoiceMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.util.DataSource;

import app.call.RongChatManager;
import app.media.player.ProximityAudioPlayer;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

@RunWith(RobolectricTestRunner.class)
public class VoiceMessageTest {
    @After
    public void tearDown() {
        ChatTest.closeChats();
    }


    /** Lucia sends a 3 s voice message held at the url; the chat with her is opened; returns the bubble. */
    static View openVoiceBubble(String url) {
        KantSystemVoiceMessage voice = new KantSystemVoiceMessage();
        voice.setRemoteUrl(url);
        voice.setDuration(3);
        voice.setUserInfo(new UserInfo("10001", "Lucia", Uri.parse("lucia.jpg")));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3000, 0));
        KantFirstActivity home = TestSupport.signIn();
        RongIMClient.deliverIncoming(RongChatManager.buildTargetId("10001"), voice);
        KantMessageChatAct chat = ChatTest.openChat(home, 2);
        RecyclerView list = chat.findViewById(R.id.hw);
        TestSupport.idleUntil(() -> list.getChildCount() > 0 && list.getChildAt(list.getChildCount() - 1).findViewById(R.id.sj) != null);
        return list.getChildAt(list.getChildCount() - 1).findViewById(R.id.sj);
    }

    static SensorManager sensors() {
        Context app = org.robolectric.RuntimeEnvironment.getApplication();
        SensorManager manager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(manager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY));
        return manager;
    }

    /** J40: tapping a received voice bubble plays it; holding the phone to the ear moves it to the earpiece. */
    @Test
    public void playsVoiceAndSwitchesToEarpiece() {
        SensorManager sensors = sensors();
        View bubble = openVoiceBubble(TestSupport.backend().baseUrl() + "/kant-media/voice/hello.m4a");
        assertEquals("00:03", ((TextView) bubble.findViewById(R.id.um)).getText().toString());

        bubble.performClick();
        TestSupport.idle(500);
        ProximityAudioPlayer player = ProximityAudioPlayer.getInstance();
        assertTrue(player.mediaPlayer.isPlaying());

        SensorEvent near = SensorEventBuilder.newBuilder(sensors.getDefaultSensor(Sensor.TYPE_PROXIMITY), new float[]{0f}).build();
        shadowOf(sensors).sendSensorEventToListeners(near);
        TestSupport.idle(100);
        AudioManager audio = (AudioManager) bubble.getContext().getSystemService(Context.AUDIO_SERVICE);
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());
        assertTrue(player.mediaPlayer.isPlaying());
        assertEquals(AudioManager.STREAM_VOICE_CALL, shadowOf(player.mediaPlayer).getTheAudioStreamType());
    }

    /** J40: a second tap on the playing bubble stops it. */
    @Test
    public void secondTapStops() {
        sensors();
        View bubble = openVoiceBubble(TestSupport.backend().baseUrl() + "/kant-media/voice/again.m4a");
        bubble.performClick();
        TestSupport.idle(500);
        assertTrue(ProximityAudioPlayer.getInstance().mediaPlayer.isPlaying());

        bubble.performClick();
        assertNull(ProximityAudioPlayer.getInstance().mediaPlayer);
    }

    /** J40: when the clip ends the bubble shows its length again. */
    @Test
    public void endOfClipShowsLength() throws InterruptedException {
        sensors();
        View bubble = openVoiceBubble(TestSupport.backend().baseUrl() + "/kant-media/voice/end.m4a");
        TextView length = bubble.findViewById(R.id.um);
        bubble.performClick();
        TestSupport.idle(500);
        Thread.sleep(300);
        TestSupport.idle(4000);
        assertNull(ProximityAudioPlayer.getInstance().mediaPlayer);
        assertEquals("00:03", length.getText().toString());
    }
}
