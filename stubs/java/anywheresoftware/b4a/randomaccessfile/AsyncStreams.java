// Stand-in for the RandomAccessFile library's AsyncStreams, prefix mode: each message is a 4-byte length and its bytes.
package anywheresoftware.b4a.randomaccessfile;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import anywheresoftware.b4a.BA;

public class AsyncStreams {
	private InputStream in;
	private OutputStream out;
	private ByteOrder order;
	private volatile boolean closed;

	/** Reads messages on a background thread: <eventname>_newdata(bytes) for each, <eventname>_error when reading fails. */
	public void InitializePrefix(final BA ba, InputStream in, boolean bigEndian, OutputStream out, String eventName) {
		final String event = eventName.toLowerCase(BA.cul);
		final DataInputStream input = new DataInputStream(in);
		this.in = in;
		this.out = out;
		order = bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN;
		closed = false;
		new Thread() {
			public void run() {
				try {
					byte[] prefix = new byte[4];
					while (true) {
						input.readFully(prefix);
						byte[] data = new byte[ByteBuffer.wrap(prefix).order(order).getInt()];
						input.readFully(data);
						ba.raiseEventFromDifferentThread(event + "_newdata", (Object) data);
					}
				} catch (IOException e) {
					if (!closed) {
						BA.lastException = e;
						ba.raiseEventFromDifferentThread(event + "_error");
					}
				}
			}
		}.start();
	}

	public boolean IsInitialized() {
		return out != null;
	}

	public boolean Write(byte[] data) throws IOException {
		out.write(ByteBuffer.allocate(4).order(order).putInt(data.length).array());
		out.write(data);
		out.flush();
		return true;
	}

	public void Close() throws IOException {
		closed = true;
		if (in != null)
			in.close();
		if (out != null)
			out.close();
		in = null;
		out = null;
	}
}
