/*
 * Binds purchasable diamond products to KantDiamondCenterItem views and acts as their selection
 * callback. The adapter keeps the chosen product id and a concurrent map from selection keys to
 * flags. Each row receives the adapter, the selected id and its own product id, and reads or
 * writes the map through setSelected and isSelected.
 */
package app.chat.adapter.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.mask.kantik.R;
import com.zenrovik.chat.base.ktbean.payment.KantProductInfo;
import com.zenrovik.chat.base.ktview.KantDiamondCenterItem;

import app.call.CommonUtils;

import java.util.concurrent.ConcurrentHashMap;

import me.drakeet.multitype.ItemViewBinder;

public class DiamondProductAdapter extends ItemViewBinder<KantProductInfo, DiamondProductAdapter.DiamondProductHolder> implements KantDiamondCenterItem.SelectionCallback {

    public String selectedProductId = "";
    public ConcurrentHashMap<String, Boolean> selectionMap = new ConcurrentHashMap<>();

    @Override
    public void setSelected(String key, boolean selected) {
        selectionMap.put(key, selected);
    }

    @Override
    public boolean isSelected(String key) {
        // A key that was never stored counts as not selected.
        if (selectionMap.get(key) == null) {
            return false;
        }
        return selectionMap.get(key);
    }

    @Override
    public void onBindViewHolder(DiamondProductHolder holder, KantProductInfo item) {
        if (item != null) {
            holder.centerItem.setData(item, this, selectedProductId, item.getProductId());
        }
    }

    @Override
    public DiamondProductHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.g1, parent, false);
        return new DiamondProductHolder(itemView);
    }

    /**
     * Repeating the current product id returns at once, even with a different country code, so the
     * stored key stays unchanged. Otherwise the map is cleared and only the key joined from
     * product id and country code is marked, leaving exactly one true entry right after the call.
     * Rows pick the change up on their next bind.
     */
    public void selectProduct(String productId, String countryCode) {
        if (selectedProductId.equals(productId)) {
            return;
        }
        selectedProductId = productId;
        selectionMap.clear();
        String key = CommonUtils.joinWithUnderscore(productId, countryCode);
        selectionMap.put(key, true);
    }

    public static class DiamondProductHolder extends RecyclerView.ViewHolder {

        public KantDiamondCenterItem centerItem;

        public DiamondProductHolder(@NonNull View itemView) {
            super(itemView);
            centerItem = itemView.findViewById(R.id.k7);
        }
    }
}
