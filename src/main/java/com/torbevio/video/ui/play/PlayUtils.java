/*
 * Helpers for the player: a package-installed check, an asset-to-file copy, and extraction of a
 * stream URL from a JSON response according to its web type. saveHistory builds a play-history
 * record from a VideoDetail and its current source, video source and definition, and saves it
 * through PlayHistoryDao. The source and definition switch listeners call it before stopping
 * playback, and PlayVideoWebviewUi calls it when finishing. SourceSelectCallback reports a chosen
 * source together with its index.
 */
package com.torbevio.video.ui.play;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSONArray;
import com.torbevio.video.database.PlayHistoryDao;
import com.torbevio.video.helper.JsonUtils;
import com.torbevio.video.helper.YtvideoApplication;
import com.torbevio.video.model.PlayVideoHistroy;
import com.torbevio.video.model.Source;
import com.torbevio.video.model.VideoDetail;
import com.torbevio.video.util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PlayUtils {

	/**
	 * 检查一个包是否安装
	 */
	public boolean isPackageInstalled(Context context, String packageName) {
		// An absent package is reported by NameNotFoundException, which maps to false.
		try {
			ApplicationInfo applicationInfo = context.getPackageManager()
					.getApplicationInfo(packageName, 0);
			if (applicationInfo == null) {
				return false;
			} else {
				return true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 拷贝资源文件到指定的文件
	 */
	public boolean copyAssetToFile(Context context, String assetFileName,
			String copyToFileName) {
		InputStream inputStream = null;
		FileOutputStream outputStream = null;
		try {
			inputStream = context.getAssets().open(assetFileName);
			File file = new File(copyToFileName);
			// createNewFile leaves an existing file in place, but FileOutputStream then truncates
			// it, so an existing target is overwritten.
			file.createNewFile();
			outputStream = new FileOutputStream(file);

			byte[] buffer = new byte[1024];
			int read = 0;

			// Copies in 1024-byte chunks until read returns -1 at the end of the asset.
			while ((read = inputStream.read(buffer)) > 0) {
				outputStream.write(buffer, 0, read);
			}

			outputStream.close();
			inputStream.close();

			// True only once the whole asset is written. An IOException is printed and falls
			// through to false, and finally closes whichever streams were opened.
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (outputStream != null) {
					outputStream.close();
				}
			} catch (IOException e) {
			}
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException e) {
			}
		}

		return false;
	}

	/**
	 * Picks the stream URL out of a JSON response by web type. A case that does not find its field
	 * falls through into the next format. For example, type 1 with no "V" field tries "playlist",
	 * then the bracketed "path" form, and returns null if neither matches.
	 */
	public static String getPlayUrl(int webType, String jsonData) {
		JSONArray jsonArray = null;
		String playUrl = null;
		// 未取到时依次落入下一种格式继续尝试
		switch (webType) {
		case 1:
		case 3:
		case 4:
		case 5:
		case 6:
		case 10:
			String vString = JsonUtils.getString(jsonData, "V");
			if (!StringUtils.isEmpty(vString)) {
				jsonArray = JSONArray.parseArray(vString);
				String string = "";
				if (jsonArray != null && jsonArray.size() > 0) {
					// Only the first element of the V array is used, and its U field is the URL.
					string = jsonArray.get(0).toString();
				}
				playUrl = JsonUtils.getString(string, "U");
				break;
			}
		case 2:
			String playListString = JsonUtils.getString(jsonData,
					"playlist");
			if (!StringUtils.isEmpty(playListString)) {
				jsonArray = JSONArray.parseArray(playListString);
				if (jsonArray != null && jsonArray.size() > 0) {
					String string = jsonArray.get(0).toString();
					String urlsString = JsonUtils.getString(string, "urls");
					jsonArray = JSONArray.parseArray(urlsString);
					// The URL is the first entry of the urls array inside the first playlist
					// element.
					playUrl = jsonArray.get(0).toString();
				}
				break;
			}
		case 7:
			// Type 7 treats the text between the last "[" and the last "]" as one JSON object and
			// takes its path field. For example, {"a":[{"path":"x"}]} yields the object
			// {"path":"x"} and the URL "x".
			if (jsonData.contains("[")) {
				playUrl = JsonUtils.getString(jsonData.substring(
						jsonData.lastIndexOf("[") + 1,
						jsonData.lastIndexOf("]")), "path");
				break;
			}
		default:
			break;
		}
		return playUrl;
	}

	/**
	 * 保存观看记录
	 */
	public static void saveHistory(VideoDetail videoDetail, long currentPosition, long duration) {
		// Any exception while building or saving, such as a null current source, is caught, and no
		// record is written.
		try {
			PlayVideoHistroy playVideoHistroy = new PlayVideoHistroy();
			// 视频ID
			playVideoHistroy.setVid(String.valueOf(videoDetail.getVid()));
			// 缩略图
			playVideoHistroy.setCover_url(String.valueOf(videoDetail
					.getCover_url()));
			// 视频名称
			playVideoHistroy.setVideoName(String.valueOf(videoDetail.getName()));
			// 视频类型
			playVideoHistroy.setVType(String.valueOf(videoDetail.getVType()));
			// 播放时间
			playVideoHistroy.setPlayDate(String.valueOf(System
					.currentTimeMillis()));

			// Minutes are rounded down and then raised to at least 1. For example, 150000 ms gives
			// 2 and 30000 ms gives 1, so a position under one minute shows as 1.
			int currentMinute = (int) (currentPosition / 1000 / 60);
			if (currentMinute <= 0) {
				currentMinute = 1;
			}
			// A duration of 0, as passed from PlayVideoWebviewUi.finish, also shows as 1 minute.
			int allMinute = (int) (duration / 1000 / 60);
			if (allMinute == 0) {
				allMinute = 1;
			}
			// 播放描述
			playVideoHistroy.setPlayDesc("已播放" + currentMinute + "分钟/共"
					+ allMinute + "分钟");
			// 当前播放到某个时长
			playVideoHistroy.setCurrent(String.valueOf(currentPosition));
			// 当前最新集数
			playVideoHistroy
					.setLastNum(String.valueOf(videoDetail.getLastNum()));
			// 视频来源
			playVideoHistroy.setPname(String.valueOf(videoDetail
					.getCurrentSource().getPname()));
			// 来源的视频资源接口地址
			playVideoHistroy.setPvideourl(videoDetail.getCurrentSource()
					.getPvideourl());

			playVideoHistroy.setPdataurl(videoDetail.getCurrentSource()
					.getPdataurl());
			playVideoHistroy.setPapiurl(videoDetail.getCurrentSource()
					.getPapiurl());
			playVideoHistroy.setOrderid(videoDetail.getCurrentSource()
					.getOrderid());

			playVideoHistroy.setEid(videoDetail.getCurrentVideoSource().getEid());
			playVideoHistroy.setHost(videoDetail.getCurrentVideoSource().getHost());

			playVideoHistroy.setRType(videoDetail.getCurrentVideoSource().getRType());
			playVideoHistroy.setTitle(videoDetail.getCurrentVideoSource().getTitle());
			playVideoHistroy.setDownloadFlag(videoDetail.getCurrentVideoSource().getDownloadFlag());
			playVideoHistroy.setWebType(videoDetail.getCurrentVideoSource().getWebType());

			// A missing current definition is stored as empty strings for both the name and the
			// URL.
			playVideoHistroy.setDefinitionName(videoDetail.getCurrentDefinition()==null?"":videoDetail.getCurrentDefinition().getdName());
			playVideoHistroy.setDefinitionUrl(videoDetail.getCurrentDefinition()==null?"":videoDetail.getCurrentDefinition().getdUrlAdd());
			PlayHistoryDao.getInstance(
					YtvideoApplication.getInstance()).save(playVideoHistroy);
		} catch (Exception e) {
		}
	}

	
	/**
	 * Callback for when a source choice is made, passing the chosen Source and its index.
	 */
	public interface SourceSelectCallback {
		
		/**
		 * 源选择完成
		 */
		void onSourceSelected(Source source,int sourceindex);
	}
}
