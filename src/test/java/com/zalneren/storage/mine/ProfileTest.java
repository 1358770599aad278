/*
 * Tests the profile screen MyInfoActivity, which open() reaches from the avatar on the 我的 tab.
 * Rows are found by their title text through row(), and sub-screens are answered by hand: rename()
 * runs ModifyNickNameActivity and feeds its result back, choose() taps the avatar popup and
 * returns the intent it started, and pickFromAlbum() and crop() answer the album and uCrop intents
 * with a small PNG written to the cache directory. Checks read the recorded update, upload and
 * protocol requests, and failNext() posts to the backend's stub/fail path so that the next request
 * to a given path gets a failure.
 */
package com.zalneren.storage.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.yalantis.ucrop.UCrop;
import com.zalneren.storage.AppDriver;
import com.zalneren.storage.R;
import com.zalneren.storage.activity.AgreeMentActivity;
import com.zalneren.storage.activity.ModifyNickNameActivity;
import com.zalneren.storage.activity.MyAddressActivity;
import com.zalneren.storage.activity.MyInfoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** The profile screen opened from the avatar on the 我的 tab. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    @Rule
    public final TestRule app = AppDriver.session();

    /**
     * Set by open() in each test; rename, choose, crop and row all read it.
     */
    private Activity info;

    @Test
    public void profileShowsTheMemberAndSavesNicknameAndSex() {
        info = open(AppDriver.loggedIn());
        View root = info.getWindow().getDecorView();
        // The phone number is shown masked, with its middle four digits as asterisks.
        assertTrue(AppDriver.texts(root).containsAll(List.of("小仓店主", "1995-02-02", "男", "138****0001", "V2.1.0")));
        // The birthday is set once: with one the row no longer takes taps.
        assertFalse(row("生日").isClickable());

        rename("仓仓");
        assertTrue(AppDriver.settleUntil(() -> AppDriver.texts(root).contains("仓仓")));
        assertTrue(AppDriver.requests("member/api/memberShopInfo/update").get(0).contains("\"nickName\":\"仓仓\""));

        row("性别").performClick();
        // Position 1 in the sex list shows as 女 and is sent as sex 2.
        RecyclerView sexes = AppDriver.dialog().getWindow().getDecorView().findViewById(R.id.rv_data_dialog);
        assertTrue(AppDriver.settleUntil(() -> sexes.findViewHolderForAdapterPosition(1) != null));
        sexes.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(AppDriver.settleUntil(() -> AppDriver.texts(root).contains("女")));
        assertTrue(AppDriver.requests("member/api/memberShopInfo/update").get(1).contains("\"sex\":\"2\""));
    }

    @Test
    public void avatarFromAlbumOrCameraIsCroppedAndUploaded() throws IOException {
        info = open(AppDriver.loggedIn());
        // Granting both permissions up front lets the camera and album paths start without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registers an activity for the capture action so the package manager can resolve the
        // camera intent.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        File picked = pickFromAlbum();
        assertTrue(AppDriver.settleUntil(() -> AppDriver.requests("member/api/memberShopInfo/update").size() == 1));
        // The address the upload of the cropped picture got: one of its own, named after the file.
        assertTrue(AppDriver.requests("member/api/memberShopInfo/update").get(0)
                .matches("(?s).*\"img\":\"https://img\\.depot-service\\.example/upload/\\d+-" + picked.getName() + "\".*"));
        // At least two profile loads are expected: the first when the screen opened and another
        // after the avatar update.
        assertTrue(AppDriver.settleUntil(() -> AppDriver.requests("member/api/memberShopInfo/get").size() >= 2));

        Intent photo = choose(R.id.btn_takephoto);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, photo.getAction());
        // A small bitmap under the data extra is the shape of a camera thumbnail result.
        Intent thumbnail = new Intent();
        thumbnail.putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        shadowOf(info).receiveResult(photo, Activity.RESULT_OK, thumbnail);
        // The earlier PNG serves again as the cropped output for the camera path.
        crop(picked);
        assertTrue(AppDriver.settleUntil(() -> AppDriver.requests("member/api/memberShopInfo/update").size() == 2));
        // One upload for each avatar change: album, then camera.
        assertEquals(2, AppDriver.requests("appbg/v2/mpFront/common/fileVideoUpload").size());
    }

    @Test
    public void rowsOpenAddressesAndTheLegalPagesShowTheServersText() {
        info = open(AppDriver.loggedIn());
        assertEquals(MyAddressActivity.class, AppDriver.tap(info, row("我的地址")).getClass());
        Activity privacy = AppDriver.tap(info, row("隐私协议"));
        assertEquals(AgreeMentActivity.class, privacy.getClass());
        // The privacy page is opened with type 1 and the statement with type 2; the second
        // protocol query carries protocolType 2.
        assertEquals(1, privacy.getIntent().getIntExtra("type", 0));
        assertTrue(AppDriver.settleUntil(() -> AppDriver.texts(privacy.getWindow().getDecorView())
                .containsAll(List.of("隐私协议", "隐私协议（示例文本）：我们只为提供服务收集必要的信息。"))));
        Activity statement = AppDriver.tap(info, row("服务申明"));
        assertEquals(2, statement.getIntent().getIntExtra("type", 0));
        assertTrue(AppDriver.settleUntil(() -> AppDriver.texts(statement.getWindow().getDecorView())
                .containsAll(List.of("服务申明", "服务申明（示例文本）：商品由品牌方发货并提供售后。"))));
        assertTrue(AppDriver.requests("appbg/v2/mpFront/protocol/query").get(1).contains("\"protocolType\":\"2\""));
    }

    @Test
    public void aMemberWithNoBirthdaySetsOne() {
        // The sample member 13800000002 has none.
        info = open(AppDriver.loggedIn("13800000002"));
        View root = info.getWindow().getDecorView();
        assertTrue(AppDriver.texts(root).contains("请设置生日"));
        row("生日").performClick();
        AppDriver.withText(AppDriver.dialog().getWindow().getDecorView(), "确定").performClick();
        // Confirming without moving the date picker chooses today, formatted here the way the row
        // shows it; the update sends the same day with a midnight time.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertTrue(AppDriver.settleUntil(() -> AppDriver.texts(root).contains(today)));
        assertTrue(AppDriver.requests("member/api/memberShopInfo/update").get(0)
                .contains("\"birthday\":\"" + today + " 00:00:00\""));
    }

    @Test
    public void failedChangesAndUploadsAreReported() throws IOException {
        info = open(AppDriver.loggedIn());
        // The failed update leaves the nickname as it was, which the next checks rely on.
        failNext("member/api/memberShopInfo/update");
        rename("仓仓");
        assertTrue(AppDriver.settleUntil(() -> "修改失败".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(AppDriver.texts(info.getWindow().getDecorView()).contains("小仓店主"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        failNext("appbg/v2/mpFront/common/fileVideoUpload");
        pickFromAlbum();
        assertTrue(AppDriver.settleUntil(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast())));
        // The one recorded update is the failed rename; none follows the failed upload.
        assertEquals(1, AppDriver.requests("member/api/memberShopInfo/update").size());
    }

    /** Changes the nickname on ModifyNickNameActivity and hands its result back to the profile. */
    private void rename(String to) {
        Activity nick = AppDriver.tap(info, row("昵称"));
        assertTrue(nick instanceof ModifyNickNameActivity);
        EditText name = nick.findViewById(R.id.modify_nickname_text);
        // Expects the original nickname, so rename only works before any successful rename of this
        // member.
        assertEquals("小仓店主", name.getText().toString());
        name.setText(to);
        nick.findViewById(R.id.modify_nickname_save).performClick();
        // Robolectric does not pass the result back to the calling activity on its own, so it is
        // delivered here with the original intent.
        shadowOf(info).receiveResult(nick.getIntent(), shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());
    }

    /** Picks a picture from the album and crops it: the picture. */
    private File pickFromAlbum() throws IOException {
        // An 8×8 PNG in the cache directory is enough for the app to read and upload.
        File picked = new File(info.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent album = choose(R.id.btn_pickphoto);
        assertEquals(Intent.ACTION_PICK, album.getAction());
        // The album answers with a file Uri pointing at the PNG written above.
        shadowOf(info).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        crop(picked);
        return picked;
    }

    /** Makes the backend stand-in answer the next request to a path with a failure. */
    private static void failNext(String path) throws IOException {
        // The body names the path to fail and the message the failure carries.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), "{\"path\":\"" + path + "\",\"msg\":\"失败\"}");
        // Base address comes from the storage.api.url system property; the call runs synchronously
        // and its response is closed.
        new OkHttpClient().newCall(new Request.Builder().url(System.getProperty("storage.api.url") + "stub/fail").post(body).build())
                .execute().close();
    }

    /** Taps the avatar row, then a button of the take-or-pick popup: the intent it starts. */
    private Intent choose(int button) {
        row("头像").performClick();
        // The 300 ms settle lets the popup show before the shadow's latest popup is read.
        AppDriver.settle(java.time.Duration.ofMillis(300));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        popup.getContentView().findViewById(button).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        return started;
    }

    /** Answers the uCrop screen the app started with a cropped picture. */
    private void crop(File cropped) {
        // uCrop is started after the picked picture's result is handled, so the test waits for its
        // intent before taking it.
        AppDriver.settleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("uCrop is started", started);
        assertEquals("com.yalantis.ucrop.UCropActivity", started.getComponent().getClassName());
        // The cropped file's Uri under uCrop's output extra is what the app reads to start the
        // upload.
        shadowOf(info).receiveResult(started, Activity.RESULT_OK,
                new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(cropped)));
    }

    private View row(String title) {
        // The title label's parent is taken as the row that holds the click.
        return (View) AppDriver.withText(info.getWindow().getDecorView(), title).getParent();
    }

    private static Activity open(Activity home) {
        View mine = AppDriver.tab(home, R.id.mine).getView();
        Activity info = AppDriver.tap(home, mine.findViewById(R.id.mine_avatar));
        assertTrue(info instanceof MyInfoActivity);
        return info;
    }
}
