/*
 * Stand-in for the app's backend, which can't be had: a small HTTP server on 127.0.0.1:80 (stubs/hosts
 * points the code's server names here). Each part of the app registers the calls its jobs make
 * (by the `r` or `act` query parameter) and answers them from its own state; every image URL of
 * the data gets one placeholder PNG.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

public final class StubServer {
	/** Answers one call; the returned object is sent as JSON. */
	public interface Handler {
		Object handle(Call call) throws Exception;
	}

	/** One request: its query and form parameters together, and its uploaded files. */
	public static final class Call {
		public final Map<String, String> params = new LinkedHashMap<>();
		/** The file parts of a multipart body, by part name. */
		public final Map<String, byte[]> files = new HashMap<>();

		public String get(String name) {
			return params.get(name);
		}

		public int getInt(String name, int fallback) {
			try {
				return Integer.parseInt(params.get(name));
			} catch (RuntimeException e) {
				return fallback;
			}
		}
	}

	public static final String IMAGE_PATH = "/img/";
	public static final Gson GSON = new GsonBuilder().serializeNulls().create();
	private static StubServer instance;
	private final Map<String, Handler> routes = new HashMap<>();
	private final Set<String> failing = new HashSet<>();
	private final byte[] image;
	/** Images the calls stored (e.g. a post's uploads), by path; every other image path gets the placeholder. */
	public final Map<String, byte[]> images = new ConcurrentHashMap<>();

	private StubServer() throws IOException {
		image = Files.readAllBytes(Paths.get("stubs/server/placeholder.png"));
		// Binds where stubs/hosts sends the code's server names (127.0.0.1).
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("api-server.example"), 80), 0);
		server.createContext("/", this::serve);
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stub-server");
			t.setDaemon(true);
			return t;
		}));
		server.start();
	}

	/** Starts the server once per JVM, with every part's calls registered. */
	public static synchronized StubServer start() {
		if (instance == null) {
			try {
				instance = new StubServer();
			} catch (IOException e) {
				throw new IllegalStateException("stub server: " + e, e);
			}
			Weiquan.register(instance);
			WeiquanChat.register(instance);
			WeiquanSearch.register(instance);
			WeiquanDiscover.register(instance);
			WeiquanPeople.register(instance);
			WeiquanMarket.register(instance);
			WeiquanAccount.register(instance);
			WeiquanHome.register(instance);
			WeiquanCircle.register(instance);
			AnxinApi.register(instance);
			log("listening on port 80");
		}
		return instance;
	}

	public synchronized void route(String key, Handler handler) {
		routes.put(key, handler);
	}

	/** Makes the next call of key fail with HTTP 500, as a server fault would (for tests). */
	public synchronized void failNext(String key) {
		failing.add(key);
	}

	/** Reads a seed file of stubs/server as the given type. */
	public static <T> T seed(String name, Class<T> type) {
		try (Reader in = Files.newBufferedReader(Paths.get("stubs/server", name), StandardCharsets.UTF_8)) {
			return GSON.fromJson(in, type);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public static void log(String message) {
		System.out.println("[stub-server] " + message);
	}

	private void serve(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			if (path.startsWith(IMAGE_PATH)) {
				send(exchange, 200, "image/png", images.getOrDefault(path, image));
				return;
			}
			Call call = new Call();
			parseForm(exchange.getRequestURI().getRawQuery(), call.params);
			byte[] body = readAll(exchange.getRequestBody());
			String type = exchange.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
				parseForm(new String(body, StandardCharsets.UTF_8), call.params);
			} else if (type != null && type.startsWith("multipart/form-data")) {
				parseMultipart(body, type, call);
			}
			String key = call.get("r") != null ? call.get("r") : call.get("act");
			Handler handler;
			boolean fail;
			synchronized (this) {
				handler = routes.get(key);
				fail = failing.remove(key);
			}
			log(exchange.getRequestMethod() + " " + path + " " + key + " " + call.params);
			if (fail) {
				send(exchange, 500, "text/plain", "fault".getBytes(StandardCharsets.UTF_8));
				return;
			}
			if (handler == null) {
				send(exchange, 404, "text/plain", ("no call " + key).getBytes(StandardCharsets.UTF_8));
				return;
			}
			byte[] json = GSON.toJson(handler.handle(call)).getBytes(StandardCharsets.UTF_8);
			send(exchange, 200, "application/json; charset=utf-8", json);
		} catch (Exception e) {
			log("error: " + e);
			send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	static void parseForm(String text, Map<String, String> into) {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	/** A multipart/form-data body: text parts into params, file parts (with a filename) into files. */
	static void parseMultipart(byte[] body, String type, Call call) {
		String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
		for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
			int head = part.indexOf("\r\n\r\n");
			int name = part.indexOf("name=\"");
			if (head < 0 || name < 0 || name > head) {
				continue;
			}
			String key = part.substring(name + 6, part.indexOf('"', name + 6));
			byte[] value = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
			if (part.substring(0, head).contains("filename=")) {
				call.files.put(key, value);
			} else {
				call.params.put(key, new String(value, StandardCharsets.UTF_8));
			}
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		return out.toByteArray();
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
