/*
 * Serves one accepted socket as a single HTTP exchange: it parses the request, prepares the reply
 * and hands both to the servlet the server maps to the request path. Failures other than I/O
 * produce a 500 reply when a reply exists. Cleanup always flushes the reply, recycles the request
 * and closes the socket. Only after the socket is closed does it run the reply's deferred
 * runnable, so that work never holds the connection open.
 */
package com.lenovo.anyshare;

import com.lenovo.log.AnalyticsLog;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketException;

	class ConnectionTask implements Runnable{
		private final Socket socket;
		final HttpServer server;

		public ConnectionTask(HttpServer httpServer, Socket socket) {
			this.server = httpServer;
			this.socket = socket;
			
			try {
				// Lingering up to 60 seconds lets close() wait for unsent reply bytes instead of
				// dropping them.
				socket.setSoLinger(true, 60);
			} catch (SocketException e) {
				AnalyticsLog.e("HttpServer", "set socket linger error.", e);
			}
		}

		@Override
		public void run() {
			long start = System.currentTimeMillis();
			String remoteIP = socket.getInetAddress().getHostAddress();
			int remotePort = socket.getPort();

			HttpRequest request = null;
			HttpReply reply = null;
			Runnable postEvent = null;
			try {
				request = new HttpRequest(socket.getInputStream(), remoteIP, remotePort);
				reply = new HttpReply(socket.getOutputStream());

				AnalyticsLog.v("HttpServer", remoteIP + ":" + remotePort + " request.analyse()");
				request.analyse();

				reply.prepare(request);

				BaseServlet servlet = server.findServlet(request.getPath());
				if (servlet != null) {
					servlet.serve(request, reply);
				}
			} catch (IOException e) {
				AnalyticsLog.w("HttpServer", e.toString());
			} catch (Exception e) {
				AnalyticsLog.w("HttpServer", e.toString());
				if (reply != null) {
					try {
						reply.sendError(500, e.getMessage());
					} catch (IOException e1) {
					}
				}
			} finally {
				if (reply != null) {
					reply.flush();
				}
				
				if (request != null) {
					AnalyticsLog.d("HttpServer", (System.currentTimeMillis() - start) + " ms. to serve [" + remoteIP + ":" + remotePort + "] url -> " + request.getUrl());
					request.recycle();
				}
				if (reply != null) {
					postEvent = reply.takeRunnable();
				}
				try {
					socket.close();
				} catch (IOException e) {
					//doNothing
				}
				
				if (postEvent != null) {
					try {
						postEvent.run();
					} catch (Exception e) {}
				}
			}
		}
	}
