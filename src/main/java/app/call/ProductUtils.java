/*
 * Builds display text for the purchasable products in the cached product info. localizeProducts
 * rewrites each diamond and VIP product's title, subtitle, promotion label and payment-success tip
 * from string resources. It then stores a new container that holds the same product objects.
 * getPaySuccessTip later looks up those tips by product id.
 */
package app.call;

import android.content.Context;
import android.text.TextUtils;

import com.zenrovik.chat.base.ktbean.message.KantOfficialMessage;
import com.zenrovik.chat.base.ktbean.payment.KantProductInfo;
import com.zenrovik.chat.base.ktbean.payment.KantProductInfoVo;
import com.zenrovik.chat.base.ktutils.KantApp;

import app.core.StringRes;

import java.util.ArrayList;
import java.util.List;

public class ProductUtils {


    public static String getPaySuccessTip(KantOfficialMessage officialMessage, Context context) {
        KantProductInfoVo productInfoVo = UserDataCache.getInstance().getProductInfoVo();
        String productId = officialMessage.getProductId();
        String defaultMessage = "";
        // Type 0 searches the diamond products, 1 searches the VIP products and 200 uses the
        // message content as is; any other type returns an empty string.
        switch (officialMessage.getType()) {
            case 0:
                List<KantProductInfo> diamondsEntity = productInfoVo.getDiamonds();
                for (int i = 0, size = diamondsEntity.size(); i < size; i++) {
                    KantProductInfo value = diamondsEntity.get(i);
                    if (productId.equals(value.getProductId())) {
                        return value.getPaySuccessfulTips();
                    }
                }
                // When no product has that id, the same format resource is filled with an empty
                // argument.
                defaultMessage = context.getString(StringRes.C, "");
                break;
            case 1:
                List<KantProductInfo> vipMembersEntity = productInfoVo.getVipMembers();
                for (int i = 0, size = vipMembersEntity.size(); i < size; i++) {
                    KantProductInfo value = vipMembersEntity.get(i);
                    if (productId.equals(value.getProductId())) {
                        return value.getPaySuccessfulTips();
                    }
                }
                defaultMessage = context.getString(StringRes.C, "");
                break;
            case 200:
                defaultMessage = officialMessage.getContent();
                break;
        }
        return defaultMessage;
    }

    public static void localizeProducts() {
        Context context = KantApp.appContext;
        KantProductInfoVo productInfoVo = UserDataCache.getInstance().getProductInfoVo();
        // Without cached product info there is nothing to rewrite, and the cache stays as it was.
        if (productInfoVo == null) return;
        try {
            KantProductInfoVo newProductInfo = new KantProductInfoVo();
            List<KantProductInfo> diamondsEntity = productInfoVo.getDiamonds();
            List<KantProductInfo> newDiamondsEntity = new ArrayList<>();
            String title;
            // Each product is changed in place, so the old container's objects also show the new
            // text.
            for (int i = 0; i < diamondsEntity.size(); i++) {
                KantProductInfo diamondInfo = diamondsEntity.get(i);
                title = context.getString(StringRes.k, String.valueOf(diamondInfo.getDiamond()));
                diamondInfo.setTitle(title);
                diamondInfo.setSubTitle(CommonUtils.formatDiamondGift(context, diamondInfo.getBonus()));
                // A non-empty promotion from the server is replaced by one fixed localized label;
                // an empty one stays empty.
                if (!TextUtils.isEmpty(diamondInfo.getPromotion())) {
                    diamondInfo.setPromotion(context.getString(StringRes.p));
                }
                // Built from the title set just above, so the tip repeats the localized title.
                title = context.getString(StringRes.C, diamondInfo.getTitle());
                diamondInfo.setPaySuccessfulTips(title);
                newDiamondsEntity.add(diamondInfo);
            }
            List<KantProductInfo> vipMembersEntity = productInfoVo.getVipMembers();
            List<KantProductInfo> newVipEntity = new ArrayList<>();
            for (int i = 0; i < vipMembersEntity.size(); i++) {
                KantProductInfo memberInfo = vipMembersEntity.get(i);
                int vipDays = memberInfo.getVipDays();
                String shortTitle=null;
                // Only 7, 30, 90, 180 and 36500 days set a short title; for example, 90 formats
                // StringRes.k0 with "3". Any other value keeps the product's existing short title,
                // which the title below then uses.
                switch (vipDays) {
                    case 7:
                        shortTitle = context.getString(StringRes.g0, "7");
                        memberInfo.setShortTitle(shortTitle);
                        break;
                    case 30:
                        shortTitle = context.getString(StringRes.i0, "1");
                        memberInfo.setShortTitle(shortTitle);
                        break;
                    case 90:
                        shortTitle = context.getString(StringRes.k0, "3");
                        memberInfo.setShortTitle(shortTitle);
                        break;
                    case 180:
                        shortTitle = context.getString(StringRes.j0, "6");
                        memberInfo.setShortTitle(shortTitle);
                        break;
                    case 36500:
                        shortTitle = context.getString(StringRes.h0);
                        memberInfo.setShortTitle(shortTitle);
                        break;
                }
                title = context.getString(StringRes.l0, memberInfo.getShortTitle());
                memberInfo.setTitle(title);
                memberInfo.setSubTitle(CommonUtils.formatDiamondGift(context, memberInfo.getBonus()));
                // As with diamonds, the tip wraps the VIP title that was just built.
                title = context.getString(StringRes.C, memberInfo.getTitle());
                memberInfo.setPaySuccessfulTips(title);
                if (!TextUtils.isEmpty(memberInfo.getPromotion())) {
                    memberInfo.setPromotion(context.getString(StringRes.p));
                }
                newVipEntity.add(memberInfo);
            }
            newProductInfo.setDiamonds(newDiamondsEntity);
            newProductInfo.setVipMembers(newVipEntity);
            // The recommended product id is carried over so that it is not lost when the new
            // container replaces the old one.
            newProductInfo.setRecmdProductId(productInfoVo.getRecmdProductId());
            // Any exception skips this line and leaves the old container in the cache, though
            // products already processed keep their rewritten text.
            UserDataCache.getInstance().setProductInfoVo(newProductInfo);
        } catch (Exception ignored) {
        }
    }

}
