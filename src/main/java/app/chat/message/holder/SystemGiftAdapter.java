/*
 * Binds a system gift message card with three gift slots, filled from the first three entries of
 * the adapter's own gift list; the bound message is not read. Each slot shows an icon and a
 * diamond price. It also has an overlay view whose visibility depends on the user's spending
 * total, the balance, and whether a file named after the gift exists in the cache download folder.
 * A slot click reaches OnGiftClickListener only in some of those states, and an overlay click can
 * start a download service. The last bound holder is kept in a field, so refreshTopGifts can later
 * redo the slots.
 */
package app.chat.message.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chat.mask.kantik.R;
import com.zenrovik.chat.base.ktbean.message.gift.KantGiftResource;
import com.zenrovik.chat.base.ktbean.message.gift.KantSystemGiftMessage;
import com.zenrovik.chat.base.ktutils.KantImageLoadUtil;

import app.call.CommonUtils;
import app.call.UserDataCache;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 *
 *  系统礼物数据适配器
 */
public class SystemGiftAdapter extends ItemViewBinder< KantSystemGiftMessage, SystemGiftAdapter.GiftHolder> {

    // 礼物列表
    public List<KantGiftResource> gifts;

    // 上下文
    public Context context;

    // 点击监听器
    public OnGiftClickListener listener;

    // holder对象
    public GiftHolder holder;

    // 下载目录路径
    public final String downloadDir;

