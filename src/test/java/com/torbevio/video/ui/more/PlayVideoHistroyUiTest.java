package com.torbevio.video.ui.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torbevio.video.R;
import com.torbevio.video.database.PlayHistoryDao;
import com.torbevio.video.database.VideoDownloadDao;
import com.torbevio.video.model.DownVideo;
import com.torbevio.video.model.PlayVideoHistroy;
import com.torbevio.video.ui.play.VideoViewBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PlayVideoHistroyUiTest {

	@Test
	public void aPlayedVideoIsListedReplaysOnlineOrFromItsDownloadAndCanBeDeleted() {
		// what the player keeps of a played episode
		PlayVideoHistroy played = new PlayVideoHistroy();
		played.setVid("9001");
		played.setVideoName("萌宠搞笑合集");
		played.setVType("9");
		played.setPlayDate("1400000000000");
		played.setPlayDesc("已看10%");
		played.setCurrent("10000");
		played.setPname("第1集");
		played.setPapiurl("http://video.example/media/9001-1.mp4");
		played.setOrderid("1");
		PlayHistoryDao.getInstance(RuntimeEnvironment.getApplication()).save(played);

		PlayVideoHistroyUi history = Robolectric.buildActivity(PlayVideoHistroyUi.class).setup().get();
		ListView list = (ListView) history.findViewById(R.id.play_video_listview);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("萌宠搞笑合集(第1集)", ((TextView) row.findViewById(R.id.videoNameView)).getText().toString());

		list.performItemClick(null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
		Intent player = shadowOf(history).getNextStartedActivity();
		assertEquals(VideoViewBuffer.class.getName(), player.getComponent().getClassName());
		assertEquals("http://video.example/media/9001-1.mp4", player.getStringExtra("path"));
		assertEquals("第1集", VideoViewBuffer.videoDetail.getCurrentSource().getPname());

		// once the episode's download has finished, the history plays the file
		DownVideo file = new DownVideo();
		file.setVid("9001");
		file.setVideoName("萌宠搞笑合集");
		file.setPname("第1集");
		file.setDownState(3);
		file.setLocalSaveFilePath("/sdcard/boba/Video/9001-1.mp4");
		VideoDownloadDao.getInstance(history).insert(file);
		list.performItemClick(null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
		assertEquals("/sdcard/boba/Video/9001-1.mp4", shadowOf(history).getNextStartedActivity().getStringExtra("path"));
		assertTrue(VideoViewBuffer.localPlay);

		history.findViewById(R.id.right_icon_more_view).performClick();
		list.performItemClick(null, 0, 0);
		TextView delete = (TextView) history.findViewById(R.id.del_select_view);
		assertEquals("删除(1)", delete.getText().toString());
		delete.performClick();
		assertEquals(0, PlayHistoryDao.getInstance(history).getAll().size());
		assertEquals(View.VISIBLE, history.findViewById(R.id.normal_tip_view).getVisibility());
	}
}
