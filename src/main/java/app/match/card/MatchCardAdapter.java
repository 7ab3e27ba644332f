/*
 * Feeds a carousel of match avatars that looks endless. It reports Integer.MAX_VALUE items and
 * maps every adapter position onto the match list by modulo, so many positions reuse the same few
 * entries. currentPosition marks the one card that shows a badge and the match that
 * getCurrentMatch returns; setCurrentPosition moves it one past the position given. setMatches
 * must be called with a non-empty list before binding matters or getCurrentMatch is used, because
 * the modulo divides by the list size.
 */
package app.match.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chat.mask.kantik.R;
import com.zenrovik.chat.base.ktbean.match.KantUserMatch;
import com.zenrovik.chat.base.ktutils.KantImageLoadUtil;

import app.call.CommonUtils;

import java.util.List;

/**
 * 匹配卡片轮播适配器
 */
public class MatchCardAdapter extends RecyclerView.Adapter<MatchCardAdapter.MatchViewHolder> {

    // 当前选中项的索引（支持无限循环滚动）
    public int currentPosition = Integer.MAX_VALUE - 2;
    // 上下文
    public Context context;
    // 匹配数据列表
    public List<KantUserMatch> matches;
    // 卡片布局参数
    public LinearLayout.LayoutParams itemParams;

    /**
     * 构造函数
     */
    public MatchCardAdapter(Context context, int carouselCardHeight) {
        // 计算垂直间距（5dp）
        int itemMargin = CommonUtils.dpToPx(context, 5);
        this.context = context;
        // 设置卡片布局参数（宽度填充父容器，高度减去上下间距）
        itemParams = new LinearLayout.LayoutParams(-1, carouselCardHeight - itemMargin * 2);
        itemParams.bottomMargin = itemMargin;
        itemParams.topMargin = itemMargin;
    }

    /**
     * 获取当前选中的匹配项
     */
    public KantUserMatch getCurrentMatch() {
        // 通过取模运算获取实际数据索引
        return matches.get(currentPosition % matches.size());
    }

    /**
     * 获取当前位置
     */
    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * 获取所有匹配项
     */
    public List<KantUserMatch> getMatches() {
        return matches;
    }

    @Override
    /**
     * 绑定ViewHolder数据
     */
    public void onBindViewHolder(MatchViewHolder holder, int position) {
        // 数据为空时直接返回
        if (CommonUtils.isListEmpty(matches)) return;

        // 设置卡片布局参数
        holder.container.setLayoutParams(itemParams);

        // 对于当前选中项显示标记视图，否则隐藏
        if (position == currentPosition) {
            // Only the adapter position equal to currentPosition gets the badge, not every
            // position that maps to the same match. Other holders are set INVISIBLE, so a recycled
            // holder drops a badge it showed before.
            holder.badge.setVisibility(View.VISIBLE);
        } else {
            holder.badge.setVisibility(View.INVISIBLE);
        }

        // 计算实际数据索引并加载头像
        int dataIndex = position % matches.size();
        KantUserMatch matchUserInfo = matches.get(dataIndex);
        KantImageLoadUtil.loadImageWithPlaceholder(context, matchUserInfo.getAvatar(), holder.avatar);
    }

    @Override
    public MatchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 创建卡片视图
        View view = LayoutInflater.from(context).inflate(R.layout.ej, null);
        return new MatchViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // 返回最大值以实现无限滚动
        return Integer.MAX_VALUE;
    }

    /**
     * 设置当前位置
     */
    public void setCurrentPosition(int position) {
        // 当前位置为传入位置的下一项
        currentPosition = position + 1;
    }

    /**
     * 设置匹配数据列表
     */
    public void setMatches(List<KantUserMatch> matchResult) {
        // Stores the list reference itself and does not notify the adapter, so callers must
        // trigger a rebind for new matches to appear.
        this.matches = matchResult;
    }

    /**
     * 卡片视图持有者
     */
    public class MatchViewHolder extends RecyclerView.ViewHolder {

        public ImageView avatar;
        public View badge;
        public View container;

        /**
         * 构造函数，初始化视图组件
         */
        public MatchViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.a74);
            badge = view.findViewById(R.id.to);
            avatar = view.findViewById(R.id.ps);
        }
    }

}
