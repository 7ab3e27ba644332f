/*
 * Runs a three-column match "slot machine". Each RecyclerView column shows five anchor cards cut
 * from a match result that has at least 18 anchorOthers, and tapping start spins all three columns
 * toward the same target position. Results arrive through MatchViewModel LiveData: the first
 * usable one fills the columns, and later ones are only stored and cached. A spin needs camera and
 * audio permissions, loaded columns and a daily allowance; it then sets pinCount to 3 and requests
 * a fresh result. Each column's idle callback decrements pinCount, and the last one reveals the
 * matched anchors, or shows a tip when none came back.
 */
package app.match.ui

import android.content.Context
import android.os.Bundle
import android.os.Vibrator
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.call.UserDataCache
import app.call.CommonUtils
import app.call.LocalStore
import app.call.MatchEventDispatcher
import app.dialog.VipPurchaseDialog
import app.call.SoundPoolPlayer
import app.dialog.TipDialog
import app.dialog.PaymentChannelDialog
import app.home.vm.MatchViewModel
import app.match.card.MatchCardAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chat.mask.kantik.R
import com.chat.mask.kantik.tabmatch.KantMatchFrgCallView
import com.chat.mask.kantik.tabmatch.KantMatchLayoutManger
import com.zenrovik.chat.base.ktbean.match.KantCallMatchResult
import com.zenrovik.chat.base.ktbean.payment.KantProductInfo
import com.zenrovik.chat.base.ktutils.KantApp
import com.zenrovik.chat.base.ktutils.KantImageLoadUtil
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.request.ExplainScope
import com.permissionx.guolindev.request.ForwardScope

class MatchFragment : BaseFragment() {

    private var ryDatas0: RecyclerView? = null
    private var ryDatas1: RecyclerView? = null
    private var ryDatas2: RecyclerView? = null

    private var adapter0: MatchCardAdapter? = null
    private var adapter1: MatchCardAdapter? = null
    private var adapter2: MatchCardAdapter? = null

    private var view0: KantMatchFrgCallView? = null
    private var view1: KantMatchFrgCallView? = null
    private var view2: KantMatchFrgCallView? = null

    /**
     * Target adapter position for the next spin. handleMatchResult sets it 30 below adapter0's
     * current position, and each spin lowers it by stepData again. For example, a current position
     * of 1000 gives 970 for the first spin and 940 for the second.
     */
    private var scrollData = 0

    /**
     * Incremented once for each spin started in startMatchOrPay.
     */
    private var spinCount = 0
    /**
     * Columns still scrolling in the current spin. It is set to 3 when a spin starts, and each
     * column's idle callback decrements it. stopScrollByRandNum acts only when it reaches zero.
     */
    private var pinCount = 0

    /**
     * Latest result delivered. Its anchorOthers feed the columns, and its multiAnchors are the
     * matches revealed when a spin ends; they are cleared when a spin starts.
     */
    private var kantCallMatchResult: KantCallMatchResult? = null
    private var view_call_state_bg: View? = null
    private var text_start_call: TextView? = null
    private var layout_back_bg: ImageView? = null

    private var viewModel: MatchViewModel? = null

    private val stepData = 30 * 1

    /**
     * Half the screen width after subtracting 20dp. For example, a 1080px screen at density 3
     * gives (1080 − 60) / 2 = 510px. It is computed once, on first read in initView.
     */
    private val width: Int by lazy {
        (KantApp.screenWidth - CommonUtils.dpToPx(
            context, 2 * (10)
        )) / 2
    }
    /**
     * Card size passed to every adapter. Each column is three cards tall (1530px in the example
     * above), and R.id.recycleView is one card tall.
     */
    private val itemWidth: Int
        get() = width


    /**
     * All four observers are bound to viewLifecycleOwner, so they stop delivering once the view is
     * destroyed.
     */
    private fun observeViewModel() {
        viewModel = getViewModel(MatchViewModel::class.java)
        viewModel?.apply {
            count?.observe(viewLifecycleOwner) {
                onStatusCodeChanged(it)
            }
            status?.observe(viewLifecycleOwner) {
                onMessageChanged(it)
            }
            matchResult?.observe(viewLifecycleOwner) {
                onMatchResultChanged(it)
            }

            matchError?.observe(viewLifecycleOwner) {
                onErrorCodeChanged(it)
            }

        }
    }

