/*
 * A dialog that cannot be cancelled offers two VIP products on tabs, with a privilege carousel and
 * tappable terms and privacy links. onCreate looks up every view first, then fills the carousel,
 * the agreement text and the product panels; bindProducts and bindAgreement write into those
 * looked-up fields, so the order matters. The tabs set firstSelected, and the buy button dismisses
 * the dialog and hands the chosen product to the PurchaseListener. The static sShowing flag is
 * raised at the end of onCreate and lowered on dismiss.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.zenrovik.chat.base.ktact.KantWebAct;
import com.zenrovik.chat.base.ktbean.mine.KantVipPrivilegeData;
import com.zenrovik.chat.base.ktbean.payment.KantProductInfo;
import com.youth.banner.Banner;
import com.youth.banner.indicator.Indicator;

import app.core.ColorRes;
import app.DrawableRes;
import app.core.IdRes;
import app.core.LayoutRes;
import app.core.StringIds;
import app.core.StringRes;
import app.adapter.VipPrivilegeBannerAdapter2;
import app.call.UserDataCache;
import app.call.CommonUtils;
import app.net.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class VipPurchaseDialog extends Dialog {

    /**
     * Process-wide; set true at the end of onCreate and false on every dismiss.
     */
    public static boolean sShowing;

    public interface PurchaseListener {
        void onPurchase(KantProductInfo product);
    }

    /**
     * The three arrays are parallel by index. bindPrivileges loops over privilegeImages' length,
     * so the title and subtitle arrays must be at least as long.
     */
    public final int[] privilegeImages = new int[]{
            DrawableRes.vipPrivilegeImage1, DrawableRes.vipPrivilegeImage2, DrawableRes.vipPrivilegeImage3,
            DrawableRes.vipPrivilegeImage4, DrawableRes.vipPrivilegeImage5};
    public final int[] privilegeTitles = new int[]{
            StringRes.vipPrivilegeTitle1, StringRes.vipPrivilegeTitle2, StringRes.vipPrivilegeTitle3,
            StringRes.vipPrivilegeTitle4, StringRes.vipPrivilegeTitle5};
    /**
     * The third subtitle is picked by getCurrencyIcon during field initialization, which reads
     * UserDataCache before the constructor body runs.
     */
    public final int[] privilegeSubtitles = new int[]{
            StringRes.vipPrivilegeSubtitle1, StringRes.vipPrivilegeSubtitle2, getCurrencyIcon(),
            StringRes.vipPrivilegeSubtitle4, StringRes.vipPrivilegeSubtitle5};

    public final Context context;
    public final int position;

    /**
     * Starts true and changes only on a tab tap; it decides which product onBuyClick passes on.
     */
    public boolean firstSelected = true;
    public View firstTab;
    public View secondTab;
    public View firstPanel;
    public View secondPanel;
    public TextView buyButton;
    public TextView agreementText;

    public TextView firstPrice;
    public TextView firstTitle;
    public TextView firstBonus;

    public TextView secondTitle;
    public TextView secondPrice;
    public TextView secondBonus;

    public KantProductInfo firstProduct = null;
    public KantProductInfo secondProduct = null;

    public PurchaseListener listener;

    /**
     * position is the carousel's start page, used later by onCreate.
     */
    public VipPurchaseDialog(Context context, int position) {
        super(context, StringIds.dialogTheme);
        this.context = context;
        this.position = position;
    }

    /**
     * The hidden panel is INVISIBLE rather than GONE, so both panels keep their layout space and
     * the dialog does not resize on switching.
     */
    private void selectFirst(View view) {
        firstSelected = true;
        firstTab.setBackgroundResource(DrawableRes.tabSelected);
        secondTab.setBackgroundResource(DrawableRes.tabUnselected);
        firstPanel.setVisibility(View.VISIBLE);
        secondPanel.setVisibility(View.INVISIBLE);
    }

    private void selectSecond(View view) {
        firstSelected = false;
        firstTab.setBackgroundResource(DrawableRes.tabUnselected);
        secondTab.setBackgroundResource(DrawableRes.tabSelected);
        firstPanel.setVisibility(View.INVISIBLE);
        secondPanel.setVisibility(View.VISIBLE);
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void onBuyClick(View view) {
        // Dismissing first means the listener runs after sShowing is false. listener must already
        // be set, as showVipDialog does.
        dismiss();
        if (firstSelected) {
            listener.onPurchase(firstProduct);
        } else {
            listener.onPurchase(secondProduct);
        }
    }

    public static void showVipDialog(Activity activity, PurchaseListener listener, int position) {
        VipPurchaseDialog dialog = new VipPurchaseDialog(activity, position);
        // show() runs onCreate before setListener. That is enough, because the listener is only
        // read on a buy tap.
        dialog.show();
        dialog.setListener(listener);
    }

    public final int getCurrencyIcon() {
        // Region "all" or "in" selects the regional subtitle; any other region, null included,
        // gets the default one.
        if (TextUtils.equals("all", UserDataCache.getInstance().getCountryInfo().getRegion())
                || TextUtils.equals("in", UserDataCache.getInstance().getCountryInfo().getRegion())) {
            return StringRes.vipPrivilegeSubtitle3Regional;
        } else {
            return StringRes.vipPrivilegeSubtitle3;
        }
    }

    public final void bindProducts() {
        // Needs at least two VIP products; the first two in list order fill the tabs and any
        // extras are ignored.
        List<KantProductInfo> list = UserDataCache.getInstance().getProductInfoVo().getVipMembers();
        firstProduct = list.get(0);
        secondProduct = list.get(1);

        // A local price string wins when present. Otherwise the price is the currency symbol
        // followed by the formatted current price.
        String price = firstProduct.getLocalPrice();
        if (TextUtils.isEmpty(price)) {
            price = CommonUtils.getCurrencySymbol(firstProduct.getCurrency())
                    + CommonUtils.formatPrice(firstProduct.getCurrentPrice());
        }
        firstPrice.setText(price);
        firstTitle.setText(firstProduct.getTitle());
        firstBonus.setText(CommonUtils.formatDiamondGift(context, firstProduct.getBonus()));

        price = secondProduct.getLocalPrice();
        if (TextUtils.isEmpty(price)) {
            price = CommonUtils.getCurrencySymbol(secondProduct.getCurrency())
                    + CommonUtils.formatPrice(secondProduct.getCurrentPrice());
        }
        secondPrice.setText(price);
        secondTitle.setText(secondProduct.getTitle());
        secondBonus.setText(CommonUtils.formatDiamondGift(context, secondProduct.getBonus()));

        // Tab and buy handlers are attached only after both products are bound.
        firstTab.setOnClickListener(view -> selectFirst(view));
        secondTab.setOnClickListener(view -> selectSecond(view));
        buyButton.setOnClickListener(view -> onBuyClick(view));
    }

    public final void bindAgreement() {
        String termsName = context.getString(StringRes.termsOfService);
        String privacyName = context.getString(StringRes.privacyPolicy);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(termsName);
        // Each span is set right after its text is appended so the ranges line up. For example,
        // with terms 16 characters, joiner 5 and privacy 14, the privacy span covers 21 to 35.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                KantWebAct.launch(termsName, AppConfig.TERMS_URL);
            }
        }, 0, termsName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(context.getString(StringRes.agreementJoiner));
        builder.append(privacyName);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                KantWebAct.launch(privacyName, AppConfig.PRIVACY_URL);
            }
        }, builder.length() - privacyName.length(), builder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what lets taps on the ClickableSpans reach their onClick.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setText(builder);
        agreementText.setTextColor(context.getResources().getColor(ColorRes.agreementTextColor));
    }

    public final void bindPrivileges(int position) {
        List<KantVipPrivilegeData> list = new ArrayList<>();
        // One privilege entry is built per image, pairing the image, title and subtitle at the
        // same index.
        for (int i = 0; i < privilegeImages.length; ++i) {
            KantVipPrivilegeData data = new KantVipPrivilegeData();
            data.setImage(privilegeImages[i]);
            data.setTitle(privilegeTitles[i]);
            data.setSubtitle(privilegeSubtitles[i]);
            list.add(data);
        }
        Banner banner = findViewById(IdRes.vipPrivilegeBanner);
        // Opens the carousel at the page passed to the constructor.
        banner.setStartPosition(position);
        banner.setAdapter(new VipPrivilegeBannerAdapter2(list));
        // false keeps the indicator in its own layout view instead of adding it into the banner.
        banner.setIndicator((Indicator) findViewById(IdRes.vipPrivilegeIndicator), false).setIndicatorGravity(1);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        sShowing = false;
    }

    public void setListener(PurchaseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutRes.dialogVipPurchase);
        // Transparent window background, so only the layout's own shape shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));

        // Neither back presses nor outside taps close it; only the close button and a purchase do.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        firstTab = findViewById(IdRes.firstProductTab);
        secondTab = findViewById(IdRes.secondProductTab);

        firstTitle = findViewById(IdRes.firstProductTitle);
        secondTitle = findViewById(IdRes.secondProductTitle);

        firstBonus = findViewById(IdRes.firstProductBonus);
        secondBonus = findViewById(IdRes.secondProductBonus);

        firstPrice = findViewById(IdRes.firstProductPrice);
        secondPrice = findViewById(IdRes.secondProductPrice);

        firstPanel = findViewById(IdRes.firstProductPanel);
        secondPanel = findViewById(IdRes.secondProductPanel);

        buyButton = findViewById(IdRes.buyButton);
        agreementText = findViewById(IdRes.agreementText);

        findViewById(IdRes.closeButton).setOnClickListener(view -> onCloseClick(view));

        bindPrivileges(position);
        bindAgreement();
        bindProducts();

        // The window is sized to its content after the layout is set.
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Raised only after all binding has run, so a failure in the product binding leaves it
        // false.
        sShowing = true;
    }

}
