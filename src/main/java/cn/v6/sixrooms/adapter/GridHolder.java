/*
 * Holds one GridView so a row's grid can be cached and reused.
 */
package cn.v6.sixrooms.adapter;

import android.widget.GridView;

/**
 * 标签类，用于缓存GridView
 * 
 *
 */
class GridHolder {
	GridView grid;
}