    private fun onMatchResultChanged(result: KantCallMatchResult) {
        preloadAnchorImages(result)

        //之前的match
        val lastResult = kantCallMatchResult
        // The field is updated before the branch, so a result arriving mid-spin still supplies the
        // multiAnchors that stopScrollByRandNum reveals when the columns stop.
        kantCallMatchResult = result
        // Only a result that arrives while the reels are still empty fills them. Later results are
        // just stored, so a match that arrives mid-spin cannot reset the columns while they are
        // scrolling.
        if (lastResult == null || CommonUtils.isListEmpty(adapter0?.matches)) {
            handleMatchResult(kantCallMatchResult)
        } else {
            UserDataCache.getInstance().callMatchResult = kantCallMatchResult
        }

    }

    /**
     * When no result exists yet, the error code is shown in a dialog. Otherwise it only makes the
     * start button clickable again, since startMatchOrPay disabled it.
     */
    private fun onErrorCodeChanged(value: Int) {
        if (kantCallMatchResult == null) {
            TipDialog.createSimple(context, value)
        } else {
            text_start_call?.isClickable = true
        }
    }

    private fun onStatusCodeChanged(it: Int) {
        MatchEventDispatcher.handleStatusCode(this, it)
    }

    private fun onMessageChanged(it: String) {
        MatchEventDispatcher.handleMessage(this, it)
    }

    override fun getLayoutId(): Int {
        return R.layout.e_
    }

    override fun loadData() {
    }

    override fun initView(root: View) {

        // Runs first so viewModel is set before setData, whose handleMatchResult may call
        // loadMatch.
        observeViewModel()

        ryDatas0 = root.findViewById(R.id.ry_datas_0)
        ryDatas1 = root.findViewById(R.id.ry_datas_1)
        ryDatas2 = root.findViewById(R.id.ry_datas_2)
        view_call_state_bg = root.findViewById(R.id.view_call_state_bg)
        ryDatas0?.apply {
            val lp = layoutParams
            lp.height = itemWidth * 3
            layoutParams = lp
        }
        ryDatas1?.apply {
            val lp = layoutParams
            lp.height = itemWidth * 3
            layoutParams = lp
        }
        ryDatas2?.apply {
            val lp = layoutParams
            lp.height = itemWidth * 3
            layoutParams = lp
        }
        text_start_call = root.findViewById(R.id.text_start_call)
        layout_back_bg = root.findViewById(R.id.layout_back_bg)

        loadBackgroundImage()

        setOnListener(root)

        view0 = root.findViewById(R.id.view0)
        view1 = root.findViewById(R.id.view1)
        view2 = root.findViewById(R.id.view2)
        root.findViewById<View>(R.id.recycleView)?.apply {
            val lp = layoutParams
            lp.height = itemWidth
            layoutParams = lp
        }
        // Needs the three RecyclerViews found above, because setData dereferences them with !!.
        setData()

        soundInit()
    }

    /**
     * Initializes the SoundPool only if it is not ready, but loads R.raw.a on every view creation.
     * pushDataPositions plays the sound and the end of a spin releases the player.
     */
    private fun soundInit() {
        if (!SoundPoolPlayer.getInstance().isReady) {
            SoundPoolPlayer.getInstance().initSoundPool()
        }
        SoundPoolPlayer.getInstance().loadSound(context, R.raw.a)
    }


    fun clearViewCache() {
        cachedViews.clear()
    }

    private var cachedViews: MutableMap<Int?, View?> = LinkedHashMap<Int?, View?>()

