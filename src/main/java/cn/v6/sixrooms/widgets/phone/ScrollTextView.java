/*
 * TextView that differs only in isFocused, reporting true even without real focus so
 * focus-dependent drawing runs anyway; the three constructors pass straight through.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class ScrollTextView extends TextView {

    public ScrollTextView(Context context) {
        super(context);
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Always report focus so that marquee scrolling keeps running.
    @Override
    public boolean isFocused() {
        return true;
    }
}
