/*
 * Builds a centered dialog offering a book. The cover comes from the bean's image file name, the
 * content area's background from its content URL, and the text from its title and freetime. A
 * button tap records a click tag in ReaderApplication.acctorList, then either opens a screen
 * through IntentActivityUtil or, for target "request", sends a signed GET and replaces this dialog
 * with one DialogOtherView per returned item. The constructor runs init, which creates the
 * DialogUtils helper behind showDialog and disDialog.
 */
package com.zaldevex.literature.dialogView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.bean.ActivityTaskBean;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.util.DialogUtils;
import com.zaldevex.literature.util.IntentActivityUtil;
import com.zaldevex.literature.util.MapUtil;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.zaldevex.literature.util.PicassoUtil;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

@SuppressLint("WrongConstant")
public class DialogLimitBookView extends View {
    private Context context;
    private ActivityTaskBean.DataBean dataBean;
    private Gson gson = new Gson();
    private DialogUtils dialogUtils;
    private ImageView imageView;
    private ImageView imageClose1;

    private TextView tnBtn, freeTime,bookName;

    private View loaingview;
    private LinearLayout linearLayout;
    /**
     * Held in a field so the background target stays reachable while Picasso loads it, since
     * Picasso keeps targets weakly.
     */
    private Target bgTarget;

    public DialogLimitBookView(Context context, ActivityTaskBean.DataBean bean) {
        super(context);
        this.context = context;
        // Set before init, which reads the image name, content URL, title, freetime, target and
        // location.
        dataBean = bean;
        init();
    }


    private void init() {
        dialogUtils = new DialogUtils();
        loaingview = View.inflate(context, R.layout.dialog_limitbook, null);
        imageView = (ImageView) loaingview.findViewById(R.id.iv_cover);
        tnBtn = (TextView) loaingview.findViewById(R.id.tv_btn);
        linearLayout = (LinearLayout) loaingview.findViewById(R.id.ll_bg);
        bookName = (TextView) loaingview.findViewById(R.id.tv_bookName);
        freeTime = (TextView) loaingview.findViewById(R.id.tv_freeTime);
        imageClose1 = (ImageView) loaingview.findViewById(R.id.imageClose);

        // Loads the cover from the bean's image file name into iv_cover, passing R.mipmap.zw_icon
        // as well.
        PicassoUtil.setPiscassoLoadImage(context, dataBean.getImagefname(), R.mipmap.zw_icon, imageView);
        bgTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // The loaded bitmap becomes the background of ll_bg; on failure, that layout keeps
                // its existing background.
                linearLayout.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
            }

            @Override
            public void onBitmapFailed(Drawable drawable) {
            }

            @Override
            public void onPrepareLoad(Drawable drawable) {
            }
        };
        Picasso.with(context).load(dataBean.getContent()).into(bgTarget);

        // Puts the title inside 《》 after a fixed prefix, so title X gives 送你一本《X》.
        bookName.setText("送你一本《"+dataBean.getTitle()+"》");

        // The colour string of R.color.common is parsed at run time; Color.parseColor throws
        // IllegalArgumentException for an unknown format.
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(context.getString(R.color.common)));
        // Only the freetime part is coloured. For freetime "48h" the text is "48h 限时免费阅读", the
        // span covers indices 0 to 3 exclusive, and the rest keeps the default colour. A null or
        // empty freetime leaves the view's layout text.
        if (!TextUtils.isEmpty(dataBean.getFreetime())) {
            SpannableString spannableString = new SpannableString(dataBean.getFreetime() + " 限时免费阅读");
            spannableString.setSpan(colorSpan, 0, dataBean.getFreetime().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            freeTime.setText(spannableString);
        }


        dialogUtils.displayDialogOther(context, loaingview, Gravity.CENTER, true, false);

        tnBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is appended on every tap, before the action runs, so repeated taps add
                // repeated entries.
                ReaderApplication.acctorList.add("sendbook_pushalert_getclick");
                // Target "request" calls the server; any other target is opened with location
                // through IntentActivityUtil.
                if (dataBean.getTarget().equals("request")) {
                    getLocation(dataBean.getLocation());
                } else {
                    IntentActivityUtil.intentActivity(context, dataBean.getTarget(), dataBean.getLocation());
                }
            }
        });


        // The close icon only dismisses the dialog.
        imageClose1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                disDialog();
            }
        });
    }


    /**
     * Returns without a request when ReaderApplication.user is null or there is no network.
     * Otherwise it sends a signed request to UrlConstant.URL + "/" + location and, on code 200,
     * shows one DialogOtherView per returned item and closes this dialog.
     */
    private void getLocation(String location) {
        if (ReaderApplication.user == null) {
            return;
        }
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            return;
        }


        // A one-element array, so the anonymous callback can write the URL into this method's
        // local.
        final String[] checkurl = {""};
        Map<String, String> pmap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.URL + "/" + location + "?");//传String类型参数

        // userid has to be in the map before the map goes to getValueKeyStringMd5.
        MapUtil.putKeyValue(pmap, new String[]{"userid", ReaderApplication.user.getUserid() + ""});

        String md5String = MapUtil.getValueKeyStringMd5(pmap, "huiwendidi", location);//传String类型参数
        // The callback URL is a format pattern filled with the digest, then userid is appended.
        // With no callback URL, only "&userid=…" remains.
        checkurl[0] = String.format(checkurl[0], md5String) + "&userid=" + ReaderApplication.user.getUserid();

        // A failed request is ignored, and this dialog stays open.
        OkHttpClientManager.getInstance().getAsyn((checkurl[0]), new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(String response) {
                try {
                    ActivityTaskBean yhomActivety = gson.fromJson(response, ActivityTaskBean.class);
                    // Only code 200 acts: each item opens its own dialog in list order, then this
                    // one closes.
                    if (yhomActivety.getCode() == 200) {
                        List<ActivityTaskBean.DataBean> data = yhomActivety.getData();
                        for (int i = 0; i < data.size(); i++) {
                            ActivityTaskBean.DataBean bean = data.get(i);
                            new DialogOtherView(context, bean).showDialog();
                        }
                        disDialog();
                    }
                } catch (Exception e) {
                    // Parse failures and a null data list are caught here and only logged.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows only if the dialog is not already showing.
     */
    public void showDialog() {
        if (dialogUtils != null && !dialogUtils.isShowing()) {
            dialogUtils.showDialog();
        }
    }

    /**
     * Dismisses only while showing; the successful-response path also calls it.
     */
    public void disDialog() {
        if (dialogUtils != null && dialogUtils.isShowing()) {
            dialogUtils.dismissDialog();
        }
    }
}
