/*
 * Robolectric tests of the delivery address pages: the address list opened through PageManager,
 * the edit page its add and edit buttons open, and the area picker the edit page starts for a
 * result. The Pages helpers start and follow pages; row climbs from a found text to the list's row
 * view. pickArea drives the picker one tap per level and then hands its result back to the edit
 * page with receiveResult, as the system would. Tests check both what the pages show and what the
 * stub server received and stored.
 */
package com.drasavio.liveOrder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.drasavio.Backend;
import com.drasavio.R;
import com.drasavio.entity.liveOrder.AddressListEntity;
import com.drasavio.manager.PageManager;
import com.drasavio.server.StubServer;
import com.drasavio.ui.liveOrder.AddressListActivity;
import com.drasavio.ui.liveOrder.EditAddressActivity;
import com.drasavio.ui.liveOrder.SelectAddressActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The address list: adding a delivery address, picking its area level by level, and editing one. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest extends Pages {

    /** The address list as the app opens it, once it shows the user's addresses. */
    private static AddressListActivity list() {
        // The false argument is passed as PageManager takes it; the list counts as ready once the
        // row for user 10001's first address is found.
        PageManager.goAddressListPage(RuntimeEnvironment.getApplication(), false);
        AddressListActivity list = Pages.started();
        Backend.waitFor(() -> row(list, "小蓝  13800000001") != null);
        return list;
    }

    /** The add page that the address list's add button opens. */
    private static EditAddressActivity open() {
        AddressListActivity list = list();
        Pages.click(list, R.id.add_address);
        return Pages.follow(list);
    }

    /** The list's row that shows the text, or null. */
    public static View row(Activity list, String text) {
        // A missing text gives null.
        View found = Pages.find(list.findViewById(R.id.recyclerView), text);
        // Climbs from the matched view to the ancestor whose parent is the RecyclerView, which is
        // that row's item view.
        while (found != null && !(found.getParent() instanceof RecyclerView)) {
            found = (View) found.getParent();
        }
        return found;
    }

    private static EditText field(Activity page, int row) {
        // Each form row is a layout whose editable part has the id widget_item_content.
        return page.findViewById(row).findViewById(R.id.widget_item_content);
    }

    /** Types the name, phone and street. */
    static void fill(Activity page, String name, String phone) {
        field(page, R.id.et_address_name).setText(name);
        // Only the name and phone vary; the street line below always gets the same fixed text.
        field(page, R.id.et_address_phone).setText(phone);
        ((EditText) page.findViewById(R.id.et_address_info)).setText("中山路9号");
    }

    /** Taps the area once the picker lists it. */
    private static void tapArea(SelectAddressActivity select, String name) {
        Backend.waitFor(() -> Pages.find(select.findViewById(R.id.recyclerView), name) != null);
        // The view is looked up again after the wait, because the wait only checks that it exists.
        Pages.find(select.findViewById(R.id.recyclerView), name).performClick();
    }

    /** Picks the area in the picker the area row opens, tapping the names level by level. */
    static void pickArea(Activity page, String... names) {
        Pages.click(page, R.id.et_address_area);
        // The area row starts the picker for a result with request code 100.
        ShadowActivity.IntentForResult picker = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(100, picker.requestCode);
        SelectAddressActivity select = Pages.start(picker.intent);
        for (String name : names) {
            tapArea(select, name);
        }
        // The picker finishes by itself once the last level is tapped.
        Backend.waitFor(select::isFinishing);
        // Robolectric does not pass a result between separately started activities, so the
        // picker's code and intent are handed to the edit page here.
        shadowOf(page).receiveResult(picker.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
    }

    @Test
    public void newAddressIsSavedWithTheAreaPickedLevelByLevel() {
        AddressListActivity list = list();
        Pages.click(list, R.id.add_address);
        EditAddressActivity page = Pages.follow(list);
        fill(page, "小红", "13900000009");
        pickArea(page, "浙江省", "杭州市", "西湖区", "北山街道");
        // The area field shows the picked names joined without separators, from province down to
        // street.
        assertEquals("浙江省杭州市西湖区北山街道", field(page, R.id.et_address_area).getText().toString());
        page.findViewById(R.id.set_address_default).performClick();
        Pages.click(page, R.id.save_address);
        Backend.waitFor(page::isFinishing);

        // The save sends the picked street's id and is_default 1.
        Map<String, String> sent = server.received("editAddressInfo").get(0).fields;
        assertEquals("小红", sent.get("consigner"));
        assertEquals("330106001", sent.get("town_id"));
        assertEquals("1", sent.get("is_default"));
        JSONArray mine = StubServer.where(server.data().getJSONArray("addresses"), "user_id", "10001");
        assertEquals(3, mine.size());
        // User 10001 now has 3 addresses, and the one that was default before has lost the flag,
        // because the new one is default.
        assertEquals(0, mine.getJSONObject(0).getIntValue("is_default"));
        Backend.waitFor(() -> row(list, "小红  13900000009") != null);
        // In the list, the old address's default mark is hidden.
        assertEquals(View.GONE, row(list, "小蓝  13800000001").findViewById(R.id.address_is_default).getVisibility());
    }

    @Test
    public void editFromTheListChangesThatAddressAndTheListShowsIt() {
        AddressListActivity list = list();
        row(list, "小紫  13800000011").findViewById(R.id.address_edit).performClick();
        EditAddressActivity page = Pages.follow(list);
        assertEquals("江苏省南京市鼓楼区", field(page, R.id.et_address_area).getText().toString());
        field(page, R.id.et_address_name).setText("小紫二");
        Pages.click(page, R.id.save_address);
        Backend.waitFor(() -> row(list, "小紫二  13800000011") != null);
        // The edit sends the existing address id 3, so that record is changed in place.
        assertEquals("3", server.received("editAddressInfo").get(0).fields.get("id"));
        // The stored street is unchanged, since only the name was edited.
        assertEquals("北京西路3号", StubServer.byId(server.data().getJSONArray("addresses"), "3").getString("address"));
    }

    @Test
    public void anEmptyNameOrPhoneIsRefusedAndNothingSent() {
        EditAddressActivity page = open();
        Pages.click(page, R.id.save_address);
        // The name is checked before the phone, so an empty form reports the name first.
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        field(page, R.id.et_address_name).setText("小红");
        Pages.click(page, R.id.save_address);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        // No save request is sent for a refused form.
        assertTrue(server.received("editAddressInfo").isEmpty());
    }

    @Test
    public void aCityWithNoDistrictsPickedAfterADistrictDropsThatDistrict() {
        // Adds a level-2 city with parent 33 and no areas under it.
        server.data().getJSONArray("areas").add(new JSONObject().fluentPut("id", 3302).fluentPut("parent", 33)
                .fluentPut("name", "宁波市").fluentPut("level", 2));
        EditAddressActivity page = open();
        Pages.click(page, R.id.et_address_area);
        SelectAddressActivity select = Pages.start(shadowOf(page).getNextStartedActivityForResult().intent);
        tapArea(select, "浙江省");
        tapArea(select, "杭州市");
        tapArea(select, "西湖区");
        Backend.waitFor(() -> Pages.find(select.findViewById(R.id.recyclerView), "北山街道") != null);
        // The city tab takes the picker back to the city level while a district is already picked.
        Pages.find(select.findViewById(R.id.tabList), "杭州市").performClick();
        tapArea(select, "宁波市");
        Backend.waitFor(select::isFinishing);
        AddressListEntity.AddressInfoBean picked = (AddressListEntity.AddressInfoBean)
                shadowOf(select).getResultIntent().getSerializableExtra("INTENT_ADDRESS_ENTITY");
        assertEquals("宁波市", picked.getCity());
        // Picking a city with no deeper level ends the pick, and the district picked before is
        // cleared.
        assertNull(picked.getDistrict());
    }

    @Test
    public void aTabGoesBackALevelAndAnAreaWithNoDeeperLevelEndsThePick() {
        EditAddressActivity page = open();
        Pages.click(page, R.id.et_address_area);
        SelectAddressActivity select = Pages.start(shadowOf(page).getNextStartedActivityForResult().intent);
        tapArea(select, "浙江省");
        Backend.waitFor(() -> Pages.find(select.findViewById(R.id.recyclerView), "杭州市") != null);
        // The province tab goes back to the top level.
        Pages.find(select.findViewById(R.id.tabList), "浙江省").performClick();
        tapArea(select, "江苏省");
        tapArea(select, "南京市");
        tapArea(select, "鼓楼区");
        Backend.waitFor(select::isFinishing);

        AddressListEntity.AddressInfoBean picked = (AddressListEntity.AddressInfoBean)
                shadowOf(select).getResultIntent().getSerializableExtra("INTENT_ADDRESS_ENTITY");
        assertEquals("江苏省南京市鼓楼区", picked.getProvince() + picked.getCity() + picked.getDistrict());
        // The district has no deeper level, so the pick ends with no town.
        assertNull(picked.getTown());
        StringBuilder parents = new StringBuilder();
        for (StubServer.Received area : server.received("getAreaList")) {
            parents.append(area.fields.get("parent")).append(' ');
        }
        // One request per level listed: each value is the id of the area tapped just before, and
        // the second 0 is the tab going back to the top level.
        assertEquals("0 33 0 32 3201 320106 ", parents.toString());
    }
}
