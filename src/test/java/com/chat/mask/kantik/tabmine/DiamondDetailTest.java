package com.chat.mask.kantik.tabmine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chat.mask.kantik.R;
import com.chat.mask.kantik.TestSupport;
import com.zenrovik.chat.base.ktbean.mine.KantDiamondFlow;
import com.zenrovik.chat.base.ktbean.other.KantFooterTipsBean;
import com.zenrovik.chat.base.ktbean.other.KantLoadingBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.IdRes;
import server.KantBackend;

@RunWith(RobolectricTestRunner.class)
public class DiamondDetailTest {

    /** J31: the transaction list comes 20 at a time, labelled by category, and ends with a footer. */
    @Test
    public void pagesThroughDiamondTransactions() throws Exception {
        KantBackend backend = TestSupport.backend();
        KantDiamondCenterAct center = DiamondCenterTest.openDiamondCenter().get();
        for (int i = 0; i < 21; i++) TestSupport.payOnWeb("d60");

        TestSupport.click(center, IdRes.title_bar_right_text);
        KantDiamondDetailAct detail = TestSupport.launchNext(KantDiamondDetailAct.class);
        TestSupport.idleUntil(() -> detail.displayItems.size() == 22);
        assertTrue(detail.displayItems.get(21) instanceof KantLoadingBean);
        RecyclerView list = detail.findViewById(R.id.yg);
        View newest = TestSupport.row(list, 1);
        assertEquals("Recharge", ((TextView) newest.findViewById(R.id.a6f)).getText().toString());
        assertEquals("+66", ((TextView) newest.findViewById(R.id.a40)).getText().toString());

        while (!(detail.displayItems.get(detail.displayItems.size() - 1) instanceof KantFooterTipsBean)) {
            int shown = detail.flows.size();
            long cursor = detail.flows.get(shown - 1).getPageId();
            TestSupport.tapRow(list, detail.displayItems.size() - 1, R.id.a4u);
            TestSupport.idleUntil(() -> detail.flows.size() > shown);
            assertEquals(cursor, backend.lastRequest("/mask/kantik/strong/user-flow").get("pageId").getAsLong());
        }
        KantDiamondFlow oldest = detail.flows.get(detail.flows.size() - 1);
        assertEquals("6", oldest.getCategoryId());
    }
}
