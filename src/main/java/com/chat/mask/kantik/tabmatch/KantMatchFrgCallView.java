/*
 * Shows one matched user as a card that flips into view, fills in nickname, age and avatar, and
 * can play a muted preview video. It switches between a waiting state, where the status text and
 * avatar show and the match button is hidden, and a video state, where the match button shows.
 * showMatch calls bindMatch before it starts two animators together; bindMatch sets up the player
 * and asks it to prepare 1500 ms later. Prepare then leads to hideWaiting and start, while an
 * error or completion leads to showWaiting and stop. Two flags are shared: isAnimating tracks the
 * flip, and callEnded, set by endCall and cleared by bindMatch, makes showWaiting and hideWaiting
 * do nothing. Either call button runs tryStartCall.
 */
package com.chat.mask.kantik.tabmatch;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.source.UrlSource;
import com.chat.mask.kantik.R;
import com.chat.mask.kantik.ktvideo.KantLoadingMatchAct;
import com.zenrovik.chat.base.ktbean.match.KantUserMatch;
import com.zenrovik.chat.base.ktutils.KantImageLoadUtil;
import com.zenrovik.chat.base.ktview.KantGenderAndAgeView;
import com.zenrovik.chat.base.ktview.video.AliyunRenderView;

import app.dialog.TipDialog;
import app.call.UserDataCache;

public class KantMatchFrgCallView extends RelativeLayout {

    /**
     * Set true by showMatch and cleared only by the flip-in animator's end or cancel callback, so
     * the flip-out animator's timing never affects it.
     */
    public boolean isAnimating = false;

    public AliyunRenderView videoView;
    public View cardView;
    public View matchButton; // 卡牌的内容view
    public TextView nicknameView;
    public KantGenderAndAgeView genderAgeView;
    public TextView statusText;
    public RelativeLayout flipContainer;
    public ImageView coverImage;
    public ImageView avatarImage;


