/*
 * Tests the member address screens under Robolectric. open() reaches MyAddressActivity through the
 * tools grid item at position 7 on the 我的 tab and waits until its list holds three rows; rows()
 * and row() read that list by adapter position. Tests type into the list search and the
 * AddAddressActivity form, drive the city picker dialog by touch and drawing, and check toasts,
 * finishing activities and the JSON bodies AppDriver recorded for create, update and delete calls.
 * The field list holds whichever list activity a test is working with, and the last test replaces
 * it with one opened as a picker.
 */
package com.zalneren.storage.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalneren.storage.AppDriver;
import com.zalneren.storage.R;
import com.zalneren.storage.activity.AddAddressActivity;
import com.zalneren.storage.activity.MyAddressActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** 收货地址 from the 我的 tab's tools: the list, and adding or editing in AddAddressActivity. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {
    @Rule
    public final TestRule app = AppDriver.session();

    /**
     * Set by open() and replaced in the picker check; rows() and row() read it, so one of these
     * must run before either is called.
     */
    private Activity list;

    @Test
    public void listSearchesSetsTheDefaultAndDeletes() {
        open();
        assertTrue(AppDriver.texts(list.getWindow().getDecorView()).containsAll(List.of("张三", "王五")));

        EditText search = list.findViewById(R.id.et_search_myaddress);
        search.setText("王五");
        // The search runs on the keyboard's search action rather than on each typed character, so
        // the text alone does not filter the list.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(AppDriver.settleUntil(() -> rows().getAdapter().getItemCount() == 1));
        assertFalse(AppDriver.texts(list.getWindow().getDecorView()).contains("张三"));

        // After the search the only row left is 王五, so making it the default sends an update for
        // id 502.
        row(0).findViewById(R.id.siv_defult_itemmyaddress).performClick();
        assertTrue(AppDriver.settleUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(AppDriver.requests("appbg/v2/mpFront/address/update").get(0).contains("\"id\":\"502\""));
        // The list reloads without the search.
        assertTrue(AppDriver.settleUntil(() -> rows().getAdapter().getItemCount() == 3 && row(0) != null));

        // After the reload, row 0 is the address with id 501, which the delete body carries as a
        // one-element id list; the count then drops from 3 to 2.
        row(0).findViewById(R.id.tv_delete_itemmyaddress).performClick();
        assertTrue(AppDriver.settleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("{\"ids\":[\"501\"]}", AppDriver.requests("member/api/memberAddress/deleteBatch").get(0));
        assertTrue(AppDriver.settleUntil(() -> rows().getAdapter().getItemCount() == 2));
    }

    @Test
    public void addFromThePickerOrAPastedAddressAndEdit() {
        open();
        // tap returns the activity the click started, here the empty add form.
        Activity add = AppDriver.tap(list, list.findViewById(R.id.btn_addaddress_myaddress));
        assertTrue(add instanceof AddAddressActivity);
        ((EditText) add.findViewById(R.id.et_name_addaddress)).setText("钱七");
        ((EditText) add.findViewById(R.id.et_phone_addaddress)).setText("13900000005");
        ((EditText) add.findViewById(R.id.et_detailed_addaddress)).setText("湖滨路 1 号");
        // Opens the region picker; the wait holds until its dialog with the OK button is showing.
        add.findViewById(R.id.tv_select_addaddress).performClick();
        assertTrue(AppDriver.settleUntil(() -> AppDriver.dialog() != null && AppDriver.dialog().findViewById(R.id.cityPicker_ok) != null));
        // A tap on the province wheel's next row (上海市) loads its cities and their areas.
        View provinces = AppDriver.dialog().findViewById(R.id.cityPicker_first);
        // At 80% of the wheel's height the touch falls below the middle row; down at time 0 and up
        // at 10 ms makes a short tap rather than a drag.
        float y = provinces.getHeight() * 0.8f;
        provinces.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        provinces.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, y, 0));
        // The wheel settles on the row as it is drawn, frame by frame.
        View window = AppDriver.dialog().getWindow().getDecorView();
        // A canvas backed by a window-sized bitmap lets window.draw run each frame the wheel needs
        // to settle.
        Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        // Each poll draws one frame; the loop ends once four region queries have been recorded.
        assertTrue(AppDriver.settleUntil(() -> {
            window.draw(canvas);
            return AppDriver.requests("support/v2/adminarea/queryCityByNameOrCode").size() == 4;
        }));
        // The extra 300 ms lets the wheels stop before OK reads their rows.
        AppDriver.settle(java.time.Duration.ofMillis(300));
        AppDriver.dialog().findViewById(R.id.cityPicker_ok).performClick();
        // The label joins the chosen province, city and area names with no separator.
        assertEquals("上海市上海市浦东新区", ((TextView) add.findViewById(R.id.tv_select_addaddress)).getText().toString());
        add.findViewById(R.id.btn_save_addaddress).performClick();
        // A successful save finishes the form, so isFinishing is what the wait polls.
        assertTrue(AppDriver.settleUntil(add::isFinishing));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        String created = AppDriver.requests("appbg/v2/mpFront/address/create").get(0);
        assertTrue(created, created.contains("\"name\":\"钱七\"") && created.contains("\"area\":\"310115\"")
                && created.contains("\"city\":\"310100\"") && created.contains("\"province\":\"310000\""));

        add = AppDriver.tap(list, list.findViewById(R.id.btn_addaddress_myaddress));
        ((EditText) add.findViewById(R.id.et_longdetail_addaddress)).setText("孙八，13900000006，广东省深圳市南山区科技园 300 号");
        // add is reassigned later, so the lambda below needs this effectively final copy.
        Activity pasted = add;
        assertTrue(AppDriver.settleUntil(() -> "科技园 300 号".equals(((EditText) pasted.findViewById(R.id.et_detailed_addaddress)).getText().toString())));
        assertEquals("孙八", ((EditText) add.findViewById(R.id.et_name_addaddress)).getText().toString());
        assertEquals("13900000006", ((EditText) add.findViewById(R.id.et_phone_addaddress)).getText().toString());
        assertEquals("广东省深圳市南山区", ((TextView) add.findViewById(R.id.tv_select_addaddress)).getText().toString());
        add.findViewById(R.id.btn_save_addaddress).performClick();
        assertTrue(AppDriver.settleUntil(add::isFinishing));
        // Index 1 is this test's second create, the one made from the pasted address.
        created = AppDriver.requests("appbg/v2/mpFront/address/create").get(1);
        assertTrue(created, created.contains("\"province\":\"440000\"") && created.contains("\"city\":\"440300\"")
                && created.contains("\"area\":\"440305\""));

        // Row 1 is the address with id 502; only the name is changed, so the update body still
        // carries the region codes the form loaded.
        Activity edit = AppDriver.tap(list, row(1).findViewById(R.id.iv_update_itemmyaddress));
        assertEquals("上海市上海市浦东新区", ((TextView) edit.findViewById(R.id.tv_select_addaddress)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_name_addaddress)).setText("王五五");
        edit.findViewById(R.id.btn_save_addaddress).performClick();
        assertTrue(AppDriver.settleUntil(edit::isFinishing));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        String updated = AppDriver.requests("appbg/v2/mpFront/address/update").get(0);
        assertTrue(updated, updated.contains("\"id\":\"502\"") && updated.contains("\"name\":\"王五五\"")
                && updated.contains("\"city\":\"310100\"") && updated.contains("\"area\":\"310115\""));
    }

    @Test
    public void saveChecksTheFormAndThePickerRefusesADisabledAddress() {
        open();
        Activity add = AppDriver.tap(list, list.findViewById(R.id.btn_addaddress_myaddress));
        ((EditText) add.findViewById(R.id.et_name_addaddress)).setText("钱七");
        ((EditText) add.findViewById(R.id.et_detailed_addaddress)).setText("湖滨路 1 号");
        // With no phone entered, the toast is checked straight after the click, before any request
        // could be made.
        add.findViewById(R.id.btn_save_addaddress).performClick();
        assertEquals("请将信息填写完整", ShadowToast.getTextOfLatestToast());

        Activity edit = AppDriver.tap(list, row(0).findViewById(R.id.iv_update_itemmyaddress));
        ((EditText) edit.findViewById(R.id.et_phone_addaddress)).setText("1380000");
        edit.findViewById(R.id.btn_save_addaddress).performClick();
        assertEquals("手机号输入有误", ShadowToast.getTextOfLatestToast());
        // The 300 ms settle gives a wrongly sent update time to be recorded before the list is
        // checked empty.
        AppDriver.settle(java.time.Duration.ofMillis(300));
        assertTrue(AppDriver.requests("appbg/v2/mpFront/address/update").isEmpty());

        // Checkout opens the list as a picker (type 1).
        list = Robolectric.buildActivity(MyAddressActivity.class, new Intent().putExtra("type", 1)).setup().get();
        assertTrue(AppDriver.settleUntil(() -> rows().getAdapter() != null && rows().getAdapter().getItemCount() == 3));
        // findViewHolderForAdapterPosition gives null for rows not laid out, so row 2 is scrolled
        // into view first.
        rows().scrollToPosition(2);
        assertTrue(AppDriver.settleUntil(() -> row(2) != null));
        // Row 2 holds an address that cannot be chosen: the tap only toasts and the picker stays
        // open.
        row(2).performClick();
        assertEquals("该地址无法使用", ShadowToast.getTextOfLatestToast());
        assertFalse(list.isFinishing());
        rows().scrollToPosition(0);
        assertTrue(AppDriver.settleUntil(() -> row(0) != null));
        // Row 0 can be chosen, so the tap finishes the picker with RESULT_OK.
        row(0).performClick();
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
    }

    private void open() {
        Activity home = AppDriver.loggedIn();
        GridView tools = AppDriver.tab(home, R.id.mine).getView().findViewById(R.id.rv_fragment_mine_tools);
        // Position 7 and id 7 both pick the address entry of the tools grid.
        tools.performItemClick(tools, 7, 7);
        list = AppDriver.follow(home);
        assertTrue(list instanceof MyAddressActivity);
        // The adapter is null until the list has been set up, hence the null check before
        // counting.
        assertTrue(AppDriver.settleUntil(() -> rows().getAdapter() != null && rows().getAdapter().getItemCount() == 3));
    }

    private RecyclerView rows() {
        return list.findViewById(R.id.rv_myaddress);
    }

    private View row(int position) {
        RecyclerView.ViewHolder holder = rows().findViewHolderForAdapterPosition(position);
        // Null when the row is not laid out, which callers poll or check for.
        return holder == null ? null : holder.itemView;
    }
}
