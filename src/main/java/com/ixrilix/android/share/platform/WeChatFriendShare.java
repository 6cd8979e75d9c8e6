/*
 * Shares content to a WeChat chat. The constructor reads AppKey, url, thumbnail and the "btye"
 * image bytes from the info map, records itself in the static WXIxriLix state, and creates the
 * IWXAPI. doShare checks that WeChat is installed and supports the API, then dispatches on the
 * map's type. The html, audio and video types start an ImageLoadTask for the thumbnail, img starts
 * one for the bytes or the thumbnail, and any other type sends text. Each send method starts its
 * own sender thread, which builds the request with makeThumbData, generateTransaction and the
 * scene field.
 */
package com.ixrilix.android.share.platform;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;

import com.ixrilix.android.share.platform.ShareBase;
import com.ixrilix.android.share.ui.ShareToast;
import com.ixrilix.android.share.util.ImageUtil;
import com.ixrilix.android.share.util.ShareLog;
import com.ixrilix.android.share.util.ShareUtils;
import com.ixrilix.android.share.util.WXIxriLix;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

/**
 * 分享到微信朋友
 * 
 */
@SuppressWarnings("unused")
public class WeChatFriendShare extends ShareBase {
	/**
	 * Codes handed to ImageLoadTask along with the image source. TYPE_IMAGE is protected so that
	 * WeChatTimelineShare can pass it too.
	 */
	protected final static int TYPE_IMAGE = 3;
	private final static int TYPE_HTML = 4;
	private final static int TYPE_AUDIO = 5;
	private final static int TYPE_VIDEO = 6;
	private final static int TYPE_TEXT = 7;
	/**
	 * Holds -1 until init sets the chat-session scene; WeChatTimelineShare switches it to the
	 * timeline in doShare before sharing.
	 */
	int scene = -1;
	private final static String FAIL = "fail";

	protected String url = "";
	protected String thumbnailUrl = "";
	/**
	 * Static, and recomputed by each init as 150 dp in pixels, so all instances share the latest
	 * value.
	 */
	private static int thumbSize;
	static final long BUFFER_SIZE = 1024 * 32;
	public byte[] imageBytes = null;
	IWXAPI api = null;
	Bitmap mBitmap = null;

	public WeChatFriendShare(Activity activity, HashMap snsInfoMap) {
		super(activity, snsInfoMap);
		this.shareType = 1;
		// WXIxriLix holds global state, so the most recently constructed share wins. A
		// WeChatTimelineShare constructor runs after this one and overwrites these values with
		// type 2.
		WXIxriLix.appKey = (String) snsInfoMap.get("AppKey");
		WXIxriLix.type = 1;
		url = (String) snsInfoMap.get("url");
		thumbnailUrl = (String) snsInfoMap.get("thumbnail");
		imageBytes = (byte[]) snsInfoMap.get("btye");
		if (!TextUtils.isEmpty((String) snsInfoMap.get("thumbnail"))) {
			WXIxriLix.hasThumbnail = true;
		} else {
			WXIxriLix.hasThumbnail = false; // 没有thumbnail， 则不需要判定。
		}
		// init needs the activity and snsInfoMap that the super constructor set. It creates api,
		// which doShare and the senders dereference.
		init();
		WXIxriLix.setShare(this);
		WXIxriLix.setType(1);
	}

	/**
	 * Encodes the bitmap as PNG; PNG is lossless, so the quality value 100 has no effect. When
	 * recycle is true the source bitmap must not be used afterwards.
	 */
	public static byte[] compressToPng(Bitmap source, boolean recycle) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		source.compress(Bitmap.CompressFormat.PNG, 100, out);
		if (recycle) {
			source.recycle();
		}
		byte[] datas = out.toByteArray();
		try {
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return datas;
	}

	private void shareAsText() {
		sendText();
	}

	private void shareHtml() {
		// The html, audio and video branches follow one pattern: a new thread runs ImageLoadTask
		// on the thumbnail URL with the matching TYPE_ code and 10000.
		new Thread(new ImageLoadTask(this, (String) snsInfoMap.get("thumbnail"), TYPE_HTML, 10000)).start();
	}

	private void shareAudio() {
		new Thread(new ImageLoadTask(this, (String) snsInfoMap.get("thumbnail"), TYPE_AUDIO, 10000)).start();
	}

	private void shareVideo() {
		new Thread(new ImageLoadTask(this, (String) snsInfoMap.get("thumbnail"), TYPE_VIDEO, 10000)).start();
	}

	private int dpToPx(int dp) {
		return ShareUtils.dipToPx(dp, ShareUtils.getDensity(activity));
	}

	void sendLocalBitmap(Bitmap bitmap) {
		new LocalBitmapShareTask(this, bitmap).start();
	}


