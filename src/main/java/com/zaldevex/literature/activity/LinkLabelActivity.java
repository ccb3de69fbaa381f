/*
 * Shows the labels from the link_label string array in a three-column grid, where each tap toggles
 * that label in the checked list and repaints the cell. The confirm button saves the checked
 * labels joined by commas under AppBean.PREFERENCE and sets AppBean.ISLINKLABEL to true. It then
 * opens ChoiceGenderActivity and finishes. The selection lives only in memory until that tap.
 */
package com.zaldevex.literature.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldevex.literature.R;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.common.AppBean;
import com.zaldevex.literature.util.ScreenUtils;
import com.zaldevex.literature.util.SpUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 兴趣标签: the reader picks labels; they are kept as the "preference" sent with the reading
 * history, and "isLinkLabel" marks the pick as done. Goes on to the gender pick.
 */
public class LinkLabelActivity extends BaseAppActivity {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.email_sign_in_button)
    Button btn;
    private List<String> labels;
    /**
     * Holds labels in the order they were tapped, not grid order. Each label appears at most once,
     * because a second tap removes it.
     */
    private List<String> checked = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_link_label);
        ButterKnife.bind(this);
        disPgsLoading();
        // Arrays.asList gives a fixed-size list; the adapter only reads it.
        labels = Arrays.asList(getResources().getStringArray(R.array.link_label));
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(new LabelAdapter());
    }

    /**
     * Picking A and then C saves "A,C". Confirming with nothing checked saves an empty string and
     * still marks the pick as done.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.email_sign_in_button) {
            SpUtil.getInstance().putString(AppBean.PREFERENCE, TextUtils.join(",", checked));
            SpUtil.getInstance().putBoolean(AppBean.ISLINKLABEL, true);
            startActivity(new Intent(this, ChoiceGenderActivity.class));
            finish();
        }
    }

    private class LabelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView textView = new TextView(parent.getContext());
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPxInt(40));
            lp.setMargins(10, 10, 10, 10);
            textView.setLayoutParams(lp);
            textView.setGravity(Gravity.CENTER);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
            // TextView cell.
            return new RecyclerView.ViewHolder(textView) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final String label = labels.get(position);
            final TextView textView = (TextView) holder.itemView;
            textView.setText(label);
            // The state is applied again on every bind, because a recycled cell still carries the
            // colours of its previous label.
            bindState(textView, checked.contains(label));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles this label's membership and repaints only this cell, so no notify
                    // call is needed.
                    if (checked.contains(label)) {
                        checked.remove(label);
                    } else {
                        checked.add(label);
                    }
                    bindState(textView, checked.contains(label));
                }
            });
        }

        private void bindState(TextView textView, boolean isChecked) {
            textView.setSelected(isChecked);
            textView.setTextColor(isChecked ? Color.WHITE : Color.parseColor("#666666"));
            // getString on a colour resource returns its hex text, which parseColor turns back
            // into a colour.
            textView.setBackgroundColor(isChecked ? Color.parseColor(getString(R.color.common)) : Color.parseColor("#F2F2F2"));
        }

        @Override
        public int getItemCount() {
            return labels.size();
        }
    }
}
