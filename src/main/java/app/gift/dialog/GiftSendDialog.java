/*
 * Shows a bottom sheet that splits the cached gift list into pages of eight, keeps one selected
 * gift, and shows the user's balance minus what the listener reserves; confirming hands the
 * selected gift to the listener and closes the sheet. A static sendGift path, which uses no dialog
 * instance, checks balance and total spend, posts a signed request, and on success deducts the
 * cached balance, queues a notice, sends a gift message and calls onGiftSent. initViews fixes the
 * setup order: gifts are loaded before setupPager sizes the pages, and setupPager builds the
 * adapters that setupDots and refreshAdapters read. dismiss drops the listener and activity
 * references.
 */
package app.gift.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.chat.mask.kantik.R;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zenrovik.chat.base.ktbean.base.KantHttpBase;
import com.zenrovik.chat.base.ktbean.message.gift.KantGiftParams;
import com.zenrovik.chat.base.ktbean.message.gift.KantGiftResource;
import com.zenrovik.chat.base.ktbean.message.gift.KantGiftSendBean;

import app.adapter.FrameListAdapter;
import app.adapter.GiftGridAdapter;
import app.call.UserDataCache;
import app.call.CommonUtils;
import app.call.DialogManager;
import app.call.MessageSender;
import app.dialog.TipDialog;
import app.net.KantApiService;
import app.net.AppConfig;
import app.net.NetworkClient;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * 礼物发送对话框
 * 功能：
 * - 显示礼物网格列表（支持分页）
 * - 礼物选择和确认
 * - 余额显示和充值入口
 * - 礼物发送（静态方法）
 * - 下载服务初始化（仅一次）
 */
public class GiftSendDialog extends BottomSheetDialog {

    // ==================== 礼物监听接口 ====================
    public interface GiftListener {
        /** 礼物发送成功回调 */
        void onGiftSent(KantGiftResource gift);
        /** 礼物确认选择回调 */
        void onGiftConfirmed(KantGiftResource gift);
        /** 获取需要从余额中扣除的数额 */
        int getReservedBalance();
    }

    // ==================== 数据字段 ====================
    /** 所属 Activity（用于在 dismiss 后释放引用） */
    public AppCompatActivity activity;
    /** 礼物列表 */
    public List<KantGiftResource> gifts = new ArrayList<>();
    /** 礼物选择监听器 */
    public GiftListener listener;
    /** 选中的礼物 */
    public KantGiftResource selectedGift;
    /** 下载服务是否已初始化 */
    public static boolean initialized = false;
    /** 每页的适配器数组 */
    public GiftGridAdapter[] gridAdapters;
    /** 总页数 */
    public int pageCount;
    /** 当前页码 */
    public int currentPage = 0;

    // ==================== UI 组件 ====================
    public ViewPager2 giftPager;
    /**
     * Holds one indicator view per page once setupDots runs, and a child's index equals its page
     * index.
     */
    public LinearLayout dotContainer;
    public TextView balanceView;

    /**
     * activity and listener are assigned before initViews because the balance text subtracts the
     * listener's reserved amount and the event observer uses the activity as its lifecycle owner.
     */
    public GiftSendDialog(AppCompatActivity activity, GiftListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;

        // 只初始化一次下载服务
        if (!initialized) {
            // The flag is static, so only the first dialog built while it is false starts the
            // download service, and later dialogs skip it.
            CommonUtils.startDownloadService(activity, null);
            initialized = true;
        }

        initViews();
    }

    /**
     * 初始化对话框视图
     */
    public final void initViews() {
        // The content view must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.e3);

        // 初始化视图组件
        giftPager = (ViewPager2) findViewById(R.id.a2f);
        dotContainer = findViewById(R.id.m_);
        balanceView = findViewById(R.id.fs);
        // The balance is read once here, and later changes show only after updateBalance.
        balanceView.setText(getAvailableBalance() + "");

        // 绑定点击事件
        bindClickListeners();

        // 从会话中获取礼物列表
        gifts = UserDataCache.getInstance().getGifts();

        // 初始化礼物网格分页
        setupPager();

        // 监听 SVG 动画下载完成事件
        observeLiveEvents();
    }

