/*
 * Carries a sent gift as an io.rong IM message: text content, quantity, unit price in diamonds,
 * gift id, send time, name, image URL and recipient id, plus optional user info. encode writes
 * these as UTF-8 JSON and the byte[] constructor reads them back. The Parcel constructor and
 * writeToParcel use one fixed order. quantity, touid and sendTime have no accessors in this class,
 * so they are filled only by decoding from JSON or from a Parcel.
 */
package com.zenrovik.chat.base.ktbean.message.gift;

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
 * 释义：  礼物消息类型
 */
@MessageTag(value = "FD:GiftMsg",flag = 3)
public class KantGiftMessage extends MessageContent {

    /**
     * message text content
     */
    private String content;
    /**
     * 礼物数量
     */
    private int quantity;
    /**
     * 礼物单价
     */
    private int diamond;

    /**
     * 礼物id
     */
    private String giftId;
    /**
     * 发送时间
     */
    private String sendTime;
    /**
     * 礼物名称
     */
    private String giftName;
    /**
     * 礼物图片
     */
    private String imageUrl;

    /**
     * 接收人ID
     */
    private int touid;

    public int getDiamond() {
        return diamond;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getContent() {
        return content;
    }

    /**
     * Leaves every string null and every int 0 until the setters or a decoder fill them.
     */
    public KantGiftMessage() {


    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public static final Parcelable.Creator<KantGiftMessage> CREATOR = new Parcelable.Creator<KantGiftMessage>() {
        @Override
        public KantGiftMessage createFromParcel(Parcel source) {
            return new KantGiftMessage(source);
        }

        @Override
        public KantGiftMessage[] newArray(int size) {
            return new KantGiftMessage[size];
        }
    };

    /**
     * Reads in the same order writeToParcel writes: content, quantity, touid, diamond, giftId,
     * sendTime, giftName, imageUrl, then user info.
     */
    public KantGiftMessage(Parcel in) {

        this.content = in.readString();
        this.quantity = in.readInt();
        this.touid = in.readInt();
        this.diamond = in.readInt();
        this.giftId = in.readString();
        this.sendTime = in.readString();
        this.giftName = in.readString();
        this.imageUrl = in.readString();
        this.setUserInfo(io.rong.common.ParcelUtils.readFromParcel(in,UserInfo.class));

    }

    /**
     * Every key except imageUrl is copied only when present, so a missing one stays null or 0.
     * imageUrl uses optString unguarded, so after a successful parse it is "" rather than null
     * when the key is absent. If the JSON cannot be parsed at all, every field stays at its
     * default.
     */
    public KantGiftMessage(byte[] data) {
        String jsonStr = new String(data, StandardCharsets.UTF_8);
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if(jsonObj.has("content")) {
                this.content = jsonObj.optString("content");
            }
            if(jsonObj.has("quantity")) {
                // optInt coerces "3" to 3 and gives 0 for a value that is not a number.
                this.quantity = jsonObj.optInt("quantity");
            }
            if(jsonObj.has("giftId")) {
                this.giftId = jsonObj.optString("giftId");
            }
            if(jsonObj.has("touid")) {
                this.touid = jsonObj.optInt("touid");
            }
            if(jsonObj.has("diamond")) {
                this.diamond = jsonObj.optInt("diamond");
            }
            if(jsonObj.has("sendTime")) {
                this.sendTime = jsonObj.optString("sendTime");
            }
            if(jsonObj.has("giftName")) {
                this.giftName = jsonObj.optString("giftName");
            }
            this.imageUrl = jsonObj.optString("imageUrl");
            if(jsonObj.has("user")) {
                // getJSONObject throws when "user" is not an object. The catch then leaves user
                // info unset, but the fields read before it keep their values.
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        dest.writeInt(this.quantity);
        dest.writeInt(this.touid);
        dest.writeInt(this.diamond);
        dest.writeString(this.giftId);
        dest.writeString(this.sendTime);
        dest.writeString(this.giftName);
        dest.writeString(this.imageUrl);
        io.rong.common.ParcelUtils.writeToParcel(dest,this.getUserInfo());
    }

    /**
     * put removes keys whose value is null, so a gift with no giftName sends no "giftName" key.
     * The decoder then leaves that field null. UTF_8 is a built-in charset, so no encoding
     * exception has to be caught here.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put("content", this.content);
            jsonObj.put("quantity", this.quantity);
            jsonObj.put("touid", this.touid);
            jsonObj.put("diamond", this.diamond);
            jsonObj.put("giftId", this.giftId);
            jsonObj.put("sendTime", this.sendTime);
            jsonObj.put("giftName", this.giftName);
            jsonObj.put("imageUrl", this.imageUrl);
            if(this.getJSONUserInfo() != null) {
                jsonObj.putOpt("user", this.getJSONUserInfo());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObj.toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Leaves out the user info. Unlike the other string fields, giftId is printed without quotes.
     */
    @Override
    public String toString() {
        return "GiftMessage{" +
                "content='" + content + '\'' +
                ", quantity=" + quantity +
                ", giftId=" + giftId +
                ", touid=" + touid +
                ", diamond=" + diamond +
                ", sendTime='" + sendTime + '\'' +
                ", giftName='" + giftName + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                '}';
    }
}
