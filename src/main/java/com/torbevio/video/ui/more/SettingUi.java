/*
 * Settings screen. It shows stored preferences (save volume, concurrent downloads, play and
 * download clarity, network switches, app version) and opens a choice dialog for each. It also
 * runs the update check. The check posts version data with UPDATE_REQUEST_CODE, and
 * onRequestSuccess either shows an update dialog or a no-update toast. Several fields are
 * package-private so that listener classes in this package can read or write them, for example
 * SettingNetworkNotifyListener writing settings.
 */
package com.torbevio.video.ui.more;

import android.view.View;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.rensalia.video.ads.ApkDownloadManager;
import com.torbevio.video.R;
import com.torbevio.video.helper.JsonUtils;
import com.torbevio.video.helper.SettingsStore;
import com.torbevio.video.http.HttpMethod;
import com.torbevio.video.model.DownloadApkInfo;
import com.torbevio.video.model.ExternalSDInfo;
import com.torbevio.video.model.UpdateVersion;
import com.torbevio.video.ui.adapter.DialogAdapter;
import com.torbevio.video.ui.base.BaseTitleActivity;
import com.torbevio.video.ui.widget.ClaritySettingDialog;
import com.torbevio.video.ui.widget.CommonDialog;
import com.torbevio.video.ui.widget.ProgressDialog;
import com.torbevio.video.ui.widget.WiperSwitch;
import com.torbevio.video.util.AppVersion;
import com.torbevio.video.util.Logger;
import com.torbevio.video.util.StorageUtil;
import com.torbevio.video.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class SettingUi extends BaseTitleActivity implements View.OnClickListener {
	/**
	 * Tags the update-check request so onRequestSuccess handles only that response.
	 */
	private static final int UPDATE_REQUEST_CODE = 2;
	private TextView currentVersionView;
	TextView defaultPlayClarityView;
	TextView defaultDownloadClarityView;

	private ApkDownloadManager advManager;

	private WiperSwitch networkNotifySwitch;
	private WiperSwitch networkDownloadSwitch;
	TextView maxDownloadNumView;
	TextView saveAddressView;

	private DialogAdapter dialogAdapter;
	List<String> options = new ArrayList<String>();
	List<ExternalSDInfo> list;
	/**
	 * Shared with the switch listeners. The network-notify flag written through it is read again
	 * by the history screen before it plays over a mobile network.
	 */
	SettingsStore settings = new SettingsStore();

	/**
	 * Only the update-check code is handled. The progress dialog is closed first, then the success
	 * field must be exactly the string "true" for an update dialog to be shown.
	 */
	@Override
	public void onRequestSuccess(int requestCode, int statusCode, Header[] headers, String content) {
		if (requestCode == UPDATE_REQUEST_CODE) {
			ProgressDialog.cancle(false);
			if ("true".equals(JsonUtils.getString(content, "success")))// 需要更新
			{
				Logger.log(Logger.LogLevel.INFO, "需要更新");
				// The packageInfo value is parsed into an UpdateVersion, and toMarket is passed on
				// unchanged to the dialog's update button.
				UpdateVersion updateVersion = JsonUtils.parseObject(JsonUtils.getString(content, "packageInfo"), UpdateVersion.class);
				String toMarket = JsonUtils.getString(content, "toMarket");
				showUpdateDialog(toMarket, updateVersion);
			} else {
				ToastUtil.show(R.string.no_update, ToastUtil.ToastType.OK);
				Logger.log(Logger.LogLevel.INFO, "不需要更新");
			}
		}
	}

	@Override
	public void onRequestFailure(int requestCode, int statusCode, Header[] headers, String content) {
		ProgressDialog.cancle(false);
	}

	@Override
	protected void setupViews() {
		setContentView(R.layout.setting);
		setLeftIconVisible(false);
		setRightDownloadVisible(false);
		setRightSearchVisible(false);
		setMoreVisible(false);
		setLeftBackVisible(true);
		setTitleRes(R.string.main_menu_setting_title);
		initView();
		advManager = ApkDownloadManager.getInstance(this);
	}

	private void initView() {
		saveAddressView = (TextView) findViewById(R.id.save_local_address_view);
		maxDownloadNumView = (TextView) findViewById(R.id.max_download_num_view);
		currentVersionView = (TextView) findViewById(R.id.current_version_view);
		defaultDownloadClarityView = (TextView) findViewById(R.id.default_download_clarity);
		defaultDownloadClarityView.setText(settings.getDownloadClarityString());

		defaultPlayClarityView = (TextView) findViewById(R.id.default_play_clarity);
		defaultPlayClarityView.setText(settings.getPlayClarityString());

		// By its use in checkUpdate, index 0 is the version name, 1 the version code and 2 the
		// channel id.
		String[] appversion = AppVersion.getVersionInfo();
		currentVersionView.setText("当前版本:" + appversion[0]);
		maxDownloadNumView.setText(settings.getMaxDownloadNum() + "个");
		networkNotifySwitch = (WiperSwitch) findViewById(R.id.network_notifiy_ws);
		networkDownloadSwitch = (WiperSwitch) findViewById(R.id.network_download_ws);
		networkNotifySwitch.setChecked(settings.isNetworkNotify());
		networkDownloadSwitch.setChecked(settings.isNetworkDownload());

		list = StorageUtil.getStorageVolumes(this);

		// A stored index past the end of the current volume list falls back to the first volume.
		// For example, index 1 with only one volume becomes 0. The resolved path is written back
		// into settings.
		int sdCardIndex = settings.getLocalSaveAddress();
		if (sdCardIndex >= list.size()) {
			sdCardIndex = 0;
		}
		String path = list.get(sdCardIndex).getPath();
		settings.setSdcardPath(path);
		saveAddressView.setText(list.get(sdCardIndex).getName());

		networkNotifySwitch.setOnChangedListener(new SettingNetworkNotifyListener(this));

		networkDownloadSwitch.setOnChangedListener(new SettingUiSwitchListener(this));

		findViewById(R.id.update_version_ll).setOnClickListener(this);
		findViewById(R.id.about_ll).setOnClickListener(this);
		findViewById(R.id.clear_private_data_ll).setOnClickListener(this);
		findViewById(R.id.offline_concurrent_ll).setOnClickListener(this);
		findViewById(R.id.offline_download_save_address_ll).setOnClickListener(this);
		findViewById(R.id.default_download_clarity_layout).setOnClickListener(this);
		findViewById(R.id.default_play_clarity_layout).setOnClickListener(this);
	}

	/**
	 * The version fields are concatenated straight into the JSON string sent as the data
	 * parameter, and the request is posted with UPDATE_REQUEST_CODE.
	 */
	public void checkUpdate() {
		// 向服务器获取版本号及下载地址
		String[] appversion = AppVersion.getVersionInfo();
		RequestParams params = new RequestParams("data", "{\"versionCode\":\"" + appversion[1] + "\",\"versionName\":\"" + appversion[0] + "\",\"channelId\":\"" + appversion[2]
				+ "\"}");
		getAsyncHttpControl().request(UPDATE_REQUEST_CODE, "http://api.service.example/index.php/update", HttpMethod.POST, params);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.offline_download_save_address_ll:

			// The volume list is re-queried on each open so free sizes are current. Each option
			// reads as the volume name, then 剩余, then the formatted free size.
			options.clear();
			list = StorageUtil.getStorageVolumes(this);
			for (int i = 0; i < list.size(); i++) {
				options.add(list.get(i).getName() + " 剩余" + StorageUtil.formatSize(list.get(i).getFreeSize()));
			}

			// The stored save-address index preselects the matching row.
			dialogAdapter = new DialogAdapter(this, options, settings.getLocalSaveAddress());
			final CommonDialog dialog = new CommonDialog(this, 1);
			dialog.setAdapter("选择离线存储路径", dialogAdapter, new ExternalSdSelectListener(this,dialog));
			dialog.showDialog();
			break;
		case R.id.offline_concurrent_ll:

			options.clear();
			options.add("同时下载1个");
			options.add("同时下载2个");
			options.add("同时下载3个");
			// Option positions are zero-based while the setting counts downloads. For example, a
			// stored maximum of 2 preselects position 1, 同时下载2个.
			dialogAdapter = new DialogAdapter(this, options, settings.getMaxDownloadNum() - 1);
			final CommonDialog dialog2 = new CommonDialog(this, 1);

			dialog2.setAdapter("选择最大并发数", dialogAdapter, new ItemCountSelectListener(this,dialog2));
			dialog2.showDialog();
			break;
		case R.id.default_download_clarity_layout:
			options.clear();
			options.add(getResources().getString(R.string.clarity1));
			options.add(getResources().getString(R.string.clarity2));
			options.add(getResources().getString(R.string.clarity3));
			// The stored download clarity is used directly as the preselected position among the
			// three clarity options.
			dialogAdapter = new DialogAdapter(this, options, settings.getDownloadClarity());
			final ClaritySettingDialog downloadDialog = new ClaritySettingDialog(this, 1);
			downloadDialog.setAdapter(getResources().getString(R.string.setting_ui_download_clarity), dialogAdapter, new ClarityFirstSelectListener(this,downloadDialog));
			downloadDialog.showDialog();
			// The hint is applied after showDialog is called.
			downloadDialog.settingToast(getResources().getString(R.string.download_setting_toast));
			break;
		case R.id.default_play_clarity_layout:
			options.clear();
			options.add(getResources().getString(R.string.clarity1));
			options.add(getResources().getString(R.string.clarity2));
			options.add(getResources().getString(R.string.clarity3));
			dialogAdapter = new DialogAdapter(this, options, settings.getPlayClarity());
			final ClaritySettingDialog playDialog = new ClaritySettingDialog(this, 1);

			playDialog.setAdapter(getResources().getString(R.string.setting_ui_play_clarity), dialogAdapter, new ClaritySecondSelectListener(this,playDialog));
			playDialog.showDialog();
			playDialog.settingToast(getResources().getString(R.string.play_setting_toast));

			break;
		case R.id.clear_private_data_ll:
			final CommonDialog mDialog = new CommonDialog(this, 0);
			mDialog.setTips("清除隐私数据", "确认清除所有隐私数据", "立即清除", "下次吧",new ClearCacheClickListener(SettingUi.this,mDialog), new CancelDialogClickListener(this,mDialog));
			mDialog.showDialog();
			break;
		// The progress dialog is shown before the request. Both the success path and the failure
		// path close it.
		case R.id.update_version_ll:
			showProgressDialog();
			checkUpdate();
			break;
		case R.id.about_ll:
			openActivity(AboutUi.class);
			break;
		default:
			break;
		}
	}

	/**
	 * Builds a two-button dialog from the parsed update info. The decline listener exits the app
	 * when the update type is 1.
	 */
	public void showUpdateDialog(String toMarket, UpdateVersion updateVersion) {
		CommonDialog mDialog = new CommonDialog(this, 0);
		mDialog.setTips("版本检测", updateVersion.getUpdateInfo(), "立即更新", "稍后更新", new UpdateVersionClickListener(SettingUi.this,toMarket,mDialog,updateVersion), new UpdateDialogListener(this,updateVersion,mDialog));
		mDialog.showDialog();
	}

	/**
	 * 启动或者停止一个任务
	 * 
	 * @param info
	 */
	private void toggleDownloadTask(DownloadApkInfo info) {
		// Toggles the task keyed by the package name: an existing task is cancelled, and otherwise
		// the info is enqueued.
		String pageName = info.getPagename();
		if (advManager.getTask(pageName) != null) {
			advManager.cancelTask(pageName);
		} else {
			advManager.enqueue(info);
		}
	}

	/**
	 * The cancel callback for this dialog is handled by SettingUiProgressCancelListener.
	 */
	private void showProgressDialog() {
		SettingUiProgressCancelListener settingUiProgressCancelListener = new SettingUiProgressCancelListener(this);
		ProgressDialog.show(this, false, getString(R.string.loading_text), settingUiProgressCancelListener);
	}
}
