/*
 * Callback with no arguments, signalling that some watched state changed.
 */
package com.ixrilix.android.ads.mraid;

public interface ChangeListener {
    public void onChanged();
}
