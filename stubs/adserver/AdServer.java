package adserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the game's ad server (see README), on this machine: GET .../ad.php answers an ad
 * page in the form that AdManager parses, naming the aid and screen size of the query, or "No Ad"
 * for a query without aid; the page's image is drawn here to fit the requested screen.
 * Usage: AdServer [port], 8080 by default.
 */
public final class AdServer implements HttpHandler {

	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
	}

	/** Serves on the port (0: a free one) until stopped. */
	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", new AdServer());
		server.start();
		return server;
	}

	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map query = new HashMap();
		String raw = exchange.getRequestURI().getRawQuery();
		String[] pairs = raw == null ? new String[0] : raw.split("&");
		for (int i = 0; i < pairs.length; i++) {
			int eq = pairs[i].indexOf('=');
			if (eq > 0 && eq < pairs[i].length() - 1) {
				query.put(pairs[i].substring(0, eq), pairs[i].substring(eq + 1));
			}
		}
		String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
		String w = (String) query.get("w");
		String h = (String) query.get("h");
		byte[] body;
		if (path.endsWith(".png")) {
			BufferedImage image = new BufferedImage(Integer.parseInt(w) * 8 / 10, Integer.parseInt(h) / 3, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = image.createGraphics();
			g.setColor(new Color(0x3060c0));
			g.fillRect(0, 0, image.getWidth(), image.getHeight());
			g.setColor(Color.WHITE);
			g.drawString("AD " + w + "x" + h, 4, image.getHeight() / 2);
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(image, "png", png);
			body = png.toByteArray();
		} else if (path.endsWith("ad.php") && query.containsKey("aid")) {
			boolean house = path.startsWith("/houseAd");
			String aid = (String) query.get("aid");
			body = ("<html><body><a href=\"" + host + (house ? "/houseAd" : "/ad") + "/click?aid=" + aid + "\">"
					+ "<img src=\"" + host + "/image.png?w=" + w + "&h=" + h + "\"></a>"
					+ "<text value=\"" + (house ? "House ad" : "Ad") + " for " + aid + " at " + w + "x" + h + "\"></body></html>").getBytes("UTF-8");
		} else if (path.endsWith("ad.php")) {
			body = "No Ad".getBytes("UTF-8");
		} else {
			body = ("Clicked: " + path).getBytes("UTF-8");
		}
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
