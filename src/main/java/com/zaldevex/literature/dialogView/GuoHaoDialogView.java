/*
 * Lists the area codes from the R.array.guohao string array in a bottom dialog. Tapping a row
 * passes that code to the nextText listener, if one is set, and closes the dialog.
 */
package com.zaldevex.literature.dialogView;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.util.DialogUtils;

/**
 * Area-code picker (国号): the chosen code, e.g. "+86", goes to the nextText listener.
 */
public class GuoHaoDialogView extends View {
    private Context context;
    private DialogUtils dialogUtils;
    private nextText nextText;

    public GuoHaoDialogView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        dialogUtils = new DialogUtils();
        View view = View.inflate(context, R.layout.dialog_guohao, null);
        ListView listView = (ListView) view.findViewById(R.id.lv_guohao);
        // Declared final so the click listener can index the same array that backs the adapter;
        // row position and array index match.
        final String[] codes = context.getResources().getStringArray(R.array.guohao);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, codes));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no listener set, a tap still closes the dialog but the choice is lost.
                if (nextText != null) {
                    nextText.nextTextLisenter(codes[position]);
                }
                dialogUtils.dismissDialog();
            }
        });
        dialogUtils.displayDialog(context, view, Gravity.BOTTOM, true, true);
    }

    public void setnextText(nextText nextText) {
        this.nextText = nextText;
    }

    public void showDialog() {
        dialogUtils.showDialog();
    }

    /**
     * Single-method callback, set through setnextText, that receives the chosen code string.
     */
    public interface nextText {
        void nextTextLisenter(String text);
    }
}
