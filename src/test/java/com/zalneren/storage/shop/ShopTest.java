/*
 * Drives the shop screens reached from the Mine tab under Robolectric and checks what each one
 * sends and shows. Covered are the shop settings form with its save body and its validation,
 * reaching settings from Home's forward dialog, uploading a picked QR picture served by a
 * ContentProvider the test registers, and the three poster screens whose save and share buttons
 * end in toasts. Each test opens its screen through shopItem or the Mine code entry, acts on
 * views, then asserts on AppDriver.requests bodies, toasts or dialogs. Gallery.path is static
 * state and must be set before the provider is set up and the picker result is delivered.
 */
package com.zalneren.storage.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;

import com.zalneren.storage.AppDriver;
import com.zalneren.storage.R;
import com.zalneren.storage.activity.InvitateShopOwnerActivity;
import com.zalneren.storage.activity.MyInviteActivity;
import com.zalneren.storage.activity.ShareMyShopActivity;
import com.zalneren.storage.activity.ShopSettingActivity;
import com.zalneren.storage.views.BrandForwardDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.images.ImageHostStub;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** Shop settings, the shop code poster and the invite posters, from the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest extends MineEntries {
    /**
     * Path of the save call; tests count its entries to tell whether a save went out, so a single
     * save gives a list of size 1.
     */
    private static final String SAVE = "appbg/v2/mpFront/shopSetting/shopSetting";

    @Test
    public void shopSettingSavesTheNameWithTheOwnServiceLoadedFromTheServer() {
        Activity screen = shopItem("店铺设置");
        assertTrue(screen instanceof ShopSettingActivity);
        EditText name = screen.findViewById(R.id.shop_setting_shopname);
        // Waiting for the loaded name makes sure the edit below comes after the load has filled
        // the field, not before it.
        assertTrue(AppDriver.settleUntil(() -> name.getText().toString().equals("小仓优选")));

        name.setText("小仓二店");
        screen.findViewById(R.id.btn_save_shopsetting).performClick();

        // Exactly one save body is expected. It must carry the edited name, plus the own-service
        // flag, QR address and WeChat id as loaded, and must leave out isExamine, which the review
        // settings send on this same path (see TeamTest).
        assertTrue(AppDriver.settleUntil(() -> AppDriver.requests(SAVE).size() == 1));
        String sent = AppDriver.requests(SAVE).get(0);
        assertTrue(sent, sent.contains("\"name\":\"小仓二店\"") && sent.contains("\"personalServiceStatus\":1")
                && sent.contains("\"qrCode\":\"https://img.depot-service.example/shop/qr-10001.png\"")
                && sent.contains("\"wechatNumber\":\"xiaocang01\"") && !sent.contains("isExamine"));
        // A successful save closes the screen, so isFinishing turning true marks the end of the
        // save round trip.
        assertTrue(AppDriver.settleUntil(screen::isFinishing));
    }

    @Test
    public void theForwardDialogOnHomeOpensShopSettings() {
        Activity home = AppDriver.loggedIn();
        // The share item on Home exists only once its list has loaded, so the click waits for the
        // view.
        assertTrue(AppDriver.settleUntil(() -> home.findViewById(R.id.item_nowselling_share) != null));
        home.findViewById(R.id.item_nowselling_share).performClick();
        AppDriver.settle(Duration.ofMillis(300));
        View choices = AppDriver.dialog().getWindow().getDecorView();
        // As in MineEntries.layOut, the dialog content is given a 480-wide size first, so the
        // labelled row can be found and clicked.
        layOut(choices);
        row(AppDriver.withText(choices, "微信")).performClick();
        // The WeChat choice must leave a BrandForwardDialog as the latest dialog; its modify link
        // is what opens the settings screen.
        assertTrue(AppDriver.settleUntil(() -> AppDriver.dialog() instanceof BrandForwardDialog));
        Activity screen = AppDriver.tap(home, AppDriver.dialog().findViewById(R.id.tv_modify_brandforward));
        assertTrue(screen instanceof ShopSettingActivity);
    }

    @Test
    public void shopSettingUploadsAPickedQrAndSavesIt() throws Exception {
        grantStorage();
        // A real 20x20 PNG is written to a temp file, so the picked content URI resolves through
        // Gallery's DATA column to a decodable image.
        File picture = File.createTempFile("shopqr", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(poster());
        }
        Gallery.path = picture.getAbsolutePath();
        Robolectric.setupContentProvider(Gallery.class, "test.gallery");
        Activity screen = shopItem("店铺设置");
        // Waits for the settings load so that the pick and save come after it; this wait's result
        // is not asserted.
        AppDriver.settleUntil(() -> !AppDriver.requests("appbg/v2/mpFront/shopSetting/get").isEmpty());

        screen.findViewById(R.id.rl_setimg_shopsetting).performClick();
        AppDriver.settle(Duration.ofMillis(300));
        // The photo options open as a PopupWindow, so it is taken from the application shadow as
        // the latest one.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.btn_pickphoto).performClick();
        // The pick button must start an activity for result with ACTION_PICK; receiveResult then
        // returns RESULT_OK with a data URI that Gallery answers.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://test.gallery/1")));
        assertTrue(AppDriver.settleUntil(() -> !AppDriver.requests("appbg/v2/mpFront/common/fileVideoUpload").isEmpty()));
        // The extra half second lets the upload response arrive before the save button is pressed.
        AppDriver.settle(Duration.ofMillis(500));

        screen.findViewById(R.id.btn_save_shopsetting).performClick();
        assertTrue(AppDriver.settleUntil(() -> AppDriver.requests(SAVE).size() == 1));
        // The address the upload of the picked picture got: one of its own, named after the file.
        assertTrue(AppDriver.requests(SAVE).get(0).matches("(?s).*\"qrCode\":\"https://img\\.depot-service\\.example/upload/\\d+-"
                + picture.getName() + "\".*"));
    }

    @Test
    public void shopSettingRefusesABlankNameAndOwnServiceWithoutWeChat() {
        Activity screen = shopItem("店铺设置");
        EditText name = screen.findViewById(R.id.shop_setting_shopname);
        // Only some loaded name is required here, not a particular value.
        assertTrue(AppDriver.settleUntil(() -> name.getText().length() > 0));

        // A name of only spaces is refused with the enter-a-name toast, so whitespace counts as
        // blank.
        name.setText("  ");
        screen.findViewById(R.id.btn_save_shopsetting).performClick();
        AppDriver.settle(Duration.ofMillis(300));
        assertEquals("请输入店铺名", ShadowToast.getTextOfLatestToast());

        // With a valid name but the WeChat field cleared, saving shows a dialog instead of
        // sending, because own service was loaded switched on.
        name.setText("小仓优选");
        ((EditText) screen.findViewById(R.id.et_wxcode_shopsetting)).setText("");
        screen.findViewById(R.id.btn_save_shopsetting).performClick();
        AppDriver.settle(Duration.ofMillis(300));
        Dialog dialog = AppDriver.dialog();
        assertNotNull(dialog);
        assertTrue(AppDriver.texts(dialog.getWindow().getDecorView()).contains("您还未设置自己的微信，无法开启自己服务"));
        // Neither refusal may reach the save path.
        assertTrue(AppDriver.requests(SAVE).isEmpty());
    }

    @Test
    public void shareMyShopShowsTheShopPosterSavesAndSharesIt() throws Exception {
        servePosters();
        Activity screen = shopItem("分享我的店铺");
        assertTrue(screen instanceof ShareMyShopActivity);
        // A plain assertEquals with no wait works because shopItem has already settled for a
        // second; the poster is asked for exactly once as the screen opens.
        assertEquals(1, AppDriver.requests("appbg/v2/mpFront/app/getMyShopSharePic").size());

        screen.findViewById(R.id.share_shop_save).performClick();
        assertTrue(AppDriver.settleUntil(() -> "图片已保存到相册".equals(ShadowToast.getTextOfLatestToast())));
        screen.findViewById(R.id.share_shop_share).performClick();
        // Sharing ends in the not-installed toast because no WeChat client is present on the test
        // device.
        assertTrue(AppDriver.settleUntil(() -> "您的设备未安装微信客户端".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void myInviteShowsTheInvitePosterSavesAndSharesIt() throws Exception {
        servePosters();
        Activity home = AppDriver.loggedIn();
        // The Mine code entry is not part of the shop grid, so it is tapped directly instead of
        // through shopItem.
        Activity screen = AppDriver.tap(home, AppDriver.tab(home, R.id.mine).getView().findViewById(R.id.mine_minecode));
        assertTrue(screen instanceof MyInviteActivity);
        saveAndShare(screen, "appbg/v2/mpFront/app/getMemberShopCodeSharePic", R.id.my_invite_save, R.id.my_invite_share);
    }

    @Test
    public void inviteShopOwnersShowsTheInvitePosterSavesAndSharesIt() throws Exception {
        servePosters();
        Activity screen = shopItem("邀请店长");
        assertTrue(screen instanceof InvitateShopOwnerActivity);
        // Invite shop owners uses the same poster path and the same save and share ids as My
        // invite, so one helper checks both.
        saveAndShare(screen, "appbg/v2/mpFront/app/getMemberShopCodeSharePic", R.id.my_invite_save, R.id.my_invite_share);
    }

    /**
     * Waits for exactly one poster request carrying scene D10001, saves and expects the saved
     * toast, then shares. Sharing first opens a choice dialog, which is laid out so its Moments
     * row can be clicked, and that choice ends in the no-WeChat toast. A second poster request
     * would fail the size check.
     */
    private static void saveAndShare(Activity screen, String path, int save, int share) {
        assertTrue(AppDriver.settleUntil(() -> AppDriver.requests(path).size() == 1));
        assertTrue(AppDriver.requests(path).get(0).contains("\"scene\":\"D10001\""));
        AppDriver.settle(Duration.ofMillis(500));
        screen.findViewById(save).performClick();
        assertTrue(AppDriver.settleUntil(() -> "图片已保存到相册".equals(ShadowToast.getTextOfLatestToast())));
        screen.findViewById(share).performClick();
        // Unlike the shop poster, these screens first ask where to share, so the helper waits for
        // a dialog.
        assertTrue(AppDriver.settleUntil(() -> AppDriver.dialog() != null));
        Dialog choose = AppDriver.dialog();
        View decor = choose.getWindow().getDecorView();
        layOut(decor);
        row(AppDriver.withText(decor, "朋友圈")).performClick();
        AppDriver.settle(Duration.ofMillis(300));
        assertEquals("您的设备未安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    private static void grantStorage() {
        // Grants CAMERA and WRITE_EXTERNAL_STORAGE up front; callers run it before opening a
        // screen that picks or saves pictures.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Pictures from the (unreachable) image host come from its stand-in. */
    private static void servePosters() {
        // Permissions come first, then ImageHostStub is installed on the application, all before a
        // poster screen opens.
        grantStorage();
        ImageHostStub.install(RuntimeEnvironment.getApplication());
    }

    private static byte[] poster() {
        // One-colour 20x20 ARGB bitmap compressed to PNG bytes: small, yet a valid image file.
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff336699);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** The gallery the picker returns a picture from: one row whose file is {@link #path}. */
    public static final class Gallery extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself; the test sets the path
         * before setupContentProvider, and query reads it on each call.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] args, String order) {
            // Ignores uri, projection and selection, so every query returns a single row whose
            // only column is DATA, holding the file path.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(@NonNull Uri uri) {
            // Every uri reports PNG, which matches the bytes poster() writes.
            return "image/png";
        }

        @Override
        public Uri insert(@NonNull Uri uri, ContentValues values) {
            // The picker flow only reads, so insert returns null and delete and update change
            // nothing.
            return null;
        }

        @Override
        public int delete(@NonNull Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(@NonNull Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
