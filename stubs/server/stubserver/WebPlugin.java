// Stand-in for the user's web plugin (plugin.php, plugin1.php, webview.php, webview1.php): a small HTTP server on
// 127.0.0.1 that keeps the pictures of one unique ID in one directory. Start: java -cp target/classes
// stubserver.WebPlugin <port> <directory> <unique id>; the app's directory setting is then http://127.0.0.1:<port>/<any>/
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public class WebPlugin implements HttpHandler {
	static final String[] POSITIONS = { "topleft", "top", "topright", "right", "center", "bottomright", "bottom", "bottomleft", "left" };
	private final File dir;
	private final String id;

	WebPlugin(File dir, String id) {
		this.dir = dir;
		this.id = id;
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), new File(args[1]), args[2]);
		System.out.println("web plugin on http://127.0.0.1:" + args[0] + "/ for ID " + args[2] + ", files in " + args[1]);
	}

	public static HttpServer start(int port, File dir, String id) throws IOException {
		System.setProperty("java.awt.headless", "true");
		dir.mkdirs();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new WebPlugin(dir, id));
		server.start();
		return server;
	}

	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String script = path.substring(path.lastIndexOf('/') + 1);
		Map<String, String> q = new HashMap<String, String>();
		String query = ex.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			int eq = pair.indexOf('=');
			q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		byte[] body = ex.getRequestBody().readAllBytes();
		boolean overlays = script.equals("plugin1.php");
		if (script.equals("webview.php") || script.equals("webview1.php"))
			answer(ex, 200, "<html><head><meta http-equiv=\"refresh\" content=\"1\"></head><body><img src=\"live.jpg\" width=\"100%\"></body></html>",
					"text/html");
		else if (!overlays && !script.equals("plugin.php")) {
			File f = new File(dir, script);
			if (f.isFile())
				answer(ex, 200, Files.readAllBytes(f.toPath()), "image/jpeg");
			else
				answer(ex, 404, "not found", "text/plain");
		} else if (!id.equals(q.get("id")))
			answer(ex, 403, "wrong unique ID", "text/plain");
		else
			answer(ex, 200, plugin(overlays, q.get("action"), q.get("position"), body), "text/plain");
	}

	private String plugin(boolean overlays, String action, String position, byte[] body) throws IOException {
		if ("frame".equals(action)) {
			BufferedImage frame = ImageIO.read(new ByteArrayInputStream(body));
			if (overlays)
				merge(frame);
			ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
			ImageIO.write(frame, "jpg", jpeg);
			return live(jpeg.toByteArray());
		}
		if ("stop".equals(action))
			return live(body);
		if (!overlays)
			throw new IOException("overlays are kept by plugin1.php");
		if ("overlay".equals(action))
			Files.write(overlay(position).toPath(), body);
		if ("clear".equals(action))
			overlay(position).delete();
		if ("clearall".equals(action))
			for (String p : POSITIONS)
				overlay(p).delete();
		return "ok";
	}

	/** Replaces the current picture at once, so that a viewer never reads half of it. */
	private String live(byte[] jpeg) throws IOException {
		File tmp = new File(dir, "live.tmp");
		Files.write(tmp.toPath(), jpeg);
		Files.move(tmp.toPath(), new File(dir, "live.jpg").toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
		return "live.jpg";
	}

	private File overlay(String position) {
		return new File(dir, "overlay-" + position + ".png");
	}

	/** Draws each kept overlay at its place: left/center/right across, top/middle/bottom down. */
	private void merge(BufferedImage frame) throws IOException {
		Graphics2D g = frame.createGraphics();
		for (String p : POSITIONS) {
			File f = overlay(p);
			if (!f.isFile())
				continue;
			BufferedImage img = ImageIO.read(f);
			int x = p.endsWith("left") ? 0 : p.endsWith("right") ? frame.getWidth() - img.getWidth() : (frame.getWidth() - img.getWidth()) / 2;
			int y = p.startsWith("top") ? 0 : p.startsWith("bottom") ? frame.getHeight() - img.getHeight() : (frame.getHeight() - img.getHeight()) / 2;
			g.drawImage(img, x, y, null);
		}
		g.dispose();
	}

	static void answer(HttpExchange ex, int status, String text, String type) throws IOException {
		answer(ex, status, text.getBytes("UTF-8"), type);
	}

	static void answer(HttpExchange ex, int status, byte[] data, String type) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, data.length);
		OutputStream out = ex.getResponseBody();
		out.write(data);
		out.close();
	}
}
