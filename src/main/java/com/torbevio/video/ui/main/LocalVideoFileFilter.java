/*
 * This file filter acts as one step of a recursive scan: each call either records a video file or
 * descends into a directory. Files whose last extension is in the list, compared without regard to
 * case, become LocalVideo entries with a thumbnail and are appended to the shared list passed in.
 * Directories go to the activity's scanDirectory with the same list, so results from every level
 * collect in one list.
 */
package com.torbevio.video.ui.main;

import android.graphics.Bitmap;

import com.torbevio.video.model.LocalVideo;

import java.io.File;
import java.io.FileFilter;
import java.util.List;

class LocalVideoFileFilter implements FileFilter {

	final LocalVideoActivity activity;
	private final List videos;

	LocalVideoFileFilter(LocalVideoActivity activity, List videos) {
		super();
		this.activity = activity;
		this.videos = videos;
	}

	@Override
	public boolean accept(File pathname) {
		String name = pathname.getName();
		// lastIndexOf finds the final dot, so "movie.part.mkv" yields ".mkv". A name with no dot
		// gives -1.
		int i = name.lastIndexOf('.');
		// Directories whose names contain a dot skip this branch and fall through to the else,
		// where they are scanned.
		if (i != -1 && !pathname.isDirectory()) {
			// The extension keeps its leading dot. For example, "clip.MP4" gives ".MP4", which
			// matches ".mp4" because case is ignored.
			String substring = name.substring(i);
			if (substring.equalsIgnoreCase(".mp4")
					|| substring
							.equalsIgnoreCase(".3gp")
					|| substring
							.equalsIgnoreCase(".wmv")
					|| substring
							.equalsIgnoreCase(".ts")
					|| substring
							.equalsIgnoreCase(".rmvb")
					|| substring
							.equalsIgnoreCase(".mov")
					|| substring.equalsIgnoreCase(".m4v")
					|| substring
							.equalsIgnoreCase(".avi")
					|| substring
							.equalsIgnoreCase(".m3u8")
					|| substring
							.equalsIgnoreCase(".3gpp")
					|| substring
							.equalsIgnoreCase(".3gpp2")
					|| substring
							.equalsIgnoreCase(".mkv")
					|| substring
							.equalsIgnoreCase(".flv")
					|| substring
							.equalsIgnoreCase(".divx")
					|| substring
							.equalsIgnoreCase(".f4v")
					|| substring
							.equalsIgnoreCase(".rm")
					|| substring
							.equalsIgnoreCase(".asf")
					|| substring
							.equalsIgnoreCase(".ram")
					|| substring
							.equalsIgnoreCase(".mpg")
					|| substring
							.equalsIgnoreCase(".v8")
					|| substring
							.equalsIgnoreCase(".swf")
					|| substring
							.equalsIgnoreCase(".m2v")
					|| substring
							.equalsIgnoreCase(".asx")
					|| substring
							.equalsIgnoreCase(".ra")
					|| substring
							.equalsIgnoreCase(".ndivx")
					|| substring
							.equalsIgnoreCase(".xvid")) {
				LocalVideo localVideo = new LocalVideo();
				Bitmap createThumbnail = activity.createThumbnail(pathname.getAbsolutePath(), 60, 80, 1);
				localVideo.setBtAlumb(createThumbnail);
				localVideo.setDisplayName(pathname.getName());
				localVideo.setPath(pathname.getAbsolutePath());
				// Adding to the shared list is the real output; the return value only tells the
				// caller whether this entry matched.
				videos.add(localVideo);
				return true;
			}
		} else {
			// A file with no dot that is not a directory also reaches this point, and it is simply
			// rejected.
			if (pathname.isDirectory()) {
				activity.scanDirectory(videos, pathname);
			}
		}
		// Directories and non-video files return false, even after a directory has been scanned.
		return false;
	}

}
