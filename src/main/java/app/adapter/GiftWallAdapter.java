/*
 * Binds KantGiftWall items as a count label ("x" followed by the count) and an icon resource
 * looked up in giftIconMap by gift id. It uses the same viewMode gate as the other binders: the
 * stat reports run only while the mode equals one exact value, and reportExposure then changes it.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.IdRes;
import app.core.LayoutRes;
import app.stat.CountryPageStat;
import app.stat.GiftPageStat;

import com.zenrovik.chat.base.ktbean.message.gift.KantGiftWall;

import java.util.Map;

import me.drakeet.multitype.ItemViewBinder;

public class GiftWallAdapter extends ItemViewBinder<KantGiftWall, GiftWallAdapter.GiftWallViewHolder> {

    public int viewMode = 0b1;
    public final Map<String, Integer> giftIconMap;

    public GiftWallAdapter(Map<String, Integer> giftIconMap) {
        this.giftIconMap = giftIconMap;
    }

    @Override
    public void onBindViewHolder(GiftWallViewHolder holder, KantGiftWall item) {
        // A null item or map skips the setters, so a recycled view keeps the previous row's text
        // and icon.
        if (item != null && giftIconMap != null) {
            holder.countText.setText("x" + item.getCount());
            // The map lookup returns an Integer; a gift id that is missing from the map yields
            // null, and unboxing it throws NullPointerException.
            holder.giftIcon.setImageResource(giftIconMap.get(item.getGiftId()));
        }

        if (getViewMode() == 0b1100010101) {
            reportExposure();
        }
    }

    @Override
    public GiftWallViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(LayoutRes.item_gift_wall, parent, false);
        return new GiftWallViewHolder(view);
    }

    public int getViewMode() {
        return viewMode;
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    public final void reportExposure() {
        // Changing the mode first makes later binds fail the check, so the reports run once per
        // time the mode is set to the tested value.
        setViewMode(0b101101);
        new CountryPageStat().report(null);
        new GiftPageStat().report(null);
    }

    public static class GiftWallViewHolder extends RecyclerView.ViewHolder {
        public TextView countText;
        public ImageView giftIcon;

        public GiftWallViewHolder(View view) {
            super(view);
            countText = view.findViewById(IdRes.tv_count);
            giftIcon = view.findViewById(IdRes.img_gift);
        }
    }
}
