/*
 * Wraps the adapter given to setAdapter in a HeaderAdapter that lists the views in mHeaderViews
 * first and the wrapped rows after them. Positions past the headers are shifted down by the header
 * count before they reach the wrapped adapter. The wrapped adapter's change notices are shifted up
 * before the RecyclerView gets them.
 */
package com.zaldevex.literature.uiview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView with header views above the adapter's rows. Headers may be added before or after
 * setAdapter; adapter positions seen by the rows count the headers too.
 */
public class XCRecyclerView extends RecyclerView {

    private final List<View> mHeaderViews = new ArrayList<View>();
    /**
     * Null until an adapter is set, and again after setAdapter(null).
     */
    private HeaderAdapter mWrapAdapter;

    public XCRecyclerView(Context context) {
        super(context);
    }

    public XCRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XCRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        // Every later position moves down one place, so a full refresh is sent rather than a
        // single insert.
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    public int getHeaderViewsCount() {
        return mHeaderViews.size();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (mWrapAdapter != null) {
            // Unregistering the old wrapper's observer stops the old adapter's changes from
            // reaching this view.
            mWrapAdapter.release();
        }
        mWrapAdapter = adapter == null ? null : new HeaderAdapter(adapter);
        super.setAdapter(mWrapAdapter);
    }

    /** Puts the headers first, then the wrapped adapter's rows, and passes its notifications on. */
    @SuppressWarnings("unchecked")
    private class HeaderAdapter extends Adapter<ViewHolder> {

        // header i has view type HEADER_TYPE - i
        private static final int HEADER_TYPE = Integer.MIN_VALUE / 2;
        private final Adapter mAdapter;
        /**
         * Each range notice is moved by the header count: with 2 headers, an insert at adapter
         * position 0 becomes an insert at list position 2.
         */
        private final AdapterDataObserver mObserver = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + getHeaderViewsCount(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + getHeaderViewsCount(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getHeaderViewsCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getHeaderViewsCount(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A move is sent as a full refresh, not as a shifted move.
                notifyDataSetChanged();
            }
        };

        HeaderAdapter(Adapter adapter) {
            mAdapter = adapter;
            mAdapter.registerAdapterDataObserver(mObserver);
        }

        void release() {
            mAdapter.unregisterAdapterDataObserver(mObserver);
        }

        @Override
        public int getItemCount() {
            return getHeaderViewsCount() + mAdapter.getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            if (position < getHeaderViewsCount()) {
                return HEADER_TYPE - position;
            }
            return mAdapter.getItemViewType(position - getHeaderViewsCount());
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inverts the header type: type -1073741825 gives header 1, while a row type such as 0
            // gives -1073741824, fails the range test and goes to the wrapped adapter.
            int header = HEADER_TYPE - viewType;
            if (header >= 0 && header < getHeaderViewsCount()) {
                View view = mHeaderViews.get(header);
                // A view can have only one parent, so a header still attached from an earlier
                // holder is detached before it is reused.
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                if (view.getLayoutParams() == null) {
                    view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                }
                // ViewHolder is abstract, hence the empty subclass; headers need no binding.
                return new ViewHolder(view) {
                };
            }
            return mAdapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (position >= getHeaderViewsCount()) {
                mAdapter.onBindViewHolder(holder, position - getHeaderViewsCount());
            }
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (position >= getHeaderViewsCount()) {
                mAdapter.onBindViewHolder(holder, position - getHeaderViewsCount(), payloads);
            }
        }

        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            // Header holders have types from HEADER_TYPE down to HEADER_TYPE - count + 1. With 2
            // headers, -1073741824 and -1073741825 stay here and every other type goes to the
            // wrapped adapter.
            if (holder.getItemViewType() > HEADER_TYPE || holder.getItemViewType() <= HEADER_TYPE - getHeaderViewsCount()) {
                mAdapter.onViewRecycled(holder);
            }
        }
    }
}
