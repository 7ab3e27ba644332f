/*
 * Binds each conversation summary in the conversation list: avatar, nickname, last message,
 * relative send time and an unread badge. Long-pressing a row asks the ConversationListFragment to
 * confirm deletion. Tapping a row either opens the AiHelpManager conversation or starts
 * KantMessageChatAct. The row at layout position 1 is handled apart from the others in both
 * loadAvatar and setItemClick, so both depend on the list order placing that entry there.
 */
package app.chat.message.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.mask.kantik.R;
import com.chat.mask.kantik.tabmsg.KantMessageChatAct;
import com.zenrovik.chat.base.ktbean.message.KantMessageConversationBean;
import com.zenrovik.chat.base.ktutils.KantImageLoadUtil;

import app.call.AiHelpManager;
import app.call.CommonUtils;
import app.call.DateUtils;
import app.chat.message.voice.ConversationListFragment;

import me.drakeet.multitype.ItemViewBinder;

public class ConversationAdapter extends ItemViewBinder<KantMessageConversationBean, ConversationAdapter.ConversationViewHolder> {
    /**
     * Receives long-press delete requests, so it must be non-null before any row is long-pressed.
     */
    public ConversationListFragment listener;

    public ConversationAdapter(ConversationListFragment listener) {
        this.listener = listener;
    }

    /**
     * Returns true so the long press is consumed and does not also fire the row's click listener.
     */
    private boolean onConversationLongClick(KantMessageConversationBean conversation, View view) {
        listener.showDeleteConfirm(conversation.getTargetId(), conversation.getUid(), conversation.getNickname());
        return true;
    }


    @Override
    public void onBindViewHolder(ConversationViewHolder holder, KantMessageConversationBean conversation) {
        Context context = holder.itemView.getContext();
        loadAvatar(context, holder, conversation);

         String messageText = conversation.getMessage(); 
         holder.messageText.setText(messageText);
         holder.nicknameText.setText(conversation.getNickname());
        
        // A send time of zero or less means none is known, so the time view is hidden instead of
        // showing a formatted epoch.
        if (conversation.getSendTime() > 0) {
            holder.timeText.setVisibility(View.VISIBLE);
             holder.timeText.setText(DateUtils.formatRelativeDate(context, conversation.getSendTime()));
        } else {
             holder.timeText.setVisibility(View.GONE);
        }

         
        int unreadCount = conversation.getUnreadMessageCount();
        if (unreadCount > 0) { 
            // Counts from 1 to 9 use a fixed 22dp width. Larger counts switch to wrap_content so
            // that two digits or "99+" fit.
            if (unreadCount > 9) {
                holder.unreadCountText.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                holder.unreadCountText.getLayoutParams().width = CommonUtils.dpToPx(context, 22);
            }
            // Counts above 99 are capped at the text "99+". For example, 150 shows "99+" while 42
            // shows "42".
            holder.unreadCountText.setText(String.valueOf(unreadCount > 99 ? "99+" : unreadCount));
            holder.unreadCountText.setVisibility(View.VISIBLE);
        } else { 
            holder.unreadCountText.setVisibility(View.GONE);
        }
        // Both listeners are set again on every bind because holders are recycled across
        // conversations, and each lambda captures the current bean.
        holder.itemLayout.setOnLongClickListener(v -> onConversationLongClick(conversation, v));
        setItemClick(holder, conversation);
    }
    

    public final void loadAvatar(Context context, ConversationViewHolder holder, KantMessageConversationBean conversation) {
        // The layout position is read at bind time. Position 1 always shows resource a6, uid
        // 100001 shows a7, and every other row loads its portrait URL with a placeholder.
        if (holder.getLayoutPosition()==1){
          KantImageLoadUtil.loadResourceImage(context, holder.avatarImage, R.mipmap.a6);
        } else {
            String uid = conversation.getUid();
            if ("100001".equals(uid)) {
                KantImageLoadUtil.loadResourceImage(context, holder.avatarImage, R.mipmap.a7);
            } else {
                String portrait = conversation.getPortrait();
                KantImageLoadUtil.loadImageWithPlaceholder(context, portrait, holder.avatarImage);
            }
        }
    }

    /**
     * 设置条目点击事件：位置1打开帮助会话，其余启动聊天界面
     */
    public final void setItemClick(ConversationViewHolder holder, KantMessageConversationBean conversation) {
        // The position is read again when the click happens instead of being captured at bind
        // time, so it follows the row's current place in the layout.
        holder.itemView.setOnClickListener(v -> {
            if (holder.getLayoutPosition()==1){
                 // When AiHelpManager is not initialized, the tap only shows the toast string gr.
                 if (AiHelpManager.getInstance().isInitialized()){
                     AiHelpManager.getInstance().showConversation();
                 }else {
                     CommonUtils.showShortToastRes(R.string.gr);
                 }

            }else {
                KantMessageChatAct.start(conversation.getUid(), conversation.getNickname(), conversation.getPortrait(), conversation.getAvatarFrameId());
            }
        });
    }

    /**
     * Holds the views of one conversation row, looked up by id in layout ev.
     */
    public static class ConversationViewHolder extends RecyclerView.ViewHolder {
        public TextView messageText;
        public TextView unreadCountText;
        public ImageView avatarImage;
        public TextView nicknameText;
        public ConstraintLayout itemLayout;
        public TextView timeText;

        public ConversationViewHolder(View itemView) {
            super(itemView);
            messageText = itemView.findViewById(R.id.a3n);
            unreadCountText = itemView.findViewById(R.id.a6m);
            avatarImage = itemView.findViewById(R.id.ov);
            itemLayout = itemView.findViewById(R.id.rm); // 条目根布局
            nicknameText = itemView.findViewById(R.id.a50);
            timeText = itemView.findViewById(R.id.a65);
        } 
    } 

    @Override
    public ConversationViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.ev, viewGroup, false);
        return new ConversationViewHolder(view);
    }
}
