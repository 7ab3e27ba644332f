/*
 * Shows emoji in a grid list. Each Integer item is a code point that mapItem passes through
 * normalize, which returns it unchanged unless a subclass overrides it. bindEmoticon then converts
 * the value with EmojiUtils.toEmoji and writes the result into the cell's text view. Payload
 * updates change nothing.
 */
package app.chat.emoticon;

import android.content.Context;
import android.os.Bundle;

import com.chat.mask.kantik.R;

import app.ui.emoji.EmojiUtils;
import app.ui.recycler.ItemListAdapter;
import app.ui.recycler.ItemViewHolder;

import java.util.List;

/**
 *
 * 表情适配器类
 */
public class EmoticonAdapter extends ItemListAdapter<Integer> {

    public EmoticonAdapter(Context context, List<Integer> items) {
        super(context, items, R.layout.ei);
    }

    // 正常化处理
    public Integer normalize(Integer code) {
        return code; // No-op by default
    }

    @Override
    public Integer mapItem(Integer item) {
        return normalize(item);
    }

    @Override
    public void bindItem(ItemViewHolder holder, Integer item, int position) {
        bindEmoticon(holder, item, position);
    }

    public void bindEmoticon(ItemViewHolder holder, Integer item, int position) {
        String emoji = EmojiUtils.toEmoji(item);
        holder.setText(R.id.pe, emoji);
    }

    @Override
    public void bindPayload(ItemViewHolder itemViewHolder, Bundle bundle) {

    }
}
