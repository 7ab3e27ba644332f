/*
 * Switches the area under a chat input between the soft keyboard and an emoticon panel of matching
 * height. initViews sets touch listeners on the EditText and the content area and a click listener
 * on the toggle. It also makes the window resize for the keyboard, so the keyboard height can be
 * measured from the visible display frame. computeKeyboardHeight measures that height and stores
 * it in preferences, and openPanel sizes the panel from it or from the stored value. Around each
 * swap, freezePanelHeight pins the content area at its current height and adjustWeightLater
 * restores its weight on a later handler turn; a listener is told of each change.
 */
package app.chat.emoticon;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.core.call.screen.ScreenUtils;

/**
 *
 * 表情键盘助手，管理文本输入框与表情面板的切换
 */
public class EmoticonKeyboardHelper {
    private static final String SP_NAME = "EmoticonKeyboard";

    /**
     *
     * 键盘状态监听器
     */
    public interface KeyboardListener {
        void onKeyboardStateChanged(Boolean state);
        void onPanelVisibilityChanged(Boolean visible);
        void onPanelShown(View panel);
    }

    private static final String KEYBOARD_HEIGHT_KEY = "SoftKeyboardHeight";

    public Activity activity;
    public View panel;
    public EditText editText;
    public View toggleView;

    public InputMethodManager inputMethodManager;
    public SharedPreferences prefs;

    public Handler handler;
    public int lastTouchedId;
    public KeyboardListener listener;

    /**
     * The fourth argument, state, is passed as initViews' toggle and gets the click listener. The
     * fifth, toggle, becomes toggleView, the content area that gets the touch listener and is
     * frozen during swaps.
     */
    public EmoticonKeyboardHelper(Activity activity, EditText editText, View panel, View state, View toggle) {
        initViews(activity, editText, panel, state, toggle);
    }

    /**
     * 编辑文本框点击状态更新
     * @param v 编辑文本框
     * @param event  事件
     * @return  true:   消费  false:   不消费
     */
    private boolean onEditTouch(View v, MotionEvent event) {
        // When the touch on the input is released while the panel is open, the content area is
        // pinned, the panel is hidden, the keyboard is shown and the weight is restored later.
        // Returning false lets the EditText still handle the touch for focus and cursor.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (panel.isShown()) {
                freezePanelHeight();
                // 表情键盘隐藏
                hidePanel(true);
                // 键盘定时器延迟
                adjustWeightLater();
            }

