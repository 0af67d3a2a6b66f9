/*
 * Runs the web plugin server locally and drives going live, overlays and settings against it.
 * start() gives each test a fresh upload folder and URL before a first start. settings() queues
 * the dialog steps and opens Settings. live() presses Go Live and reports whether every live
 * indicator switched on. frame() lets the picture timer fire, feeds a grey frame and returns what
 * the server stored. Frames reach live.jpg only once the app has the key the plugin was started
 * with.
 */
package com.valvavel.streamnationstudioevaluation;

import static com.valvavel.streamnationstudioevaluation.TestApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import anywheresoftware.b4a.BA;
import stubserver.WebPlugin;

/** Jobs 3, 6 and 7 (Go Live, overlays, Settings) and key 21, with the web plugin stand-in running. */
@RunWith(RobolectricTestRunner.class)
public class StreamTest {
	File web;
	String url;
	ActivityController<main> run;
	main app;

	void start(String id) throws Exception {
		web = Files.createTempDirectory("web").toFile();
		// Port 0 lets the OS choose; the URL ends in /cam/, the folder form that the Settings
		// dialog accepts below.
		url = "http://127.0.0.1:" + WebPlugin.start(0, web, id).getAddress().getPort() + "/cam/";
		app = (run = firstStart()).get();
	}

	@SafeVarargs
	final void settings(Consumer<AlertDialog>... steps) {
		answer(steps);
		clickMenu(app, "Settings");
	}

	boolean live() {
		// performClick returns true only when the button has a click listener, so all four checks
		// must hold for a successful start.
		return app._btnlive.getObject().performClick() && app._lblrec.getObject().getVisibility() == View.VISIBLE
				&& app._webview1.getObject().getVisibility() == View.VISIBLE && app._btnlive.getObject().getText().equals("Stop!");
	}

	/** tmrPicture fires, the camera hands a grey frame; returns what the plugin stored, null if nothing. */
	BufferedImage frame() throws Exception {
		idle(200);
		Camera c = camera(app);
		Camera.Size s = c.getParameters().getPreviewSize();
		byte[] nv21 = new byte[s.width * s.height * 3 / 2];
		// Every byte set to 128 gives mid-grey luma with neutral chroma, which decodes to roughly
		// (128, 128, 128).
		Arrays.fill(nv21, (byte) 128);
		File live = new File(web, "live.jpg");
		// Deleting the file first means a stale upload can't be mistaken for this one.
		live.delete();
		shadowOf(c).invokePreviewCallback(nv21);
		// The timer being scheduled again marks the end of this frame's upload cycle.
		waitUntil(() -> BA.handler.hasCallbacks(main._tmrpicture));
		return live.isFile() ? ImageIO.read(live) : null;
	}

