/*
 * Lays a list out between a counted block of header rows and a block of footer rows, followed by
 * one load-more row when the mode is PULL_FROM_END or BOTH. It builds and binds only that
 * load-more row itself, showing a spinner or a finished message from the hasMore flag; subclasses
 * create and bind every other row from its view type and adapter position. In grid and
 * staggered-grid layouts, rows that are not content span the full width. PtrRecyclerView reads the
 * mode and hasMore from here to decide whether to ask for more.
 */
package com.vellatec.platform.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vellatec.platform.R;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerViewAdapterBase<T1> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts null; setMode has to run before getItemCount, which switches on it, and before
     * PtrRecyclerView.setAdapter reads it.
     */
    private PtrRecyclerView.Mode mMode;

    protected List<T1> mList;
    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    /* item类型 */
    protected static final int ITEM_TYPE_HEADER = 0;
    protected static final int ITEM_TYPE_CONTENT = 1;
    protected static final int ITEM_TYPE_FOOTER = 2;
    protected static final int ITEM_TYPE_LOAD_MORE = 3;

    /**
     * These are only counts: the subclass supplies the rows for ITEM_TYPE_HEADER and
     * ITEM_TYPE_FOOTER.
     */
    protected int mHeaderCount;//头部View个数
    protected int mFooterCount;//底部View个数
    /**
     * False by default, so there is no load-more request and the footer shows the finished message
     * until setHasMore(true).
     */
    protected boolean mHasMore;
    public RecyclerViewAdapterBase(Context context) {
        mContext = context;
        initLayoutInflater();
    }

    public RecyclerViewAdapterBase(Context context, List<T1> list) {
        mContext = context;
        mList = list;
        initLayoutInflater();
    }

    private void initLayoutInflater() {
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Creates an empty list on first access; getListCount does not, and counts a null list as 0.
     */
    public List<T1> getList() {
        if (mList == null) {
            mList = new ArrayList<T1>();
        }
        return mList;
    }

    public void setList(List<T1> list) {
        mList = list;
    }

    /**
     * None of the list changes here notify the RecyclerView; callers do that after changing data.
     */
    public void appendList(List<T1> list) {
        if (mList == null) {
            mList = new ArrayList<T1>();
        }
        mList.addAll(list);
    }

    public void append(T1 item) {
        if (mList == null) {
            mList = new ArrayList<T1>();
        }
        mList.add(item);
    }

    public void clear() {
        if (mList == null) {
            mList = new ArrayList<T1>();
        }
        mList.clear();
    }

    public LayoutInflater getLayoutInflater() {
        return mLayoutInflater;
    }

    public void setHeaderCount(int mHeaderCount) {
        this.mHeaderCount = mHeaderCount;
    }

    public int getHeaderCount() {
        return mHeaderCount;
    }

    public int getFooterCount() {
        return mFooterCount;
    }

    public void setFooterCount(int footerCount) {
        this.mFooterCount = footerCount;
    }

    public void setMode(PtrRecyclerView.Mode mode) {
        mMode = mode;
    }

    public PtrRecyclerView.Mode getMode() {
        return mMode;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: 1 header, 3 items and 1 footer give position 0 header, 1 to 3 content, 4 footer
        // and 5 load-more; any position past the footers is the load-more row.
        return position < mHeaderCount ? ITEM_TYPE_HEADER : position >= mHeaderCount && position < (mHeaderCount + getListCount()) ? ITEM_TYPE_CONTENT : position >= (mHeaderCount + getListCount()) && position < (mHeaderCount + getListCount() + mFooterCount) ? ITEM_TYPE_FOOTER : ITEM_TYPE_LOAD_MORE;
    }
    @Override
    public int getItemCount() {
        int count = getListCount();
        switch (mMode) {
            case PULL_FROM_END:
            case BOTH:
                // The extra row is the load-more footer, counted only in modes that load at the
                // end.
                count++;
                break;
        }
        // With the example above this is 1 + 3 + 1 + 1 = 6 rows in BOTH, and 5 in PULL_FROM_START.
        return mFooterCount + count + mHeaderCount;
    }
    public T1 getItem(int pPosition) {
        // Takes a list index, not an adapter position, so mHeaderCount has to be subtracted first.
        return mList.get(pPosition);
    }

    public int getListCount() {
        int count = 0;
        if (mList != null) {
            count = mList.size();
        }
        return count;
    }
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            int position = holder.getLayoutPosition();
            // Headers and every row after the last list item (footers and load-more) span all
            // columns; with 1 header and 3 items that is position 0 and positions 4 onward.
            if (position < mHeaderCount) {
                p.setFullSpan(true);
            } else if (position > mHeaderCount + getListCount() - 1) {
                p.setFullSpan(true);
            }
        }
    }
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            // Set once when the adapter is attached, so a layout manager set after the adapter
            // gets no span lookup.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // 内容项占一格，头部、底部及加载更多占满整行
                    return (position >= mHeaderCount && position <= mHeaderCount + getListCount() - 1) ? 1 : gridManager
                            .getSpanCount();

                }
            });
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the load-more row is built here; header, content and footer types go to the
        // subclass with their view type.
        if (viewType == ITEM_TYPE_LOAD_MORE) {
            return new LoadMoreViewHolder(getLayoutInflater().inflate(R.layout.pull_to_refresh_footer, parent, false));
        }
        return onCreateContentViewHolder(parent, viewType);
    }

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType);
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LoadMoreViewHolder) {
            LoadMoreViewHolder loadMoreViewHolder = (LoadMoreViewHolder) holder;
            // Read at bind time, so a change to hasMore shows only once this row is bound again.
            if (mHasMore) {
                loadMoreViewHolder.progressBar.setVisibility(View.VISIBLE);
                loadMoreViewHolder.messageTextView.setText("正在加载...");
            } else {
                loadMoreViewHolder.progressBar.setVisibility(View.GONE);
                loadMoreViewHolder.messageTextView.setText("已经全部加载完毕");
            }
        } else {
            // position is the adapter position, headers included.
            onBindContentViewHolder(holder, position);
        }
    }
    /**
     * Read by PtrRecyclerView before it asks for more.
     */
    public boolean isHasMore() {
        return mHasMore;
    }

    public void setHasMore(boolean pHasMore) {
        mHasMore = pHasMore;
    }
    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position);

    // *******************************
    // * inner class 上拉刷新footer
    // *******************************
    static class LoadMoreViewHolder extends RecyclerView.ViewHolder {

        private TextView messageTextView;
        private ProgressBar progressBar;

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            messageTextView = (TextView) itemView.findViewById(R.id.footer_to_refresh_tv_msg);
            progressBar = (ProgressBar) itemView.findViewById(R.id.footer_to_refresh_pb_loading);
        }

    }
}