    /**
     *
     * @param gifts 礼物列表
     * @param context 上下文
     * @param listener 监听器对象
     */
    public SystemGiftAdapter(List<KantGiftResource> gifts, Context context, OnGiftClickListener listener) {
        this.gifts = gifts;
        this.context = context;
        this.listener = listener;
        // downloadDir ends with a separator so that a gift name can be appended directly. When
        // there is no cache directory it is empty, and gift names are then resolved as relative
        // paths.
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            downloadDir = "";
        } else {
            File path = new File(cacheDir, "download");
            if (!path.exists()) {
                path.mkdirs();
            }
            downloadDir = path.getAbsolutePath() + File.separator;
        }
    }

    /**
     *  绑定礼物信息
     * @param pos 位置
     * @param giftResource 礼物资源信息
     */
    public final void bindGift(int pos, KantGiftResource giftResource) {
        // 找到本地是否存在礼物
        final boolean isDownLoaded = new File(downloadDir + giftResource.getName()).exists();
        // Reads the holder field, so onBindViewHolder must set it before calling. pos picks the
        // slot in each of the holder's four parallel lists and must be 0 to 2.
        final GiftHolder giftHolder = holder;
        // 图片加载
        KantImageLoadUtil.loadImageWithPlaceholder(context, giftResource.getIconUrl(), giftHolder.icons.get(pos));
        // 价格显示
        giftHolder.prices.get(pos).setText(String.valueOf(giftResource.getDiamond()));
        // 礼物背景点击触发选择
        giftHolder.layouts.get(pos).setOnClickListener(v -> onGiftClicked(isDownLoaded, giftResource, v));
        // 仅在有消费记录、余额足够且礼物未下载时显示
        giftHolder.views.get(pos).setVisibility(
                UserDataCache.getInstance().getUserInfo().getTotalCost() <= 0
                        || giftResource.getDiamond() > UserDataCache.getInstance().getUserInfo().getBalance()
                        || isDownLoaded ? View.INVISIBLE : View.VISIBLE);
        bindPreview(pos, giftResource);
    }

    // 绑定预览点击
    public final void bindPreview(int position, KantGiftResource giftResource) {
        final GiftHolder giftHolder = holder;
        final View priceLabel = giftHolder.views.get(position);
        priceLabel.setOnClickListener(v -> previewGift(giftResource, v));
    }

    // 刷新已绑定礼物的点击与显示状态
    public synchronized void refreshTopGifts() {
        // Recomputes the download state and balance checks for up to three slots on the last bound
        // holder. An empty or null gift list, or no holder yet, leaves everything unchanged.
        if (CommonUtils.isListEmpty(gifts) || holder == null) {
            return;
        }
        for (int i = 0; i < gifts.size() && i < 3; i++) {
            final KantGiftResource gift = gifts.get(i);
            final boolean isDownLoaded = new File(downloadDir + gift.getName()).exists();
            holder.layouts.get(i).setOnClickListener(v -> onGiftClicked(isDownLoaded, gift, v));
            holder.views.get(i).setVisibility(UserDataCache.getInstance().getUserInfo().getTotalCost() <= 0
                    || gift.getDiamond() > UserDataCache.getInstance().getUserInfo().getBalance()
                    || isDownLoaded ? View.INVISIBLE : View.VISIBLE);
            holder.views.get(i).setOnClickListener(v -> previewGift(gift, v));
        }
    }

    /**
     * 礼物点击处理
     * @param isDownLoaded 是否缓存
     * @param gift 礼物对象
     * @param v 点击的视图
     */
    private void onGiftClicked(boolean isDownLoaded, KantGiftResource gift, View v) {
        // Clicks are ignored when the gift is not downloaded, costs no more than the balance, and
        // the spending total is not zero. Example: with balance 100, price 80 and total 50, a
        // missing file returns early, while the same gift with its file present goes to the
        // listener.
        if (!isDownLoaded && gift.getDiamond() <= UserDataCache.getInstance().getUserInfo().getBalance() && UserDataCache.getInstance().getUserInfo().getTotalCost() != 0L) {
            return;
        }
        if (listener != null) {
            listener.onGiftSelected(gift);
        }
    }

    /**
     * 预览礼物
     * @param gift 礼物对象
     * @param view 视图
     */
    private void previewGift(KantGiftResource gift, View view) {
        // Repeated taps are gated by CommonUtils.throttle800(). When it returns false, the tap
        // does nothing.
        if (CommonUtils.throttle800()) {
            CommonUtils.startDownloadService(context, gift);
        }
    }

    @Override
    public void onBindViewHolder(GiftHolder holder, KantSystemGiftMessage message) {
        if (CommonUtils.isListEmpty(gifts)) {
            return;
        }
        // The holder is stored before binding because bindGift and bindPreview read the field, not
        // a parameter. The condition k <= 2 limits binding to the holder's three slots.
        this.holder = holder;
        for (int k = 0; k < gifts.size() && k <= 2; ++k) {
            bindGift(k, gifts.get(k));
        }
    }

    @Override
    public GiftHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new GiftHolder(inflater.inflate(R.layout.f8, parent, false));
    }

    // 礼物点击回调接口
    public interface OnGiftClickListener {
        void onGiftSelected(KantGiftResource gift);
    }

    /**
     *
     *  礼物Holder对象
     */
    public static class GiftHolder extends RecyclerView.ViewHolder {
        // 视图对象
        public final ArrayList<View> views = new ArrayList<>();
        // 布局对象
        public final ArrayList<LinearLayout> layouts = new ArrayList<>();
        // 图标对象
        public final ArrayList<ImageView> icons = new ArrayList<>();
        // 价格
        public final ArrayList<TextView> prices = new ArrayList<>();

        /**
         * Each list receives its three views in slot order, so index i of layouts, prices, icons
         * and views belongs to the same slot.
         */
        public GiftHolder(View itemView) {
            super(itemView);
            layouts.add((LinearLayout) itemView.findViewById(R.id.s_));
            layouts.add((LinearLayout) itemView.findViewById(R.id.sa));
            layouts.add((LinearLayout) itemView.findViewById(R.id.sb));
            prices.add((TextView) itemView.findViewById(R.id.a5j));
            prices.add((TextView) itemView.findViewById(R.id.a5k));
            prices.add((TextView) itemView.findViewById(R.id.a5l));
            icons.add((ImageView) itemView.findViewById(R.id.n4));
            icons.add((ImageView) itemView.findViewById(R.id.n5));
            icons.add((ImageView) itemView.findViewById(R.id.n6));
            views.add(itemView.findViewById(R.id.a4r));
            views.add(itemView.findViewById(R.id.a4s));
            views.add(itemView.findViewById(R.id.a4t));
        }

        /**
         * These static getters return the holder's own lists as raw ArrayList types.
         */
        public static ArrayList getIcons(GiftHolder ins) {
            return ins.icons;
        }

        public static ArrayList getPrices(GiftHolder ins) {
            return ins.prices;
        }

        public static ArrayList getLayouts(GiftHolder ins) {
            return ins.layouts;
        }

        public static ArrayList getViews(GiftHolder ins) {
            return ins.views;
        }
    }
}
