/*
 * Backs a grid of selected photos drawn as 80 dp thumbnails from a caller-owned PhotoBean list,
 * which it changes directly. An entry whose path is null is drawn as the add tile, and tapping it
 * calls the OptionsAddNewOnClickListener given through the setter, if one is set. Entries with a
 * path show a delete button that removes that entry from the list and refreshes the grid.
 */
package com.zaldevex.literature.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.bean.PhotoBean;
import com.zaldevex.literature.listeners.OptionsAddNewOnClickListener;
import com.zaldevex.literature.util.ScreenUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

@SuppressLint("WrongConstant")
public class PhotoAdapter extends BaseAdapter {
    private List<PhotoBean> photoBeanList;
    private LayoutInflater mInflater = null;
    private Context context;
    private int width;
    private int height;


    public void setOptionsAddNewOnClickListener(OptionsAddNewOnClickListener optionsAddNewOnClickListener) {
        this.optionsAddNewOnClickListener = optionsAddNewOnClickListener;
    }

    private OptionsAddNewOnClickListener optionsAddNewOnClickListener;


    @Override
    public int getCount() {
        // The list passed to the constructor must be non-null, since the count is read from it
        // directly.
        return photoBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public PhotoAdapter(List<PhotoBean> photoBeanList, Context context) {
        this.photoBeanList = photoBeanList;
        mInflater = LayoutInflater.from(context);
        this.context = context;
        // The 80 dp size is converted to pixels once so every Picasso resize uses the same pixel
        // size.
        width = ScreenUtils.dpToPxInt(80);
        height = ScreenUtils.dpToPxInt(80);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder mHolder;

        final PhotoBean photoBean = photoBeanList.get(position);
        // A new row stores its views in a holder set as the view's tag; a recycled row reads them
        // back from that tag.
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.select_image_item, null);

            mHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_photo);

            mHolder.ib_delete = (ImageButton) convertView.findViewById(R.id.ib_delete);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        // Resets the delete button, since a recycled convertView may still show it from an earlier
        // entry.
        mHolder.ib_delete.setVisibility(View.GONE);

        if (photoBean.path != null) {
            mHolder.ib_delete.setVisibility(View.VISIBLE);
            Picasso.with(context).load(photoBean.path).placeholder(R.mipmap.add_dis_photo).resize(width, height)
                    .error(R.mipmap.add_dis_photo).into(mHolder.imageView);
            // Drops the add-tile listener that a recycled view may carry, so tapping a real photo
            // does nothing.
            mHolder.imageView.setOnClickListener(null);
        } else {
            // 没有图片路径时显示“添加”按钮
            mHolder.ib_delete.setVisibility(View.GONE);
            Picasso.with(context).load(R.mipmap.add_dis_photo).placeholder(R.mipmap.add_dis_photo).resize(width, height)
                    .error(R.mipmap.zw_icon).into(mHolder.imageView);

            mHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (optionsAddNewOnClickListener != null) {
                        optionsAddNewOnClickListener.addNewOnClick();
                    }
                }
            });

        }

        // Removes by the position captured at this bind, then notifyDataSetChanged rebinds every
        // row so later items pick up their new positions; the list removed from is the one the
        // caller passed in.
        mHolder.ib_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoBeanList.remove(position);
                notifyDataSetChanged();


            }
        });
        return convertView;
    }


    class ViewHolder {
        public ImageView imageView;
        public ImageButton ib_delete;
    }

}
