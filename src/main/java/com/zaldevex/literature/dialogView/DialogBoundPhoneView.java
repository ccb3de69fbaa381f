/*
 * Builds a phone-binding dialog: the View subclass inflates dialog_boundphone and hands it to a
 * centered DialogUtils dialog. A tap on getAuth checks the phone and asks PhoneUpdatePersenter for
 * a code. The presenter answers through the PhoneUpdateView callbacks, and on success a
 * ScheduleUtil countdown drives the button through handler messages. A tap on boundBound sends the
 * phone, the code and the quhao country code, and the bindUserPhone callback closes the dialog.
 */
package com.zaldevex.literature.dialogView;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.interfaceView.PhoneUpdateView;
import com.zaldevex.literature.presenter.PhoneUpdatePersenter;
import com.zaldevex.literature.util.DialogUtils;
import com.zaldevex.literature.util.ScheduleUtil;
import com.zaldevex.literature.util.ToastUtils;

public class DialogBoundPhoneView extends View implements View.OnClickListener,PhoneUpdateView {
    private Context context;
    private EditText phone,auth;
    private TextView getAuth,boundBound,noBound,quhao;
    private ScheduleUtil scheduleUtil;
    private PhoneUpdatePersenter phoneUpdatePersenter;
    private DialogUtils dialogUtils;
    public DialogBoundPhoneView(Context context) {
        super(context);
        this.context=context;
        init();
    }

    public DialogBoundPhoneView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        init();
    }

    public DialogBoundPhoneView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        init();
    }

    /**
     * Runs from every constructor, so each instance builds its own presenter, with this view as
     * the callback target, and its own dialog.
     */
    private void init() {
        scheduleUtil=new ScheduleUtil();
        phoneUpdatePersenter=new PhoneUpdatePersenter(this);
        dialogUtils=new DialogUtils();
        View view=View.inflate(context,R.layout.dialog_boundphone,null);
        phone=view.findViewById(R.id.phone);
        auth=view.findViewById(R.id.auth);
        getAuth=view.findViewById(R.id.getAuth);
        boundBound=view.findViewById(R.id.boundBound);
        noBound=view.findViewById(R.id.noBound);
        quhao=view.findViewById(R.id.quhao);
        getAuth.setOnClickListener(this);
        boundBound.setOnClickListener(this);
        noBound.setOnClickListener(this);
        quhao.setOnClickListener(this);
        // The underline flag is added to the existing paint flags, so the defaults stay set.
        noBound.getPaint().setFlags(noBound.getPaint().getFlags()|Paint.UNDERLINE_TEXT_FLAG);
        dialogUtils.displayDialog(context,view, Gravity.CENTER,true,false);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //获取验证码
            case R.id.getAuth:
                // Empty input is checked first, then only the length: after trimming, exactly 11
                // characters are accepted, so a 10-character entry gets the format-error toast and
                // no request is sent.
                if(TextUtils.isEmpty(phone.getText().toString().trim())){
                    ToastUtils.showSingleToast("手机号不能为空");
                }else if(phone.getText().toString().trim().length()==11){
                    String phone_number=phone.getText().toString().trim();
                    // Disabled before the request so repeated taps cannot send it twice;
                    // sendBindPhoneCodeFul and Error enable it again.
                    getAuth.setEnabled(false);
                    // ReaderApplication.user is dereferenced here, so a logged-in user must be set
                    // before either request.
                    phoneUpdatePersenter.getVerfiyCode(phone_number,ReaderApplication.user.getUserid());
                }else{
                    ToastUtils.showSingleToast("手机号格式错误,请重新输入...");
                }
                break;
            //立即绑定
            case R.id.boundBound:
                // Both fields must be non-blank; unlike the code request, no length check is made
                // on the phone here.
                if(TextUtils.isEmpty(phone.getText().toString().trim())||TextUtils.isEmpty(auth.getText().toString().trim())){
                    ToastUtils.showSingleToast("请您填写正确信息");
                }else{
                    String phone_number=phone.getText().toString().trim();
                    String authCode=auth.getText().toString().trim();
                    // The country code is the label's current text, as last set by the picker
                    // callback below or as the layout first shows it.
                    String countryCode=quhao.getText().toString().trim();
                    phoneUpdatePersenter.getbindUserPhone(phone_number,authCode,countryCode,"",ReaderApplication.user.getUserid());
                }
                break;
                //区号
            case R.id.quhao:
                // A new picker is built on each tap, and its callback writes the chosen text
                // straight into quhao.
                GuoHaoDialogView guoHaoDialogView=new GuoHaoDialogView(context);
                guoHaoDialogView.setnextText(new GuoHaoDialogView.nextText() {
                    @Override
                    public void nextTextLisenter(String text) {
                        quhao.setText(text);
                    }
                });
                guoHaoDialogView.showDialog();
                break;
            case R.id.noBound:
                disDialog();
                break;
        }
    }

    private void  setTimer(){
        scheduleUtil.scheduleTime(handler);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs this view. Message
     * 1 shows arg1 as the count and keeps the button off; message 2 restores clickable, enabled
     * and the original label.
     */
    private Handler handler=new Handler(){
        public void handleMessage(Message msg){
            switch (msg.what){
                case 1:
                    getAuth.setEnabled(false);
                    getAuth.setText(msg.arg1+"");
                    break;
                case 2:
                    getAuth.setClickable(true);
                    getAuth.setEnabled(true);
                    getAuth.setText("获取验证码");
                    break;
            }
        }

    };

    @Override
    public void sendBindPhoneCodeSuc(String msg) {
        // Kept disabled through the countdown; only handler message 2 turns it back on.
        getAuth.setEnabled(false);
        setTimer();
        ToastUtils.showSingleToast("验证码发送成功,请注意查收短信");
    }

    @Override
    public void sendBindPhoneCodeFul(String msg) {
        // Enabled again so the user can retry after a refused or failed request.
        getAuth.setEnabled(true);
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void Error(String error) {
        getAuth.setEnabled(true);
        ToastUtils.showSingleToast(error);
    }


    @Override
    public void bindUserPhone(String msg) {
        // The dialog closes on this callback whatever the message says.
        ToastUtils.showSingleToast(msg);
        disDialog();
    }

    public void showDialog() {
        if (dialogUtils!=null&&!dialogUtils.isShowing()){
            dialogUtils.showDialog();
        }
    }

    public void disDialog(){
        if (dialogUtils!=null&&dialogUtils.isShowing()){
            dialogUtils.dismissDialog();
        }
    }
}
