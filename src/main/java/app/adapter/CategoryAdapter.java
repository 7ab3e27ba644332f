/*
 * Binds a list of plain strings as selectable category rows through MultiType's ItemViewBinder.
 * Each row shows its string, and its indicator background and check icon depend on whether the
 * row's layout position equals selectedPosition. A click on the row's click area stores that
 * position as selectedPosition and then calls the listener. The adapter never notifies the list
 * itself, so rows only change their selected look when they are bound again. A separate viewMode
 * value gates a set of stat reports that run during binding.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.BackgroundIds;
import app.core.IdRes;
import app.core.LayoutRes;
import app.stat.CategoryClickStat;
import app.stat.CategoryPageStat;
import app.stat.CountryPageStat;

import me.drakeet.multitype.ItemViewBinder;
import androidx.core.content.ContextCompat;

public class CategoryAdapter extends ItemViewBinder<String, CategoryAdapter.CategoryViewHolder> {

    /**
     * Starts at 0b1; binding fires the stat reports only while this equals the exact value tested
     * in onBindViewHolder, which can only come from setViewMode.
     */
    public int viewMode = 0b1;

    /**
     * Compared with getLayoutPosition in bindState; the default of 0 means the first row shows as
     * selected before any click.
     */
    public int selectedPosition = 0;
    /**
     * Called with no arguments on every row click, with no null check, so it must be set; the
     * listener has to read selectedPosition to learn which row was picked.
     */
    public OnCategorySelectedListener clickListener;

    public CategoryAdapter(OnCategorySelectedListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, String category) {
        Context ctx = holder.itemView.getContext();

        holder.nameText.setText(category);

        bindClick(holder);
        bindState(ctx, holder);

        // reportExposure changes viewMode, so once the mode matches, only the first row bound
        // after that reports until the mode is set to this value again.
        if (getViewMode() == 0b1110111110) {
            reportExposure();
        }
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(LayoutRes.item_category, parent, false);
        return new CategoryViewHolder(view);
    }

    public int getViewMode() {
        return viewMode;
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    /**
     * 绑定状态
     *
     * @param ctx    上下文
     * @param holder 卡片View
     */
    public final void bindState(final Context ctx, final CategoryViewHolder holder) {
        // The position is read at bind time; another row that was selected before keeps its old
        // look until it is rebound.
        if (holder.getLayoutPosition() == selectedPosition) {
            holder.selectedIndicator.setBackground(ContextCompat.getDrawable(ctx, BackgroundIds.selectedBackground));
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectedIndicator.setBackground(ContextCompat.getDrawable(ctx, BackgroundIds.unselectedBackground));
            holder.checkIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 绑定点击事件
     *
     * @param holder 卡片View
     */
    public final void bindClick(final CategoryViewHolder holder) {
        holder.clickArea.setOnClickListener(v -> onCategoryClick(holder, v));
    }

    private void onCategoryClick(CategoryViewHolder holder, View v) {
        // Only the field changes here, which is why the listener is responsible for refreshing the
        // list.
        selectedPosition = holder.getLayoutPosition();
        clickListener.onSelected();
    }

    public final void reportExposure() {
        // The mode is changed before the reports run, so binds that happen later fail the check in
        // onBindViewHolder.
        setViewMode(0b111110);
        new CategoryPageStat().report(null);
        new CategoryClickStat().report(null);
        new CountryPageStat().report(null);
    }

    public interface OnCategorySelectedListener {
        void onSelected();
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        public View selectedIndicator;
        public View clickArea;
        public TextView nameText;
        public ImageView checkIcon;

        public CategoryViewHolder(View view) {
            super(view);
            selectedIndicator = view.findViewById(IdRes.selected_indicator);
            clickArea = view.findViewById(IdRes.cl_all);
            nameText = view.findViewById(IdRes.tv_category);
            checkIcon = view.findViewById(IdRes.img_state);
        }
    }
}
