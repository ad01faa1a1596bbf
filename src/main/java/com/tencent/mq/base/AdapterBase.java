/*
 * Base ListView adapter that answers count, item and id from a list it owns, leaving getView to
 * subclasses.
 */
package com.tencent.mq.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.tencent.mq.common.PageJumpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter over a list, with RecyclerViewAdapterBase's list handling.
 */
public abstract class AdapterBase<T> extends BaseAdapter {
    protected Context mContext;
    protected PageJumpUtils mPageJumpUtils;
    /**
     * getList returns this same list, not a copy, so edits made through it show up in the adapter.
     */
    private final List<T> mList = new ArrayList<T>();
    private final LayoutInflater mLayoutInflater;

    public AdapterBase(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mPageJumpUtils = new PageJumpUtils(context);
    }

    public LayoutInflater getLayoutInflater() {
        return mLayoutInflater;
    }

    public List<T> getList() {
        return mList;
    }

    /**
     * Neither appendList nor clear notifies the view, so callers must call notifyDataSetChanged
     * afterwards. A null list throws from addAll.
     */
    public void appendList(List<T> list) {
        mList.addAll(list);
    }

    public void clear() {
        mList.clear();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an item's id changes when items before it are added or
        // removed.
        return position;
    }
}
