/*
 * Shows a user's album photos as rounded thumbnails and opens KantPhotoViewAct on tap. It binds
 * photos the same way as GlobalMediaAdapter, but inflates its own layout and finds the tapped
 * photo's index in the static KantUserMedia.userDetailsAlbumResUrls list, which must carry the
 * same URLs as the items bound here.
 */
package app.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.mask.kantik.R;
import com.chat.mask.kantik.tabhome.KantPhotoViewAct;
import com.zenrovik.chat.base.ktbean.home.KantUserMedia;
import com.zenrovik.chat.base.ktutils.KantImageLoadUtil;

import app.call.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 ** 用户主页 媒体(照片) 适配器
 */
public class UserMediaAdapter extends ItemViewBinder<KantUserMedia, UserMediaAdapter.UserMediaViewHolder> {

    public String userId;

    public UserMediaAdapter(String uId) {
        // Stored as given and forwarded to the viewer on each tap.
        this.userId = uId;
    }

    @Override
    public void onBindViewHolder(@NonNull UserMediaViewHolder holder, KantUserMedia item) {

        Context ctx = holder.itemView.getContext();

        // 加载照片 添加圆角裁剪
        KantImageLoadUtil.loadImageWithCornerRadius(ctx,
                item.getResUrl(),
                holder.photoImage,
                CommonUtils.dpToPx(ctx, 14));

        // 绑定点击事件
        bindClickListener(holder, item);
    }

    @Override
    public UserMediaViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot false leaves attaching to RecyclerView.
        View view = inflater.inflate(R.layout.fh, parent, false);
        return new UserMediaViewHolder(view);
    }

    //******************************** Helper Methods ********************************//

    public final void bindClickListener(UserMediaViewHolder holder, KantUserMedia item) {
        // Replaced on each bind, so recycled views open the photo they now show.
        holder.photoImage.setOnClickListener(v -> openPhotoViewer(item, v));
    }

    //******************************** Actions ********************************//

    // 打开原图浏览器
    private void openPhotoViewer(KantUserMedia model, View view) {

        List<String> urls = KantUserMedia.userDetailsAlbumResUrls;

        // Index of the first equal URL, or -1 when this photo is missing from the album list.
        int index = urls.indexOf(model.getResUrl());

        // The viewer receives a new ArrayList copy, not the shared static list itself.
        KantPhotoViewAct.launch(userId, new ArrayList<>(urls), index);

    }

    //******************************** ViewHolder ********************************//

    public class UserMediaViewHolder extends RecyclerView.ViewHolder {
        public ImageView photoImage;

        public UserMediaViewHolder(@NonNull View itemView) {
            super(itemView);

            photoImage = itemView.findViewById(R.id.pu);
        }
    }
}
