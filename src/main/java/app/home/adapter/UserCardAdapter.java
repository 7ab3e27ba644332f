/*
 * Binds a compact user card from a KantUserShowBean: two fixed icons, the avatar and the nickname,
 * with no click handling. Only the avatar and nickname vary between items; the badge and status
 * icons load the same R.mipmap.h and R.mipmap.ev resources on every bind.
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
import com.zenrovik.chat.base.ktbean.home.KantUserShowBean;
import com.zenrovik.chat.base.ktutils.KantImageLoadUtil;

import me.drakeet.multitype.ItemViewBinder;

/**
 ** 用户信息卡片 适配器
 */
public class UserCardAdapter extends ItemViewBinder<KantUserShowBean, UserCardAdapter.UserCardViewHolder> {

    @Override
    public void onBindViewHolder(@NonNull UserCardViewHolder holder, KantUserShowBean item) {

        Context ctx = holder.itemView.getContext();
        // 加载固定图标
        KantImageLoadUtil.loadCircleResource(ctx, holder.badgeIcon, R.mipmap.h);
        // Reloaded on each bind even though fixed, so a recycled holder always ends up with these
        // images.
        KantImageLoadUtil.loadCircleResource(ctx, holder.statusIcon, R.mipmap.ev);
        // 加载头像
        KantImageLoadUtil.loadImageWithPlaceholder(ctx, item.getAvatar(), holder.avatarImage);

        // 绑定昵称
        bindNickname(holder, item);
    }

    @NonNull
    @Override
    public UserCardViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false: RecyclerView attaches the inflated card itself, while parent
        // still provides layout params.
        View view = inflater.inflate(R.layout.es, parent, false);
        return new UserCardViewHolder(view);
    }

    //******************************** Helper Methods ********************************//

    public final void bindNickname(UserCardViewHolder viewHolder, KantUserShowBean item) {
        // Split out from onBindViewHolder; setText accepts null, which shows an empty label.
        viewHolder.nicknameText.setText(item.getNickName());
    }

    //******************************** ViewHolder ********************************//

    public static class UserCardViewHolder extends RecyclerView.ViewHolder {
        public ImageView badgeIcon;
        public TextView nicknameText;
        public ImageView avatarImage;
        public ImageView statusIcon;

        /**
         * Each child is found once, when the holder is created, so rebinding needs no view
         * lookups.
         */
        public UserCardViewHolder(@NonNull View itemView) {
            super(itemView);
            badgeIcon =  itemView.findViewById(R.id.f8);
            nicknameText = itemView.findViewById(R.id.a51);
            avatarImage = itemView.findViewById(R.id.ov);
            statusIcon = itemView.findViewById(R.id.ha);
        }
    }
}
