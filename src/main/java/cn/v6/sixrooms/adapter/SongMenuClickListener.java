/*
 * On click, sends the song at its fixed position to the adapter's socket, passing name, mscFirst,
 * an empty third argument and the uid.
 */
package cn.v6.sixrooms.adapter;

import android.view.View;

/**
 * @Description: 单曲列表点击监听类
 */
class SongMenuClickListener implements View.OnClickListener {

	/** 持有当前类 */
	final SongMenuAdapter adapter;
	/** 位置 */
	private final int mPosition;

	/**
	 * @param adapter
	 *            adapter
	 * @param position
	 *            position
	 */
	SongMenuClickListener(SongMenuAdapter adapter, int position) {
		this.adapter = adapter;
		this.mPosition = position;
	}

	@Override
	public void onClick(View v) {
		String uid = adapter.songs.get(mPosition).getUid();
		// A null name or mscFirst becomes an empty string before sending; uid is passed as is,
		// even when null.
		String mscName =
				adapter.songs.get(mPosition).getMscName() == null ? "" : adapter.songs.get(mPosition).getMscName();
		String mscFirst =
				adapter.songs.get(mPosition).getMscFirst() == null ? "" : adapter.songs.get(mPosition).getMscFirst();
		adapter.socket.setSong(mscName, mscFirst, "", uid);
	}
}
