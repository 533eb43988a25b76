/*
 * Adds a pull-down refresh header and a load-more footer to a list, both driven by raw touch
 * moves. The constructor inflates both rows. It keeps the header content's inflated height as the
 * refresh threshold and then flattens the header. While the finger moves, onTouchEvent grows the
 * header height or the footer's bottom padding. On release it starts a refresh or a load-more
 * through the listener. The host calls stopRefresh or stopLoadMore when its data arrives; these
 * clear the in-progress flags that block repeat calls. Every event still reaches ListView, so
 * scrolling and item clicks keep working.
 */
package com.raldebex.wuhuaniu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.raldebex.wuhuaniu.R;

/**
 * A ListView whose first header row is a pull-down refresh header and whose footer loads more,
 * on a tap or a pull past the end.
 */
public class XListView extends ListView {
    /**
     * Finger travel is divided by this, so a 180-pixel drag grows the header or footer by 100
     * pixels.
     */
    private static final float OFFSET_RATIO = 1.8f;
    /**
     * Footer padding, in pixels, beyond which a release loads more and the hint shows ready.
     */
    private static final int PULL_LOAD_MORE_DELTA = 50;

    private IXListViewListener mListViewListener;
    /**
     * Raw Y of the previous down or move event; each move measures its delta from it.
     */
    private float mLastY = -1;

    private View mHeaderContent;
    /**
     * Inflated height of the header content: a pull beyond it arms refresh, and a running refresh
     * rests at it.
     */
    private int mHeaderHeight;
    private TextView mHeaderHintView;
    private View mHeaderProgressBar;
    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing;

    private View mFooterView;
    private View mFooterContent;
    private TextView mFooterHintView;
    private View mFooterProgressBar;
    /**
     * Current bottom padding of the footer content, never below zero.
     */
    private int mFooterPull;
    private boolean mEnablePullLoad;
    private boolean mPullLoading;

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        View headerView = inflater.inflate(R.layout.xlistview_header, null);
        mHeaderContent = headerView.findViewById(R.id.xlistview_header_content);
        // Read before setHeaderHeight(0) overwrites the same layout params, otherwise the
        // threshold would be zero.
        mHeaderHeight = mHeaderContent.getLayoutParams().height;
        mHeaderHintView = (TextView) headerView.findViewById(R.id.xlistview_header_hint_textview);
        mHeaderProgressBar = headerView.findViewById(R.id.xlistview_header_progressbar);
        setHeaderHeight(0);
        // Added as not selectable, so the header row is not an item for clicks.
        addHeaderView(headerView, null, false);

        mFooterView = inflater.inflate(R.layout.xlistview_footer, null);
        mFooterContent = mFooterView.findViewById(R.id.xlistview_footer_content);
        mFooterHintView = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
        mFooterProgressBar = mFooterView.findViewById(R.id.xlistview_footer_progressbar);
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFootView();
        // Load-more starts disabled, so the footer content is hidden until the host enables it.
        setPullLoadEnable(false);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListViewListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        mFooterContent.setVisibility(enable ? VISIBLE : GONE);
    }

    public void stopRefresh() {
        mPullRefreshing = false;
        mHeaderProgressBar.setVisibility(GONE);
        mHeaderHintView.setText(R.string.xlistview_header_hint_normal);
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        mPullLoading = false;
        mFooterProgressBar.setVisibility(GONE);
        mFooterHintView.setText(R.string.xlistview_footer_hint_normal);
    }

    public void addFootView() {
        // Adds the footer only when the list has none, so repeat calls never stack a second
        // footer.
        if (getFooterViewsCount() == 0) {
            addFooterView(mFooterView);
        }
    }

    public void removeFootView() {
        removeFooterView(mFooterView);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            mLastY = ev.getRawY();
            break;
        case MotionEvent.ACTION_MOVE:
            // Positive when the finger moves down since the last event.
            float deltaY = ev.getRawY() - mLastY;
            mLastY = ev.getRawY();
            int headerHeight = mHeaderContent.getLayoutParams().height;
            // The header grows only with the first row visible, and either already open or the
            // finger moving down; once it is open, upward moves shrink it.
            if (getFirstVisiblePosition() == 0 && (headerHeight > 0 || deltaY > 0)) {
                // For example, a 126-pixel downward move adds 70 to the height, and the result is
                // clamped at zero.
                setHeaderHeight(headerHeight + (int) (deltaY / OFFSET_RATIO));
                if (!mPullRefreshing) {
                    mHeaderHintView.setText(mHeaderContent.getLayoutParams().height > mHeaderHeight
                            ? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal);
                }
            } else if (getLastVisiblePosition() == getCount() - 1 && (mFooterPull > 0 || deltaY < 0)) {
                // Moving up gives a negative delta that adds to the padding: a move of -90 adds
                // 50.
                setFooterPull(mFooterPull - (int) (deltaY / OFFSET_RATIO));
                // While a load runs or loading is disabled, the hint is left as it is.
                if (mEnablePullLoad && !mPullLoading) {
                    mFooterHintView.setText(mFooterPull > PULL_LOAD_MORE_DELTA
                            ? R.string.xlistview_footer_hint_ready : R.string.xlistview_footer_hint_normal);
                }
            }
            break;
        default:
            // Every other action, including up and cancel, settles the pull, with the header
            // taking precedence over the footer.
            if (getFirstVisiblePosition() == 0 && mHeaderContent.getLayoutParams().height > 0) {
                // A refresh starts only past the full header height, with refresh enabled and none
                // already running.
                if (mEnablePullRefresh && !mPullRefreshing && mHeaderContent.getLayoutParams().height > mHeaderHeight) {
                    mPullRefreshing = true;
                    mHeaderProgressBar.setVisibility(VISIBLE);
                    mHeaderHintView.setText(R.string.xlistview_header_hint_loading);
                    if (mListViewListener != null) {
                        mListViewListener.onRefresh();
                    }
                }
                // A running refresh keeps the header at its natural height; otherwise it collapses
                // to zero.
                setHeaderHeight(mPullRefreshing ? mHeaderHeight : 0);
            } else if (mFooterPull > 0) {
                // A pull beyond 50 pixels loads more, and any pull springs back to zero padding.
                if (mFooterPull > PULL_LOAD_MORE_DELTA) {
                    startLoadMore();
                }
                setFooterPull(0);
            }
            break;
        }
        // The event always goes on to ListView, so normal scrolling and clicks still happen under
        // the pull logic.
        return super.onTouchEvent(ev);
    }

    private void startLoadMore() {
        // Guards both the footer tap and the pull release; another load can start only after
        // stopLoadMore.
        if (!mEnablePullLoad || mPullLoading) {
            return;
        }
        mPullLoading = true;
        mFooterProgressBar.setVisibility(VISIBLE);
        mFooterHintView.setText(R.string.xlistview_header_hint_loading);
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mHeaderContent.getLayoutParams();
        // Clamped, so an upward drag never sets a negative height.
        lp.height = Math.max(0, height);
        mHeaderContent.setLayoutParams(lp);
    }

    private void setFooterPull(int pull) {
        mFooterPull = Math.max(0, pull);
        mFooterContent.setPadding(0, 0, 0, mFooterPull);
    }
}
