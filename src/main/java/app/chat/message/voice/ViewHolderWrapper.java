/*
 * Pairs a view with a BaseMessageAdapter.MessageViewHolder; the view is fixed at construction,
 * while callback stays null until it is assigned.
 */
package app.chat.message.voice;

import android.view.View;

import app.chat.message.holder.BaseMessageAdapter;

public class ViewHolderWrapper {
    public final View view;
    public BaseMessageAdapter.MessageViewHolder callback;

    public ViewHolderWrapper(View view) {
        this.view = view;
    }
}
