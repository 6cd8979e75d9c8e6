/*
 * Lists local videos in a pull-to-refresh grid. setupViews shows a scanning dialog, configures the
 * title bar and starts LocalVideoLoadTask on a new thread. getList merges MediaStore entries whose
 * files exist with matches from the download directory. loadVideos then fills the adapter with
 * thumbnails, either reused from the last configuration instance or built by ThumbnailLoadTask
 * from the first count entries of videos, so adapter, videos and count must be set first.
 */
package com.torbevio.video.ui.main;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.torbevio.video.R;
import com.torbevio.video.model.LoadedImage;
import com.torbevio.video.model.LocalVideo;
import com.torbevio.video.ui.adapter.LocalVideoAdapter;
import com.torbevio.video.ui.base.BaseTitleActivity;
import com.torbevio.video.ui.widget.ProgressDialog;
import com.torbevio.video.util.VideoFileChecker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class LocalVideoActivity extends BaseTitleActivity {
	PullToRefreshGridView gridView;
	LocalVideoAdapter adapter;
	/**
	 * Number of entries in videos that ThumbnailLoadTask makes thumbnails for; it must not exceed
	 * videos.size().
	 */
	int count;
	List<LocalVideo> videos = new ArrayList<LocalVideo>();
	private TextView normalTipView;
	Handler handler = new LocalVideoLoadHandler(this);

	@Override
	public void onRequestSuccess(int arg0, int arg1, Header[] arg2, String arg3) {

	}

	@Override
	public void onRequestFailure(int arg0, int arg1, Header[] arg2, String arg3) {

	}

	@Override
	protected void setupViews() {
		setContentView(R.layout.local_video_list);
		gridView = (PullToRefreshGridView) findViewById(R.id.local_video_listview);
		normalTipView = (TextView) findViewById(R.id.local_normal_tip_view);
		ProgressDialog.show(this, false, this.getString(R.string.scanning), null);
		setLeftIconVisible(false);
		setRightDownloadVisible(false);
		setMoreVisible(false);
		setSearchLayoutVisible(false);
		setRightSearchVisible(false);
		setLeftBackVisible(true);
		setTitleRes(R.string.local_video);
		new Thread(new LocalVideoLoadTask(this)).start();
		gridView.setOnItemClickListener(new LocalVideoItemClickListener(this));
	}

	final void loadVideos() {
		final Object data = getLastNonConfigurationInstance();

		// No retained instance means the activity started fresh, so thumbnails are built from the
		// files.
		if (data == null) {
			new ThumbnailLoadTask().execute();
		} else {
			final LoadedImage[] photos = (LoadedImage[]) data;
			// An empty retained array starts the task; its loop below then adds nothing.
			if (photos.length == 0) {
				new ThumbnailLoadTask().execute();
			}
			for (LoadedImage photo : photos) {
				addPhotos(photo);
			}
		}

	}

	class ThumbnailLoadTask extends AsyncTask<Object, LoadedImage, Object> {

		@Override
		public void onProgressUpdate(LoadedImage... values) {
			addLoadedImages(values);
		}

		@Override
		protected Object doInBackground(Object... params) {
			// Runs on a background thread; each thumbnail goes to the UI thread through
			// publishProgress, so the grid fills in one by one.
			for (int i = 0; i < count; i++) {
				// Videos whose frame cannot be read give null and are skipped, so the adapter can
				// hold fewer images than count.
				Bitmap thumbnail = createThumbnail(videos.get(i).getPath(), 210, 80, MediaStore.Video.Thumbnails.MINI_KIND);
				if (thumbnail != null) {
					publishProgress(new LoadedImage(thumbnail));
				}
			}
			return null;
		}

		public void addLoadedImages(LoadedImage... value) {
			addPhotos(value);
		}
	}

	private void addPhotos(final LoadedImage... photos) {
		for (LoadedImage photo : photos) {
			adapter.addPhoto(photo);
			adapter.notifyDataSetChanged();
		}
	}

	Bitmap createThumbnail(String videoFilePath, int width, int height, int kind) {
		// createVideoThumbnail can return null; extractThumbnail then also returns null, which the
		// caller skips.
		Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoFilePath, kind);
		// Scales and center-crops to exactly 210 by 80 here, and OPTIONS_RECYCLE_INPUT frees the
		// full-size frame once it is cropped.
		bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		return bitmap;
	}

	public List<LocalVideo> getList() {
		List<LocalVideo> videos = new ArrayList<LocalVideo>();
		String order = null;
		// With no projection, selection or sort order, every column of every external video row is
		// returned in the provider's default order.
		Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, order);
		if (cursor != null) {
			while (cursor.moveToNext()) {

				LocalVideo v = readVideo(cursor);
				File file = new File(v.getPath());
				// MediaStore can list files that have been deleted, so only paths that still exist
				// are kept.
				if (file.exists()) {
					videos.add(v);
				}

			}
			cursor.close();
		}
		final File videoDir = new File(VideoFileChecker.getDownloadDir());
		scanDirectory(videos, videoDir);
		return videos;

	}

	// The filter collects matching video files into the result list while the directory is listed.
	void scanDirectory(List<LocalVideo> result, File parent) {
		final LocalVideoFileFilter matcher = new LocalVideoFileFilter(this, result);

		// Only direct children are checked. If the directory is missing, listFiles returns null
		// and nothing is added.
		parent.listFiles(matcher);
	}

	public LocalVideo readVideo(Cursor cursor) {
		// getColumnIndexOrThrow throws IllegalArgumentException if a column is absent, so a cursor
		// without these columns fails here.
		int id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
		String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
		String album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.ALBUM));
		String artist = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.ARTIST));
		String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
		String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE));
		String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
		// Duration is read with getInt and widened to long.
		long duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
		long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
		Log.e("name", name + "---");
		Log.e("path", path + "---");
		return new LocalVideo(id, title, album, artist, name, mimeType, path, size, duration, null);
	}

}
