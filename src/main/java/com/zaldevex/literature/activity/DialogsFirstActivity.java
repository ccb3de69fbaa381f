/*
 * Shows one dialog for each task item handed over in the intent, choosing the dialog class from
 * the item's type string. The activity fills the screen, and a touch outside it finishes it. The
 * back key is ignored. The list travels as a Serializable under "dataBean" inside a Bundle extra
 * named "bundle". An empty or missing list makes the activity finish at once.
 */
package com.zaldevex.literature.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.zaldevex.literature.bean.ActivityTaskBean;
import com.zaldevex.literature.dialogView.DialogFirstBtnView;
import com.zaldevex.literature.dialogView.DialogFirstWxView;
import com.zaldevex.literature.dialogView.DialogLimitBookView;
import com.zaldevex.literature.dialogView.DialogOtherView;

import java.util.List;

public class DialogsFirstActivity extends AppCompatActivity {


    private List<ActivityTaskBean.DataBean> list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT); //设置宽高
        setFinishOnTouchOutside(true);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // Without the bundle extra nothing is shown, and the activity stays open until touched
        // outside.
        if (bundle!=null){
            list= (List<ActivityTaskBean.DataBean>) bundle.getSerializable("dataBean");
            initLongDialog();
        }

    }


    private void initLongDialog() {
        // A null or empty list finishes the activity, so it never shows as a blank full-screen
        // window.
        if (list == null || list.size() < 1) {
            finish();
            return;
        }
        // Every item opens its own dialog in list order, so several can be shown at once; a type
        // other than "1" to "4" is skipped.
        for (int i = 0; i < list.size(); i++) {
            ActivityTaskBean.DataBean dataBean = list.get(i);
            //显示别的弹框
            if (dataBean.getType().equals("3")) {
                new DialogOtherView(this,dataBean).showDialog();
            } else if (dataBean.getType().equals("1")) {
                new DialogFirstWxView(this,dataBean).showDialog();
            } else if (dataBean.getType().equals("2")) {
                new DialogFirstBtnView(this,dataBean).showDialog();
            } else if (dataBean.getType().equals("4")) {
                new DialogLimitBookView(this, dataBean).showDialog();
            }
        }
    }



    /**
     * The empty body keeps the back key from closing the activity.
     */
    @Override
    public void onBackPressed() {

    }
}