	@Test
	public void settingsThenGoLiveStreamsFramesToThePluginAndStopShowsTheAdvert() throws Exception {
		start("secret");
		File config = new File(app.getExternalFilesDir(null), "Config.txt");
		String before = Files.readString(config.toPath()), link = main._strlinktopluginphp;
		settings(item(1), type(url.substring(7), AlertDialog.BUTTON_POSITIVE));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("An error occured."));
		ShadowToast.reset();
		settings(item(1), type(url.substring(0, url.length() - 1), AlertDialog.BUTTON_POSITIVE));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("An error occured."));
		assertEquals(before, Files.readString(config.toPath()));
		assertEquals(link, main._strlinktopluginphp);
		settings(item(1), type(url, AlertDialog.BUTTON_POSITIVE));
		// An accepted folder URL gets plugin.php appended.
		assertEquals(url + "plugin.php", main._strlinktopluginphp);

		assertTrue(live());
		// Before the key is set, nothing is stored and the timer is not rescheduled.
		assertNull(frame());
		assertFalse(BA.handler.hasCallbacks(main._tmrpicture));
		app._btnlive.getObject().performClick();
		settings(item(2), ok(), type("secret", AlertDialog.BUTTON_POSITIVE));
		assertEquals(Arrays.asList("false", "gmail.com", "http://www.example.com/index.php", "secret", url),
				Files.readAllLines(config.toPath()));

		assertTrue(live());
		BufferedImage f = frame();
		// colour gives one digit per channel, the channel divided by 100, so 111 means all three
		// channels lie between 100 and 199: the grey fed in.
		assertEquals(800 + "x" + 480 + " 111", f.getWidth() + "x" + f.getHeight() + " " + colour(f, 400, 240));
		assertNotNull(frame());
		assertFalse(main._zoomed);
		// Three more seconds switch the app to its zoomed state.
		idle(3000);
		assertTrue(main._zoomed);
		File live = new File(web, "live.jpg"), advert = new File(app.getExternalFilesDir(null), "Livestream.jpg");
		app._btnlive.getObject().performClick();
		// Pressing Stop uploads the advert image. Equal lengths mark the end of the write before
		// the bytes are compared.
		waitUntil(() -> live.length() == advert.length());
		assertArrayEquals(Files.readAllBytes(advert.toPath()), Files.readAllBytes(live.toPath()));
		assertEquals("Go Live!", app._btnlive.getObject().getText());
		assertEquals(View.GONE, app._lblrec.getObject().getVisibility());

		main.mostCurrent.finish();
		app = (run = TestApp.start()).get();
		assertEquals("secret", main._strindexphpuniquekey);
		// Pause and resume must keep the plugin link loaded from config.
		run.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(url + "plugin.php", main._strlinktopluginphp);
		assertTrue(live());
		assertNotNull(frame());
		// The back key also ends the stream and uploads the advert.
		app.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		waitUntil(() -> live.length() == advert.length());
		assertArrayEquals(Files.readAllBytes(advert.toPath()), Files.readAllBytes(live.toPath()));
	}

	static String colour(BufferedImage f, int x, int y) {
		// For example, pure red 0xff0000 gives digits 2, 0 and 0, that is 200.
		int c = f.getRGB(x, y);
		return "" + (c >> 16 & 255) / 100 + (c >> 8 & 255) / 100 + (c & 255) / 100;
	}

	static String corners(BufferedImage f) {
		// Samples the top right, bottom left, top left and centre of an 800x480 frame.
		return colour(f, 780, 20) + " " + colour(f, 20, 460) + " " + colour(f, 20, 20) + " " + colour(f, 400, 240);
	}

	static int save(File dir) throws Exception {
		BufferedImage red = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
		for (int i = 0; i < 1600; i++)
			red.setRGB(i % 40, i / 40, 0xff0000);
		ImageIO.write(red, "png", new File(dir, "red.png"));
		// Returns red.png's position in the folder's sorted listing, which is used below as the
		// item to pick from that folder.
		String[] names = dir.list();
		Arrays.sort(names);
		return Arrays.asList(names).indexOf("red.png");
	}

	@Test
	public void overlaysAddedByButtonOrKey21AreMergedRemovedAndCleared() throws Exception {
		start("own");
		settings(item(1), type(url, AlertDialog.BUTTON_POSITIVE));
		settings(item(2), ok(), type("own", AlertDialog.BUTTON_POSITIVE));
		// Settings item 0, then item 0 again, switches to plugin1.php, the plugin under which
		// overlays are enabled.
		settings(item(0), item(0));
		assertEquals(url + "plugin1.php", main._strlinktopluginphp);
		int own = save(app.getExternalFilesDir(null)), root = save(Environment.getExternalStorageDirectory());

		answer(item(0), button(AlertDialog.BUTTON_NEUTRAL));
		app._btnimage.getObject().performClick();
		answer(item(0), button(AlertDialog.BUTTON_NEUTRAL), item(0), item(own), item(2));
		app.onKeyDown(21, new KeyEvent(KeyEvent.ACTION_DOWN, 21));
		app._btnimage.getObject().performClick();
		answer(item(0), item(root), item(7));
		app.onKeyDown(21, new KeyEvent(KeyEvent.ACTION_DOWN, 21));
		assertTrue(live());
		// The two red overlays show in the top-right and bottom-left corners, while the top left
		// and the centre stay grey.
		assertEquals("200 200 111 111", corners(frame()));

		answer(item(1), item(0), item(2));
		app._btnimage.getObject().performClick();
		// Removing one overlay turns the top-right corner grey, and the next step below clears the
		// rest.
		assertEquals("111 200 111 111", corners(frame()));
		answer(item(1), item(1));
		app._btnimage.getObject().performClick();
		assertEquals("111 111 111 111", corners(frame()));

		// Item 0, then item 1, disables overlays and returns to plugin.php, after which the image
		// button only shows a toast.
		settings(item(0), item(1));
		assertEquals(url + "plugin.php", main._strlinktopluginphp);
		app._btnimage.getObject().performClick();
		assertEquals("Overlay Images is not enabled.\nPlease enable it under Settings.", ShadowToast.getTextOfLatestToast());
	}
}
