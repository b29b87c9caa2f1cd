/*
 * Tests the settlement page of one alliance account, opened either from the accounting centre or
 * directly with a source type and account id. The tests check each platform's line as it is shown,
 * the id sent to the own-alliance or official-alliance detail call, the empty-settlement message,
 * and the intent a tapped line starts for that line's orders.
 */
package com.drasavio.zongdai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.drasavio.entity.zongdai.AgentAllianceDetailListBean;
import com.drasavio.entity.zongdai.OwnAllianceCenterEntity;
import com.drasavio.manager.PageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** One alliance account's settlement: its platforms' lines, own or official, opening a line's orders. */
@RunWith(RobolectricTestRunner.class)
public class AccountCenterDetailTest extends AgentPages {


    /**
     * Starts a bare Activity only to launch from it. The list item is parsed from JSON holding
     * just the id, and SupportNonPublicField lets fastjson fill a non-public field. The returned
     * view is the decor view of the page that was started.
     */
    private View detail(int sourceType, String id) {
        Activity from = start(Activity.class, null);
        PageManager.startAccountCenterDetail(from, sourceType, JSON.parseObject("{\"id\":\"" + id + "\"}", OwnAllianceCenterEntity.ListBean.class,
                Feature.SupportNonPublicField));
        return follow(from).getWindow().getDecorView();
    }

    @Test
    public void ownAccountShowsItsPlatformsAndOpensALinesOrders() {
        Activity center = open("AccountingCenterPage");
        // Waits until the accounting centre's own-account row has loaded before tapping it.
        waitShown(center.getWindow().getDecorView(), "淘宝联盟 小蓝");
        tap(center.getWindow().getDecorView(), "淘宝联盟 小蓝");
        Activity page = follow(center);
        View root = page.getWindow().getDecorView();
        // The shown texts are joined with "|"; this waits for the last platform's line.
        waitShown(root, "拼多多|佣金 6.00  粉丝 4.00  抽成 2.00|¥8.00|");
        assertTrue(shown(root).startsWith("联盟明细|自有联盟|淘宝|佣金 100.00  粉丝 60.00  抽成 40.00|¥120.00|京东|"));
        // The tapped row's id is sent with the own-alliance detail call.
        assertEquals("801", server.received("getAgentOwnAllianceDetails").get(0).fields.get("id"));

        tap(root, "京东");
        Intent orders = shadowOf(page).getNextStartedActivity();
        assertEquals("com.drasavio.ui.zongdai.AgentDetailOrderActivity", orders.getComponent().getClassName());
        // an own account's orders open on the official tab's flag (1), as the page hands it on
        assertEquals(1, orders.getIntExtra("SOURCE_TYPE", -1));
        // The JD line's item carries type 3.
        assertEquals(3, ((AgentAllianceDetailListBean) orders.getParcelableExtra("KEY_ITEM_BEAN")).getType());
    }

    @Test
    public void officialAccountAndAnEmptySettlement() {
        // Source type 1 opens an official account, which is loaded through
        // getOfficialAllianceDetails.
        View official = detail(1, "811");
        waitShown(official, "官方联盟|淘宝|佣金 36.00  粉丝 10.00  抽成 4.00|¥50.00|");
        assertEquals("811", server.received("getOfficialAllianceDetails").get(0).fields.get("id"));

        // no Taobao figures: nothing to settle
        waitShown(detail(0, "802"), "当前暂无结算数据");
    }
}
