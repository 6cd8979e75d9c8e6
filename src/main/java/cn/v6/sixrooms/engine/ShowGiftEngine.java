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
        // Read once at construction; later changes to the visible frame are not picked up.
        topOffset = frame.top;
        

    }
    
    /**
     * Each call attaches a new full-size layer. The layer is only removed elsewhere, by the task
     * once it empties.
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
    ArrayList<GiftItemBean> giftQueue ;

    /**
     * 添加随机礼物
     */
    final void addRandomGift(FrameLayout layer,GiftItemBean giftItem) {

        // Returns without adding a view when the bitmap is missing. A layer can therefore hold
        // fewer images than were requested.
        ImageView imageView = new ImageView(activity);
        Bitmap giftGbm = null;

		Bitmap bmp = GiftEncUtils.getInstance().getGiftByFileName(
				giftItem.getOriginalName());
        if (bmp != null) {

            giftGbm = bmp;

            imageView.setImageBitmap(giftGbm);
        } else {

            return;
        }
        
        //单独处理1920*1080的机型
        int width, height;
        // Doubles the size at height 1920, otherwise scales by height/1920. For example, at 1280 a
        // 50x40 bitmap becomes 66x53.
        if (GlobleValue.height == 1920) {
            width = giftGbm.getWidth()*2;
            height = giftGbm.getHeight()*2;
        } else {
            float ratio = (float) (GlobleValue.height/1920.00);
            width = (int) (giftGbm.getWidth()*2*ratio);
            height = (int) (giftGbm.getHeight()*2*ratio);
        }

        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(width, height);

        int topSpan = GlobleValue.height - height - topOffset;
        int leftSpan = GlobleValue.width - width;
        // A span of zero makes nextInt throw IllegalArgumentException. With a negative span the
        // margin falls in (span, 0], so the image overlaps an edge.
        int topMargin = random.nextInt(Math.abs(topSpan));
        int leftMargin = random.nextInt(Math.abs(leftSpan));
        if (topSpan < 0) {
            topMargin = -topMargin;
        }
        if (leftSpan < 0) {
            leftMargin = -leftMargin;
        }
        imageParams.topMargin = (int) topMargin;
        imageParams.leftMargin = (int) leftMargin;
        
        imageParams.bottomMargin = height+topMargin;
        imageParams.rightMargin = width + leftMargin;
       

        layer.addView(imageView, imageParams);
    }

    /**
     * 添加特殊礼物
     */

    private void addSpecialGift(FrameLayout layer,GiftItemBean giftItem) {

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

        // Both spans must be positive, because nextInt throws IllegalArgumentException for zero or
        // negative bounds.
        int topMargin = random.nextInt(GlobleValue.height - height - topOffset);

        int leftMargin = random.nextInt(GlobleValue.width - width);

        imageParams.topMargin = (int) topMargin;
        imageParams.leftMargin = (int) leftMargin;
        
        imageParams.bottomMargin = height+topMargin;
        imageParams.rightMargin = width + leftMargin;
        layer.addView(imageView, imageParams);
    }

    boolean stopped;

    /**
     * Sets the flag that the task loops check, and interrupts a running task. It always ends by
     * throwing InterruptedException, so callers must catch it.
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
     * Only hides the container; the layers stay attached.
     */
    public View clearAllGift() {

        container.setVisibility(View.GONE);

        return container;
    }
    
    public ShowGiftEngine$IndepTask indepTask;
    boolean indepRunning;
    
    public static final int FINNISH = 999;
    
    Handler handler = new ShowGiftHandler(this);
    
    public void showIndepAnim(GiftItemBean giftItem) {

        giftQueue.add(giftItem);
        
        // Always shows the head of the queue, which this method never removes.
        GiftItemBean gift = giftQueue.get(0);
        
        
        /*
         * 如果不在执行
         */
        if (!indepRunning) {

        	indepTask = new ShowGiftEngine$IndepTask(this);
        	indepRunning = true;
            container.setVisibility(View.VISIBLE);
            FrameLayout layer = createGiftLayer();
            // One image is added before the task starts, because progress updates are ignored on
            // an empty layer.
            addRandomGift(layer,gift);
            indepTask.setLayout(layer);
            indepTask.setGiftItem(gift);
            indepTask.execute(gift);

        } 
    }

    
    public void showTempAnim(GiftItemBean giftItem) {

        Message finishMsg = Message.obtain();
        
        // Gift id "1" with at least 101 items shows num/101 special images; for example, 250 gives
        // 2. Other gifts show at most 20.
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
            // arg1 is the requested count, which can exceed the images actually added.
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
        
        // what is 1 and obj is the layer; the message is delivered after 10 seconds.
        finishMsg.what = 1;
        
        //延迟十秒发送消息
        handler.sendMessageDelayed(finishMsg, 10000);
    }

}
