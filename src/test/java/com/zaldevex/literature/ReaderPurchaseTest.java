package com.zaldevex.literature;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zaldevex.literature.activity.AdvActivity;
import com.zaldevex.literature.activity.ReadActivity;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.manager.SettingManager;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.zaldevex.literature.ReaderTest.await;
import static com.zaldevex.literature.ReaderTest.chapter;
import static com.zaldevex.literature.ReaderTest.fresh;
import static com.zaldevex.literature.ReaderTest.jump;
import static com.zaldevex.literature.ReaderTest.open;
import static com.zaldevex.literature.ReaderTest.page;
import static com.zaldevex.literature.ReaderTest.server;
import static com.zaldevex.literature.ReaderTest.shows;
import static com.zaldevex.literature.ReaderTest.tapLabel;
import static com.zaldevex.literature.ReaderTest.tapSide;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buying locked chapters in the reader: the balance, auto-subscribe and recharge. */
@RunWith(RobolectricTestRunner.class)
public class ReaderPurchaseTest {

    @Test
    public void lockedChapterIsBoughtWithTheBalanceAndAutoSubscribeIsSentAsChosen() {
        fresh();
        assertTrue(Host.login("13800000001", "123456"));      // 500 书币 and a 100 书券 voucher
        ReadActivity r = open("101");
        jump(r, 3);
        assertTrue(await(() -> shows(r, "价格：20书币    余额：500书币  代金券：100")));
        tapLabel(r, "订阅本章");
        assertTrue(await(() -> !shows(r, "本章为付费章节") && page(r).getHeadLine().endsWith("出手便是一锭金子。掌柜的吓得直摆手，说从没见过。")));
        assertTrue(await(() -> "80".equals(ReaderApplication.user.getRemain2())));   // the voucher pays first
        // auto-subscribe was off and stays off: the next locked chapter still asks to be bought
        assertTrue(server("bookshelf/getBookInfo?userid=10001&articleid=101").contains("\"is_paid\":\"0\""));
        tapSide(r, true);
        assertEquals(4, chapter(r));
        assertTrue(shows(r, "本章为付费章节"));
        // chosen on the pay page, auto-subscribe goes with the next purchase
        tapLabel(r, "[  ] 自动订阅下一章");
        assertTrue(shows(r, "[√] 自动订阅下一章"));
        tapLabel(r, "订阅本章");
        assertTrue(await(() -> !shows(r, "本章为付费章节") && "55".equals(ReaderApplication.user.getRemain2())));
        assertTrue(server("bookshelf/getBookInfo?userid=10001&articleid=101").contains("\"is_paid\":\"1\""));
        // and the menu's switch turns it off on the server
        r.findViewById(R.id.ll_auto_purch).performClick();
        assertTrue(await(() -> "小主，再见！取消成功！".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(server("bookshelf/getBookInfo?userid=10001&articleid=101").contains("\"is_paid\":\"0\""));
    }

    @Test
    public void tooLittleBalanceOpensRechargeAndAnUnpaidOrderUnlocksNothing() {
        fresh();
        assertTrue(Host.login("13800000002", "654321"));      // 10 书币
        ReadActivity r = open("101");
        assertTrue(await(() -> ReaderTest.drawn(r).contains("星河剑歌")));
        jump(r, 3);
        assertTrue(await(() -> shows(r, "余额不足，订阅本章")));
        assertTrue(ReaderTest.drawn(r).contains("¥30"));
        assertTrue(ReaderTest.drawn(r).contains("支付方式：微信 >"));
        tapLabel(r, "余额不足，订阅本章");
        assertTrue(await(() -> "余额不足，请充值".equals(ShadowToast.getTextOfLatestToast())));
        Intent pay = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(AdvActivity.class.getName(), pay.getComponent().getClassName());
        assertTrue(pay.getStringExtra("url").endsWith("/pay/payIndexH5"));
        assertEquals("101", pay.getStringExtra("articleid"));
        Activity adv = Host.next();
        WebView web = find(adv.getWindow().getDecorView(), WebView.class);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("pay/payIndexH5"));
        // the web page sends the user to pay; back in the app, the order check says unpaid
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, UrlConstant.NEWPAY + "money=30&userid=10002");
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(adv);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(adv);
        assertTrue(await(() -> "未查询到已支付的订单".equals(ShadowToast.getTextOfLatestToast())));
        // the reader's own recharge button: another amount, the web pay page, and still nothing unlocks
        tapLabel(r, "¥50");
        assertEquals("50", r.payMoney);
        tapLabel(r, "充值");
        assertTrue(shows(r, "余额不足，订阅本章"));
        assertNotNull(SettingManager.getInstance().getNosubReaderBeanDb("101", "3"));
        assertTrue(server("my/getMyInfo?userid=10002").contains("\"remain\":\"10\""));
    }

    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        return null;
    }
}
