package com.zalneren.storage.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.zalneren.storage.AppDriver;
import com.zalneren.storage.application.MyApplication;
import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.bean.datacallback.LoginModel;
import com.zalneren.storage.network.impl.LoginModelImpl;
import com.zalneren.storage.network.model.LoginDto;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Phone-number login through the app's own network layer (LoginModelImpl, HttpHelper, Retrofit,
 * Gson) against the stand-in server seeded from stubs/stub/backend/seed.json. The first request
 * carries no valid token, so it also goes through HttpHelper's token refresh (checkToken).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginThroughStubTest {
    @BeforeClass
    public static void startStub() throws Exception {
        AppDriver.startBackend();
    }

    private static BaseBean<LoginModel> login(String phone, String code) {
        return LoginModelImpl.getInstance()
                .userLogin(new LoginDto("STORAGE", phone, "station_master", code))
                .blockingFirst();
    }

    @Test
    public void seededMemberLogsInWithTheCode() {
        BaseBean<LoginModel> reply = login("13800000001", "123456");

        assertEquals("100000", reply.getCode());
        LoginModel user = reply.getData();
        assertEquals("10001", user.getMemberShopId());
        assertEquals("小仓店主", user.getNickName());
        assertEquals("13800000001", user.getCellPhoneNo());
        assertEquals(Integer.valueOf(1), user.getSex());
        assertEquals("金牌店主", user.getMemberLevel().getName());
        assertFalse(user.getUnionId().isEmpty());
        // The refreshed token is the one later requests carry.
        assertFalse(MyApplication.getToken().isEmpty());
    }

    @Test
    public void wrongCodeAndUnknownPhoneAreRefused() {
        BaseBean<LoginModel> wrongCode = login("13800000001", "000000");
        assertNotEquals("100000", wrongCode.getCode());
        assertEquals("验证码错误", wrongCode.getMsg());
        assertNull(wrongCode.getData());

        // LoginPresenter sends the user to registration on exactly this message.
        BaseBean<LoginModel> unknown = login("13900000009", "123456");
        assertNotEquals("100000", unknown.getCode());
        assertEquals("查无此会员!", unknown.getMsg());
    }
}
