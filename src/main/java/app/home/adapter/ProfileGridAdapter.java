/*
 * Lays out user cards in a fixed-size grid whose cell size is derived once from the screen width,
 * and binds each card's nickname, per-minute charge, avatar, online badge and country flag.
 * Tapping the avatar opens the user through CallNotifier.openUserSelf; tapping the status icon
 * tries the video caller. An optional OnItemActionListener is told after each chat open, and after
 * a call only when openVideoCaller returns true.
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
import androidx.recyclerview.widget.RecyclerView;

import com.chat.mask.kantik.R;
import com.zenrovik.chat.base.ktbean.home.KantUserShowBean;
import com.zenrovik.chat.base.ktbean.mine.enums.KantOnlineEnum;
import com.zenrovik.chat.base.ktutils.KantApp;
import com.zenrovik.chat.base.ktutils.KantImageLoadUtil;

import app.call.CommonUtils;
import app.call.CallNotifier;

import me.drakeet.multitype.ItemViewBinder;
import androidx.core.content.ContextCompat;

/**
 ** 在线 Tab 分页 用户展示列表 Adapter
 */
public class ProfileGridAdapter extends ItemViewBinder<KantUserShowBean, ProfileGridAdapter.ProfileGridViewHolder> {

    /**
     * Cell width in pixels shared by every card; the column count comes from
     * KantUserShowBean.GRID_NUM.
     */
    public final int itemWidth;
    /**
     * Template only; each bind copies it, because every RecyclerView item view needs its own
     * LayoutParams instance.
     */
    public final RecyclerView.LayoutParams itemLayoutParams;

    /**
     * May be null; both click paths check it before calling.
     */
    public OnItemActionListener listener;

    public ProfileGridAdapter(Context ctx) {
        // Total horizontal space held back from the screen width before it is split into columns.
        int spacing = CommonUtils.dpToPx(ctx, 15);
        // Integer division drops the remainder: with a 1080 px screen, 45 px spacing and a
        // GRID_NUM of 2, itemWidth = 1035 / 2 = 517.
        itemWidth = (KantApp.screenWidth - spacing) / KantUserShowBean.GRID_NUM;
        // Keeps a 180:250 width-to-height ratio; multiplying before dividing keeps precision, so
        // 517 gives 250 * 517 / 180 = 718.
        int itemHeight = 250 * itemWidth / 180;
        itemLayoutParams = new RecyclerView.LayoutParams(itemWidth, itemHeight);
        itemLayoutParams.setMarginEnd(CommonUtils.dpToPx(ctx, 5));
        // The bottom gap copies the 5 dp end margin, so row and column spacing match.
        itemLayoutParams.bottomMargin = itemLayoutParams.getMarginEnd();
    }

    @Override
    public void onBindViewHolder(@NonNull ProfileGridViewHolder holder, KantUserShowBean item) {

        Context ctx = holder.itemView.getContext();

        // 昵称
        holder.nicknameText.setText(item.getNickName());
        // 价格
        holder.chargeText.setText(String.valueOf(item.getChargePerMin()));

        // 绑定在线状态
        bindOnlineStatus(ctx, holder, item);

        // 设置布局
        holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(itemLayoutParams));
        // 加载头像
        KantImageLoadUtil.loadImageWithPlaceholder(ctx, item.getAvatar(), holder.avatarImage);

        // 绑定点击事件
        bindAvatarClick(holder, item);
        // Call taps land on the status icon rather than a separate button.
        bindSecondaryClick(ctx, holder, item);

