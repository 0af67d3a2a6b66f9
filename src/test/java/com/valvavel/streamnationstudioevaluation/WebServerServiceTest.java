package com.valvavel.streamnationstudioevaluation;

import static com.valvavel.streamnationstudioevaluation.TestApp.waitUntil;
import static com.valvavel.streamnationstudioevaluation.TextLinkTest.*;
import static org.junit.Assert.*;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

/** Job 10: the webserver service, started by the host while main is not running. */
@RunWith(RobolectricTestRunner.class)
public class WebServerServiceTest {
	@Test
	public void theServiceShowsAndLogsEachClientsTextsAndFreesThePortWhenDestroyed() throws Exception {
		ServiceController<webserver> service = Robolectric.buildService(webserver.class).create().startCommand(0, 1);
		assertNull(main.processBA);
		assertTrue(webserver._isservicerunning);
		assertNotNull(NetworkInterface.getByInetAddress(InetAddress.getByName(webserver._stripaddress)));
		try (Socket c = new Socket("127.0.0.1", 10130)) {
			send(c.getOutputStream(), "one", "two");
			waitUntil(() -> logs().contains("two"));
			assertTrue(ShadowToast.showedToast("Connection established"));
			assertTrue(ShadowToast.showedToast("one"));
			assertEquals(Arrays.asList("one", "two"), lastLogs(2));
		}
		waitUntil(() -> ShadowToast.showedToast("Connection closed by the other side."));
		try (Socket c = new Socket("127.0.0.1", 10130)) {
			send(c.getOutputStream(), "next client");
			waitUntil(() -> logs().contains("next client"));
			assertEquals("next client", ShadowToast.getTextOfLatestToast());
			service.destroy();
			assertFalse(webserver._isservicerunning);
			c.setSoTimeout(3000);
			assertEquals(-1, c.getInputStream().read());
		}
		Robolectric.buildService(webserver.class).create();
		try (Socket c = new Socket("127.0.0.1", 10130)) {
			send(c.getOutputStream(), "created again");
			waitUntil(() -> logs().contains("created again"));
			assertEquals("created again", ShadowToast.getTextOfLatestToast());
		}
	}
}
