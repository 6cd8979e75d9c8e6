/*
 * Serves cached content over HTTP, with byte-range support. serve reads the metadatatype,
 * metadataid and filetype query parameters and looks up the cached file. When the file is missing
 * and a thumbnail was requested, it falls back to thumbnail bytes held in memory. It then picks a
 * MIME type from the extension and passes a stream to serveStream. serveStream turns a Range
 * header into start and end offsets and sets length and partial-content headers. streamFile copies
 * that span while telling registered TransferListeners about start and progress, and a
 * ServeNotifyTask run after sending reports completion.
 */
package com.lenovo.anyshare;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import com.lenovo.log.AnalyticsLog;

public class FileServlet extends BaseServlet {
	/**
	 * A copy-on-write list lets listeners be added or removed while a serving thread is iterating
	 * them for notifications.
	 */
	private final List listeners = new CopyOnWriteArrayList();

	public FileServlet(Context context, String string) {
		super(context, string);
	}

	public void addListener(TransferListener listener) {
		listeners.add(listener);
	}

	@Override
	protected void serve(HttpRequest request, HttpReply reply) 
			throws IOException {
		Map params = request.getParams();
		// A request with no query parameters is refused with 400 before any lookup.
		if (params == null || params.size() == 0) {
			AnalyticsLog.w("DownloadServlet", "bad request: " + request.getUrl());
			reply.sendError(400, "Params Null");
			return;
		}
		
		String metadataType = (String)params.get("metadatatype");
		String metadataId = (String)params.get("metadataid");
		String fileType = (String)params.get("filetype");

		if (metadataType == null || metadataId == null) {
			AnalyticsLog.w("DownloadServlet", "bad request: " + request.getUrl());
			reply.sendError(400, "Params invalid");
			return;
		}
		
		ContentType contentType = ContentType.fromName(metadataType);
		// For apps, a versionedid parameter, when present, replaces metadataid as the cache key.
		if (contentType == ContentType.APP && params.containsKey("versionedid")) {
			metadataId = (String)params.get("versionedid");
		}
		// A missing filetype defaults to raw, the same value CollectionDownloader sends.
		if (fileType == null) fileType = "raw";
		FileKind kind = FileKind.fromName(fileType);
		File file = FileCache.getFile(context, contentType, kind, metadataId);
		ByteArrayOutputStream bout = null;
		if (file == null || !file.exists()) {
			// The in-memory fallback is tried only for thumbnails. Every other missing file
			// answers 404.
			if (kind == FileKind.THUMBNAIL) {
				bout = FileCache.getThumbnail(context, contentType, metadataId);
			}
			if (bout == null) {
				AnalyticsLog.w("DownloadServlet", "not found: file = " + (file != null ? file.getAbsolutePath() : "")+ ", url = "  + request.getUrl());
				reply.sendError(404, "target file is not found!");
				return;
			}
		}
		
		if (file != null)
			AnalyticsLog.d("DownloadServlet", "file = " + file.getAbsolutePath());
		else 
			AnalyticsLog.d("DownloadServlet", "thumbnail file is not exist, load bitmap directly!");
		// With no file object, the bytes are thumbnail data, so the extension falls back to png.
		String extName = file == null ? "png" : FileUtils.getExtension(file.getName());
		String mimeType;
		// HTML is given an explicit UTF-8 charset. Other extensions use Android's MimeTypeMap,
		// which can return null, and then no Content-Type is set.
		if ("html".equalsIgnoreCase(extName) || "htm".equalsIgnoreCase(extName)) {
			mimeType = "text/html; charset=UTF-8";
		} else {
			mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extName);
		}
		
		AnalyticsLog.d("DownloadServlet", String.format("extName=%s, mimeType=%s", extName, mimeType));
		
        if (mimeType != null) {
            reply.setContentType(mimeType);
        }

