// Stand-in for the "more apps" feed server, whose load_data.php no machine here reaches. It reads
// apps.txt beside it (name, description, image file, store URL, one app a line, tab-separated) and
// answers load_data.php in the form RedLinkActivity reads: records joined by "12345", columns by
// "54321". Each image URL points back at this server, which serves the image files of this folder.
// Start: java stubs/feed/FeedServer.java [port] [folder]
package feed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class FeedServer {

	public static HttpServer start(int port, Path folder) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", exchange -> {
			String name = exchange.getRequestURI().getPath().substring(1);
			if (name.equals("load_data.php")) {
				reply(exchange, 200, loadData(folder, exchange.getRequestHeaders().getFirst("Host")).getBytes(StandardCharsets.UTF_8));
			} else if (name.endsWith(".png") && !name.contains("/") && Files.isRegularFile(folder.resolve(name))) {
				reply(exchange, 200, Files.readAllBytes(folder.resolve(name)));
			} else {
				reply(exchange, 404, new byte[0]);
			}
		});
		server.start();
		return server;
	}

	static String loadData(Path folder, String host) throws IOException {
		List<String> records = new ArrayList<>();
		for (String line : Files.readAllLines(folder.resolve("apps.txt"), StandardCharsets.UTF_8)) {
			String[] app = line.split("\t");
			if (app.length == 4) {
				records.add(String.join("54321", app[0], app[1], "http://" + host + "/" + app[2], app[3]));
			}
		}
		return String.join("12345", records);
	}

	private static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
		Path folder = Paths.get(args.length > 1 ? args[1] : "stubs/feed");
		start(port, folder);
		System.out.println("Feed server on http://localhost:" + port + "/load_data.php");
	}
}
