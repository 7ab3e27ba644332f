/*
 * Binds each online-user row from a KantUserShowBean: avatar, nickname, age, status view and a
 * status icon whose image depends on whether the user is offline. Three touch targets lead
 * elsewhere: the status icon opens the video caller, the message button starts KantMessageChatAct,
 * and the item container calls CallNotifier.openUserSelf. Each passes the item's own uid, avatar
 * and avatar frame id, and all listeners are re-set per bind so recycled rows act on their current
 * item.
 */
package app.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.mask.kantik.R;
import com.chat.mask.kantik.tabmsg.KantMessageChatAct;
import com.zenrovik.chat.base.ktbean.home.KantUserShowBean;
import com.zenrovik.chat.base.ktbean.mine.enums.KantOnlineEnum;
import com.zenrovik.chat.base.ktutils.KantImageLoadUtil;
import com.zenrovik.chat.base.ktview.KantGenderAndAgeView;
import com.zenrovik.chat.base.ktview.KantOnLineStatusView;

import app.call.CallNotifier;

import me.drakeet.multitype.ItemViewBinder;

/**
 ** 在线 用户 Adapter
 */
public class OnlineUserAdapter extends ItemViewBinder<KantUserShowBean, OnlineUserAdapter.OnlineUserViewHolder> {

    @Override
    public void onBindViewHolder(@NonNull OnlineUserViewHolder holder, KantUserShowBean item) {

        Context ctx = holder.itemView.getContext();

        // 加载头像
        KantImageLoadUtil.loadImageWithPlaceholder(ctx, item.getAvatar(), holder.avatarImage);

        // 昵称
        holder.nicknameText.setText(item.getNickName());

        // 年龄
        holder.genderAgeView.setAgeContent(item.getAge());

        // 在线状态
        holder.onlineStatusView.updateStatus(ctx, item.getOnline(), true);

        // 绑定点击
        bindCallClick(ctx, holder, item);
        // Listeners are bound before the status icon image is chosen; the order does not matter
        // because the two steps touch different properties of the icon.
        bindMessageClick(holder, item);
        bindChatClick(holder, item);

        // Any value other than OFFLINE, BUSY included, gets the R.mipmap.ev image; only OFFLINE
        // gets R.mipmap.eu. The icon stays tappable in both cases.
        if (item.getOnline() != KantOnlineEnum.OFFLINE.getValue()) {
            KantImageLoadUtil.loadCircleResource(ctx, holder.statusIcon, R.mipmap.ev);
        } else {
            holder.statusIcon.setImageResource(R.mipmap.eu);
        }

    }

    @NonNull
    @Override
    public OnlineUserViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.f3, parent, false);
        // attachToRoot false lets RecyclerView attach the row itself.
        return new OnlineUserViewHolder(view);
    }

    //******************************** Helper Methods ********************************//

    // 呼叫点击
    public final void bindCallClick(Context ctx, OnlineUserViewHolder viewHolder, KantUserShowBean item) {
        // Passes the item's own online value, gender and avatar frame id; whatever openVideoCaller
        // returns is not used here.
        viewHolder.statusIcon.setOnClickListener(v -> CallNotifier.INSTANCE.openVideoCaller(ctx,
                                                                    item.getOnline(),
                                                                    item.getUid(),
                                                                    item.getAvatar(),
                                                                    item.getNickName(),
                                                                    item.getAge(),
                                                                    item.getGender(),
                                                                    item.getAvatarFrameId()));

    }

    // 信息点击
    public final void bindMessageClick(OnlineUserViewHolder viewHolder, KantUserShowBean item) {
        // The uid is passed in its String.valueOf form, alongside nickname, avatar and avatar
        // frame id.
        viewHolder.messageButton.setOnClickListener(
                v -> KantMessageChatAct.start(String.valueOf(item.getUid()), item.getNickName(), item.getAvatar(), item.getAvatarFrameId()));
    }

    // 绑定聊天背景（子页面）点击
    public final void bindChatClick(OnlineUserViewHolder viewHolder, KantUserShowBean item) {
        // Taps on the container that the status icon and message button do not consume go to
        // openUserSelf.
        viewHolder.itemContainer.setOnClickListener(
                v -> CallNotifier.INSTANCE.openUserSelf(item.getUid(),
                        item.getOnline(),
                        item.getAvatar(),
                        item.getNickName(),
                        item.getAvatarFrameId()));
    }

    //******************************** ViewHolder ********************************//

    public static class OnlineUserViewHolder extends RecyclerView.ViewHolder {
        public KantOnLineStatusView onlineStatusView;
        public KantGenderAndAgeView genderAgeView;
        public View itemContainer;
        public TextView nicknameText;
        public ImageView statusIcon, avatarImage, messageButton;

        /**
         * Child lookups happen once per holder, so binding only writes content.
         */
        public OnlineUserViewHolder(@NonNull View itemView) {
            super(itemView);
            onlineStatusView = itemView.findViewById(R.id.t8);
            genderAgeView = itemView.findViewById(R.id.t5);
            itemContainer = itemView.findViewById(R.id.rm);
            nicknameText = itemView.findViewById(R.id.a51);
            ImageView callIcon = itemView.findViewById(R.id.a6p);
            statusIcon = itemView.findViewById(R.id.p2);
            avatarImage = itemView.findViewById(R.id.ov);
            messageButton = itemView.findViewById(R.id.q9);
        }
    }
}
