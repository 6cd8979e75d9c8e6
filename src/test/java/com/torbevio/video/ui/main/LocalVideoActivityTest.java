/*
 * Checks that LocalVideoActivity lists video files found under StoragePaths.videoDir and plays the
 * one that is tapped. Each test writes placeholder files, then registers metadata and a frame with
 * ShadowMediaMetadataRetriever under each file's absolute path, so the shadowed decoder can report
 * the file. The first test expects exactly one item and checks its name, the player intent and the
 * local-play flag. The second finds a dotted name inside a dotted folder among whatever items are
 * listed, and deletes its files afterwards.
 */
package com.torbevio.video.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.widget.GridView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.torbevio.video.R;
import com.torbevio.video.helper.StoragePaths;
import com.torbevio.video.ui.play.VideoViewBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class LocalVideoActivityTest {

	@Test
	public void aVideoInTheDownloadFolderIsListedAndPlays() throws Exception {
		File video = new File(StoragePaths.videoDir, "clip.mp4");
		video.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(video);
		// 1024 zero bytes: the content does not matter, because the shadow answers by path.
		out.write(new byte[1024]);
		out.close();
		// A non-video file beside the clip; the expected count of 1 shows it is not listed.
		new File(StoragePaths.videoDir, "notes.txt").createNewFile();
		// the device's decoder finds a 96x96 frame in the file
		String path = video.getAbsolutePath();
		// The shadow looks metadata up by exact path, so it must be the same absolute path the
		// activity will use.
		ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "96");
		ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "96");
		ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "0");
		// The frame registered at time 0 is the one a request at time 0 returns.
		ShadowMediaMetadataRetriever.addFrame(path, 0, Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888));

		final LocalVideoActivity activity = Robolectric.buildActivity(LocalVideoActivity.class).setup().get();
		final GridView grid = ((PullToRefreshGridView) activity.findViewById(R.id.local_video_listview)).getRefreshableView();
		assertTrue(ServerLooper.idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The adapter is null until loading finishes, so both checks are needed.
				return grid.getAdapter() != null && grid.getAdapter().getCount() == 1;
			}
		}));
		TextView name = (TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.video_name);
		assertEquals("clip.mp4", name.getText().toString());

		// performItemClick calls the item listener directly, with no view and position 0.
		grid.performItemClick(null, 0, 0);
		Intent player = shadowOf(activity).getNextStartedActivity();
		assertEquals(VideoViewBuffer.class.getName(), player.getComponent().getClassName());
		assertEquals(path, player.getStringExtra("path"));
		// A static flag on the player marks this as local playback.
		assertTrue(VideoViewBuffer.localPlay);
	}

	@Test
	public void aVideoWithDotsInItsNameInAFolderWithADotIsListed() throws Exception {
		File video = new File(StoragePaths.videoDir, "Show.S01/ep.1.mp4");
		video.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(video);
		out.write(new byte[1024]);
		out.close();
		String path = video.getAbsolutePath();
		ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "96");
		ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "96");
		ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "0");
		ShadowMediaMetadataRetriever.addFrame(path, 0, Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888));

		try {
			LocalVideoActivity activity = Robolectric.buildActivity(LocalVideoActivity.class).setup().get();
			final GridView grid = ((PullToRefreshGridView) activity.findViewById(R.id.local_video_listview)).getRefreshableView();
			assertTrue(ServerLooper.idleUntil(new Callable<Boolean>() {
				@Override
				public Boolean call() {
					// Scans every item, because files from the other case may also be listed.
					for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
						TextView name = (TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.video_name);
						if (name.getText().toString().equals("ep.1.mp4")) {
							return true;
						}
					}
					return false;
				}
			}));
		} finally {
			// the other case counts the folder's videos
			video.delete();
			// The folder can be removed only once it is empty, so the video is deleted first.
			video.getParentFile().delete();
		}
	}
}
