/*
 * Builds a centered book dialog from a GetOutBookRecBean.DataBean. The constructor inflates
 * dialog_shelfbook, loads the cover, shows the title in 《》 brackets and the description, and hands
 * the view to DialogUtils. Taps on the close and save labels go to a DialogShelfBookListener,
 * which must be set through setDialogChoiceListener before either label is tapped. showDialog and
 * disDialog then show or dismiss the prepared dialog.
 */
package com.zaldevex.literature.dialogView;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.bean.GetOutBookRecBean;
import com.zaldevex.literature.util.DialogUtils;
import com.zaldevex.literature.util.PicassoUtil;

public class DialogShelfBookView extends View {
    private Context context;
    private DialogUtils dialogUtils;
    /**
     * Holds the cover, title and description, which are read only once, during init.
     */
    private GetOutBookRecBean.DataBean dataBean;
    private TextView twoDialog_close,twoDialog_save,twoDialog_title,tv_bookName, tv_bookContent;
    private ImageView iv_cover;
    public interface DialogShelfBookListener {
        void cancelListener();
        void affirmListener();
    }

    private DialogShelfBookListener dialogShelfBookListener;

    public DialogShelfBookView(Context context, GetOutBookRecBean.DataBean dataBean) {
        super(context);
        this.context = context;
        this.dataBean=dataBean;
        init();
    }

    private void init() {
        dialogUtils = new DialogUtils();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_shelfbook, null);
        twoDialog_close = (TextView) view.findViewById(R.id.twoDialog_close);
        twoDialog_save = (TextView) view.findViewById(R.id.twoDialog_save);
        twoDialog_title = (TextView) view.findViewById(R.id.twoDialog_title);
        tv_bookName = (TextView) view.findViewById(R.id.tv_bookName);
        tv_bookContent = (TextView) view.findViewById(R.id.tv_bookContent);
        iv_cover = (ImageView) view.findViewById(R.id.iv_cover);

        // Passes R.mipmap.zw_icon with the cover path as the default image for the cover.
        PicassoUtil.setPiscassoLoadImage(context, dataBean.getImagefname(), R.mipmap.zw_icon, iv_cover);

        // A title of Foo is shown as 《Foo》.
        tv_bookName.setText("《"+dataBean.getTitle()+"》");
        tv_bookContent.setText(dataBean.getDescription());

        // Registers the view with DialogUtils for centered placement, and showDialog is the
        // separate step that displays it.
        dialogUtils.displayDialog(context, view,Gravity.CENTER,true,false);

        twoDialog_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the listener field at tap time, so a listener set after construction is
                // the one called.
                dialogShelfBookListener.cancelListener();
            }
        });

        twoDialog_save.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogShelfBookListener.affirmListener();
            }
        });
    }

    /**
     * Shows the dialog that init prepared.
     */
    public void showDialog(){
        if (dialogUtils != null)
            dialogUtils.showDialog();
    }

    public void disDialog(){
        if (dialogUtils != null)
            dialogUtils.dismissDialog();
    }

    public void setDialogChoiceListener(DialogShelfBookListener dialogShelfBookListener) {
        this.dialogShelfBookListener = dialogShelfBookListener;
    }

}
