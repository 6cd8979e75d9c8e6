package com.lenovo.anyshare;

import com.lenovo.log.AnalyticsLog;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The file server: each connection is one exchange (ConnectionTask), served by the servlet whose
 * path starts the request's path.
 */
public class HttpServer implements Runnable {

	private final int port;
	private final Map servlets = new ConcurrentHashMap();
	private final ExecutorService executor = Executors.newCachedThreadPool();
	private ServerSocket serverSocket;

	public HttpServer(int port) {
		this.port = port;
	}

	public void addServlet(BaseServlet servlet) {
		servlets.put(servlet.path, servlet);
	}

	public void start() throws IOException {
		serverSocket = new ServerSocket(port);
		new Thread(this, "HttpServer-" + port).start();
	}

	/** The port listened on, once started (a port of 0 takes a free one). */
	public int getPort() {
		return serverSocket.getLocalPort();
	}

	public void stop() {
		try {
			serverSocket.close();
		} catch (IOException e) {
			// ignore
		}
		executor.shutdown();
	}

	@Override
	public void run() {
		try {
			while (true) {
				executor.execute(new ConnectionTask(this, serverSocket.accept()));
			}
		} catch (IOException e) {
			AnalyticsLog.d("HttpServer", "stopped: " + e);
		}
	}

	BaseServlet findServlet(String path) {
		for (Iterator it = servlets.values().iterator(); it.hasNext();) {
			BaseServlet servlet = (BaseServlet) it.next();
			if (path.startsWith(servlet.path)) {
				return servlet;
			}
		}
		return null;
	}
}
