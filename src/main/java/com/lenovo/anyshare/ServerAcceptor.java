/*
 * start() opens the server socket on the given port and runs the accept loop on its own named
 * thread. Each accepted socket is wrapped in a SocketMessagePipe and passed to every registered
 * listener. The pipe is not started here; its reader runs only once something calls start() on it.
 */
package com.lenovo.anyshare;

import com.lenovo.log.AnalyticsLog;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Accepts the clients of the message channel and hands each one's pipe to the listeners.
 */
public class ServerAcceptor implements Runnable {

	/**
	 * Copy-on-write, so listeners can be added or removed while the accept thread is looping over
	 * them.
	 */
	private final List listeners = new CopyOnWriteArrayList();
	private ServerSocket serverSocket;

	public void addListener(ClientConnectionListener listener) {
		listeners.add(listener);
	}

	public void removeListener(ClientConnectionListener listener) {
		listeners.remove(listener);
	}

	public void start(int port) throws IOException {
		serverSocket = new ServerSocket(port);
		new Thread(this, "ServerAcceptor-" + port).start();
	}

	@Override
	public void run() {
		try {
			while (true) {
				// Blocks until a client connects; destroy() closing the socket makes this throw,
				// and the catch ends the loop.
				Socket socket = serverSocket.accept();
				MessagePipe pipe = new SocketMessagePipe(socket);
				for (Object listener : listeners) {
					((ClientConnectionListener) listener).onClientConnected(pipe);
				}
			}
		} catch (IOException e) {
			AnalyticsLog.d("ServerAcceptor", "stopped: " + e);
		}
	}

	public void destroy() {
		try {
			serverSocket.close();
		} catch (IOException e) {
			// ignore
		}
	}
}