	/**
	 * 初始化api
	 */
	private void init() {
		api = WXAPIFactory.createWXAPI(activity, (String) snsInfoMap.get("AppKey"));
		thumbSize = dpToPx(150);
		// A chat session is the default; the timeline subclass replaces scene before sharing.
		scene = SendMessageToWX.Req.WXSceneSession;
	}

	/**
	 * Redraws the bitmap into an RGB_565 copy, scaled to thumbSize unless isFullSize is set.
	 * ImageUtil then compresses the copy with a length argument of 20 KB, or 30 KB at full size.
	 */
	byte[] makeThumbData(Bitmap mBitmap, boolean isRecycle, boolean isFullSize) {
		int w = mBitmap.getWidth();
		int h = mBitmap.getHeight();
		// 全尺寸时保持原图大小，否则按thumbSize等比缩放
		int nTargetWidth = w;
		int nTargetHeight = h;
		if (!isFullSize) {
			// The longer side becomes thumbSize and the other side scales with integer division.
			// For example, with thumbSize 300, a 1000x333 image gives 333*300/1000 = 99, so the
			// result is 300x99.
			if (w >= h) {
				nTargetHeight = h * thumbSize / w;
				nTargetWidth = thumbSize;
			} else {
				nTargetWidth = w * thumbSize / h;
				nTargetHeight = thumbSize;
			}
		}
		// RGB_565 has no alpha channel and uses two bytes per pixel.
		Bitmap tempBitmap = Bitmap.createBitmap(nTargetWidth, nTargetHeight, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(tempBitmap);
		Rect rect = new Rect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
		Rect tmpRect = new Rect(0, 0, nTargetWidth, nTargetHeight);
		canvas.drawBitmap(mBitmap, rect, tmpRect, null);
		long length = isFullSize ? 1024l * 30 : 1024l * 20;
		ByteArrayOutputStream baos = ImageUtil.compressToStream(activity, tempBitmap, length);
		byte[] bitmapByte = baos.toByteArray();
		// When isRecycle is true, the caller's bitmap is recycled too, so callers pass true only
		// when they will not use it again.
		if (isRecycle) {
			mBitmap.recycle();
			tempBitmap.recycle();
		}
		try {
			Log.e("WXFriendAdapter", "ThumbDataSize" + bitmapByte.length);
		} catch (Exception e) {
			Log.e("WXFriendSdkAdapter", "Stream close failed");
			bitmapByte = null;
		}
		return bitmapByte;
	}

	@Override
	public void doShare() {
		if (snsInfoMap == null) {
			onShareResult(false, shareType+"", "snsInfoMap is null");
		}
			
		// Installation is checked before API support. Each failure reports a result, shows a toast
		// and stops. Otherwise a waiting toast is shown with the last argument set to true.
		if (api.isWXAppInstalled() == false) {
			onShareResult(false, shareType+"", "未安装微信APP");
			ShareToast.show("未安装微信APP", activity, 1000, false);
			return;
		} else if (api.isWXAppSupportAPI() == false) {
			onShareResult(false, shareType+"", "微信版本过低");
			ShareToast.show("微信版本过低", activity, 1000, false);
			return;
		} else {
			ShareToast.show("请稍后···", activity, 1000, true);
		}

		if (snsInfoMap.get("type").equals("html")) {// 如果是html文件
			shareHtml();
		} else if (snsInfoMap.get("type").equals("img")) {
			Log.i("WXFriend:", "ShareText:" + snsInfoMap.get("text"));
			shareImage();
		} else if (snsInfoMap.get("type").equals("audio")) {
			shareAudio();
		} else if (snsInfoMap.get("type").equals("video")) {
			shareVideo();
		} else {
			ShareLog.log("WXFriend:", "can not judge type");
			shareAsText();
		}
	}


	/**
	 * 分享图片
	 */
	protected void shareImage() { // 得到imgById和imgByUrl
		// A non-null "btye" entry means the loader receives no URL. Otherwise the thumbnail URL is
		// loaded.
		if (snsInfoMap.get("btye") != null) {
			new Thread(new ImageLoadTask(this, null, TYPE_IMAGE, 10000)).start();
		} else {
			new Thread(new ImageLoadTask(this, (String) snsInfoMap.get("thumbnail"), TYPE_IMAGE, 10000)).start();
		}
	}

	protected void sendText() {
		new WeChatTextSender(this).start();
	}

	protected void sendImage(Bitmap thumb) {
		new WeChatImageSender(this, thumb).start();
	}

	protected void sendMusic(Bitmap thumb) {
		new WeChatMusicSender(this, thumb).start();
	}

	protected void sendWebpage(Bitmap thumb) {
		new WeChatVideoShareTask(this, thumb).start();
	}

	/**
	 * Appends the current millisecond count to the type. For example, "img" at 123456 ms gives
	 * "img123456". A null type yields only the millisecond count.
	 */
	String generateTransaction(String type) {
		if (type == null)
			return String.valueOf(System.currentTimeMillis());
		return type + System.currentTimeMillis();
	}
}
