// Stand-in for the B4A HTTP library's HttpClient: GET requests on a background thread, answered by events.
package anywheresoftware.b4a.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

public class HttpClientWrapper {
	private String event;

	public void Initialize(String eventName) {
		event = eventName.toLowerCase(BA.cul);
	}

	/** Raises <eventname>_responsesuccess(response, taskId) or <eventname>_responseerror(response, reason, statusCode, taskId). */
	public boolean Execute(final BA ba, final HttpUriRequestWrapper request, final int taskId) {
		new Thread() {
			public void run() {
				HttpResponeWrapper response = new HttpResponeWrapper();
				try {
					HttpURLConnection c = (HttpURLConnection) new URL(request.url).openConnection();
					c.setConnectTimeout(request.timeout);
					c.setReadTimeout(request.timeout);
					int status = c.getResponseCode();
					InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					if (in != null)
						File.Copy2(in, out);
					response.data = out.toByteArray();
					if (status / 100 == 2)
						ba.raiseEventFromDifferentThread(event + "_responsesuccess", response, taskId);
					else
						ba.raiseEventFromDifferentThread(event + "_responseerror", response, c.getResponseMessage(), status, taskId);
				} catch (IOException e) {
					BA.lastException = e;
					ba.raiseEventFromDifferentThread(event + "_responseerror", response, e.toString(), -1, taskId);
				}
			}
		}.start();
		return true;
	}

	public static class HttpUriRequestWrapper {
		String url;
		int timeout = 30000;

		public void InitializeGet(String url) {
			this.url = url;
		}

		public void setTimeout(int timeout) {
			this.timeout = timeout;
		}
	}

	public static class HttpResponeWrapper {
		byte[] data = new byte[0];

		public String GetString(String charset) throws IOException {
			return new String(data, charset);
		}
	}
}
