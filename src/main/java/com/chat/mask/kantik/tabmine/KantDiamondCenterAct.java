/*
 * Diamond product screen: a list of products taken from cached product info, a country picker, and
 * the user's balance. onCreate fills the list, preselects the first product for the default
 * country and shows the cached balance. Each onStart then calls loadBalance, which decrypts the
 * server's user info, writes it to UserDataCache and updates the label. Choosing a country in the
 * popup replaces selectedCountry, resets the adapter's selection to the first product for that
 * country and redraws every row.
 */
package com.chat.mask.kantik.tabmine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.mask.kantik.R;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.zenrovik.chat.base.ktact.KantBaseActivity;
import com.zenrovik.chat.base.ktbean.base.KantHttpBase;
import com.zenrovik.chat.base.ktbean.mine.KantUserInfo;
import com.zenrovik.chat.base.ktbean.other.country.KantCountryBean;
import com.zenrovik.chat.base.ktbean.other.enums.KantErrorCodeEnum;
import com.zenrovik.chat.base.ktbean.payment.KantProductInfo;
import com.zenrovik.chat.base.ktutils.KantApp;
import com.zenrovik.chat.base.ktview.KantTitleBar;

import app.chat.adapter.list.DiamondProductAdapter;
import app.adapter.CountryAdapter;
import app.dialog.TipDialog;
import app.call.CommonUtils;
import app.call.CountryHelper;
import app.call.CryptoUtils;
import app.call.UserDataCache;
import app.net.KantApiService;
import app.net.NetworkClient;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;
import io.reactivex.observers.DisposableObserver;

public class KantDiamondCenterAct extends KantBaseActivity {

    public TextView countryText;
    /**
     * Starts as CountryHelper's default and is replaced on each pick; its name is what
     * productAdapter.selectProduct receives.
     */
    public KantCountryBean selectedCountry;
    public MultiTypeAdapter recyclerAdapter;
    public DiamondProductAdapter productAdapter;
    public KantApiService apiService;
    public List<KantProductInfo> diamondProducts;


    public static void launch() {
        // Started from the application context, hence FLAG_ACTIVITY_NEW_TASK.
        Intent intent = new Intent(KantApp.instance, KantDiamondCenterAct.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        KantApp.instance.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.di);
        apiService = NetworkClient.getRetrofit().create(KantApiService.class);
        KantTitleBar kantTitleBar = findViewById(R.id.a26);
        kantTitleBar.setListener(this::onTitleBarAction);

        selectedCountry = CountryHelper.getInstance().getDefaultCountry();
        diamondProducts = UserDataCache.getInstance().getProductInfoVo().getDiamonds();
        recyclerAdapter = new MultiTypeAdapter(diamondProducts);
        productAdapter = new DiamondProductAdapter();
        // The first product in the list is selected for the default country before the adapter is
        // registered.
        productAdapter.selectProduct(selectedCountry.getName(), diamondProducts.get(0).getProductId());
        recyclerAdapter.register(KantProductInfo.class, productAdapter);
        RecyclerView recyclerView = findViewById(R.id.ye);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(recyclerAdapter);

        countryText = findViewById(R.id.a60);
        countryText.setText(selectedCountry.getLocalName());
        findViewById(R.id.sm).setOnClickListener(this::onCountryClick);

        // The cached balance shows right away; the request in onStart replaces it once the
        // response arrives.
        KantUserInfo userInfo = UserDataCache.getInstance().getUserInfo();
        ((TextView)findViewById(R.id.a41)).setText(String.valueOf(userInfo.getBalance()));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Running this in onStart refreshes the balance each time the screen becomes visible
        // again, for example after returning from the detail screen.
        loadBalance();
    }

    private void onTitleBarAction(View view, int type, String content) {
        if (type == 2) {
            onBackPressed();
        } else if (type == 3) {
            KantDiamondDetailAct.launch();
        }
    }

    private void onCountryClick(View v) {
        showCountryPicker(countryText);
    }

