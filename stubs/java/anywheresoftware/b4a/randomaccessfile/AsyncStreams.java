// Stand-in for the RandomAccessFile library's AsyncStreams, prefix mode: each message is a 4-byte length and its bytes.
package anywheresoftware.b4a.randomaccessfile;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import anywheresoftware.b4a.BA;

public class AsyncStreams {
	private volatile InputStream in;
	private OutputStream out;
	private ByteOrder order;

	/** Reads messages on a background thread: <eventname>_newdata(bytes) for each, <eventname>_error when reading
	 * fails (also when the other side closes), unless this stream was closed or replaced meanwhile. */
	public void InitializePrefix(final BA ba, final InputStream in, boolean bigEndian, OutputStream out, String eventName) {
		final String event = eventName.toLowerCase(BA.cul);
		final DataInputStream input = new DataInputStream(in);
		final ByteOrder order = bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN;
		this.in = in;
		this.out = out;
		this.order = order;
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
					if (AsyncStreams.this.in == in) {
						BA.lastException = e instanceof EOFException ? new EOFException("Connection closed by the other side.") : e;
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
		InputStream i = in;
		in = null;
		if (i != null)
			i.close();
		if (out != null)
			out.close();
		out = null;
	}
}