    /**
     * Constructor used for XML inflation; it passes defStyleAttr 0 so that all setup runs once, in
     * the three-argument constructor.
     */
    public KantMatchFrgCallView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KantMatchFrgCallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The order matters: findViewById in bindViews only finds children once the layout has
        // been inflated into this view, and initViews uses coverImage, cardView and flipContainer,
        // which bindViews assigns.
        inflateLayout();
        bindViews();
        initViews();

    }

    private void inflateLayout() {
        // attachToRoot is true, so the inflated views become children of this RelativeLayout and
        // no extra wrapper is added.
        LayoutInflater.from(getContext()).inflate(R.layout.gh, this, true);
    }

    private void bindViews() {
        cardView = findViewById(R.id.a75);
        matchButton = findViewById(R.id.sw);
        nicknameView = findViewById(R.id.a51);
        genderAgeView = findViewById(R.id.t4);
        statusText = findViewById(R.id.a4c); // 状态文字
        flipContainer = findViewById(R.id.yh);
        videoView = findViewById(R.id.f3);
        coverImage = findViewById(R.id.sp);
        avatarImage = findViewById(R.id.nq);
    }

    private void initViews() {
        KantImageLoadUtil.loadCircleResource(getContext(), coverImage, R.mipmap.cc);
        setCardCameraDistance();
    }

    public final void setCardCameraDistance() {
        // 根据屏幕密度来创建相机视角
        float distance = 8000;
        // The distance scales with density, for example 3.0 × 8000 = 24000 px. Both flipping views
        // get the same value, so the two halves of the Y-axis flip show the same perspective.
        float scale = getResources().getDisplayMetrics().density * distance;
        cardView.setCameraDistance(scale);
        flipContainer.setCameraDistance(scale);
    }

    public boolean getIsAnimationIng() {
        return isAnimating;
    }


    public void showMatch(KantUserMatch userMatch, boolean videoExist) {
        isAnimating = true;
        flipContainer.setVisibility(View.VISIBLE);
        // The content is bound before the animators start, so the face that rotates in already
        // shows the new user.
        bindMatch(userMatch, videoExist);

        Animator outAnimator = AnimatorInflater.loadAnimator(getContext(), R.anim.ar);
        Animator inAnimator = AnimatorInflater.loadAnimator(getContext(), R.anim.aq);
        // Only the flip-in animator has a listener; resetting cardView's rotationY on end or
        // cancel keeps the card from staying turned edge-on after the flip-out.
        inAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                avatarImage.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                isAnimating = false;
                cardView.setRotationY(0);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                isAnimating = false;
                cardView.setRotationY(0);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        // 启动动画集合
        outAnimator.setTarget(cardView);
        inAnimator.setTarget(flipContainer);
        outAnimator.start();
        inAnimator.start();


    }


    public void endCall() {
        // Video callbacks can still arrive after this; callEnded makes their showWaiting and
        // hideWaiting calls return early until bindMatch binds a new match.
        callEnded = true; // 标记通话已结束

        // 停止所有视频相关操作
        videoView.stop();

        // 隐藏所有UI元素
        matchButton.setVisibility(INVISIBLE);
        statusText.setVisibility(INVISIBLE);
        coverImage.setVisibility(INVISIBLE);
        flipContainer.setVisibility(INVISIBLE);
        setCardVisibility(INVISIBLE);
    }

    /**
     * Alpha is reset only when the view becomes VISIBLE; INVISIBLE and GONE leave alpha as it is.
     */
    public void setCardVisibility(int visibility) {
        cardView.setVisibility(visibility);

        // 视图可见时，重置卡片的透明度
        if (visibility == View.VISIBLE) {
            cardView.setAlpha(1.0f);
        }
    }

    /**
     * Written by endCall and bindMatch and read at the top of showWaiting and hideWaiting; it is
     * declared volatile.
     */
    public volatile boolean callEnded = false;

    /**
     * 显示等待状态界面
     *
     * @param fadeOutOverlay 是否需要淡出覆盖层（封面图）
     */
    public final void showWaiting(boolean fadeOutOverlay) {
        // 如果通话已经结束，不再显示等待界面
        if (callEnded) return;

        // 加载动画资源
        Animation fadeIn = AnimationUtils.loadAnimation(getContext(), R.anim.aj);
        Animation fadeOutAnim = AnimationUtils.loadAnimation(getContext(), R.anim.an);
        fadeOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Sets the button's alpha property back to opaque once the fade-out ends, so it is
                // not left faded when hideWaiting shows it again.
                matchButton.setAlpha(1.0f);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // 淡入状态文字
        statusText.setAnimation(fadeIn);
        // The status text and avatar share one Animation instance, so they fade in together.
        avatarImage.setAnimation(fadeIn);

        // 淡出匹配按钮
        matchButton.setAnimation(fadeOutAnim);
        // Hiding the button also turns tryStartCall into a no-op, since that method returns when
        // matchButton is not VISIBLE.
        matchButton.setVisibility(View.INVISIBLE);

        // 显示状态文字
        statusText.setVisibility(View.VISIBLE);
        statusText.setText(R.string.hv);
        avatarImage.setVisibility(View.VISIBLE);

        // 如果需要，淡出覆盖层
        if (fadeOutOverlay) {
            // onVideoError passes true and fades the cover out; onVideoCompleted passes false and
            // leaves the cover as it is.
            coverImage.setAnimation(fadeOutAnim);
            coverImage.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 隐藏"等待"界面并恢复主要内容
     */
    public final void hideWaiting() {
        // 如果通话已经结束，不再进行UI更新
        if (callEnded) return;

        // 加载淡出动画
        Animation fadeOutAnim = AnimationUtils.loadAnimation(getContext(), R.anim.an);
        fadeOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Sets the alpha of the cover and avatar back to opaque after their fade-out, so a
                // later showWaiting or bindMatch shows them at full opacity.
                coverImage.setAlpha(1.0f);
                avatarImage.setAlpha(1.0f);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // 隐藏封面图片
        Animation fadeInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.aj);
        coverImage.setAnimation(fadeOutAnim);
        avatarImage.setAnimation(fadeOutAnim);

        // 淡入匹配按钮
        matchButton.setAnimation(fadeInAnim);

        // Showing the button again lets tryStartCall go ahead once the video is revealed.
        matchButton.setVisibility(View.VISIBLE);
        coverImage.setVisibility(View.INVISIBLE);
        avatarImage.setVisibility(View.INVISIBLE);
    }

    public void bindMatch(KantUserMatch userMatch, boolean videoExist) {
        // Clears any endCall from an earlier match, so the waiting and video callbacks for this
        // match update the UI again.
        callEnded = false;
        statusText.setVisibility(View.INVISIBLE);
        nicknameView.setText(userMatch.getNickName());
        genderAgeView.setAgeContent(userMatch.getAge());
        KantImageLoadUtil.loadImageWithPlaceholder(getContext(), userMatch.getAvatar(),avatarImage);
        // With no video, only the status text is shown and the method returns before player setup,
        // so this call attaches no click listeners.
        if (!videoExist) {
            statusText.setVisibility(VISIBLE);
            statusText.setText(R.string.hu);
            return;
        }
        // The cover sits over the video until hideWaiting hides it, which happens when the player
        // reports prepared.
        coverImage.setVisibility(VISIBLE);
        videoView.init(getContext());
        videoView.setLoop(false);
        videoView.setAutoPlay(true);
        videoView.setLoop(false);
        videoView.setScaleModel(IPlayer.ScaleMode.SCALE_ASPECT_FILL);
        videoView.enableHardwareDecoder(true);
        // These three callbacks drive the state: an error or completion shows waiting and stops
        // the player, and prepared reveals the video.
        videoView.setOnErrorListener(this::onVideoError);
        videoView.setOnPreparedListener(this::onVideoPrepared);
        videoView.setOnCompletionListener(this::onVideoCompleted);
        UrlSource source = new UrlSource();
        source.setUri(userMatch.getVideoUrl());
        videoView.setDataSource(source);
        videoView.setSurfaceType(AliyunRenderView.SurfaceType.SURFACE_VIEW);
        videoView.setMute(true);
        // Preparing is deferred by 1500 ms on the view's queue, which gives the flip started in
        // showMatch time to run first.
        videoView.postDelayed(this::playVideo, 1500);
        // Both click targets close over the same userMatch and lead to tryStartCall.
        matchButton.setOnClickListener(v -> onCallClick(userMatch, v));
        findViewById(R.id.a73).setOnClickListener(v -> onSecondaryCallClick(userMatch, v));
    }

    private void playVideo() {
        videoView.prepare();
    }


    private void onCallClick(KantUserMatch userMatch, View v) {
        tryStartCall(userMatch);
    }


    private void onSecondaryCallClick(KantUserMatch userMatch, View v) {
        tryStartCall(userMatch);
    }

    public final void tryStartCall(KantUserMatch userMatch) {
        if (matchButton.getVisibility() != View.VISIBLE) {
            return;
        }
        long mDiamond = UserDataCache.getInstance().getUserInfo().getBalance();
        // The balance is read from cached user info; for example, 59 takes the vibrate-and-tip
        // branch and 60 goes on to the call.
        if (mDiamond < 60) {
            // 通话附属震动反馈
            Vibrator vibrator = (Vibrator)getContext().getSystemService(Context.VIBRATOR_SERVICE);
            // The pattern waits 200 ms, vibrates 200 ms, waits 200 ms and vibrates 200 ms; a
            // repeat index of -1 plays it once.
            vibrator.vibrate(new long[]{200, 200, 200, 200}, -1);
            // Casts the view's Context to Activity, so this view has to be inflated with an
            // Activity context.
            TipDialog.createSimple((Activity) (getContext()), R.string.im);
            return;
        }
        // The button is hidden before the launch, so a second tap meets the visibility guard and
        // returns.
        matchButton.setVisibility(View.INVISIBLE);
        KantLoadingMatchAct.startMatchActivity(userMatch);
    }

    // 视频错误回调
    private void onVideoError(ErrorInfo errorInfo) {
        showWaiting(true);
        videoView.stop();
    }

    // 视频准备完成回调
    private void onVideoPrepared() {
        // Defers revealVideo to the view's message queue instead of running it inside the player
        // callback.
        videoView.post(this::revealVideo);
    }

    // 揭示视频内容
    private void revealVideo() {
        // 隐藏等待状态
        hideWaiting();
        // 启动视频播放
        videoView.start();

    }

    // 视频播放完成回调
    private void onVideoCompleted() {
        showWaiting(false);
        videoView.stop();

    }

}
