/*
 * Wraps a RecyclerView built in code in a pull-to-refresh layout and turns two gestures into
 * OnRefreshListener calls: pulling down starts onPullDownToRefresh, and the list coming to rest at
 * its bottom starts onPullUpToRefresh. The mode comes from the adapter in setAdapter, which
 * switches pull-down on or off, while the scroll listener checks the mode and the adapter's
 * hasMore flag before asking for more. A load-more request sets a flag that blocks further
 * requests until comPleteRefresh clears it, so callers call comPleteRefresh after every load.
 */
package com.vellatec.platform.widget.recyclerview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class PtrRecyclerView extends PtrClassicRefreshLayout {

    private Mode mMode = Mode.BOTH;
    private RecyclerView mRecyclerView;


    private RecyclerView.OnScrollListener onScrollListener;
    private OnRefreshListener onRefreshListener;
    private RecyclerViewAdapterBase mAdapter;

    /**
     * True from a load-more request until comPleteRefresh, so a second idle at the bottom cannot
     * fire another request.
     */
    private boolean mIsRefreshMore;

    public PtrRecyclerView(Context context) {
        super(context);
        init();
    }


    public PtrRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public void setOnScrollListener(RecyclerView.OnScrollListener onScrollListener) {
        // Removing the previous listener first keeps at most one caller listener attached; the
        // internal load-more listener added in init is separate and stays.
        mRecyclerView.removeOnScrollListener(this.onScrollListener);
        this.onScrollListener = onScrollListener;
        mRecyclerView.addOnScrollListener(onScrollListener);
    }


    public void setAdapter(RecyclerViewAdapterBase adapter) {
        mAdapter = adapter;
        // The adapter's mode has to be non-null here and before the list is counted, since the
        // adapter's getItemCount switches on it.
        setMode(mAdapter.getMode());
        mRecyclerView.setAdapter(adapter);
    }

    private void init() {
        // No layout manager is set here; callers set one through getRefreshableView.
        mRecyclerView = new RecyclerView(getContext());
        addView(mRecyclerView);
        setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (onRefreshListener != null) {
                    onRefreshListener.onPullDownToRefresh();
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // canScrollVertically(1) being false means the list cannot move further down.
                    // Example: mode BOTH, not loading, at the bottom and hasMore true gives one
                    // onPullUpToRefresh call. The adapter is read here, so setAdapter has to come
                    // before the list can scroll.
                    if ((mMode == Mode.BOTH || mMode == Mode.PULL_FROM_END) && !mIsRefreshMore && !recyclerView.canScrollVertically(1) && mAdapter.isHasMore()) {
                        if (onRefreshListener != null) {
                            onRefreshListener.onPullUpToRefresh();
                        }
                        // Set even with no listener, so load-more stays blocked until
                        // comPleteRefresh.
                        mIsRefreshMore = true;
                    }
                }


            }
        });

    }


    //    设置模式
    private void setMode(Mode mode) {
        // Only pull-down availability is switched here: it is turned off for DISABLED and
        // PULL_FROM_END and back on for PULL_FROM_START and BOTH; load-more is gated by mMode in
        // the scroll listener.
        if (mMode != mode) {
            if (mode == Mode.DISABLED) {
                setEnabled(false);
            } else if (mode == Mode.PULL_FROM_START) {
                setEnabled(true);
            } else if (mode == Mode.PULL_FROM_END) {
                setEnabled(false);
            } else if (mode == Mode.BOTH) {
                // Pull-down is turned back on only when coming from a mode that turned it off;
                // coming from PULL_FROM_START it is already on.
                if (mMode == Mode.PULL_FROM_END || mMode == Mode.DISABLED) {
                    setEnabled(true);
                } else if (mMode == Mode.PULL_FROM_START) {

                }
            }
            mMode = mode;
        }
    }

    //    设置刷新监听
    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public OnRefreshListener getOnRefreshListener() {
        return onRefreshListener;
    }

    //刷新完成
    public void comPleteRefresh() {
        super.refreshComplete();
        // Clearing the flag re-arms load-more; without this call after a load-more, the list never
        // asks for more again.
        mIsRefreshMore = false;
    }

    //    获取列表容器
    public RecyclerView getRefreshableView() {
        return mRecyclerView;
    }

    public enum Mode {

        /**
         * The values act as bits: BOTH, 0x3, is PULL_FROM_START 0x1 combined with PULL_FROM_END
         * 0x2.
         */
        DISABLED(0x0),
        PULL_FROM_START(0x1),
        PULL_FROM_END(0x2),
        BOTH(0x3);

        private int mIntValue;

        Mode(int modeInt) {
            mIntValue = modeInt;
        }

        static Mode getDefault() {
            return PULL_FROM_START;
        }

        /**
         * Unknown values fall back to PULL_FROM_START; for example 7 matches no constant and maps
         * to PULL_FROM_START.
         */
        static Mode mapIntToValue(int modeInt) {
            for (Mode value : values()) {
                if (modeInt == value.getIntValue()) {
                    return value;
                }
            }
            return getDefault();
        }

        boolean permitsPullToRefresh() {
            return !(this == DISABLED);
        }


        public boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START
                    || this == BOTH;
        }


        public boolean showFooterLoadingLayout() {
            return this == PULL_FROM_END
                    || this == BOTH;
        }

        int getIntValue() {
            return mIntValue;
        }

    }

    public interface OnRefreshListener {

        //        下拉刷新
        void onPullDownToRefresh();

        //        加载更多
        void onPullUpToRefresh();
    }
}
