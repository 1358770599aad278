/*
 * Drives the app's sign-in flows end to end under Robolectric, acting through real views and then
 * checking the screen reached, the toasts, the requests the app sent and the login it stored. The
 * helpers build on one another. loginScreen launches and accepts the first-launch dialog, and type
 * enters text and lets delayed work run. weChatAuthorizes delivers a WeChat authorization answer
 * to the app and returns the user to the waiting screen. storedLogin reads back the LoginModel a
 * login writes. Request lists counted by path show both what reached the server and what never
 * did.
 */
package com.zalneren.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zalneren.storage.activity.AgreeMentActivity;
import com.zalneren.storage.activity.ChangeBindActivity;
import com.zalneren.storage.activity.CustomerActivity;
import com.zalneren.storage.activity.HomeActivity;
import com.zalneren.storage.activity.LogOutActivity;
import com.zalneren.storage.activity.LoginActivity;
import com.zalneren.storage.activity.MyInfoActivity;
import com.zalneren.storage.application.MyApplication;
import com.zalneren.storage.bean.datacallback.LoginModel;
import com.zalneren.storage.utils.Constant;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Sign-in: the first-launch agreement, phone-code login, registration, WeChat, log out, token refresh. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * Every test runs inside this rule. loginScreen and the agreement tests expect the
     * first-launch dialog to be showing at launch, and that dialog stops appearing once it has
     * been agreed to.
     */
    @Rule
    public final TestRule app = AppDriver.session();

    /**
     * Shorthand for the Robolectric application, used for its package name and its shared
     * preferences.
     */
    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Launches logged out and agrees to the first-launch dialog: the login screen. */
    private static LoginActivity loginScreen() {
        // The cast below holds because a logged-out launch lands on LoginActivity. The dialog must
        // still be showing here, or dialog() yields nothing to click.
        Activity screen = AppDriver.launch();
        AppDriver.dialog().findViewById(R.id.yes).performClick();
        return (LoginActivity) screen;
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
        // The 500 ms settle lets work triggered by the edit run before the next step. For example,
        // typing a six-digit code leads to a checkCode request without any tap.
        AppDriver.settle(Duration.ofMillis(500));
    }

    /**
     * Plays the WeChat app's part: it hands the app's WXEntryActivity an authorization answer
     * carrying this code, the way WeChat sends it; then the user is back on the waiting screen.
     */
    private static void weChatAuthorizes(Activity waiting, String code) {
        // errCode 0 marks a successful authorization. The code string picks the answer:
        // WXCODE-10001 leads to member 10001, while WXCODE-NEW leads to the unionId oU-stub-new.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = code;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The same token value goes into the bundle and into args.token, matching the message
        // WeChat itself sends.
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app().getPackageName();
        // The answer is addressed to WXEntryActivity in the app's wxapi package, the entry class
        // named in the WeChat SDK's convention.
        args.targetClassName = app().getPackageName() + ".wxapi.WXEntryActivity";
        args.content = "weixin://sendresp?appid=" + Constant.APP_ID;
        args.token = "com.tencent.mm.openapi.token";
        args.bundle = bundle;
        MMessageActV2.send(app(), args);
        // follow is given the screen that asked WeChat to authorize.
        AppDriver.follow(waiting);
        // Pausing and then resuming the waiting screen reproduces the user's return from WeChat,
        // so any work the screen does on resume runs after the answer has arrived.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(waiting);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(waiting);
    }

    private static boolean toastShown(String text) {
        // showedToast checks every toast shown so far, not only the latest, so a later toast
        // cannot hide the one looked for.
        return AppDriver.settleUntil(() -> ShadowToast.showedToast(text));
    }

    private static LoginModel storedLogin() {
        // A login is a Gson-serialised LoginModel kept under userInfo in the loginInfo
        // preferences. A missing entry gives the default and maps to null, which is how the tests
        // tell logged out from logged in.
        String json = app().getSharedPreferences("loginInfo", Context.MODE_PRIVATE).getString("userInfo", "");
        return json.isEmpty() ? null : new Gson().fromJson(json, LoginModel.class);
    }

    /** The clickable row of a list whose label is the given text. */
    private static View row(Activity screen, String label) {
        // withText finds the label view, and the loop climbs its parents to the first clickable
        // ancestor, the row that owns the click. If no ancestor is clickable, the climb leaves the
        // view tree and the cast fails.
        View v = AppDriver.withText(screen.getWindow().getDecorView(), label);
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        return v;
    }

    @Test
    public void firstLaunchAgreementShowsUntilAgreedAndItsLinksOpenTheTexts() {
        Activity screen = AppDriver.launch();
        TextView message = AppDriver.dialog().findViewById(R.id.message);
        assertEquals("用户协议与隐私政策", ((TextView) AppDriver.dialog().findViewById(R.id.title)).getText().toString());

        // links[0] is the privacy-policy link, as the title and URL checks below confirm.
        ClickableSpan[] links = ((Spanned) message.getText()).getSpans(0, message.length(), ClickableSpan.class);
        links[0].onClick(message);
        Activity privacy = AppDriver.follow(screen);
        assertTrue(privacy instanceof CustomerActivity);
        assertEquals("隐私政策", ((TextView) privacy.findViewById(R.id.tv_title)).getText().toString());
        // CustomerActivity shows the page in an smtt WebView. Its getView gives the platform
        // WebView, whose Robolectric shadow records the last URL loaded.
        android.webkit.WebView web = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) privacy.findViewById(R.id.custom_webview)).getView();
        assertEquals("https://static.company.example/html/PrivacyClause.html", shadowOf(web).getLastLoadedUrl());

        // The dialog is still up after the link has opened, and agreeing is what dismisses it.
        AppDriver.dialog().findViewById(R.id.yes).performClick();
        assertNull(AppDriver.dialog());
        // The login screen's own userAgree link opens the agreement text. The text is polled for
        // because it arrives after the screen opens.
        Activity agreement = AppDriver.tap(screen, screen.findViewById(R.id.userAgree));
        assertTrue(agreement instanceof AgreeMentActivity);
        assertTrue(AppDriver.settleUntil(() -> AppDriver.texts(agreement.getWindow().getDecorView())
                .contains("用户协议（示例文本）：注册即表示同意本协议。")));

        // Agreed once: the next launch shows no dialog.
        AppDriver.launch();
        assertNull(AppDriver.dialog());
    }

    @Test
    public void refusingTheAgreementExits() {
        // Refusing finishes the launch screen, so the app goes no further than the dialog.
        Activity screen = AppDriver.launch();
        AppDriver.dialog().findViewById(R.id.no).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void phoneCodeLoginStoresTheMemberAndOpensHome() {
        LoginActivity login = loginScreen();
        type(login, R.id.etphone_login, "13800000001");
        login.findViewById(R.id.tv_getcode).performClick();
        // The one-second settle lets the sendCode request go out and the countdown start. A label
        // ending in " s" and a button that is no longer clickable show the countdown is running.
        AppDriver.settle(Duration.ofSeconds(1));
        assertEquals(1, AppDriver.requests("member/verificationCodeService/sendCode").size());
        assertTrue(((TextView) login.findViewById(R.id.tv_getcode)).getText().toString().endsWith(" s"));
        assertFalse(login.findViewById(R.id.tv_getcode).isClickable());

        type(login, R.id.etpsd_login, "123456");
        // A six-digit code alone triggers the checkCode request; no tap is needed.
        assertTrue(AppDriver.settleUntil(() -> AppDriver.requests("member/verificationCodeService/checkCode").size() == 1));
        // siv_shopcaritem is the agreement checkbox. Without it ticked, login stops at the
        // agreement toast, as the next test shows.
        login.findViewById(R.id.siv_shopcaritem).performClick();
        Activity home = AppDriver.tap(login, login.findViewById(R.id.loginbtn_login));
        // The login is stored asynchronously. Once it is, follow moves on to the screen the login
        // started; if it never is, home stays the login screen and the check below fails.
        home = AppDriver.settleUntil(() -> storedLogin() != null) ? AppDriver.follow(home) : home;

        assertTrue(home instanceof HomeActivity);
        // The member is kept in two places that must agree: the stored preferences and the
        // in-memory user data.
        assertEquals("10001", storedLogin().getMemberShopId());
        assertEquals("10001", MyApplication.getUserDataDto().getMemberShopId());
    }

    @Test
    public void loginChecksTheAgreementThePhoneAndTheCode() {
        // The checks run in a fixed order: agreement, then phone, then code. With the box unticked
        // the agreement toast comes first. With it ticked, 13800000001 and the five-digit 12345
        // fail on the code. Changing only the phone to 23800000001 fails on the phone, although
        // the code is still bad.
        LoginActivity login = loginScreen();
        type(login, R.id.etphone_login, "13800000001");
        type(login, R.id.etpsd_login, "12345");
        login.findViewById(R.id.loginbtn_login).performClick();
        assertEquals("请先阅读并同意协议", ShadowToast.getTextOfLatestToast());

        login.findViewById(R.id.siv_shopcaritem).performClick();
        login.findViewById(R.id.loginbtn_login).performClick();
        assertEquals("验证码输入有误,请重新输入", ShadowToast.getTextOfLatestToast());

        type(login, R.id.etphone_login, "23800000001");
        login.findViewById(R.id.loginbtn_login).performClick();
        assertEquals("号码输入有误,请重新输入", ShadowToast.getTextOfLatestToast());
        // Getting a code runs the same phone check. The two empty request lists show that neither
        // a code send nor a login went to the server.
        login.findViewById(R.id.tv_getcode).performClick();
        assertEquals("号码输入有误,请重新输入", ShadowToast.getTextOfLatestToast());
        assertTrue(AppDriver.requests("member/verificationCodeService/sendCode").isEmpty());
        assertTrue(AppDriver.requests("member/api/memberShopInfo/cellPhoneNoLogin").isEmpty());
    }

    @Test
    public void unknownNumberRegistersThroughWeChatWithAnInviteCode() {
        LoginActivity login = loginScreen();
        type(login, R.id.etphone_login, "13900000009");
        type(login, R.id.etpsd_login, "123456");
        // The number is not a member's, so after the code check the invite row ll_login appears.
        // Login now also needs an invite code.
        assertTrue(AppDriver.settleUntil(() -> login.findViewById(R.id.ll_login).getVisibility() == View.VISIBLE));
        login.findViewById(R.id.siv_shopcaritem).performClick();

        login.findViewById(R.id.loginbtn_login).performClick();
        assertTrue(ShadowToast.showedToast("邀请码输入有误,请重新输入"));

        type(login, R.id.etinvate_login, "D10001");
        login.findViewById(R.id.loginbtn_login).performClick();
        // No WeChat app is installed under Robolectric, so this toast appears. The flow still
        // completes when the authorization answer arrives.
        assertEquals("您的设备未安装微信客户端", ShadowToast.getTextOfLatestToast());
        weChatAuthorizes(login, "WXCODE-NEW");

        assertTrue(toastShown("注册成功"));
        assertTrue(AppDriver.follow(login) instanceof HomeActivity);
        LoginModel member = storedLogin();
        assertEquals("13900000009", member.getCellPhoneNo());
        assertEquals("oU-stub-new", member.getUnionId());
        assertEquals("微信新朋友", member.getNickName());
        // The invite code entered goes to the server as fromCode in the create request. The
        // shop-setting request then uses the new member's shop id.
        assertTrue(AppDriver.requests("member/api/memberShopInfo/create").get(0).contains("\"fromCode\":\"D10001\""));
        assertTrue(AppDriver.requests("appbg/v2/mpFront/shopSetting/shopSetting").get(0).contains(member.getMemberShopId()));
    }

    @Test
    public void aNewNumberChangedToAMembersNumberLogsIn() {
        LoginActivity login = loginScreen();
        type(login, R.id.etphone_login, "13900000009");
        type(login, R.id.etpsd_login, "123456");
        assertTrue(AppDriver.settleUntil(() -> login.findViewById(R.id.ll_login).getVisibility() == View.VISIBLE));
        // Switching to a member's number hides the invite row again, so login goes straight
        // through without an invite code.
        type(login, R.id.etphone_login, "13800000001");
        assertEquals(View.GONE, login.findViewById(R.id.ll_login).getVisibility());
        login.findViewById(R.id.siv_shopcaritem).performClick();
        login.findViewById(R.id.loginbtn_login).performClick();

        assertTrue(AppDriver.settleUntil(() -> storedLogin() != null));
        assertEquals("10001", storedLogin().getMemberShopId());
    }

    @Test
    public void weChatLoginFindsTheMemberByTheWeChatAccount() {
        LoginActivity login = loginScreen();
        // The WeChat button needs only the agreement ticked. No phone or code is typed, and the
        // authorization code alone finds member 10001.
        login.findViewById(R.id.siv_shopcaritem).performClick();
        login.findViewById(R.id.iv_wxlogin_login).performClick();
        weChatAuthorizes(login, "WXCODE-10001");

        assertTrue(AppDriver.settleUntil(() -> storedLogin() != null));
        assertTrue(AppDriver.follow(login) instanceof HomeActivity);
        assertEquals("10001", storedLogin().getMemberShopId());
    }

    @Test
    public void memberWithoutWeChatBindsItAtLogin() {
        LoginActivity login = loginScreen();
        // 13800000003 is a member without WeChat, so the phone login asks for WeChat. The answer's
        // unionId is then saved to the member through an update request.
        type(login, R.id.etphone_login, "13800000003");
        type(login, R.id.etpsd_login, "123456");
        login.findViewById(R.id.siv_shopcaritem).performClick();
        login.findViewById(R.id.loginbtn_login).performClick();
        assertTrue(toastShown("您的设备未安装微信客户端"));
        weChatAuthorizes(login, "WXCODE-NEW");

        assertTrue(AppDriver.settleUntil(() -> storedLogin() != null));
        assertTrue(AppDriver.follow(login) instanceof HomeActivity);
        assertEquals("10003", storedLogin().getMemberShopId());
        assertEquals("oU-stub-new", storedLogin().getUnionId());
        assertTrue(AppDriver.requests("member/api/memberShopInfo/update").get(0).contains("\"unionId\":\"oU-stub-new\""));
    }

    @Test
    public void profileRebindsWeChat() {
        // The path to the rebind screen: the Mine tab, then the avatar, then the "绑定微信管理" row on
        // the profile screen.
        Activity home = AppDriver.loggedIn();
        AppDriver.tab(home, R.id.mine);
        Activity info = AppDriver.tap(home, home.findViewById(R.id.mine_avatar));
        assertTrue(info instanceof MyInfoActivity);
        Activity bind = AppDriver.tap(info, row(info, "绑定微信管理"));
        assertTrue(bind instanceof ChangeBindActivity);

        bind.findViewById(R.id.change_bind_change).performClick();
        weChatAuthorizes(bind, "WXCODE-NEW");

        // A successful rebind closes the screen and updates both the stored login and the
        // in-memory user data.
        assertTrue(toastShown("换绑成功"));
        assertTrue(bind.isFinishing());
        assertEquals("oU-stub-new", storedLogin().getUnionId());
        assertEquals("oU-stub-new", MyApplication.getUserDataDto().getUnionId());
    }

    @Test
    public void logOutClearsTheLoginAndDeletionRequestOnlyConfirms() {
        Activity home = AppDriver.loggedIn();
        AppDriver.tab(home, R.id.mine);
        Activity info = AppDriver.tap(home, home.findViewById(R.id.mine_avatar));
        // A logged-in member has bound WeChat (login binds it); both rows lead on.
        assertNotNull(AppDriver.withText(info.getWindow().getDecorView(), "已绑定"));
        // The chevron marks the account-deletion row as leading to another screen.
        assertEquals(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON, ((QMUICommonListItemView) row(info, "注销账号")).getAccessoryType());

        Activity deletion = AppDriver.tap(info, row(info, "注销账号"));
        assertTrue(deletion instanceof LogOutActivity);
        // Confirming deletion only shows the toast and closes the screen. The login stays stored,
        // and the exit button below is what logs out.
        deletion.findViewById(R.id.logout_sure).performClick();
        assertEquals("我们将在15个工作日内为您处理完毕", ShadowToast.getTextOfLatestToast());
        assertTrue(deletion.isFinishing());

        // Exiting opens the login screen, removes the stored login and finishes both the profile
        // screen and home beneath it.
        Activity login = AppDriver.tap(info, info.findViewById(R.id.my_info_exit));
        assertTrue(login instanceof LoginActivity);
        assertNull(storedLogin());
        assertTrue(info.isFinishing() && home.isFinishing());
    }

    @Test
    public void expiredTokenIsRefreshedAndTheRequestRepeated() {
        Activity home = AppDriver.loggedIn();
        // Counting checkToken calls first lets the assertion below demand exactly one refresh
        // caused by the expired token.
        int refreshes = AppDriver.requests("system/user/checkToken").size();
        MyApplication.setToken("expired-token");
        AppDriver.tab(home, R.id.mine);

        // The Mine tab's name appears only after the token has been refreshed and the rejected
        // request repeated. The token is then set and differs from the expired one.
        assertTrue(AppDriver.settleUntil(() -> AppDriver.texts(home.getWindow().getDecorView()).contains("小仓店主")));
        assertEquals(refreshes + 1, AppDriver.requests("system/user/checkToken").size());
        assertNotNull(MyApplication.getToken());
        assertFalse("expired-token".equals(MyApplication.getToken()));
    }
}
