/*
 * Opens the comment list of a goods item from the main page, with user index 0 logged in, and
 * checks the request that carries the goods id, the keyword tags, the rows, copying by long press,
 * the share dialog, and the empty and error views. open waits until the server has recorded a
 * getGoodsCommentList request and then settles; row waits until a holder exists at the position
 * before returning its item view.
 */
package com.drasavio.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.commonlib.util.ClipBoardUtil;
import com.drasavio.Backend;
import com.drasavio.R;
import com.drasavio.manager.PageManager;
import com.drasavio.server.StubServer;
import com.drasavio.ui.GoodsDetailCommentListActivity;
import com.drasavio.ui.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The comments of a goods item, opened from the goods page by its id. */
@RunWith(RobolectricTestRunner.class)
public class CommentListTest {

    private StubServer server;

    @Before
    public void startServer() {
        server = Backend.server();
    }

    private GoodsDetailCommentListActivity open(String goodsId) {
        HomeActivity home = Goods.home(server);
        PageManager.openCommentListPage(home, goodsId);
        GoodsDetailCommentListActivity page = Backend.follow(home);
        // The list is filled by this request, so the page is returned only after the server has
        // seen it.
        Backend.waitFor(() -> !server.received("getGoodsCommentList").isEmpty());
        Backend.settle();
        return page;
    }

    private static View row(RecyclerView list, int position) {
        // Rows are created only when the list lays them out, so the wait avoids a null holder.
        Backend.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void commentsWithHotKeywordsCopiedAndShared() {
        GoodsDetailCommentListActivity page = open("20001");
        RecyclerView list = page.findViewById(R.id.recyclerView);
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("20001", server.received("getGoodsCommentList").get(0).fields.get("origin_id"));
        ViewGroup tags = page.findViewById(R.id.tag_comment);
        // Two tag views for goods 20001; the second shows the tag with its count in brackets.
        assertEquals(2, tags.getChildCount());
        assertEquals("尺码标准(58)", ((TextView) tags.getChildAt(1)).getText().toString());
        assertEquals("颜色和图片一样，洗了不掉色", ((TextView) row(list, 2).findViewById(R.id.comment_info)).getText().toString());

        // A long press on the comment text copies it to the clipboard and shows the copy toast.
        row(list, 1).findViewById(R.id.comment_info).performLongClick();
        assertEquals("面料很舒服，尺码标准", ClipBoardUtil.getClipText(page));
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        // Storage permissions are granted so that the share goes on to open its dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        row(list, 1).findViewById(R.id.view_share).performClick();
        // Runs queued main-looper work so that the share dialog is showing before its button is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_weixin_friends).performClick();
        // No app to share to is installed in the test environment, so the share ends with the
        // failure toast.
        Backend.waitFor(() -> "分享失败：没有安装应用".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void noCommentsShowEmptyViewAndUnknownGoodsTheError() {
        GoodsDetailCommentListActivity page = open("20003");
        // Goods 20003 has no comments: the tag row is hidden and the empty view shows its text.
        Backend.waitFor(() -> page.findViewById(R.id.tag_comment).getVisibility() == View.GONE);
        assertEquals("暂无数据", ((TextView) page.findViewById(R.id.widget_empty_text)).getText().toString());

        GoodsDetailCommentListActivity unknown = open("99999");
        // For an id the server does not know, its error message is shown along with the reload
        // button.
        Backend.waitFor(() -> unknown.findViewById(R.id.widget_empty_reload).getVisibility() == View.VISIBLE);
        assertEquals("no such record", ((TextView) unknown.findViewById(R.id.widget_empty_text)).getText().toString());
    }
}
