/*
 * Runnable that reports each given file's absolute path to the MediaScanManager as changed, but
 * only for photo, music or video content; other types do nothing.
 */
package com.lenovo.anyshare;

import java.io.File;

class MediaFileTask implements Runnable{
final MediaScanManager manager;
	
	final ContentType type;
	final File[] files;
	
	MediaFileTask(MediaScanManager manager, ContentType type, File[] files) {
		this.manager = manager;
		this.type = type;
		this.files = files;
	}
	
	@Override
	public void run(){
		if (type != ContentType.PHOTO && type != ContentType.MUSIC && type != ContentType.VIDEO) {
            return;
        }

		for (File file : files) {
            manager.fileItemChanged(type, file.getAbsolutePath());
        }
	}
}
