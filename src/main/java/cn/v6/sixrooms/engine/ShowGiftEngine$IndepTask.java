package cn.v6.sixrooms.engine;

import android.os.AsyncTask;
import android.widget.FrameLayout;

import cn.v6.sixrooms.bean.GiftItemBean;

/**
 * Timing runs in the background; the layout is touched only in onProgressUpdate. Progress 0 adds
 * an image, 1 removes the oldest, and 2 swaps the oldest for a new one.
 */
public class ShowGiftEngine$IndepTask extends AsyncTask<GiftItemBean, Integer, Void> {
		private FrameLayout layout;
		private GiftItemBean giftItem;
		final ShowGiftEngine engine;
		
		public ShowGiftEngine$IndepTask(ShowGiftEngine engine) {

			super();
			this.engine = engine;

		}

		void setLayout(FrameLayout layout) {

			this.layout = layout;
		}

		void setGiftItem(GiftItemBean giftItem) {

			this.giftItem = giftItem;
		}

		/**
		 * For num ≤ 3: adds num-1 images one second apart, holds 10 s, then removes num. For
		 * example, num 3 grows to 3 images.
		 */
		@Override
		protected Void doInBackground(GiftItemBean... params) {

			/*
			 * 获取当前礼物数量
			 */
			int num = params[0].getNum();

			/*
			 * 如果不大于3
			 */
			if (num <= 3) {

				/*
				 * 每秒增加一个
				 */
				for (int pre = 1; pre < num; pre++) {

					// stopped ends only the current loop; the later sleeps still run unless the
					// task is cancelled.
					if (engine.stopped)

						break;

					/*
					 * 如果被取消
					 */
					if (this.isCancelled()) {

						return null;

					}

					try {
						// An interrupt from cancel(true) is swallowed here, and the next
						// isCancelled check returns.
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					publishProgress(0);
				}

				/*
				 * 如果取消
				 */
				if (this.isCancelled()) {

					return null;

				}

                /*
                 * 停留10秒
                 */
				try {
					Thread.sleep(10000);
				} catch (InterruptedException e) {

					e.printStackTrace();
				}

                /*
                 * 逐个撤回
                 */
				for (int i = 0; i < num; i++) {

					if (engine.stopped)
						break;

					if (this.isCancelled()) {

						return null;

					}

					publishProgress(1);
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

				return null;
			}

			/*
			 * 如果大于3
			 */

			for (int x = 1; x < 3; x++) {

				// For num > 3, the display first grows to 3 images.
				if (engine.stopped)
					break;

				/*
				 * 如果被取消
				 */
				if (this.isCancelled()) {

					return null;

				}

				try {
					Thread.sleep(1000);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}

				publishProgress(0);
			}

			/*
			 * 商数
			 */
			int quotient = num / 3;
			/*
			 * 余数
			 */
			int remain = num % 3;

			// Runs quotient-1 rounds of a 10 s hold followed by 3 swaps. For example, num 7 gives
			// quotient 2 and remain 1: one round, then 1 swap and 2 removals, then 1 final
			// removal.
			for (int i = 1; i < quotient; i++) {

				if (engine.stopped)
					break;

				if (this.isCancelled()) {

					return null;

				}

				try {
					Thread.sleep(10000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				for (int j = 0; j < 3; j++) {

					if (engine.stopped)
						break;

					if (this.isCancelled()) {

						return null;

					}

					publishProgress(2);

					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}


			if (this.isCancelled()) {

				return null;

			}

            /*
             * 如果余数不为0
             */
			if (remain != 0) {

				try {
					/*
					 * 等待十秒
					 */
					Thread.sleep(10000);
				} catch (InterruptedException e) {

					e.printStackTrace();
				}

				/*
				 * 余数,  (添加)
				 */
				for (int i = 0; i < remain; i++) {

					if (engine.stopped)
						break;

					if (this.isCancelled()) {

						return null;

					}

					publishProgress(2);

					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {

						e.printStackTrace();
					}

				}

				/*
				 * 撤回的商数 (删除)
				 */

				int quotient2 = 3 - remain;

				// 3-remain is never 3 inside this branch, so the inner loop always runs.
				if (quotient2 != 3) {
					for (int i = 0; i < quotient2; i++) {

						if (engine.stopped)
							break;

						if (this.isCancelled()) {

							return null;

						}

						publishProgress(1);

						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {

							e.printStackTrace();
						}

					}

				}
			
			} else {

				/*
				 * 余数为0
				 */
				remain = 3;

			}

			if (this.isCancelled()) {

				return null;

			}

			/*
			 * 等十秒
			 */

			try {
				Thread.sleep(10000);
			} catch (InterruptedException e) {

				e.printStackTrace();
			}

			/*
			 * 撤回
			 */
			for (int i = 0; i < remain; i++) {

				if (engine.stopped)
					break;

				if (this.isCancelled()) {

					return null;

				}

				publishProgress(1);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {

					e.printStackTrace();
				}
			}

			return null;
		}

		@Override
		protected void onCancelled() {

            super.onCancelled();
        }

		/**
		 * AsyncTask skips onPostExecute for a cancelled task, so FINNISH is sent only on normal
		 * completion.
		 */
		@Override
		protected void onPostExecute(Void result) {
			/*
			 * 发送结束消息
			 */

			engine.handler.sendEmptyMessage(ShowGiftEngine.FINNISH);

            super.onPostExecute(result);
        }

		@Override
		protected void onProgressUpdate(Integer... values) {

			if (!this.isCancelled()) {

				super.onProgressUpdate(values);

				int x = values[0];

				// A layout that has been emptied and detached is never touched again, and adds are
				// ignored too.
				if (layout != null && layout.getChildCount() > 0) {

					if (x == 0) {

						/*
						 * 添加
						 */
                        engine.addRandomGift(layout, giftItem);

					} else if (x == 1) {

						/*
						 * 减少布局中第一个View
						 */
						layout.removeViewAt(0);

						// The last removal detaches the layer from the container.
						if (layout.getChildCount() == 0) {

							/*
							 * 彻底删除
							 */
                            engine.container.removeView(layout);

						}

					} else if (x == 2) {

						/*
						 * 减添加
						 */
						layout.removeViewAt(0);
                        engine.addRandomGift(layout, giftItem);
					}
				}
			}

		}

	}