    public final void showCountryPicker(View anchorView) {
        // 加载POP视图
        View popView = LayoutInflater.from(this).inflate(R.layout.fv, null);
        // 计算间隔（10dp）
        int margin = CommonUtils.dpToPx(this, 10);

        // 创建PopupWindow
        PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable together with a non-null background lets the popup take focus and be closed by
        // a touch outside or by back.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 向右偏移margin，向上偏移margin
        int xOffset = margin;
        // With margin 10 dp, the popup sits 10 dp right of and 10 dp above the anchor's
        // bottom-left corner; at density 3 that is +30 px and -30 px.
        int yOffset = -margin;
        // 显示PopupWindow
        popupWindow.showAsDropDown(anchorView, xOffset, yOffset);

        // 初始化适配器和数据
        Items items = new Items();
        List<KantCountryBean> countries = CountryHelper.getInstance().getCountries();
        items.addAll(countries);
        MultiTypeAdapter popAdapter = new MultiTypeAdapter(items);

        // 注册适配器
        CountryAdapter countryAdapter = new CountryAdapter();
        // The callback closes over popupWindow so that a pick can dismiss it; countries.get(0)
        // requires at least one country.
        countryAdapter.configure((pos, item) -> onCountrySelected(popupWindow, pos, item), countries.get(0).getLocalName());
        popAdapter.register(KantCountryBean.class, countryAdapter);

        // 配置RecyclerView
        RecyclerView rv = popView.findViewById(R.id.xs);
        rv.setAdapter(popAdapter);
        rv.setLayoutManager(createFlexLayoutManager(this));
        rv.stopScroll(); // 停止滚动
    }


    /**
     * FlexboxLayoutManager lays out the country chips in rows that wrap to the next line when
     * full.
     */
    public final FlexboxLayoutManager createFlexLayoutManager(Context context) {
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(context);
        layoutManager.setFlexDirection(0); // 水平方向
        layoutManager.setFlexWrap(1); // 自动换行
        layoutManager.setJustifyContent(0); // 从左开始排列
        return layoutManager;
    }

    private void onCountrySelected(PopupWindow popupWindow, int i, KantCountryBean kantCountryBean) {
        // The tapped item is only used for its name; the stored bean comes from CountryHelper's
        // lookup by that name.
        selectedCountry = CountryHelper.getInstance().getCountryByName(kantCountryBean.getName());
        countryText.setText(selectedCountry.getLocalName());
        // The selection lives in productAdapter, not in the items, so notifyDataSetChanged is
        // needed to rebind every row with the new country.
        productAdapter.selectProduct(selectedCountry.getName(), diamondProducts.get(0).getProductId());
        recyclerAdapter.notifyDataSetChanged();
        popupWindow.dismiss();
    }


    public final void loadBalance() {
        subscribeWith(apiService.getUserBasic(), new DisposableObserver<KantHttpBase<String>>() {
            @Override
            public void onNext(KantHttpBase<String> base) {
                // On success the payload is an encrypted string that decrypts to KantUserInfo; if
                // decryption yields null, the method returns and both the cache and the label stay
                // as they were.
                if (base.kantRespOk()) {
                    String encryptData = base.getData();
                    KantUserInfo userInfo = CryptoUtils.decrypt(encryptData, KantUserInfo.class);
                    if (userInfo == null) {
                        return;
                    }
                    UserDataCache.getInstance().setUserInfo(userInfo);
                    TextView diamond = findViewById(R.id.a41);
                    diamond.setText(String.valueOf(userInfo.getBalance()));
                } else {
                    // An invalid-token code opens the re-login dialog; any other error code only
                    // shows the server's message as a toast.
                    if (base.getCode() == KantErrorCodeEnum.TOKEN_INVALID.getCode()) {
                        TipDialog.showReLoginDialog(KantDiamondCenterAct.this);
                    } else {
                        CommonUtils.showShortToast(base.getMsg());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

}
