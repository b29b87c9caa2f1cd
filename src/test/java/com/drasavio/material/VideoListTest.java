/*
 * Opens the short videos page the way the main page's video module does, by tapping a video there,
 * and checks playback, the barrage, paging, the one-time guide, copying and sharing. setUp adds
 * eleven category-1 videos, gives every video a short title built from its index, adds the douquan
 * module to the home config and turns on the barrage and a share template. It then opens the main
 * page and waits for the config. open taps the video whose short title ends in the position and
 * returns the page it starts, and control reaches a view inside the row at a position.
 */
package com.drasavio.material;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.parser.Feature;
import com.commonlib.entity.UserEntity;
import com.commonlib.manager.AppConfigManager;
import com.commonlib.manager.SPManager;
import com.commonlib.manager.UserManager;
import com.commonlib.util.ClipBoardUtil;
import com.drasavio.Backend;
import com.drasavio.R;
import com.drasavio.server.StubServer;
import com.drasavio.ui.HomeActivity;
import com.drasavio.ui.douyin.VideoListActivity;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** The short videos page as the home page's video module opens it: the module's videos, at the tapped one. */
@RunWith(RobolectricTestRunner.class)
public class VideoListTest {

    private StubServer server;
    private HomeActivity home;

    @Before
    public void setUp() {
        server = Backend.server();
        JSONArray trill = server.data().getJSONArray("trill");
        // Each added video gets a distinct item id and address built from its loop index.
        for (int i = 0; i < 11; i++) {
            trill.add(StubServer.with("cat_id", 1).fluentPut("itemid", "3000" + i).fluentPut("itemtitle", "视频商品" + i)
                    .fluentPut("dy_video_url", "https://video.example.com/3000" + i + ".mp4"));
        }
        // Every video, added or already present, gets the short title "视频" plus its index in the
        // array, which is the label open taps.
        for (int i = 0; i < trill.size(); i++) {
            trill.getJSONObject(i).put("itemshorttitle", "视频" + i);
        }
        // Adds the douquan module to the home index, the module whose videos open this page.
        server.data().getJSONObject("customAppcfg").getJSONArray("index").add(StubServer.with("module_type", "douquan"));
        // detail_barrage turns the barrage on, and the share template is the one the share test
        // expects to see filled in.
        server.data().getJSONObject("customAppcfg").getJSONObject("appcfg").fluentPut("detail_barrage", 1)
                .fluentPut("taobao_share_diy", "#名称##换行#券后#券后价#元#换行##推荐理由##换行##短链接#");
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Backend.waitFor(() -> AppConfigManager.getInstance().getAppcfg() != null);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Taps the video at the position in the home page's video module (all categories' first page), which opens the page. */
    private VideoListActivity open(int position) {
        // The module shows its videos only after its own request, so the title is waited for
        // before the tap.
        Backend.waitFor(() -> MaterialTest.shows(home.getWindow().getDecorView(), "视频" + position));
        MaterialTest.tap(home.getWindow().getDecorView(), "视频" + position);
        VideoListActivity videos = Backend.follow(home);
        idle();
        return videos;
    }

