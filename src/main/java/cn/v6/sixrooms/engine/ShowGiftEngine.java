/*
 * Draws gift images at random positions over a container FrameLayout and removes them on a timer.
 * Each show call adds a full-size layer to the container and fills it with ImageViews scaled to
 * the screen height. showTempAnim fills its layer at once and posts a delayed message carrying the
 * layer to the engine's handler. showIndepAnim instead starts an IndepTask whose background loop
 * sleeps and publishes codes, which onProgressUpdate turns into adding, removing or swapping views
 * on the UI thread. The stopped flag and task cancellation, both set by cancelled(), are the state
 * that ends those loops.
 */
package cn.v6.sixrooms.engine;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.v6.sdk.sixrooms.app.GlobleValue;
import cn.v6.sixrooms.bean.GiftItemBean;
import cn.v6.sixrooms.utils.GiftEncUtils;

import java.util.ArrayList;
import java.util.Random;

public class ShowGiftEngine {
    public static final String TAG = "ShowGiftEngine";
    
    private Random random;
    
    private Activity activity;
    
    /**
     * topOffset is the top edge of the window's visible frame, read once here and subtracted from
     * the vertical range in which gifts are placed.
     */
    public ShowGiftEngine(Activity activity, FrameLayout container) {
        super();
        this.activity = activity;
        this.container = container;
        random = new Random();
        giftQueue = new ArrayList<GiftItemBean>();
        /*
         * 获得可见区域top的高度
         */
        View decorView = activity.getWindow().getDecorView();
        Rect frame = new Rect();
        decorView.getWindowVisibleDisplayFrame(frame);
        topOffset = frame.top;
        

    }
    
