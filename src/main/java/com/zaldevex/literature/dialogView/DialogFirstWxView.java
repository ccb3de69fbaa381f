/*
 * Builds a centered dialog whose whole image, loaded from the bean's content URL, is the action
 * control. A tap either opens a screen through IntentActivityUtil, or, for target "request", sends
 * a signed GET to the bean's location and replaces this dialog with one DialogOtherView per
 * returned item. The constructor runs init, which creates the DialogUtils helper that showDialog
 * and disDialog act on.
 */
package com.zaldevex.literature.dialogView;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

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
import com.zaldevex.literature.util.ToastUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class DialogFirstWxView extends View {
    private ActivityTaskBean.DataBean dataBean;
    private Gson gson = new Gson();
    private Context context;
    private DialogUtils dialogUtils;
    private View loaingview;
    private ImageView imageView;
    private ImageView imageClose1;

    public DialogFirstWxView(Context context, ActivityTaskBean.DataBean bean) {
        super(context);
        // Must be assigned before init, which reads the bean's content, target and location.
        dataBean=bean;
        this.context=context;
        init();
    }


    private void init() {
        dialogUtils = new DialogUtils();
        loaingview = View.inflate(context, R.layout.dialog_first_wx, null);
        imageView = (ImageView) loaingview.findViewById(R.id.image);
        // Loads the content URL into imageView through PicassoUtil, also passing R.mipmap.zw_icon.
        PicassoUtil.setPiscassoLoadImage(context, dataBean.getContent(), R.mipmap.zw_icon, imageView);
        imageClose1 = (ImageView) loaingview.findViewById(R.id.imageClose);
        dialogUtils.displayDialogOther(context, loaingview, Gravity.CENTER, true, false);
        // The listener is attached at once, whether or not the image has loaded yet.
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Target "request" triggers the server call below; any other target is opened with
                // location through IntentActivityUtil.
                if (dataBean.getTarget().equals("request")) {
                    getLocation(dataBean.getLocation());
                } else {
                    IntentActivityUtil.intentActivity(context,dataBean.getTarget(), dataBean.getLocation());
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
     * With no network it shows a toast and sends nothing. Otherwise it requests items from
     * UrlConstant.URL + "/" + location and, on code 200, swaps this dialog for one DialogOtherView
     * per item.
     */
    private void getLocation(String location) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            ToastUtils.showSingleToast("天呐！网络不给力，检查网络重试~");
            return;
        }


        // A one-element array, so the anonymous callback can hand back the URL it receives.
        final String[] checkurl = {""};
        Map<String, String> pmap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.URL + "/" + location + "?");//传String类型参数

        // userid has to be in the map before getValueKeyStringMd5 receives it.
        MapUtil.putKeyValue(pmap, new String[]{"userid", ReaderApplication.user.getUserid() + ""});

        String md5String = MapUtil.getValueKeyStringMd5(pmap, "huiwendidi", location);//传String类型参数
        // The callback URL acts as a format pattern filled with the digest, then "&userid=" is
        // appended. An unset URL leaves just "&userid=…".
        checkurl[0] = String.format(checkurl[0], md5String) + "&userid=" + ReaderApplication.user.getUserid();

        // A request failure is ignored, and the dialog stays as it is.
        OkHttpClientManager.getInstance().getAsyn((checkurl[0]), new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(String response) {
                try {
                    ActivityTaskBean yhomActivety = gson.fromJson(response, ActivityTaskBean.class);
                    // Code 200 opens one dialog per returned item in order, then closes this one;
                    // any other code does nothing.
                    if (yhomActivety.getCode() == 200) {
                        List<ActivityTaskBean.DataBean> data = yhomActivety.getData();
                        for (int i = 0; i < data.size(); i++) {
                            ActivityTaskBean.DataBean bean = data.get(i);
                            new DialogOtherView(context, bean).showDialog();
                        }
                        disDialog();
                    }
                } catch (Exception e) {
                    // A bad response body or a null data list ends up here and is only logged.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows only when not already showing.
     */
    public void showDialog() {
        if (dialogUtils != null && !dialogUtils.isShowing()) {
            dialogUtils.showDialog();
        }
    }

    /**
     * Dismisses only while showing, so repeated calls are harmless.
     */
    public void disDialog() {
        if (dialogUtils != null && dialogUtils.isShowing()) {
            dialogUtils.dismissDialog();
        }
    }
}
