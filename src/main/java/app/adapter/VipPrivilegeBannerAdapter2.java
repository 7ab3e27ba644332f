/*
 * Binds privilege entries to banner pages. Each page inflates the item layout once, and every bind
 * sets the icon resource and the title, then shows or hides the subtitle according to the region
 * held in UserDataCache.
 */
package app.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.call.UserDataCache;
import app.core.IdRes;
import app.core.LayoutRes;

import com.zenrovik.chat.base.ktbean.mine.KantVipPrivilegeData;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class VipPrivilegeBannerAdapter2 extends BannerAdapter<KantVipPrivilegeData, VipPrivilegeBannerAdapter2.BannerViewHolder> {
    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView titleView;
        public TextView subtitleView;

        public BannerViewHolder(View view) {
            super(view);
            // findViewById returns null when an id is missing from the inflated layout, and
            // onBindView would then fail on first use of that field.
            subtitleView = view.findViewById(IdRes.tvSubtitle);
            titleView = view.findViewById(IdRes.tvTitle);
            iconView = view.findViewById(IdRes.ivImage);
        }
    }

    public VipPrivilegeBannerAdapter2(List<KantVipPrivilegeData> mDatas) {
        super(mDatas);
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.itemVipPrivilegeBanner, parent, false);
        return new BannerViewHolder(view);
    }

    @Override
    public void onBindView(BannerViewHolder holder, KantVipPrivilegeData data, int position, int size) {
        holder.iconView.setImageResource(data.getImage());
        holder.titleView.setText(data.getTitle());
        // The region is read again on every bind, and getCountryInfo() must not return null here.
        // A null region fails the TextUtils.equals check, so the subtitle is shown.
        String region = UserDataCache.getInstance().getCountryInfo().getRegion();
        // The subtitle is not shown for the "ru" region.
        if (TextUtils.equals(region, "ru")) {
            holder.subtitleView.setVisibility(View.GONE);
        } else {
            // Visibility is set in both branches because holders are reused; without this, a
            // holder hidden earlier would stay hidden.
            holder.subtitleView.setVisibility(View.VISIBLE);
            holder.subtitleView.setText(data.getSubtitle());
        }
    }
}
