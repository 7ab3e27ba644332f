/*
 * Shows three users from one KantUserShowResult in a single row, like the grid binder, but each
 * slot also gets a status icon and a background chosen by online state, plus two tap targets.
 * onBindViewHolder takes the first three entries and hands each one, with that slot's five views,
 * to bindUserRow. bindUserRow fills the image and texts, picks the icon and background, then calls
 * bindProfileClick and bindDetailClick to attach listeners that capture the current bean. Because
 * every bind sets the background and both listeners again, a recycled row keeps nothing from the
 * user it showed before.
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
import com.zenrovik.chat.base.ktbean.mine.enums.KantGenderEnum;
import com.zenrovik.chat.base.ktbean.mine.enums.KantOnlineEnum;
import com.zenrovik.chat.base.ktutils.KantImageLoadUtil;

import app.call.CallNotifier;

import me.drakeet.multitype.ItemViewBinder;

public class TripleUserRowAdapter extends ItemViewBinder<KantUserShowResult, TripleUserRowAdapter.TripleUserRowHolder> {

    @Override
    public void onBindViewHolder(TripleUserRowHolder viewHolder, KantUserShowResult data) {
        Context context = viewHolder.itemView.getContext();
        // At least three users are required, since get(0..2) throws on a shorter list; any extra
        // entries are ignored.
        KantUserShowBean firstCard = data.getUserShows().get(0);
        KantUserShowBean secondCard = data.getUserShows().get(1);
        KantUserShowBean thirdCard = data.getUserShows().get(2);
        // Each call must receive views from one slot only; mixing a view from another slot would
        // draw one user's data or clicks into the wrong card.
        bindUserRow(context, firstCard, viewHolder.firstAvatar, viewHolder.firstName, viewHolder.firstBalance,
                viewHolder.firstStatus, viewHolder.firstBackground);
        bindUserRow(context, secondCard, viewHolder.secondAvatar, viewHolder.secondName, viewHolder.secondBalance,
                viewHolder.secondStatus, viewHolder.secondBackground);
        bindUserRow(context, thirdCard, viewHolder.thirdAvatar, viewHolder.thirdName, viewHolder.thirdBalance,
                viewHolder.thirdStatus, viewHolder.thirdBackground);
    }


    /**
     * A tap on a slot's avatar opens that user's profile with uid, online state, picture, nickname
     * and frame id.
     */
    public final void bindProfileClick(ImageView avatar, final KantUserShowBean data) {
        avatar.setOnClickListener(v -> CallNotifier.INSTANCE.openUserSelf(
                data.getUid(),
                data.getOnline(),
                data.getAvatar(),
                data.getNickName(),
                data.getAvatarFrameId()
        ));
    }

    /**
     * A tap on the status icon opens the video caller. The gender passed is always FEMALE,
     * whatever the bean holds.
     */
    public final void bindDetailClick(final Context context, ImageView statusView, final KantUserShowBean data) {
        statusView.setOnClickListener(v -> CallNotifier.INSTANCE.openVideoCaller(
                context,
                data.getOnline(),
                data.getUid(),
                data.getAvatar(),
                data.getNickName(),
                data.getAge(),
                KantGenderEnum.FEMALE.getValue(),
                data.getAvatarFrameId()
        ));
    }

    @Override
    public TripleUserRowHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.gn, parent, false);
        return new TripleUserRowHolder(itemView);
    }

    /**
     * Five views per slot, named by slot; layout gn must contain all fifteen ids.
     */
    public static class TripleUserRowHolder extends RecyclerView.ViewHolder {
        public ImageView firstAvatar;
        public TextView firstName;
        public TextView firstBalance;
        public ImageView firstStatus;
        public View firstBackground;
        public ImageView secondAvatar;
        public TextView secondName;
        public TextView secondBalance;
        public ImageView secondStatus;
        public View secondBackground;
        public ImageView thirdAvatar;
        public TextView thirdName;
        public TextView thirdBalance;
        public ImageView thirdStatus;
        public View thirdBackground;

        public TripleUserRowHolder(View itemView) {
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
            firstStatus = itemView.findViewById(R.id.hc);
            secondStatus = itemView.findViewById(R.id.hd);
            thirdStatus = itemView.findViewById(R.id.hb);
            firstBackground = itemView.findViewById(R.id.a7j);
            secondBackground = itemView.findViewById(R.id.a7k);
            thirdBackground = itemView.findViewById(R.id.a7i);
        }
    }

    /**
     * Binds one slot. The order does not affect the result, because the icon, background and
     * listeners each depend only on the bean.
     */
    public final void bindUserRow(
            Context context,
            KantUserShowBean data,
            ImageView avatar,
            TextView nameText,
            TextView balanceText,
            ImageView statusView,
            View background
    ) {
        KantImageLoadUtil.loadImageWithPlaceholder(context, data.getAvatar(), avatar);
        nameText.setText(data.getNickName());
        balanceText.setText(String.valueOf(data.getBalance()));
        // Every branch below assigns backgroundRes, so it is always set before the single
        // setBackgroundResource call.
        int backgroundRes;
        // Three cases: ONLINE gives the ev icon with background k0, BUSY gives the same ev icon
        // with background jy, and any other state gives the plain eu icon with background jz. BUSY
        // and ONLINE therefore differ only in the background.
        KantOnlineEnum onlineType = KantOnlineEnum.valueOf(data.getOnline());
        if (onlineType == KantOnlineEnum.ONLINE) {
            KantImageLoadUtil.loadCircleResource(context, statusView, R.mipmap.ev);
            backgroundRes = R.drawable.k0;
        } else if (onlineType == KantOnlineEnum.BUSY) {
            KantImageLoadUtil.loadCircleResource(context, statusView, R.mipmap.ev);
            backgroundRes = R.drawable.jy;
        } else {
            statusView.setImageResource(R.mipmap.eu);
            backgroundRes = R.drawable.jz;
        }
        // The background is set on every bind, so a reused slot never keeps an earlier user's
        // state colour.
        background.setBackgroundResource(backgroundRes);
        bindProfileClick(avatar, data);
        bindDetailClick(context, statusView, data);
    }
}
