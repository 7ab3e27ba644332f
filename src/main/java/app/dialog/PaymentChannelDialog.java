/*
 * Builds a bottom sheet that lists the payment channels for one product, fetched per country, and
 * starts a payment when a channel is picked. showDialog stores the activity, product and VIP flag,
 * inflates the views and calls loadChannels, which queries the server off the main thread. The
 * sheet is first shown only when a successful response with at least one channel arrives. A
 * country popup lets the user reload channels for another country, and pay uses the country of the
 * last successful load. The dismiss listener releases the fields and disposes pending requests.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.zenrovik.chat.base.ktbean.base.KantHttpBase;
import com.zenrovik.chat.base.ktbean.other.country.KantCountryBean;
import com.zenrovik.chat.base.ktbean.payment.KantPaymentChannel;
import com.zenrovik.chat.base.ktbean.payment.KantPaymentChannelVo;
import com.zenrovik.chat.base.ktbean.payment.KantProductInfo;
import com.zenrovik.chat.base.ktbean.payment.KantProductInfoVo;

import app.adapter.CountryAdapter;
import app.adapter.PaymentChannelAdapter;
import app.call.CommonUtils;
import app.call.CountryHelper;
import app.call.CryptoUtils;
import app.call.PaymentOrder;
import app.call.UserDataCache;
import app.core.DrawableRes;
import app.core.IdRes;
import app.core.LayoutRes;
import app.core.StringIds;
import app.net.KantApiService;
import app.net.NetworkClient;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;

public class PaymentChannelDialog {
    /**
     * This is shared by all instances and debounces showDialog, so a call within 2000 ms of the
     * last accepted one is ignored. It is reset to 0 on dismissal so the sheet can be reopened at
     * once.
     */
    public static long lastClickTime;
    public Dialog dialog;

    /**
     * This is the backing list of the channel adapter. Its contents are replaced wholesale on each
     * successful load.
     */
    public Items channels;
    public MultiTypeAdapter adapter;

    public ImageView icon;
    public TextView countryView;
    public TextView title;
    public ImageView closeButton;
    public RecyclerView channelList;

    public boolean vip;
    public KantProductInfo product;
    public Activity activity;
    /**
     * Holds the country name from the last successful channel load and is passed to the order when
     * paying. It stays null until a load succeeds.
     */
    public String countryCode;
    /**
     * The position of the chosen country in the popup list. It starts at 0, so the first country
     * is passed as the selected one until the user picks another.
     */
    public int channelIndex = 0;

    /**
     * Holds every request observer so that onDismiss can dispose of them.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    public static synchronized PaymentChannelDialog create() {
        return new PaymentChannelDialog();
    }

    private void onCountryClick(View view) {
        showCountryPopup();
    }

    private void onDismissClick(View view) {
        dialog.dismiss();
    }

    /**
     * The index is kept so the popup can mark this country next time. Channels are fetched again
     * for the country looked up by name, and countryCode and the label change only if that load
     * succeeds.
     */
    private void onCountrySelected(PopupWindow popupWindow, int index, KantCountryBean country) {
        channelIndex = index;
        loadChannels(CountryHelper.getInstance().getCountryByName(country.getName()));
        popupWindow.dismiss();
    }

    /**
     * The sheet is dismissed after the payment starts, which runs onDismiss and clears every field
     * it sets.
     */
    private void onChannelSelected(Activity activity, KantProductInfo product, String channelId, String productId) {
        pay(activity, product, channelId, productId);
        dialog.dismiss();
    }

    /**
     * Runs on any dismissal. It drops the activity and view references, resets the shared debounce
     * time and disposes pending requests, so late responses no longer reach this sheet.
     */
    private void onDismiss(DialogInterface dialog) {
        this.dialog = null;
        icon = null;
        title = null;
        countryView = null;
        channelList = null;
        product = null;
        countryCode = null;
        channels = null;
        adapter = null;
        activity = null;
        lastClickTime = 0;
        if (disposables != null) {
            disposables.clear();
        }
    }

    /**
     * Each call shows a fresh loading dialog, which is closed in onComplete or onError. The
     * request sends the country name, the product id, and 1 for VIP or 0 otherwise.
     */
    public final void loadChannels(final KantCountryBean country) {
        LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();
        subscribe(
                NetworkClient.getRetrofit().create(KantApiService.class).getPaymentChannels(country.getName(), product.getProductId(), this.vip ? 1 : 0),
                new DisposableObserver<KantHttpBase<String>>() {
                    @Override
                    public void onComplete() {
                        CommonUtils.dismissDialog(loadingDialog);
                    }

                    @Override
                    public void onNext(KantHttpBase<String> response) {
                        // The response data is a string that CryptoUtils.decrypt turns into the
                        // channel list object.
                        if (response.kantRespOk()) {
                            KantPaymentChannelVo vo = CryptoUtils.decrypt(response.getData(), KantPaymentChannelVo.class);
                            // Nothing changes if the sheet was dismissed in the meantime or the
                            // list is empty. On a first load, an empty list therefore leaves the
                            // sheet hidden.
                            if (dialog != null && vo != null && !CommonUtils.isListEmpty(vo.getChannels())) {
                                PaymentChannelDialog.this.countryCode = country.getName();
                                getCountryView().setText(country.getLocalName());

                                // The local price is read from the cached product list, either VIP
                                // members or diamonds depending on the flag, matched by product
                                // id. It stays null when no entry matches.
                                KantProductInfoVo productInfoVo = UserDataCache.getInstance().getProductInfoVo();
                                List<KantProductInfo> list = vip ? productInfoVo.getVipMembers() : productInfoVo.getDiamonds();
                                String price = null;
                                for (KantProductInfo item : list) {
                                    if (TextUtils.equals(item.getProductId(), product.getProductId())) {
                                        price = item.getLocalPrice();
                                        break;
                                    }
                                }

                                // Only channels whose id is "google" receive that local price; the
                                // others keep their own.
                                for (KantPaymentChannel channel : vo.getChannels()) {
                                    if (TextUtils.equals(channel.getChannelId(), "google")) {
                                        channel.setLocalPrice(price);
                                    }
                                }

                                channels.clear();
                                channels.addAll(vo.getChannels());
                                adapter.notifyDataSetChanged();

                                // The first successful load is what makes the sheet visible.
                                // Showing is skipped once the activity is finishing or destroyed.
                                if (!PaymentChannelDialog.this.dialog.isShowing() &&
                                        !activity.isFinishing() &&
                                        !activity.isDestroyed()) {
                                    dialog.show();
                                }
                            }
                        } else {
                            // A response that is not OK closes the sheet and drops the reference,
                            // so later callbacks do nothing. The loading dialog is still closed by
                            // onComplete.
                            if (dialog != null) {
                                dialog.dismiss();
                                dialog = null;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onError arrives only after the retries in subscribe are used up. Both
                        // the loading dialog and the sheet are closed.
                        CommonUtils.dismissDialog(loadingDialog);
                        if (dialog != null) {
                            dialog.dismiss();
                            dialog = null;
                        }
                    }
                });
    }

    public final <T> void subscribe(Observable<T> observable, DisposableObserver<T> subscriber) {
        // The work runs on the io scheduler and results arrive on the main thread. retry(2)
        // resubscribes on error, so a failing request is tried up to three times before onError is
        // called.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).retry(2L).subscribeWith(subscriber);
        // The observer is registered so onDismiss can dispose of it and stop callbacks into a
        // closed sheet.
        disposables.add((Disposable) subscriber);
    }

    public final FlexboxLayoutManager createLayoutManager(Context context) {
        // Rows fill left to right, start at the leading edge and wrap onto new lines, which gives
        // the country popup a flowing grid.
        FlexboxLayoutManager lm = new FlexboxLayoutManager(context);
        lm.setFlexDirection(FlexDirection.ROW);
        lm.setFlexWrap(FlexWrap.WRAP);
        lm.setJustifyContent(JustifyContent.FLEX_START);
        return lm;
    }

    public final TextView getCountryView() {
        // The view is looked up lazily because onDismiss nulls the field. The dialog must still
        // exist at this point.
        if (countryView == null) {
            countryView = dialog.findViewById(IdRes.tv_country);
        }
        return countryView;
    }

    public void show(Activity activity, KantProductInfo product, boolean isVip) {
        showDialog(activity, product, isVip, 0);
    }

    /**
     * Returns without effect when the activity is null, finishing or destroyed. The dialog is only
     * built here; it is shown by loadChannels once channels arrive.
     */
    public void showDialog(Activity activity, KantProductInfo product, boolean isVip, int viewHasVerticalSize) {
        if (
                activity == null ||
                activity.isDestroyed() ||
                activity.isFinishing()
        ) {
            return;
        }
        // Example: with lastClickTime at 8500, a call at 10000 gives 1500 and returns, while a
        // call at 10600 gives 2100 and goes ahead.
        long timestamp = System.currentTimeMillis();
        if (timestamp - lastClickTime < 2000) {
            return;
        }
        lastClickTime = timestamp;
        this.activity = activity;
        vip = isVip;
        this.product = product;
        dialog = new Dialog(activity, StringIds.common_dialog);
        View view = LayoutInflater.from(activity).inflate(LayoutRes.dialog_payment_channel, null);
        dialog.setContentView(view);
        // Places the sheet at the bottom of the screen, spanning the full width.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
        final KantProductInfo productInfo = product;
        icon = dialog.findViewById(IdRes.iv_icon);
        // The first load uses the default country, whose local name is shown before any response
        // arrives.
        final KantCountryBean defaultCountry = CountryHelper.getInstance().getDefaultCountry();
        countryView = dialog.findViewById(IdRes.tv_country);
        countryView.setText(defaultCountry.getLocalName());
        title = dialog.findViewById(IdRes.tv_title);
        closeButton = dialog.findViewById(IdRes.iv_close);
        channelList = dialog.findViewById(IdRes.recycler_view);

        icon.setImageResource(vip ? DrawableRes.ic_vip : DrawableRes.ic_diamond);
        title.setText(product.getTitle());
        dialog.findViewById(IdRes.layout_country).setOnClickListener(view1 -> onCountryClick(view1));
        closeButton.setOnClickListener(view1 -> onDismissClick(view1));

        channels = new Items();
        adapter = new MultiTypeAdapter(channels);
        Activity activityCopy = activity;
        // viewHasVerticalSize is handed to the item adapter. A tapped channel reports its channel
        // id and product id, and the payment uses the product captured above.
        adapter.register(KantPaymentChannel.class, new PaymentChannelAdapter(viewHasVerticalSize, (channelId, productId) -> {
            onChannelSelected(activityCopy, productInfo, channelId, productId);
        }));
        channelList.setHasFixedSize(true);
        channelList.setAdapter(adapter);
        channelList.setLayoutManager(new LinearLayoutManager(activity));

        // The listener is registered before loading, so every later dismissal resets state,
        // whether it comes from the close button, a picked channel or a failed load.
        dialog.setOnDismissListener(dialog1 -> onDismiss(dialog1));
        loadChannels(defaultCountry);
    }

    public void pay(Activity activity, KantProductInfo product, String channelId, String productId) {
        // countryCode comes from the last successful loadChannels and is null if none has
        // succeeded.
        PaymentOrder.create().pay(activity, product, channelId, productId, countryCode);
    }

    /**
     * Does nothing once the sheet has been dismissed.
     */
    public final void showCountryPopup() {
        if (dialog == null) {
            return;
        }
        // The popup opens below the country label, shifted 10 dp to the right and 10 dp up.
        int distance = (int) CommonUtils.dpToPx(activity, 10);
        View view = LayoutInflater.from(activity).inflate(LayoutRes.popup_country, null);
        PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A focusable PopupWindow with a background drawable dismisses itself on an outside touch.
        popup.setFocusable(true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.showAsDropDown(getCountryView(), distance, -distance);
        fillCountryList(popup, view);
    }

    /**
     * Lists every country from CountryHelper in the flex grid. The name of the country at
     * channelIndex is marked as selected, so the list must hold more than channelIndex entries. A
     * tap goes to onCountrySelected with the country's position.
     */
    public final void fillCountryList(PopupWindow popupWindow, View view) {
        Items countries = new Items();
        List<KantCountryBean> list = CountryHelper.getInstance().getCountries();
        countries.addAll(list);

        MultiTypeAdapter adapterCopy = new MultiTypeAdapter(countries);
        CountryAdapter countryAdapter = new CountryAdapter();
        countryAdapter.configure((num, country) -> onCountrySelected(popupWindow, num, country), list.get(channelIndex).getName());
        adapterCopy.register(KantCountryBean.class, countryAdapter);

        RecyclerView recyclerView = view.findViewById(IdRes.recycler_view);
        recyclerView.setAdapter(adapterCopy);
        recyclerView.setLayoutManager(createLayoutManager(activity));
        recyclerView.stopScroll();
    }
}
