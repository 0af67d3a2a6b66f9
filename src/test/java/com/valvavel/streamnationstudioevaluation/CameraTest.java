/*
 * Drives the running activity's camera controls and checks the results in the camera's Parameters,
 * the mode label and the toasts shown. Each test starts from go(), which performs a first start
 * and clears the shared answered list, so dialog indexes count only the test's own dialogs. Dialog
 * steps queued with answer() run as the app opens its lists. pick() also records each list's
 * items, so a test checks both what was offered and what was chosen. Camera state is read from the
 * object the app's camera library holds, through camera().
 */
package com.valvavel.streamnationstudioevaluation;

import static android.app.AlertDialog.*;
import static com.valvavel.streamnationstudioevaluation.TestApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.hardware.Camera;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;


/** Jobs 4, 5, 13, the camera keys of job 12 and the camera of job 1. */
@RunWith(RobolectricTestRunner.class)
public class CameraTest {
	ActivityController<main> c;
	main app;
	/**
	 * Holds the item lists recorded by pick(), in the order the dialogs appeared; JUnit makes a
	 * new instance per test, so it starts empty each time.
	 */
	final List<String> items = new ArrayList<String>();

	@Before
	public void go() throws Exception {
		c = firstStart();
		app = c.get();
		answered.clear();
	}

	Camera cam() throws Exception {
		return camera(app);
	}

	Camera.Parameters p() throws Exception {
		return cam().getParameters();
	}

	/** The device supports these values. */
	void device(String key, String values) throws Exception {
		Camera.Parameters p = p();
		// Android's Parameters getters for supported values read the comma-separated entry whose
		// key ends in -values, so writing it makes the app's lists offer exactly these strings.
		p.set(key + "-values", values);
		cam().setParameters(p);
	}

	/**
	 * Records the dialog's items as text, for example "[auto, night]", then clicks item i.
	 */
	Consumer<AlertDialog> pick(int i) {
		return d -> {
			items.add(Arrays.toString(shadowOf(d).getItems()));
			shadowOf(d).clickOnItem(i);
		};
	}

	/**
	 * Returns the mode label's text while it is shown and the word hidden otherwise, so a label
	 * that timed out never equals real text.
	 */
	String mode() {
		TextView l = app._lblmode.getObject();
		return l.isShown() ? l.getText().toString() : "hidden";
	}

	@Test
	public void buttonsListWhatTheDeviceSupportsAndSetTheChoice() throws Exception {
		device("whitebalance", "auto,daylight,cloudy-daylight");
		device("scene-mode", "auto,night");
		// The first list opened gets item 2 and the second gets item 1, so the button order below
		// makes white balance cloudy-daylight and scene night.
		answer(pick(2), pick(1));
		app._btnwhitebalance.getObject().performClick();
		app._btnscene.getObject().performClick();
		assertEquals(Arrays.asList("[auto, daylight, cloudy-daylight]", "[auto, night]"), items);
		assertEquals("cloudy-daylight", p().getWhiteBalance());
		assertEquals("night", p().getSceneMode());
	}

	@Test
	public void antibandingMenuListsTheDeviceValuesAndSetsTheChoice() throws Exception {
		device("antibanding", "off,50hz,60hz");
		answer(pick(1));
		clickMenu(app, "Antibanding");
		assertEquals("[off, 50hz, 60hz]", items.get(0));
		assertEquals("50hz", p().getAntibanding());
	}

	@Test
	public void fpsSetsTheFrameRateAndShowsItFiveSeconds() throws Exception {
		answer(pick(1));
		clickMenu(app, "FPS");
		assertEquals("[15, 30]", items.get(0));
		assertEquals(30, p().getPreviewFrameRate());
		assertEquals("FPS: 30", mode());
		// At 4990 ms after the choice the label still shows; 10 ms more reaches the 5000 ms mark,
		// where it must be hidden.
		idle(4990);
		assertEquals("FPS: 30", mode());
		idle(10);
		assertEquals("hidden", mode());
	}

	@Test
	public void qualitySetsTheJpegQualityOrComplains() throws Exception {
		String before = p().get("jpeg-quality");
		// Five steps over three Quality clicks: 0 and 150 each get an input step plus an OK for
		// the complaint; then 55 is typed, but the neutral button leaves the setting and the
		// toasts untouched.
		answer(type("0", BUTTON_POSITIVE), ok(), type("150", BUTTON_POSITIVE), ok(), type("55", BUTTON_NEUTRAL));
		for (int i = 0; i < 3; i++)
			clickMenu(app, "Quality");
		// Indexes 0 to 4 are input, complaint, input, complaint, input, so index 3 is the
		// complaint about 150.
		assertEquals(5, answered.size());
		assertEquals("Quality: You haven't specified a number between 0 and 100.", answered.get(3));
		assertEquals(before, p().get("jpeg-quality"));
		assertEquals(0, ShadowToast.shownToastCount());
		answer(type("55", BUTTON_POSITIVE));
		clickMenu(app, "Quality");
		assertEquals(55, p().getJpegQuality());
		assertEquals("Picture quality has been set to: 55", ShadowToast.getTextOfLatestToast());
		// an empty field: Double.parseDouble("") fails inside the app's sub
		answer(type("", BUTTON_POSITIVE));
		// The failure escapes the menu click wrapped in a RuntimeException, and the earlier value
		// 55 survives.
		RuntimeException e = assertThrows(RuntimeException.class, () -> clickMenu(app, "Quality"));
		assertTrue(e.getCause() instanceof NumberFormatException);
		assertEquals(55, p().getJpegQuality());
	}

