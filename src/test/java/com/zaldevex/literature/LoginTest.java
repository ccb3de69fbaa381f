/*
 * Robolectric tests of the login flows against the StubServer: account login, binding a phone,
 * refusing bad input, replaying the stored login when LoadingActivity starts, registration and
 * password reset by SMS code, the third-party tabs, and the re-login dialog after a 403. Every
 * test first calls Host.pointAtServer, which clears ReaderApplication.user and restarts the server
 * with fresh accounts. The LoginWay table in DaoDbHelper shows whether a login was stored, and SMS
 * codes are read back from the server's printed log through Host.smsCode. The type and toast
 * helpers fill a field by view id and read the latest toast.
 */
package com.zaldevex.literature;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldevex.literature.activity.FindPasswordActivity;
import com.zaldevex.literature.activity.LoadingActivity;
import com.zaldevex.literature.activity.LoginAccountActivity;
import com.zaldevex.literature.activity.LoginActivity;
import com.zaldevex.literature.activity.PerfectDataActivity;
import com.zaldevex.literature.activity.PhoneUpdateActivity;
import com.zaldevex.literature.activity.RegistersActivity;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.bean.LoginWay;
import com.zaldevex.literature.common.Constant;
import com.zaldevex.literature.db.DaoDbHelper;
import com.zaldevex.literature.util.FileUtils;
import com.zaldevex.literature.util.MD5;
import com.zaldevex.literature.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account login, the stored login at the next start, registration, lost password, other services, re-login on 403. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * setText runs the screen's text watchers, which wrongPasswordAndEmptyFieldAreRefused relies
     * on to enable the sign-in button.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String toast() {
        // Robolectric's record of the latest toast; null when none has been shown since the
        // shadows were reset.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void accountLoginStoresUserAndLoginWay() throws Exception {
        Host.pointAtServer();
        // a book the guest put on the shelf, on a fresh install with no book read
        FileUtils.deleteFileOrDirectory(new File(Constant.PATH_DATA, "book"));
        Book guestBook = new Book();
        guestBook.setArticleid(103);
        // The guest shelf is stored under "OneShouchang"; article 103 is what the test later finds
        // on the account's server shelf.
        SpUtil.getInstance().putObject("OneShouchang", Collections.singletonList(guestBook));
        LoginActivity gate = Robolectric.buildActivity(LoginActivity.class).setup().get();
        gate.findViewById(R.id.tab_account).performClick();
        Activity screen = Host.next();
        assertTrue(screen instanceof LoginAccountActivity);
        type(screen, R.id.phone, "13800000001");
        type(screen, R.id.password, "123456");
        screen.findViewById(R.id.email_sign_in_button).performClick();
        assertTrue(Host.await(() -> ReaderApplication.user != null));
        // "500" is the balance the server holds for account 13800000001.
        assertEquals("500", ReaderApplication.user.getRemain());
        List<LoginWay> ways = DaoDbHelper.getInstance().getSession().getLoginWayDao().loadAll();
        assertEquals(1, ways.size());
        // The account login is recorded as way 1, and the password is stored as its MD5 hash, not
        // the plain text.
        assertEquals(1, ways.get(0).getLoginWay());
        assertEquals("13800000001", ways.get(0).getUsername());
        assertEquals(MD5.md5("123456"), ways.get(0).getPassword());
        assertEquals(1, DaoDbHelper.getInstance().getSession().getUserDao().loadAll().size());
        // A successful login finishes both the gate and the account screen.
        assertTrue(gate.isFinishing());
        assertTrue(screen.isFinishing());
        // the login syncs the guest's shelf to the account
        assertTrue(Host.await(() -> Host.request("bookshelf/getMyShelf?userid=10001").contains("\"articleid\":103")));
    }

    @Test
    public void anAccountNotBoundToAPhoneIsSentToBindOne() {
        Host.pointAtServer();
        // The login itself succeeds; the binding screen is started afterwards.
        assertTrue(Host.login("10004", "112233")); // its account number: it has no phone
        // Host.started skips other started intents and returns the first PhoneUpdateActivity one.
        Intent binding = Host.started(PhoneUpdateActivity.class);
        assertNotNull(binding);
        Activity screen = Robolectric.buildActivity(PhoneUpdateActivity.class, binding).setup().get();
        type(screen, R.id.phone_update_et_phoneNumber, "13900000041");
        screen.findViewById(R.id.phone_update_tv_auto).performClick();
        assertTrue(Host.await(() -> Host.smsCode("13900000041") != null));
        type(screen, R.id.phone_update_et_autoNumber, Host.smsCode("13900000041"));
        screen.findViewById(R.id.email_sign_in_button).performClick();
        assertTrue(Host.await(screen::isFinishing));
        assertEquals("1", ReaderApplication.user.getIsbind());
        // The server's own record is checked, not just the app's copy of the user.
        assertTrue(Host.request("my/getMyInfo?userid=10004").contains("\"mobile\":\"13900000041\""));
    }

    @Test
    public void wrongPasswordAndEmptyFieldAreRefused() {
        Host.pointAtServer();
        Activity screen = Robolectric.buildActivity(LoginAccountActivity.class).setup().get();
        type(screen, R.id.phone, "13800000001");
        // With no password the button is disabled, but performClick still calls its listener,
        // which answers with the invalid-password toast.
        assertFalse(screen.findViewById(R.id.email_sign_in_button).isEnabled());
        screen.findViewById(R.id.email_sign_in_button).performClick();
        assertEquals(screen.getString(R.string.error_invalid_password), toast());

        // Lets the main looper run so the next click is not swallowed by ButterKnife's
        // one-click-per-frame guard.
        Host.settle(100);
        type(screen, R.id.password, "000000");
        assertTrue(screen.findViewById(R.id.email_sign_in_button).isEnabled());
        screen.findViewById(R.id.email_sign_in_button).performClick();
        assertTrue(Host.await(() -> "账号或密码错误".equals(toast())));
        assertNull(ReaderApplication.user);
        // A refused login stores nothing.
        assertTrue(DaoDbHelper.getInstance().getSession().getLoginWayDao().loadAll().isEmpty());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void storedLoginReplaysAtNextStart() {
        Host.pointAtServer();
        assertTrue(Host.login("13800000002", "654321"));
        // the next start: a new process holds no user; the guest minutes read since go with the login
        ReaderApplication.user = null;
        SpUtil.getInstance().putString("readmin", "30");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildActivity(LoadingActivity.class).setup();
        // "readmin" emptied marks that the stored login ran and handed over the minutes;
        // weekReadTime then reads "30".
        assertTrue(Host.await(() -> "".equals(SpUtil.getInstance().getString("readmin", ""))));
        assertEquals("10", ReaderApplication.user.getRemain());
        assertEquals("30", ReaderApplication.user.getWeekReadTime());
    }
    /** A code other than the one sent. */
    private static String wrong(String code) {
        // Adds one and keeps four digits with wrap: "0427" gives "0428", "9999" gives "0000"; the
        // result differs from any code of at most four digits.
        return String.format("%04d", (Integer.parseInt(code) + 1) % 10000);
    }

    @Test
    public void registerWithSmsCode() {
        Host.pointAtServer();
        Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.register).performClick();
        Activity screen = Host.next();
        assertTrue(screen instanceof RegistersActivity);
        type(screen, R.id.register_new_et_phoneNumber, "13900000009");
        screen.findViewById(R.id.register_new_tv_auto).performClick();
        assertTrue(Host.await(() -> Host.smsCode("13900000009") != null));
        String code = Host.smsCode("13900000009");
        type(screen, R.id.register_new_et_pwd, "qwerty");
        type(screen, R.id.register_new_et_autoNumber, wrong(code));
        screen.findViewById(R.id.email_sign_in_button).performClick();
        // A wrong code creates no user.
        assertTrue(Host.await(() -> "验证码错误".equals(toast())));
        assertNull(ReaderApplication.user);

        Host.settle(100);
        type(screen, R.id.register_new_et_autoNumber, code);
        screen.findViewById(R.id.email_sign_in_button).performClick();
        assertTrue(Host.await(() -> ReaderApplication.user != null));
        // The default name ends with the phone's last four digits: 13900000009 gives "书友0009".
        assertEquals("书友0009", ReaderApplication.user.getUsername());
        assertEquals(MD5.md5("qwerty"), DaoDbHelper.getInstance().getSession().getLoginWayDao().loadAll().get(0).getPassword());
        // A new account is sent on to PerfectDataActivity after registering.
        assertTrue(Host.next() instanceof PerfectDataActivity);
        // the new account logs in with its password
        ReaderApplication.user = null;
        // The user is cleared first so Host.login's wait on ReaderApplication.user sees the new
        // login.
        assertTrue(Host.login("13900000009", "qwerty"));
    }

    @Test
    public void findLostPasswordBySmsCode() {
        Host.pointAtServer();
        Robolectric.buildActivity(LoginAccountActivity.class).setup().get().findViewById(R.id.login_problem).performClick();
        Activity screen = Host.next();
        assertTrue(screen instanceof FindPasswordActivity);
        type(screen, R.id.find_et_phone, "13800000003");
        screen.findViewById(R.id.find_tv_getcode).performClick();
        assertTrue(Host.await(() -> Host.smsCode("13800000003") != null));
        String code = Host.smsCode("13800000003");
        type(screen, R.id.find_et_password, "newpass");
        type(screen, R.id.find_et_code, wrong(code));
        screen.findViewById(R.id.find_btn_sure).performClick();
        assertTrue(Host.await(() -> "验证码错误".equals(toast())));

        Host.settle(100);
        type(screen, R.id.find_et_code, code);
        screen.findViewById(R.id.find_btn_sure).performClick();
        assertTrue(Host.await(screen::isFinishing));
        // The toast is read after the screen finishes; it is the reset's own message.
        assertEquals("密码已重置", toast());
        Activity login = Robolectric.buildActivity(LoginAccountActivity.class).setup().get();
        type(login, R.id.phone, "13800000003");
        type(login, R.id.password, "abc123");
        login.findViewById(R.id.email_sign_in_button).performClick();
        // A password other than the new one is refused after the reset.
        assertTrue(Host.await(() -> "账号或密码错误".equals(toast())));
        assertTrue(Host.login("13800000003", "newpass"));
    }

    @Test
    public void otherServicesOfferNoSignIn() {
        Host.pointAtServer();
        LoginActivity gate = Robolectric.buildActivity(LoginActivity.class).setup().get();
        for (int id : new int[]{R.id.tab_wechat, R.id.tab_qq, R.id.tab_weibo}) {
            gate.findViewById(id).performClick();
            Host.settle(100);
            // Each tab's failure surfaces as a toast starting "caught error: ", and no user or
            // login way is stored.
            assertTrue(toast().startsWith("caught error: "));
        }
        assertNull(ReaderApplication.user);
        assertTrue(DaoDbHelper.getInstance().getSession().getLoginWayDao().loadAll().isEmpty());
        assertFalse(gate.isFinishing());
    }
    @Test
    public void passwordChangedElsewhereAsksToLogInAgain() {
        Host.pointAtServer();
        assertTrue(Host.login("13800000001", "123456"));
        // the password is reset on another phone
        ReaderApplication.user = null;
        Activity find = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        type(find, R.id.find_et_phone, "13800000001");
        find.findViewById(R.id.find_tv_getcode).performClick();
        assertTrue(Host.await(() -> Host.smsCode("13800000001") != null));
        type(find, R.id.find_et_code, Host.smsCode("13800000001"));
        type(find, R.id.find_et_password, "999999");
        find.findViewById(R.id.find_btn_sure).performClick();
        assertTrue(Host.await(find::isFinishing));

        // this phone's next start: the server answers 403, the re-login dialog shows
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The stored login still holds the old password's hash, so the replay is answered with
        // 403.
        Robolectric.buildActivity(LoadingActivity.class).setup();
        assertTrue(Host.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The re-login message is shown in the add-to-shelf dialog's layout, so its ids
        // tv_add_shelf_msg and add_shelf are used.
        assertEquals("您的密码已修改，请重新登录", ((TextView) dialog.findViewById(R.id.tv_add_shelf_msg)).getText().toString());
        dialog.findViewById(R.id.add_shelf).performClick();
        Host.settle(500);
        assertFalse(dialog.isShowing());
        assertNull(ReaderApplication.user);
        // Confirming the dialog drops both the user and the stored login.
        assertTrue(DaoDbHelper.getInstance().getSession().getLoginWayDao().loadAll().isEmpty());
        Activity gate = Host.next();
        assertTrue(gate instanceof LoginActivity);
        assertEquals("403", gate.getIntent().getStringExtra("403"));
        gate.findViewById(R.id.tab_account).performClick();
        Activity screen = Host.next();
        // The "403" extra is passed from the gate to the account screen.
        assertEquals("403", screen.getIntent().getStringExtra("403"));
        type(screen, R.id.phone, "13800000001");
        type(screen, R.id.password, "999999");
        screen.findViewById(R.id.email_sign_in_button).performClick();
        assertTrue(Host.await(() -> ReaderApplication.user != null));
    }
}
