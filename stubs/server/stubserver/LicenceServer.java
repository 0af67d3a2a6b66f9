// Stand-in for the vendor's licence server (the trial report and the activation files): it always refuses.
// Every activation file reads "Expired", every trial report is refused. The app reaches it only through the JVM's
// proxy settings http.proxyHost=127.0.0.1, http.proxyPort=<its port> (the tests start it and set both); on its
// own: java -cp target/classes stubserver.LicenceServer <port>. Each request is printed and kept in `asked`.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LicenceServer implements HttpHandler {
	public static final List<String> asked = new CopyOnWriteArrayList<String>();

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]));
		System.out.println("licence server on 127.0.0.1:" + args[0]);
	}

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new LicenceServer());
		server.start();
		return server;
	}

	public void handle(HttpExchange ex) throws IOException {
		String request = ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Host") + ex.getRequestURI().getPath()
				+ (ex.getRequestURI().getRawQuery() == null ? "" : "?" + ex.getRequestURI().getRawQuery());
		asked.add(request);
		System.out.println("licence server asked: " + request);
		if (ex.getRequestURI().getPath().endsWith(".txt"))
			WebPlugin.answer(ex, 200, "Expired", "text/plain");
		else
			WebPlugin.answer(ex, 403, "refused", "text/plain");
	}
}
