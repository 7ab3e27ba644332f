/*
 * Renders call-history rows with the other party's avatar, name, start time, duration and online
 * state, and wires two tap targets to CallNotifier. Binding first works out which side of the call
 * is the other user by comparing the caller id with the signed-in uid from UserDataCache. It then
 * passes that peer id to both click handlers.
 */
package app.chat.adapter.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.mask.kantik.R;
import com.zenrovik.chat.base.ktbean.message.video.KantCallRecord;
import com.zenrovik.chat.base.ktbean.mine.enums.KantOnlineEnum;
import com.zenrovik.chat.base.ktutils.KantImageLoadUtil;

import app.call.UserDataCache;
import app.call.CallNotifier;
import app.call.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

import me.drakeet.multitype.ItemViewBinder;

public class CallRecordAdapter extends ItemViewBinder<KantCallRecord, CallRecordAdapter.CallRecordHolder> {

    /**
     * A null start time yields an empty string. Otherwise DateFormat.format treats the Long as
     * epoch milliseconds; for example, 0 gives 1970-01-01 00:00:00 on a UTC device. A fresh
     * formatter is built on each call, so none is shared.
     */
    public final String formatTime(Long timestamp) {
        if (timestamp == null) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        return sdf.format(timestamp);
    }

    /**
     * Taps on the online-state image call openVideoCaller with the record's online value, profile
     * fields and frame id, addressed to peerUid rather than to the raw caller or callee id.
     */
    public final void bindCallClick(Context context, CallRecordHolder holder, KantCallRecord record, Long peerUid) {
        holder.statusView.setOnClickListener(v -> CallNotifier.INSTANCE.openVideoCaller(context, record.getOnline(), peerUid, record.getAvatar(), record.getNickName(), record.getAge(), record.getGender(), record.getAvatarFrameId()));
    }

    /**
     * Taps on callButton call openUserSelf for the peer with the record's avatar, nickname and
     * frame id.
     */
    public final void bindRecordClick(CallRecordHolder holder, KantCallRecord record, Long peerUid) {
        holder.callButton.setOnClickListener(v -> {
            CallNotifier.INSTANCE.openUserSelf(peerUid, 1, record.getAvatar(), record.getNickName(), record.getAvatarFrameId());
        });
    }

    /**
     * ONLINE and BUSY load the same circular image and differ only in the background drawable.
     * Every other state gets a plain image and a third background. getOnline() must be non-null
     * since it is unboxed.
     */
    public final void updateOnlineState(Context context, CallRecordHolder holder, KantCallRecord record) {
        KantOnlineEnum state = KantOnlineEnum.valueOf(record.getOnline().intValue());
        if (state == KantOnlineEnum.ONLINE) {
            KantImageLoadUtil.loadCircleResource(context, holder.statusView, R.mipmap.ev);
            holder.statusBackground.setBackgroundResource(R.drawable.k0);
        } else if (state == KantOnlineEnum.BUSY) {
            KantImageLoadUtil.loadCircleResource(context, holder.statusView, R.mipmap.ev);
            holder.statusBackground.setBackgroundResource(R.drawable.jy);
        } else {
            holder.statusView.setImageResource(R.mipmap.eu);
            holder.statusBackground.setBackgroundResource(R.drawable.jz);
        }
    }

    @Override
    public void onBindViewHolder(CallRecordHolder holder, KantCallRecord record) {
        Context context = holder.itemView.getContext();
        // Requires cached user info with a uid; Long.equals compares values, so boxing does not
        // affect the match below.
        Long currentUid = UserDataCache.getInstance().getUserInfo().getUid();
        // Example: with signed-in uid 5, caller 5 and callee 9 give peer 9, and caller 9 with
        // callee 5 also gives 9. If the user matches neither side, the caller id is used.
        Long peerUid = currentUid.equals(record.getCallerId()) ? record.getCalleeId() : record.getCallerId();
        KantImageLoadUtil.loadImageWithPlaceholder(context, record.getAvatar(), holder.avatarView);
        holder.nameView.setText(record.getNickName());
        holder.timeView.setText(formatTime(record.getStartTime()));
        // getDuration() must be non-null because it is unboxed before formatting.
        holder.durationView.setText(CommonUtils.formatDuration(record.getDuration().longValue()));
        updateOnlineState(context, holder, record);
        bindCallClick(context, holder, record, peerUid);
        bindRecordClick(holder, record, peerUid);
    }

    @Override
    public CallRecordHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.fe, parent, false);
        return new CallRecordHolder(itemView);
    }

    public static class CallRecordHolder extends RecyclerView.ViewHolder {

        public View statusBackground;
        public ImageView avatarView;
        public ImageView statusView;
        public TextView nameView;
        public TextView durationView;
        public TextView timeView;
        public View callButton;

        public CallRecordHolder(@NonNull View itemView) {
            super(itemView);
            TextView title = itemView.findViewById(R.id.a40);
            callButton = itemView.findViewById(R.id.h0);
            nameView = itemView.findViewById(R.id.a51);
            avatarView = itemView.findViewById(R.id.ov);
            timeView = itemView.findViewById(R.id.a66);
            statusView = itemView.findViewById(R.id.p2);
            statusBackground = itemView.findViewById(R.id.a7l);
            durationView = itemView.findViewById(R.id.a47);
        }
    }
}
