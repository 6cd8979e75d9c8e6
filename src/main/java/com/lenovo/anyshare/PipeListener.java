/*
 * Callbacks from a MessagePipe when a packet arrives or the pipe closes.
 */
package com.lenovo.anyshare;

public interface PipeListener {
	
	public void onPacketReceived(MessagePipe pipe, Packet packet);
	
	public void onPipeClosed(MessagePipe pipe);

}
