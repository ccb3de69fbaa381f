/*
 * Groups a book's catalog into blocks of 20 entries for an expandable list in which the user picks
 * chapters to download in bulk. The constructor splits the catalog into per-group sublists that
 * hold the same CataLogBean objects as cataLogBeanList, so check flags set from a group row or a
 * chapter row are seen by both. Group checkbox state lives in gouupscheck, and chapter state lives
 * on each bean's check flag. After a click, the adapter recounts or adjusts the selected count and
 * the unpaid price total, reports both through the BatchDownListener, and redraws with
 * notifyDataSetChanged. The listener must be set before the first click.
 */
package com.zaldevex.literature.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.bean.CataLogBean;
import com.zaldevex.literature.listeners.BatchDownListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

@SuppressLint("WrongConstant")
public class BatchAdapter extends BaseExpandableListAdapter {
	private LayoutInflater inflater;
	private List<String> gourps;// 组元素数据列表
	private List<List<CataLogBean>> item_list;// 子元素数据列表
	/**
	 * One flag per group, false at start, with the same index as gourps and item_list.
	 */
	private List<Boolean> gouupscheck = new ArrayList<Boolean>();// 组元素check列表
	private List<CataLogBean> cataLogBeanList;
	/**
	 * Running totals kept by the two calc methods; the setters let the caller reset them.
	 */
	private int totalAnyeGold = 0;
	private int totlaChaperSelect = 0;

	public BatchAdapter(Context context, List<CataLogBean> catalogList, String type) {
		this.gourps = new ArrayList<String>();
		this.cataLogBeanList = catalogList;
		inflater = LayoutInflater.from(context);
		item_list = new ArrayList<List<CataLogBean>>();
		// 每20章为一组
		int pan = catalogList.size() % 20;
		int size;
		if (pan == 0) {
			size = (catalogList.size() / 20);
		} else {
			size = (catalogList.size() / 20) + 1;
		}
		for (int i = 0; i < size; i++) {
			List<CataLogBean> its = new ArrayList<CataLogBean>();
			gouupscheck.add(false);// 默认状态
			CataLogBean is_select;
			// 如果是最后一组且不是20的整数
			if (i == size - 1) {
				// type "1" labels the range with 章 and any other value with 话; type must not be
				// null.
				if(type.equals("1")){
					gourps.add("第" + (i * 20 + 1) + "章-第" + catalogList.size()+ "章");					
				}else {
					gourps.add("第" + (i * 20 + 1) + "话-第" + catalogList.size()+ "话");					
				}
				// The last group takes size - i*20 entries. With 45 entries and i = 2, j runs 0..4
				// and takes indices 40-44; with 40 entries it takes a full 20.
				for (int j = 0; j < catalogList.size() - i * 20; j++) {
					is_select = catalogList.get(i * 20 + j);
					its.add(is_select);
				}
			} else {
				if(type.equals("1")){
				gourps.add("第" + (i * 20 + 1) + "章-第" + (i + 1) * 20+ "章");					
				}else {
				gourps.add("第" + (i * 20 + 1) + "话-第" + (i + 1) * 20+ "话");					
				}
				// Every group except the last takes exactly 20 entries.
				for (int j = 0; j < 20; j++) {
					is_select = catalogList.get(i * 20 + j);
					its.add(is_select);
				}
			}
			item_list.add(its);
		}

	}

	public int getTotlaChaperSelect() {
		return totlaChaperSelect;
	}

	public void setTotalChapterSelect(int totlaChaperSelect) {
		this.totlaChaperSelect = totlaChaperSelect;
	}

	public int getTotalAnyeGold() {
		return totalAnyeGold;
	}

	public void setTotalAnyeGold(int totalAnyeGold) {
		this.totalAnyeGold = totalAnyeGold;
	}

	public void setBatchDownListener(BatchDownListener batchDownListener) {
		this.batchDownListener = batchDownListener;
	}

	private BatchDownListener batchDownListener;

	@Override
	public int getGroupCount() {
		return gourps.size();
	}

	// 获取每个父元素所包含子元素的数量
	@Override
	public int getChildrenCount(int i) {
		return item_list.get(i).size();
	}

	@Override
	public Object getGroup(int i) {
		// Returns the boxed position, not the label string.
		return i;
	}

	@Override
	public Object getChild(int i, int i2) {
		return item_list.get(i).get(i2);
	}

	@Override
	public long getGroupId(int i) {
		return i;
	}

