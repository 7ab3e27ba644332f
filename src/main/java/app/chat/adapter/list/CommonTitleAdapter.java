/*
 * Binds a section header row: the main title and subtitle come from the item, and the third text
 * view is always hidden.
 */
package app.chat.adapter.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.mask.kantik.R;
import com.zenrovik.chat.base.ktbean.home.KantCommonTitleBean;

import me.drakeet.multitype.ItemViewBinder;

public class CommonTitleAdapter extends ItemViewBinder<KantCommonTitleBean, CommonTitleAdapter.CommonTitleHolder> {

    @Override
    public void onBindViewHolder(CommonTitleHolder holder, KantCommonTitleBean item) {
        holder.mainTitleView.setText(item.getMainTitle());
        holder.subTitleView.setText(item.getSubTitle());
        // INVISIBLE rather than GONE keeps the hidden view's space in the layout, so header height
        // does not depend on it. Setting it on every bind also undoes any visibility a recycled
        // holder might carry.
        holder.extraView.setVisibility(View.INVISIBLE);
    }

    @Override
    public CommonTitleHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.ff, parent, false);
        return new CommonTitleAdapter.CommonTitleHolder(itemView);
    }

    /**
     * Looks up the three text views once per inflated header.
     */
    public static class CommonTitleHolder extends RecyclerView.ViewHolder {

        public TextView mainTitleView;
        public TextView subTitleView;
        public TextView extraView;

        public CommonTitleHolder(@NonNull View itemView) {
            super(itemView);
            extraView = itemView.findViewById(R.id.a4x);
            mainTitleView = itemView.findViewById(R.id.a4v);
            subTitleView = itemView.findViewById(R.id.a67);
        }
    }
}
