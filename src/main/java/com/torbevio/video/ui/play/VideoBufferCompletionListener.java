/*
 * Decides what happens when playback ends. For local play it finds the first downloaded episode of
 * the same vid that is ordered after the current one, copies it into the shared detail and plays
 * its saved file. For online play it steps to the previous index in the source list and requests
 * that stream. When no next item is found, the activity is finished.
 */
package com.torbevio.video.ui.play;

import com.torbevio.video.database.VideoDownloadDao;
import com.torbevio.video.helper.SettingsStore;
import com.torbevio.video.model.DownVideo;
import com.torbevio.video.model.Source;
import com.torbevio.video.model.VideoSource;
import com.torbevio.video.util.Logger;

import io.vov.vitamio.MediaPlayer;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 播放完成时的回调
 */
class VideoBufferCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoViewBuffer videoBuffer;

    VideoBufferCompletionListener(VideoViewBuffer videoBuffer) {
        this.videoBuffer = videoBuffer;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // The static localPlay flag chooses between the downloaded-file branch and the online
        // source-list branch.
        if (VideoViewBuffer.localPlay) {
            boolean needToPlayNext = false;
            List<DownVideo> videos = VideoDownloadDao.getInstance(videoBuffer)
                    .queryByVid(VideoViewBuffer.videoDetail.getVid());
            String nextVideoPath = "";
            if (videos != null) {
                if (videos.size() > 0) {
                    // The downloads are sorted with DownVideo as the comparator. The loop then
                    // takes the first one, in that order, whose order id compares greater than the
                    // current source's.
                    Collections.sort(videos, new DownVideo());
                    for (DownVideo video : videos) {
                        Logger.error("for==");
                        if (video.getOrderid().compareTo(VideoViewBuffer.videoDetail.getCurrentSource().getOrderid()) > 0) {
                            // The shared detail is rewritten in place from the download, and a new
                            // Source and VideoSource are built from its stored fields, so later
                            // code sees this episode as the current one.
                            VideoViewBuffer.videoDetail.setVid(video.getVid());
                            VideoViewBuffer.videoDetail.setName(video.getVideoName());
                            VideoViewBuffer.videoDetail.setVType(video.getVType());
                            VideoViewBuffer.videoDetail.setLastNum(video.getLastNum());

                            Source source = new Source();
                            source.setPname(video.getPname());
                            source.setPvideourl(video.getPvideourl());
                            source.setPdataurl(video.getPdataurl());
                            source.setOrderid(video.getOrderid());

                            VideoSource videoSource = new VideoSource();
                            videoSource.setEid(video.getEid());
                            videoSource.setHost(video.getHost());
                            videoSource.setTitle(video.getTitle());
                            videoSource.setWebType(video.getWebType());

                            VideoViewBuffer.videoDetail.setCurrentSource(source);
                            VideoViewBuffer.videoDetail.setCurrentVideoSource(videoSource);
                            needToPlayNext = true;
                            nextVideoPath = video.getLocalSaveFilePath();
                            break;
                        }
                    }
                } else {
                    // A null or empty download list finishes the activity.
                    videoBuffer.finish();
                }
            } else {
                videoBuffer.finish();
            }
            if (needToPlayNext) {
                // A match that has no saved file path finishes the activity instead of playing.
                if (nextVideoPath == null || nextVideoPath.equals("")) {
                    videoBuffer.finish();
                } else {
                    VideoViewBuffer.historyPlay = true;
                    videoBuffer.webUrl = nextVideoPath;
                    videoBuffer.playVideo(nextVideoPath);
                    Logger.error("setPlayVideoConfig==" + nextVideoPath);
                }
            } else {
                videoBuffer.finish();
            }

        } else {
            // Mirrors the controller's previous-index step, only for types 2, 3, 4, 13 or 14 with
            // more than one source. Finishing at index 0 gives -1 and ends the activity. Otherwise
            // the position is reset, historyPlay is set, the stream for the earlier source is
            // requested and the list selection follows. Example: index 3 becomes 2.
            int videoTypeValue = videoBuffer
                    .pareStringToInt(VideoViewBuffer.videoDetail.getVType());

            if ((VideoViewBuffer.videoDetail != null && videoTypeValue == 2)
                    || videoTypeValue == 3 || videoTypeValue == 4
                    || videoTypeValue == 13 || videoTypeValue == 14) {
                if (VideoViewBuffer.videoDetail.getSources() != null
                        && VideoViewBuffer.videoDetail.getSources().size() > 1) {
                    int index = videoBuffer
                            .indexOfSource(VideoViewBuffer.videoDetail.getCurrentSource());
                    index--;
                    Logger.debug("index = " + index);
                    if (index < 0) {
                        videoBuffer.finish();
                    } else {
                        VideoViewBuffer.historyPlay = true;
                        videoBuffer.savedPosition = 0;
                        SettingsStore settingsStore = new SettingsStore();
                        settingsStore.setCurrentPos(0);
                        Source forwardSource = VideoViewBuffer.videoDetail.getSources().get(index);
                        VideoViewBuffer.videoDetail.setCurrentSource(forwardSource);
                        videoBuffer.requestPlayM3u8(
                                VideoViewBuffer.videoDetail.getCurrentVideoSource(),
                                forwardSource);
                        videoBuffer.episodeListView.setSelection(index);
                    }
                } else {
                    videoBuffer.finish();
                }
            } else {
                videoBuffer.finish();
            }
        }
    }
}
