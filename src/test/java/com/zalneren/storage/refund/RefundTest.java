/*
 * Robolectric tests of the after-sales screens, driven through AppDriver. Each test logs in and
 * takes one of two routes. One runs from the Mine tab's order list to a finished order's refund or
 * return screen (fromFinishedOrder). The other runs from the Mine tab's grid to an after-sale's
 * details (afterSale). Steps chain taps through helpers such as tick, reason and addPicture,
 * waiting with settleUntil for replies between them. Each test then checks the latest toast, the
 * shown texts and the request bodies AppDriver recorded for each server path.
 */
package com.zalneren.storage.refund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.contrarywind.view.WheelView;
import com.google.gson.JsonParser;
import com.zalneren.storage.AppDriver;
import com.zalneren.storage.R;
import com.zalneren.storage.activity.MyRefundActivity;
import com.zalneren.storage.activity.RefundDetailActivity;
import com.zalneren.storage.activity.RefundGoodsActivity;
import com.zalneren.storage.activity.RefundMoneyActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** Refunds and returns from an order's goods line, and the member's after-sales. */
@RunWith(RobolectricTestRunner.class)
public class RefundTest {
    /**
     * JUnit applies this rule around each test method in the class.
     */
    @Rule
    public final TestRule app = AppDriver.session();

    /** The screen a button of the finished order NO2026804 opens from the order list. */
    private static Activity fromFinishedOrder(String button) {
        // Every refund or return test starts here, from a logged-in home screen.
        Activity home = AppDriver.loggedIn();
        Fragment mine = AppDriver.tab(home, R.id.mine);
        // The all-orders entry on the Mine tab starts the order list activity, which AppDriver.tap
        // returns.
        Activity orders = AppDriver.tap(home, mine.getView().findViewById(R.id.ll_allorder_mine));
        EditText search = orders.findViewById(R.id.et_search_myorder);
        search.setText("NO2026804");
        // Firing the search editor action is what a keyboard's search key does, so it runs the
        // list's search.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ViewPager pager = orders.findViewById(R.id.avp_order_myorder);
        // instantiateItem at position 0 hands back the first page's fragment, whose view holds the
        // order rows.
        View list = ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView();
        // The list must show NO2026804 and no longer show NO2026801. Only then does it hold the
        // search result rather than the first unfiltered load, so the button found below belongs
        // to the searched order.
        assertTrue(AppDriver.settleUntil(() -> AppDriver.withText(list, "订单编号：NO2026804") != null
                && AppDriver.withText(list, "订单编号：NO2026801") == null));
        // The button is found by its text inside the list, for example 申请退款 or 申请退货. The activity
        // it starts is returned.
        return AppDriver.tap(orders, AppDriver.withText(list, button));
    }

    /** Ticks the goods line showing the given name. */
    private static void tick(Activity screen, String name) {
        View line = AppDriver.withText(screen.getWindow().getDecorView(), name);
        // Climbs from the matched text to the row that is a direct child of the RecyclerView,
        // because the tick box is in the row's layout and not in the text view.
        while (!(line.getParent() instanceof RecyclerView)) {
            line = (View) line.getParent();
        }
        // The tap goes through the row's own listener, so a row that may not be ticked shows a
        // toast instead.
        line.findViewById(R.id.siv_shopcaritem).performClick();
        // Gives any price request the tick starts time to go out.
        AppDriver.settle(Duration.ofMillis(300));
    }

    /** Opens the reason wheel, turns it to the given row and confirms. */
    private static void reason(Activity screen, int field, int row) {
        screen.findViewById(field).performClick();
        // The reason field opens a dialog asynchronously, so its presence is awaited before the
        // wheel is looked up.
        assertTrue(AppDriver.settleUntil(() -> AppDriver.dialog() != null));
        View dialog = AppDriver.dialog().getWindow().getDecorView();
        ((WheelView) dialog.findViewById(R.id.reason_selector)).setCurrentItem(row);
        // Confirming takes the wheel's current, zero-based row. In the money test row 1 is sent as
        // reasonId 2; in the goods test row 2 is sent as reasonId 3.
        dialog.findViewById(R.id.reason_ok).performClick();
    }

