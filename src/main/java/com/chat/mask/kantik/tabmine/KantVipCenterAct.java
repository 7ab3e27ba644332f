package com.chat.mask.kantik.tabmine;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.mask.kantik.R;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.zenrovik.chat.base.ktact.KantBaseActivity;
import com.zenrovik.chat.base.ktbean.mine.KantVipPrivilegeData;
import com.zenrovik.chat.base.ktbean.payment.KantProductInfo;
import com.zenrovik.chat.base.ktutils.KantApp;
import com.zenrovik.chat.base.ktview.KantTitleBar;

import app.adapter.VipPrivilegeBannerAdapter;
import app.call.UserDataCache;
import app.chat.adapter.list.VipProductAdapter;
import app.dialog.PaymentChannelDialog;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * VIP store: a carousel of the VIP privileges and the VIP plans; buying a plan opens the payment
 * channels (VIP purchase).
 */
public class KantVipCenterAct extends KantBaseActivity {

    public final int[] privilegeImages = {R.drawable.vip_privilege_image1, R.drawable.vip_privilege_image2,
            R.drawable.vip_privilege_image3, R.drawable.vip_privilege_image4, R.drawable.vip_privilege_image5};
    public final int[] privilegeTitles = {R.string.vipPrivilegeTitle1, R.string.vipPrivilegeTitle2,
            R.string.vipPrivilegeTitle3, R.string.vipPrivilegeTitle4, R.string.vipPrivilegeTitle5};
    public final int[] privilegeSubtitles = {R.string.vipPrivilegeSubtitle1, R.string.vipPrivilegeSubtitle2,
            R.string.vipPrivilegeSubtitle3, R.string.vipPrivilegeSubtitle4, R.string.vipPrivilegeSubtitle5};

    public static void launch() {
        KantApp.appContext.startActivity(new Intent(KantApp.appContext, KantVipCenterAct.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kant_act_vip_center);
        KantTitleBar titleBar = findViewById(R.id.kant_vip_title_bar);
        titleBar.getTitle_bar_center_text().setText(R.string.kant_vip_center_title);
        titleBar.setListener((view, type, value) -> {
            if (type == 2) onBackPressed();
        });

        List<KantVipPrivilegeData> privileges = new ArrayList<>();
        for (int i = 0; i < privilegeImages.length; i++) {
            KantVipPrivilegeData data = new KantVipPrivilegeData();
            data.setImage(privilegeImages[i]);
            data.setTitle(privilegeTitles[i]);
            data.setSubtitle(privilegeSubtitles[i]);
            privileges.add(data);
        }
        Banner banner = findViewById(R.id.kant_vip_banner);
        banner.setAdapter(new VipPrivilegeBannerAdapter(privileges));
        banner.setIndicator(new CircleIndicator(this));

        MultiTypeAdapter adapter = new MultiTypeAdapter(new Items(UserDataCache.getInstance().getProductInfoVo().getVipMembers()));
        adapter.register(KantProductInfo.class, new VipProductAdapter(this));
        RecyclerView list = findViewById(R.id.kant_vip_products);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    public void purchase(KantProductInfo product) {
        PaymentChannelDialog.create().show(this, product, true);
    }
}
