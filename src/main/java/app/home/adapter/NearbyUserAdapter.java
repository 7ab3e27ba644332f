/*
 * Renders a nearby-user row for each KantUserShowBean: avatar, nickname, age, online status,
 * region name and intro text, plus a call button and a chat area. Both touch targets go through
 * CallNotifier: the call button reaches openVideoCaller behind a click throttle, and the chat area
 * calls openUserSelf. Listeners are re-attached on every bind, so they capture the item the row
 * shows now.
 */
package app.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.mask.kantik.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.zenrovik.chat.base.ktbean.home.KantUserShowBean;
import com.zenrovik.chat.base.ktbean.mine.enums.KantGenderEnum;
import com.zenrovik.chat.base.ktbean.mine.enums.KantOnlineEnum;
import com.zenrovik.chat.base.ktutils.KantImageLoadUtil;
import com.zenrovik.chat.base.ktview.KantGenderAndAgeView;
import com.zenrovik.chat.base.ktview.KantOnLineStatusView;

import app.call.CommonUtils;
import app.call.CallNotifier;

import me.drakeet.multitype.ItemViewBinder;

/**
 ** 附近 Adapter
 */
public class NearbyUserAdapter extends ItemViewBinder<KantUserShowBean, NearbyUserAdapter.NearbyUserViewHolder> {

    @Override
    public void onBindViewHolder(@NonNull NearbyUserViewHolder holder, KantUserShowBean item) {

        Context ctx = holder.itemView.getContext();

        // 加载头像
        KantImageLoadUtil.loadImageWithPlaceholder(ctx, item.getAvatar(), holder.avatarImage);

        // 昵称
        holder.nicknameText.setText(item.getNickName());

        // 性别年龄
        holder.genderAgeView.setAgeContent(item.getAge());

        // 在线状态
        holder.onlineStatusView.updateStatus(ctx, item.getOnline(), false);

        // 地区
        holder.regionText.setText(CommonUtils.getLanguageName(item.getRegion()));

        // 个人说明
        String introContent = TextUtils.isEmpty(item.getIntro()) ? ctx.getString(R.string.gd) : item.getIntro();
        // TextUtils.isEmpty covers both null and "", so a user with no intro shows the R.string.gd
        // text instead of a blank line.
        holder.introText.setText(introContent);

        // 呼叫按钮
        KantImageLoadUtil.loadCircleResource(ctx, holder.callButton, R.mipmap.ev);

        // 绑定 呼叫点击
        bindCallClick(ctx, holder, item);
        // 绑定 聊天点击
        bindChatClick(holder, item);
    }

    @NonNull
    @Override
    public NearbyUserViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false: the RecyclerView adds the row itself, while parent still supplies
        // the layout params.
        View view = inflater.inflate(R.layout.g8, parent, false);
        return new NearbyUserViewHolder(view);
    }

    //******************************** Helper Methods ********************************//

    // 呼叫点击
    public final void bindCallClick(Context ctx, NearbyUserViewHolder holder, KantUserShowBean item) {
        holder.callButton.setOnClickListener(v -> {
            // When CommonUtils.throttle800() returns false the tap is dropped and no caller is
            // opened.
            if (!CommonUtils.throttle800()) {
                return;
            }
            // The online state and gender passed here are the fixed KantOnlineEnum.ONLINE and
            // KantGenderEnum.FEMALE values, not the item's own, and the last argument is an empty
            // string.
            CallNotifier.INSTANCE.openVideoCaller(ctx,
            KantOnlineEnum.ONLINE.getValue(),
            item.getUid(),
            item.getAvatar(),
            item.getNickName(),
            item.getAge(),
            KantGenderEnum.FEMALE.getValue(), "");
        });
    }

    /**
     * Unlike the call button this one has no throttle; every tap reaches openUserSelf with the
     * item's uid, avatar and nickname, the fixed ONLINE value and an empty last argument.
     */
    public final void bindChatClick(NearbyUserViewHolder holder, KantUserShowBean item) {
        holder.chatButton.setOnClickListener(v -> CallNotifier.INSTANCE.openUserSelf(
                                                        item.getUid(),
                                                        KantOnlineEnum.ONLINE.getValue(),
                                                        item.getAvatar(),
                                                        item.getNickName(),
                                                        ""));
    }

    //******************************** ViewHolder ********************************//

    public static class NearbyUserViewHolder extends RecyclerView.ViewHolder {
        public ShapeableImageView avatarImage;
        public TextView nicknameText;
        public KantGenderAndAgeView genderAgeView;
        public KantOnLineStatusView onlineStatusView;
        public TextView regionText, introText;
        public ImageView callButton;
        public ConstraintLayout chatButton;

        /**
         * Every child view is looked up once, when the holder is created, so binds only set
         * content.
         */
        public NearbyUserViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarImage = itemView.findViewById(R.id.ov);
            nicknameText = itemView.findViewById(R.id.a51);
            genderAgeView = itemView.findViewById(R.id.g5);
            onlineStatusView = itemView.findViewById(R.id.qa);
            regionText = itemView.findViewById(R.id.a5w);
            introText = itemView.findViewById(R.id.a4j);
            callButton = itemView.findViewById(R.id.ha);
            chatButton = itemView.findViewById(R.id.ib);
        }
    }
}