    /**
     * Each call adds a new match-parent layer to container, so each animation's views sit together
     * and the layer can be removed as a unit.
     */
    final FrameLayout createGiftLayer() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);

        FrameLayout giftLayer = new FrameLayout(activity);

        container.addView(giftLayer, layoutParams);

        return giftLayer;
    }

    FrameLayout container;
    private int topOffset;
    /**
     * showIndepAnim appends to this list and reads index 0.
     */
    ArrayList<GiftItemBean> giftQueue ;

    /**
     * 添加随机礼物
     */
    final void addRandomGift(FrameLayout layer,GiftItemBean giftItem) {

        ImageView imageView = new ImageView(activity);
        Bitmap giftGbm = null;

		Bitmap bmp = GiftEncUtils.getInstance().getGiftByFileName(
				giftItem.getOriginalName());
        // A null bitmap skips the gift, so a layer may hold fewer views than were requested.
        if (bmp != null) {

            giftGbm = bmp;

            imageView.setImageBitmap(giftGbm);
        } else {

            return;
        }
        
        //单独处理1920*1080的机型
        int width, height;
        // Images are drawn at twice bitmap size, scaled by screen height over 1920; for example,
        // height 1280 gives a ratio of about 0.667, so a 60x60 bitmap becomes (int)(120*0.667) =
        // 80 pixels square.
        if (GlobleValue.height == 1920) {
            width = giftGbm.getWidth()*2;
            height = giftGbm.getHeight()*2;
        } else {
            float ratio = (float) (GlobleValue.height/1920.00);
            width = (int) (giftGbm.getWidth()*2*ratio);
            height = (int) (giftGbm.getHeight()*2*ratio);
        }

        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(width, height);

        // The span is the space left after the image and topOffset; for example, height 1920,
        // topOffset 50 and a 120-high image give 1750, so topMargin falls in 0..1749. If the image
        // is larger than the screen the span is negative, its absolute value is used and the
        // margin is negated, so the image starts above or left of the layer.
        int topSpan = GlobleValue.height - height - topOffset;
        int leftSpan = GlobleValue.width - width;
        int topMargin = random.nextInt(Math.abs(topSpan));
        int leftMargin = random.nextInt(Math.abs(leftSpan));
        if (topSpan < 0) {
            topMargin = -topMargin;
        }
        if (leftSpan < 0) {
            leftMargin = -leftMargin;
        }
        imageParams.topMargin = topMargin;
        imageParams.leftMargin = leftMargin;
        
        imageParams.bottomMargin = height+topMargin;
        imageParams.rightMargin = width + leftMargin;
       

        layer.addView(imageView, imageParams);
    }

    /**
     * 添加特殊礼物
     */

    private void addSpecialGift(FrameLayout layer,GiftItemBean giftItem) {

        // Uses the same sizing as addRandomGift with the special image name, but never gives the
        // image a negative margin.
        ImageView imageView = new ImageView(activity);
        
		Bitmap bmp = GiftEncUtils.getInstance().getGiftByFileName(
				giftItem.getSpecialName());

        Bitmap giftGbm = null;

        if (bmp != null) {

            giftGbm = bmp;
            imageView.setImageBitmap(giftGbm);
        } else {

            return;
        }

        int width, height;
        if (GlobleValue.height == 1920) {
            width = giftGbm.getWidth()*2;
            height = giftGbm.getHeight()*2;
        } else {
            float ratio = (float) (GlobleValue.height/1920.00);
            width = (int) (giftGbm.getWidth()*2*ratio);
            height = (int) (giftGbm.getHeight()*2*ratio);
        }
        
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(width, height);

        // A span below one is raised to one, because nextInt throws IllegalArgumentException for
        // zero or negative bounds.
        int topMargin = random.nextInt(Math.max(1, GlobleValue.height - height - topOffset));

        int leftMargin = random.nextInt(Math.max(1, GlobleValue.width - width));

        imageParams.topMargin = topMargin;
        imageParams.leftMargin = leftMargin;
        
        imageParams.bottomMargin = height+topMargin;
        imageParams.rightMargin = width + leftMargin;
        layer.addView(imageView, imageParams);
    }

    boolean stopped;

    /**
     * Sets stopped, cancels an unfinished IndepTask with interruption, then always throws
     * InterruptedException, so callers must catch it.
     */
    public void cancelled() throws InterruptedException {

        stopped = true;

        if (indepTask != null) {

            if (indepTask.getStatus() != AsyncTask.Status.FINISHED) {

                indepTask.cancel(true);

            }

        }

        throw new InterruptedException();
    }
    

    /**
     * Hides the container instead of removing its layers, then returns it.
     */
    public View clearAllGift() {

        container.setVisibility(View.GONE);

        return container;
    }
    
    public ShowGiftEngine.IndepTask indepTask;
    boolean indepRunning;
    
    /**
     * Message code that IndepTask.onPostExecute sends to handler when a task finishes.
     */
    public static final int FINNISH = 999;
    
    /**
     * ShowGiftHandler holds this engine; it receives messages with what 1 from showTempAnim and
     * FINNISH from IndepTask.
     */
    Handler handler = new ShowGiftHandler(this);
    
    /**
     * A task starts only when none is running, and it always animates the first element of
     * giftQueue, which may not be the gift just passed. The first image is added here on the UI
     * thread before the task begins, which is why the task's loops count from one.
     */
    public void showIndepAnim(GiftItemBean giftItem) {

        giftQueue.add(giftItem);
        
        GiftItemBean gift = giftQueue.get(0);
        
        
        /*
         * 如果不在执行
         */
        if (!indepRunning) {

        	indepTask = new ShowGiftEngine.IndepTask(this);
        	indepRunning = true;
            container.setVisibility(View.VISIBLE);
            FrameLayout layer = createGiftLayer();
            addRandomGift(layer,gift);
            indepTask.setLayout(layer);
            indepTask.setGiftItem(gift);
            indepTask.execute(gift);

        } 
    }

    
    public void showTempAnim(GiftItemBean giftItem) {

        Message finishMsg = Message.obtain();
        
        int number = giftItem.getNum();
        
        container.setVisibility(View.VISIBLE);
        
        FrameLayout giftLayer = createGiftLayer();
        
        finishMsg.obj = giftLayer;
        /*
         * 判断是否特效
         */
        if("1".equals(giftItem.getId())&&number >= 101){
            
            int counter = number/101;
            
            for(int i = 0; i < counter; i ++){
                
                addSpecialGift(giftLayer, giftItem);
                
            }
            finishMsg.arg1 = counter;
        } else {
            
        	/*
        	 * 显示随机礼物
        	 */

            int monitor = number > 20?20:number;
            
            for(int i = 0; i < monitor; i ++){
                addRandomGift(giftLayer, giftItem);
            }

            finishMsg.arg1 = monitor;
        }
        
        // obj carries the layer and arg1 the requested count, which can be more than the views
        // actually added when bitmaps are missing; delivery is delayed ten seconds.
        finishMsg.what = 1;
        
        //延迟十秒发送消息
        handler.sendMessageDelayed(finishMsg, 10000);
    }

	/**
	 * Keeps the engine reference so its loops can read stopped and its UI-thread callbacks can add
	 * views and post FINNISH.
	 */
	public static class IndepTask extends AsyncTask<GiftItemBean, Integer, Void> {
			private FrameLayout layout;
			private GiftItemBean giftItem;
			final ShowGiftEngine engine;
		
			public IndepTask(ShowGiftEngine engine) {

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
			 * Keeps at most three images on screen, publishing 0 to add, 1 to remove the oldest
			 * and 2 to swap the oldest for a new one. When num is 3 or less, it adds up to num one
			 * per second, waits ten seconds, then removes them one per second. Larger counts first
			 * fill to three, then swap three every ten seconds, then swap in the remainder and
			 * remove the rest. For example, num 8 gives quotient 2 and remain 2: add 2, wait, swap
			 * 3, wait, swap 2, remove 1, wait, remove 2, showing eight images in all.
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

						if (engine.stopped)

							break;

						/*
						 * 如果被取消
						 */
						if (this.isCancelled()) {

							return null;

						}

						// An interrupt from cancel(true) is caught and printed here; the
						// isCancelled check that follows is what ends the task, while stopped only
						// breaks the current loop and later waits still run.
						try {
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

				// Each pass waits ten seconds and replaces all three visible images; the first
				// group of three is already on screen, so the count starts at 1.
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

					// After remain new images are swapped in, 3 - remain old ones are removed so
					// that exactly remain stay visible; for example, remain 1 removes 2.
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

				// remain now counts the images still visible: the leftover count, or 3 when num
				// divides evenly, so num 6 ends by removing 3.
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
			 * AsyncTask runs this on the UI thread only when doInBackground returns without
			 * cancellation; a cancelled task goes to onCancelled and sends no FINNISH.
			 */
			@Override
			protected void onPostExecute(Void result) {
				/*
				 * 发送结束消息
				 */

				engine.handler.sendEmptyMessage(ShowGiftEngine.FINNISH);

	            super.onPostExecute(result);
	        }

			/**
			 * Updates are ignored once the task is cancelled or the layer is empty, so an emptied
			 * layer is never refilled.
			 */
			@Override
			protected void onProgressUpdate(Integer... values) {

				if (!this.isCancelled()) {

					super.onProgressUpdate(values);

					int x = values[0];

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
}
