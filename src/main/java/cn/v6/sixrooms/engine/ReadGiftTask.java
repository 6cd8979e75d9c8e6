/*
 * Runs the engine's getAllGift off the main thread and hands the list to the engine's callBack on
 * the main thread. Delivery is skipped if no callBack is set when the task finishes.
 */
package cn.v6.sixrooms.engine;

import android.os.AsyncTask;

import cn.v6.sixrooms.bean.WrapGiftItem;

import java.util.ArrayList;

class ReadGiftTask extends AsyncTask<Void, ArrayList<WrapGiftItem>, ArrayList<WrapGiftItem>> {
	final  ReadGiftEngine readGiftEngine;
	 ReadGiftTask(ReadGiftEngine readGiftEngine){
		this.readGiftEngine = readGiftEngine;
	}
	@Override
	protected ArrayList<WrapGiftItem> doInBackground(Void... params) {
		return readGiftEngine.getAllGift();
	}
	@Override
	protected void onPostExecute(ArrayList<WrapGiftItem> result) {
		super.onPostExecute(result);
		if (readGiftEngine.callBack != null) {
			readGiftEngine.callBack.handleData(result);
		}
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
