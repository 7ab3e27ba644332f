/*
 * Fills one list row from a single user entry for a MultiType-driven RecyclerView: a rank number,
 * balance, nickname, an online-state icon and a framed head avatar. onCreateViewHolder inflates
 * the row and FemaleUserHolder looks up its views once. onBindViewHolder fills those views, then
 * attaches three click listeners. The profile and video-caller taps go to CallNotifier.INSTANCE
 * and the chat tap starts KantMessageChatAct. All listeners are set again on every bind, so a
 * recycled row always acts on the bean it currently shows.
 */
package app.ui.userlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chat.mask.kantik.R;
import com.chat.mask.kantik.tabmsg.KantMessageChatAct;
import com.zenrovik.chat.base.ktbean.home.KantUserShowBean;
import com.zenrovik.chat.base.ktbean.mine.enums.KantGenderEnum;
import com.zenrovik.chat.base.ktbean.mine.enums.KantOnlineEnum;
import com.zenrovik.chat.base.ktutils.KantImageLoadUtil;
import com.zenrovik.chat.base.ktview.KantHeadImageView;

import app.call.CallNotifier;

import me.drakeet.multitype.ItemViewBinder;

public class FemaleUserAdapter extends ItemViewBinder<KantUserShowBean, FemaleUserAdapter.FemaleUserHolder> {

    @Override
    public void onBindViewHolder(FemaleUserHolder viewHolder, KantUserShowBean data) {
        Context context = viewHolder.itemView.getContext();
        // The rank comes from the row's layout position at bind time plus 3, so layout position 0
        // shows "3" and position 1 shows "4"; the text is not refreshed if rows move without a
        // rebind.
        viewHolder.rankText.setText(String.valueOf(viewHolder.getLayoutPosition() + 3));
        viewHolder.balanceText.setText(String.valueOf(data.getBalance()));
        viewHolder.nameText.setText(data.getNickName());
        // Every state other than OFFLINE, BUSY included, gets the same ev icon, loaded round
        // through the circle loader; only OFFLINE gets the plain eu resource.
        if (KantOnlineEnum.valueOf(data.getOnline()) != KantOnlineEnum.OFFLINE) {
            KantImageLoadUtil.loadCircleResource(context, viewHolder.avatar, R.mipmap.ev);
        } else {
            viewHolder.avatar.setImageResource(R.mipmap.eu);
        }
        // The head view gets the online value as well as the picture and frame id, so it can show
        // status on its own.
        viewHolder.headAvatar.setAvatarFrameAndStatus(data.getAvatar(), data.getAvatarFrameId(), data.getOnline());
        bindProfileClick(viewHolder, data);
        bindDetailClick(context, viewHolder, data);
        // Each call replaces the view's previous listener, and each lambda captures this bind's
        // bean.
        bindChatClick(viewHolder, data);
    }

    @Override
    public FemaleUserAdapter.FemaleUserHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.f4, parent, false);
        return new FemaleUserHolder(itemView);
    }

    public final void bindProfileClick(FemaleUserHolder holder, final KantUserShowBean data) {
        holder.profileButton.setOnClickListener(v ->
                CallNotifier.INSTANCE.openUserSelf(
                        data.getUid(),
                        data.getOnline(),
                        data.getAvatar(),
                        data.getNickName(),
                        data.getAvatarFrameId()
                )
        );
    }

    /**
     * The tap target is the avatar ImageView that holds the status icon. The gender argument is
     * always the FEMALE value, whatever the bean holds.
     */
    public final void bindDetailClick(final Context context, FemaleUserHolder holder, final KantUserShowBean data) {
        holder.avatar.setOnClickListener(v ->
                CallNotifier.INSTANCE.openVideoCaller(
                        context,
                        data.getOnline(),
                        data.getUid(),
                        data.getAvatar(),
                        data.getNickName(),
                        data.getAge(),
                        KantGenderEnum.FEMALE.getValue(),
                        data.getAvatarFrameId()
                )
        );
    }

    public final void bindChatClick(FemaleUserHolder holder, final KantUserShowBean data) {
        holder.chatButton.setOnClickListener(v ->
                KantMessageChatAct.start(
                        String.valueOf(data.getUid()),
                        data.getNickName(),
                        data.getAvatar(),
                        data.getAvatarFrameId()
                )
        );
    }

    /**
     * Views are resolved once per holder; if layout f4 lacks one of these ids, findViewById
     * returns null and the matching call in onBindViewHolder throws.
     */
    public static class FemaleUserHolder extends RecyclerView.ViewHolder {
        public KantHeadImageView headAvatar;
        public ImageView avatar;
        public View profileButton;
        public TextView nameText;
        public TextView rankText;
        public ImageView chatButton;
        public TextView balanceText;

        public FemaleUserHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.p2);
            headAvatar = itemView.findViewById(R.id.ov);
            profileButton = itemView.findViewById(R.id.ok);
            nameText = itemView.findViewById(R.id.a51);
            rankText = itemView.findViewById(R.id.a4g);
            chatButton = itemView.findViewById(R.id.q9);
            balanceText = itemView.findViewById(R.id.a30);
        }
    }
}
