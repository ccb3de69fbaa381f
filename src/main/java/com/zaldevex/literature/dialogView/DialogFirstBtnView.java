/*
 * Builds a centered promotional dialog from one ActivityTaskBean.DataBean. The image at the bean's
 * content URL is loaded into a Picasso target, and when it arrives a button is laid out over the
 * lower part of the image. Tapping the action control does one of two things: it opens a screen
 * through IntentActivityUtil, or, for target "request", it sends a signed GET to the bean's
 * location and replaces this dialog with one DialogOtherView per returned item. The constructor
 * runs init, which creates the DialogUtils helper that showDialog and disDialog act on.
 */
package com.zaldevex.literature.dialogView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class DialogFirstBtnView extends View {
    /**
     * Supplies the image URL, target and location, which init and every click read, so it must be
     * non-null when the constructor runs.
     */
    private ActivityTaskBean.DataBean dataBean;
    private Gson gson = new Gson();
    private Context context;
    private DialogUtils dialogUtils;
    /**
     * Root of the inflated dialog_first_wx layout, handed to DialogUtils as the dialog's content.
     */
    private View loaingview;
    private ImageView imageView;
    private ImageView imageClose1;

    private TextView tnBtn;
    /**
     * Kept in a field so the target stays strongly reachable until the bitmap arrives, since
     * Picasso holds targets only weakly.
     */
    private Target imageTarget;
    public DialogFirstBtnView(Context context, ActivityTaskBean.DataBean bean) {
        super(context);
        dataBean=bean;
        this.context=context;
        init();
    }


    @SuppressLint("WrongConstant")
    private void init() {
        dialogUtils = new DialogUtils();
        loaingview = View.inflate(context, R.layout.dialog_first_wx, null);
        imageView = (ImageView) loaingview.findViewById(R.id.image);
        tnBtn = (TextView) loaingview.findViewById(R.id.tv_btn);
        imageClose1 = (ImageView) loaingview.findViewById(R.id.imageClose);

        imageTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                int height = bitmap.getHeight();
                int width = bitmap.getWidth();
                imageView.setImageBitmap(bitmap);
                // Sizes the button from the bitmap's pixel size. For a 600×800 bitmap it becomes
                // 500 wide and 80 high, with topMargin 800 − 80 − 50 = 670, so its bottom edge
                // sits 50 px above the image's bottom, centered horizontally.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.width=width-100;
                layoutParams.height=80;

                layoutParams.topMargin=height-layoutParams.height-50;
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,-1);
                tnBtn.setLayoutParams(layoutParams);
                // The button is made visible only here, after a successful load; on failure it
                // keeps its layout visibility.
                tnBtn.setVisibility(VISIBLE);
            }

            @Override
            public void onBitmapFailed(Drawable drawable) {
            }

            @Override
            public void onPrepareLoad(Drawable drawable) {
            }
        };
        // The callback may already have run by the next statements (for example, from Picasso's
        // memory cache), or it may still be pending.
        Picasso.with(context).load(dataBean.getContent()).into(imageTarget);

        // Hands the layout to DialogUtils, centered; showDialog and disDialog later act on this
        // same helper.
        dialogUtils.displayDialogOther(context, loaingview, Gravity.CENTER, true, false);
        // The click target is chosen once, here. If the bitmap callback has already made the
        // button visible, only the button gets the action listener; otherwise only the image gets
        // it.
        if(tnBtn.getVisibility()==View.VISIBLE){
            tnBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Target "request" means a server call built from location; any other target
                    // is passed, with location, to IntentActivityUtil.
                    if (dataBean.getTarget().equals("request")) {
                        getLocation(dataBean.getLocation());
                    } else {
                        IntentActivityUtil.intentActivity(context, dataBean.getTarget(), dataBean.getLocation());
                    }
                }
            });
        }else{
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dataBean.getTarget().equals("request")) {
                        getLocation(dataBean.getLocation());
                    } else {
                        IntentActivityUtil.intentActivity(context, dataBean.getTarget(), dataBean.getLocation());
                    }
                }
            });
        }


        // The close icon only dismisses, whichever view holds the action listener.
        imageClose1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                disDialog();
            }
        });
    }


    /**
     * Requests dialog items from UrlConstant.URL + "/" + location, with an MD5 string from MapUtil
     * over the sorted parameters. On a code-200 reply it shows each item in its own
     * DialogOtherView, then dismisses this dialog. With no network it returns without a request.
     */
    private void getLocation(String location) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            return;
        }


        // A one-element array lets the anonymous callback write the URL back into this method's
        // local state.
        final String[] checkurl = {""};
        Map<String, String> pmap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.URL + "/" + location + "?");//传String类型参数

        // userid must be in the map before the map is passed to getValueKeyStringMd5, hence this
        // order.
        MapUtil.putKeyValue(pmap, new String[]{"userid", ReaderApplication.user.getUserid() + ""});

        String md5String = MapUtil.getValueKeyStringMd5(pmap, "huiwendidi", location);//传String类型参数
        // The URL from the callback is used as a format pattern with the digest as its argument,
        // then userid is appended. If the callback never ran, checkurl[0] is still "" and the
        // result is only "&userid=…".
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
                    // Only code 200 acts: each returned item gets its own dialog in list order,
                    // and then this one closes. Any other code changes nothing.
                    if (yhomActivety.getCode() == 200) {
                        List<ActivityTaskBean.DataBean> data = yhomActivety.getData();
                        for (int i = 0; i < data.size(); i++) {
                            ActivityTaskBean.DataBean bean = data.get(i);
                            new DialogOtherView(context, bean).showDialog();
                        }
                        disDialog();
                    }
                } catch (Exception e) {
                    // Parse errors, and a null data list failing at data.size(), are only logged
                    // here.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows only when not already showing, so a repeated call does nothing.
     */
    public void showDialog() {
        if (dialogUtils != null && !dialogUtils.isShowing()) {
            dialogUtils.showDialog();
        }
    }

    /**
     * Dismisses only while showing; the successful-response path also calls this.
     */
    public void disDialog() {
        if (dialogUtils != null && dialogUtils.isShowing()) {
            dialogUtils.dismissDialog();
        }
    }
}
