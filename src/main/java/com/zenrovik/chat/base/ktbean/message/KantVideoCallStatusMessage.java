/*
 * Carries the outcome of a video call as an io.rong IM message: an integer status code, a duration
 * held as text and an extra string, plus optional user info. It follows the same JSON-over-UTF-8
 * and Parcel pattern as the other message types. It keeps extra in its own field, so the getExtra
 * and setExtra declared here are the ones its encode, decode and toString paths use. The Parcel
 * constructor and writeToParcel share one order: status, duration, extra, user info.
 */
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
 * 释义 ：
 *      * 视频通话消息类型
 */

@MessageTag(value = "FD:VideoCallStateMsg",flag = 3)
public class KantVideoCallStatusMessage extends MessageContent {


    /**
     * Parcel finds this static CREATOR field by name to rebuild instances written by
     * writeToParcel.
     */
    public static final Parcelable.Creator<KantVideoCallStatusMessage> CREATOR = new Parcelable.Creator<KantVideoCallStatusMessage>() {
        @Override
        public KantVideoCallStatusMessage createFromParcel(Parcel source) {
            return new KantVideoCallStatusMessage(source);
        }

        @Override
        public KantVideoCallStatusMessage[] newArray(int size) {
            return new KantVideoCallStatusMessage[size];
        }
    };


    /**
     * Each constant holds the int stored in callStatus, from 1 to 5. The message keeps only the
     * int, so callers convert with getStatus when setting it.
     */
    public enum Status {
        MY_HANG_UP(1),//我挂断
        OTHER_HANG_UP(2),//对方挂断
        NOT_PICK_UP(3),//对方没接听
        PICK_UP(4),//接听
        OFF_LINE(5),
        ;

        private int status;

        Status(int value){
            this.status = value;
        }

        public int getStatus() {
            return status;
        }
    }

    /**
     * Starts at 0, which matches no Status constant, so an unset or undecoded status is distinct
     * from every named outcome.
     */
    private int callStatus = 0; //用来标记 KantVideoCallStatusMessage 是接听或已取消
    /**
     * Kept as preformatted text and never parsed here, so any string the sender puts in is passed
     * along unchanged.
     */
    private String duration = "00:00:00";

    private String extra = "";

    public int getCallStatus() {
        return callStatus;
    }

    public void setCallStatus(int callStatus) {
        this.callStatus = callStatus;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public KantVideoCallStatusMessage(){

    }

    public KantVideoCallStatusMessage(Parcel source) {
        this.callStatus = source.readInt();
        this.duration = source.readString();
        this.extra = source.readString();
        this.setUserInfo(io.rong.common.ParcelUtils.readFromParcel(source,UserInfo.class));
    }

    /**
     * getInt and getString throw on a value of the wrong type, and all keys share one try, so a
     * failure skips the keys after it. For example, "callStatus":"abc" leaves duration, extra and
     * user at their defaults, while "callStatus":"4" coerces to 4.
     */
    public KantVideoCallStatusMessage(byte[] data) {

        this();

        String jsonStr = null;
        try {
            jsonStr = new String(data, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("callStatus")) {
                this.callStatus = jsonObj.getInt("callStatus");
            }
            if (jsonObj.has("duration")) {
                this.duration = jsonObj.getString("duration");
            }
            if (jsonObj.has("extra")) {
                this.extra = jsonObj.getString("extra");
            }
            if (jsonObj.has("user")) {
                this.setUserInfo(this.parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * put drops keys whose value is null, so a null duration or extra is left out of the payload
     * and the decoder keeps its default for it.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put("callStatus",this.callStatus);
            jsonObj.put("duration", this.duration);
            jsonObj.put("extra", this.extra);
            if(this.getJSONUserInfo() != null) {
                jsonObj.putOpt("user", this.getJSONUserInfo());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String jsonStr = jsonObj.toString();

        try {
            return jsonStr.getBytes(StandardCharsets.UTF_8);
        } catch (Exception e3) {
            e3.printStackTrace();
            return null;
        }
    }

    /**
     * Must match the read order in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.callStatus);
        dest.writeString(this.duration);
        dest.writeString(this.extra);
        io.rong.common.ParcelUtils.writeToParcel(dest,this.getUserInfo());
    }

}
