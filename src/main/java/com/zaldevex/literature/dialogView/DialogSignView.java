/*
 * Signs the user in on the server and shows the number of book coupons earned. Each constructor
 * runs init, which inflates sign_dialogview, registers it with DialogUtils and at once sends the
 * sign-in request for ReaderApplication.user. The request URL carries an md5 signature built from
 * the sorted parameters. The dialog is shown only when the response code is 200, and then a
 * DialogSignListener is told. Any other code shows the server message as a toast, and the sign-in
 * button dismisses the dialog.
 */
package com.zaldevex.literature.dialogView;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.util.DialogUtils;
import com.zaldevex.literature.util.MapUtil;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.zaldevex.literature.util.ToastUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogSignView extends View {

    private Context context;
    private TextView get_book_coups;
    private DialogUtils dialogUtils;

    public DialogSignView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public DialogSignView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        init();
    }

    public DialogSignView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        init();
    }

    private void init() {
        dialogUtils=new DialogUtils();
        View view = View.inflate(context, R.layout.sign_dialogview,null);
        get_book_coups= (TextView) view.findViewById(R.id.get_book_coups);
        dialogUtils.displayDialog(context, view, Gravity.CENTER, true, false);
        Button sign_in_button = (Button) view.findViewById(R.id.sign_in_button);
        sign_in_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses only while the dialog is showing, so a repeated tap does nothing.
                if (dialogUtils.isShowing()){
                    dialogUtils.dismissDialog();
                }

            }
        });
        // The user id is turned into a string by concatenation. The request starts from every
        // constructor.
        UserSign(ReaderApplication.user.getUserid() + "");
    }

    public void UserSign(String userid){
        // With no network it shows a toast and returns, so the dialog is never shown.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            ToastUtils.showSingleToast("天呐！网络不给力，检查网络重试~");
            return;
        }

        // A one-element array lets the anonymous callback store the URL template, because a
        // captured local must be effectively final.
        final String[] checkurl = {""};
        Map parametersMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.USER_SIGN);

        // Pairs are given as alternating key and value, here userid and then count_source.
        MapUtil.putKeyValue(parametersMap, new String[]{"userid",userid, "count_source","bookshelfsign"});
        // Runs after putKeyValue so that userid and count_source are in the map it is given.
        String md5 = MapUtil.getValueKeyStringMd5(parametersMap, "YOUR_SIGN_SECRET", "bookshelf/signIn");
        // The template is filled with the md5 through String.format. The same two parameters are
        // then appended as plain query arguments.
        checkurl[0] = String.format(checkurl[0], md5)+"&userid="+userid+"&count_source="+"bookshelfsign";

        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                ToastUtils.showSingleToast("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                // data, msg and code are read with get, so a missing key throws JSONException. The
                // exception is only printed, and the dialog stays hidden.
                try {
                    JSONObject object = new JSONObject(response);
                    String data = object.get("data").toString();
                    String msg = object.get("msg").toString();
                    String code = object.get("code").toString();
                    // Only code 200 fills and shows the dialog and notifies the listener. Any
                    // other code shows msg as a toast.
                    if (code.equals("200")) {
                        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor(context.getString(R.color.common)));
                        String str = "获取" + data + "张书券";
                        SpannableStringBuilder builder = new SpannableStringBuilder(str);
                        // The prefix 获取 is two characters, so the count starts at index 2. For
                        // data "5", the text is 获取5张书券 and both spans cover index 2 to 3, making
                        // only the number large and coloured.
                        builder.setSpan(new AbsoluteSizeSpan(60), 2, data.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.setSpan(span, 2, data.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        get_book_coups.setText(builder);
                        dialogUtils.showDialog();
                        // The listener is called directly, after the dialog is shown.
                        dialogSignListener.dialogSign();
                    }else {
                        ToastUtils.showSingleToast(msg);
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        });

    }

    public interface DialogSignListener{
        void dialogSign();
    }
    private DialogSignListener dialogSignListener;

    public void setDialogSignListener(DialogSignListener dialogSignListener){
        this.dialogSignListener = dialogSignListener;
    }
}
