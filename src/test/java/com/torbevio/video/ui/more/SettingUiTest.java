/*
 * Checks the settings screen SettingUi: switches and list choices kept across a new activity, the
 * save location when a chosen card is gone, clearing search and play history, the update check
 * against the server, and the about page's statement link. Before each test two mounted storage
 * volumes are added to the shadow StorageManager, so the save address dialog offers two rows.
 * Helpers click a row to open its list dialog and pick an entry, read the drawable resource a
 * switch's background came from, and idle the looper while a progress dialog shows.
 */
package com.torbevio.video.ui.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.torbevio.video.R;
import com.torbevio.video.database.PlayHistoryDao;
import com.torbevio.video.database.SearchHistoryDao;
import com.torbevio.video.model.PlayVideoHistroy;
import com.torbevio.video.model.SearchKey;
import com.torbevio.video.ui.play.WebviewUi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;

import replacement.server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class SettingUiTest {

	/** The device's storage: the primary volume and a card, both mounted. */
	@Before
	public void mountTwoVolumes() {
		StorageManager storage = (StorageManager) RuntimeEnvironment.getApplication().getSystemService(Context.STORAGE_SERVICE);
		File primary = Environment.getExternalStorageDirectory();
		shadowOf(storage).addStorageVolume(new StorageVolumeBuilder("primary", primary, "内部存储", UserHandle.SYSTEM, Environment.MEDIA_MOUNTED).build());
		// The card directory sits beside the primary storage directory and is created on disk, so
		// the second volume points at a path that exists.
		File card = new File(primary.getParentFile(), "card");
		card.mkdirs();
		shadowOf(storage).addStorageVolume(new StorageVolumeBuilder("card", card, "SD卡", UserHandle.SYSTEM, Environment.MEDIA_MOUNTED).build());
	}

	/**
	 * Works under any root view, so the same helper reads the activity's decor view, a dialog's
	 * window or a toast's view.
	 */
	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Picks a row of the list dialog that the click on the row `id` opened. */
	private static void choose(SettingUi ui, int id, int position) {
		ui.findViewById(id).performClick();
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_list);
		// The clicked view is a row built by the adapter itself, and the position is also passed
		// as the row id, so a listener reading either gets a consistent value.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	private static int switchArt(SettingUi ui, int id) {
		// The resource id the background drawable was created from tells the on art from the off
		// art, since the switches have no checked state to read.
		return shadowOf(ui.findViewById(id).getBackground()).getCreatedFromResId();
	}

	/** Idles the main looper while the progress dialog waits for the server's answer, for 5 s at most. */
	private static void awaitAnswer() throws InterruptedException {
		// Taken once before the loop, so only this dialog is waited on; a dialog shown later with
		// the answer does not keep the loop running. The loop lasts at most 500 rounds of 10 ms.
		Dialog progress = ShadowDialog.getLatestDialog();
		for (int i = 0; i < 500 && progress.isShowing(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void switchesAndChoicesSurviveLeavingAndReopening() {
		ActivityController<SettingUi> first = Robolectric.buildActivity(SettingUi.class).setup();
		SettingUi ui = first.get();
		// The notify switch starts on, so its click turns it off, while the download switch ends
		// up on after its click.
		assertEquals(R.drawable.wiper_switch_on, switchArt(ui, R.id.network_notifiy_ws));
		ui.findViewById(R.id.network_notifiy_ws).performClick();
		ui.findViewById(R.id.network_download_ws).performClick();
		// The choices are indexes into each list dialog: 2 reads back as the third concurrency
		// option, and 1 in the save address list picks the second volume, the card.
		choose(ui, R.id.offline_concurrent_ll, 2);
		choose(ui, R.id.default_download_clarity_layout, 2);
		choose(ui, R.id.default_play_clarity_layout, 1);
		choose(ui, R.id.offline_download_save_address_ll, 1);
		// Destroying the first activity before building another makes the second one read every
		// value back from storage, not from old views.
		first.pause().stop().destroy();

		SettingUi again = Robolectric.buildActivity(SettingUi.class).setup().get();
		assertEquals(R.drawable.wiper_switch_off, switchArt(again, R.id.network_notifiy_ws));
		assertEquals(R.drawable.wiper_switch_on, switchArt(again, R.id.network_download_ws));
		assertEquals("3个", text(again.getWindow().getDecorView(), R.id.max_download_num_view));
		assertEquals("超清", text(again.getWindow().getDecorView(), R.id.default_download_clarity));
		assertEquals("高清", text(again.getWindow().getDecorView(), R.id.default_play_clarity));
		// The label numbers the volumes from 1, so index 1 shows as the second card.
		assertEquals("存储卡2", text(again.getWindow().getDecorView(), R.id.save_local_address_view));
	}

	@Test
	public void aChosenCardThatIsTakenOutGivesWayToTheFirstVolume() {
		ActivityController<SettingUi> first = Robolectric.buildActivity(SettingUi.class).setup();
		choose(first.get(), R.id.offline_download_save_address_ll, 1);
		first.pause().stop().destroy();
		// the card is taken out: only the primary volume is left
		StorageManager storage = (StorageManager) RuntimeEnvironment.getApplication().getSystemService(Context.STORAGE_SERVICE);
		// Leaving only the primary volume means the stored choice of the second volume has no
		// match, and the label falls back to the first volume.
		shadowOf(storage).resetStorageVolumeList();
		shadowOf(storage).addStorageVolume(new StorageVolumeBuilder("primary", Environment.getExternalStorageDirectory(), "内部存储", UserHandle.SYSTEM, Environment.MEDIA_MOUNTED).build());

		SettingUi again = Robolectric.buildActivity(SettingUi.class).setup().get();
		assertEquals("存储卡1", text(again.getWindow().getDecorView(), R.id.save_local_address_view));
	}

	@Test
	public void clearingPrivateDataEmptiesSearchAndPlayHistory() {
		// One row is seeded in each history table so that the first clear has something to remove.
		SearchKey key = new SearchKey();
		key.setSearch_key("西游记");
		key.setSearch_time("1000");
		SearchHistoryDao.getInstance(RuntimeEnvironment.getApplication()).save(key);
		PlayVideoHistroy played = new PlayVideoHistroy();
		played.setVid("1");
		played.setVideoName("西游记");
		PlayHistoryDao.getInstance(RuntimeEnvironment.getApplication()).save(played);

		SettingUi ui = Robolectric.buildActivity(SettingUi.class).setup().get();
		ui.findViewById(R.id.clear_private_data_ll).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.tv_confirm).performClick();
		assertEquals(0, SearchHistoryDao.getInstance(ui).getAll().size());
		assertEquals(0, PlayHistoryDao.getInstance(ui).getAll().size());
		// The result toast is read from the tv_message view of the toast's own layout.
		assertEquals("隐私数据已清除", text(ShadowToast.getLatestToast().getView(), R.id.tv_message));

		// nothing left to clear: the dialog stays and says so
		ui.findViewById(R.id.clear_private_data_ll).performClick();
		// With both tables empty, confirming leaves the dialog showing, and a different toast says
		// there is nothing to clear.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("没有可清除的隐私数据", text(ShadowToast.getLatestToast().getView(), R.id.tv_message));
	}

	@Test
	public void updateCheckSaysWhenCurrentAndOffersANewerVersion() throws Exception {
		ReplacementServer.start();
		SettingUi ui = Robolectric.buildActivity(SettingUi.class).setup().get();
		ui.findViewById(R.id.update_version_ll).performClick();
		// The progress dialog closes when the server answers; with the installed version current,
		// the answer is only a toast.
		awaitAnswer();
		assertEquals("当前已是最新版本", text(ShadowToast.getLatestToast().getView(), R.id.tv_message));

		// an older install: the server's latest version is newer
		PackageInfo installed = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(ui.getPackageName(), 0);
		// Setting versionCode to 0 and installing this package info again makes the installed
		// build older than the server's latest, so the same click now opens an offer dialog with
		// the release notes.
		installed.versionCode = 0;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
		ui.findViewById(R.id.update_version_ll).performClick();
		awaitAnswer();
		Dialog offer = ShadowDialog.getLatestDialog();
		assertEquals("1. 首页改版\n2. 修复已知问题", text(offer.getWindow().getDecorView(), R.id.tv_tips));
		offer.findViewById(R.id.tv_confirm).performClick();
		// Confirming the offer starts an activity whose data is the new package's download
		// address.
		Intent download = shadowOf(ui).getNextStartedActivity();
		assertEquals("http://download.example/apk/video-latest.apk", download.getDataString());
	}

	@Test
	public void aboutOpensTheStatementPage() {
		SettingUi ui = Robolectric.buildActivity(SettingUi.class).setup().get();
		ui.findViewById(R.id.about_ll).performClick();
		// Each screen is built from the intent the previous one started, chaining settings to
		// about to the web page, whose title and loaded address are then checked.
		AboutUi about = Robolectric.buildActivity(AboutUi.class, shadowOf(ui).getNextStartedActivity()).setup().get();
		about.findViewById(R.id.statement_view).performClick();
		WebviewUi page = Robolectric.buildActivity(WebviewUi.class, shadowOf(about).getNextStartedActivity()).setup().get();
		assertEquals("http://docs.example/statement", shadowOf((WebView) page.findViewById(R.id.playWebView)).getLastLoadedUrl());
		assertEquals("特别声明", text(page.getWindow().getDecorView(), R.id.left_text_view));
	}
}
