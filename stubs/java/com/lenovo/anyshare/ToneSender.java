package com.lenovo.anyshare;

/**
 * Stand-in for the speaker that plays a device's tone code (a device, not here): the code
 * "sounds" to every running ToneReceiver of this process.
 */
public class ToneSender {

	private boolean running;

	public boolean isRunning() {
		return running;
	}

	public void start(String code) {
		running = true;
		ToneReceiver.hear(code);
	}

	public void stop() {
		running = false;
	}
}
