/*
 * Binds KantCountryBean rows that show a flag loaded from the bean's icon URL and the bean's local
 * name. The row whose getName equals selectedName gets the selected background, and every other
 * row gets the unselected one. configure sets the listener and the selected name and returns this
 * for chaining. It has to run before rows are bound, because a null selectedName matches no row. A
 * tap on a row reports its adapter position and its bean to the listener.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.BackgroundIds;
import app.core.IdRes;
import app.core.LayoutRes;

import com.zenrovik.chat.base.ktbean.other.country.KantCountryBean;
import com.zenrovik.chat.base.ktutils.KantImageLoadUtil;

import me.drakeet.multitype.ItemViewBinder;

public class CountryAdapter extends ItemViewBinder<KantCountryBean, CountryAdapter.CountryViewHolder> {

    public String selectedName;
    public OnCountryClickListener clickListener;

    @Override
    public void onBindViewHolder(CountryViewHolder holder, KantCountryBean bean) {
        Context ctx = holder.itemView.getContext();

        KantImageLoadUtil.loadImageWithPlaceholder(ctx, bean.getIconUrl(), holder.flagIcon);

        // The match uses getName while the row shows getLocalName, so selectedName must hold the
        // getName form; equals on a null selectedName is false, so no row is highlighted.
        int rowBg = bean.getName().equals(selectedName)
                ? BackgroundIds.selectedRowBackground
                : BackgroundIds.unselectedRowBackground;
        holder.itemContainer.setBackgroundResource(rowBg);

        holder.nameText.setText(bean.getLocalName());

        bindClick(holder, bean);
    }

    @Override
    public CountryViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(LayoutRes.item_country_select, parent, false);
        return new CountryViewHolder(view);
    }

    public CountryAdapter configure(OnCountryClickListener clickListener, String selectedName) {
        this.clickListener = clickListener;
        this.selectedName = selectedName;
        return this;
    }

    /**
     * 绑定点击事件
     *
     * @param holder 卡片View
     * @param bean   国家数据
     */
    public final void bindClick(CountryViewHolder holder, KantCountryBean bean) {
        // The lambda captures the bean bound now; rebinding a recycled holder replaces the
        // listener, so a tap always reports the current bean.
        holder.itemContainer.setOnClickListener(v -> onCountryClick(holder, bean, v));
    }

    private void onCountryClick(CountryViewHolder holder, KantCountryBean bean, View v) {
        if (clickListener != null) {
            // getBindingAdapterPosition can be RecyclerView.NO_POSITION (-1) if the item left the
            // adapter before the tap was handled.
            clickListener.onClick(holder.getBindingAdapterPosition(), bean);
        }
    }

    public interface OnCountryClickListener {
        void onClick(int position, KantCountryBean bean);
    }

    public static class CountryViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout itemContainer;
        public ImageView flagIcon;
        public TextView nameText;

        public CountryViewHolder(View view) {
            super(view);
            itemContainer = view.findViewById(IdRes.cl_account_item);
            flagIcon = view.findViewById(IdRes.img_flag);
            nameText = view.findViewById(IdRes.cp_name);
        }
    }
}
