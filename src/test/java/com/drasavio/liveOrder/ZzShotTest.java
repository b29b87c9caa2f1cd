package com.drasavio.liveOrder;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.drasavio.R;
import com.drasavio.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZzShotTest extends OrderListPages {
    static void shot(Activity a, String name) throws Exception {
        View root = a.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void shots() throws Exception {
        StubServer.byId(server.data().getJSONArray("aliOrders"), "A40001").put("order_status", 0);
        Activity menu = route("OrderMenuPage", "订单", null);
        pause();
        shot(menu, "menu");
        Activity live = route("LiveOrderListPage", "直播订单", null);
        row(orders(live), "待付款");
        pause();
        shot(live, "live");
        Activity list = route("OrderListPage", "订单明细", null);
        row(orders(list), "已付款");
        pause();
        shot(list, "list");
    }
}
