/*
 * Robolectric tests for the account tab of MainActivity and the screens reached from it: profile
 * figures, entry targets, sign-in, phone binding, profile editing, settings, logout, the developer
 * dialog and messages. Each test first calls Host.pointAtServer, and most sign in through
 * Host.login with a phone and password before building screens. The helpers drain and open work as
 * a pair: drain empties the application's queue of started intents, so that open can click one
 * entry and read back just the intent that click produced. State crosses screens through
 * ReaderApplication.user, SpUtil preferences and the DaoDbHelper session, which the tests read and
 * clear directly.
 */
package com.zaldevex.literature;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zaldevex.literature.activity.LoginActivity;
import com.zaldevex.literature.activity.MainActivity;
import com.zaldevex.literature.activity.MyInformationActivity;
import com.zaldevex.literature.activity.PerfectDataActivity;
import com.zaldevex.literature.activity.PhoneUpdateActivity;
import com.zaldevex.literature.activity.ReadTuanWay;
import com.zaldevex.literature.activity.SettingActivity;
import com.zaldevex.literature.activity.UpdateInfoActivity;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.common.Constant;
import com.zaldevex.literature.db.DaoDbHelper;
import com.zaldevex.literature.dialogView.DialogBoundPhoneView;
import com.zaldevex.literature.util.SpUtil;
import com.suke.widget.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account tab, its entries, phone binding, profile, settings and logout. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Reads a TextView's text by id; the cast throws ClassCastException if the id names another
     * kind of view.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Same reading as the Activity overload, for views inside a dialog.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Forgets the screens started so far. */
    private static void drain() {
        // Each getNextStartedActivity call removes one queued intent and returns null once the
        // queue is empty, so the empty loop body is enough to clear it.
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        while (app.getNextStartedActivity() != null) {
        }
    }

    /** The main screen on its account tab. */
    private static Activity accountTab() {
        // Cleared before building, so an intent left by an earlier step cannot be mistaken for one
        // started by this screen.
        drain();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clicking the tab shows the account fragment; the settle gives its loads time, and the
        // second drain drops anything the tab started while loading.
        main.findViewById(R.id.tab_usercenter_layout).performClick();
        Host.settle(300);
        drain();
        return main;
    }

    /** The screen an entry of the account tab starts. */
    private static Intent open(Activity main, int id) {
        // The click and a short settle come before the queue is read so the started intent is
        // recorded; drain then discards any further starts so the next open call sees only its
        // own.
        main.findViewById(id).performClick();
        Host.settle(50);
        // Null if the click started no screen, in which case callers reading the component throw
        // NullPointerException.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        drain();
        return intent;
    }

    private static String target(Intent intent) {
        // The greedy pattern drops everything up to the last dot, so a short name such as
        // ".activity.SettingActivity" comes back as "SettingActivity".
        return intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    @Test
    public void guestSeesLoginEntry() {
        Host.pointAtServer();
        Activity main = accountTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_user).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.out_login).getVisibility());
        assertEquals("0.0", text(main, R.id.anye_gold_num));
        assertEquals("0", text(main, R.id.tuijian_num));
        // Every entry that needs an account must send a guest to LoginActivity, compared here by
        // full class name rather than by the short form from target.
        for (int id : new int[]{R.id.rl_title, R.id.rl_wdye, R.id.rl_xxtz, R.id.sign_tv, R.id.book_roll}) {
            assertEquals(LoginActivity.class.getName(), open(main, id).getComponent().getClassName());
        }
        assertEquals("SettingActivity", target(open(main, R.id.rl_xtsz)));
        assertEquals("HelpActivity", target(open(main, R.id.rl_sybz)));
        assertEquals("OptionsActivity", target(open(main, R.id.rl_yjfk)));
        // The update check starts no screen, so its result is read from the latest toast instead
        // of from the intent queue.
        main.findViewById(R.id.rl_jcsj).performClick();
        assertTrue(Host.await(() -> "当前是最新版本".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void accountTabShowsProfileBalancesAndEntries() {
        Host.pointAtServer();
        assertTrue(Host.login("13800000001", "123456"));
        Activity main = accountTab();
        // The balance is awaited first because it arrives from the server after the tab is shown;
        // the profile fields checked next are read without waiting.
        assertTrue(Host.await(() -> "500".equals(text(main, R.id.anye_gold_num))));
        assertEquals("书友小林", text(main, R.id.user_nick));
        assertEquals("ID:  10001", text(main, R.id.user_id));
        assertEquals("XL1001", text(main, R.id.tv_inviteNumber));
        assertEquals("3", text(main, R.id.xiangzuan_num));
        assertEquals("5", text(main, R.id.tuijian_num));
        assertEquals(View.GONE, main.findViewById(R.id.no_user).getVisibility());
        // Pairs of a view id name and the screen its click must start; getIdentifier resolves each
        // name at run time, and the name is the assertion message so a failure says which entry
        // went wrong.
        String[][] entries = {{"rl_title", "UpdateInfoActivity"}, {"rl_wddy", "MySubActivity"}, {"rl_wdye", "MyBalanceActivity"},
                {"rl_txyqm", "InvitationTianXieActivity"}, {"rl_xxtz", "MyInformationActivity"}, {"rl_zjyd", "RecentReadActivity"},
                {"rl_ydsc", "PlanReadActivity"}, {"start_reacnge_rl", "StartRechageActivity"}, {"tv_chaged", "StartRechageActivity"},
                {"tuijian", "MySerenaActivity"}, {"book_roll", "BookRollActivity"}, {"rl_hyzx", "AdvActivity"}};
        for (String[] e : entries) {
            int id = main.getResources().getIdentifier(e[0], "id", main.getPackageName());
            assertEquals(e[0], e[1], target(open(main, id)));
        }
        // open is called again for each entry whose extras are checked, since every call consumes
        // the intent it read.
        assertEquals("account_readlength", open(main, R.id.rl_ydsc).getStringExtra("count_source"));
        assertEquals("推荐票记录", open(main, R.id.tuijian).getStringExtra("titleName"));
        assertTrue(open(main, R.id.rl_yqyj).getStringExtra("url").endsWith("/activity/invite"));

        // daily sign-in: the label turns, a second sign-in is refused by the server
        main.findViewById(R.id.sign_tv).performClick();
        assertTrue(Host.await(() -> "已签到".equals(text(main, R.id.sign_tv))));
        // The sign-in reward dialog must state a number of coupons in the fixed wording, whatever
        // number the server grants.
        TextView got = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.get_book_coups);
        assertTrue(got.getText().toString().matches("获取\\d+张书券"));
        // Switching away and back, then reading the label through the fragment tagged
        // "accountFragment", checks that the signed-in state survives the tab change.
        main.findViewById(R.id.tab_self_layout).performClick();
        main.findViewById(R.id.tab_usercenter_layout).performClick();
        Host.settle(300);
        Fragment tab = ((MainActivity) main).getSupportFragmentManager().findFragmentByTag("accountFragment");
        assertEquals("已签到", ((TextView) tab.getView().findViewById(R.id.sign_tv)).getText().toString());
        main.findViewById(R.id.sign_tv).performClick();
        assertTrue(Host.await(() -> "今天已经签过到了".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void bindPhoneByDialogAndScreen() {
        Host.pointAtServer();
        assertTrue(Host.login("13800000003", "abc123"));
        Activity main = accountTab();
        // The dialog is shown directly rather than through an account entry;
        // ShadowDialog.getLatestDialog then returns it.
        new DialogBoundPhoneView(main).showDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.phone)).setText("13900000031");
        dialog.findViewById(R.id.getAuth).performClick();
        assertTrue(Host.await(() -> Host.smsCode("13900000031") != null));
        // The wrong code typed next is sure to differ from this one: "1111" when the real code is
        // "0000", otherwise "0000".
        String code = Host.smsCode("13900000031");
        ((EditText) dialog.findViewById(R.id.auth)).setText(code.equals("0000") ? "1111" : "0000");
        dialog.findViewById(R.id.boundBound).performClick();
        assertTrue(Host.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        // A wrong code must leave the dialog open so the user can try again.
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.auth)).setText(code);
        dialog.findViewById(R.id.boundBound).performClick();
        assertTrue(Host.await(() -> !dialog.isShowing()));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());

        // the screen the app opens to bind (or change) the phone
        Activity screen = Robolectric.buildActivity(PhoneUpdateActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.phone_update_et_phoneNumber)).setText("13900000032");
        // The code requested here goes to a second number, so this half binds a different phone
        // from the dialog above.
        screen.findViewById(R.id.phone_update_tv_auto).performClick();
        assertTrue(Host.await(() -> Host.smsCode("13900000032") != null));
        ((EditText) screen.findViewById(R.id.phone_update_et_autoNumber)).setText(Host.smsCode("13900000032"));
        screen.findViewById(R.id.email_sign_in_button).performClick();
        assertTrue(Host.await(screen::isFinishing));
        assertEquals("1", ReaderApplication.user.getIsbind());
        // Clearing the user and logging in with the new number and the old password shows that the
        // server now links that phone to the account.
        ReaderApplication.user = null;
        assertTrue(Host.login("13900000032", "abc123"));
    }

    @Test
    public void editProfileShowsOnAccountTab() throws Exception {
        Host.pointAtServer();
        assertTrue(Host.login("13800000002", "654321"));
        Activity main = accountTab();
        // The intent the title entry started is passed to the edit screen, so it opens the way the
        // app opens it.
        Activity edit = Robolectric.buildActivity(UpdateInfoActivity.class, open(main, R.id.rl_title)).setup().get();
        assertTrue(Host.await(() -> "晚风".equals(text(edit, R.id.et_nickname))));
        assertTrue(((RadioButton) edit.findViewById(R.id.rb_woman)).isChecked());
        ((EditText) edit.findViewById(R.id.et_nickname)).setText("南风");
        ((RadioButton) edit.findViewById(R.id.rb_man)).setChecked(true);
        ((EditText) edit.findViewById(R.id.et_age)).setText("25");
        edit.findViewById(R.id.btn_save).performClick();
        assertTrue(Host.await(edit::isFinishing));
        // The main screen's nickname must change without a manual refresh once the edit screen
        // finishes.
        assertTrue(Host.await(() -> "南风".equals(text(main, R.id.user_nick))));
        // A fresh edit screen with no intent loads the profile again, so age and gender are
        // checked as stored rather than as typed.
        Activity again = Robolectric.buildActivity(UpdateInfoActivity.class).setup().get();
        assertTrue(Host.await(() -> "25".equals(text(again, R.id.et_age))));
        assertTrue(((RadioButton) again.findViewById(R.id.rb_man)).isChecked());

        // a new user's profile, with an avatar picked from the gallery
        Activity perfect = Robolectric.buildActivity(PerfectDataActivity.class).setup().get();
        perfect.findViewById(R.id.user_iv).performClick();
        // The avatar tap starts an activity for result; that request is answered with RESULT_OK
        // and a file URI, as a picture picker would answer it.
        Intent pick = shadowOf(perfect).getNextStartedActivityForResult().intent;
        // The picture handed back is a small temporary file with a .png name.
        File png = File.createTempFile("head", ".png");
        java.nio.file.Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        shadowOf(perfect).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        ((EditText) perfect.findViewById(R.id.et_nickname)).setText("北风");
        perfect.findViewById(R.id.btn_save).performClick();
        assertTrue(Host.await(perfect::isFinishing));
        assertEquals("北风", ReaderApplication.user.getUsername());
        // Logging in again reads the profile back from the server, so the name and a logo path
        // under "/img/upload" show the save reached it.
        ReaderApplication.user = null;
        assertTrue(Host.login("13800000002", "654321"));
        assertEquals("北风", ReaderApplication.user.getUsername());
        assertTrue(ReaderApplication.user.getLogo().contains("/img/upload"));
    }

    @Test
    public void settingsNightModeUpdateCheckAndCache() throws Exception {
        Host.pointAtServer();
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("当前版本:1.0", text(settings, R.id.tv_current_version));
        // The window manager's shadow lists the attached views; night mode is checked by one view
        // being added and then removed again.
        ShadowWindowManagerImpl windows = Shadow.extract(settings.getWindowManager());
        int before = windows.getViews().size();
        SwitchButton night = (SwitchButton) settings.findViewById(R.id.stb_night);
        night.toggle();
        // A second of main-looper time runs whatever the toggle posted before the preference and
        // the window count are read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(SpUtil.getInstance().getBoolean("isNight", false));
        assertEquals(before + 1, windows.getViews().size());
        night.toggle();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The default passed is true, so this passes only if false was actually stored, not if the
        // key was removed.
        assertFalse(SpUtil.getInstance().getBoolean("isNight", true));
        assertEquals(before, windows.getViews().size());

        settings.findViewById(R.id.rl_jcsj).performClick();
        assertTrue(Host.await(() -> "当前是最新版本".equals(ShadowToast.getTextOfLatestToast())));

        // One cached chapter file under Constant.PATH_DATA gives the cache a known size.
        File chapter = new File(Constant.PATH_DATA + "/book/101/1.txt");
        chapter.getParentFile().mkdirs();
        // 300000 zero bytes is 300000 / 1048576 ≈ 0.286 MB, shown rounded as "0.29M" by a settings
        // screen built after the file exists.
        java.nio.file.Files.write(chapter.toPath(), new byte[300000]);
        Activity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("0.29M", text(again, R.id.tv_cache_size));
        again.findViewById(R.id.rl_clear_cache).performClick();
        // Clearing deletes the file and updates the label to "0.00M" at once, without reopening
        // the screen.
        assertFalse(chapter.exists());
        assertEquals("0.00M", text(again, R.id.tv_cache_size));
    }

    @Test
    public void logoutClearsStoredUser() {
        Host.pointAtServer();
        assertTrue(Host.login("13800000001", "123456"));
        Activity main = accountTab();
        main.findViewById(R.id.out_login).performClick();
        // A short settle lets the logout finish before the static user, the user and login-way
        // tables and the guest views are checked.
        Host.settle(100);
        assertNull(ReaderApplication.user);
        assertTrue(DaoDbHelper.getInstance().getSession().getUserDao().loadAll().isEmpty());
        assertTrue(DaoDbHelper.getInstance().getSession().getLoginWayDao().loadAll().isEmpty());
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_user).getVisibility());
        assertEquals("0.0", text(main, R.id.anye_gold_num));
        assertEquals(View.GONE, main.findViewById(R.id.out_login).getVisibility());
    }

    @Test
    public void developerDialogStaysBehindItsPassword() {
        Host.pointAtServer();
        assertTrue(Host.login("13800000001", "123456"));
        Activity screen = Robolectric.buildActivity(ReadTuanWay.class).setup().get();
        View label = screen.findViewById(R.id.ceshi);
        // Only an ACTION_DOWN is sent and five seconds of main-looper time pass, so the label is
        // held down with no release; the dialog must be open afterwards.
        label.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The developer section stays hidden until the right password is saved; a wrong one gives
        // a toast and leaves it hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_developer).getVisibility());
        ((EditText) dialog.findViewById(R.id.et_pwd)).setText("123456");
        dialog.findViewById(R.id.bt_pwdSave).performClick();
        assertEquals("密码不正确。", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_developer).getVisibility());
        Host.settle(100);
        ((EditText) dialog.findViewById(R.id.et_pwd)).setText("DEV_PASSWORD_PLACEHOLDER");
        dialog.findViewById(R.id.bt_pwdSave).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_developer).getVisibility());
        // The address field must show the stored "yuming" value, or an empty string if none is
        // stored.
        String address = SpUtil.getInstance().getString("yuming", "");
        assertEquals(address, text(dialog, R.id.yuming));
        ((EditText) dialog.findViewById(R.id.yuming)).setText("http://10.0.2.2:8080");
        Host.settle(100);
        // Saving a new address stores it, signs the user out, clears the login ways, finishes the
        // screen and kills the process, each checked below.
        dialog.findViewById(R.id.save).performClick();
        Host.settle(100);
        assertEquals("http://10.0.2.2:8080", SpUtil.getInstance().getString("yuming", ""));
        assertNull(ReaderApplication.user);
        assertTrue(DaoDbHelper.getInstance().getSession().getLoginWayDao().loadAll().isEmpty());
        assertTrue(screen.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void messagesFailWithTheServerDownAndShowOnPullOnceItIsBack() {
        Host.pointAtServer();
        assertTrue(Host.login("13800000001", "123456"));
        // Kept so the same user can be put back once the server returns, without the test
        // depending on what the failed load does to ReaderApplication.user.
        com.zaldevex.literature.bean.User user = ReaderApplication.user;
        Host.serverDown();
        MyInformationActivity screen = Robolectric.buildActivity(MyInformationActivity.class).setup().get();
        // While the server is down the screen must show the network-failure message, awaited
        // through Host.toast.
        assertTrue(Host.await(() -> Host.toast("天呐！网络不给力，检查网络重试~")));
        Host.pointAtServer();
        ReaderApplication.user = user;
        // Every tab fragment of the messages screen is pulled on its refresh view, so each one
        // reloads from the restored server.
        for (Fragment tab : screen.getSupportFragmentManager().getFragments()) {
            Host.pull(tab.getView().findViewById(R.id.refresh));
        }
        assertTrue(Host.await(() -> Host.texts(screen.getWindow().getDecorView()).contains("一年后连本带利，笑死。")));
        ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // The second tab's message is checked only after selecting that tab, so both tabs must
        // have reloaded.
        assertTrue(Host.await(() -> Host.texts(screen.getWindow().getDecorView()).contains("书架同步功能已上线，登录后阅读记录会自动保存。")));
    }
}