	@Override
	public long getChildId(int i, int i2) {
		return i2;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}
	/* 获取父元素显示组件与数据 */
	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup viewGroup) {
		GroupHolder holder= null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.extend_parent_item, null);
	    	holder = new GroupHolder();
			holder.extpand_parent_cb = (CheckBox) convertView.findViewById(R.id.extpand_parent_cb);
			holder.extend_chapter_parent_title = (TextView) convertView.findViewById(R.id.extend_chapter_parent_title);
			holder.extend_switch =  (ImageView) convertView.findViewById(R.id.expand_parent_switch);
			holder.has_down = (TextView) convertView.findViewById(R.id.has_down);

			convertView.setTag(holder);
		}else {
			holder = (GroupHolder) convertView.getTag();
		}
		//设置
		if (gouupscheck.get(groupPosition) != null && gouupscheck.get(groupPosition)) {
			holder.extpand_parent_cb.setChecked(true);
		} else {
			holder.extpand_parent_cb.setChecked(false);
		}
		
		// 当20个都下载完,则显示已下载,否则无
		List<CataLogBean> catalogList = item_list.get(groupPosition);
		// A group counts as downloaded only if every entry in it reports isDownload; such a group
		// shows the has_down label instead of a checkbox.
		boolean flag = true;
		for(int i =0 ;i< catalogList.size(); i++ ){
			if(!catalogList.get(i).isDownload()){
				flag = false;
			}
		}
		if(flag){
			holder.has_down.setVisibility(View.VISIBLE);
			holder.extpand_parent_cb.setVisibility(View.GONE);
			// Unchecks the hidden box so a recycled view does not carry a checked state;
			// gouupscheck itself is left as it is.
			holder.extpand_parent_cb.setChecked(false);
		}else {
			holder.has_down.setVisibility(View.GONE);
			holder.extpand_parent_cb.setVisibility(View.VISIBLE);
		}
		//是否展开
		if (isExpanded) {//展开
			holder.extend_switch.setImageResource(R.mipmap.down_arrow);
		} else {//收起
			holder.extend_switch.setImageResource(R.mipmap.up_arrow);
		}
		
		holder.extend_chapter_parent_title.setText(gourps.get(groupPosition));
		// 组元素数据及checkbox
		holder.extpand_parent_cb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Toggles on the group flag: a checked group clears the check on each entry not
				// yet downloaded, and an unchecked group sets it. Downloaded entries keep their
				// flag. Both branches then recount everything rather than adjusting the totals.
				if (gouupscheck.get(groupPosition) != null&& gouupscheck.get(groupPosition)) {
					List<CataLogBean> cataLogBeans = item_list.get(groupPosition);
					for(CataLogBean b : cataLogBeans){
						if(!b.isDownload()){
							b.setCheck(false);
						}
					}
					// 当组元素从选择变更为非选择时
					gouupscheck.set(groupPosition, false);
					calcChpaterAndAnYeGoldGroupChanged();
				} else {
					List<CataLogBean> cataLogBeans = item_list.get(groupPosition);
					for(CataLogBean b : cataLogBeans){
						if(!b.isDownload()){
							b.setCheck(true);
						}
					}
					// 当组元素从非选择变更为选择时
					gouupscheck.set(groupPosition, true);
					calcChpaterAndAnYeGoldGroupChanged();
				}
				// Redraws the child rows so their boxes show the new bean flags.
				notifyDataSetChanged();
			}
		});
		return convertView;
	}
	
	/**重新统计选中章节数与金币总数，并回调*/
	private void calcChpaterAndAnYeGoldGroupChanged() {
		totalAnyeGold = 0;
		totlaChaperSelect = 0;
		for (CataLogBean cataLogBean : cataLogBeanList) {
			if (cataLogBean.isCheck()) {
				totlaChaperSelect++;
				if (!cataLogBean.getIs_paid().equals("1")) {
					String price = cataLogBean.getPrice();
					if (!StringUtils.isBlank(price)) {
						int mPrice = Integer
								.parseInt(price);
						totalAnyeGold = totalAnyeGold + mPrice;
					}
				}
			}
		}
		// Needs setBatchDownListener to have been called first.
		batchDownListener.getGoldAndCheckNum(totlaChaperSelect,
				totalAnyeGold);
	}
	
	/**
	 * Holders cache the looked-up views in the row's tag so reused rows skip findViewById.
	 */
	class GroupHolder {
		CheckBox extpand_parent_cb;
		ImageView extend_switch;
		TextView extend_chapter_parent_title, has_down;
	}
	class ItemHolder {
		CheckBox expand_cb;
		TextView extend_vip;
		ImageView tagvip;
		TextView extpand_chaptertitle;
	}
	
	/**单个章节选中状态变更时，增减选中章节数与金币总数，并回调*/
	private void calcChapterAndAnyeGoldChild(boolean isChecked, String price, String is_paid) {
		int mPrice = 0;
		if(!StringUtils.isBlank(price)){
			mPrice = Integer.parseInt(price);
		}
		if (isChecked) {//选中
			if (!is_paid.equals("1")) {//未购买,则计入价格
				totalAnyeGold = totalAnyeGold + mPrice;
			}
			//选中，则章节+1
			totlaChaperSelect++;
		} else {
			if (!is_paid.equals("1")) {//未购买
				totalAnyeGold = totalAnyeGold - mPrice;
			}
			totlaChaperSelect--;
		}
		batchDownListener.getGoldAndCheckNum(totlaChaperSelect, totalAnyeGold);
	}
	
	
	//获取子元素view与数据
	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean islastChild, View convertView, ViewGroup viewGroup) {
		final CataLogBean cataLogBean = item_list.get(groupPosition).get(childPosition);
		ItemHolder holder= null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.extend_child_item, null);
	    	holder = new ItemHolder();
		    holder.expand_cb = (CheckBox) convertView.findViewById(R.id.expand_cb);
		    holder.extend_vip = (TextView) convertView.findViewById(R.id.extend_vip);
		    holder.tagvip = (ImageView) convertView.findViewById(R.id.tag_vip);
		    holder.extpand_chaptertitle = (TextView) convertView.findViewById(R.id.extpand_chaptertitle);
			convertView.setTag(holder);
		}else {
			holder = (ItemHolder) convertView.getTag();
		}
		//设置
		if (cataLogBean.isCheck()) {
			holder.expand_cb.setChecked(true);
		} else {
			holder.expand_cb.setChecked(false);
		}
		// The VIP tag is hidden by default and shown only for a VIP chapter not yet bought; a
		// bought VIP chapter shows the 已购 text instead.
		holder.tagvip.setVisibility(View.GONE);
		if (cataLogBean.getIs_vip().equals("1")) {
			if (cataLogBean.getIs_paid().equals("1")) {
				holder.extend_vip.setText("已购");//已购买
			} else {
				holder.extend_vip.setText("");
				holder.tagvip.setVisibility(View.VISIBLE);
			}
		} else {
			holder.extend_vip.setText("");
		}
		// Downloaded entries override the VIP display: the label becomes 已下载 and the checkbox is
		// hidden and unchecked.
		if(cataLogBean.isDownload()){
			holder.tagvip.setVisibility(View.GONE);
			holder.extend_vip.setText("已下载");
			holder.expand_cb.setChecked(false);
			holder.expand_cb.setVisibility(View.GONE);
		}else {
			holder.expand_cb.setVisibility(View.VISIBLE);
		}
		// 如果组元素此时被选中，则子元素checkbox也被选中
		if (gouupscheck.get(groupPosition)) {
			holder.expand_cb.setChecked(true);
		}
		//相应点击
		holder.expand_cb.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// 当子元素当前被选择时
						if (cataLogBean.isCheck()) {
							cataLogBean.setCheck(false);
							calcChapterAndAnyeGoldChild(false, cataLogBean.getPrice(),cataLogBean.getIs_paid());
							// 将相应父元素组设为非选
							gouupscheck.set(groupPosition, false);
						} else {
							// 当子元素当前未被选择时
							// 子元素checkbox
							cataLogBean.setCheck(true);
							calcChapterAndAnyeGoldChild(true, cataLogBean.getPrice(),cataLogBean.getIs_paid());
							// 组内全部选中时父元素也设为选中
							boolean allSelected = true;
							// The group is set again only if every entry is checked; a downloaded
							// entry whose flag is false keeps it unset.
							for (int i = 0; i < item_list.get(groupPosition).size(); i++) {
								if (!item_list.get(groupPosition).get(i).isCheck()) {
									allSelected = false;
									break;
								}
							}
							if (allSelected) {
								gouupscheck.set(groupPosition, true);
							} else {
								gouupscheck.set(groupPosition, false);
							}
						}
						notifyDataSetChanged();
					}
				});
		// The row title comes from the entry's subhead.
		holder.extpand_chaptertitle.setText(item_list.get(groupPosition).get(childPosition).getSubhead());
		return convertView;
	}
	@Override
	public boolean isChildSelectable(int i, int i2) {
		return true;
	}

}
