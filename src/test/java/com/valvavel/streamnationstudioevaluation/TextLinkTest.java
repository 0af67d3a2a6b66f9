/*
 * Plays TCP clients of the app's text server on port 10130 and checks that each framed text
 * becomes a toast and a log line. send() frames the texts and splits the stream inside the last
 * length prefix. logs() and lastLogs() read the messages logged under the B4A tag.
 */
package com.valvavel.streamnationstudioevaluation;

import static com.valvavel.streamnationstudioevaluation.TestApp.*;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;


import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Job 9: the activity's Server on port 10130. */
@RunWith(RobolectricTestRunner.class)
public class TextLinkTest {
	/** Sends each text as a 4-byte little-endian length and its UTF-8 bytes, split in two writes mid-prefix. */
	static void send(OutputStream out, String... texts) throws Exception {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		for (String t : texts) {
			byte[] d = t.getBytes(UTF_8);
			b.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(d.length).array());
			b.write(d);
		}
		byte[] all = b.toByteArray();
		// The cut falls two bytes before the last prefix ends. For "next client" (11 bytes) and
		// "again" (5), the total is 24, so 17 bytes go first and 7 follow.
		int half = all.length - texts[texts.length - 1].getBytes(UTF_8).length - 2;
		out.write(all, 0, half);
		out.flush();
		// The pause lets the app read the partial prefix before the rest arrives.
		Thread.sleep(100);
		out.write(all, half, all.length - half);
		out.flush();
	}

	static List<String> logs() {
		return ShadowLog.getLogsForTag("B4A").stream().map(l -> l.msg).collect(Collectors.toList());
	}

	static List<String> lastLogs(int n) {
		List<String> l = logs();
		// Clamps the start at 0, so asking for more than exist returns them all.
		return l.subList(Math.max(0, l.size() - n), l.size());
	}

	@Test
	public void eachTextIsShownAndLoggedAndTheNextClientIsAccepted() throws Exception {
		firstStart();
		// The accented text has more UTF-8 bytes than chars, and a length of 300 needs two prefix
		// bytes, so both texts test the length handling.
		String first = "Olá, ação", second = "x".repeat(300);
		try (Socket c = new Socket("127.0.0.1", 10130)) {
			send(c.getOutputStream(), first, second);
			waitUntil(() -> logs().contains(second));
			assertTrue(ShadowToast.showedToast("Connected"));
			assertTrue(ShadowToast.showedToast(first));
			assertEquals(second, ShadowToast.getTextOfLatestToast());
			assertEquals(Arrays.asList(first, second), lastLogs(2));
		}
		// Closing the client makes the app show the close toast; the server then accepts a second
		// client on the same port.
		waitUntil(() -> ShadowToast.showedToast("Connection closed by the other side."));
		assertEquals("Connection closed by the other side.", ShadowToast.getTextOfLatestToast());
		try (Socket c = new Socket("127.0.0.1", 10130)) {
			send(c.getOutputStream(), "next client", "again");
			waitUntil(() -> logs().contains("again"));
			assertEquals(Arrays.asList("next client", "again"), lastLogs(2));
			assertEquals("again", ShadowToast.getTextOfLatestToast());
		}
	}
}