    private static View control(VideoListActivity videos, int position, int id) {
        RecyclerView list = videos.findViewById(R.id.recyclerView);
        // findViewHolderForAdapterPosition is null while the row is not laid out, so callers wait
        // for it or scroll to it first.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void cachedPagePlaysAtThePositionWithItsBarrageAndLoadsTheNextPageNearItsEnd() {
        VideoListActivity videos = open(2);
        // The page starts at the tapped position and plays that video.
        Backend.waitFor(() -> GSYVideoManager.instance().getPlayPosition() == 2 && GSYVideoManager.instance().isPlaying());
        Backend.waitFor(() -> control(videos, 2, R.id.barrage).isShown());
        assertTrue(MaterialTest.shows(control(videos, 2, R.id.barrage), "小蓝 刚刚分享了商品"));
        // Only the main page's module request has gone out, so the page shows the module's videos
        // without asking again.
        assertEquals(1, server.received("getTrill").size());

        // a tap on the video pauses it, the next one plays it on
        View video = ((ViewGroup) control(videos, 2, R.id.viewPager)).getChildAt(0);
        // The first click pauses the player and the second resumes it.
        video.performClick();
        assertFalse(GSYVideoManager.instance().isPlaying());
        video.performClick();
        assertTrue(GSYVideoManager.instance().isPlaying());

        RecyclerView list = videos.findViewById(R.id.recyclerView);
        // Position 7 is near the end of the ten-row first page, which asks for page 2 with cat_id
        // 0; the reply adds four rows, taking 10 to 14.
        list.scrollToPosition(7);
        idle();
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 14);
        StubServer.Received next = server.received("getTrill").get(1);
        assertEquals("2", next.fields.get("page"));
        assertEquals("0", next.fields.get("cat_id"));
    }

    @Test
    public void aFailedNextPageIsAskedForAgain() {
        VideoListActivity videos = open(2);
        RecyclerView list = videos.findViewById(R.id.recyclerView);
        Object trill = server.data().remove("trill"); // the stand-in fails the next call
        list.scrollToPosition(7);
        idle();
        Backend.settle();
        // The failed request adds nothing, so the list keeps its ten rows.
        assertEquals(10, list.getAdapter().getItemCount());

        server.data().put("trill", trill);
        // Moving to 6 and back to 7 comes near the end again, and page 2 is asked for once more.
        list.scrollToPosition(6);
        idle();
        list.scrollToPosition(7);
        idle();
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 14);
        List<StubServer.Received> asked = server.received("getTrill");
        assertEquals("2", asked.get(asked.size() - 1).fields.get("page"));
    }

    @Test
    public void guideShowsOnceStepByStep() {
        VideoListActivity videos = open(0);
        // All three guide images sit on one layer, the first image's parent, and each click on the
        // layer shows the next step.
        View guide = videos.findViewById(R.id.guide_1);
        View layer = (View) guide.getParent();
        assertTrue(guide.isShown());
        layer.performClick();
        assertTrue(videos.findViewById(R.id.guide_2).isShown());
        layer.performClick();
        assertTrue(videos.findViewById(R.id.guide_3).isShown());
        // The seen flag in SPManager is written only on the last step.
        assertFalse(SPManager.getInstance().getBoolean("SP_GUIDE_TAG", false));
        layer.performClick();
        assertFalse(layer.isShown());
        assertTrue(SPManager.getInstance().getBoolean("SP_GUIDE_TAG", false));

        // Once the flag is set, a new page has no guide view at all, not just a hidden one.
        assertNull(open(0).findViewById(R.id.guide_1));
    }

    @Test
    public void descriptionIsCopiedAfterTheDialogAndTheCouponOpensTheGoods() {
        VideoListActivity videos = open(0);
        Backend.waitFor(() -> control(videos, 0, R.id.tv_desc) != null);
        // Tapping the description shows a dialog with its text, and the dialog's right button
        // copies that text.
        control(videos, 0, R.id.tv_desc).performClick();
        idle();
        assertEquals("透气不闷汗", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right).performClick();
        assertEquals("透气不闷汗", ClipBoardUtil.getClipText(videos));
        assertEquals("复制文案成功", ShadowToast.getTextOfLatestToast());

        control(videos, 0, R.id.tv_coupon).performClick();
        // The coupon starts the goods page with the video's item id.
        Intent goods = shadowOf(videos).getNextStartedActivity();
        assertEquals("com.drasavio.ui.homePage.activity.CommodityDetailsActivity", goods.getComponent().getClassName());
        assertEquals("20001", goods.getStringExtra("commodity_id"));
    }

    @Test
    public void shareNeedsLoginThenCopiesTheFilledTextWithTheGoodsLinkOrShowsWhyNot() {
        VideoListActivity videos = open(0);
        Backend.waitFor(() -> control(videos, 0, R.id.tv_share) != null);
        // With no logged-in user, sharing starts the login page from the application context.
        control(videos, 0, R.id.tv_share).performClick();
        assertEquals("com.drasavio.ui.user.LoginActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // Logs in as the server's first user, and the storage permissions granted next are in
        // place before the share.
        UserManager.getInstance().saveUser(JSON.parseObject(server.data().getJSONArray("users").getString(0), UserEntity.class,
                Feature.SupportNonPublicField));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The template fills in as the name, a newline, 券后 with the price 39.00 and 元, a newline,
        // the reason, a newline and then the link, giving the four-line text checked below.
        share(control(videos, 0, R.id.tv_share));
        Backend.waitFor(() -> ShadowToast.showedToast("文案已复制"));
        assertEquals("纯棉短袖T恤男夏季宽松百搭\n券后39.00元\n透气不闷汗\nhttps://uland.taobao.com/coupon/edetail?itemId=20001",
                ClipBoardUtil.getClipText(videos));
        // The link is asked for with quan_id a20001.
        assertEquals("a20001", server.received("getTaobaoUrl").get(0).fields.get("quan_id"));

        // a goods without a link: the server's message
        ((RecyclerView) videos.findViewById(R.id.recyclerView)).scrollToPosition(3);
        idle();
        share(control(videos, 3, R.id.tv_share));
        Backend.waitFor(() -> "no such record".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Shares to WeChat friends from the share dialog that the share button opens. */
    private static void share(View button) {
        button.performClick();
        // The description dialog may still be the latest one, so the wait also checks that the
        // dialog has the WeChat friends button.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.share_weixin_friends) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.share_weixin_friends).performClick();
    }
}
