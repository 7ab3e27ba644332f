/*
 * Drives a voice-message bubble in a chat list: one method makes a layout start or stop audio on
 * the shared proximity player, and another shows a message's send status through a holder's
 * progress bar and retry image. Playback state lives in a boolean that is shared by the click
 * listener and by the player listener created on each start, so both agree on whether the next
 * click stops or starts. Progress callbacks update the duration text through runOnMainThread. A
 * failed send wires the retry image back to onMessageClick.
 */
package app.chat.message.voice

import android.content.Context
import android.net.Uri
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import com.chat.mask.kantik.R
import com.zenrovik.chat.base.ktutils.KantImageLoadUtil

import app.call.DateUtils
import app.call.PaymentCallback
import app.call.CommonUtils
import app.media.player.ProximityAudioPlayer
import app.media.player.PlayerListener

import io.rong.imlib.model.Message

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import kotlin.jvm.internal.Ref

/** 语音消息渲染与播放辅助。*/
object VoiceMessageHelper {
    /** 点击重试时回调该消息。*/
    fun onMessageClick(onClickKt: PaymentCallback, message: Message, view: View) {
        // Called by the retry image that updateSendStatus shows for a failed send.
        onClickKt.onMessage(message)
    }

    /** 绑定语音播放器事件。*/
    fun bindVoicePlayer(
        layout: View,
        proxyUrl: String,
        context: Context,
        tvDuration: TextView,
        voiceImage: ImageView,
        keepImage: Boolean
    ) {
        // One flag per bound layout, shared by its click listener and every player listener it
        // creates; it decides whether a click stops or starts playback.
        val isPlay = Ref.BooleanRef()
        layout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // An empty address shows a toast and never reaches the player, whatever the flag
                // says.
                if (proxyUrl.isEmpty()) {
                    CommonUtils.showShortToastRes(R.string.gr)
                    return
                }
                // A click while playing stops the shared player and resets the flag here without
                // waiting for a callback; the icon returns to the idle image unless keepImage is
                // set.
                if (isPlay.element) {
                    ProximityAudioPlayer.getInstance().stopPlayback()
                    if (!keepImage) {
                        KantImageLoadUtil.loadResourceImage(context, voiceImage, R.mipmap.cv)
                    }
                    isPlay.element = false
                } else {
                    ProximityAudioPlayer.getInstance()
                        .startPlayback(context, Uri.parse(proxyUrl), object : PlayerListener {
                            // These are new for each playback: lengthSeconds stays 0 and
                            // remainingSeconds stays 1 until the first progress report, so
                            // isActive starts true and a completion before any progress shows 0
                            // seconds.
                            private var lengthSeconds = 0
                            private var remainingSeconds = 1
                            // The flag becomes true only when the player reports the start, not
                            // when the click is handled.
                            override fun onStart(uri: Uri) {
                                isPlay.element = true
                                if (!keepImage) {
                                    KantImageLoadUtil.loadCircleResource(
                                        context,
                                        voiceImage,
                                        R.mipmap.cy
                                    )
                                }
                            }

                            override fun onComplete(uri: Uri) {
                                if (!keepImage) {
                                    KantImageLoadUtil.loadResourceImage(
                                        context,
                                        voiceImage,
                                        R.mipmap.cv
                                    )
                                }
                                isPlay.element = false
                                // After completion the text shows the full length again instead of
                                // the countdown, e.g. 10 seconds for a 10000 ms clip.
                                tvDuration.text =
                                    DateUtils.formatMinutesSeconds(lengthSeconds.toLong())
                            }

                            override fun onStop(uri: Uri) {
                                if (!keepImage) {
                                    KantImageLoadUtil.loadResourceImage(
                                        context,
                                        voiceImage,
                                        R.mipmap.cv
                                    )
                                }
                                isPlay.element = false
                                runOnMainThread {
                                    tvDuration.text =
                                        DateUtils.formatMinutesSeconds(lengthSeconds.toLong())
                                }
                            }

                            // Turns false once less than a whole second remains, e.g. duration
                            // 10000 and position 9500 give 500 / 1000 = 0.
                            override fun isActive(): Boolean {
                                return remainingSeconds > 0
                            }

                            override fun onProgress(uri: Uri, duration: Int, position: Int) {
                                // Whole seconds, truncated: a duration of 2999 ms gives 2.
                                lengthSeconds = duration / 1000
                                // position is below duration during playback, so this value is
                                // positive, e.g. duration 10000, position 3000 gives 7; isActive
                                // then reports true until the last second.
                                remainingSeconds = (duration - position) / 1000
                                // The text counts down the remaining whole seconds, not the
                                // elapsed time.
                                runOnMainThread {
                                    tvDuration.text =
                                        DateUtils.formatMinutesSeconds(remainingSeconds.toLong())
                                }
                            }

                            override fun onError() {
                                CommonUtils.showShortToastRes(R.string.gr)
                            }
                        })
                }
            }
        })
    }

    /** 主线程回调或更新。*/
    fun runOnMainThread(run: () -> Unit): Job {
        // Each call builds a new scope on the main dispatcher, so the block is posted and runs
        // later on the main thread even when called from it; callers in this object ignore the
        // returned Job.
        return CoroutineScope(Dispatchers.Main).launch {
            run()
        }
    }

    /** 根据消息发送状态展示 loading、重试或成功态。*/
    fun updateSendStatus(
        holder: ViewHolderWrapper,
        message: Message,
        onClickKt: PaymentCallback
    ) {
        // Statuses other than SENDING, SENT and FAILED leave the views as the previous bind set
        // them.
        when (message.sentStatus) {
            Message.SentStatus.SENDING -> {
                holder.callback.progressBar.visibility = View.VISIBLE
                // The tag holds only the attach listener added below, so a rebind removes the old
                // one before adding a new one; any other object in the tag would fail this cast.
                holder.view.tag?.let {
                    holder.view.removeOnAttachStateChangeListener(it as View.OnAttachStateChangeListener)
                }
                // The spinner animation is loaded and started each time the view is attached to a
                // window; adding the listener does not fire it for a view that is already
                // attached.
                val listener = object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {
                        val ctx = holder.callback.itemView.context
                        holder.callback.progressBar.startAnimation(
                            AnimationUtils.loadAnimation(
                                ctx,
                                R.anim.`as`
                            )
                        )
                    }

                    override fun onViewDetachedFromWindow(v: View) {
                    }
                }
                holder.view.addOnAttachStateChangeListener(listener)
                holder.view.tag = listener
            }

            Message.SentStatus.SENT -> {
                holder.callback.progressBar.visibility = View.GONE
                holder.callback.contentImage.visibility = View.GONE
                // Clears the spinner animation and drops the listener reference kept in the tag.
                holder.callback.progressBar.setAnimation(null)
                holder.view.tag = null
            }

            Message.SentStatus.FAILED -> {
                holder.callback.progressBar.visibility = View.GONE
                holder.callback.progressBar.clearAnimation()
                holder.callback.contentImage.visibility = View.VISIBLE
                holder.view.tag = null
                // The click listener replaces any earlier one, so tapping the retry image passes
                // this message to onMessageClick.
                holder.callback.contentImage.setOnClickListener {
                    onMessageClick(onClickKt, message, it)
                }
            }

            else -> {
            }
        }
    }
}
