/*
 * Lists gift categories, one row per category, each row a 4-column grid of that category's gifts
 * under a sticky header with the category name. Grid adapters are cached per gift list so that a
 * recycled row keeps its selection. A click in any grid goes through GiftGridItemClickListener,
 * which updates selectedAdapter and calls onSelectedListener.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.v6.sixrooms.bean.GiftItemBean;
import cn.v6.sixrooms.bean.WrapGiftItem;
import cn.v6.sixrooms.widgets.phone.GiftGridView;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import java.util.ArrayList;
import java.util.IdentityHashMap;

/**
 * 礼物页的分类列表: 每个分类一行, 行头是分类名, 行内是该类礼物的网格
 */
public class GiftListAdapter extends BaseAdapter implements StickyListHeadersAdapter {
	private Context context;
	private ArrayList<WrapGiftItem> categories;
	/**
	 * Called with the tapped gift; may stay null.
	 */
	OnSelectedListener onSelectedListener;
	/** 当前有选中项的网格, 选中另一类的礼物时清除它的选中 */
	GiftItemAdapter selectedAdapter;
	/** 每个分类的网格适配器, 行被重新布局时沿用, 保留其选中状态 */
	private IdentityHashMap<ArrayList<GiftItemBean>, GiftItemAdapter> gridAdapters = new IdentityHashMap<ArrayList<GiftItemBean>, GiftItemAdapter>();

	public GiftListAdapter(Context context, ArrayList<WrapGiftItem> categories) {
		this.context = context;
		this.categories = categories;
	}

	@Override
	public int getCount() {
		return categories.size();
	}

	@Override
	public WrapGiftItem getItem(int position) {
		return categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Any convertView that is not a grid is replaced by a new grid.
		GiftGridView grid = convertView instanceof GiftGridView ? (GiftGridView) convertView : new GiftGridView(context);
		grid.setNumColumns(4);
		ArrayList<GiftItemBean> gifts = getItem(position).getGiftItemBeans();
		// The cache lookup is by list identity, not equals: a new list object for the same
		// category gets a new adapter without the old selection.
		GiftItemAdapter adapter = gridAdapters.get(gifts);
		if (adapter == null) {
			adapter = new GiftItemAdapter(context, gifts);
			gridAdapters.put(gifts, adapter);
		}
		grid.setAdapter(adapter);
		// A new listener is set on each bind so the grid reports the adapter now attached to it.
		grid.setOnItemClickListener(new GiftGridItemClickListener(this, adapter));
		return grid;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		TextView header = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		header.setText(getItem(position).getTagName());
		return header;
	}

	@Override
	public long getHeaderId(int position) {
		// Each position is its own header id, so every row shows its own header.
		return position;
	}

	public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
		this.onSelectedListener = onSelectedListener;
	}

	/**
	 * 选中礼物的回调
	 */
	public interface OnSelectedListener {
		public void onSelected(GiftItemBean gift);
	}
}
