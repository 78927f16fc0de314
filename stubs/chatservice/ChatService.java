/*
 * Stand-in for the online chat robot service, which can't be had here: an HTTP server on
 * localhost that answers GET /api?info=MESSAGE with JSON whose "text" field quotes the message.
 */
package chatservice;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;

import org.json.JSONObject;

public class ChatService {
	private HttpServer server;

	public void start(int port) throws Exception {
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/api", exchange -> {
			String query = exchange.getRequestURI().getRawQuery();
			String info = URLDecoder.decode(query.substring(query.indexOf("info=") + 5), "UTF-8");
			byte[] body = ("{\"text\":" + JSONObject.quote("你说的是“" + info + "”") + "}")
					.getBytes("UTF-8");
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

}
