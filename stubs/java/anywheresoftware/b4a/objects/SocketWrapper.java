// Stand-in for the B4A Network library's Socket and ServerSocket: TCP over java.net.
package anywheresoftware.b4a.objects;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Collections;

import anywheresoftware.b4a.BA;

public class SocketWrapper {
	Socket socket;

	public InputStream getInputStream() throws IOException {
		return socket.getInputStream();
	}

	public OutputStream getOutputStream() throws IOException {
		return socket.getOutputStream();
	}

	public void Close() throws IOException {
		if (socket != null)
			socket.close();
	}

	public static class ServerSocketWrapper {
		private ServerSocket server;
		private BA ba;
		private String event;
		private Thread listener;

		public void Initialize(BA ba, int port, String eventName) throws IOException {
			this.ba = ba;
			event = eventName.toLowerCase(BA.cul) + "_newconnection";
			server = new ServerSocket(port);
		}

		/** Accepts one client on a background thread, then raises <eventname>_newconnection(successful, socket). */
		public void Listen() {
			listener = new Thread() {
				public void run() {
					SocketWrapper client = new SocketWrapper();
					try {
						client.socket = server.accept();
						ba.raiseEventFromDifferentThread(event, true, client);
					} catch (IOException e) {
						BA.lastException = e;
						ba.raiseEventFromDifferentThread(event, false, client);
					}
				}
			};
			listener.start();
		}

		/** Frees the port before it returns, as on a device: this JVM lets it go only once accept() has returned. */
		public void Close() throws IOException, InterruptedException {
			if (server != null)
				server.close();
			if (listener != null)
				listener.join();
		}

		public String GetMyIP() throws IOException {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces()))
				for (InetAddress a : Collections.list(ni.getInetAddresses()))
					if (ni.isUp() && a instanceof Inet4Address && !a.isLoopbackAddress())
						return a.getHostAddress();
			return "127.0.0.1";
		}
	}
}
