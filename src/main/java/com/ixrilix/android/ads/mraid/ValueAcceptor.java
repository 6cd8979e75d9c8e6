/*
 * Predicate that decides whether a proposed int value is acceptable.
 */
package com.ixrilix.android.ads.mraid;

public interface ValueAcceptor {
    public boolean accepts(int proposedValue);
}
