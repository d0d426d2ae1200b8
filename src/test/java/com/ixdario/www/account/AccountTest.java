/*
 * Drives the splash, login, register and password-reset screens against the stub server and checks
 * toasts, started intents and stored account records. The login helper, which returns the next
 * started intent or null when the login is refused, is shared by most tests. The seed account is
 * 13800000000 with password 123456 and uid 1001. The server store lives for the whole JVM, so a
 * test that changes the seed account restores it at the end.
 */
package com.ixdario.www.account;

import android.content.Intent;
import android.widget.TextView;

import com.ixdario.www.AppTestBase;
import com.ixdario.www.MainActivity;
import com.ixdario.www.R;
import com.ixdario.www.app.RWMApplication;
import com.ixdario.www.baping.ForgetActivity;
import com.ixdario.www.baping.LoginActivity;
import com.ixdario.www.baping.RegisterActivity;
import com.ixdario.www.db.UserInfoDao;
import com.ixdario.www.module.login.SplashActivity;

import com.base.gaom.baselib.httputil.BaseNetCallBack;
import com.ixdario.www.data.UserInfoData;
import com.ixdario.www.net.HttpService;
import com.ixdario.www.net.HttpUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Sms;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start, log in, register and password reset, and their input checks. */
public class AccountTest extends AppTestBase {

    /** Logs in through the login screen and returns the screen it opened next. */
    private Intent login(String phone, String pwd) {
        LoginActivity a = start(LoginActivity.class);
        setText(a, R.id.tel, phone);
        setText(a, R.id.sms, pwd);
        // Clearing the toast first means a non-null toast() below belongs to this attempt.
        ShadowToast.reset();
        click(a, R.id.login);
        // A successful login finishes the screen; a refusal (bad input or a server error) shows a
        // toast instead. Waiting for either covers both outcomes.
        waitFor(() -> a.isFinishing() || toast() != null);
        return nextStarted(a);
    }

    @Test
    public void startOpensLoginWithoutAccountAndMainWithOne() {
        // With no stored account the splash opens login. After a successful login it opens the
        // main screen and finishes itself.
        assertEquals(LoginActivity.class.getName(), nextStarted(start(SplashActivity.class)).getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), login("13800000000", "123456").getComponent().getClassName());
        SplashActivity splash = start(SplashActivity.class);
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /** HttpUtil's BaseNetCallBack form: the answer is parsed into the bean that the nearest typed superclass names. */
    @Test
    public void callbackFormParsesAnswerIntoBean() {
        final List<UserInfoData> got = new ArrayList<>();
        // The local class fixes the type argument. The anonymous subclass below adds one untyped
        // level, so the bean type has to be found further up the class chain.
        class LoginCallBack extends BaseNetCallBack<UserInfoData> {
            @Override
            protected void onSuccessOk(Response response) {
                got.add(bean);
            }
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", "13800000000");
        map.put("password", "123456");
        HttpUtil.post(RuntimeEnvironment.getApplication(), HttpService.login, map, new LoginCallBack() {
        });
        // waitFor runs the main looper, which lets the callback be delivered.
        waitFor(() -> !got.isEmpty());
        assertEquals("13800000000", got.get(0).getData().getPhone());
    }

    @Test
    public void loginStoresAccountAndWrongPasswordShowsServerInfo() {
        // A wrong password starts nothing, toasts the server's message, and leaves no account in
        // the local database.
        assertNull(login("13800000000", "654321"));
        assertEquals("账号或密码错误", toast());
        assertNull(new UserInfoDao(RWMApplication.getInstance()).queryOne());
        login("13800000000", "123456");
        // A successful login stores uid 1001 both in the database and in the application's
        // in-memory record.
        assertEquals("1001", new UserInfoDao(RWMApplication.getInstance()).queryOne().getUid());
        assertEquals("1001", RWMApplication.getInstance().getUserInfoORM().getUid());
    }

    @Test
    public void loginChecksInput() {
        // Each case is refused by a toast: an empty phone, a 7-digit number, an 11-digit number
        // starting with 2, and an empty password.
        login("", "123456");
        assertEquals("请输入手机号!", toast());
        login("1380000", "123456");
        assertEquals("手机号格式不正确!", toast());
        login("23800000000", "123456");
        assertEquals("手机号格式不正确!", toast());
        login("13800000000", "");
        assertEquals("请输入密码!", toast());
    }

    @Test
    public void registerWithSmsCodeOpensMainAndClosesLogin() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.register_now);
        RegisterActivity r = follow(nextStarted(login));
        setText(r, R.id.tel, "13900000001");
        click(r, R.id.tv_get_code_reg);
        waitForToast("验证码发送成功!");
        TextView button = r.findViewById(R.id.tv_get_code_reg);
        // While the countdown runs, the code button shows a label ending in "s" and is disabled.
        assertTrue(button.getText().toString().endsWith("s"));
        assertTrue(!button.isEnabled());
        // Picks a code that is sure to be wrong: whichever of 000000 and 111111 differs from the
        // code last sent to this phone.
        setText(r, R.id.sms, "000000".equals(Sms.last("13900000001")) ? "111111" : "000000");
        setText(r, R.id.pw, "abc123");
        setText(r, R.id.pw2, "abc123");
        click(r, R.id.fl_up);
        waitForToast("验证码错误");
        setText(r, R.id.sms, Sms.last("13900000001"));
        click(r, R.id.fl_up);
        waitFor(r::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted(r).getComponent().getClassName());
        // Registering also closes the login screen that opened the register screen.
        assertTrue(login.isFinishing());
        assertNotNull(login("13900000001", "abc123"));
    }

    @Test
    public void registerChecksInput() {
        RegisterActivity r = start(RegisterActivity.class);
        // Requesting a code with an empty phone is refused before any request is made.
        click(r, R.id.tv_get_code_reg);
        assertEquals("手机号码为空!", toast());
        setText(r, R.id.tel, "1390000");
        click(r, R.id.fl_up);
        assertEquals("手机号码格式不正确!", toast());
        setText(r, R.id.tel, "13900000002");
        click(r, R.id.fl_up);
        assertEquals("请输入短信验证码!", toast());
        setText(r, R.id.sms, "123456");
        click(r, R.id.fl_up);
        assertEquals("请输入密码!", toast());
        setText(r, R.id.pw, "a");
        setText(r, R.id.pw2, "b");
        click(r, R.id.fl_up);
        assertEquals("密码不一致!", toast());
    }

    @Test
    public void resetPasswordThenLoginWithNewOne() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.forget_pw);
        ForgetActivity f = follow(nextStarted(login));
        setText(f, R.id.tel, "13800000000");
        click(f, R.id.tv_get_code_reg);
        waitForToast("验证码发送成功!");
        setText(f, R.id.sms, Sms.last("13800000000"));
        setText(f, R.id.pw, "newpass1");
        setText(f, R.id.pw2, "newpass1");
        click(f, R.id.fl_up);
        waitForToast("密码修改成功!");
        assertTrue(f.isFinishing());
        assertNull(login("13800000000", "123456"));
        assertEquals(MainActivity.class.getName(), login("13800000000", "newpass1").getComponent().getClassName());
        // Restores the seed password directly in the server store, because later tests in this JVM
        // log in with 123456.
        stubserver.Store.get().byPhone("13800000000").password = "123456";
    }
}
