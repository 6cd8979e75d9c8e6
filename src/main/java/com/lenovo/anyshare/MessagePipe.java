/*
 * Connection to one peer: listeners for packets and closure, start and close, packet sending, and
 * address and IP lookups.
 */
package com.lenovo.anyshare;

public interface MessagePipe {
	
	public void addListener(PipeListener listener);
	
	public void removeListener(PipeListener listener);
	
	public void start();
	
	public void close();
	
	public boolean isClosed();
	
	public void send(Packet msg);
	
	public String getAddress();
	
	public String getIp();

}
