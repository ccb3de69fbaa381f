/*
 * Shows a grid of recommended books and lets the user keep the ones they pick before moving on to
 * the main screen. onCreate asks the presenter for the "guessyoulike_collectbooks" section. The
 * answer arrives either in getLinkViewSuc, which checks every book and fills the grid, or in
 * getLinkViewFul, which goes straight on to MainActivity. While registered with ObservableManager,
 * function() enables or greys out the confirm button on "btnSuc" and "btnFul" messages. Confirming
 * saves the checked books, requests a reading-info sync for a logged-in user, and opens
 * MainActivity.
 */
package com.zaldevex.literature.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldevex.literature.R;
import com.zaldevex.literature.adapter.LinkViewDialogAdapter;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.interfaceView.LinkViewDialogView;
import com.zaldevex.literature.manager.Function;
import com.zaldevex.literature.manager.ObservableManager;
import com.zaldevex.literature.presenter.AsyncReadInfoPresenter;
import com.zaldevex.literature.presenter.LinkViewDialogPresenter;
import com.zaldevex.literature.uiview.NewGirdView;
import com.zaldevex.literature.util.SpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首次关联
 */

public class LinkViewDialogActivity extends BaseAppActivity implements LinkViewDialogView, Function {

    /**
     * The same list is handed to the grid adapter, and the confirm handler reads each book's check
     * flag from it.
     */
    private List<Book> list;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.linkViewGridview)
    NewGirdView linkViewGridview;
    @BindView(R.id.email_sign_in_button)
    Button emailSignInButton;
    @BindView(R.id.ll)
    LinearLayout ll;
    /**
     * Holds the books kept by the confirm button. It is created on first use and saved under
     * "OneShouchang".
     */
    private List<Book> myBook;
    private AsyncReadInfoPresenter asyncReadInfoPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_link_view_dialog);
        ButterKnife.bind(this);
        asyncReadInfoPresenter = new AsyncReadInfoPresenter(this);
        // Registers under this key so function() can receive button-state messages; onDestroy
        // removes the same key.
        ObservableManager.newInstance().registerObserver("LinkViewDialogActivity", this);
        LinkViewDialogPresenter linkViewDialogPresenter = new LinkViewDialogPresenter(this);
        linkViewDialogPresenter.getListBySection("guessyoulike_collectbooks");

    }

    @OnClick({R.id.close, R.id.email_sign_in_button})
    public void onClick(View view) {
        switch (view.getId()) {
            // Closing saves no selection and just opens the main screen.
            case R.id.close:
                Intent intent = new Intent();
                intent.setClass(this, MainActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.email_sign_in_button:

                if (myBook == null) {
                    myBook = new ArrayList<>();
                }
                // An unloaded or empty list writes nothing, so whatever was saved under
                // "OneShouchang" before stays as it was.
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).isCheck()) {
                            myBook.add(list.get(i));
                        }
                    }
                    SpUtil.getInstance().putObject("OneShouchang", myBook);
                }

                // The sync is requested only when a user is logged in; without one the flow just
                // moves on.
                if (ReaderApplication.user != null) {
                    asyncReadInfoPresenter.asncReaderInfo(ReaderApplication.user.getUserid());
                }
                Intent intent1 = new Intent();
                // The "shujia" extra is what sets this exit apart from the close path, which opens
                // MainActivity without any extra.
                intent1.putExtra("shujia", "shujia");
                intent1.setClass(this, MainActivity.class);
                startActivity(intent1);
                finish();
                break;
            default:
        }
    }

    @Override
    public void getLinkViewSuc(List<Book> list) {
        disPgsLoading();
        this.list = list;
        // Every book starts checked, so confirming without touching the grid keeps them all. Each
        // book also gets a latest-chapter text of "---" plus its index, such as "---0" and "---1".
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setCheck(true);
            list.get(i).setLatest_chapter("---" + i);
        }
        LinkViewDialogAdapter linkViewDialogAdapter = new LinkViewDialogAdapter(list, this);
        linkViewGridview.setAdapter(linkViewDialogAdapter);
        // The container is made visible only once data has arrived.
        ll.setVisibility(View.VISIBLE);
    }

    @Override
    public void getLinkViewFul(String message) {
        // A failed load skips the selection and continues to the main screen.
        disPgsLoading();
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        startActivity(intent);
        finish();
    }


    @Override
    public void Error(String message) {

    }

    /**
     * Only objects[0] is read. Any value other than "btnFul" or "btnSuc" changes nothing, and the
     * method always returns null.
     */
    @Override
    public Object function(Object[] objects) {
        //对比两个字符串
        if (objects[0].equals("btnFul")) {
            // The null check skips styling when the button field is unset.
            if (emailSignInButton != null) {
                emailSignInButton.setEnabled(false);
                emailSignInButton.setTextColor(Color.parseColor("#999999"));
                emailSignInButton.setBackgroundResource(R.drawable.circle_ret_orage_sel_gary);
            }
        } else if (objects[0].equals("btnSuc")) {
            if (emailSignInButton != null) {
                emailSignInButton.setEnabled(true);
                emailSignInButton.setTextColor(Color.parseColor("#EB621D"));
                emailSignInButton.setBackgroundResource(R.drawable.circle_ret_orage_sel_gary1);
            }
        }
        return null;
    }

    @Override
    protected void onDestroy() {


        super.onDestroy();
        // Removing the observer stops later messages from reaching this activity once it is
        // finished.
        ObservableManager.newInstance().removeObserver("LinkViewDialogActivity");
    }
}
