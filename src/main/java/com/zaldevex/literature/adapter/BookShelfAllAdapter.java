/*
 * Shows the bookshelf screen as a list of rows, one row per entry of a map from an integer key to
 * books, where each row holds its own nested RecyclerView. bounData splits the map into recList
 * (key 0) and collectList (every other key), caches the map and rebinds all rows, while setMode
 * switches how the shelf row is laid out. When a row is bound, BookShelfHorViewHolder.setData
 * decides what it shows from the row position, a stored preference flag and which list is empty.
 * It then builds a new child adapter over the chosen list: a horizontal recommendation strip, or
 * the shelf as a grid or a vertical list. ClearTime stops the countdowns of the most recently
 * built shelf adapters.
 */
package com.zaldevex.literature.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldevex.literature.R;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.listeners.BookShelfAllViewListener;
import com.zaldevex.literature.util.ScreenUtils;
import com.zaldevex.literature.util.SpUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 书架总Adapter
 */


@SuppressLint("WrongConstant")
public class BookShelfAllAdapter extends RecyclerView.Adapter {

    /**
     * Last map passed to bounData; its size, not the size of either list, decides how many rows
     * exist.
     */
    private Map<Integer, List<Book>> listMap;
    /**
     * Books from every non-zero key, shown as the shelf; the shelf adapters receive this list
     * object itself.
     */
    public List<Book> collectList = new ArrayList();
    /**
     * Books under key 0, shown in the horizontal recommendation row.
     */
    private List<Book> recList = new ArrayList();
    private Context context;

    private BookShelfAllViewListener bookShelfAllViewListener;
    /**
     * Most recently built shelf adapters, replaced on each shelf bind; ClearTime reaches only
     * these two, and each stays null until a shelf row is bound in its mode.
     */
    private BookShelfGridTwoAdapter bookShelfGridTwoAdapter;
    private BookShelfSelfTwoAdapter bookShelfSelfTwoAdapter;
    /**
     * True gives the shelf row a three-column grid, false a vertical list; starts false.
     */
    private boolean gridViewMode;

    public BookShelfAllAdapter(Context context, BookShelfAllViewListener bookShelfAllViewListener) {
        this.context = context;
        this.bookShelfAllViewListener = bookShelfAllViewListener;
    }

