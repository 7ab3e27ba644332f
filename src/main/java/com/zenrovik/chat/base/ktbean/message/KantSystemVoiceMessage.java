/*
 * Carries one voice clip as an io.rong IM message: a local file path, a remote URL and an integer
 * duration, plus the base class's extra text and user info. encode turns these into UTF-8 JSON and
 * the byte[] constructor reads them back, so both sides must agree on the key names. The Parcel
 * constructor and writeToParcel move the same data in-process and must keep one field order:
 * localPath, remoteUrl, duration, extra, then user info. The MessageTag registers the type under
 * the name "YM:VoiceMessage".
 */
package com.zenrovik.chat.base.ktbean.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 释义： 语音消息
 */

@MessageTag(value = "YM:VoiceMessage", flag = 3)
final public class KantSystemVoiceMessage extends MessageContent {
    /**
     * Starts as "" so a decoded payload without this key leaves an empty string, not null; the
     * Parcel constructor can still set null.
     */
    private String localPath = "";
    private int duration;
    private String remoteUrl = "";

    public KantSystemVoiceMessage() {
    }

    /**
     * Each key is copied only when present, so missing keys keep the initial values ("", 0, "").
     * All keys share one try, so a JSONException stops reading at that key and keeps whatever was
     * already set.
     */
    public KantSystemVoiceMessage(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("localPath")) {
                this.localPath = jsonObj.optString("localPath");
            }

            if (jsonObj.has("remoteUrl")) {
                this.remoteUrl = jsonObj.optString("remoteUrl");
            }

            // optInt coerces a numeric string, so "duration":"12" yields 12, and it yields 0 for a
            // value that is not a number.
            if (jsonObj.has("duration")) {
                this.duration = jsonObj.optInt("duration");
            }

            if (jsonObj.has("extra")) {
                this.setExtra(jsonObj.optString("extra"));
            }

            // getJSONObject throws when "user" is not an object, which lands in the catch below
            // with the earlier fields already filled.
            if (jsonObj.has("user")) {
                this.setUserInfo(this.parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * JSONObject.put with a null value removes the key, so a null localPath or extra is left out
     * of the payload and the decoder then keeps its default for it. For example, path "/a.amr",
     * URL "" and duration 5 produce {"localPath":"/a.amr","remoteUrl":"","duration":5}.
     */
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put("localPath", this.localPath);
            jsonObj.put("remoteUrl", this.remoteUrl);
            jsonObj.put("duration", this.duration);
            jsonObj.put("extra", this.getExtra());
            // The user key is written only when user info exists, which matches the has("user")
            // check in the byte[] constructor.
            if (this.getJSONUserInfo() != null) {
                jsonObj.putOpt("user", this.getJSONUserInfo());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    public KantSystemVoiceMessage(Parcel in) {
        // A null read stays null, matching the value that was written.
        this.localPath = in.readString();
        this.remoteUrl = in.readString();
        this.duration = in.readInt();
        this.setExtra(in.readString());
        this.setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The write order must mirror the Parcel constructor exactly. Moving one write without the
     * matching read shifts every later value into the wrong field.
     */
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(localPath);
        dest.writeString(remoteUrl);
        dest.writeInt(duration);
        dest.writeString(this.getExtra());
        ParcelUtils.writeToParcel(dest, this.getUserInfo());
    }

    /**
     * Android rebuilds Parcelable objects through a static field named CREATOR. Here that field's
     * type is the nested class of the same name.
     */
    public static final CREATOR CREATOR = new CREATOR();

    public final int getDuration() {
        return duration;
    }

    public final String getLocalPath() {
        return localPath;
    }

    public final String getRemoteUrl() {
        return remoteUrl;
    }

    public final void setDuration(int duration) {
        this.duration = duration;
    }

    public final void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public final void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    /**
     * Leaves out the user info, so two messages from different senders can print the same text.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("SystemVoiceMessage(localPath='");
        builder.append(this.localPath);
        builder.append("', remoteUrl='");
        builder.append(this.remoteUrl);
        builder.append("', duration=");
        builder.append(this.duration);
        builder.append(", extra='");
        builder.append(this.getExtra());
        builder.append("')");
        return builder.toString();
    }

    /**
     * The private constructor makes the static CREATOR field the only instance.
     */
    final public static class CREATOR implements Parcelable.Creator<KantSystemVoiceMessage> {

        private CREATOR() {
        }

        public KantSystemVoiceMessage createFromParcel(Parcel parcel) {
            return new KantSystemVoiceMessage(parcel);
        }

        public KantSystemVoiceMessage[] newArray(int size) {
            return new KantSystemVoiceMessage[size];
        }
    }
}
