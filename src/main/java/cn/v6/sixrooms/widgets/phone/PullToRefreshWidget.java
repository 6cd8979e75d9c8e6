/*
 * Vertical layout that adds a pull-down refresh header above one AdapterView or ScrollView child
 * declared in XML. The header is added first with a negative top margin equal to its height, so it
 * starts hidden. While the content is at its top, dispatchTouchEvent scrolls the whole layout to a
 * negative Y to reveal the header. The state field steps through normal, ready, refreshing and
 * done, and updateHeader redraws the text, arrow and progress bar from it. A Scroller drives the
 * animated moves back through computeScroll. Releasing past the header height starts a refresh and
 * calls the listener, and the caller then ends it with onRefreshComplete.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;

import cn.v6.sixrooms.R;

/**
 * <p>
 * 支持AdapterView和ScrollView的下拉刷新组件. <br/>
 * 头部显示控件由组件自己添加，XML中需要放入一个AdapterView或ScrollView列表控件。
 * </p>
 * <p>
 * <ul>
 * <li>使用<code> setOnRefreshListener</code>方法来刷新数据.</li>
 * <li>当数据刷新完毕，调用<code> onRefreshComplete()</code>来更新头部界面显示.</li>
 * </ul>
 * </p>
 */
public class PullToRefreshWidget extends LinearLayout {

    /**
     * Header states: NORMAL while pulled no further than the header height, READY once past it,
     * REFRESHING after release or showRefreshing, DONE after a short pull is released or a refresh
     * completes.
     */
    private final int STATE_NORMAL = 1;

    private final int STATE_READY = 2;

    private final int STATE_REFRESHING = 3;

    private final int STATE_DONE = 4;

    private TextView stateText;

    private ImageView arrowImage;

    private ProgressBar progressBar;

    private RotateAnimation flipUpAnimation;

    private RotateAnimation flipDownAnimation;

    private LayoutInflater inflater;

    private Context context;

    private Scroller scroller;

    private int state;

    private View headerView;

    /**
     * Measured header height, used as its negative top margin and as the pull distance needed to
     * arm a refresh.
     */
    private int headerHeight;

    /**
     * Raw screen Y of the previous touch event; raw coordinates do not shift as this layout
     * scrolls.
     */
    private int lastY;

    /**
     * Child that receives forwarded touches: the AdapterView if present, otherwise the ScrollView.
     */
    private ViewGroup childLayout;

    private AdapterView<?> adapterView;

    private ScrollView scrollView;

    /**
     * Milliseconds used both for scroll-back animations and for arrow flips.
     */
    private final int scrollDuration = 250;

    private OnRefreshListener refreshListener;

    /**
     * Set when a drag falls back from READY to NORMAL so the arrow rotates back down; DONE clears
     * it.
     */
    private boolean arrowFlipped = false;

    /**
     * True while the current move is pulling the header; touches are then kept from the content
     * child.
     */
    private boolean pullingHeader = false;

    public PullToRefreshWidget(Context context) {
        super(context);
        state = STATE_NORMAL;
        this.context = context;
        init();
    }

