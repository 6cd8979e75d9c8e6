package com.lenovo.anyshare;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the microphone that hears tone codes (a device, not here): hands each code a
 * ToneSender of this process plays to its listener while running.
 */
public class ToneReceiver {

	private static final List running = new CopyOnWriteArrayList();

	private ToneReceiverListener listener;

	static void hear(String code) {
		for (Object receiver : running) {
			((ToneReceiver) receiver).listener.onToneResult(code);
		}
	}

	public boolean isRunning() {
		return running.contains(this);
	}

	public void start(ToneReceiverListener listener) {
		this.listener = listener;
		running.add(this);
	}

	public void stop() {
		running.remove(this);
	}
}
