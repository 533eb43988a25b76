/*
 * Exercises the account screens against the test server: settings, login, registration and
 * password recovery, each hosted in a FlowActivity. Login state lives in shared preferences under
 * the qingfeng_login_ keys and is read back through setting(). Flows that reach the server are
 * checked by waiting for the expected toast. Registration and recovery read the captcha the server
 * last issued through cms, so a test can type a right code or a deliberately wrong one.
 */
package com.raldebex.wuhuaniu.framelayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldebex.wuhuaniu.R;
import com.raldebex.wuhuaniu.WithServer;
import com.raldebex.wuhuaniu.activity.FlowActivity;
import com.raldebex.wuhuaniu.activity.HomeActivity;
import com.raldebex.wuhuaniu.common.DirManager;
import com.raldebex.wuhuaniu.utils.FileUtils;
import com.raldebex.wuhuaniu.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Settings, login, register and forgot password against the server replacement.
 */
public class AccountTest extends WithServer {
    private final Application app = RuntimeEnvironment.getApplication();

    private static void type(FlowActivity flow, int id, String text) {
        ((EditText) flow.findViewById(id)).setText(text);
    }

    /**
     * Resetting the toast shadow before the click matters when a check follows another toast,
     * because otherwise the wait could pass on the older toast.
     */
    private static void clickAndExpectToast(FlowActivity flow, int id, String toast) {
        ShadowToast.reset();
        flow.findViewById(id).performClick();
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Absent keys read as "", so a cleared or never-set value compares equal to "".
     */
    private String setting(String key) {
        return (String) SharedPreferencesUtils.getParam(app, key, "");
    }

    @Test
    public void settingsFromHomeShowLoginRowVersionAndGoBackToTheTab() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewPager) home.findViewById(R.id.activity_weixin_mass_viewPage)).setCurrentItem(2);
        home.findViewById(R.id.top_bar_right).performClick();
        Intent settings = shadowOf(home).getNextStartedActivity();

        FlowActivity setup = open(settings);
        assertEquals(View.GONE, setup.findViewById(R.id.top_bar_container).getVisibility());
        assertEquals("请登录", ((TextView) setup.findViewById(R.id.setup_login)).getText());
        assertEquals("当前版本1.0", ((TextView) setup.findViewById(R.id.setup_new)).getText());
        setup.findViewById(R.id.setup_login).performClick();
        // When logged out, the login row forwards to LoginFrame and closes settings.
        assertEquals(LoginFrame.class.getName(), shadowOf(setup).getNextStartedActivity().getStringExtra("fragmentClassName"));
        assertTrue(setup.isFinishing());

        setup = open(settings);
        setup.findViewById(R.id.setup_main).performClick();
        Intent back = shadowOf(setup).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), back.getComponent().getClassName());
        // curr carries the tab index back. A value of 0 here would mean it was lost, since 0 is
        // the default.
        assertEquals(2, back.getIntExtra("curr", 0));
    }

    @Test
    public void loggedInSettingsShowTheNameClearTheCacheAndLogOut() throws Exception {
        SharedPreferencesUtils.setParam(app, "qingfeng_login_token", "token");
        SharedPreferencesUtils.setParam(app, "qingfeng_login_name", "zhangsan");
        FlowActivity setup = open("null", SetupFrame.class);
        TextView login = (TextView) setup.findViewById(R.id.setup_login);
        assertEquals("zhangsan", login.getText());
        login.performClick();
        // When logged in, the row shows the stored name and tapping it starts nothing.
        assertNull(shadowOf(setup).getNextStartedActivity());

        File cached = new File(app.getCacheDir(), "page");
        // 1024 characters in the cache directory plus 2048 in the data cache should be reported as
        // 3072 bytes, shown as 3.0KB, and then both files deleted.
        FileUtils.writeTextFile(cached, new String(new char[1024]));
        File data = new File(DirManager.getDataCache(), "reply");
        FileUtils.writeTextFile(data, new String(new char[2048]));
        setup.findViewById(R.id.setup_clear).performClick();
        assertEquals("缓存已清除3.0KB", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists() || data.exists());

        // Logging out empties the token, resets the row to its logged-out text and closes
        // settings.
        setup.findViewById(R.id.setup_logout).performClick();
        assertEquals("", setting("qingfeng_login_token"));
        assertEquals("请登录", login.getText());
        assertTrue(setup.isFinishing());
    }

    @Test
    public void loginKeepsTokenAndRememberedPasswordOrToastsTheServersMessage() {
        FlowActivity flow = open("登录", LoginFrame.class);
        type(flow, R.id.login_user, "zhangsan");
        type(flow, R.id.login_paw, "wrong");
        clickAndExpectToast(flow, R.id.login_button, "用户名或密码错误");
        // A failed login leaves no token behind.
        assertEquals("", setting("qingfeng_login_token"));

        type(flow, R.id.login_paw, "123456");
        ((CheckBox) flow.findViewById(R.id.login_repaw)).setChecked(true);
        clickAndExpectToast(flow, R.id.login_button, "登录成功");
        assertTrue(flow.isFinishing());
        assertEquals("zhangsan", setting("qingfeng_login_name"));
        assertEquals("123456", setting("qingfeng_login_password"));
        // Only the token's length, 36 characters, is checked, because its value comes from the
        // server.
        assertEquals(36, setting("qingfeng_login_token").length());

        flow = open("登录", LoginFrame.class);
        // The second button forwards to registration and closes the login screen.
        flow.findViewById(R.id.login_button2).performClick();
        assertEquals(RegisterFrame.class.getName(), shadowOf(flow).getNextStartedActivity().getStringExtra("fragmentClassName"));
        assertTrue(flow.isFinishing());
    }

    @Test
    public void registerChecksEachInputThenLogsInWithTheNewAccount() {
        FlowActivity flow = open("注册", RegisterFrame.class);
        ImageView captcha = (ImageView) flow.findViewById(R.id.code);
        // Both the image and the server's record of the issued code must exist before the code can
        // be read.
        waitFor(() -> captcha.getDrawable() != null && cms.lastCaptcha() != null);
        String first = cms.lastCaptcha();
        // Clearing the image first lets the wait below tell the reloaded image apart from the
        // first one. The server must issue a different code for the reload.
        captcha.setImageDrawable(null);
        captcha.performClick();
        waitFor(() -> captcha.getDrawable() != null);
        assertFalse(first.equals(cms.lastCaptcha()));

        // Validation checks the fields in this order: account, password, matching repeat, phone,
        // captcha. Each click stops at the first failure, so filling in one field moves the toast
        // on to the next check.
        clickAndExpectToast(flow, R.id.register_button, "请输入帐号");
        type(flow, R.id.register_user, "newcomer");
        clickAndExpectToast(flow, R.id.register_button, "请输入密码");
        type(flow, R.id.register_paw, "pass1");
        type(flow, R.id.register_repaw, "pass2");
        clickAndExpectToast(flow, R.id.register_button, "两次输入密码不一致");
        type(flow, R.id.register_repaw, "pass1");
        // The ten-digit number is rejected and the eleven-digit one is accepted.
        type(flow, R.id.register_phone, "2391234567");
        clickAndExpectToast(flow, R.id.register_button, "请输入正确的手机号码");
        type(flow, R.id.register_phone, "13912345678");
        clickAndExpectToast(flow, R.id.register_button, "输入验证码");

        String shown = cms.lastCaptcha();
        // Prefixing "x" guarantees the code is wrong.
        type(flow, R.id.register_code, "x" + shown);
        flow.findViewById(R.id.register_button).performClick();
        // The loading dialog shows while the request is out. It is gone once the server rejects
        // the code and has issued a fresh one.
        assertTrue(flow.loadingDialog.isShowing());
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()) && !shown.equals(cms.lastCaptcha()));
        assertFalse(flow.loadingDialog.isShowing());

        // The code is read only now, because the wrong attempt replaced the earlier one.
        type(flow, R.id.register_code, cms.lastCaptcha());
        flow.findViewById(R.id.register_button).performClick();
        waitFor(() -> shadowOf(flow).peekNextStartedActivity() != null);
        assertTrue(flow.isFinishing());
        // Registration hands off to a login screen that signs in with the new account by itself
        // and finishes, storing the name and a token.
        FlowActivity login = open(shadowOf(flow).getNextStartedActivity());
        waitFor(login::isFinishing);
        assertEquals("newcomer", setting("qingfeng_login_name"));
        assertEquals(36, setting("qingfeng_login_token").length());
    }

    @Test
    public void forgotPasswordChecksInputsAndClosesOnSuccess() {
        FlowActivity flow = open("忘记密码", ForgotFrame.class);
        ImageView captcha = (ImageView) flow.findViewById(R.id.forget_code);
        waitFor(() -> captcha.getDrawable() != null && cms.lastCaptcha() != null);
        clickAndExpectToast(flow, R.id.login_button, "请输入帐号");
        type(flow, R.id.forget_user, "zhangsan");
        clickAndExpectToast(flow, R.id.login_button, "请输入验证码");

        String shown = cms.lastCaptcha();
        type(flow, R.id.forget_cod, "x" + shown);
        // A wrong code keeps the screen open, and the server replaces the code before the next
        // attempt.
        clickAndExpectToast(flow, R.id.login_button, "验证码错误");
        assertFalse(flow.isFinishing());
        waitFor(() -> !shown.equals(cms.lastCaptcha()));

        type(flow, R.id.forget_cod, cms.lastCaptcha());
        // The right code ends with the server's success message and closes the screen.
        clickAndExpectToast(flow, R.id.login_button, "新密码已发送到您的手机");
        assertTrue(flow.isFinishing());
    }
}
