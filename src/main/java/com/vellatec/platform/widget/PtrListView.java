/*
 * Wraps a ListView it creates in the pull-to-refresh frame and reports two kinds of load to one
 * OnRefreshListener: a header pull calls onPullDownToRefresh, and a stop at the last row calls
 * onPullUpToRefresh. setMode gates the header pull through setEnabled, while the scroll listener
 * checks mMode itself. The host must call comPleteRefresh after every load of either kind, since
 * only that call ends the header's refresh and clears mIsRefreshMore.
 */
package com.vellatec.platform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.vellatec.platform.widget.recyclerview.PtrClassicRefreshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * PtrRecyclerView's twin for a ListView it creates itself: pull down refreshes, and the list
 * coming to rest at its last row asks for more, once until comPleteRefresh.
 */
public class PtrListView extends PtrClassicRefreshLayout {

    /**
     * Defaults to BOTH, so both kinds of load work until setMode is called.
     */
    private Mode mMode = Mode.BOTH;
    private ListView mListView;
    private OnRefreshListener onRefreshListener;
    /**
     * Set by the end-of-list trigger and cleared only by comPleteRefresh; while it is true, stops
     * at the last row are ignored.
     */
    private boolean mIsRefreshMore;

    public PtrListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mListView = new ListView(getContext());
        addView(mListView);
        setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // With no listener the pull still puts the header into its refresh state, which
                // lasts until comPleteRefresh.
                if (onRefreshListener != null) {
                    onRefreshListener.onPullDownToRefresh();
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows a pull only when the content can't scroll further up, that is, when the
                // list is at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Example: with 10 rows, a stop whose last visible position is 9 fires once;
                // another stop at 9 does nothing until comPleteRefresh.
                if (scrollState == SCROLL_STATE_IDLE && (mMode == Mode.BOTH || mMode == Mode.PULL_FROM_END)
                        && !mIsRefreshMore && view.getCount() > 0 && view.getLastVisiblePosition() == view.getCount() - 1) {
                    // Set before calling out, so a listener that calls comPleteRefresh at once
                    // clears the flag instead of having it overwritten afterwards.
                    mIsRefreshMore = true;
                    if (onRefreshListener != null) {
                        onRefreshListener.onPullUpToRefresh();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    public void setAdapter(ListAdapter adapter) {
        mListView.setAdapter(adapter);
    }

    //    设置模式: pull down is off for DISABLED and PULL_FROM_END
    public void setMode(Mode mode) {
        mMode = mode;
        // isEnabled is what the frame checks before it lets a header pull start.
        setEnabled(mode == Mode.BOTH || mode == Mode.PULL_FROM_START);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    //刷新完成
    public void comPleteRefresh() {
        refreshComplete();
        mIsRefreshMore = false;
    }

    public ListView getRefreshableView() {
        return mListView;
    }

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public interface OnRefreshListener {

        void onPullDownToRefresh();

        void onPullUpToRefresh();
    }
}
