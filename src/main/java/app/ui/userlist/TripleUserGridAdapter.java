/*
 * Shows one KantUserShowResult as a single item with three users side by side, each slot holding
 * an avatar image, nickname and balance. onBindViewHolder takes the first three entries of
 * getUserShows and passes each one to the bind method for its own slot. No click listeners are
 * attached, so tapping these slots does nothing here.
 */
package app.ui.userlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chat.mask.kantik.R;
import com.zenrovik.chat.base.ktbean.home.KantUserShowBean;
import com.zenrovik.chat.base.ktbean.home.KantUserShowResult;
import com.zenrovik.chat.base.ktutils.KantImageLoadUtil;

import me.drakeet.multitype.ItemViewBinder;

public class TripleUserGridAdapter extends ItemViewBinder<KantUserShowResult, TripleUserGridAdapter.TripleUserGridHolder> {
    @Override
    public void onBindViewHolder(TripleUserGridHolder viewHolder, KantUserShowResult data) {
        Context context = viewHolder.itemView.getContext();
        // The result must hold at least three users: with fewer, get throws an index exception,
        // and entries after the third are never shown.
        KantUserShowBean firstUser = data.getUserShows().get(0);
        KantUserShowBean secondUser = data.getUserShows().get(1);
        KantUserShowBean thirdUser = data.getUserShows().get(2);
        bindFirstUser(context, firstUser, viewHolder);
        bindSecondUser(context, secondUser, viewHolder);
        bindThirdUser(context, thirdUser, viewHolder);
    }

    public final void bindFirstUser(Context context, KantUserShowBean user, TripleUserGridHolder holder) {
        // The avatar comes from the user's picture reference through the placeholder loader, so a
        // placeholder shows until the image arrives.
        KantImageLoadUtil.loadImageWithPlaceholder(context, user.getAvatar(), holder.firstAvatar);
        holder.firstName.setText(user.getNickName());
        holder.firstBalance.setText(String.valueOf(user.getBalance()));
    }

    /**
     * Same steps as bindFirstUser, aimed at the second slot's views; changing one of the three
     * methods does not change the others.
     */
    public final void bindSecondUser(Context context, KantUserShowBean user, TripleUserGridHolder holder) {
        KantImageLoadUtil.loadImageWithPlaceholder(context, user.getAvatar(), holder.secondAvatar);
        holder.secondName.setText(user.getNickName());
        holder.secondBalance.setText(String.valueOf(user.getBalance()));
    }

    /**
     * Fills the third slot, whose views use the ow, a53 and a31 ids.
     */
    public final void bindThirdUser(Context context, KantUserShowBean user, TripleUserGridHolder holder) {
        KantImageLoadUtil.loadImageWithPlaceholder(context, user.getAvatar(), holder.thirdAvatar);
        holder.thirdName.setText(user.getNickName());
        holder.thirdBalance.setText(String.valueOf(user.getBalance()));
    }

    @Override
    public TripleUserGridHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.go, parent, false);
        return new TripleUserGridHolder(itemView);
    }

    public static class TripleUserGridHolder extends RecyclerView.ViewHolder {
        public ImageView firstAvatar;
        public TextView firstName;
        public TextView firstBalance;
        public ImageView secondAvatar;
        public TextView secondName;
        public TextView secondBalance;
        public ImageView thirdAvatar;
        public TextView thirdName;
        public TextView thirdBalance;

        /**
         * The ids are not in slot order: the first slot uses ox, a54 and a32, the second oy, a55
         * and a33, and the third ow, a53 and a31. The same ids are used by TripleUserRowHolder.
         */
        public TripleUserGridHolder(View itemView) {
            super(itemView);
            firstAvatar = itemView.findViewById(R.id.ox);
            secondAvatar = itemView.findViewById(R.id.oy);
            thirdAvatar = itemView.findViewById(R.id.ow);
            firstName = itemView.findViewById(R.id.a54);
            secondName = itemView.findViewById(R.id.a55);
            thirdName = itemView.findViewById(R.id.a53);
            firstBalance = itemView.findViewById(R.id.a32);
            secondBalance = itemView.findViewById(R.id.a33);
            thirdBalance = itemView.findViewById(R.id.a31);
        }
    }
}
