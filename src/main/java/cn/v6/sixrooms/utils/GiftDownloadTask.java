/*
 * Fetches the gift pack from a fixed URL and streams it into download.giftPath, creating giftDir
 * first. It counts the bytes written, then passes the path and that count to
 * download.callback.finsh. Any exception along the way goes to callback.error instead.
 */
package cn.v6.sixrooms.utils;

import cn.v6.sdk.sixrooms.app.UrlStrs;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载礼物图片包 (格式见BigGiftUtil) 到giftPath, 完成后把路径与包的长度交给回调
 */
class GiftDownloadTask implements Runnable {
	static final String GIFT_PACK_URL = UrlStrs.URL_HOST + "/coop/mobile/giftpack.php";
	final GiftDownload download;

	GiftDownloadTask(GiftDownload download) {
		this.download = download;
	}

	@Override
	public void run() {
		try {
			if (download.giftDir != null) {
				new File(download.giftDir).mkdirs();
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(GIFT_PACK_URL).openConnection();
			InputStream in = null;
			OutputStream out = null;
			int total = 0;
			try {
				in = connection.getInputStream();
				out = new FileOutputStream(download.giftPath);
				byte[] buffer = new byte[8192];
				for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
					out.write(buffer, 0, n);
					total += n;
				}
				// Closing inside the try lets a failed final write surface as an exception and
				// reach error. The quiet closes in finally only cover the path where reading or
				// writing has already failed.
				out.close();
				in.close();
			} finally {
				closeQuietly(out);
				closeQuietly(in);
				connection.disconnect();
			}
			download.callback.finsh(download.giftPath, total);
		} catch (Exception e) {
			e.printStackTrace();
			download.callback.error();
		}
	}

	private static void closeQuietly(Closeable c) {
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (Exception ignored) {
		}
	}
}
