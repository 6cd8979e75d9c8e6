/*
 * Runs one TCP connection on two threads, configured by the setters before start. The Connection
 * thread connects, writes the login line and starts a Reader thread. It then writes commands taken
 * from a blocking queue, each as one UTF-8 line, while the Reader parses each incoming line and
 * hands it to every listener. The volatile stopped flag and closing the socket end both threads,
 * and nothing resets stopped.
 */
package cn.v6.sixrooms.socket;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 一条到聊天服务器的 TCP 连接: 连上后先发登录命令, 之后按队列发命令, 读到的每一帧交给 ReceiveListener
 */
public class TcpFactory {
	private String host;
	private int port;
	private String loginStr;
	private String encpass;
	private String socketType;
	private int timeout;
	private final List<ReceiveListener> listeners = new ArrayList<ReceiveListener>();
	private final BlockingQueue<String> commands = new LinkedBlockingQueue<String>();
	private volatile boolean stopped;
	private Socket socket;

	public void setHost(String host) {
		this.host = host;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public void setLoginStr(String loginStr) {
		this.loginStr = loginStr;
	}

	public void setEncpass(String encpass) {
		this.encpass = encpass;
	}

	public void setSocketType(String socketType) {
		this.socketType = socketType;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public void addReceiveListener(ReceiveListener listener) {
		listeners.add(listener);
	}

	/** Queues a command; it goes out once the connection is up, after the login. */
	public void sendCmd(String cmd) throws InterruptedException {
		commands.put(cmd);
	}

	public void start() {
		new Thread(new Connection(), socketType + " " + host + ":" + port).start();
	}

	public synchronized void stop() {
		stopped = true;
		// The empty string wakes a writer blocked in take; the writer skips it and then sees
		// stopped.
		commands.offer("");
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Setting the socket and checking stopped under stop's lock means the socket gets closed
	 * whichever comes first. A stop before this call makes it return false, and a stop after it
	 * finds the socket to close.
	 */
	private synchronized boolean open(Socket s) {
		socket = s;
		return !stopped;
	}

	/** Connects, logs in, then writes queued commands while a reader thread hands on frames. */
	private class Connection implements Runnable {
		@Override
		public void run() {
			Socket s = new Socket();
			try {
				// A timeout of 0 waits without limit, here and in setSoTimeout.
				s.connect(new InetSocketAddress(host, port), timeout);
				if (!open(s)) {
					s.close();
					return;
				}
				final OutputStream out = s.getOutputStream();
				// Login goes out before any queued command, since the queue is read only after
				// this line.
				write(out, loginStr);
				new Thread(new Reader(s), socketType + " reader").start();
				while (!stopped) {
					String cmd = commands.take();
					if (cmd.length() > 0) {
						write(out, cmd);
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			} finally {
				// A writer failure also stops the factory, which closes the socket and so ends the
				// reader.
				stop();
			}
		}

		private void write(OutputStream out, String frame) throws IOException {
			out.write((frame + "\n").getBytes("UTF-8"));
			out.flush();
		}
	}

	private class Reader implements Runnable {
		private final Socket s;

		Reader(Socket s) {
			this.s = s;
		}

		@Override
		public void run() {
			try {
				// The read timeout lets readLine return periodically so the loop can notice
				// stopped; a timeout is not treated as an error.
				s.setSoTimeout(timeout);
				BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
				while (!stopped) {
					String line;
					try {
						line = in.readLine();
					} catch (SocketTimeoutException e) {
						continue;
					}
					// A null line means the server closed the stream.
					if (line == null) {
						break;
					}
					TcpCommand cmd = TcpCommand.parse(line);
					if (cmd != null) {
						for (ReceiveListener l : listeners) {
							// Listeners run on this reader thread, with a new event for each
							// listener.
							l.onReceive(new ReceiveEvent(TcpFactory.this, cmd));
						}
					}
				}
			} catch (IOException e) {
				// Once stopped, closing the socket makes the blocked read throw; this is expected
				// and not printed.
				if (!stopped) {
					e.printStackTrace();
				}
			} finally {
				stop();
			}
		}
	}
}