	@Test
	public void flashlightTurnsTheTorchOnThenOff() throws Exception {
		clickMenu(app, "Flashlight");
		assertEquals("torch", p().getFlashMode());
		clickMenu(app, "Flashlight");
		assertEquals("off", p().getFlashMode());
	}

	@Test
	public void aPreviewFrameBecomesAJpegOfItsColours() throws Exception {
		Camera.Size s = p().getPreviewSize();
		int w = s.width, n = w * s.height;
		byte[] f = new byte[n * 3 / 2];
		// left half red (Y 81, V 240, U 90), right half blue (Y 41, V 110, U 240)
		for (int i = 0; i < f.length; i++) {
			// k is the byte's position within its plane, and k % w is its column. Each chroma row
			// has w bytes covering two pixel rows, with one V,U pair per two pixels. So columns
			// below w / 2 are the left half in both planes.
			int k = i < n ? i : i - n;
			boolean l = k % w < w / 2;
			// Luma bytes come first. In the interleaved chroma plane, even k hold V and odd k hold
			// U, as in NV21. For w = 640, byte n + 1 is the left half's U, 90.
			f[i] = (byte) (i < n ? (l ? 81 : 41) : k % 2 == 0 ? (l ? 240 : 110) : (l ? 90 : 240));
		}
		// Clearing the JPEG and advancing 200 ms with the picture timer on lets the timer fire
		// before the frame is injected; _currentjpeg stays null until the app converts a frame.
		main._currentjpeg = null;
		main._tmrpicture.setEnabled(true);
		idle(200);
		shadowOf(cam()).invokePreviewCallback(f);
		BufferedImage jpeg = ImageIO.read(new ByteArrayInputStream(main._currentjpeg));
		assertEquals(800, jpeg.getWidth());
		assertEquals(480, jpeg.getHeight());
		// x = 200 lies in the red left half and x = 600 in the blue right half of the 800-pixel
		// row 240. The loose bounds (above 220, below 40) allow for JPEG loss, and the hex colour
		// is the failure message.
		for (int x : new int[] { 200, 600 }) {
			int rgb = jpeg.getRGB(x, 240), r = rgb >> 16 & 255, b = rgb & 255;
			assertTrue(Integer.toHexString(rgb), x < 400 ? r > 220 && b < 40 : b > 220 && r < 40);
		}
	}

	@Test
	public void previewRunsPauseReleasesResumeOpensAgain() throws Exception {
		Camera first = cam();
		assertTrue(shadowOf(first).isPreviewing());
		idle(20);
		View preview = app._panel1.getObject().getChildAt(0);
		assertTrue(preview instanceof SurfaceView);
		assertEquals(app.layout.getWidth(), preview.getWidth());
		assertEquals(app.layout.getHeight(), preview.getHeight());
		// Pausing must stop the preview and release the camera; resuming then opens a different
		// Camera object.
		c.pause();
		assertFalse(shadowOf(first).isPreviewing());
		assertTrue(shadowOf(first).isReleased());
		c.resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertNotSame(first, cam());
		// There is still one child, so the old preview surface is replaced rather than stacked
		// beside the new one.
		assertEquals(1, app._panel1.getObject().getChildCount());
		assertTrue(shadowOf(cam()).isPreviewing());
	}

	@Test
	public void gamepadKeysReachTheCameraSettings() throws Exception {
		answer(pick(1), pick(0));
		// Key 99 opens the focus list, and pick(1) chooses Macro, which the mode label then shows.
		app.onKeyDown(99, new KeyEvent(KeyEvent.ACTION_DOWN, 99));
		assertEquals("macro", p().getFocusMode());
		assertEquals("Focus Mode: Macro", mode());
		app.onKeyDown(22, new KeyEvent(KeyEvent.ACTION_DOWN, 22));
		// Key 22 opens the FPS list, answered with pick(0), so the rate becomes 15.
		assertEquals(Arrays.asList("[Infinity Mode, Macro Mode, Fixed Mode]", "[15, 30]"), items);
		assertEquals(15, p().getPreviewFrameRate());
	}
}
