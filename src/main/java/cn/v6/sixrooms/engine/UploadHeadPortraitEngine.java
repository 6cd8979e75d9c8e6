/*
 * Uploads a head picture by posting it to the upload URL, Base64-encoded, together with the
 * encrypted password. The picture is either a Bitmap compressed to JPEG at quality 90 or the raw
 * bytes of a file. Both sendPic variants end in send, which builds the form and hands the reply to
 * UploadHeadPortraitHandler, built with this engine.
 */
package cn.v6.sixrooms.engine;

import android.graphics.Bitmap;
import android.util.Base64;

import cn.v6.sdk.sixrooms.app.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 上传头像: 图片以 Base64 放在 pic 参数中, 回复的 content 为新头像地址
 */
public class UploadHeadPortraitEngine {

	protected static final String TAG = "UploadHeadPortraitEngine";
	CallBack callBack;

	public UploadHeadPortraitEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	public void sendPic(Bitmap bitmap, String encpass) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		send(out.toByteArray(), encpass);
	}

	/**
	 * 读不出文件时报 1007
	 */
	public void sendPic(String path, String encpass) {
		// The whole file is held in memory, and Base64 adds a third to its size: a 30000-byte file
		// becomes a 40000-character pic value.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			InputStream in = new FileInputStream(path);
			try {
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) > 0;) {
					out.write(buf, 0, n);
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			// Any IOException ends here and nothing is sent, including a missing file and a
			// failing close.
			callBack.error(1007);
			return;
		}
		send(out.toByteArray(), encpass);
	}

	private void send(byte[] picture, String encpass) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("encpass", encpass));
		params.add(new BasicNameValuePair("pic", Base64.encodeToString(picture, Base64.NO_WRAP)));
		new NetworkService().sendAsyncRequest(new UploadHeadPortraitHandler(this), UrlStrs.URL_UPLOAD_HEAD, params);
	}

	public interface CallBack {
		public void resultInfo(String url);

		public void errorString(String statusCode, String description);

		public void error(int errorType);
	}
}