    /**
     * 初始化礼物网格 ViewPager2 分页
     */
    public final void setupPager() {
        // Either early return leaves gridAdapters null and pageCount 0, and refreshAdapters checks
        // for that.
        if (giftPager == null) return;
        if (dotContainer == null) return;

        // 每页 8 个礼物，计算总页数
        gridAdapters = new GiftGridAdapter[pageCount = (int) Math.ceil(gifts.size() * 1.0 / 8.0)];
        // pageCount was just set to ceil(size / 8). For example, 17 gifts give ceil(2.125) = 3
        // pages, 16 give 2, and an empty list gives 0.
        List<View> pages = new ArrayList<>();

        // With an empty list, gifts.get(0) throws before any page is built and the catch swallows
        // it. The pager then stays empty, no dots appear and selectedGift stays null, so
        // confirmSelection shows a toast instead of confirming.
        try {
            // 默认选中第一个礼物
            selectedGift = gifts.get(0);

            // 为每页创建一个 GridView
            for (int i = 0; i < pageCount; i++) {
                // Each adapter receives the whole list plus its page index i, not a sublist.
                GiftGridAdapter adapter = new GiftGridAdapter(getContext(), gifts, i);
                // 加载分页单页布局
                GridView gridView = (GridView) LayoutInflater.from(getContext()).inflate(R.layout.e1, giftPager, false);

                // 设置分页布局参数
                ViewGroup.LayoutParams layoutParams = gridView.getLayoutParams();
                // -1 is MATCH_PARENT for both sides, because ViewPager2 requires every page to
                // fill it.
                layoutParams.height = -1;
                layoutParams.width = -1;
                gridView.setLayoutParams(layoutParams);
                gridView.setAdapter(adapter);

                gridAdapters[i] = adapter;
                // The lambda captures this page's adapter, so the highlight is set on the grid
                // that was tapped.
                adapter.setOnGiftClickListener((position, gift) -> onGiftSelected(adapter, position, gift));
                pages.add(gridView);
            }

            FrameListAdapter pagerAdapter = new FrameListAdapter(pages);
            giftPager.setAdapter(pagerAdapter);

            // 分页切换时刷新选中状态
            giftPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    // Passing -1 clears the highlight on the page just shown. selectedGift still
                    // keeps the last tapped gift, or the first gift, even if it sits on another
                    // page.
                    gridAdapters[position].setSelectedPosition(-1);
                    gridAdapters[position].notifyDataSetChanged();
                }
            });

            // 初始化分页指示器点
            setupDots();
        } catch (Exception e) {
            // Failures are only printed, and the dialog still opens with whatever was built before
            // the exception.
            e.printStackTrace();
        }
    }

    /**
     * 初始化分页指示器点
     */
    public void setupDots() {
        // With no pages no dots are added, and with one page the indicator is hidden instead of
        // showing a lone dot.
        if (pageCount == 0) return;
        // 只有一页时隐藏指示器
        if (pageCount == 1) {
            dotContainer.setVisibility(View.GONE);
            return;
        }

        // 添加指示器点
        for (int i = 0; i < pageCount; i++) {
            // Inflating with a null parent ignores the dot root's layout_ attributes, so addView
            // gives it the container's default params.
            View dot = LayoutInflater.from(getContext()).inflate(R.layout.e4, null);
            dotContainer.addView(dot);
        }

        // 默认第一页高亮
        dotContainer.getChildAt(0).findViewById(R.id.a7a).setBackgroundResource(R.drawable.je);

        // 分页切换时更新指示器
        giftPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled fires many times during a drag, and position is the leftmost
                // visible page. Swiping from page 0 to 1 therefore keeps dot 0 lit until page 1
                // fills the view.
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // 取消当前页高亮
                dotContainer.getChildAt(currentPage).findViewById(R.id.a7a).setBackgroundResource(R.drawable.jd);
                // 高亮新页指示器
                dotContainer.getChildAt(position).findViewById(R.id.a7a).setBackgroundResource(R.drawable.je);
                // currentPage starts at 0, matching the dot lit above, and records which dot the
                // next callback must dim.
                currentPage = position;
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }
        });
    }

    /**
     * 绑定按钮点击事件
     */
    public final void bindClickListeners() {
        // 确定按钮
        findViewById(R.id.xl).setOnClickListener(view -> onConfirmClick(view));
        // 充值按钮
        findViewById(R.id.a89).setOnClickListener(view -> onRechargeClick(view));
    }

    /**
     * 确定按钮点击：确认选中的礼物
     */
    private void onConfirmClick(View view) {
        confirmSelection();
    }

    /**
     * 确认选中的礼物，回调 listener 并关闭对话框
     */
    public final void confirmSelection() {
        // Without a selection the dialog stays open and only shows a toast.
        if (selectedGift == null) {
            CommonUtils.showShortToastRes(R.string.jk);
            return;
        }
        if (listener != null) {
            // The dialog sends nothing itself, so what happens to the chosen gift is up to the
            // listener.
            listener.onGiftConfirmed(selectedGift);
        }
        // This must follow the callback, because dismiss sets listener to null.
        dismiss();
    }

    /**
     * 充值按钮点击：提示余额不足并关闭对话框
     */
    private void onRechargeClick(View view) {
        // Shows the same jx tip that sendGift shows when the balance is too low.
        TipDialog.createSimple(activity, R.string.jx);
        dismiss();
    }

    /**
     * 礼物网格项点击回调
     */
    private void onGiftSelected(GiftGridAdapter adapter, int position, KantGiftResource gift) {
        // Only the tapped page's adapter is updated. Other pages keep their old highlight until
        // their page is selected and cleared by the page callback.
        selectedGift = gift;
        adapter.setSelectedPosition(position);
        adapter.notifyDataSetChanged();
    }

    /**
     * 监听 LiveEventBus 事件：SVG 动画下载完成后刷新礼物网格
     */
    public final void observeLiveEvents() {
        // The observer is tied to the activity's lifecycle, not the dialog's, so events keep
        // arriving after dismiss until the activity is destroyed.
        LiveEventBus.get("kt_svg_down_load_success").observe(activity, o -> refreshAdapters(o));
    }

    /**
     * 刷新所有礼物网格适配器（用于 SVG 动画加载后更新）
     */
    private void refreshAdapters(Object obj) {
        // Events that arrive after dismiss, or before any page was built, are ignored.
        if (!isShowing() || gridAdapters == null) return;
        for (int i = 0; i < gridAdapters.length; i++) {
            gridAdapters[i].notifyDataSetChanged();
        }
    }

    /**
     * 获取可用余额（总余额 - listener 需要扣除的数额，最低为 0）
     */
    public final long getAvailableBalance() {
        // With a balance of 100 and 30 reserved, the result is 70. With 150 reserved, 100 - 150 =
        // -50 is clamped to 0.
        long balance = UserDataCache.getInstance().getUserInfo().getBalance();
        if (listener != null) {
            // The listener is read on every call, so once dismiss has cleared it, the full balance
            // is returned.
            balance -= (long) listener.getReservedBalance();
        }
        return balance < 0 ? 0 : balance;
    }

    /**
     * 更新余额显示
     */
    public void updateBalance() {
        if (balanceView != null) {
            balanceView.setText(getAvailableBalance() + "");
        }
    }

    // ==================== 静态方法 ====================

    /**
     * 发送礼物（静态方法）
     *
     * 校验：
     * - 余额是否足够
     * - 用户消费总额是否为 0
     *
     * @param activity  所属 Activity
     * @param userId    接收用户 ID
     * @param gift      礼物资源
     * @param listener  礼物监听器
     * @param channelId 通道 ID
     * @param balance   当前可用余额
     */
    public static void sendGift(Activity activity, String userId, KantGiftResource gift,
                                GiftListener listener, long channelId, long balance) {
        // 余额不足
        if (balance < gift.getDiamond()) {
            // The check is strict: a balance of 60 passes for a 60-diamond gift, while 59 stops
            // here with the tip and no request.
            TipDialog.createSimple(activity, R.string.jx);
            return;
        }
        // 消费总额为 0 时给出提示
        if (UserDataCache.getInstance().getUserInfo().getTotalCost() == 0) {
            // A user whose recorded total spend is 0 gets a different tip and no request, even
            // with enough balance.
            TipDialog.createSimple(activity, R.string.il);
            return;
        }

        // 构建请求参数
        KantGiftParams params = new KantGiftParams();
        params.setGiftId(gift.getGiftId());
        // Long.parseLong throws NumberFormatException on a non-numeric userId before any request
        // is made.
        params.setRecvId(Long.parseLong(userId));
        // A channelId of 0 leaves the channel field unset.
        if (channelId != 0) {
            params.setChannelId(channelId);
        }
        // 签名：userId + 盐 + giftId
        params.setSign(CommonUtils.md5(userId + AppConfig.removeKantikSuffix("SIGN_SALT_PLACEHOLDER") + gift.getGiftId()));

        // 发送请求
        Observable<KantHttpBase<KantGiftSendBean>> result = NetworkClient.getRetrofit().create(KantApiService.class).sendGift(params);

        // The request runs on an IO thread and every callback below runs on the main thread, so
        // the UI calls inside are allowed.
        subscribe(result, new DisposableObserver<KantHttpBase<KantGiftSendBean>>() {
            @Override
            public void onNext(KantHttpBase<KantGiftSendBean> response) {
                // A non-OK response only shows the server's message and leaves the cached balance
                // and the listener untouched.
                if (response.kantRespOk()) {
                    KantGiftSendBean giftBean = response.getData();
                    // 扣除余额
                    UserDataCache.getInstance().deductBalance(gift.getDiamond());
                    DialogManager.getInstance().enqueue(activity, gift.getName());
                    // 发送礼物消息
                    MessageSender.sendGift(userId, gift.getGiftId(), gift.getIconUrl(),
                            giftBean.getAnchorIncome(), gift.getName());
                    // 回调 listener
                    if (listener != null) {
                        listener.onGiftSent(gift);
                    }
                } else {
                    CommonUtils.showShortToast(response.getMsg());
                }
            }

            @Override
            public void onComplete() {
                dispose();
            }

            @Override
            public void onError(Throwable throwable) {
                // Errors are dropped with no toast and no callback.
                dispose();
            }
        });
    }

    /**
     * 显示礼物发送对话框（静态工厂方法）
     */
    public static GiftSendDialog show(AppCompatActivity activity, GiftListener listener) {
        // The constructor has already built every view, so this only displays the sheet and
        // returns it for later updateBalance or dismiss calls.
        GiftSendDialog dg = new GiftSendDialog(activity, listener);
        dg.show();
        return dg;
    }

    /**
     * 统一订阅入口（IO 线程 → 主线程）
     */
    public static <T> void subscribe(Observable<T> observable, DisposableObserver<T> observer) {
        // The observer returned by subscribeWith is ignored here; each observer disposes itself in
        // onComplete or onError.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(observer);
    }

    @Override
    public void dismiss() {
        // The sheet closes first and the references are dropped afterwards. The LiveEventBus
        // observer stays registered on the activity.
        super.dismiss();
        if (listener != null) {
            listener = null;
        }
        activity = null;
    }
}
