package com.lenovo.anyshare;

/**
 * Hands a packet the client channel received to it on the main thread.
 */
class ClientPacketTask extends SilentTask {

	final MessageChannelClient channel;
	final MessagePipe pipe;
	final Packet packet;

	ClientPacketTask(MessageChannelClient channel, MessagePipe pipe, Packet packet) {
		super();
		this.channel = channel;
		this.pipe = pipe;
		this.packet = packet;
	}

	@Override
	public void onException(Exception e) {
		channel.deliver(pipe, packet);
	}
}