    /**
     * Each column has its own listener. On reaching idle, it counts the column as stopped and
     * makes that column's card overlay visible again.
     */
    private val onScrollListener0: RecyclerView.OnScrollListener? =
        object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    stopScrollByRandNum()
                    view0?.setCardVisibility(View.VISIBLE)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }
        }

    private val onScrollListener1: RecyclerView.OnScrollListener? =
        object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    stopScrollByRandNum()
                    view1?.setCardVisibility(View.VISIBLE)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }
        }
    private val onScrollListener2: RecyclerView.OnScrollListener? =
        object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    stopScrollByRandNum()
                    view2?.setCardVisibility(View.VISIBLE)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }
        }

    /**
     * Each RecyclerView gets its own layout manager, because a LayoutManager can be attached to
     * only one RecyclerView. The columns are then filled from the result held in UserDataCache, if
     * there is one.
     */
    private fun setData() {
        val layoutManager0 = KantMatchLayoutManger(context)
        val layoutManager1 = KantMatchLayoutManger(context)
        val layoutManager2 = KantMatchLayoutManger(context)

        //创建适配器
        adapter0 = MatchCardAdapter(
            context, itemWidth
        )
        adapter1 = MatchCardAdapter(
            context, itemWidth
        )
        adapter2 = MatchCardAdapter(
            context, itemWidth
        )

        //设置布局管理器
        ryDatas0!!.layoutManager = layoutManager0
        ryDatas1!!.layoutManager = layoutManager1
        ryDatas2!!.layoutManager = layoutManager2

        //设置适配器
        ryDatas0!!.adapter = adapter0
        ryDatas1!!.adapter = adapter1
        ryDatas2!!.adapter = adapter2


        ryDatas0!!.addOnScrollListener(onScrollListener0!!)
        ryDatas1!!.addOnScrollListener(onScrollListener1!!)
        ryDatas2!!.addOnScrollListener(onScrollListener2!!)

        handleMatchResult(UserDataCache.getInstance().getCallMatchResult())
    }

    /**
     * A usable result is non-null and has at least 18 anchorOthers; anything else triggers
     * loadMatch for another. Because subList's end is exclusive, the columns get indices 0–4, 6–10
     * and 12–16, five cards each.
     */
    private fun handleMatchResult(kantCallMatchResult: KantCallMatchResult?) {
        if (kantCallMatchResult != null && !CommonUtils.isListEmpty(kantCallMatchResult.anchorOthers)) {
            if (kantCallMatchResult.anchorOthers == null || kantCallMatchResult.anchorOthers.size < 18) {
                viewModel?.loadMatch()
                return
            }

            this.kantCallMatchResult = kantCallMatchResult
            val lists = kantCallMatchResult.anchorOthers

            adapter0?.setMatches(
                lists?.subList(0, 5)
            )
            adapter1?.setMatches(
                lists?.subList(6, 11)
            )
            adapter2?.setMatches(
                lists?.subList(12, 17)
            )
            // Jumps each column to its last position without animation, using adapter0's item
            // count for all three.
            ryDatas0?.scrollToPosition(adapter0!!.getItemCount() - 1)
            ryDatas1?.scrollToPosition(adapter0!!.getItemCount() - 1)
            ryDatas2?.scrollToPosition(adapter0!!.getItemCount() - 1)

            // Reads adapter0's position after the jump, so the first spin targets 30 positions
            // below it.
            scrollData = adapter0!!.getCurrentPosition() - stepData
            text_start_call?.isClickable = true

            UserDataCache.getInstance().callMatchResult = kantCallMatchResult
        } else {
            viewModel?.loadMatch()
        }
    }

    private fun setOnListener(root: View) {
        text_start_call?.setOnClickListener { requestCallPermissions() }
        root.findViewById<View>(R.id.layout_back)
            ?.setOnClickListener { }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun onSaveInstanceState(outState: Bundle) {
    }

    fun onRetryClick() {
        viewModel?.loadMatch()
    }


    /**
     * Runs once per column when that column stops. Only the call that brings pinCount to zero
     * restores the button, plays the vibration and reveals the results.
     */
    private fun stopScrollByRandNum() {
        synchronized(this) {
            pinCount--
            if (pinCount == 0) {
                view_call_state_bg?.visibility = View.VISIBLE
                SoundPoolPlayer.getInstance().release()
                text_start_call?.isClickable = true
                vibrate()
                // The multiAnchors were cleared when the spin started, so this tip appears when no
                // new result with matches arrived during the spin.
                if (CommonUtils.isListEmpty(kantCallMatchResult?.multiAnchors)) {
                    TipDialog.createSimple(context, R.string.ih);
                } else {
                    // For example, two multiAnchors make has0 and has1 true and has2 false.
                    // Columns 0 and 1 then show the avatars of multiAnchors[0] and [1], and column
                    // 2 shows its own current card with has set to false.
                    val size = kantCallMatchResult?.multiAnchors?.size ?: 0
                    var has0 = size > 0
                    var has1 = size > 1
                    var has2 = size > 2
                    showAva(ryDatas0!!, adapter0!!, has0, 0)
                    showAva(ryDatas1!!, adapter1!!, has1, 1)
                    showAva(ryDatas2!!, adapter2!!, has2, 2)
                    view0?.showMatch(
                        if (has0) kantCallMatchResult?.multiAnchors?.get(0) else adapter0!!.getCurrentMatch(),
                        has0
                    )
                    view1?.showMatch(
                        if (has1) kantCallMatchResult?.multiAnchors?.get(1) else adapter1!!.getCurrentMatch(),
                        has1
                    )
                    view2?.showMatch(
                        if (has2) kantCallMatchResult?.multiAnchors?.get(2) else adapter2!!.getCurrentMatch(),
                        has2
                    )

                    LocalStore.recordMatchCount()
                }
            }
        }
    }

    /**
     * Looks up the holder at the adapter's current position. If that card is not laid out, the
     * lookup returns null and nothing changes. Otherwise the badge is hidden, and the avatar is
     * replaced only when show is true.
     */
    private fun showAva(
        recyclerView: RecyclerView,
        adapter: MatchCardAdapter?,
        show: Boolean,
        index: Int
    ) {
        recyclerView.findViewHolderForAdapterPosition(adapter!!.currentPosition)
            ?.let { viewHolder ->
                if (viewHolder is MatchCardAdapter.MatchViewHolder) {
                    viewHolder.badge.visibility = View.INVISIBLE
                    if (show) {
                        val avatar = kantCallMatchResult?.multiAnchors?.get(index)?.avatar
                        KantImageLoadUtil.loadImageWithPlaceholder(
                            context,
                            avatar,
                            viewHolder.avatar
                        )
                    }
                }
            }
    }

    /**
     * Android's Vibrator treats the first pattern value as a delay and the rest as alternating on
     * and off times: wait 200ms, buzz 200ms, pause 200ms, buzz 200ms.
     */
    private fun vibrate() {
        val vibrator = activity?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        vibrator.vibrate(longArrayOf(200, 200, 200, 200), -1) // -1不重复，非-1为从pattern的指定下标开始重复
    }

    /**
     * Plays the spin sound and reloads the same three slices when the result is still usable. It
     * then points every adapter at scrollData, ends any call shown in the overlays and starts the
     * scrolls.
     */
    private fun pushDataPositions() {
        SoundPoolPlayer.getInstance().playSound(context)
        if (kantCallMatchResult != null && !CommonUtils.isListEmpty(kantCallMatchResult!!.anchorOthers) && kantCallMatchResult!!.anchorOthers!!.size >= 18) {
            val lists = kantCallMatchResult?.anchorOthers
            adapter0?.setMatches(
                lists?.subList(0, 5)
            )
            adapter1?.setMatches(
                lists?.subList(6, 11)
            )
            adapter2?.setMatches(
                lists?.subList(12, 17)
            )
        }
        adapter0?.setCurrentPosition(scrollData)
        adapter1?.setCurrentPosition(scrollData)
        adapter2?.setCurrentPosition(scrollData)

        view0?.endCall()
        view1?.endCall()
        view2?.endCall()
        val mutableListOf = mutableListOf<RecyclerView?>()
        mutableListOf.add(ryDatas0!!)
        mutableListOf.add(ryDatas1!!)
        mutableListOf.add(ryDatas2!!)
        // The shuffle varies which column starts first, at 0ms, 100ms and 200ms.
        mutableListOf.shuffle()
        // the three columns start scrolling one after another, 100 ms apart
        mutableListOf[0]?.smoothScrollToPosition(scrollData)
        mutableListOf[1]?.postDelayed({
            mutableListOf[1]?.smoothScrollToPosition(scrollData)
            mutableListOf[2]?.postDelayed({ mutableListOf.moveDataPositions() }, 100)
        }, 100)
    }

    /**
     * Issues the third column's scroll. scrollData is lowered only here, after all three scrolls
     * used the same value, so the columns share one target.
     */
    private fun MutableList<RecyclerView?>.moveDataPositions() {
        this[2]?.smoothScrollToPosition(scrollData)
        scrollData -= stepData;
    }

    /**
     * Warms Glide's memory and disk caches with every avatar. It does nothing until adapter0
     * exists, which is only after setData.
     */
    private fun preloadAnchorImages(kantCallMatchResult: KantCallMatchResult?) {
        if (kantCallMatchResult == null || CommonUtils.isListEmpty(kantCallMatchResult.anchorOthers) || adapter0 == null) {
            return
        }
        val lists = kantCallMatchResult.anchorOthers
        for (matcher in lists) {
            Glide.with(this@MatchFragment).load(matcher.avatar).diskCacheStrategy(
                DiskCacheStrategy.ALL
            ).preload()
        }
    }

    private fun loadBackgroundImage() {
        activity?.let { activity ->
            KantImageLoadUtil.loadCircleResource(activity, layout_back_bg!!, R.mipmap.ch)
        }
    }

    private fun requestCallPermissions() {
        // Taps are ignored while any of the three overlays is animating.
        if (!view0?.isAnimationIng!! && !view1?.isAnimationIng!! && !view2?.isAnimationIng!!) {
            // PermissionX shows a rationale dialog for denied permissions and offers a settings
            // dialog for permanently denied ones. Only when both camera and audio are granted does
            // a spin start.
            val request = PermissionX.init(this)
                .permissions("android.permission.CAMERA", "android.permission.RECORD_AUDIO")
            request.onExplainRequestReason { scope, deniedList ->
                showPermissionRationale(scope, deniedList)
            }
            request.onForwardToSettings { scope, deniedList ->
                showPermissionDenied(scope, deniedList)
            }
            request.request { allGranted, grantedList, deniedList ->
                onPermissionsResult(allGranted, grantedList, deniedList)
            }
        }
    }

    private fun showPermissionRationale(
        scope: ExplainScope,
        permissions: List<String>
    ) {
        scope.showRequestReasonDialog(
            permissions,
            getString(R.string.l0),
            getString(R.string.f0),
            getString(R.string.ey)
        )
    }

    private fun showPermissionDenied(
        scope: ForwardScope,
        permissions: List<String>
    ) {
        scope.showForwardToSettingsDialog(permissions, getString(R.string.ie), getString(R.string.f0))
    }

    private fun onPermissionsResult(
        allGranted: Boolean,
        granted: List<String>,
        deniedList: List<String>
    ) {
        if (allGranted) {
            startMatchOrPay()
        } else {
            // A denial does not request again here. The user can tap the start button to retry.
        }
    }

    /**
     * Checks run in order. Missing or too-small data leads to a retry dialog that calls loadMatch.
     * An exhausted daily allowance leads to the VIP dialog, whose product choice opens the payment
     * channel dialog.
     */
    private fun startMatchOrPay() {
        if (CommonUtils.isListEmpty(adapter0?.matches)
            || kantCallMatchResult == null
            || CommonUtils.isListEmpty(kantCallMatchResult!!.anchorOthers)
            || kantCallMatchResult!!.anchorOthers!!.size < 18
        ) {
            TipDialog.createWithTitleRes(
                context,
                R.string.eq
            ) { onRetryClick() }
            return
        }

        if (!LocalStore.canMatchToday()) {
            VipPurchaseDialog.showVipDialog(activity, { openProductPayment(it) }, 2)
            return
        }

        // Hides the state background until the spin ends.
        view_call_state_bg?.visibility = View.INVISIBLE
        spinCount++;
        // The button stays disabled until every column stops or an error arrives.
        text_start_call?.isClickable = false
        // Clearing the matches means a spin that gets no new result ends with the tip dialog
        // instead of the previous matches.
        kantCallMatchResult?.multiAnchors?.clear()
        pushDataPositions()
        // Set after the scrolls are issued; the idle callbacks decrement it as each column stops.
        pinCount = 3;
        // The new result lands through onMatchResultChanged. Because the adapters already hold
        // cards, it is only stored and cached, not used to reset the columns.
        viewModel?.loadMatch()
    }

    /**
     * Shows the payment channel dialog for the product chosen in the VIP dialog.
     */
    private fun openProductPayment(kantProductInfo: KantProductInfo?) {
        PaymentChannelDialog.create()
            .show(activity, kantProductInfo, true)
    }

}
