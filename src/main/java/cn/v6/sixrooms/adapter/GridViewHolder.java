/*
 * Holds one GridView reference and has no behavior of its own.
 */
package cn.v6.sixrooms.adapter;

import android.widget.GridView;

class GridViewHolder {
	GridView grid;
}
