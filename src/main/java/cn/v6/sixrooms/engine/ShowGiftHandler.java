/*
 * Runs gift-display steps on the main thread for the engine. Message 1 removes finished views from
 * a gift layer, and message 999 advances the engine's gift queue. The queue, container, stopped
 * and running flags, and current task all live on the engine.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import cn.v6.sixrooms.bean.GiftItemBean;

class ShowGiftHandler extends Handler {
	final ShowGiftEngine showGiftEngine;
	 ShowGiftHandler(ShowGiftEngine showGiftEngine){ this.showGiftEngine = showGiftEngine;}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1: {
			FrameLayout layer = (FrameLayout) msg.obj;
			if (layer != null && layer.getChildCount() > 0) {
				// arg1 gives how many leading children to remove; the layer leaves the container
				// once it has no children.
				layer.removeViews(0, msg.arg1);
				if (layer.getChildCount() == 0) {
					showGiftEngine.container.removeView(layer);
				}
			}
			break;
		}
		case 999: {
			// The head of the queue is treated as the gift just shown. The next gift starts with a
			// new IndepTask, because an AsyncTask can be executed only once. If the queue is empty
			// or the engine is stopped, indepRunning is cleared instead.
			showGiftEngine.giftQueue.remove(0);
			if (showGiftEngine.giftQueue.size() != 0 && !showGiftEngine.stopped) {
				showGiftEngine.indepTask = new ShowGiftEngine.IndepTask(showGiftEngine);
				GiftItemBean item = showGiftEngine.giftQueue.get(0);
				showGiftEngine.container.setVisibility(View.VISIBLE);

					FrameLayout layer = showGiftEngine.createGiftLayer();
					showGiftEngine.addRandomGift(layer, item);
					showGiftEngine.indepTask.setLayout(layer);
					showGiftEngine.indepTask.setGiftItem(item);
					showGiftEngine.indepTask.execute(item);

			} else {
				showGiftEngine.indepRunning = false;
			}
			break;
		}
		}
	}
}
