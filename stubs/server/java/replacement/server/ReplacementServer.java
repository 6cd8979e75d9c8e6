package replacement.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's own servers (api.example, v.6.cn, ... in stubs/hosts): one HTTP server on
 * 127.0.0.1:80, started in-process by the tests and by the start. Each area registers its routes by
 * host and path; the answers are computed from the request and from data.json.
 */
public final class ReplacementServer {

	/** Answers one request; returns null for "not found". */
	public interface Route {
		Reply answer(Request request) throws IOException;
	}

	private static final Map<String, Route> ROUTES = new HashMap<String, Route>();
	private static HttpServer server;
	private static JsonObject data;

	private ReplacementServer() {
	}

	/**
	 * Starts the server once per JVM, with every area's routes, on port 80 of the address that
	 * stubs/hosts names (-Dreplacement.address, 127.0.0.1 by default).
	 */
	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		register();
		server = HttpServer.create(new InetSocketAddress(System.getProperty("replacement.address", "127.0.0.1"), 80), 50);
		server.setExecutor(Executors.newCachedThreadPool());
		server.createContext("/", new Dispatcher());
		server.start();
	}

	/** The routes of each area. */
	private static void register() throws IOException {
		DownloadApi.register();
		RoomApi.register();
		ChatServer.register();
		VideoApi.register();
		CategoryApi.register();
		SearchApi.register();
		SettingsApi.register();
		OfflineApi.register();
		PlayApi.register();
		DetailApi.register();
		GiftApi.register();
	}

	/** "host path" -> route; the longest registered path prefix wins. */
	public static void route(String host, String path, Route route) {
		ROUTES.put(host + " " + path, route);
	}

	/** The server's data file, stubs/server/data/data.json. */
	public static synchronized JsonObject data() {
		if (data == null) {
			InputStream in = ReplacementServer.class.getResourceAsStream("/data.json");
			data = JsonParser.parseReader(new InputStreamReader(in, java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
		}
		return data;
	}

	/** A request: host, path, and the parameters of the query and of a form body. */
	public static final class Request {
		public final String method;
		public final String host;
		public final String path;
		public final Map<String, String> params = new HashMap<String, String>();
		public final Map<String, List<String>> headers;
		public final byte[] body;
		public final String client;

		Request(HttpExchange ex, byte[] body) throws IOException {
			this.method = ex.getRequestMethod();
			String h = ex.getRequestHeaders().getFirst("Host");
			this.host = h == null ? "" : h.replaceAll(":\\d+$", "");
			this.path = ex.getRequestURI().getRawPath();
			this.headers = ex.getRequestHeaders();
			this.body = body;
			this.client = ex.getRemoteAddress().getAddress().getHostAddress();
			parse(ex.getRequestURI().getRawQuery());
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
				parse(new String(body, "UTF-8"));
			}
		}

		private void parse(String form) throws IOException {
			if (form == null || form.length() == 0) {
				return;
			}
			for (String pair : form.split("&")) {
				int eq = pair.indexOf('=');
				String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
				String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
				params.put(k, v);
			}
		}

		public String param(String name) {
			return params.get(name);
		}

		/** The JSON object the app posts as data={...}, or an empty object. */
		public JsonObject json() {
			String d = params.get("data");
			return d == null || d.length() == 0 ? new JsonObject() : JsonParser.parseString(d).getAsJsonObject();
		}

		public String header(String name) {
			List<String> v = headers.get(name);
			return v == null || v.isEmpty() ? null : v.get(0);
		}
	}

	/** A reply: status, content type, bytes and extra headers. */
	public static final class Reply {
		public final int status;
		public final String type;
		public final byte[] body;
		public final Map<String, String> headers = new HashMap<String, String>();
		/** Bytes a second for the body, as a slow link would send them; 0: at once. */
		public int rate;

		public Reply(int status, String type, byte[] body) {
			this.status = status;
			this.type = type;
			this.body = body;
		}

		public static Reply json(Object json) {
			return text(json.toString(), "application/json; charset=utf-8");
		}

		public static Reply text(String s, String type) {
			return new Reply(200, type, s.getBytes(java.nio.charset.StandardCharsets.UTF_8));
		}
	}

	private static final class Dispatcher implements HttpHandler {
		@Override
		public void handle(HttpExchange ex) throws IOException {
			try {
				ByteArrayOutputStream buf = new ByteArrayOutputStream();
				InputStream in = ex.getRequestBody();
				byte[] b = new byte[8192];
				for (int n; (n = in.read(b)) > 0;) {
					buf.write(b, 0, n);
				}
				Request request = new Request(ex, buf.toByteArray());
				Route route = find(request.host, request.path);
				Reply reply = route == null ? null : route.answer(request);
				if (reply == null) {
					reply = new Reply(404, "text/plain", "not found".getBytes("UTF-8"));
				}
				ex.getResponseHeaders().set("Content-Type", reply.type);
				// a reply may announce more bytes than it sends (a connection cut halfway)
				String length = reply.headers.remove("Content-Length");
				for (Map.Entry<String, String> e : reply.headers.entrySet()) {
					ex.getResponseHeaders().set(e.getKey(), e.getValue());
				}
				boolean head = "HEAD".equals(ex.getRequestMethod());
				ex.sendResponseHeaders(reply.status, head ? -1 : length != null ? Long.parseLong(length) : reply.body.length == 0 ? -1 : reply.body.length);
				if (!head) {
					OutputStream out = ex.getResponseBody();
					int step = reply.rate > 0 ? Math.max(1, reply.rate / 10) : reply.body.length;
					for (int i = 0; i < reply.body.length; i += step) {
						out.write(reply.body, i, Math.min(step, reply.body.length - i));
						if (reply.rate > 0) {
							out.flush();
							try {
								Thread.sleep(100);
							} catch (InterruptedException e) {
								return;
							}
						}
					}
				}
			} catch (RuntimeException e) {
				e.printStackTrace();
				ex.sendResponseHeaders(500, -1);
			} finally {
				ex.close();
			}
		}

		private static Route find(String host, String path) {
			List<String> keys = new ArrayList<String>(ROUTES.keySet());
			String best = null;
			for (String key : keys) {
				if ((host + " " + path).startsWith(key) && (best == null || key.length() > best.length())) {
					best = key;
				}
			}
			return best == null ? null : ROUTES.get(best);
		}
	}
}
