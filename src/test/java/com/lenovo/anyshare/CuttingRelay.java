package com.lenovo.anyshare;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A TCP relay to a port of this run's address that cuts its first connection after a number of reply
 * bytes, as a dropped Wi-Fi link would; it keeps the requests it relayed.
 */
class CuttingRelay implements Runnable {

	final ServerSocket serverSocket;
	final List<String> requests = new CopyOnWriteArrayList<String>();
	private final int targetPort;
	private long cutAfter;

	CuttingRelay(int targetPort, long cutAfter) throws IOException {
		this.serverSocket = new ServerSocket(0);
		this.targetPort = targetPort;
		this.cutAfter = cutAfter;
		new Thread(this).start();
	}

	@Override
	public void run() {
		try {
			while (true) {
				Socket client = serverSocket.accept();
				Socket server = new Socket(ZeroShareChannelTest.ADDRESS, targetPort);
				byte[] buf = new byte[8192];
				int n = client.getInputStream().read(buf);
				requests.add(new String(buf, 0, n, "ISO-8859-1"));
				server.getOutputStream().write(buf, 0, n);
				long limit = cutAfter > 0 ? cutAfter : Long.MAX_VALUE;
				cutAfter = 0;
				InputStream in = server.getInputStream();
				OutputStream out = client.getOutputStream();
				long sent = 0;
				while (sent < limit && (n = in.read(buf, 0, (int) Math.min(buf.length, limit - sent))) != -1) {
					out.write(buf, 0, n);
					sent += n;
				}
				client.close();
				server.close();
			}
		} catch (IOException e) {
			// closed
		}
	}
}
