/*
 * Shows the signed-in user's book vouchers in a RecyclerView and lets them redeem a code through a
 * dialog at the bottom of the screen. onCreateView binds the views, shows the host's progress
 * indicator, builds the hidden dialog and asks a BookRollPresenter for the list. The presenter
 * answers through the BookRollView callbacks: getBookRoll fills or empties the list, and
 * getXsbByCode reloads it after a redemption. mContext is set in onAttach and cast to
 * BaseAppActivity, so the fragment needs a BaseAppActivity host and must be attached before its
 * view is created.
 */
package com.zaldevex.literature.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldevex.literature.R;
import com.zaldevex.literature.adapter.BookRollAdapter;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.BookRollBean;
import com.zaldevex.literature.interfaceView.BookRollView;
import com.zaldevex.literature.presenter.BookRollPresenter;
import com.zaldevex.literature.util.DialogUtils;
import com.zaldevex.literature.util.ToastUtils;

import java.util.List;

public class BookRollNotFragment extends Fragment implements BookRollView, View.OnClickListener {

    @BindView(R.id.rv_bookroll)
    RecyclerView rvBookroll;
    @BindView(R.id.bt_bookroll_convert)
    Button btBookrollConvert;
    /**
     * Shows a placeholder message when the voucher list comes back null or empty.
     */
    @BindView(R.id.tv_oo_convert)
    TextView noConvery;
    private Context mContext;
    /**
     * Replaced with a new instance each time getData runs.
     */
    private BookRollPresenter presenter;
    private BookRollAdapter bookRollAdapter;
    private DialogUtils loadingDialog;
    /**
     * The dialog's input and buttons are looked up once in initloading and reused each time the
     * dialog opens.
     */
    private EditText dialogEt;
    private Button dialogOk; // 确定
    private Button dialogDis; // 取消
    private List<BookRollBean.DataBean> list;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_book_roll, null);
        ButterKnife.bind(this, view);
        ((BaseAppActivity) mContext).showPgsLoading();
        // The dialog is built before any click can arrive, because the convert button's handler
        // shows it without checking for null.
        initloading();
        initView();
        getData();
        return view;
    }

    /**
     * When no user is logged in it hides the progress indicator shown in onCreateView and shows a
     * toast instead of making a request; otherwise the indicator stays up until getBookRoll hides
     * it.
     */
    private void getData() {
        presenter = new BookRollPresenter(this);
        if (ReaderApplication.user != null) {
            // Asks for the voucher list with the argument "0"; the result comes back through
            // getBookRoll.
            presenter.getBookRoll("0");
        } else {
            ((BaseAppActivity) mContext).disPgsLoading();
            ToastUtils.showSingleToast("请先登入..");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    private void initloading() {
        View view = View.inflate(mContext, R.layout.dialog_convert_bookroll, null);
        dialogEt = view.findViewById(R.id.et_dialog_converNumber);
        dialogOk = view.findViewById(R.id.bt_dialog_ok);
        dialogDis = view.findViewById(R.id.bt_dialog_dis);

        dialogOk.setOnClickListener(this);
        dialogDis.setOnClickListener(this);
        loadingDialog = new DialogUtils();
        // The dialog is configured here but not shown; showLoading opens it when the convert
        // button is tapped.
        loadingDialog.displayDialog(mContext, view, Gravity.BOTTOM, false, true);
    }

    private void showLoading() {
        loadingDialog.showDialog();
    }

    /**
     * Does nothing if the dialog is closed; otherwise it clears the typed code and restores the
     * hint, so the next opening starts empty.
     */
    private void dismiss() {
        if (loadingDialog.isShowing()) {
            dialogEt.setText("");
            dialogEt.setHint("  请输入您的兑换码");
            loadingDialog.dismissDialog();
        }
    }

    private void initView() {
        rvBookroll.setOnClickListener(this);
        btBookrollConvert.setOnClickListener(this);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void getBookRoll(List<BookRollBean.DataBean> list) {
        this.list = list;
        ((BaseAppActivity) mContext).disPgsLoading();
        if (list == null || list.size() == 0) {
            noConvery.setVisibility(View.VISIBLE);
            noConvery.setText("您还没有可用书券,快去兑换吧!");
            return;
        }
        // A list after a redemption hides the placeholder again.
        noConvery.setVisibility(View.GONE);
        // The adapter is set only while the RecyclerView field is bound.
        if (rvBookroll != null) {
            rvBookroll.setLayoutManager(new LinearLayoutManager(mContext));
            bookRollAdapter = new BookRollAdapter(mContext, list, true);
            rvBookroll.setAdapter(bookRollAdapter);
        }

    }

    @Override
    public void getXsbByCode(List<BookRollBean.DataBean> list) {
        // 获取兑换的书卷 就重新显示一遍
        ToastUtils.showSingleToast("兑换书券成功");
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_bookroll_convert:
                showLoading(); // 进入兑换书卷
                break;
            case R.id.bt_dialog_ok:
                // Input that is empty or only spaces clears the field, shows a toast and returns,
                // leaving the dialog open for another try.
                if (dialogEt.getText().toString().trim() == null
                        || TextUtils.isEmpty(dialogEt.getText().toString().trim())) {
                    dialogEt.setText("");
                    ToastUtils.showSingleToast("请输入正确的兑换口令!");
                    return;
                }
                // Without a logged-in user the code is not sent, but the dialog below still
                // closes.
                if (ReaderApplication.user != null) {
                    presenter.getXsbbyCode(dialogEt.getText().toString().trim());
                }
                // The dialog closes straight after the request is sent, without waiting for the
                // presenter's answer.
                dismiss();
                break;
            case R.id.bt_dialog_dis:
                dismiss();
                break;
            // Tapping the list also closes the dialog if it is open.
            case R.id.rv_bookroll:
                dismiss();
                break;
        }
    }
}
