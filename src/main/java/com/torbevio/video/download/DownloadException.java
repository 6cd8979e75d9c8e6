/*
 * Checked exception for download failures, with constructors for no detail, a message, a cause, or
 * both.
 */
package com.torbevio.video.download;

public class DownloadException extends Exception{
	private static final long serialVersionUID = 1L;
	
	public DownloadException(){
		
	}
	
	public DownloadException(String message, Throwable e){
		super(message,e);
	}
	
	public DownloadException(String message){
		super(message);
	}
	
	public DownloadException(Throwable thr){
		super(thr);
	}

}
