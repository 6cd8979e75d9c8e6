/*
 * SdkException for the channel that carries an integer code with either a message or a cause.
 */
package com.lenovo.anyshare;

public class ChannelException extends SdkException{
	
	public ChannelException(int code, String message){
		super(code, message);
	}
	
	public ChannelException(int code, Throwable cause){
		super(code, cause);
	}

	@Override
	public int getCode() {
		return super.getCode();
	}

}
