/*
 * Binds a VIP tip row in a multi-type list; the message itself is not read. Each bind sets two
 * click handlers. One is on the root view and is forwarded to OnVipTipsClickListener when one is
 * set. The other is on the tip text and opens the VIP center directly, without involving the
 * listener.
 */
package app.chat.message.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chat.mask.kantik.R;
import com.chat.mask.kantik.tabmine.KantVipCenterAct;
import com.zenrovik.chat.base.ktbean.message.KantChatVipTipsMsg;

import me.drakeet.multitype.ItemViewBinder;

/**
 *
 * VIP 提示适配器类
 */
public class VipTipsAdapter extends ItemViewBinder<KantChatVipTipsMsg, VipTipsAdapter.VipTipsHolder> {

    // 监听器
    public OnVipTipsClickListener listener;

    public VipTipsAdapter(OnVipTipsClickListener listener) {
        this.listener = listener;
    }

    /**
     * 根视图点击，通知监听器
     * @param view 视图
     */
    private void dispatchClick(View view) {
        // With a null listener, root clicks do nothing.
        if (listener != null) {
            listener.onTipClick();
        }
    }

    // 对视图进行绑定
    public final void bindHolder(VipTipsHolder holder) {
        // The listeners are set again on every bind, replacing those left from the previous item
        // when the holder is recycled.
        holder.root.setOnClickListener(v -> dispatchClick(v));
        holder.tipText.setOnClickListener(v -> KantVipCenterAct.launch());
    }

    @Override
    public void onBindViewHolder(VipTipsHolder holder, KantChatVipTipsMsg message) {
        bindHolder(holder);
    }

    @Override
    public VipTipsHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View item = inflater.inflate(R.layout.fd, parent, false);
        return new VipTipsHolder(item);
    }

    // 点击监听器
    public interface OnVipTipsClickListener {
        void onTipClick();
    }

    /**
     *
     * VipTipsHolder
     */
    public static class VipTipsHolder extends RecyclerView.ViewHolder {
        public View root;
        public TextView tipText;

        public VipTipsHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.p9);
            tipText = itemView.findViewById(R.id.a39);
        }
    }
}
