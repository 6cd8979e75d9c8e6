/*
 * Carries one parsed frame from TcpFactory's reader thread to each ReceiveListener, with the
 * TcpFactory as the event source.
 */
package cn.v6.sixrooms.socket;

import java.util.EventObject;

/**
 * 一帧到达: 来源为 TcpFactory, 内容为读到的命令
 */
public class ReceiveEvent extends EventObject {
	private static final long serialVersionUID = 1L;
	private final TcpCommand recCmd;

	public ReceiveEvent(Object source, TcpCommand recCmd) {
		super(source);
		this.recCmd = recCmd;
	}

	public TcpCommand getRecCmd() {
		return recCmd;
	}
}
