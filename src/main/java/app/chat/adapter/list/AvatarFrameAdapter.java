/*
 * Renders one row per avatar frame in a multitype list, showing level, avatar with frame, cost
 * progress, unlock status and an action label, and turns row taps into selection requests. The
 * adapter keeps the chosen frame id in selectedFrameId. onBindViewHolder reads it to decide
 * whether the action label uses the selected style, and the click handler reads it to ignore taps
 * on the frame already chosen. Taps never change selectedFrameId themselves: a reached frame is
 * reported through FrameSelectListener. The row looks selected only after the caller passes the id
 * to setSelectedFrameId and the row is bound again.
 */
package app.chat.adapter.list;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.mask.kantik.R;
import com.zenrovik.chat.base.ktbean.mine.KantAvatarFrame;
import com.zenrovik.chat.base.ktview.KantHeadImageView;
import com.zenrovik.chat.base.ktview.KantSeekBar;

import app.call.CommonUtils;
import app.text.style.GradientSpan;

import me.drakeet.multitype.ItemViewBinder;

public class AvatarFrameAdapter extends ItemViewBinder<KantAvatarFrame, AvatarFrameAdapter.AvatarFrameHolder> {

    /**
     * Id of the frame drawn as selected. It starts empty so no real frame id matches until
     * setSelectedFrameId is called, and it must stay non-null because onFrameClick calls equals on
     * it.
     */
    public String selectedFrameId = "";
    /**
     * May be null, in which case taps on reached frames do nothing.
     */
    public FrameSelectListener listener;

    public AvatarFrameAdapter(FrameSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Reinstalled on every bind so the lambda captures the item now shown; otherwise a recycled
     * holder would report the frame it showed before.
     */
    public final void bindFrameClick(AvatarFrameHolder holder, KantAvatarFrame item) {
        holder.itemView.setOnClickListener(v -> {
            onFrameClick(item, v);
        });
    }

    /**
     * A tap on the frame that is already selected is ignored. A frame whose isArrive() is false
     * shows a short toast with the same string the locked status label uses. Only a reached frame
     * is forwarded to the listener.
     */
    private void onFrameClick(KantAvatarFrame item, View view) {
        if (selectedFrameId.equals(item.getAvatarFrameId())) {
            return;
        }
        if (!item.isArrive()) {
            CommonUtils.showShortToastRes(R.string.h8);
        } else {
            if (listener == null) {
                return;
            }
            listener.onFrameSelected(item.getAvatarFrameId());
        }
    }

    /**
     * Each isArrive branch sets every property the other branch touches (level color, background,
     * status text and color, badge visibility, elevation), and the same holds for the action
     * label, so a recycled holder carries nothing over from its previous row.
     */
    @Override
    public void onBindViewHolder(AvatarFrameHolder holder, KantAvatarFrame item) {
        Context context = holder.itemView.getContext();
        holder.levelView.setText(item.getLV());
        holder.avatarView.setAvatarAndFrame(item.getAvatar(), item.getAvatarFrameId());
        holder.progressBar.setCostContent(item.getCostMin() + "$");
        holder.progressBar.setmCurrentPecent(item.getPercent());
        if (item.isArrive()) {
            holder.levelView.setTextColor(context.getResources().getColor(R.color.ex));
            holder.frameContainer.setBackgroundResource(R.drawable.n_);
            // Only the row at layout position 1 gets the alternate status string and a hidden
            // default badge; every other reached row shows the badge.
            holder.statusView.setText(holder.getLayoutPosition() == 1 ? R.string.h7 : R.string.h9);
            holder.defaultBadge.setVisibility(holder.getLayoutPosition() == 1 ? View.INVISIBLE : View.VISIBLE);
            holder.statusView.setTextColor(context.getResources().getColor(R.color.ex));
            holder.frameContainer.setElevation(10f);
        } else {
            holder.levelView.setTextColor(context.getResources().getColor(R.color.ed));
            holder.frameContainer.setBackgroundResource(R.mipmap.cz);
            holder.statusView.setText(R.string.h8);
            holder.statusView.setTextColor(context.getResources().getColor(R.color.er));
            holder.frameContainer.setElevation(0f);
            holder.defaultBadge.setVisibility(View.INVISIBLE);
        }
        // The item's frame id must be non-null here, since equals is called on it.
        if (item.getAvatarFrameId().equals(selectedFrameId)) {
            holder.actionView.setText(R.string.el);
            holder.actionView.setTextColor(context.getResources().getColor(R.color.ex));
            holder.actionView.setBackgroundResource(R.drawable.la);
         } else {
            if (item.isArrive()) {
                // A reachable but unselected frame gets a label whose full text length is covered
                // by a GradientSpan built from two fixed colors; the plain text color set just
                // below is the base color under the span.
                SpannableStringBuilder ssb = new SpannableStringBuilder(context.getString(R.string.ek));
                GradientSpan gradientSpan = new GradientSpan(Color.parseColor("#68ADFD"), Color.parseColor("#C975FF"));
                ssb.setSpan(gradientSpan, 0, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.actionView.setTextColor(context.getResources().getColor(R.color.ex));
                holder.actionView.setText(ssb);
            } else {
                holder.actionView.setTextColor(context.getResources().getColor(R.color.ea));
                holder.actionView.setText(R.string.hb);
            }
            holder.actionView.setBackgroundResource(R.drawable.le);
        }
        // 点击框
        bindFrameClick(holder, item);
    }

    @Override
    public AvatarFrameHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.ek, parent, false);
        return new AvatarFrameHolder(itemView);
    }

    /**
     * Only stores the id; rows change only when the list binds them again.
     */
    public void setSelectedFrameId(String id) {
        this.selectedFrameId = id;
    }

    /**
     * Holds view references looked up once per inflated row, so binding does not repeat
     * findViewById calls.
     */
    public static class AvatarFrameHolder extends RecyclerView.ViewHolder {

        public TextView levelView;
        public KantHeadImageView avatarView;
        public View defaultBadge;
        public KantSeekBar progressBar;
        public TextView statusView;
        public ConstraintLayout frameContainer;
        public TextView actionView;

        public AvatarFrameHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.s2);
            defaultBadge = itemView.findViewById(R.id.s1);
            progressBar = itemView.findViewById(R.id.zb);
            statusView = itemView.findViewById(R.id.a0o);
            frameContainer = itemView.findViewById(R.id.oi);
            actionView = itemView.findViewById(R.id.xu);
            levelView = itemView.findViewById(R.id.s3);
        }
    }

    /**
     * Implemented by the host of the list and called with the id of a reached frame that the user
     * tapped and that is not already selected.
     */
    public interface FrameSelectListener {

        void onFrameSelected(String frameId);
    }
}