        long length;
        InputStream istream;
        if (file == null) {
        	byte[] bytes = bout.toByteArray();
        	length = bytes.length;
        	istream = new ByteArrayInputStream(bytes);
        } else {
        	length = file.length();
        	istream = new FileInputStream(file);
        }
        // serveStream closes the stream itself through streamFile's finally block. It is closed
        // here only if a RuntimeException escapes earlier, such as a NumberFormatException from a
        // malformed Range.
        try {
        	serveStream(request, reply, istream, length);
        } catch (RuntimeException e) {
        	SystemUtils.closeQuietly(istream);
        	throw e;
        }
	}

	/**
	 * Range examples with length 1000: "bytes=100-199" gives 100 to 199, "bytes=-300" gives the
	 * last 300 bytes (700 to 999), and "bytes=500-" gives 500 to 999. A header not starting with
	 * "bytes" is logged, and the whole body is sent.
	 */
	public void serveStream(HttpRequest request, HttpReply reply, InputStream istream, long length) {
        String url = request.getUri().toString();

        long start = 0;
        long end = length - 1;
        String range = request.getHeader("Range");
		if (!TextUtils.isEmpty(range)) {
			range = range.trim();
	        if (range.indexOf("bytes") != 0) {
	        	// Wrong header!!!
	        	AnalyticsLog.e("DownloadServlet", "Range header[" + range + "] is wrong!");
	        } else {
	        	int equalIndex = range.indexOf('=');
	        	if (equalIndex >= 0) {
	        		range = range.substring(equalIndex + 1);
	        	}
	        	int minusIndex = range.indexOf('-');
	        	String endStr;
	        	if (minusIndex >= 0) {
	        		endStr = range.substring(minusIndex + 1);
	        		range = range.substring(0, minusIndex);
	        	} else {
	        		endStr = null;
	        	}
	        	if (range.trim().length() == 0 && SystemUtils.isNotNullOrEmpty(endStr)) {
	        		start = Math.max(0, length - Long.parseLong(endStr.trim()));
	        	} else {
	        		start = Long.parseLong(range);
	        		if (SystemUtils.isNotNullOrEmpty(endStr)) {
	        			// A requested end past the last byte is clamped to length - 1.
	        			end = Math.min(Long.parseLong(endStr), end);
	        		}
	        	}
	        }
		}
        reply.setHeader("Accept-Ranges", "bytes");
        reply.setContentLength(end - start + 1);
        // Status 206 and Content-Range are set only when start is above 0.
        if (start > 0) {
            reply.statusCode = 206;
            reply.setHeader("Content-Range", String.format(
                    Locale.US, "bytes %d-%d/%d", start, end, length));
        }

        // Only a transfer starting at byte 0 announces a start, so resumed requests do not look
        // like new transfers.
        if (start == 0) {
            notifyStart(request.owner, url, length);
        }

        streamFile(request, reply, reply.getOutputStream(), istream, length, start, end);
	}
	
	private void streamFile(HttpRequest request, HttpReply reply,
			OutputStream out, InputStream is, long length, long position, long end) {
		String url = request.getUri().toString();
        long completed = position;
        SpeedMeter speedMeter = new SpeedMeter(length, position);

        try {
        	// The input is advanced to the first requested byte before copying.
        	is.skip(position);
        	
            byte[] buffer = new byte[64 * 1024];
            int read;
            // Each read is capped at the bytes left in the range. For example, with end 199 and
            // completed 150, at most 50 bytes are read, so nothing past end is written.
            while (completed <= end && (read = is.read(buffer, 0, (int) Math.min(buffer.length, end - completed + 1))) != -1) {
            	if (read == 0) {
            		continue;
            	}
            	
                out.write(buffer, 0, read);

                completed += read;


                // Report progress.
                if (speedMeter.shouldReport(completed)) {
                    notifyProgress(request.owner, url, length, completed);
                    speedMeter.update(completed);
                }
            }
            AnalyticsLog.v("DownloadServlet", ">> AVG: " + speedMeter.speedText(completed) + " bytes/s, url=" + url);
        } catch (Exception e){
        	AnalyticsLog.e("DownloadServlet", "failed: url = " + url + 
        			", completed = " + completed + "/" + length, e);
        } finally {
            SystemUtils.closeQuietly(is);
            reply.afterSend(new ServeNotifyTask(this, request, url, length, completed));
        }
	}
	
	/**
	 * Each listener's exception is caught and logged, so one failing listener does not stop the
	 * others from being notified.
	 */
	private void notifyStart(String owner, String url, long length) {
        for (Iterator ite = listeners.iterator(); ite.hasNext();) {
        	TransferListener listener = (TransferListener)ite.next();
            try {
                listener.onTransferStart(owner, url, length);
            } catch (Exception e) {
                AnalyticsLog.w("DownloadServlet", e.toString());
            }
        }
	}
	
	void notifyProgress(String owner, String url, long total, long completed) {
        for (Iterator ite = listeners.iterator(); ite.hasNext();) {
        	TransferListener listener = (TransferListener)ite.next();
            try {
                listener.onTransferProgress(owner, url, total, completed);
            } catch (Exception e) {
                AnalyticsLog.w("DownloadServlet", e.toString());
            }
        }
	}
	
	final void notifyComplete(String owner, String url, long length, long completed) {
        for (Iterator ite = listeners.iterator(); ite.hasNext();) {
        	TransferListener listener = (TransferListener)ite.next();
            try {
                listener.onTransferComplete(owner, url, length, completed);
            } catch (Exception e) {
                AnalyticsLog.e("DownloadServlet", e.toString(), e);
            }
        }
	}
	
    public void removeListener(TransferListener listener) {
    	listeners.remove(listener);
    }
}
