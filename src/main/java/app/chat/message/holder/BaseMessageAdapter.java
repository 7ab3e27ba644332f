/*
 * Base binder for one chat message row in a multitype RecyclerView list. It inflates an outer row
 * layout, chosen by the isSelf flag, and nests a content view that each subclass supplies inside
 * it. onCreateViewHolder calls createContentHolder and wraps both views in a MessageViewHolder.
 * onBindViewHolder fills in the avatar, the timestamp row and the avatar click, then hands the
 * same content holder to bindContent. The four public fields are set once in the constructor and
 * shared by every row this binder renders, so all rows of one binder show the same avatar and
 * nickname.
 */
package app.chat.message.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chat.mask.kantik.R;
import com.zenrovik.chat.base.ktview.KantHeadImageView;

import app.call.CallNotifier;
import app.call.DateUtils;
import app.call.RongChatManager;
import app.chat.message.voice.ViewHolderWrapper;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import me.drakeet.multitype.ItemViewBinder;

/**
 * H must be the type that createContentHolder returns, because onBindViewHolder casts the stored
 * content holder to H without checking it.
 */
abstract public class BaseMessageAdapter<H extends ViewHolderWrapper> extends ItemViewBinder<Message, BaseMessageAdapter.MessageViewHolder> {
    public String targetId;
    public boolean isSelf;
    public String avatarUrl;
    public String nickname;

    public BaseMessageAdapter(String targetId, String avatarUrl, boolean isSelf, String nickname) {
        this.targetId = targetId;
        this.isSelf = isSelf;
        this.avatarUrl = avatarUrl;
        this.nickname = nickname;
    }

    abstract public void bindContent(H holder, Message message);

    abstract public ViewHolderWrapper createContentHolder(LayoutInflater inflater, ViewGroup parent);

    @Override
    public MessageViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Sent rows (isSelf true) use layout eu and received rows use et. Subclasses fix isSelf in
        // their super call.
        int layoutId = isSelf ? R.layout.eu : R.layout.et;
        View view = inflater.inflate(layoutId, parent, false);
        ViewHolderWrapper contentHolder = createContentHolder(inflater, parent);
        MessageViewHolder messageViewHolder = new MessageViewHolder(view, contentHolder);
        return messageViewHolder;
    }


    /**
     * Opens the sender's user page from the UserInfo attached to the message content, and does
     * nothing when there is none. The target prefix is stripped before the id is parsed as a long.
     */
    private void onHeadClick(Message message, View view) {
        UserInfo userInfo = message.getContent().getUserInfo();
        if (userInfo == null){
            return;
        }

        CallNotifier.INSTANCE.openUserSelf(Long.parseLong(RongChatManager.stripTargetPrefix(userInfo.getUserId())), 1, avatarUrl, userInfo.getName(), nickname);
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, Message message) {
        // For the id 100001 the avatar is a fixed resource, and the check below attaches no click
        // listener. Every other target shows avatarUrl with nickname.
        if ("100001".equals(this.targetId)) {
            MessageViewHolder.getHeadImage(holder).setDefaultAvatar(R.mipmap.a7);
        } else {
            MessageViewHolder.getHeadImage(holder).setAvatarAndFrame(avatarUrl, nickname);
        }
        if (!isSelf && !"100001".equals(this.targetId)) {
            MessageViewHolder.getHeadImage(holder).setOnClickListener(view -> {
                onHeadClick(message, view);
            });
        }
        MessageViewHolder.getHeadImage(holder).setVisibility(View.VISIBLE);
        // The position is looked up in the adapter's item list so that the previous item's send
        // time can be compared.
        int index = getAdapter().getItems().indexOf(message);
        // Show the time only for the first message or after a gap of more than three minutes
        if (index == 0) {
            MessageViewHolder.getTimeText(holder).setText(DateUtils.formatTime(message.getSentTime()));
            MessageViewHolder.getTimeText(holder).setVisibility(View.VISIBLE);
        } else if (getAdapter().getItems().get(index - 1) instanceof Message && message.getSentTime() - ((Message) getAdapter().getItems().get(index - 1)).getSentTime() > 3 * 60 * 1000L) {
            MessageViewHolder.getTimeText(holder).setText(DateUtils.formatTime(message.getSentTime()));
            MessageViewHolder.getTimeText(holder).setVisibility(View.VISIBLE);
        } else {
            MessageViewHolder.getTimeText(holder).setVisibility(View.GONE);
        }
        // This unchecked cast holds because createContentHolder in each subclass builds its own H.
        bindContent((H) MessageViewHolder.getContentHolder(holder), message);
    }

    /**
     * Outer row holder. It finds the shared views in the row layout and mounts the content
     * holder's view into the frame with id j3.
     */
    public static class MessageViewHolder extends RecyclerView.ViewHolder {
        public KantHeadImageView headImage;
        public TextView timeText;
        public ProgressBar progressBar;
        public ImageView contentImage;
        public ViewHolderWrapper contentHolder;

        public MessageViewHolder(View itemView, ViewHolderWrapper contentHolder) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.x_);
            headImage = itemView.findViewById(R.id.ov);
            FrameLayout contentFrame = itemView.findViewById(R.id.j3);
            contentImage = itemView.findViewById(R.id.qs);
            timeText = itemView.findViewById(R.id.a6d);
            // addView throws if the content view already has a parent. Subclasses inflate it with
            // attachToRoot false, so it has none.
            contentFrame.addView(contentHolder.view);
            this.contentHolder = contentHolder;
            // Back-reference that lets content holders reach this outer holder, for example its
            // itemView context when binding voice messages.
            contentHolder.callback = this;
        }

        public static KantHeadImageView getHeadImage(MessageViewHolder holder) {
            return holder.headImage;
        }

        public static TextView getTimeText(MessageViewHolder holder) {
            return holder.timeText;
        }

        public static ViewHolderWrapper getContentHolder(MessageViewHolder holder) {
            return holder.contentHolder;
        }
    }
}
