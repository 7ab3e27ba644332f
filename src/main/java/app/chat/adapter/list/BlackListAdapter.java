/*
 * Binds blocked-user entries to rows showing avatar, nickname and a formatted timestamp, and
 * forwards taps on the delete icon as unblock requests carrying the blocked user's id. The
 * listener, set through setListener or the public field, is read when the tap happens, so it can
 * be attached after rows are bound.
 */
package app.chat.adapter.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.mask.kantik.R;
import com.zenrovik.chat.base.ktbean.other.KantBlackListInfo;
import com.zenrovik.chat.base.ktutils.KantImageLoadUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 黑名单列表 Adapter
 */
public final class BlackListAdapter extends ItemViewBinder<KantBlackListInfo, BlackListAdapter.BlackListHolder> {

    public BlackListListener listener;

    /**
     * Builds a new formatter on each call, so no SimpleDateFormat instance is shared between
     * threads. The timestamp is read as epoch milliseconds and printed in the device's default
     * time zone; for example, 0 becomes 01/01/1970 00:00:00 on a UTC device.
     */
    public final String formatTime(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US);
        return sdf.format(new Date(timestamp));
    }

    /**
     * Rebound on every bind so the captured item matches the row. getBlackUid() must be non-null
     * because it is unboxed when the tap happens, and a tap with no listener does nothing.
     */
    public final void bindDeleteClick(BlackListHolder holder, KantBlackListInfo item) {
        holder.getDeleteView().setOnClickListener(v -> {
            if (listener != null) {
                listener.onUnblock(item.getBlackUid().longValue());
            }
        });
    }

    @Override
    public void onBindViewHolder(BlackListHolder holder, KantBlackListInfo item) {
        // 头像
        KantImageLoadUtil.loadImageWithPlaceholder(holder.getAvatarView().getContext(), item.getAvatar(), holder.getAvatarView());
        // 昵称
        holder.getNameView().setText(item.getNickName());
        // 时间
        holder.getTimeView().setText(formatTime(item.getTimestamp()));
        // 删除点击
        bindDeleteClick(holder, item);
    }

    @Override
    public BlackListHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.ep, parent, false);
        return new BlackListHolder(itemView);
    }

    /**
     * Replaces any earlier listener; passing null turns delete taps into no-ops.
     */
    public final void setListener(BlackListListener filter) {
        this.listener = filter;
    }

    public interface BlackListListener {

        void onUnblock(long uid);
    }

    /**
     * Caches the four row views found once at creation; the getters just return them.
     */
    public static final class BlackListHolder extends RecyclerView.ViewHolder {

        public ImageView avatarView;
        public ImageView deleteView;
        public TextView nameView;
        public TextView timeView;

        public BlackListHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.ov);
            deleteView = itemView.findViewById(R.id.pc);
            nameView = itemView.findViewById(R.id.a50);
            timeView = itemView.findViewById(R.id.a65);
        }

        public final TextView getNameView() {
            return nameView;
        }

        public final ImageView getAvatarView() {
            return avatarView;
        }

        public final TextView getTimeView() {
            return timeView;
        }

        public final ImageView getDeleteView() {
            return deleteView;
        }
    }
}
