/*
 * Lists a user's videos as blurred cover images with a play button and a lock icon. The lock's
 * visibility, set at bind time from the cached country region and the row position, also gates
 * playback: when a non-VIP user taps a locked video, the VIP purchase dialog opens instead.
 * Otherwise the play button hides and VideoDialog shows the video with the supplied callback.
 */
package app.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.mask.kantik.R;
import com.zenrovik.chat.base.ktbean.home.KantUserVideoInfo;
import com.zenrovik.chat.base.ktutils.KantImageLoadUtil;

import app.dialog.VideoDialog;
import app.dialog.PaymentChannelDialog;
import app.dialog.VipPurchaseDialog;
import app.call.UserDataCache;

import me.drakeet.multitype.ItemViewBinder;

/**
 ** 用户主页 视频列表 Adapter
 */
public class VideoAdapter extends ItemViewBinder<KantUserVideoInfo, VideoAdapter.VideoViewHolder> {

    /**
     * Handed to every VideoDialog this adapter opens.
     */
    public VideoDialog.OnConfirmListener videoCallback;

    public VideoAdapter(VideoDialog.OnConfirmListener callback) {
        this.videoCallback = callback;
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, KantUserVideoInfo item) {

        Context ctx = holder.itemView.getContext();

        // 加载视频封面 高斯模糊
        KantImageLoadUtil.loadBlurredImage(ctx, item.getCoverUrl(), holder.coverImage);

        // 显示锁按钮
        holder.lockIcon.setVisibility(TextUtils.equals("all", UserDataCache.getInstance().getCountryInfo().getRegion()) || TextUtils.equals("in", UserDataCache.getInstance().getCountryInfo().getRegion()) ?
                View.VISIBLE : holder.getLayoutPosition() < 2 ? View.INVISIBLE : View.VISIBLE);

        // 绑定视频点击
        bindVideoClick(ctx, holder, item);
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot false; RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.gu, parent, false);
        return new VideoViewHolder(view);
    }

    //******************************** Helper Methods ********************************//

    public final void bindVideoClick(Context ctx, VideoViewHolder holder, KantUserVideoInfo item) {
        // The lambda keeps the holder, so the lock check reads the view's visibility at tap time;
        // ctx must be an Activity, since both dialog paths cast it.
        holder.playButton.setOnClickListener(v -> onVideoClick(holder, ctx, item, v));
    }

    //******************************** Actions ********************************//

    // 视频点击
    private void onVideoClick(VideoViewHolder holder, Context ctx, KantUserVideoInfo model, View view) {

        // The lock is visible for regions "all" and "in"; for any other region, rows at positions
        // 0 and 1 hide it and later rows show it. When a non-VIP user taps a video whose lock is
        // visible, the click ends here.
        if (holder.lockIcon.getVisibility() == View.VISIBLE && !UserDataCache.getInstance().isVip()) {
            VipPurchaseDialog.showVipDialog((Activity) ctx, params -> PaymentChannelDialog.create()
                    .show((Activity) ctx, params, true), 3);
            return;
        }

        // Hidden before launch; the button is passed to VideoDialog together with videoCallback.
        holder.playButton.setVisibility(View.GONE);
        // 显示视频
        VideoDialog.launch((Activity) ctx,
                model.getVideoUrl(),
                model.getWidth(),
                model.getHeight(),
                holder.playButton, videoCallback);
    }

    //******************************** ViewHolder ********************************//

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverImage, playButton, lockIcon;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            coverImage  = itemView.findViewById(R.id.q5);
            ImageView darkOverlay = itemView.findViewById(R.id.q2);
            playButton = itemView.findViewById(R.id.qy);
            lockIcon = itemView.findViewById(R.id.r0);
        }
    }
}
