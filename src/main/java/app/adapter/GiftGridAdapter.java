/*
 * Splits one shared gift list into grid pages of pageSize entries for a BaseAdapter view.
 * Positions inside a page are offset by pageIndex * pageSize. Each cell shows the gift icon, its
 * diamond price and a selected mark. It also shows a price text whose visibility depends on the
 * cached user info and on whether a file named after the gift exists in the cache's download
 * folder. A tap on the cell reaches the listener only when that price text would be hidden. A tap
 * on the price text starts the download service for the gift.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.call.UserDataCache;
import app.call.CommonUtils;
import app.core.IdRes;
import app.core.LayoutRes;

import com.zenrovik.chat.base.ktbean.message.gift.KantGiftResource;
import com.zenrovik.chat.base.ktutils.KantImageLoadUtil;

import java.io.File;
import java.util.List;

public class GiftGridAdapter extends BaseAdapter {

    public List<KantGiftResource> gifts;
    public Context context;
    public int pageSize = 8;       // 每个页面显示数量
    public int pageIndex;          // 当前页
    public OnGiftClickListener clickListener;  // 礼物单击监听器
    public LayoutInflater inflater;
    public String downloadDir = "";
    public int selectedPosition;

    public GiftGridAdapter(Context context, List<KantGiftResource> gifts, int pageIndex) {
        this.inflater = LayoutInflater.from(context);
        this.gifts = gifts;
        this.pageIndex = pageIndex;
        this.context = context;

        File dir = context.getCacheDir();
        if (dir == null) {
            this.downloadDir = "";
        } else {
            File file = new File(dir, "download");
            if (!file.exists()) {
                file.mkdirs();
            }
            // The trailing separator lets getView build a file path as downloadDir + gift name.
            this.downloadDir = file.getAbsolutePath() + File.separator;
        }

    }

    public void setOnGiftClickListener(OnGiftClickListener listener) {
        clickListener = listener;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        // Worked example with 20 gifts and a page size of 8: pages 0 and 1 are not the last, so
        // each returns 8; on page 2, 20 <= 24, so the count is 20 - 16 = 4. pageIndex must lie
        // within the pages the list fills.
        if (gifts.size() <= (pageIndex + 1) * pageSize) {
            return gifts.size() - (pageIndex * pageSize);
        }
        return pageSize;
    }

    @Override
    public KantGiftResource getItem(int position) {
        // Maps a page-local position to the whole list; for example, page 2, position 3 gives
        // index 3 + 16 = 19.
        return gifts.get(position + pageIndex * pageSize);
    }

    @Override
    public long getItemId(int position) {
        // The id is the index in the whole list, so ids stay unique across pages.
        return position + pageIndex * pageSize;
    }

    /**
     * One field is shared by every getView call and refers only to the cell being bound in the
     * current call; the click lambdas do not read it later.
     */
    public GiftGridViewHolder holder = null;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new cell is inflated and tagged with its holder once; recycled cells get their holder
        // back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(LayoutRes.item_gift_grid, parent, false);

            holder = new GiftGridViewHolder();

            holder.setGiftImage((ImageView) convertView.findViewById(IdRes.img_gift));
            holder.setDiamondText((TextView) convertView.findViewById(IdRes.gift_diamond_text));
            holder.setContainer((ConstraintLayout) convertView.findViewById(IdRes.grid_item_root));
            holder.setSelectedMark(convertView.findViewById(IdRes.select_gift));
            holder.setPriceText((TextView) convertView.findViewById(IdRes.tv_has_own));

            convertView.setTag(holder);
        } else holder = (GiftGridViewHolder) convertView.getTag();

        KantGiftResource gift = getItem(position);
        File file = new File(downloadDir + gift.getName());
        // The file check happens at bind time and is captured by the click lambda, so a download
        // that finishes later shows only after the cell is rebound.
        boolean exists = file.exists();
        holder.getContainer().setOnClickListener(v -> onGiftItemClick(exists, gift, position, v));
        bindGiftClick(holder, gift);

        String image = gift.getIconUrl();
        if (!TextUtils.isEmpty(image)) {
            KantImageLoadUtil.loadImageWithPlaceholder(context, image, holder.getGiftImage());
        }

        holder.getDiamondText().setText(String.valueOf(gift.getDiamond()));
        UserDataCache session = UserDataCache.getInstance();
        // Shown only when total cost is above 0, the price fits the balance and the file is
        // missing; for example, cost 5, balance 100, price 50 and no file shows it.
        boolean hasOwn = session.getUserInfo().getTotalCost() > 0L
                && gift.getDiamond() <= session.getUserInfo().getBalance()
                && !exists;
        holder.getPriceText().setVisibility(hasOwn ? View.VISIBLE : View.INVISIBLE);
        holder.getSelectedMark().setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);

        return convertView;
    }

    private void onGiftItemClick(boolean exists, KantGiftResource gift, int position, View v) {
        UserDataCache session = UserDataCache.getInstance();
        // Values are read again at click time. Apart from a negative total cost, this is the
        // opposite of hasOwn, so the listener is told exactly when the price text is hidden.
        if (exists || (gift.getDiamond() > session.getUserInfo().getBalance()) || session.getUserInfo().getTotalCost() == 0L) {
            if (clickListener != null) {
                clickListener.onGiftClick(position, gift);
            }
        }
    }

    public final void bindGiftClick(GiftGridViewHolder holder, KantGiftResource gift) {
        holder.getPriceText().setOnClickListener(v -> {
            // The view's own context is passed to start the service; the cell itself is not
            // updated here.
            CommonUtils.startDownloadService(holder.getPriceText().getContext(), gift);
        });
    }

    public interface OnGiftClickListener {
        void onGiftClick(int position, KantGiftResource gift);
    }

    /**
     * A plain object stored in the convertView tag, because BaseAdapter has no holder type of its
     * own.
     */
    public static class GiftGridViewHolder {
        private ImageView giftImage;        // 礼物图像
        private TextView diamondText;       // 价格文本框(钻石单位)
        private ConstraintLayout container; // 单个项目容器
        private View selectedMark;          // 选中
        private TextView priceText;         // 已拥有

        public ImageView getGiftImage() {
            return giftImage;
        }

        public void setGiftImage(ImageView v) {
            this.giftImage = v;
        }

        public TextView getDiamondText() {
            return diamondText;
        }

        public void setDiamondText(TextView v) {
            diamondText = v;
        }

        public ConstraintLayout getContainer() {
            return container;
        }

        public void setContainer(ConstraintLayout v) {
            container = v;
        }

        public View getSelectedMark() {
            return selectedMark;
        }

        public void setSelectedMark(View v) {
            selectedMark = v;
        }

        public TextView getPriceText() {
            return priceText;
        }

        public void setPriceText(TextView v) {
            priceText = v;
        }
    }
}
