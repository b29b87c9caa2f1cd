/*
 * Opens the share page of a goods item from the main page with a CommodityShareEntity parsed from
 * the TAOBAO or PINDUODUO JSON, and checks the share text built from the entity's des template,
 * the pictures fetched for the goods, the copy button, the daily share reward and the weixin
 * mini-program share. startServer sets the integral switch, the download link and the copy
 * template in the app config before the main page loads it, and grants the storage permissions.
 * resetHooks clears the static UMShareAPI.testWechatAccount and AppConstants.shareRewardGiven so
 * they do not carry over into the next test.
 */
package com.drasavio.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.commonlib.util.ClipBoardUtil;
import com.drasavio.AppConstants;
import com.drasavio.Backend;
import com.drasavio.R;
import com.drasavio.entity.commodity.CommodityShareEntity;
import com.drasavio.manager.PageManager;
import com.drasavio.server.StubServer;
import com.drasavio.ui.HomeActivity;
import com.drasavio.ui.homePage.activity.CommodityShareActivity;
import com.drasavio.util.CommodityShareConfigUtil;
import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

/** The share page of a goods item, opened from the goods page with what it shares. */
@RunWith(RobolectricTestRunner.class)
public class GoodsShareTest {

    /**
     * des is the share text template: each #name# placeholder is replaced from the entity or the
     * config, and the toggles decide which lines stay.
     */
    private static final String TAOBAO = "{id:'20001',type:1,commission:'4.90',tbPwd:'￥AbC123￥',shorUrl:'https://s.stub.invalid/1',"
            + "shopWebUrl:'https://shop.stub.invalid/10001',inviteCode:'AB1001',"
            + "des:'纯棉短袖T恤\\n口令#淘口令#\\n短链#短链接#\\n邀请码：#邀请码#\\n下载：#下载地址#'}";
    /**
     * Here the template's short-link placeholder takes shorUrl, and commodityInfo holds the
     * prices.
     */
    private static final String PINDUODUO = "{id:'20007',type:4,shorUrl:'https://p.stub.invalid/1',inviteCode:'AB1001',"
            + "des:'拼团价\\n#拼多多短网址#\\n邀请码：#邀请码#',commodityInfo:{name:'抽纸',realPrice:'9.90',originalPrice:'19.90',coupon:'10'}}";

    private StubServer server;

