/*
 * Feeds banner pages from a list of KantVipPrivilegeData, setting each page's icon resource, title
 * and subtitle. The subtitle is hidden when the cached country info's region is "ru" and shown
 * otherwise. The region is read from UserDataCache on every bind, so a change there takes effect
 * as soon as pages are rebound.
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

public class VipPrivilegeBannerAdapter extends BannerAdapter<KantVipPrivilegeData, VipPrivilegeBannerAdapter.PrivilegeViewHolder> {

    public VipPrivilegeBannerAdapter(List<KantVipPrivilegeData> datas) {
        super(datas);
    }

    @Override
    public PrivilegeViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.kant_item_payment_vip_privilege_banner, parent, false);
        return new PrivilegeViewHolder(view);
    }

    @Override
    public void onBindView(PrivilegeViewHolder holder, KantVipPrivilegeData data, int position, int size) {
        holder.iconImage.setImageResource(data.getImage());
        holder.titleText.setText(data.getTitle());
        String country = UserDataCache.getInstance().getCountryInfo().getRegion();
        // TextUtils.equals accepts null, so a missing region falls to the visible branch.
        if (TextUtils.equals(country, "ru")) {
            holder.subtitleText.setVisibility(View.GONE);
        } else {
            // Visibility is set again because a recycled holder may still be GONE from an earlier
            // bind.
            holder.subtitleText.setVisibility(View.VISIBLE);
            holder.subtitleText.setText(data.getSubtitle());
        }
    }

    public static class PrivilegeViewHolder extends RecyclerView.ViewHolder {
        public TextView subtitleText;
        public TextView titleText;
        public ImageView iconImage;

        public PrivilegeViewHolder(View view) {
            super(view);
            subtitleText = view.findViewById(IdRes.tv_sub_title);
            titleText = view.findViewById(IdRes.tv_title);
            iconImage = view.findViewById(IdRes.img_icon);
        }
    }

}
