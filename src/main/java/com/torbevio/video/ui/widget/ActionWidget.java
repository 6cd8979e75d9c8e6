/*
 * Shows an inflated layout as a popup next to an anchor view, placing it above or below the anchor
 * depending on which side has more screen space. show reads the anchor's screen rectangle into
 * mRect. onMeasureAndLayout then measures the content and stores mPopupY and mIsOnTop.
 * prepareAnimationStyle reads mRect and mIsOnTop to pick an animation, so these steps must run in
 * this order before showAtLocation. Screen size is captured once in the constructor and reused by
 * every show call.
 */
package com.torbevio.video.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.torbevio.video.R;

public class ActionWidget extends PopupWindow {

    private static final String TAG = "ActionWidget";
    private Context mContext;

    /**
     * Reused buffer filled by getLocationOnScreen; mRect then holds the anchor's screen bounds for
     * the current show call.
     */
    private final int[] mLocation = new int[2];
    private final Rect mRect = new Rect();
    private int mScreenWidth;
    private int mScreenHeight;
    private boolean mIsOnTop;
    private int mPopupY;
    /**
     * Defaults to true and is only stored and returned by this class; callers decide what to do
     * with it.
     */
    private boolean mDismissOnClick;

    public ActionWidget(Context context, int res) {
        super(context);
        mContext = context;
        mDismissOnClick = true;

        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Screen width and height are read once here; later show calls position the popup against
        // these values, not the current display size.
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        mScreenWidth = wm.getDefaultDisplay().getWidth();
        mScreenHeight = wm.getDefaultDisplay().getHeight();

        // Inflated with no parent, so the content has no layout params until onMeasureAndLayout
        // sets them.
        View view = LayoutInflater.from(mContext).inflate(res, null);

        setContentView(view);

        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public void setDismissOnClick(boolean dismiss) {
        mDismissOnClick = dismiss;
    }

    public boolean getDismissOnClick() {
        return mDismissOnClick;
    }

    public void show(View subView, int xPos) {
        View contentView = getContentView();
        if (contentView == null) {
            throw new IllegalStateException("You need to set the content view using the setContentView method");
        }
        int[] location = mLocation;
        subView.getLocationOnScreen(location);
        // Anchor bounds in screen pixels: a 200 by 80 view at (900, 1200) gives left 900, top
        // 1200, right 1100, bottom 1280.
        mRect.set(location[0], location[1], location[0] + subView.getWidth(), location[1] + subView.getHeight());
        // Must run before prepareAnimationStyle, which reads the mIsOnTop value this call stores.
        onMeasureAndLayout(mRect, contentView);
        prepareAnimationStyle();

        // Under RIGHT gravity xPos is measured from the right screen edge, otherwise from the
        // left; the y offset is the mPopupY computed during layout.
        showAtLocation(
                subView,
                /*
                 * Anchor左边缘在屏幕右半部分时按右上对齐，否则按左上对齐
                 */
                mScreenWidth / 2 < mRect.left ? Gravity.RIGHT | Gravity.TOP : Gravity.LEFT | Gravity.TOP,

                xPos, mPopupY);
    }

    private void onMeasureAndLayout(Rect anchorRect, View contentView) {
        // we need to measure the given view so that we know how much space we need to use.
        contentView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        contentView.measure(View.MeasureSpec.makeMeasureSpec(mScreenWidth, View.MeasureSpec.EXACTLY),
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // The measured height is needed to place the popup fully above the anchor when it goes on
        // top.
        int rootHeight = contentView.getMeasuredHeight();

        /*
         * Anchor上方空间大于下方空间时，将PopupWindow显示在Anchor上部
         */
        int bottomFreeSpace = mScreenHeight - anchorRect.bottom;
        // With screen height 1920 and an anchor spanning 1200 to 1280, bottom space is 640, so
        // 1200 > 640 puts the popup on top; a tie keeps it below.
        boolean onTop = anchorRect.top > bottomFreeSpace;

        /*
         * 显示在上部时Y坐标为Anchor顶部减去PopupWindow高度，否则为Anchor底部
         */
        int popupY = onTop ? anchorRect.top - rootHeight : anchorRect.bottom;

        mPopupY = popupY;
        mIsOnTop = onTop;
    }

    private void prepareAnimationStyle() {
        final int screenWidth = mScreenWidth;
        final boolean onTop = mIsOnTop;
        final int arrowPointX = mRect.centerX();

        // The anchor's centre is compared with the outer quarters of the screen. On a 1080-pixel
        // width, centres up to 270 get the left style, 810 or more the right style, and anything
        // between the centre style. mIsOnTop picks the up or down variant.
        if (arrowPointX <= screenWidth / 4) {
            setAnimationStyle(onTop ? R.style.Animation_PopUp_Left : R.style.Animation_PopDown_Left);
        } else if (arrowPointX >= screenWidth * 3 / 4) {
            setAnimationStyle(onTop ? R.style.Animation_PopUp_Right : R.style.Animation_PopDown_Right);
        } else {
            setAnimationStyle(onTop ? R.style.Animation_PopUp_Center : R.style.Animation_PopDown_Center);
        }
    }
}
