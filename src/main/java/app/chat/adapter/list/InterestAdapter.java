/*
 * Binds each KantSettingInterest as a tappable text tag whose text color and background show its
 * check flag. A tap flips the flag on the bean itself, restyles the same holder at once through
 * applyCheckedStyle without waiting for a rebind, and then notifies the optional InterestListener.
 * Binding and tapping share applyCheckedStyle, so a tag looks the same whether its state came from
 * the data or from a tap.
 */
package app.chat.adapter.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chat.mask.kantik.R;
import com.zenrovik.chat.base.ktbean.mine.information.KantSettingInterest;

import me.drakeet.multitype.ItemViewBinder;

public class InterestAdapter extends ItemViewBinder<KantSettingInterest, InterestAdapter.InterestHolder> {

    /**
     * May be null; onInterestClicked checks it before calling onChanged.
     */
    public InterestListener listener;

    public interface InterestListener {
        void onChanged();
    }

    public InterestAdapter(InterestListener listener) {
        super();
        this.listener = listener;
    }

    /**
     * Toggle interest selection state
     */
    private void onInterestClicked(KantSettingInterest interest, InterestHolder holder, View v) {
        // The bean is changed in place, so the new state stays in the list item and is kept when
        // the row is rebound later.
        interest.setCheck(!interest.isCheck());
        applyCheckedStyle(holder, interest);
        if (null != listener) {
            listener.onChanged();
        }
    }

    @Override
    public void onBindViewHolder(InterestHolder holder,
                                 KantSettingInterest interest) {
        // Style is set on every bind because a recycled holder still carries the colors and
        // background of the item it showed before.
        applyCheckedStyle(holder, interest);

        // The listener is replaced on each bind and captures the current bean, so a recycled
        // holder never toggles the item it showed earlier.
        holder.textView.setOnClickListener(v -> onInterestClicked(interest, holder, v));

        holder.textView.setText(interest.getInterest());
    }

    @Override
    public InterestHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.g9, parent, false);
        return new InterestHolder(view);
    }

    /**
     * Apply checked/selected visual state to the tag view
     */
    public final void applyCheckedStyle(InterestHolder holder, KantSettingInterest interest) {
        // Checked tags get color ex with the bean's choose icon; unchecked tags get color ec with
        // its normal icon.
        if (interest.isCheck()) {
            holder.textView.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.ex));
            holder.textView.setBackgroundResource(interest.getChooseIcon());
        } else {
            holder.textView.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.ec));
            holder.textView.setBackgroundResource(interest.getNormalIcon());
        }
    }

    public static class InterestHolder extends RecyclerView.ViewHolder {

        public TextView textView;

        public InterestHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.a3n);
        }
    }
}