    @Before
    public void startServer() {
        server = Backend.server();
        // integral_switch 1 shows the share reward hint, app_tencenturl fills the download
        // placeholder, and the last template sets what the copy button copies.
        server.data().getJSONObject("customAppcfg").getJSONObject("appcfg").fluentPut("integral_switch", 1)
                .fluentPut("app_tencenturl", "https://app.stub.invalid/d").fluentPut("taobao_goods_share_diy", "#淘口令##换行#店铺#个人店铺#");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void resetHooks() {
        UMShareAPI.testWechatAccount = null;
        AppConstants.shareRewardGiven = false;
    }

    private CommodityShareActivity open(String share) {
        HomeActivity home = Goods.home(server);
        // SupportNonPublicField lets fastjson set the entity's private fields straight from the
        // JSON.
        PageManager.openCommodityShare(home, JSON.parseObject(share, CommodityShareEntity.class, Feature.SupportNonPublicField));
        CommodityShareActivity page = Backend.follow(home);
        RecyclerView pics = page.findViewById(R.id.pic_recyclerView);
        // The picture adapter appears once the page is set up, so its presence marks the page as
        // ready.
        Backend.waitFor(() -> pics.getAdapter() != null);
        return page;
    }

    private static String text(CommodityShareActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Idles after the click: ButterKnife drops a click that comes before the looper ran. */
    private static void click(CommodityShareActivity page, int id) {
        page.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void toggle(CommodityShareActivity page, int position) {
        RecyclerView buttons = page.findViewById(R.id.recyclerViewBtn);
        // The button row is laid out only after the page binds it, so the wait avoids a null
        // holder.
        Backend.waitFor(() -> buttons.findViewHolderForAdapterPosition(position) != null);
        buttons.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void taobaoTextFollowsTemplateTogglesAndCopyButton() {
        CommodityShareActivity page = open(TAOBAO);
        assertEquals("20001", server.received("commoditySharePics").get(0).fields.get("goods_id"));
        assertEquals(3, ((RecyclerView) page.findViewById(R.id.pic_recyclerView)).getAdapter().getItemCount());
        assertEquals("预估佣金 ￥4.90,分享后不要忘记粘贴分享文案！", text(page, R.id.tv_get_commission));
        // Trace of the default text: the short-link line is dropped, the command takes tbPwd, the
        // invite line takes AB1001 and the download line takes app_tencenturl.
        assertEquals("纯棉短袖T恤\n口令￥AbC123￥\n邀请码：AB1001\n下载：https://app.stub.invalid/d", text(page, R.id.tv_share_copywriting));
        // The reward hint shows only after the page has loaded it, hence the wait.
        Backend.waitFor(() -> page.findViewById(R.id.share_goods_award_hint_1).getVisibility() == View.VISIBLE);
        assertEquals("+10", text(page, R.id.share_goods_award_hint_1));

        toggle(page, 1);
        toggle(page, 2);
        // After toggling buttons 1 and 2, the short-link line shows shorUrl and the invite-code
        // line is gone.
        assertEquals("纯棉短袖T恤\n口令￥AbC123￥\n短链https://s.stub.invalid/1\n下载：https://app.stub.invalid/d", text(page, R.id.tv_share_copywriting));
        assertTrue(CommodityShareConfigUtil.getTbConfig().isSelectShort());

        click(page, R.id.tv_share_copywriting_copy);
        // The copy template gives this: the command placeholder becomes tbPwd, the line-break
        // placeholder a newline, then the literal label and the shop placeholder filled from
        // shopWebUrl.
        assertEquals("￥AbC123￥\n店铺https://shop.stub.invalid/10001", ClipBoardUtil.getClipText(page));
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wechatShareGivesTheDailyRewardOnce() {
        // With an account set on this hook, the weixin share runs through to success instead of
        // failing.
        UMShareAPI.testWechatAccount = Map.of("openid", "wx-10001");
        CommodityShareActivity page = open(TAOBAO);
        Backend.waitFor(() -> page.findViewById(R.id.share_goods_award_hint_1).getVisibility() == View.VISIBLE);
        click(page, R.id.pop_share_weixin);
        // The hint hides once the reward has been given.
        Backend.waitFor(() -> page.findViewById(R.id.share_goods_award_hint_1).getVisibility() == View.GONE);
        assertEquals("daily_share", server.received("integralScoreTaskDo").get(0).fields.get("type"));
        assertEquals("任务完成，获得10积分", ShadowToast.getTextOfLatestToast());
        // The weixin share also puts the share text on the clipboard.
        assertEquals(text(page, R.id.tv_share_copywriting), ClipBoardUtil.getClipText(page));

        click(page, R.id.pop_share_weixin);
        Backend.waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        // A second share succeeds but sends no second reward request.
        assertEquals(1, server.received("integralScoreTaskDo").size());
    }

    @Test
    public void noPictureChosenRefusesTheShare() {
        CommodityShareActivity page = open(TAOBAO);
        click(page, R.id.pop_all_select);
        // Selecting all marks all three pictures and turns the button into its deselect label; a
        // second tap clears them.
        assertEquals("已选择3张图片", text(page, R.id.tv_pic_select_num));
        assertEquals("取消全选", text(page, R.id.pop_all_select));
        click(page, R.id.pop_all_select);
        assertEquals("已选择0张图片", text(page, R.id.tv_pic_select_num));

        click(page, R.id.pop_share_weixin_circle);
        // Advances one second so that the delayed toast has shown before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        // A share refused for lack of pictures earns no reward.
        assertTrue(server.received("integralScoreTaskDo").isEmpty());
    }

    @Test
    public void pinduoduoGroupLinkAndMiniProgram() {
        CommodityShareActivity page = open(PINDUODUO);
        // The group placeholder took shorUrl and the invite placeholder AB1001.
        assertEquals("拼团价\nhttps://p.stub.invalid/1\n邀请码：AB1001", text(page, R.id.tv_share_copywriting));
        toggle(page, 0);
        // Button 0 changes the text without fetching a link; only button 1 asks the server for
        // one.
        assertTrue(server.received("getPinduoduoUrl").isEmpty());
        toggle(page, 1);
        Backend.waitFor(() -> text(page, R.id.tv_share_copywriting).contains("https://p.pinduoduo.com/20007"));
        assertEquals("1", server.received("getPinduoduoUrl").get(0).fields.get("type"));
        click(page, R.id.tv_share_copywriting_copy);
        // With this link chosen, the copy button copies only the link.
        assertEquals("https://p.pinduoduo.com/20007", ClipBoardUtil.getClipText(page));

        View mini = page.findViewById(R.id.share_mini_program);
        Backend.waitFor(() -> mini.getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idle();
        long now = SystemClock.uptimeMillis();
        // Down and up events 50 ms apart at (5, 5) make the tap go through the view's touch
        // handling, not performClick.
        mini.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        mini.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        // Advances half a second so that work queued after the tap runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Backend.waitFor(() -> "分享失败：没有安装应用".equals(ShadowToast.getTextOfLatestToast()));
        // The mini-program share asks for its picture with type 2 before failing, since no app is
        // installed.
        assertEquals("2", server.received("getWechatSharePic").get(0).fields.get("type"));
    }
}