    public PullToRefreshWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        state = STATE_NORMAL;
        this.context = context;
        init();
    }

    /**
     * Both flips rotate about the arrow's centre, and fillAfter keeps the rotated pose after they
     * end.
     */
    private void init() {
        scroller = new Scroller(context);

        flipUpAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipUpAnimation.setInterpolator(new LinearInterpolator());
        flipUpAnimation.setDuration(scrollDuration);
        flipUpAnimation.setFillAfter(true);
        flipDownAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipDownAnimation.setInterpolator(new LinearInterpolator());
        flipDownAnimation.setDuration(scrollDuration);
        flipDownAnimation.setFillAfter(true);
        inflater = LayoutInflater.from(getContext());
        addHeader();
    }

    /**
     * Measures the header before any layout pass so its height is known; a height that is not a
     * positive fixed size is measured unbounded.
     */
    private void measureChild(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * Runs from the constructor, before XML children are added, so the header becomes child 0;
     * scrolling to -headerHeight shows it fully.
     */
    private void addHeader() {
        headerView = inflater.inflate(R.layout.perfect_refresh_layout, this, false);
        arrowImage = (ImageView) headerView.findViewById(R.id.iv_arrow);
        stateText = (TextView) headerView.findViewById(R.id.tv_state);
        progressBar = (ProgressBar) headerView.findViewById(R.id.progressBar);
        measureChild(headerView);
        headerHeight = headerView.getMeasuredHeight();
        LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
        lp.topMargin = -headerHeight;
        addView(headerView, lp);
    }

    /**
     * Needs the header plus at least one content child; the last AdapterView or ScrollView found
     * is kept, and an AdapterView takes precedence.
     */
    private void findContentView() {
        int childCount = getChildCount();
        if (childCount < 2) {
            throw new IllegalArgumentException(
                    "this layout must contain 2 child views,and AdapterView or ScrollView must in the second position!");
        }
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            if (view instanceof AdapterView<?>) {
                adapterView = (AdapterView<?>) view;
            }
            if (view instanceof ScrollView) {
                scrollView = (ScrollView) view;
            }
        }
        if (adapterView != null) {
            childLayout = adapterView;
        } else {
            childLayout = scrollView;
        }
        if (adapterView == null && scrollView == null) {
            throw new IllegalArgumentException(
                    "must contain a AdapterView or ScrollView in this layout!");
        }
    }

    /**
     * With headerHeight 100 and scrollY -130, the scroll moves by +30 to -100 so the header stays
     * fully shown during the refresh. With scrollY -60, it moves by +60 back to 0 and the state
     * becomes DONE.
     */
    private void onActionUp() {
        int scrollY = getScrollY();
        if (Math.abs(scrollY) >= headerHeight) {
            scroller.startScroll(0, scrollY, 0, -(headerHeight + scrollY), scrollDuration);
            if (state != STATE_REFRESHING) {
                startRefresh();
            }
        } else {
            scroller.startScroll(0, scrollY, 0, -scrollY, scrollDuration);
            state = STATE_DONE;
            updateHeader();
        }
        invalidate();
    }

    /**
     * Returns false during a refresh so no new pull can start. An empty AdapterView counts as top,
     * as does a first item whose top is 0 or within 8 px of the top padding.
     */
    private boolean isAtTop() {
        if (state == STATE_REFRESHING) {
            return false;
        }
        if (adapterView != null) {
            View c = adapterView.getChildAt(0);
            if (c == null) {
                return true;
            }
            if (adapterView.getFirstVisiblePosition() == 0) {
                if (c.getTop() == 0) {
                    return true;
                }
                int top = c.getTop();
                int padding = adapterView.getPaddingTop();
                if (Math.abs(top - padding) <= 8) {
                    return true;
                }
            }
        }
        if (scrollView != null && scrollView.getScrollY() == 0) {
            return true;
        }
        return false;
    }

    /**
     * Crossing the header height moves NORMAL to READY and back. Dropping back from READY sets
     * arrowFlipped so the down flip plays. DONE returns to NORMAL once within the height.
     */
    private void updateStateOnDrag() {
        int scrollY = getScrollY();
        if (Math.abs(scrollY) <= headerHeight && state == STATE_DONE) {
            state = STATE_NORMAL;
            updateHeader();
        } else if (Math.abs(scrollY) > headerHeight && state == STATE_NORMAL) {
            state = STATE_READY;
            updateHeader();
        } else if (Math.abs(scrollY) <= headerHeight && state == STATE_READY) {
            state = STATE_NORMAL;
            arrowFlipped = true;
            updateHeader();
        }
    }

    /**
     * The header switches to the loading view before the listener is called.
     */
    private void startRefresh() {
        state = STATE_REFRESHING;
        updateHeader();
        if (refreshListener != null) {
            refreshListener.onRefresh(PullToRefreshWidget.this);
        }
    }

    /**
     * READY always plays the up flip, but NORMAL plays the down flip only after a flip up. DONE
     * leaves the arrow hidden from REFRESHING, and the next NORMAL makes it visible again.
     */
    private void updateHeader() {
        switch (state) {
        case STATE_NORMAL:
            stateText.setText("下拉可以刷新");
            progressBar.setVisibility(View.INVISIBLE);
            arrowImage.setVisibility(View.VISIBLE);
            if (arrowFlipped) {
                arrowImage.startAnimation(flipDownAnimation);
            }
            break;
        case STATE_READY:
            stateText.setText("松开即可刷新");
            progressBar.setVisibility(View.INVISIBLE);
            arrowImage.startAnimation(flipUpAnimation);
            break;
        case STATE_REFRESHING:
            stateText.setText("加载中...");
            progressBar.setVisibility(View.VISIBLE);
            arrowImage.clearAnimation();
            arrowImage.setVisibility(View.INVISIBLE);
            break;
        case STATE_DONE:
            arrowFlipped = false;
            stateText.setText("下拉可以刷新");
            progressBar.setVisibility(View.INVISIBLE);
            break;
        }
    }

    /**
     * Applies each animation frame and reports the change through onScrollChanged. It aborts if
     * the position goes above 0, so animations never push the content past its resting top.
     * postInvalidate requests the next frame.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int scrollY = getScrollY();
            int currY = scroller.getCurrY();
            scrollTo(0, currY);
            if (scrollY != currY) {
                onScrollChanged(0, currY, 0, scrollY);
            }
            if (currY > 0) {
                scroller.abortAnimation();
            }
            postInvalidate();
        }
    }

    /**
     * Consumes every event and returns true, forwarding it to the content child unless the header
     * is being pulled. A move of detaY 12 gives 12/5*2 = 4 px, so scrollY -20 becomes -24. A
     * result of 0 or more snaps back to 0 and lets the child scroll. Any movement during a refresh
     * collapses the header.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int y = (int) ev.getRawY();
        int scrollY = getScrollY();
        boolean atTop = isAtTop();
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            lastY = y;
            pullingHeader = false;
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            onActionUp();
            break;
        case MotionEvent.ACTION_MOVE:
            int detaY = y - lastY;
            if (atTop && Math.abs(detaY) > 0) {
                int currY = scrollY - (detaY / 5 * 2);
                if (currY < 0) {
                    pullingHeader = true;
                    scrollTo(0, currY);
                    updateStateOnDrag();
                } else {
                    pullingHeader = false;
                    scrollTo(0, 0);
                }
            }
            if (state == STATE_REFRESHING && Math.abs(detaY) > 0) {
                onRefreshComplete();
            }
            lastY = y;
            break;
        }
        if (!pullingHeader) {
            childLayout.dispatchTouchEvent(ev);
        }
        return true;
    }

    /**
     * XML children exist only after inflation finishes, so the content child is looked up here.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findContentView();
    }

    /**
     * Animates from the current offset back to 0 and resets the header to its idle text.
     */
    public void onRefreshComplete() {
        int scrollY = getScrollY();
        scroller.startScroll(0, scrollY, 0, -scrollY, scrollDuration);
        invalidate();
        state = STATE_DONE;
        updateHeader();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    /**
     * Shows the loading header over 100 ms without calling the listener.
     */
    public void showRefreshing() {
        state = STATE_REFRESHING;
        updateHeader();
        scroller.startScroll(0, 0, 0, -headerHeight, 100);
        invalidate();
    }

}
