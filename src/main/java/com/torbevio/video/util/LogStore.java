/*
 * Appends one LogModels entry as a text line to a file named for the current day under
 * StoragePaths.appDir. It does the write on its own thread: write stores the model, then starts
 * the thread, and run hands that stored model to writeToFile. The file is created on first use and
 * opened in append mode afterwards.
 */
package com.torbevio.video.util;

import com.torbevio.video.helper.StoragePaths;
import com.torbevio.video.model.LogModels;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.Calendar;

public class LogStore extends Thread{
    /**
     * Holds the entry from write until run picks it up, so write must set it before the thread
     * starts.
     */
    private LogModels models;
	/**
	 * 当前是否在写线程里
	 */
	private boolean running = false;
	
	public synchronized void write(LogModels models) {
		this.models = models;
		if (!running) {
			// Thread.start makes run execute on a new thread, so the file I/O stays off the
			// caller's thread.
			this.start();
		}
	}
	
	private void writeToFile(LogModels models) {
		if (StorageUtil.isSdcardMounted()) {
			PrintWriter writer = null;
			FileOutputStream fos = null;
			try {
				String filePath = StoragePaths.appDir + File.separator + buildFileName(true);
				File file = new File(filePath);
				if (file != null) {
					// The file is created only when missing, because createFileWithParents deletes
					// any existing file first. Calling it every time would drop earlier entries.
					if (!file.exists()) {
						StorageUtil.createFileWithParents(filePath);
					}
					// The second argument true opens the file for append, so each call adds a line
					// after the existing content.
					fos = new FileOutputStream(file, true);
					writer = new PrintWriter(fos);
					writer.println(models.toString());
					writer.flush();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (fos != null) {
						fos.close();
					}
					
					if (writer != null) {
						writer.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * With true, this builds the compact file name: year, two-digit month and day, then ".txt".
	 * With false, it builds a dashed date followed by a time.
	 */
	private String buildFileName(boolean type) {
		StringBuffer buffer = new StringBuffer("");
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		buffer.append(calendar.get(Calendar.YEAR));
		if (!type) {
			buffer.append("-");
		}
		// Calendar.MONTH is zero-based, so 1 is added first. March is 2, becomes 3, and is padded
		// to "03".
		buffer.append(calendar.get(Calendar.MONTH)+1 < 10 ? "0"+(calendar.get(Calendar.MONTH)+1) : calendar.get(Calendar.MONTH)+1);
		if (!type) {
			buffer.append("-");
		}
		buffer.append(calendar.get(Calendar.DATE) < 10 ? "0"+calendar.get(Calendar.DATE) : calendar.get(Calendar.DATE));
		if (!type) {
			buffer.append("  ");
			buffer.append(calendar.get(Calendar.HOUR) < 10 ? "0"+calendar.get(Calendar.HOUR) : calendar.get(Calendar.HOUR));
			buffer.append(":");
			buffer.append(calendar.get(Calendar.MINUTE) < 10 ? "0"+calendar.get(Calendar.MINUTE) : calendar.get(Calendar.MINUTE));
			buffer.append(":");
			buffer.append(calendar.get(Calendar.SECOND) < 10 ? "0"+calendar.get(Calendar.SECOND) : calendar.get(Calendar.SECOND));
		}else {
			buffer.append(".txt");
		}
		
		return buffer.toString();
	}
	
	@Override
	public void run() {
		this.running = true;
		writeToFile(models);
	}

}
