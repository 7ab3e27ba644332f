/*
 * Fills a ranked list row from one user: nickname, balance, a framed head avatar, a VIP badge and
 * a rank number. onBindViewHolder hands everything to bindUser. Unlike FemaleUserAdapter, it
 * passes no online state to the head view and attaches no click listeners.
 */
package app.ui.userlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chat.mask.kantik.R;
import com.zenrovik.chat.base.ktbean.home.KantUserShowBean;
import com.zenrovik.chat.base.ktview.KantHeadImageView;

import me.drakeet.multitype.ItemViewBinder;

public class VipUserAdapter extends ItemViewBinder<KantUserShowBean, VipUserAdapter.VipUserHolder> {

    @Override
    public void onBindViewHolder(VipUserHolder viewHolder, KantUserShowBean data) {
        bindUser(viewHolder, data);
    }

    @Override
    public VipUserHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.f5, parent, false);
        return new VipUserHolder(itemView);
    }

    public final void bindUser(VipUserHolder holder, KantUserShowBean user) {
        holder.nameText.setText(user.getNickName());
        holder.balanceText.setText(String.valueOf(user.getBalance()));
        // Only the picture and frame id go to the head view here, so this row shows no online
        // status.
        holder.headAvatar.setAvatarAndFrame(user.getAvatar(), user.getAvatarFrameId());
        // Both branches set visibility, so a recycled row never keeps a badge from an earlier VIP
        // user; GONE also frees the badge's space.
        holder.vipBadge.setVisibility(user.getVipMember() ? View.VISIBLE : View.GONE);
        // The rank is the layout position plus 3, as in FemaleUserAdapter, so the first row shows
        // "3".
        holder.rankText.setText(String.valueOf(holder.getLayoutPosition() + 3));
    }

    public static class VipUserHolder extends RecyclerView.ViewHolder {
        public KantHeadImageView headAvatar;
        public View vipBadge;
        public TextView nameText;
        public TextView balanceText;
        public TextView rankText;

        /**
         * Views are looked up once from layout f5; a missing id leaves the field null and bindUser
         * then throws.
         */
        public VipUserHolder(View itemView) {
            super(itemView);
            headAvatar = itemView.findViewById(R.id.ov);
            vipBadge = itemView.findViewById(R.id.nz);
            nameText = itemView.findViewById(R.id.a51);
            balanceText = itemView.findViewById(R.id.a30);
            rankText = itemView.findViewById(R.id.a4g);
        }
    }
}
