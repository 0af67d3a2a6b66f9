// Stand-in for the RandomAccessFile library's AsyncStreams, prefix mode: each message is a 4-byte length and its bytes.
package anywheresoftware.b4a.randomaccessfile;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import anywheresoftware.b4a.BA;

public class AsyncStreams {
	private volatile InputStream in;
	private volatile OutputStream out;
	private ByteOrder order;
	private ExecutorService writer;
	private BA ba;
	private String event;

	/** Reads messages on a background thread: <eventname>_newdata(bytes) for each, <eventname>_error when reading or
	 * writing fails (also when the other side closes), unless this stream was closed or replaced meanwhile. */
	public void InitializePrefix(BA ba, final InputStream in, boolean bigEndian, OutputStream out, String eventName) {
		this.ba = ba;
		event = eventName.toLowerCase(BA.cul);
		this.in = in;
		this.out = out;
		order = bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN;
		writer = Executors.newSingleThreadExecutor();
		final DataInputStream input = new DataInputStream(in);
		final ByteOrder order = this.order;
		new Thread() {
			public void run() {
				try {
					byte[] prefix = new byte[4];
					while (true) {
						input.readFully(prefix);
						byte[] data = new byte[ByteBuffer.wrap(prefix).order(order).getInt()];
						input.readFully(data);
						AsyncStreams.this.ba.raiseEventFromDifferentThread(event + "_newdata", (Object) data);
					}
				} catch (IOException e) {
					failed(e, in);
				}
			}
		}.start();
	}

	private void failed(IOException e, InputStream stream) {
		if (in == stream) {
			// Closure by the other side is reported as _error with this EOFException; the
			// library's AsyncStreams raises its _terminated event for that case instead.
			BA.lastException = e instanceof EOFException ? new EOFException("Connection closed by the other side.") : e;
			ba.raiseEventFromDifferentThread(event + "_error");
		}
	}

	public boolean IsInitialized() {
		return out != null;
	}

	/** Queues one message; a background thread writes it. */
	public boolean Write(final byte[] data) {
		final OutputStream out = this.out;
		final InputStream in = this.in;
		final byte[] prefix = ByteBuffer.allocate(4).order(order).putInt(data.length).array();
		writer.execute(new Runnable() {
			public void run() {
				try {
					out.write(prefix);
					out.write(data);
					out.flush();
				} catch (IOException e) {
					failed(e, in);
				}
			}
		});
		// Always true in this stub, unlike the library, which returns false when its write queue
		// is full and the data was not queued.
		return true;
	}

	/** Closes the streams; the failures that follow are not reported. */
	public void Close() throws IOException {
		InputStream input = in;
		OutputStream output = out;
		in = null;
		out = null;
		if (writer != null)
			writer.shutdown();
		if (input != null)
			input.close();
		if (output != null)
			output.close();
	}
}
