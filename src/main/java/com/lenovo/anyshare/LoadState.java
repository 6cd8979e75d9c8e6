/*
 * Load progress of a content container, in order: unloaded, loading, loaded.
 */
package com.lenovo.anyshare;

public enum LoadState {
	UNLOADED, LOADING, LOADED
}
