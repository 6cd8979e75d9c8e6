/*
 * Saves the picture now shown in MBlogPicActivity. A click opens a progress dialog and asks the
 * image loader for the source image. The inner listener then writes the bitmap as a JPEG, named by
 * picture id, into the public Pictures directory. It reports success or failure, with the path or
 * null, through onSaveResult.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.utils.FileUtil;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;

/**
 * 保存当前大图到相册目录, 结果由 onSaveResult 显示
 */
class DownloadClickListener implements View.OnClickListener {

	final MBlogPicActivity activity;

	DownloadClickListener(MBlogPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// No picture has been opened yet, so nothing is saved and no dialog appears.
		if (activity.currentPic == null) {
			return;
		}
		activity.progressDialog = ProgressDialog.show(activity, null, activity.getString(R.string.InfoAbout));
		activity.imageLoader.loadImage(activity.currentPic.getSourcepath(), new SaveListener());
	}

	private class SaveListener extends SimpleImageLoadingListener {
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
					activity.currentPic.getPicid() + ".jpg");
			// Ensures the Pictures directory exists before the file is written.
			file.getParentFile().mkdirs();
			activity.onSaveResult(FileUtil.saveBitmap(loadedImage, file), file.getAbsolutePath());
		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			activity.onSaveResult(false, null);
		}
	}
}
