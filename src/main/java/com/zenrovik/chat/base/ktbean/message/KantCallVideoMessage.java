package com.zenrovik.chat.base.ktbean.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A video sent in chat that the app plays as an incoming call: the video's URL, with the
 * message extra (KantMessageExtra as JSON) and the sender.
 */
@MessageTag(value = "FD:CallVideoMsg", flag = 3)
public class KantCallVideoMessage extends MessageContent {
    private String resUrl = "";

    public KantCallVideoMessage() {
    }

    /**
     * Decodes the UTF-8 JSON body; missing keys keep their defaults.
     */
    public KantCallVideoMessage(byte[] data) {
        try {
            JSONObject jsonObj = new JSONObject(new String(data, StandardCharsets.UTF_8));
            if (jsonObj.has("resUrl")) {
                this.resUrl = jsonObj.optString("resUrl");
            }
            if (jsonObj.has("extra")) {
                this.setExtra(jsonObj.optString("extra"));
            }
            if (jsonObj.has("user")) {
                this.setUserInfo(this.parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The read order mirrors writeToParcel: resUrl, extra, user.
     */
    public KantCallVideoMessage(Parcel in) {
        this.resUrl = in.readString();
        this.setExtra(in.readString());
        this.setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("resUrl", this.resUrl);
            jsonObj.put("extra", this.getExtra());
            if (this.getJSONUserInfo() != null) {
                jsonObj.putOpt("user", this.getJSONUserInfo());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObj.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(resUrl);
        dest.writeString(this.getExtra());
        ParcelUtils.writeToParcel(dest, this.getUserInfo());
    }

    public static final Parcelable.Creator<KantCallVideoMessage> CREATOR = new Parcelable.Creator<KantCallVideoMessage>() {
        @Override
        public KantCallVideoMessage createFromParcel(Parcel source) {
            return new KantCallVideoMessage(source);
        }

        @Override
        public KantCallVideoMessage[] newArray(int size) {
            return new KantCallVideoMessage[size];
        }
    };

    public String getResUrl() {
        return resUrl;
    }
}
