/*
 * Drives the app's Bluetooth crew mode through Robolectric's Bluetooth shadows, with the test
 * playing the phone at the far end of the socket. The Adapter shadow captures the server socket
 * the app listens on and the last address looked up. With these, a test can inject an incoming
 * connection and see which paired device was chosen. send() and read() use the link's framing: a
 * little-endian length, a command byte and a payload. Command 1 carries text, 2 a JPEG and 3 a
 * StreamFinished signal. Checks wait with waitUntil because link events arrive asynchronously.
 */
package com.valvavel.streamnationstudioevaluation;

import static com.valvavel.streamnationstudioevaluation.TestApp.*;
import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.hardware.Camera;
import android.os.Looper;
import android.view.KeyEvent;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowToast;

import anywheresoftware.b4a.BA;
import stubserver.WebPlugin;

/** Job 8 (crew mode over Bluetooth), keys 103 and 108 of job 12, the crew paths of job 3. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CrewTest.Adapter.class)
public class CrewTest {
	/** Keeps the server socket the app listens on and the address it last asked for. */
	@Implements(BluetoothAdapter.class)
	public static class Adapter extends ShadowBluetoothAdapter {
		static BluetoothServerSocket server;
		static String address;

		@Implementation
		protected BluetoothServerSocket listenUsingRfcommWithServiceRecord(String name, UUID uuid) throws IOException {
			// Keeps the socket the parent shadow creates, so deviceConnected can later be called
			// on the very socket the app accepts from.
			return server = super.listenUsingRfcommWithServiceRecord(name, uuid);
		}

		@Implementation
		protected synchronized BluetoothDevice getRemoteDevice(String address) {
			// Records every lookup, the test's own getRemoteDevice calls included, so a check on
			// it must come after the app's lookup.
			Adapter.address = address;
			return super.getRemoteDevice(address);
		}
	}

	final BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();

	static main begin() throws Exception {
		main app = firstStart().get();
		answered.clear();
		return app;
	}

	/**
	 * Writes one frame into the stream the app reads. The length counts the command byte plus the
	 * data, and reverseBytes turns writeInt's big-endian output into little-endian. For command 1
	 * and "hi" the bytes are 03 00 00 00, then 01, then the two letters.
	 */
	static void send(BluetoothSocket link, int command, byte[] data) throws IOException {
		DataOutputStream out = new DataOutputStream(shadowOf(link).getInputStreamFeeder());
		out.writeInt(Integer.reverseBytes(data.length + 1));
		out.write(command);
		out.write(data);
		out.flush();
	}

	static String read(BluetoothSocket link) throws Exception {
		// Polls up to 500 times at 10 ms, about 5 s, for bytes the app wrote, idling the main
		// looper so that posted writes run.
		DataInputStream in = new DataInputStream(shadowOf(link).getOutputStreamSink());
		for (int i = 0; i < 500 && in.available() == 0; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		if (in.available() == 0)
			return "nothing sent";
		// The little-endian prefix gives the packet size, command byte included. ISO-8859-1 maps
		// each payload byte to one char, so a JPEG payload compares byte for byte as a string.
		byte[] packet = new byte[Integer.reverseBytes(in.readInt())];
		in.readFully(packet);
		return packet[0] + ":" + new String(packet, 1, packet.length - 1, ISO_8859_1);
	}

	static void key(main app, int code) {
		app.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
	}

	@Test
	public void modeListensAndTheLinkedPhoneShowsTextUploadsImagesAndAnswers() throws Exception {
		main app = begin();
		// Choosing mode item 1 while Bluetooth is off brings a message as dialog 1, answered with
		// OK, and starts the Bluetooth settings screen.
		answer(item(1), ok());
		clickMenu(app, "Mode");
		assertEquals(": Please enable Bluetooth.", answered.get(1));
		assertEquals("android.settings.BLUETOOTH_SETTINGS", shadowOf(app.getApplication()).getNextStartedActivity().getAction());

		shadowOf(bt).setEnabled(true);
		answer(item(1));
		clickMenu(app, "Mode");
		assertEquals("Crew mode is active.\nDevice is listening for incoming connections.", ShadowToast.getTextOfLatestToast());
		// Simulates a phone connecting to the listening socket; the toast below shows no name
		// because none was set on this device.
		BluetoothSocket link = shadowOf(Adapter.server).deviceConnected(bt.getRemoteDevice("00:11:22:33:44:55"));
		waitUntil(() -> main._connected);
		assertEquals("Connected successfully with: ", ShadowToast.getTextOfLatestToast());

		answer(ok());
		send(link, 1, "hi".getBytes());
		waitUntil(() -> answered.size() == 4);
		assertEquals(": hi", answered.get(3));

		File site = new File(app.getCacheDir(), "site");
		// Port 0 lets the OS pick a free port for the plugin server, which is started with key u1,
		// the same key given to the app next.
		main._strlinktopluginphp = "http://127.0.0.1:" + WebPlugin.start(0, site, "u1").getAddress().getPort() + "/s/plugin.php";
		main._strindexphpuniquekey = "u1";
		byte[] image = Files.readAllBytes(new File(app.getExternalFilesDir(null), "Livestream.jpg").toPath());
		send(link, 2, image);
		waitUntil(() -> new File(site, "live.jpg").isFile());
		// In crew mode, command 2 makes the app upload the JPEG as live.jpg and reply with command
		// 3, and the picture timer stays unscheduled.
		assertEquals("3:StreamFinished", read(link));
		assertFalse(BA.handler.hasCallbacks(main._tmrpicture));

		answer(item(0));
		clickMenu(app, "Mode");
		assertEquals("Solo mode is active.", ShadowToast.getTextOfLatestToast());
		assertEquals("false", main._iscrewmodeon);
		// In solo mode the same image schedules the picture timer instead, and nothing is written
		// back on the link.
		send(link, 2, image);
		waitUntil(() -> BA.handler.hasCallbacks(main._tmrpicture));
		assertTrue(BA.handler.hasCallbacks(main._tmrpicture));
		assertEquals(0, shadowOf(link).getOutputStreamSink().available());

		clickMenu(app, "Disconnect");
		assertFalse(link.isConnected());
	}

	@Test
	public void connectChoosesAPairedCrewAndSendsItFramesAndText() throws Exception {
		main app = begin();
		shadowOf(bt).setEnabled(true);
		BluetoothDevice a = bt.getRemoteDevice("00:11:22:33:44:55"), b = bt.getRemoteDevice("00:11:22:33:44:66");
		shadowOf(a).setName("Crew A");
		shadowOf(b).setName("Crew B");
		// LinkedHashSet keeps A before B, so the device list reads [Crew A, Crew B] and item 1 is
		// Crew B.
		shadowOf(bt).setBondedDevices(new LinkedHashSet<>(Arrays.asList(a, b)));
		// OK dismisses the not-in-crew-mode message, and item 1 picks crew mode in the list that
		// follows.
		answer(ok(), item(1));
		clickMenu(app, "Connect");
		assertEquals("Connect: You are not in 'Crew Mode'.\nPlease select 'Crew Mode' from the list.", answered.get(0));
		assertEquals("true", main._iscrewmodeon);

		answer(ok(), item(1));
		clickMenu(app, "Connect");
		assertEquals("[Crew A, Crew B]", Arrays.toString(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()));
		waitUntil(() -> main._connected);
		assertEquals("00:11:22:33:44:66", Adapter.address);
		assertEquals("Connected successfully with: Crew B", ShadowToast.getTextOfLatestToast());

		// Taken from Crew B, the device the app connected to; its streams are the ones the
		// assertions below read and feed.
		BluetoothSocket link = b.createRfcommSocketToServiceRecord(null);
		Camera camera = camera(app);
		send(link, 3, "StreamFinished".getBytes());
		// Each round advances the clock 10 ms and hands the camera a blank 640x480 frame, until
		// the app has encoded a non-empty JPEG to send after the StreamFinished signal.
		waitUntil(() -> {
			idle(10);
			shadowOf(camera).invokePreviewCallback(new byte[640 * 480 * 3 / 2]);
			return main._currentjpeg.length > 0;
		});
		String frame = "2:" + new String(main._currentjpeg, ISO_8859_1);
		assertEquals(frame, read(link));
		clickMenu(app, "Send");
		assertEquals(frame, read(link));
		key(app, 103);
		// Key 103 sends command 1 carrying the text Permission: Record.
		assertEquals("1:Permission: Record", read(link));

		clickMenu(app, "Disconnect");
		assertFalse(link.isConnected());
		// With no link, Send and key 103 each show a message, dialogs 4 and 5, telling how to
		// assign a device.
		answer(ok(), ok());
		clickMenu(app, "Send");
		key(app, 103);
		assertTrue(answered.get(4).endsWith("Select 'Connect' to assign one."));
		assertTrue(answered.get(5).endsWith("Select 'Start' to assign one."));

		// The set failure makes the next connect attempt fail, so choosing Crew A through key 108
		// ends in dialog 7 with the exception's message.
		shadowOf(link).setConnectException(new IOException("Connection refused"));
		answer(item(0), ok());
		key(app, 108);
		waitUntil(() -> answered.size() == 8);
		assertEquals("Error connecting.: Connection refused", answered.get(7));
		assertEquals("00:11:22:33:44:55", Adapter.address);
	}
}
