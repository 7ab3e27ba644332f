/*
 * Shows up to two quick-reply buttons for a chat message, sends the tapped reply's question as a
 * text message, then hides itself. setReplayData builds two responses from the message extra when
 * it asks for an answer, and showReplies fills the buttons. show and hide change visibility and
 * notify the ReplayListener only when the visibility actually changes. bind must be called first,
 * because show, hide and handleReply use the listener and userId without checks.
 */
package com.zenrovik.chat.base.ktview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrovik.chat.base.ktbean.message.KantMessageExtra;
import com.zenrovik.chat.base.ktbean.message.KantMessageExtraResponse;

import app.core.IdRes;
import app.core.LayoutRes;
import app.call.CommonUtils;
import app.call.MessageSender;

import java.util.ArrayList;
import java.util.List;

public class KantMessageChatReplayView extends RelativeLayout {
    public TextView firstReplyView;
    public TextView secondReplyView;
    public String userId = "";
    public ReplayListener listener;

    public KantMessageChatReplayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KantMessageChatReplayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(LayoutRes.view_message_chat_replay, this, true);
        firstReplyView = findViewById(IdRes.tv_reply_first);
        secondReplyView = findViewById(IdRes.tv_reply_second);
    }

    /**
     * Each click handler holds the list from the latest showReplies call, so a tap always uses the
     * response shown on that button.
     */
    private void onFirstReplyClick(final List<KantMessageExtraResponse> responses, View v) {
        handleReply(responses.get(0));
    }

    private void onSecondReplyClick(final List<KantMessageExtraResponse> responses, View v) {
        handleReply(responses.get(1));
    }

    public final void handleReply(KantMessageExtraResponse response) {
        // Sends the response's question text to the bound userId, then notifies the listener and
        // hides.
        MessageSender.sendTextMessage(userId, response.getQuestion());
        listener.onReplySelected(response);
        hide();
    }

    public final void hide() {
        if (getVisibility() == VISIBLE) {
            setVisibility(GONE);
            // Hiding notifies the listener for every userId except this one literal value.
            if (!"100001".equals(userId)) {
                listener.onReplyHidden();
            }
        }
    }

    public final void showReplies(final List<KantMessageExtraResponse> responses) {
        if (CommonUtils.isListEmpty(responses)) {
            hide();
            return;
        }

        firstReplyView.setText(responses.get(0).getQuestion());
        firstReplyView.setOnClickListener((v) -> onFirstReplyClick(responses, v));
        // A single response hides the second button; setReplayData always passes two, so both
        // buttons show there.
        if (responses.size() > 1) {
            secondReplyView.setText(responses.get(1).getQuestion());
            secondReplyView.setOnClickListener((v) -> onSecondReplyClick(responses, v));
            secondReplyView.setVisibility(VISIBLE);
        } else {
            secondReplyView.setVisibility(GONE);
        }
        show();
    }

    public void bind(String toId, ReplayListener listener) {
        userId = toId;
        this.listener = listener;
    }

    public final void show() {
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
            listener.onReplyShown();
        }
    }

    public void setReplayData(KantMessageExtra replies) {
        if (replies == null) {
            hide();
            return;
        }

        try {
            // Only an answerNeeded value of 1 produces replies; any other value, or an exception
            // while building them, hides the view.
            if (replies != null && replies.getAnswerNeeded() == 1) {
                List<KantMessageExtraResponse> responses = new ArrayList<>();
                responses.add(new KantMessageExtraResponse(replies.getAnswerItem1(), replies.getReplyItem1(),
                        userId, replies.getMsgId(), replies.getSid()));
                responses.add(new KantMessageExtraResponse(replies.getAnswerItem2(), replies.getReplyItem2(),
                        userId, replies.getMsgId(), replies.getSid()));
                showReplies(responses);
            } else {
                hide();
            }
        } catch (Exception ignored) {
            hide();
        }
    }

    public interface ReplayListener {

        void onReplySelected(KantMessageExtraResponse response);

        void onReplyShown();

        void onReplyHidden();
    }
}