        // Region comes from each item, so cards in one list can differ in whether the flag row
        // shows.
        bindCountryFlag(ctx, item.getRegion(), item.getCountryCode(), holder.countryContainer, holder.countryFlag, holder.countryLabel);
    }

    @NonNull
    @Override
    public ProfileGridViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.gs, parent, false);
        return new ProfileGridViewHolder(view);
    }

    //******************************** Helper Methods ********************************//

    public final void bindOnlineStatus(Context ctx, ProfileGridViewHolder viewHolder, KantUserShowBean item) {
        // Only ONLINE and BUSY get their own styling; anything else valueOf returns falls to the
        // last branch.
        KantOnlineEnum onlineEnum = KantOnlineEnum.valueOf(item.getOnline());
        // 在线状态
        if (onlineEnum == KantOnlineEnum.ONLINE) {
            // ONLINE and BUSY share text color, icon and badge, and differ only in container
            // drawable and label string.
            viewHolder.statusContainer.setBackground(ContextCompat.getDrawable(ctx, R.drawable.m_));
            viewHolder.statusText.setText(ctx.getString(R.string.la));
            viewHolder.statusText.setTextColor(ctx.getResources().getColor(R.color.ex));
            KantImageLoadUtil.loadCircleResource(ctx, viewHolder.statusIcon, R.mipmap.ev);
            viewHolder.statusBadge.setBackgroundResource(R.drawable.k5);
        } else if (onlineEnum == KantOnlineEnum.BUSY) {
            viewHolder.statusContainer.setBackground(ContextCompat.getDrawable(ctx, R.drawable.kz));
            viewHolder.statusText.setText(ctx.getString(R.string.l6));
            viewHolder.statusText.setTextColor(ctx.getResources().getColor(R.color.ex));
            KantImageLoadUtil.loadCircleResource(ctx, viewHolder.statusIcon, R.mipmap.ev);
            viewHolder.statusBadge.setBackgroundResource(R.drawable.k5);
        } else {
            // The fallback uses the R.drawable.m9 background, R.color.e9 text, R.mipmap.eu icon
            // and R.drawable.k4 badge; each branch sets all five properties, so a recycled card
            // never keeps a previous user's styling.
            viewHolder.statusContainer.setBackground(ContextCompat.getDrawable(ctx, R.drawable.m9));
            viewHolder.statusText.setText(ctx.getString(R.string.l_));
            viewHolder.statusText.setTextColor(ctx.getResources().getColor(R.color.e9));
            viewHolder.statusIcon.setImageResource(R.mipmap.eu);
            viewHolder.statusBadge.setBackgroundResource(R.drawable.k4);
        }
    }

    public final void bindCountryFlag(final Context ctx, String region, String countryCode, View container, ImageView flagView, TextView countryName) {
        // region is dereferenced here, so it must be non-null; only "all" and "es" show the flag
        // row.
        if (region.equals("all") || region.equals("es")) {
            container.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the card's layout the same whether or not a flag
            // shows; the flag and label are left untouched.
            container.setVisibility(View.INVISIBLE);
            return;
        }

        if (TextUtils.isEmpty(countryCode)) {
            // Switching on a null String throws, so null and empty codes both become "" and land
            // in the default branch.
            countryCode = "";
        }

        // Nine three-letter codes map to a fixed flag image and name string; matching is exact and
        // case-sensitive, so "esp" falls to the default.
        switch (countryCode) {
            case "ESP":
                KantImageLoadUtil.loadResourceImage(ctx, flagView, R.mipmap.ad);
                countryName.setText(R.string.g3);
                break;
            case "COL":
                KantImageLoadUtil.loadResourceImage(ctx, flagView, R.mipmap.ac);
                countryName.setText(R.string.g2);
                break;
            case "PER":
                KantImageLoadUtil.loadResourceImage(ctx, flagView, R.mipmap.ae);
                countryName.setText(R.string.g4);
                break;
            case "PHL":
                KantImageLoadUtil.loadResourceImage(ctx, flagView, R.mipmap.af);
                countryName.setText(R.string.g5);
                break;
            case "USA":
                KantImageLoadUtil.loadResourceImage(ctx, flagView, R.mipmap.ah);
                countryName.setText(R.string.g7);
                break;
            case "THA":
                KantImageLoadUtil.loadResourceImage(ctx, flagView, R.mipmap.ag);
                countryName.setText(R.string.g6);
                break;
            case "VNM":
                KantImageLoadUtil.loadResourceImage(ctx, flagView, R.mipmap.aj);
                countryName.setText(R.string.g9);
                break;
            case "VEN":
                KantImageLoadUtil.loadResourceImage(ctx, flagView, R.mipmap.ai);
                countryName.setText(R.string.g8);
                break;
            case "ARG":
                KantImageLoadUtil.loadResourceImage(ctx, flagView, R.mipmap.ab);
                countryName.setText(R.string.g1);
                break;
            default:
                // 未知国家：es 地区用 ESP，其余用 USA
                if (region.equals("es")) {
                    KantImageLoadUtil.loadResourceImage(ctx, flagView, R.mipmap.ad);
                    countryName.setText(R.string.g3);
                } else {
                    KantImageLoadUtil.loadResourceImage(ctx, flagView, R.mipmap.ah);
                    countryName.setText(R.string.g7);
                }
                break;
        }
    }

    public final void bindAvatarClick(ProfileGridViewHolder holder, KantUserShowBean item) {
        // Re-set on every bind, so the lambda captures the item now shown.
        holder.avatarImage.setOnClickListener(v -> onChatClick(item, v));
    }

    public final void bindSecondaryClick(Context ctx, ProfileGridViewHolder holder, KantUserShowBean item) {
        holder.statusIcon.setOnClickListener(v -> onCallClick(ctx, item, v));
    }

    //******************************** Actions ********************************//

    // 聊天
    private void onChatClick(KantUserShowBean model, View view) {

        // Opens the user with its own online value and avatar frame id; the listener then fires
        // unconditionally.
        CallNotifier.INSTANCE.openUserSelf(model.getUid(),
                                            model.getOnline(),
                                            model.getAvatar(),
                                            model.getNickName(),
                                            model.getAvatarFrameId());

        if (listener != null) {
            listener.onActionPerformed();
        }
    }

    // 呼叫
    private void onCallClick(Context ctx, KantUserShowBean model, View view) {

        // openVideoCaller returns a boolean; the listener fires only when it is true.
        boolean success = CallNotifier.INSTANCE.openVideoCaller(ctx,
                                                    model.getOnline(),
                                                    model.getUid(),
                                                    model.getAvatar(),
                                                    model.getNickName(),
                                                    model.getAge(),
                                                    model.getGender(),
                                                    model.getAvatarFrameId());
        if (success) {
            if (listener != null) {
                listener.onActionPerformed();
            }
        }
    }

    //******************************** Listener ********************************//

    // 设置监听
    public void setActionListener(OnItemActionListener listener) {
        // Replaces any earlier listener; passing null stops notifications.
        this.listener = listener;
    }

    //******************************** ViewHolder ********************************//

    public static class ProfileGridViewHolder extends RecyclerView.ViewHolder {
        public ImageView countryFlag, statusIcon, avatarImage;
        public View statusBadge, statusContainer, countryContainer;
        public TextView countryLabel, nicknameText, statusText, chargeText;

        public ProfileGridViewHolder(@NonNull View itemView) {
            super(itemView);
            countryFlag = itemView.findViewById(R.id.pa);
            statusIcon = itemView.findViewById(R.id.hd);
            statusBadge = itemView.findViewById(R.id.a59);
            countryLabel = itemView.findViewById(R.id.a3v);
            statusContainer = itemView.findViewById(R.id.t9);
            statusText = itemView.findViewById(R.id.a5_);
            countryContainer = itemView.findViewById(R.id.t0);
            chargeText = itemView.findViewById(R.id.a6l);
            avatarImage = itemView.findViewById(R.id.q5);
            nicknameText = itemView.findViewById(R.id.a52);
        }
    }

    /**
     * A single callback with no arguments: the host learns that a chat or call was triggered, but
     * not for which user.
     */
    public interface OnItemActionListener {
        void onActionPerformed();
    }
 }
