/*
 * Drives the main page's material tab, the material route page, the business college pages and the
 * video page through Robolectric, with Backend's StubServer supplying data and recording each
 * request. Tests find views by their shown text with texts, shows and tap, which VideoListTest
 * also uses, and check the fields of a call's latest request with last. Server data is edited
 * before a page opens, to make a call fail or to change a record. The main looper is advanced by
 * hand after clicks so that posted UI work runs before the next assertion.
 */
package com.drasavio.material;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.commonlib.entity.common.RouteInfoBean;
import com.commonlib.entity.eventbus.EventBusBean;
import com.commonlib.util.ClipBoardUtil;
import com.commonlib.widget.TitleBar;
import com.drasavio.Backend;
import com.drasavio.R;
import com.drasavio.manager.PageManager;
import com.drasavio.server.StubServer;
import com.drasavio.ui.HomeActivity;
import com.drasavio.ui.activities.CollegeActivity;
import com.drasavio.ui.material.HomeMaterialActivity;
import com.drasavio.ui.material.MateriaTypeCollegeTypeActivity;
import com.drasavio.ui.material.VideoPlayActivity;
import com.flyco.tablayout.SlidingTabLayout;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The material tab and page, the business college and the video page, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MaterialTest {

    /**
     * Set from Backend in setUp; tests edit its data before opening a page and read the requests
     * the pages sent it.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = Backend.server();
    }

    private static void idle() {
        // Advances the main looper by 100 ms and runs what falls due, so delayed posts such as tab
        // switches and toasts have landed before the next check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The shown text views under the view, in order. */
    static List<TextView> texts(View view) {
        // Collects in pre-order: a text view comes before anything under it, and children keep
        // their index order. isShown drops views that are hidden themselves or sit under a hidden
        // parent, but a hidden group's children are still visited and then dropped one by one.
        List<TextView> found = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            found.add((TextView) view);
        }
        // The loop condition also guards the cast, so a leaf or a text view ends the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return found;
    }

    static boolean shows(View view, String text) {
        // Matches the whole text exactly, so a label that only contains the text does not count.
        return texts(view).stream().anyMatch(t -> t.getText().toString().equals(text));
    }

    /** Clicks the shown view with the text, or the first of its parents that takes clicks. */
    static void tap(View root, String text) {
        // get throws when no shown text view has the text, so a missing label fails the test here.
        View view = texts(root).stream().filter(t -> t.getText().toString().equals(text)).findFirst().get();
        // Labels are often plain text inside a clickable cell, and climbing the parents reaches
        // the cell. If no ancestor has a listener, the walk leaves the view tree and throws.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    /**
     * Fields of the call's latest request; get throws when the call was never made.
     */
    private Map<String, String> last(String call) {
        List<StubServer.Received> received = server.received(call);
        return received.get(received.size() - 1).fields;
    }

    private static View page(Activity activity) {
        // The decor view spans the whole window, title bar included, so searches from it see every
        // part of the page.
        return activity.getWindow().getDecorView();
    }

    /** The main page with the material tab shown, once its types are asked for. */
    private HomeActivity materialTab() {
        // setup takes the activity through create, start and resume and makes it visible, so its
        // views report as shown and take clicks.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The tab with this label is looked up inside home_tab_bar, and tapping it switches the
        // main page to materials.
        tap(home.findViewById(R.id.home_tab_bar), "素材");
        // Waiting for the types request and then settling keeps the reply from arriving while the
        // test is already asserting.
        Backend.waitFor(() -> !server.received("materialType").isEmpty());
        Backend.settle();
        idle();
        return home;
    }

    private static void waitTabs(Activity page, int count) {
        // The tabs fill in only once the types reply is handled, so tests wait for the expected
        // count instead of reading it at once.
        SlidingTabLayout tabs = page.findViewById(R.id.tabLayout);
        Backend.waitFor(() -> tabs.getTabCount() == count);
        idle();
    }

    @Test
    public void materialTabShowsTheTypesInTheServersColoursAndATypesMaterials() {
        HomeActivity home = materialTab();
        waitTabs(home, 4);
        // The types request goes out with type 1.
        assertEquals("1", last("materialType").get("type"));
        View strip = home.findViewById(R.id.llTabLayout);
        // The cast assumes the strip's background is a plain ColorDrawable; the colour checked is
        // the one in the server's material config.
        assertEquals(0xFF123456, ((ColorDrawable) strip.getBackground()).getColor());
        assertTrue(shows(strip, "每日爆款") && shows(strip, "宣传素材") && shows(strip, "商学院") && shows(strip, "素材中心"));

        // the first type has subcategories: an "all" tab, then one per subcategory
        Backend.waitFor(() -> shows(page(home), "夏季新款连衣裙"));
        assertTrue(shows(page(home), "全部") && shows(page(home), "服饰") && shows(page(home), "数码"));
        // The first type's materials are asked for with cat_id 1; tapping a subcategory tab asks
        // again with that subcategory's id, 101.
        assertEquals("1", last("materialList").get("cat_id"));
        tap(page(home), "服饰");
        Backend.waitFor(() -> "101".equals(last("materialList").get("cat_id")));
        idle();

        // A material's copy button puts its text on the clipboard and shows a toast.
        tap(page(home), "复制文案");
        assertEquals("纯棉T恤今日券后39元", ClipBoardUtil.getClipText(home));
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void typesFallBackToTheLastOnesLoadedAndColoursToTheDefaults() {
        // Keeps the types so they can be put back. With the entry gone, the types call fails and
        // the tab strip stays empty.
        Object types = server.data().remove("materialTypes");
        HomeActivity home = materialTab();
        SlidingTabLayout tabs = home.findViewById(R.id.tabLayout);
        assertEquals(0, tabs.getTabCount());

        // a refresh event loads them again, and keeps them for later failures
        server.data().put("materialTypes", types);
        // The reload is triggered by an EventBus event with this key, not by reopening the page.
        EventBus.getDefault().post(new EventBusBean("material_refresh"));
        waitTabs(home, 4);

        // A new main page now finds neither types nor colour config on the server, yet shows the
        // four types kept from the earlier load and the app's colorPrimary as the strip colour.
        server.data().remove("materialTypes");
        server.data().remove("materialCfg");
        HomeActivity next = materialTab();
        waitTabs(next, 4);
        assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.colorPrimary),
                ((ColorDrawable) next.findViewById(R.id.llTabLayout).getBackground()).getColor());
    }

    @Test
    public void materialRouteOpensThePageWithItsTitle() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The route's last text becomes the page title, as the title bar check below shows.
        PageManager.openRoutePage(home, new RouteInfoBean("native", "MaterialPage", "", "素材库", null));
        HomeMaterialActivity material = Backend.follow(home);
        TitleBar title = material.findViewById(R.id.mytitlebar);
        assertTrue(title.isShown());
        assertEquals("素材库", title.getTitleView().getText().toString());
        waitTabs(material, 4);
    }

    @Test
    public void videoMaterialPlaysInTheVideoPage() {
        HomeActivity home = materialTab();
        Backend.waitFor(() -> shows(page(home), "纯棉T恤今日券后39元"));
        // The first material's picture opens the video page for that material's video address.
        home.findViewById(R.id.iv_pic).performClick();
        VideoPlayActivity video = Backend.follow(home);
        StandardGSYVideoPlayer player = video.findViewById(R.id.video_player);
        assertEquals("https://video.example.com/501.mp4", player.getUrl());
        assertTrue(GSYVideoManager.instance().isPlaying());

        tap(page(video), "下载");
        // Without a network the download may fail before the tap returns, so its toast may already be the latest.
        assertTrue(ShadowToast.showedToast("视频下载中..."));
        // Waits until a later toast replaces the downloading one, so the download has ended before
        // the page is closed.
        Backend.waitFor(() -> !"视频下载中...".equals(ShadowToast.getTextOfLatestToast()));
        video.findViewById(R.id.iv_video_back).performClick();
        assertTrue(video.isFinishing());
    }

    @Test
    public void videoAddressWithoutSchemeFailsTheDownload() {
        // Drops the scheme from the first material's video address; the video page still opens,
        // but its download ends in the error toast.
        server.data().getJSONArray("materials").getJSONObject(0).put("video", "video.example.com/501.mp4");
        HomeActivity home = materialTab();
        Backend.waitFor(() -> shows(page(home), "纯棉T恤今日券后39元"));
        home.findViewById(R.id.iv_pic).performClick();
        VideoPlayActivity video = Backend.follow(home);
        tap(page(video), "下载");
        Backend.waitFor(() -> "视频下载失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void collegeRouteShowsTypesAndArticlesAndATypesPageFiltersBySubtype() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The route name is matched as written, BusinessCollegePge included.
        PageManager.openRoutePage(home, new RouteInfoBean("native", "BusinessCollegePge", "", "商学院", null));
        CollegeActivity college = Backend.follow(home);
        Backend.waitFor(() -> shows(page(college), "直播选品入门") && shows(page(college), "直播课堂"));
        assertEquals("商学院", ((TitleBar) college.findViewById(R.id.mytitlebar)).getTitleView().getText().toString());
        assertTrue(shows(page(college), "新手如何分享第一单"));
        // The college page asks for its types with an empty type_id.
        assertEquals("", last("collegeType").get("type_id"));

        // Tapping a type opens that type's own page, which asks for both its subtypes and its
        // articles with type 71.
        tap(page(college), "新手入门");
        MateriaTypeCollegeTypeActivity type = Backend.follow(college);
        Backend.waitFor(() -> shows(page(type), "文案写作") && shows(page(type), "朋友圈文案的三个要点"));
        assertEquals("71", last("collegeType").get("type_id"));
        assertEquals("71", last("collegeArticleList").get("type_id"));
        // The article of another type shown on the college page is absent here.
        assertFalse(shows(page(type), "直播选品入门"));

        // a subtype without articles shows the empty message; "all" goes back to the page's type
        tap(page(type), "分享技巧");
        Backend.waitFor(() -> shows(page(type), "没有数据"));
        // A subtype's articles are asked for by its own id, 711; the all tab sets the id back to
        // the page's type, 71.
        assertEquals("711", last("collegeArticleList").get("type_id"));
        tap(page(type), "全部");
        Backend.waitFor(() -> shows(page(type), "新手如何分享第一单"));
        assertEquals("71", last("collegeArticleList").get("type_id"));
    }

    @Test
    public void collegeTypeWithoutSubtypesHidesTheGridAndPagesItsArticles() {
        // Adds eleven articles of type 72 so that its list runs past one page: the first reply
        // fills 11 rows and the second page adds 2, for 13.
        for (int i = 0; i < 11; i++) {
            server.data().getJSONArray("collegeArticles").add(StubServer.with("type_id", "72").fluentPut("title", "直播第" + i + "课"));
        }
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The type page is started straight from an intent carrying the type_id and type_name
        // extras it reads.
        MateriaTypeCollegeTypeActivity type = Robolectric.buildActivity(MateriaTypeCollegeTypeActivity.class,
                new android.content.Intent(home, MateriaTypeCollegeTypeActivity.class).putExtra("type_id", "72")
                        .putExtra("type_name", "直播课堂")).setup().get();
        RecyclerView list = type.findViewById(R.id.recyclerView);
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 11 && !server.received("collegeType").isEmpty());
        Backend.settle();
        idle();
        // Type 72 has no subtypes, so once the types reply is handled the subtype grid is hidden.
        Backend.waitFor(() -> !type.findViewById(R.id.recycler_view).isShown());

        // Scrolling far past the end reaches the last row, which makes the list ask for page 2 of
        // the same type.
        list.scrollBy(0, 100_000);
        idle();
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 13);
        assertEquals("2", last("collegeArticleList").get("page"));
        assertEquals("72", last("collegeArticleList").get("type_id"));
    }
}
