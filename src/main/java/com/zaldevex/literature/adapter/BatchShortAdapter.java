/*
 * Shows one "select all" row for a short work, whose catalog is bought as a unit at a single price
 * passed in. Checking the box marks every bean checked and reports the full entry count and the
 * price. Unchecking clears every bean and reports zeros. When isPaid is "1", the row shows the
 * has_down label and no checkbox.
 */
package com.zaldevex.literature.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.bean.CataLogBean;
import com.zaldevex.literature.listeners.BatchDownListener;

import java.util.List;

public class BatchShortAdapter extends RecyclerView.Adapter {
    private List<CataLogBean> cataLogBeanList;
    private BatchDownListener batchDownListener;
    private Context context;
    private String price;
    private String isPaid;

    public BatchShortAdapter(BatchDownListener batchDownListener, Context context, List<CataLogBean> cataLogBeanList, String price, String isPaid) {
        this.batchDownListener = batchDownListener;
        this.context = context;
        this.cataLogBeanList = cataLogBeanList;
        this.price = price;
        this.isPaid = isPaid;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BatchShortHolder(LayoutInflater.from(context).inflate(R.layout.adapter_activity_batchshort, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final BatchShortHolder batchShortHolder = (BatchShortHolder) holder;
        // Binds only the entry at position 0, so the catalog must not be empty.
        batchShortHolder.setData(cataLogBeanList.get(position));
    }

    @Override
    public int getItemCount() {
        // Always a single row, whatever the catalog size.
        return 1;
    }

    private class BatchShortHolder extends RecyclerView.ViewHolder {
        private final CheckBox checkBox;
        private final TextView has_down;
        private CataLogBean data;

        public BatchShortHolder(View view) {
            super(view);
            checkBox = (CheckBox) view.findViewById(R.id.extpand_parent_cb);
            has_down = (TextView) view.findViewById(R.id.has_down);
        }

        @SuppressLint("WrongConstant")
        public void setData(CataLogBean data) {
            this.data = data;
            // isPaid must not be null. A bought work gets a disabled, hidden box, so no listener
            // is attached in this branch.
            if (isPaid.equals("1")) {
                checkBox.setEnabled(false);
                checkBox.setVisibility(View.GONE);
                has_down.setVisibility(View.VISIBLE);

            } else {//未购买
                has_down.setVisibility(View.GONE);
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setEnabled(true);
                // The listener is replaced on each bind; it reacts to every change of the checked
                // state.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        checkBox.setChecked(b);
                        if (b) {
                            for (int i = 0; i < cataLogBeanList.size(); i++) {
                                CataLogBean cataLogBean = cataLogBeanList.get(i);
                                cataLogBean.setCheck(true);
                            }
                            // The count is the full list size, and the price is parsed as a double
                            // and truncated, so "12.5" reports 12. A null or non-numeric price
                            // throws.
                            batchDownListener.getGoldAndCheckNum(cataLogBeanList.size(),
                                    (int) Double.parseDouble(price));
                        } else {
                            for (int i = 0; i < cataLogBeanList.size(); i++) {
                                CataLogBean cataLogBean = cataLogBeanList.get(i);
                                cataLogBean.setCheck(false);
                            }
                            batchDownListener.getGoldAndCheckNum(0,
                                    0);
                        }
                    }
                });
            }
        }
    }
}