    /**
     * 清除倒计时
     */
    public void ClearTime() {
        if (bookShelfGridTwoAdapter != null) {
            bookShelfGridTwoAdapter.cancelAllTimers();
        }
        if (bookShelfSelfTwoAdapter!=null){
            bookShelfSelfTwoAdapter.cancelAllTimers();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BookShelfHorViewHolder(
                LayoutInflater.from(context).inflate(R.layout.adapter_fragment_shelf_recomment, null), bookShelfAllViewListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder != null) {
            // Any exception thrown while filling the row is printed and swallowed, leaving the
            // row's views as they were.
            try {
                ((BookShelfHorViewHolder) holder).setData(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 绑定书籍
     *
     * @param listMap
     */
    public void bounData(Map<Integer, List<Book>> listMap) {
        this.listMap = listMap;
        // Both lists are emptied before refilling so repeated calls don't pile up books; a null or
        // empty map leaves them empty and gives zero rows.
        recList.clear();
        collectList.clear();
        if (listMap != null && listMap.size() > 0) {
            // Only a non-empty map is stored under this fixed key, so an empty result never calls
            // putObject and whatever was stored before stays.
            SpUtil.getInstance().putObject("BOOKSHELFCACHE", listMap);
            for (Map.Entry<Integer, List<Book>> entry : listMap.entrySet()) {
                // Key 0 holds recommendations; the books of all other keys are merged into one
                // shelf list in the map's iteration order.
                if (entry.getKey() == 0) {
                    recList.addAll(entry.getValue());
                } else {
                    collectList.addAll(entry.getValue());
                }
            }
        }
        // Rebinding every row builds new child adapters over the refilled lists.
        notifyDataSetChanged();
    }

    /**
     * 设置模式
     *
     * @param gridViewMode
     */
    public void setMode(boolean gridViewMode) {
        this.gridViewMode = gridViewMode;
        // The rebind makes initGridView build the layout and adapter for the new mode.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // For example, a map with keys 0 and 1 gives two rows, and a map with only key 1 gives one
        // row.
        return listMap == null ? 0 : listMap.size();
    }

    class BookShelfHorViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.choice_title_tv)
        TextView choiceTitleTv;
        @BindView(R.id.horRecyclerView)
        RecyclerView recyclerView;
        private BookShelfAllViewListener bookShelfAllViewListener;

        public BookShelfHorViewHolder(View view, BookShelfAllViewListener bookShelfAllViewListener) {
            super(view);
            ButterKnife.bind(this, view);
            this.bookShelfAllViewListener = bookShelfAllViewListener;
        }

        /**
         * With isSelfAdater equal to "1", row 0 shows recommendations and every later row the
         * shelf; otherwise row 0 is the shelf and later rows show recommendations. If the list a
         * row would show is empty, the row shows the other view instead. Example: flag "1",
         * recList empty, map with only key 1 gives one row, and row 0 shows the shelf.
         */
        public void setData(int position) {
            if (position == 0) {
                if (SpUtil.getInstance().getString("isSelfAdater").equals("1")) {
                    if (recList.size() > 0) {
                        initSelfView();
                    } else {
                        initGridView();
                    }
                } else {
                    if (collectList.size() > 0) {
                        initGridView();
                    } else {
                        initSelfView();
                    }

                }
            } else {
                if (SpUtil.getInstance().getString("isSelfAdater").equals("1")) {
                    if (collectList.size() > 0) {
                        initGridView();
                    } else {
                        initSelfView();
                    }
                } else {
                    if (recList.size() > 0) {
                        initSelfView();
                    } else {
                        initGridView();
                    }
                }
            }
        }

        /**
         * 九宫格
         */
        public void initGridView() {
            choiceTitleTv.setText("我的书架");
            // Grid mode uses three columns and no left margin; list mode stacks books vertically
            // with an 18 dp left margin. Each call overwrites the stored adapter field, so
            // ClearTime targets only the latest one.
            if (gridViewMode) {
                GridLayoutManager manager = new GridLayoutManager(context, 3);
                recyclerView.setLayoutManager(manager);
                bookShelfGridTwoAdapter = new BookShelfGridTwoAdapter(context, collectList, bookShelfAllViewListener);
                recyclerView.setAdapter(bookShelfGridTwoAdapter);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                float leftMargin = ScreenUtils.dpToPx(0);
                params.leftMargin = (int) leftMargin;
                recyclerView.setLayoutParams(params);
            } else {
                LinearLayoutManager manager = new LinearLayoutManager(context);
                recyclerView.setLayoutManager(manager);
                bookShelfSelfTwoAdapter = new BookShelfSelfTwoAdapter(context, collectList, bookShelfAllViewListener);
                recyclerView.setAdapter(bookShelfSelfTwoAdapter);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                float leftMargin = ScreenUtils.dpToPx(18);
                params.leftMargin = (int) leftMargin;
                recyclerView.setLayoutParams(params);
            }
        }

        /**
         * 自定义
         */
        public void initSelfView() {
            choiceTitleTv.setText("猜你喜欢");
            LinearLayoutManager manager = new LinearLayoutManager(context);
            // Recommendations scroll sideways; the BookDetailsLinkAdapter made here is not kept in
            // a field, so ClearTime never reaches it.
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(manager);
            BookDetailsLinkAdapter adapter = new BookDetailsLinkAdapter(context, recList, bookShelfAllViewListener);
            recyclerView.setAdapter(adapter);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            float leftMargin = ScreenUtils.dpToPx(18);
            params.leftMargin = (int) leftMargin;
            recyclerView.setLayoutParams(params);
        }
    }

}
