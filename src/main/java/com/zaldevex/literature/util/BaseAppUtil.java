/*
 * Static helpers for the reader's screens: vendor-specific status-bar icon colouring done through
 * reflection, deciding whether a touch falls outside an EditText and hiding the soft keyboard,
 * click throttling, and two modal prompt dialogs. Each dialog lives in a static DialogUtils field,
 * so repeated calls reuse one instance: it is built once, then shown only if not already visible.
 * A button handler dismisses it and nulls the field, so the next call builds a fresh dialog. Both
 * login-prompt buttons start another activity and then call clearUserInfo, which wipes the
 * in-memory user, three database tables and the data directory.
 */
package com.zaldevex.literature.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.IBinder;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.activity.FindPasswordActivity;
import com.zaldevex.literature.activity.LoginActivity;
import com.zaldevex.literature.activity.ReadActivity;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.common.Constant;
import com.zaldevex.literature.db.DaoDbHelper;
import com.zaldevex.literature.manager.ObservableManager;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * <p>公共类</p>
 *
 **/
public class BaseAppUtil {


    /**
     * Cached notice dialog for hindeBookDialog; while non-null it is reused and a new message is
     * ignored, and its button resets it to null after dismissing.
     */
    private static  DialogUtils hindeBookDialog;
    /**
     * Time of the last accepted click, seeded at class load, so a click within 500 ms of class
     * initialisation already counts as a double click.
     */
    private static long lastClickTime=System.currentTimeMillis();