    @Test
    public void refundMoneyForATickedLineWithTheChosenReason() {
        Activity refund = fromFinishedOrder("申请退款");
        // 申请退款 must lead to the money-refund screen, not the goods-return one.
        assertTrue(refund instanceof RefundMoneyActivity);
        View root = refund.getWindow().getDecorView();
        assertTrue(AppDriver.settleUntil(() -> AppDriver.texts(root).contains("明前龙井 250g")));
        // The goods list is fetched for the order with id 804.
        assertTrue(AppDriver.requests("appbg/return/order/wait/refund").get(0).contains("\"id\":\"804\""));
        // Only the order's own goods: the bedding set is another order's.
        assertFalse(AppDriver.texts(root).contains("全棉四件套 1.8m"));

        // Two of them at 128 each.
        tick(refund, "明前龙井 250g");
        // The total appears only once the refund/info reply comes back, hence the wait rather than
        // an immediate check.
        assertTrue(AppDriver.settleUntil(() -> AppDriver.texts(root).contains("256.0")));
        // The info request carries the ticked line's id 804101 with its full quantity of 2.
        assertTrue(AppDriver.requests("appbg/return/order/refund/info").get(0).contains("{\"id\":804101,\"goodsNum\":2}"));

        // Row 1 of the wheel shows 商品与描述不符 and is submitted as reasonId 2.
        reason(refund, R.id.tv_reason_refundmoney, 1);
        assertTrue(AppDriver.texts(root).contains("商品与描述不符"));
        refund.findViewById(R.id.btn_apply_refundmoney).performClick();
        // The submit reply is asynchronous, so success is awaited through its toast.
        assertTrue(AppDriver.settleUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast())));
        String sent = AppDriver.requests("appbg/return/order/refund/submit").get(0);
        // The request body is the assertion message, so a failure prints what was actually sent.
        assertTrue(sent, sent.contains("\"reasonId\":2") && sent.contains("\"orderMainId\":\"804\""));
        // After a successful submit the screen finishes itself.
        assertTrue(refund.isFinishing());
    }

    @Test
    public void refundMoneyChecksGoodsAndReason() {
        Activity refund = fromFinishedOrder("申请退款");
        View root = refund.getWindow().getDecorView();
        assertTrue(AppDriver.settleUntil(() -> AppDriver.texts(root).contains("明前龙井 250g")));

        // With nothing ticked, the refusal toast comes at once, without a server round trip.
        refund.findViewById(R.id.btn_apply_refundmoney).performClick();
        assertEquals("未选择商品", ShadowToast.getTextOfLatestToast());
        tick(refund, "茶具 盖碗");
        // 茶具 盖碗 is being packed, so ticking it is refused with this toast.
        assertEquals("亲，抱歉，该商品已经在打包中，无法申请退款，请稍后尝试退货渠道～", ShadowToast.getTextOfLatestToast());
        // The 云南普洱饼 line is reached only after the more row expands the list.
        refund.findViewById(R.id.ll_more_itemshopcar).performClick();
        AppDriver.settle(Duration.ofMillis(300));
        tick(refund, "云南普洱饼 357g");
        // A line with nothing left to refund is refused the same way.
        assertEquals("该商品可退数量已为0", ShadowToast.getTextOfLatestToast());
        // 全选 passes over both, as their taps do: only the two at 128 are priced. Tapped again, it
        // clears them.
        View all = refund.findViewById(R.id.iv_allselect_refundmoney);
        all.performClick();
        assertTrue(AppDriver.settleUntil(() -> AppDriver.texts(root).contains("256.0")));
        // The second 全选 tap clears what the first ticked, so the single tick below leaves exactly
        // one line chosen.
        all.performClick();
        tick(refund, "明前龙井 250g");
        refund.findViewById(R.id.btn_apply_refundmoney).performClick();
        // A ticked line without a reason is the next check.
        assertEquals("未选择退款原因", ShadowToast.getTextOfLatestToast());
        // None of the refusals may have reached the server.
        assertTrue(AppDriver.requests("appbg/return/order/refund/submit").isEmpty());
    }

    /** A picture the album app hands back: a media row whose file is a small PNG. */
    private static Intent pickedPicture() throws Exception {
        // A real file on disk, so the app can read the picture from the path the provider returns.
        File png = File.createTempFile("picked", ".png");
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Robolectric.buildContentProvider(Album.class).create("media").get().picture = png.getPath();
        // Album.query ignores the URI, so any media id here gets the same single row.
        return new Intent().setData(Uri.parse("content://media/external/images/media/1"));
    }

    /** The album's media rows as the album app's provider answers them: one picture. */
    public static class Album extends ContentProvider {
        /**
         * The path answered in the DATA column. It stays null until pickedPicture sets it.
         */
        String picture;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Answers only the DATA column, whatever projection, selection or order is asked for.
            MatrixCursor row = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            row.addRow(new Object[] {picture});
            return row;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI reports image/png.
            return "image/png";
        }

        /**
         * The provider is read-only in effect: insert returns null, and delete and update report
         * zero rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Adds a picture through the add tile and its popup: from the camera app or the album app. */
    private static void addPicture(Activity screen, boolean camera) throws Exception {
        RecyclerView strip = screen.findViewById(R.id.rv_imgs_refundgoods);
        // The add tile is the strip's last child, because pictures are placed before it.
        View tile = strip.getChildAt(strip.getChildCount() - 1);
        tile.findViewById(R.id.riv_img_itemrefundgoods).performClick();
        AppDriver.settle(Duration.ofMillis(300));
        // The tile opens a PopupWindow; the shadow application hands back the most recent one.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(camera ? R.id.btn_takephoto : R.id.btn_pickphoto).performClick();
        // Robolectric records the startActivityForResult call instead of launching anything. The
        // recorded intent's action shows which app was asked.
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(camera ? MediaStore.ACTION_IMAGE_CAPTURE : Intent.ACTION_PICK, asked.getAction());
        // The item count is taken before the result arrives, so the wait below detects exactly one
        // new picture.
        int items = strip.getAdapter().getItemCount();
        // The camera app hands back a small bitmap; the album app a picked media row.
        Intent result = camera ? new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)) : pickedPicture();
        // receiveResult delivers RESULT_OK to the activity's onActivityResult, under the request
        // code recorded for this intent.
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, result);
        // Uploaded: the strip shows the picture before the add tile.
        assertTrue(AppDriver.settleUntil(() -> strip.getAdapter().getItemCount() == items + 1));
        // A further pause lets the strip lay out the new item before the caller reads its texts or
        // children.
        AppDriver.settle(Duration.ofMillis(300));
    }

    /** A camera app on the device, as the screen looks one up before it asks for a photo. */
    private static void installCamera() {
        // Without this entry, the package manager resolves no activity for ACTION_IMAGE_CAPTURE
        // when the screen looks for a camera app.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        camera.activityInfo.applicationInfo = new ApplicationInfo();
        camera.activityInfo.applicationInfo.packageName = "com.example.camera";
        // The entry is tied to this intent, so only image-capture intents resolve to the fake
        // camera.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    @Test
    public void returnGoodsWithReasonDescriptionAndPictures() throws Exception {
        // Granting camera and storage permissions up front means no permission request interrupts
        // the picture steps.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity back = fromFinishedOrder("申请退货");
        // 申请退货 must lead to the goods-return screen.
        assertTrue(back instanceof RefundGoodsActivity);
        View root = back.getWindow().getDecorView();
        assertTrue(AppDriver.settleUntil(() -> AppDriver.texts(root).contains("明前龙井 250g")));

        // 全选 asks once for the amount of the line it can tick (2 × 128): the 茶具 盖碗 in packing is
        // skipped, as a tap on its row is refused. A second tap clears them.
        View all = back.findViewById(R.id.iv_allselect_refundgoods);
        all.performClick();
        assertTrue(AppDriver.settleUntil(() -> AppDriver.texts(root).contains("256.0")));
        // Exactly one info request shows that 全选 prices all its lines in a single call.
        assertEquals(1, AppDriver.requests("appbg/return/order/refund/info").size());
        all.performClick();
        tick(back, "明前龙井 250g");
        // Row 2 shows 质量问题 and is submitted as reasonId 3.
        reason(back, R.id.tv_reason_refundgoods, 2);
        assertTrue(AppDriver.texts(root).contains("质量问题"));
        ((EditText) back.findViewById(R.id.refund_goods_descript)).setText("洗后起球");
        // The camera resolver must be in place before the first addPicture, which takes the camera
        // route.
        installCamera();
        addPicture(back, true);
        // After one picture the hint reads 还可添加2张. The message argument prints every shown text on
        // failure.
        assertTrue(AppDriver.texts(root).toString(), AppDriver.texts(root).contains("还可添加2张"));
        addPicture(back, false);
        // Each upload is named after its own file, so deleting the photo leaves the album's picture.
        RecyclerView strip = back.findViewById(R.id.rv_imgs_refundgoods);
        // Removes the first picture, the camera's, through its delete badge. Because the album
        // picture was added meanwhile, the hint returns to 还可添加2张.
        strip.getChildAt(0).findViewById(R.id.civ_delete_itemrefundgoods).performClick();
        assertTrue(AppDriver.settleUntil(() -> AppDriver.texts(root).contains("还可添加2张")));
        // The delete request names the first upload's file, which is uploaded(0).
        assertTrue(AppDriver.requests("appbg/v2/mpFront/common/deleteFile").get(0).contains("-" + uploaded(0) + "\""));

        back.findViewById(R.id.btn_apply_refundgoods).performClick();
        assertTrue(AppDriver.settleUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast())));
        // The create request must keep reasonId 3, the description and the album upload, and must
        // not contain the deleted camera upload.
        String sent = AppDriver.requests("appbg/return/order/create").get(0);
        assertTrue(sent, sent.contains("\"reasonId\":3") && sent.contains("洗后起球")
                && sent.contains("-" + uploaded(1)) && !sent.contains(uploaded(0)));
    }

    /** The name of the file the app sent in its n-th upload. */
    private static String uploaded(int n) {
        // n counts uploads in sending order; in the return test, 0 is the camera photo and 1 the
        // album picture.
        String sent = AppDriver.requests("appbg/v2/mpFront/common/fileVideoUpload").get(n);
        // The upload body is parsed as a JSON object, and its file field is read as a string.
        return JsonParser.parseString(sent).getAsJsonObject().get("file").getAsString();
    }

    @Test
    public void returnGoodsChecksInOrder() throws Exception {
        // Permissions are granted as in the full return, so only the form checks decide which
        // toasts appear.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity back = fromFinishedOrder("申请退货");
        View root = back.getWindow().getDecorView();
        assertTrue(AppDriver.settleUntil(() -> AppDriver.texts(root).contains("明前龙井 250g")));
        View apply = back.findViewById(R.id.btn_apply_refundgoods);

        apply.performClick();
        // The checks run in a fixed order: goods, reason, description, then pictures. Each apply
        // below passes one more of them.
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        tick(back, "明前龙井 250g");
        apply.performClick();
        assertEquals("请选择退货原因", ShadowToast.getTextOfLatestToast());
        reason(back, R.id.tv_reason_refundgoods, 0);
        apply.performClick();
        assertEquals("请描述商品问题后再提交", ShadowToast.getTextOfLatestToast());
        ((EditText) back.findViewById(R.id.refund_goods_descript)).setText("  ");
        // A description of spaces only is refused like an empty one.
        apply.performClick();
        assertEquals("请描述商品问题后再提交", ShadowToast.getTextOfLatestToast());
        ((EditText) back.findViewById(R.id.refund_goods_descript)).setText("尺寸不对");
        apply.performClick();
        // With goods, reason and description filled in, the missing picture is the last refusal.
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        // No refused apply may have sent a create request.
        assertTrue(AppDriver.requests("appbg/return/order/create").isEmpty());
    }

    /** The details of an after-sale, opened from its goods line on a tab of 售后 (Mine tab). */
    private static Activity afterSale(int tab, String goods) {
        Activity home = AppDriver.loggedIn();
        Fragment mine = AppDriver.tab(home, R.id.mine);
        RecyclerView grid = mine.getView().findViewById(R.id.rv_myorder_mine);
        // The fifth grid item, index 4, opens MyRefundActivity.
        Activity refunds = AppDriver.tap(home, grid.getChildAt(4));
        assertTrue(refunds instanceof MyRefundActivity);
        ViewPager pager = refunds.findViewById(R.id.avp_order_myorder);
        pager.setCurrentItem(tab);
        // instantiateItem returns the chosen tab's fragment, so its view holds that tab's
        // after-sales.
        View list = ((Fragment) pager.getAdapter().instantiateItem(pager, tab)).getView();
        assertTrue(AppDriver.settleUntil(() -> AppDriver.withText(list, goods) != null));
        View line = AppDriver.withText(list, goods);
        // Climbs to the row under the RecyclerView, since the row, not its text, opens the
        // details.
        while (!(line.getParent() instanceof RecyclerView)) {
            line = (View) line.getParent();
        }
        Activity details = AppDriver.tap(refunds, line);
        assertTrue(details instanceof RefundDetailActivity);
        // The wait is for the amount of the after-sale on the chosen tab: tab 3 gives ￥88, tab 2
        // gives ￥59 and any other tab, here tab 1, gives ￥199.
        assertTrue(AppDriver.settleUntil(() -> AppDriver.withText(details.getWindow().getDecorView(), "￥" + (tab == 3 ? 88 : tab == 2 ? 59 : 199)) != null));
        return details;
    }

    /** Picks a company from the fill-in dialog's company list. */
    private static void company(View fill, String name) {
        fill.findViewById(R.id.et_company_filllogist).performClick();
        // The company list loads asynchronously, so both the dialog and the wanted name are
        // awaited.
        assertTrue(AppDriver.settleUntil(() -> AppDriver.dialog() != null && AppDriver.withText(AppDriver.dialog().getWindow().getDecorView(), name) != null));
        View item = AppDriver.withText(AppDriver.dialog().getWindow().getDecorView(), name);
        while (!(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        // The click goes on the list row that holds the name, found by the same climb as in tick.
        item.performClick();
    }

    @Test
    public void afterSaleDetailsShowItAndChangeItsWaybill() {
        Activity details = afterSale(3, "云南普洱饼 357g");
        View root = details.getWindow().getDecorView();
        List<String> texts = AppDriver.texts(root);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("已完成", "不想要了", "山野茶舍售后", "0571-88000000",
                "杭州市西湖区龙井路 1 号", "售后订单：RF2026001", "NO2026804", "提交申请")));

        Button waybill = details.findViewById(R.id.btn_logistnum_refunddetail);
        // An after-sale that already has a waybill offers 修改物流单号.
        assertEquals("修改物流单号", waybill.getText().toString());
        waybill.performClick();
        View fill = AppDriver.dialog().getWindow().getDecorView();
        // The dialog opens prefilled with the stored company, 顺丰速运.
        assertEquals("顺丰速运", ((TextView) fill.findViewById(R.id.et_company_filllogist)).getText().toString());
        company(fill, "圆通速递");
        ((EditText) fill.findViewById(R.id.et_num_filllogist)).setText("YT2026001");
        // The dialog's save button submits the company and number together.
        fill.findViewById(R.id.btn_save_addaddress).performClick();
        assertTrue(AppDriver.settleUntil(() -> "填写成功".equals(ShadowToast.getTextOfLatestToast())));
        String sent = AppDriver.requests("appbg/return/order/send/back").get(0);
        // The send/back request carries the new company and number for after-sale 2301.
        assertTrue(sent, sent.contains("圆通速递") && sent.contains("YT2026001") && sent.contains("\"returnOrderId\":\"2301\""));
    }

    @Test
    public void afterSaleWaybillNeedsCompanyAndNumber() {
        Activity details = afterSale(2, "Blue Harbor Cotton T-shirt");
        Button waybill = details.findViewById(R.id.btn_logistnum_refunddetail);
        // An after-sale without a waybill offers 填写物流单号 instead.
        assertEquals("填写物流单号", waybill.getText().toString());
        waybill.performClick();
        View fill = AppDriver.dialog().getWindow().getDecorView();
        ((EditText) fill.findViewById(R.id.et_num_filllogist)).setText("YT2026003");
        fill.findViewById(R.id.btn_save_addaddress).performClick();
        // A number without a company is refused.
        assertEquals("请输入信息后提交", ShadowToast.getTextOfLatestToast());
        ((EditText) fill.findViewById(R.id.et_num_filllogist)).setText("");
        company(fill, "中通快递");
        fill.findViewById(R.id.btn_save_addaddress).performClick();
        // After the number is cleared, a company without a number is refused the same way.
        assertEquals("请输入信息后提交", ShadowToast.getTextOfLatestToast());
        assertTrue(AppDriver.requests("appbg/return/order/send/back").isEmpty());
    }

    @Test
    public void revokeAnAfterSaleAwaitingHandling() {
        Activity details = afterSale(1, "全棉四件套 1.8m");
        Button revoke = details.findViewById(R.id.btn_logistnum_refunddetail);
        // For an after-sale awaiting handling, the same button reads 撤销.
        assertEquals("撤销", revoke.getText().toString());
        revoke.performClick();
        assertTrue(AppDriver.settleUntil(() -> "撤销成功".equals(ShadowToast.getTextOfLatestToast())));
        // The withdraw request names after-sale 2302.
        assertTrue(AppDriver.requests("appbg/return/order/withdraw").get(0).contains("2302"));
    }
}
