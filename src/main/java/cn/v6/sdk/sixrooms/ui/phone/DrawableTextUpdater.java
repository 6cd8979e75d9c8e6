/*
 * Runnable that puts a drawable and label, both captured at construction, on the activity's follow
 * button and re-enables it.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.graphics.drawable.Drawable;

class DrawableTextUpdater implements Runnable {
    final RoomActivity activity;
    private final Drawable drawable;
    private final String text;

    DrawableTextUpdater(RoomActivity activity, Drawable drawable, String text) {
        this.activity = activity;
        this.drawable = drawable;
        this.text = text;
    }

    @Override
    public void run() {
        // The drawable goes in the top slot above the text, sized to its intrinsic bounds.
        activity.addCancelFollowText.setCompoundDrawablesWithIntrinsicBounds(null, drawable,
                null, null);
        activity.addCancelFollowText.setText(text);
        activity.addCancelFollowText.setEnabled(true);
    }
}