    /**
     * Login prompt reused by initlBoundPhone; the message text is applied only when this is null
     * and a new dialog is built.
     */
    public static DialogUtils boundPhoneDialog;
    /**
     * 设置MIUI状态栏字体图标颜色
     *
     * @param window 需要设置的窗口
     * @param dark   是否把状态栏字体及图标颜色设置为深色
     * @return boolean 成功执行返回true
     */
    public static boolean MIUISetStatusBarLightMode(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            Class clazz = window.getClass();
            try {
                // The class is looked up by name, so where it does not exist the lookup throws,
                // the catch returns false, and the window is left unchanged.
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getDeclaredField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                // The field is static, so the argument passed to getInt is ignored.
                int darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                // setExtraFlags takes (value, mask): passing the flag as both sets that bit, and
                // passing 0 with the flag as mask clears it.
                if (dark) {
                    //状态栏亮色且黑色字体
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    //清除黑色字体
                    extraFlagField.invoke(window, 0, darkModeFlag);
                }
                // Reached only when every reflective step succeeded, so true means the flag was
                // actually applied.
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }



    public static boolean FlymeSetStatusBarLightMode(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                // Both fields are looked up on the standard LayoutParams class; builds without
                // them throw NoSuchFieldException and the method returns false.
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // getInt(null) works because the bit constant is static, while meizuFlags below is
                // read from this window's own params object.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // The edited params are applied back to the window; changing lp alone does not
                // update what is on screen.
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }



    /**
     * 判断是否应当隐藏键盘
     *
     * @param v     当前布局中的一个View
     * @param event touch事件信息
     * @return 是否应当隐藏键盘
     */
    public static boolean isShouldHideInput(View v, MotionEvent event) {
        // A null view or any non-EditText view returns false, so the keyboard is kept.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Strict comparisons treat a touch exactly on an edge as outside. Example: an EditText
            // at (0,100) sized 200x50 spans x 0..200 and y 100..150; a touch at (50,120) returns
            // false, and one at (50,300) returns true.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * 获取InputMethodManager，隐藏软键盘
     *
     * @param token 当前view的token
     */
    public static void hideSoftInput(Context context, IBinder token) {
        // A null token makes this a no-op.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED.
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 判断是否快速双击
     *
     * @return 是否快速双击
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeDur=time-lastClickTime;
        // Example: last click at 1000 ms and now at 1300 ms gives 300, which returns true without
        // updating lastClickTime, so a rapid series keeps being measured from the first accepted
        // click. At 1600 ms the gap is 600, so the call returns false and records the new time. A
        // gap of 0 or less also counts as a normal click.
        if ( timeDur<500 && timeDur > 0) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static void initlBoundPhone(final Context context1,final String strmessage){
        if(context1==null){
            return;
        }
        // The dialog is built only on the first call, or after a button has nulled the field.
        if(boundPhoneDialog==null){
            boundPhoneDialog = new DialogUtils();
            View view=View.inflate(context1, R.layout.addshelf_dialog,null);
            TextView mMessage=(TextView) view.findViewById(R.id.tv_add_shelf_msg);
            mMessage.setText(strmessage);
            TextView mXuan = (TextView) view.findViewById(R.id.not_add_shelf);
            mXuan.setText("更改密码");
            TextView mZheng = (TextView) view.findViewById(R.id.add_shelf);
            mZheng.setText("去登入");
            mZheng.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is nulled only if the dialog was showing; it then starts the login
                    // screen with a "403" extra and clears the stored user after the activity is
                    // launched.
                    if (boundPhoneDialog.isShowing()) {
                        boundPhoneDialog.dismissDialog();
                        boundPhoneDialog=null;
                    }
                    Intent intent = new Intent(context1, LoginActivity.class);
                    intent.putExtra("403","403");
                    context1.startActivity(intent);
                    clearUserInfo();
                }
            });

            mXuan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (boundPhoneDialog.isShowing()) {
                        boundPhoneDialog.dismissDialog();
                        boundPhoneDialog=null;
                    }
                    Intent intent1=new Intent(context1,FindPasswordActivity.class);
                    intent1.putExtra("403","403");
                    context1.startActivity(intent1);
                    clearUserInfo();
                }
            });
            // This prepares a centred, animated dialog that outside touches do not dismiss;
            // nothing is shown until showDialog below. If the activity is finishing, no Dialog is
            // created and showDialog does nothing.
            boundPhoneDialog.displayDialog(context1, view, Gravity.CENTER, true, false);
            // Returning true for every key consumes Back, so only the two buttons can close the
            // prompt.
            boundPhoneDialog.setKeyBack(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return true;
                }
            });
        }
        // Shows the dialog on the first call, and again on later calls if it was hidden.
        if(!boundPhoneDialog.isShowing()) {
            boundPhoneDialog.showDialog();
        }
    }

    /**
     * Clears the in-memory user first, then deletes the user, login-way and book-info tables, then
     * posts a refresh notice keyed "BookShelfFragment"/"refreshRecommend".
     */
    private static void clearUserInfo(){
        ReaderApplication.user=null;
        DaoDbHelper.getInstance().getSession().getUserDao().deleteAll();
        DaoDbHelper.getInstance().getSession().getLoginWayDao().deleteAll();
        DaoDbHelper.getInstance().getSession().getBookInfoBeanDao().deleteAll();
        ObservableManager.newInstance().notify("BookShelfFragment", "refreshRecommend");
        // Directory deletion runs on a new thread so the caller does not wait; an IOException is
        // only printed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    FileUtils.deleteFileOrDirectory(new File(Constant.PATH_DATA));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    public static void hindeBookDialog(final Context context1, String strmessage){
        if(context1==null){
            return;
        }
        if(hindeBookDialog==null){
            hindeBookDialog=new DialogUtils();
            View view=View.inflate(context1, R.layout.loadinginfo_dialog,null);
            TextView TvMessage=(TextView) view.findViewById(R.id.tv_message);
            TvMessage.setText(strmessage);
            TextView mKnow = (TextView) view.findViewById(R.id.i_know);
            mKnow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Inside ReadActivity the button also finishes that activity, but only when
                    // the dialog was showing at the time of the click.
                    if(context1 instanceof ReadActivity){
                        if (hindeBookDialog.isShowing()) {
                            hindeBookDialog.dismissDialog();
                            hindeBookDialog=null;
                        ((ReadActivity) context1).finish();
                         }
                    }else{
                        if (hindeBookDialog.isShowing()) {
                            hindeBookDialog.dismissDialog();
                            hindeBookDialog=null;
                        }
                    }
                }
            });
            hindeBookDialog.displayDialog(context1, view, Gravity.CENTER, true, false);
            hindeBookDialog.setKeyBack(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return true;
                }
            });
        }
        // This repeats the null check, then shows the dialog unless it is already visible.
        if (hindeBookDialog!=null&&!hindeBookDialog.isShowing()) {
            hindeBookDialog.showDialog();
        }
    }
}
