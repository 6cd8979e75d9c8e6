package com.lenovo.anyshare;

public interface MessageListener {
	
	public void onMessage(Message2 msg);
}
