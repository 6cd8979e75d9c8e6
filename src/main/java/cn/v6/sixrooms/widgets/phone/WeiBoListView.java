/*
 * A vertical LinearLayout that adds pull-down-to-refresh and pull-up-to-load around a single
 * AdapterView or ScrollView child. The header is inserted at the top with a negative top margin
 * equal to its height, so it starts hidden, and the footer is appended after inflation.
 * dispatchTouchEvent sees every touch: while the child is at its top or bottom, moves scroll the
 * whole layout at half the finger speed and drive the header or footer state, and otherwise events
 * go to the child. Releasing past the header or footer height starts refreshing or loading and
 * calls the registered listener. The owner must then call onHeaderRefreshComplete or
 * onFooterRefreshComplete to scroll back.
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

public class WeiBoListView extends LinearLayout {
    /**
     * Header states run END, then BEGIN while pulling, RELEASE once past headerHeight, REFRESHING
     * after release, and back to END when the refresh completes.
     */
    private static final int	STATE_PULL_DOWN_BEGIN	= 11;
    private static final int	STATE_PULL_DOWN_RELEASE	= 12;
    private static final int	STATE_REFRESHING		= 13;
    private static final int	STATE_PULL_DOWN_END		= 14;

    /**
     * Footer states mirror the header's: END, BEGIN, RELEASE once past footerHeight, then LOADING
     * after release.
     */
    private static final int	STATE_PULL_UP_BEGIN		= 21;
    private static final int	STATE_PULL_UP_RELEASE	= 22;
    private static final int	STATE_LOADING			= 23;
    private static final int	STATE_PULL_UP_END		= 24;

    // 头部View
    private View				headerView;
    private ImageView			headerArrow;
    private TextView			headerText;
    private ProgressBar			headerProgress;
    private TextView			headerTimeText;
    /**
     * The flip animation turns the header arrow from 0 to -180 degrees about its center when the
     * pull passes the threshold, and the reset animation turns it back. fillAfter keeps the end
     * angle.
     */
    private RotateAnimation		headerFlipAnimation;
    private RotateAnimation		headerResetAnimation;

    // 底部View
    private View				footerView;
    private ImageView			footerArrow;
    private TextView			footerText;
    private ProgressBar			footerProgress;
    /**
     * The footer arrow rotates through +180 degrees instead, the opposite way to the header arrow.
     */
    private RotateAnimation		footerFlipAnimation;
    private RotateAnimation		footerResetAnimation;

    private LayoutInflater		inflater;

    // 包含的手势View(可以是gridview 或者listview或者scrollview)
    private AdapterView<?>		adapterView;
    private ScrollView			scrollView;
    // 用来处理滑动View
    private ViewGroup			scrollChild;
    // 滑动帮助对象
    private Scroller			scroller;

    /**
     * Raw screen Y of the previous touch event; each move's delta is measured from it.
     */
    private int					lastTouchY;
    private int					headerHeight;
    private int					footerHeight;
    private int					headerState	= STATE_PULL_DOWN_END;
    private int					footerState	= STATE_PULL_UP_END;
    private boolean				headerFlipped		= false;
    private boolean				footerFlipped		= false;

    private Context				context;

    /**
     * Duration in milliseconds of every scroll-back animation.
     */
    private final int			scrollDuration		= 250;

    // DOWN 1 ; UP 0;
    private int					pullDirection;

    private OnHeaderRefreshListener	headerRefreshListener;
    private OnFooterRefreshListener	footerRefreshListener;
    /**
     * True while this layout, not the child, is consuming the current drag.
     */
    private boolean				handledScroll		= false;
    private boolean				banPullToRefresh;	// 是否禁止下拉刷新
    private boolean				banPullUpRefresh;	// 是否禁止上拉刷新

    public WeiBoListView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public WeiBoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * Builds the arrow animations and the header. The footer waits until onFinishInflate, once the
     * XML children exist, so that it lands after them.
     */
    private void init() {
        scroller = new Scroller(context);
        headerFlipAnimation = new RotateAnimation(0, -180,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        headerFlipAnimation.setInterpolator(new LinearInterpolator());
        headerFlipAnimation.setDuration(250);
        headerFlipAnimation.setFillAfter(true);
        headerResetAnimation = new RotateAnimation(-180, 0,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        headerResetAnimation.setInterpolator(new LinearInterpolator());
        headerResetAnimation.setDuration(250);
        headerResetAnimation.setFillAfter(true);

        footerFlipAnimation = new RotateAnimation(0, 180,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        footerFlipAnimation.setInterpolator(new LinearInterpolator());
        footerFlipAnimation.setDuration(250);
        footerFlipAnimation.setFillAfter(true);
        footerResetAnimation = new RotateAnimation(180, 0,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        footerResetAnimation.setInterpolator(new LinearInterpolator());
        footerResetAnimation.setDuration(250);
        footerResetAnimation.setFillAfter(true);
        inflater = LayoutInflater.from(getContext());
        createHeaderView();
    }

    // 计算控件宽高
    private void measureView(View child) {
        // Missing layout params default to MATCH_PARENT width and WRAP_CONTENT height, so
        // measurement always has params to use.
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, lp.width);
        int lpHeight = lp.height;
        int childHeightSpec;
        // A positive height is used exactly. WRAP_CONTENT and MATCH_PARENT are negative constants,
        // so they are measured unbounded and the content decides the height.
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        }
        else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    private void createHeaderView() {
        // Inflated against this layout to get its LayoutParams type but not attached; addView
        // below attaches it, and because this runs from the constructor the header becomes child
        // 0.
        headerView = this.inflater.inflate(R.layout.refresh_layout_header_weibo, this, false);
        headerArrow = (ImageView) headerView.findViewById(R.id.pull_to_refresh_image);
        headerText = (TextView) headerView.findViewById(R.id.pull_to_refresh_text);
        headerTimeText = (TextView) headerView.findViewById(R.id.pull_to_refresh_time);
        headerProgress = (ProgressBar) headerView.findViewById(R.id.pull_to_refresh_progress);
        measureView(headerView);
        headerHeight = headerView.getMeasuredHeight();
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
        // A negative top margin of the full header height hides it above the content; scrolling to
        // -headerHeight reveals it exactly.
        lp.topMargin = -headerHeight;
        addView(headerView, lp);
    }

    private void createFooterView() {
        this.footerView = inflater.inflate(R.layout.refresh_layout_footer_weibo, this, false);
        footerArrow = (ImageView) footerView.findViewById(R.id.pull_to_load_image);
        footerText = (TextView) footerView.findViewById(R.id.pull_to_load_text);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.pull_to_load_progress);
        measureView(footerView);
        footerHeight = footerView.getMeasuredHeight();
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, footerHeight);
        // Added after the XML children, so the footer is the last child.
        addView(footerView, lp);
    }

    private void initChildViews() {
        int viewCount = getChildCount();
        // The header and footer are already children at this point, so fewer than 3 children means
        // no content child was declared.
        if (viewCount < 3) {
            throw new IllegalArgumentException("this layout must contain 3 child views,and AdapterView or ScrollView must in the second position!");
        }
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (view instanceof AdapterView<?>) {
                adapterView = (AdapterView<?>) view;
            }
            if (view instanceof ScrollView) {
                scrollView = (ScrollView) view;
            }
        }
        // An AdapterView takes precedence over a ScrollView as the view that receives forwarded
        // touches.
        if (adapterView != null) {
            scrollChild = adapterView;
        }
        else {
            scrollChild = scrollView;
        }
        if (adapterView == null && scrollView == null) {
            throw new IllegalArgumentException("must contain a AdapterView or ScrollView in this layout!");
        }

    }

    /**
     * Pull-down is allowed only when no refresh is running, pull-down is not banned, and the
     * content is at its top.
     */
    private boolean canPullDown() {
        boolean flag = false;
        if (headerState == STATE_REFRESHING || banPullToRefresh) {
            return false;
        }
        if (adapterView != null) {
            View childCount = adapterView.getChildAt(0);
            // 列表为空或已在顶部时可以下拉
            if (childCount == null || (adapterView.getFirstVisiblePosition() == 0 && childCount.getTop() == 0)) {
                return true;
            }
            int top = childCount.getTop();
            int padding = adapterView.getPaddingTop();
            // Also treated as the top when the first item sits within 8 pixels of the list's top
            // padding, e.g. top 12 with padding 10 gives |2| <= 8.
            if ((adapterView.getFirstVisiblePosition() == 0) && (Math.abs(top - padding) <= 8)) {
                return true;
            }
        }
        // For a ScrollView, the answer depends on scrollY alone.
        if (scrollView != null) {
            if (scrollView.getScrollY() == 0) {
                flag = true;
            }
            else {
                flag = false;
            }
        }
        return flag;
    }

    /**
     * Pull-up is allowed only when no load is running, pull-up is not banned, and the end of the
     * content is visible.
     */
    private boolean canPullUp() {
        boolean flag = false;
        if (footerState == STATE_LOADING || banPullUpRefresh) {
            return false;
        }

        if (adapterView != null) {
            View childCount = adapterView.getChildAt(adapterView.getChildCount() - 1);
            // An AdapterView with no children never allows pull-up.
            if (childCount == null) {
                return false;
            }
            // Requires the last child to end within this layout's height and the adapter's last
            // item to be visible.
            if ((childCount.getBottom() <= getHeight()) && (adapterView.getLastVisiblePosition() == adapterView.getCount() - 1)) {
                return true;
            }
        }
        if (scrollView != null) {
            // 内容已滚动到底部
            if (scrollView.getChildAt(0).getMeasuredHeight() <= getHeight() + scrollView.getScrollY()) {
                flag = true;
            }
            else {
                flag = false;
            }
        }
        return flag;
    }

    /**
     * On release, uses the current scroll offset to decide between triggering a refresh and
     * springing back.
     */
    private void onActionUp() {
        int curScrollY = 0;
        curScrollY = getScrollY();
        if (pullDirection == 1) {
            // Pulled at least the header height: scroll to -headerHeight so the header stays fully
            // shown while refreshing. E.g. scrollY -150 with a 100 header scrolls by +50 to -100.
            if (Math.abs(curScrollY) >= headerHeight) {
                scroller.startScroll(0, curScrollY, 0, -(curScrollY + headerHeight), scrollDuration);
                if (headerState != STATE_REFRESHING) {
                    triggerHeaderRefresh();
                }
            }
            else {
                // A short pull scrolls back to 0 and resets the header without refreshing.
                scroller.startScroll(0, curScrollY, 0, -curScrollY, scrollDuration);
                headerState = STATE_PULL_DOWN_END;
                updateHeaderView();
            }
        }
        else if (pullDirection == 0) {
            if (Math.abs(curScrollY) >= footerHeight) {
                // Pulled at least the footer height: the scroll ends at footerHeight so the footer
                // stays visible while loading. E.g. 130 with an 80 footer scrolls by -50 to 80.
                scroller.startScroll(0, curScrollY, 0, -(curScrollY - footerHeight), scrollDuration);
                if (footerState != STATE_LOADING) {
                    triggerFooterRefresh();
                }
            }
            else {
                scroller.startScroll(0, curScrollY, 0, -curScrollY, scrollDuration);
                footerState = STATE_PULL_UP_END;
                updateFooterView();
            }
        }
        // Redrawing calls computeScroll, which steps the scroller started above.
        invalidate();
    }

    // 在整个触摸过程中用来控制header更新状态
    private void updateHeaderState() {
        int curScrollY = 0;
        curScrollY = getScrollY();
        // Transitions: END becomes BEGIN when a pull starts, BEGIN becomes RELEASE beyond
        // headerHeight, and RELEASE falls back to BEGIN when pushed under it, marking the arrow as
        // flipped so it rotates back.
        if (Math.abs(curScrollY) <= headerHeight && headerState == STATE_PULL_DOWN_END) {
            headerState = STATE_PULL_DOWN_BEGIN;
            updateHeaderView();
        }
        else if (Math.abs(curScrollY) > headerHeight && headerState == STATE_PULL_DOWN_BEGIN) {
            headerState = STATE_PULL_DOWN_RELEASE;
            updateHeaderView();
        }
        else if (Math.abs(curScrollY) <= headerHeight && headerState == STATE_PULL_DOWN_RELEASE) {
            headerState = STATE_PULL_DOWN_BEGIN;
            headerFlipped = true;
            updateHeaderView();
        }
    }

    /**
     * Same transitions as updateHeaderState, using footerHeight and the pull-up states.
     */
    private void updateFooterState() {
        int curScrollY = 0;
        curScrollY = getScrollY();
        if (Math.abs(curScrollY) <= footerHeight && footerState == STATE_PULL_UP_END) {
            footerState = STATE_PULL_UP_BEGIN;
            updateFooterView();
        }
        else if (Math.abs(curScrollY) > footerHeight && footerState == STATE_PULL_UP_BEGIN) {
            footerState = STATE_PULL_UP_RELEASE;
            updateFooterView();
        }
        else if (Math.abs(curScrollY) <= footerHeight && footerState == STATE_PULL_UP_RELEASE) {
            footerFlipped = true;
            footerState = STATE_PULL_UP_BEGIN;
            updateFooterView();
        }
    }

    // 根据头部状态更新头部View显示
    private void updateHeaderView() {
        switch (headerState) {
            case STATE_PULL_DOWN_BEGIN:
                // The reset animation runs only when an earlier RELEASE flipped the arrow.
                if (headerFlipped) {
                    headerArrow.startAnimation(headerResetAnimation);
                }
                headerText.setText("下拉可以刷新");
                break;
            case STATE_PULL_DOWN_RELEASE:
                headerArrow.startAnimation(headerFlipAnimation);
                headerText.setText("松开即可刷新");
                break;
            case STATE_REFRESHING:
                headerArrow.clearAnimation();
                headerArrow.setVisibility(View.INVISIBLE);
                headerText.setText("加载中...");
                headerProgress.setVisibility(View.VISIBLE);
                break;
            case STATE_PULL_DOWN_END:
                // END clears the flip flag, shows the arrow again and hides the progress bar.
                headerFlipped = false;
                headerArrow.setVisibility(View.VISIBLE);
                headerText.setText("下拉可以刷新");
                headerProgress.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Footer counterpart of updateHeaderView, with the load texts.
     */
    private void updateFooterView() {
        switch (footerState) {
            case STATE_PULL_UP_BEGIN:
                if (footerFlipped) {
                    footerArrow.startAnimation(footerResetAnimation);
                }
                footerText.setText("上拉加载全部");
                break;
            case STATE_PULL_UP_RELEASE:
                footerArrow.startAnimation(footerFlipAnimation);
                footerText.setText("松开即可加载");
                break;
            case STATE_LOADING:
                footerArrow.clearAnimation();
                footerArrow.setVisibility(View.INVISIBLE);
                footerText.setText("加载中...");
                footerProgress.setVisibility(View.VISIBLE);
                break;
            case STATE_PULL_UP_END:
                footerFlipped = false;
                footerArrow.setVisibility(View.VISIBLE);
                footerText.setText("上拉加载全部");
                footerProgress.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    private void triggerHeaderRefresh() {
        // The state is set before the listener runs, so canPullDown refuses new pulls until
        // onHeaderRefreshComplete.
        headerState = STATE_REFRESHING;
        updateHeaderView();
        if (this.headerRefreshListener != null) {
            this.headerRefreshListener.onHeaderRefresh(this);
        }
    }

    private void triggerFooterRefresh() {
        // The state is set before the listener runs, so canPullUp refuses new pulls until
        // onFooterRefreshComplete.
        footerState = STATE_LOADING;
        updateFooterView();
        if (this.footerRefreshListener != null) {
            this.footerRefreshListener.onFooterRefresh(this);
        }
    }

    @Override
    public void computeScroll() {
        // Steps the scroller once per draw. Each step scrolls and calls postInvalidate, so frames
        // keep coming until the scroll finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Both checks are taken before this event is handled, from the child's current position
        // and the header and footer states.
        boolean canPullDown = canPullDown();
        boolean canPullUp = canPullUp();
        int action = ev.getAction();
        // Raw screen Y is used because this layout scrolls itself, which would shift coordinates
        // measured relative to the view.
        int y = (int) ev.getRawY();
        int scrollY = getScrollY();
        // Remembers whether the drag was already taken, so the child gets a single ACTION_CANCEL
        // at the moment this layout takes over.
        boolean handledBefore = handledScroll;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = y;
                handledScroll = false;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.onActionUp();
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaY = y - lastTouchY;
                // Pull-down applies while the layout is already scrolled up into the header, or
                // when the finger moves down from rest.
                if (canPullDown && (scrollY < 0 || (scrollY == 0 && deltaY > 0))) {
                    pullDirection = 1;
                    // The scroll follows half the finger movement, e.g. a 40 px downward move from
                    // 0 gives scrollY -20.
                    int newScrollYValue = scrollY - deltaY / 2;
                    if (newScrollYValue < 0) {
                        handledScroll = true;
                        scrollTo(0, newScrollYValue);
                        this.updateHeaderState();
                    }
                    else {
                        // Moved back past the rest position: snap to 0 and hand the events back to
                        // the child.
                        handledScroll = false;
                        scrollTo(0, 0);
                    }
                }
                else if (canPullUp && Math.abs(deltaY) > 0) {
                    pullDirection = 0;
                    int newScrollYValue = scrollY - deltaY / 2;
                    if (newScrollYValue > 0) {
                        handledScroll = true;
                        scrollTo(0, newScrollYValue);
                        this.updateFooterState();
                    }
                    else {
                        handledScroll = false;
                        scrollTo(0, 0);
                    }
                }
                lastTouchY = y;
                break;
        }
        // Unhandled events go to the child. The first handled event instead sends the child a
        // cancelled copy, so its own press or scroll ends.
        if (!handledScroll) {
            this.scrollChild.dispatchTouchEvent(ev);
        }
        else if (!handledBefore) {
            MotionEvent cancelEvent = MotionEvent.obtain(ev);
            cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
            this.scrollChild.dispatchTouchEvent(cancelEvent);
            cancelEvent.recycle();
        }
        // Always returns true, so this layout claims the whole gesture.
        return true;
    }

    /**
     * 是否禁止下拉刷新功能
     */
    public void isBanPullToRefresh(boolean isBanPullToRefresh) {
        // Acts only when the value changes; banning also ends any running refresh and hides the
        // header.
        if (banPullToRefresh != isBanPullToRefresh) {
            banPullToRefresh = isBanPullToRefresh;
            if (banPullToRefresh) {
                this.onHeaderRefreshComplete();
                headerView.setVisibility(View.GONE);
            }else {
                headerView.setVisibility(View.VISIBLE);
            }
        }
    }
    
    /**
     * 是否禁止上拉加载功能
     */
    public void isBanPullUpRefresh(boolean isBanPullUpRefresh) {
        // Acts only when the value changes; banning also ends any running load and hides the
        // footer.
        if (banPullUpRefresh != isBanPullUpRefresh) {
            banPullUpRefresh = isBanPullUpRefresh;
            if (banPullUpRefresh) {
                this.onFooterRefreshComplete();
                footerView.setVisibility(View.GONE);
            }else {
                footerView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The footer and the child lookup run here because the XML children exist only after
        // inflation. The footer is appended after them.
        createFooterView();
        initChildViews();
    }

    /*
    *底部刷新完成
     */
    public void onFooterRefreshComplete() {
        // Scrolls back to 0 and resets the footer from whatever the current offset is.
        int curScrollY = getScrollY();
        this.scroller.startScroll(0, curScrollY, 0, -curScrollY, scrollDuration);
        this.footerState = STATE_PULL_UP_END;
        updateFooterView();
    }

    /*
    *头部刷新完成
     */
    public void onHeaderRefreshComplete() {
        // Scrolls back to 0 and resets the header; isBanPullToRefresh also calls this.
        int curScrollY = getScrollY();
        this.scroller.startScroll(0, curScrollY, 0, -curScrollY, scrollDuration);
        this.headerState = STATE_PULL_DOWN_END;
        updateHeaderView();
    }

    public void onHeaderRefreshComplete(CharSequence lastUpdated) {
        // Sets the time text before the header is reset.
        setLastUpdated(lastUpdated);
        onHeaderRefreshComplete();
    }

    public void setLastUpdated(CharSequence lastUpdated) {
        // A null value hides the time line. Otherwise the string resource is used as a format with
        // the value inserted.
        if (lastUpdated != null) {
            headerTimeText.setVisibility(View.VISIBLE);
            String time = String.format(context.getResources().getString(R.string.pull_to_refresh_time_text), lastUpdated);
            headerTimeText.setText(time);
        }
        else {
            headerTimeText.setVisibility(View.GONE);
        }
    }

    /**
     * Holds only one listener; a later call replaces the earlier one.
     */
    public void setOnFooterRefreshListener(OnFooterRefreshListener footerRefreshListener) {
        this.footerRefreshListener = footerRefreshListener;
    }

    /**
     * Holds only one listener; a later call replaces the earlier one.
     */
    public void setOnHeaderRefreshListener(OnHeaderRefreshListener headerRefreshListener) {
        this.headerRefreshListener = headerRefreshListener;
    }

    /**
     * Called when a pull-up is released past the footer height, after the footer state has become
     * LOADING.
     */
    public static interface OnFooterRefreshListener {
        public void onFooterRefresh(WeiBoListView view);
    }

    /**
     * Called when a pull-down is released past the header height, after the header state has
     * become REFRESHING.
     */
    public static interface OnHeaderRefreshListener {
        public void onHeaderRefresh(WeiBoListView view);
    }
}