            if (listener != null) {
                listener.onKeyboardStateChanged(true);
            }
        }

        return false;
    }

    /**
     * 内容区域点击状态更新
     * @param v 内容区域视图
     * @param event  事件
     * @return true:   消费  false:   不消费
     */
    private boolean onToggleTouch(View v, MotionEvent event) {
        // A release on the content area closes whichever is open, the panel first, without showing
        // the keyboard, and then tells the listener the keyboard state is false.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (panel.isShown()) {
                hidePanel(false);
            } else if (isKeyboardVisible()) {
                hideKeyboard();
            }

            if (listener != null) {
                listener.onKeyboardStateChanged(false);
            }
        }

        return false;
    }

    /**
     * Keyboard/emoticon touch listener
     *
     * @return the listener
     */
    public View.OnTouchListener createTouchListener() {
        return (view1,event) -> onToggleTouch(view1, event);
    }


    public void showKeyboard(boolean delay) {
        editText.requestFocus();
        inputMethodManager.showSoftInput(editText, 0);

        if (!delay) {
            return;
        }

        // With delay set, the height is measured again 200 ms later, after the keyboard has had
        // time to appear, and the measurement is stored in preferences.
        handler.postDelayed(() -> recomputeKeyboardHeight(),200);
    }

    public void hideKeyboard() {
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    // 表情键盘点击触发处理
    private void onToggleClick(View toggle) {
        toggleEmoticonPanel(toggle);
        // The id is recorded after the toggle runs, so toggleEmoticonPanel compares against the
        // view of the previous click.
        lastTouchedId = toggle.getId(); // 记录被点击id
    }

    // 表情切换显示
    public final void toggleEmoticonPanel(View toggle) {
        // There are three cases. If the panel is open from this same view, it closes and the
        // keyboard opens. If the keyboard is closed, the panel opens with nothing pinned, hence
        // the early return that skips the weight restore. If the keyboard is open, the content is
        // pinned while the panel replaces the keyboard.
        if (panel.isShown() && lastTouchedId == toggle.getId()) {
            freezePanelHeight();
            hidePanel(true);
        } else if (!isKeyboardVisible()) {
            openPanel(toggle);
            return;
        } else {
            freezePanelHeight();
            openPanel(toggle);
        }
        adjustWeightLater();
    }


    // 计算当前软键盘高度，非零时保存
    public final int computeKeyboardHeight() {
        Rect r = new Rect();
        View decorView = activity.getWindow().getDecorView();
        // 获取显示内容
        decorView.getWindowVisibleDisplayFrame(r);

        // 可视高度
        // Measured down to the frame's bottom: the status bar above its top is no keyboard.
        int visibleHeight = r.bottom;
        // Example: a screen of 2400, a frame bottom of 1500 and a navigation bar of 100 give 800.
        // That is below the minimum of 2400 / 7 * 3 = 1026, so 1026 is saved and returned.
        int screenHeight = ScreenUtils.getScreenHeight(activity);
        // 键盘高度
        int height = screenHeight - visibleHeight - ScreenUtils.getNavigationBarHeight(activity);
        // A reading at or below zero is no keyboard; only a real one is raised to the minimum.
        if (height <= 0) {
            return 0;
        }

        // The minimum is 3/7 of the screen using integer division, e.g. 1920 / 7 * 3 = 822.
        // Smaller positive readings are raised to this value.
        int minKeyboardHeight = screenHeight / 7 * 3;
        // Min keyboard height is 3/7 of screen
        if (height < minKeyboardHeight) {
            height = minKeyboardHeight;
        }

        // Save keyboard height
        prefs.edit().putInt(KEYBOARD_HEIGHT_KEY, height).apply();

        return height;
    }

    //  键盘是否可见
    public final boolean isKeyboardVisible() {
        // Every call measures the screen and, when the height is positive, writes it to
        // preferences.
        return (computeKeyboardHeight() != 0);
    }


    public final void initViews(Activity activity, EditText editText, View panel, View toggle, View container) {
        this.activity = activity;
        this.editText = editText;
        this.panel = panel;
        this.toggleView = container;

        this.editText.setOnTouchListener((v, event) -> onEditTouch(v, event));
        this.toggleView.setOnTouchListener(createTouchListener());
        toggle.setOnClickListener(v -> onToggleClick(v));

        inputMethodManager = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        prefs = this.activity.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);

        // ADJUST_RESIZE makes the visible display frame shrink when the keyboard opens, which
        // computeKeyboardHeight relies on. STATE_ALWAYS_HIDDEN keeps the keyboard closed when the
        // window gains focus.
        this.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // new Handler() binds to the looper of the constructing thread, so every delayed step
        // posted here runs on that thread.
        handler = new Handler();

        initHeightIfMissing();
    }

    // 固定内容区域当前高度并取消权重
    public final void freezePanelHeight() {
        // The cast requires toggleView to sit directly in a LinearLayout. With weight 0, its
        // height stays fixed in pixels while the keyboard or panel below it changes.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) toggleView.getLayoutParams();
        layoutParams.height = toggleView.getHeight();
        layoutParams.weight = 0;
    }

    private void resetToggleWeight() {
        ((LinearLayout.LayoutParams) toggleView.getLayoutParams()).weight = 1;
    }

    // 重新计算键盘高度
    private void recomputeKeyboardHeight() {
        computeKeyboardHeight();
    }

    /**
     * 键盘打开定时器
     */
    private void requestKeyboardDelayed() {
        showKeyboard(true);
    }


    // 打开表情
    public final void openPanel(View view) {
        // When the keyboard is open, its measured height is used and the keyboard is hidden.
        // Otherwise the stored height, or 654 if none was stored, sizes the panel, which
        // revealPanel makes visible 200 ms later.
        int height = computeKeyboardHeight();
        if (height == 0) {
            height = getSavedKeyboardHeight();
        } else {
            hideKeyboard();
        }

        ViewGroup.LayoutParams layoutParams = panel.getLayoutParams();
        layoutParams.height = height;
        handler.postDelayed(() -> revealPanel(view), 200);
    }


    /**
     * 稍后恢复内容区域权重
     */
    public final void adjustWeightLater() {
        // The weight of 1 is restored on a later turn of the handler, after the current event has
        // finished, rather than immediately.
        handler.post(() -> resetToggleWeight());
    }


    // 获取保存的键盘高度
    public final int getSavedKeyboardHeight() {
        return prefs.getInt(KEYBOARD_HEIGHT_KEY, 654);
    }

    // 隐藏面板并通知外部
    public final void hidePanel(boolean visible) {
        // Does nothing and notifies nobody when the panel is already hidden. The flag decides
        // whether the keyboard is shown and is also passed to the listener.
        if (!panel.isShown()) {
            return;
        }
        panel.setVisibility(View.GONE);
        if (visible) {
            showKeyboard(false);
        }

        if (listener != null) {
            listener.onPanelVisibilityChanged(visible);
        }
    }

    // 界面显示状态更改
    private void revealPanel(View view) {
        panel.setVisibility(View.VISIBLE);

        if (listener != null) {
            listener.onPanelShown(view);
        }
    }

    public final void initHeightIfMissing() {
        // On first use, with no stored height, the keyboard is opened after 200 ms and measured
        // 200 ms after that, so a height is saved before the panel needs it.
        if (!prefs.contains(KEYBOARD_HEIGHT_KEY)) {
            handler.postDelayed(() -> requestKeyboardDelayed(), 200);
        }
    }

    // 按键回退
    public boolean handleBackPress() {
        // Returns true only when an open panel was hidden, telling the caller the back press was
        // consumed.
        if (!panel.isShown()) {
            return false;
        }

        hidePanel(false);
        return true;
    }

    public void setListener(KeyboardListener listener) {
        this.listener = listener;
    }
}
