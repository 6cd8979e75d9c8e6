/*
 * start() launches the reader thread. It reads a 6-byte header, lets PacketParser turn it into a
 * packet with a body length, reads that many bytes and hands the packet to each listener. This
 * repeats until the stream ends, comes up short or fails. Every end of reading and every failed
 * send goes through close(), which tells the listeners the pipe closed.
 */
package com.lenovo.anyshare;

import com.lenovo.log.AnalyticsLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A pipe over a TCP socket: a reader thread parses the packets and hands them to the listeners.
 */
public class SocketMessagePipe implements MessagePipe, Runnable {

	private final Socket socket;
	private final String ip;
	private final List listeners = new CopyOnWriteArrayList();
	/**
	 * Makes close() act once: the socket closes and onPipeClosed fires a single time, even when
	 * the reader and a sender both fail.
	 */
	private final AtomicBoolean closed = new AtomicBoolean(false);

	public SocketMessagePipe(Socket socket) {
		this.socket = socket;
		this.ip = socket.getInetAddress().getHostAddress();
	}

	@Override
	public void addListener(PipeListener listener) {
		listeners.add(listener);
	}

	@Override
	public void removeListener(PipeListener listener) {
		listeners.remove(listener);
	}

	@Override
	public void start() {
		new Thread(this, "MessagePipe-" + ip).start();
	}

	@Override
	public void run() {
		try {
			InputStream in = socket.getInputStream();
			byte[] header = new byte[6];
			// A header shorter than 6 bytes, such as at the end of the stream, ends the loop.
			while (SystemUtils.readFully(in, header) == header.length) {
				Packet packet = PacketParser.parse(header);
				packet.body = new byte[packet.length];
				// A body cut short drops that packet and stops reading.
				if (SystemUtils.readFully(in, packet.body) < packet.length) {
					break;
				}
				for (Object listener : listeners) {
					((PipeListener) listener).onPacketReceived(this, packet);
				}
			}
		} catch (IOException e) {
			AnalyticsLog.d("MessagePipe", ip + ": " + e);
		}
		// Reached after a clean end or an IOException, so the pipe is closed whenever reading
		// stops.
		close();
	}

	@Override
	public void close() {
		if (closed.compareAndSet(false, true)) {
			try {
				socket.close();
			} catch (IOException e) {
				// ignore
			}
			for (Object listener : listeners) {
				((PipeListener) listener).onPipeClosed(this);
			}
		}
	}

	@Override
	public boolean isClosed() {
		return closed.get();
	}

	/**
	 * Synchronized, so packets sent from different threads do not interleave on the output stream.
	 */
	@Override
	public synchronized void send(Packet msg) {
		try {
			OutputStream out = socket.getOutputStream();
			msg.writeTo(out);
		} catch (IOException e) {
			AnalyticsLog.w("MessagePipe", ip + ": " + e);
			// A failed write closes the whole pipe; the caller gets no error back.
			close();
		}
	}

	/** The peer's ip, which is also the key of its user on the channel. */
	@Override
	public String getAddress() {
		return ip;
	}

	@Override
	public String getIp() {
		return ip;
	}

	@Override
	public String toString() {
		return "SocketMessagePipe [" + ip + "]";
	}
}
