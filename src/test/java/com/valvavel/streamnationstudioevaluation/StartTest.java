/*
 * Checks what a first start leaves behind, that a later start stays quiet, and the three
 * information menus. Files, views and menu items are read straight from the activity after
 * TestApp's start, and the answered list counts the dialogs the app showed.
 */
package com.valvavel.streamnationstudioevaluation;

import static com.valvavel.streamnationstudioevaluation.TestApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Process;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowProcess;

import anywheresoftware.b4a.BALayout;

/** Job 1 (start) and job 11 (How-To, About, Credits). */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void firstStartWritesConfigShowsTheFirstRunMessagesThenNotAgain() throws Exception {
		ActivityController<main> run = firstStart();
		main app = run.get();
		assertEquals(5, answered.size());
		assertTrue(answered.get(0).startsWith("Evaluation: "));
		assertTrue(answered.get(4).startsWith("Example Software: "));
		File dir = app.getExternalFilesDir(null);
		List<String> config = Files.readAllLines(new File(dir, "Config.txt").toPath());
		// Config has five lines. Index 3 is generated by the app, so it is checked only by
		// reappearing as the loaded key on the next start.
		assertEquals(Arrays.asList("false", "gmail.com", "http://www.example.com/index.php", config.get(3),
				"http://www.example.com/plugin.php"), config);
		assertTrue(new File(dir, "Livestream.jpg").isFile());
		assertEquals(10, app.layout.getChildCount());
		assertEquals("offline", app._btnlive.getTag());
		String texts = "";
		for (int i = 0; i < 10; i++)
			texts += app.layout.getChildAt(i).getClass().getSimpleName() + ":" + (app.layout.getChildAt(i) instanceof TextView
					? ((TextView) app.layout.getChildAt(i)).getText() : "") + " ";
		assertEquals("BALayout: WebView: TextView: TextView: Button:Go Live! Button:White Balance Button:Colour Button:Focus "
				+ "Button:Scene Button:Image ", texts);
		assertSame(app._panel1.getObject(), app.layout.getChildAt(0));
		assertEquals(12, app.menuItems.size());
		BALayout.LayoutParams live = (BALayout.LayoutParams) app._btnlive.getObject().getLayoutParams();
		// Positions are percentages of the layout, truncated to int: a layout 1000 pixels wide
		// gives the button a left edge of 140.
		assertEquals((int) (14.051522f / 100 * app.layout.getWidth()), live.left);
		assertEquals((int) (87.5f / 100 * app.layout.getHeight()), live.top);
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

		// Five OKs stay queued, so any first-run message repeated on resume would be answered and
		// counted; the count staying at 5 shows that none was.
		answer(ok(), ok(), ok(), ok(), ok());
		run.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(5, answered.size());

		main.mostCurrent.finish();
		// Starting again without firstStart still finds storage mounted and the saved config, so
		// no message appears.
		app = start().get();
		assertEquals(0, answered.size());
		assertEquals(config.get(3), main._strindexphpuniquekey);
		assertEquals("http://www.example.com/webview.php", shadowOf(app._webview1.getObject()).getLastLoadedUrl());
	}

	@Test
	public void unmountedStorageShowsItsMessageAndEnds() throws Exception {
		answer(ok(), ok());
		// With no mounted storage state set first, the start shows the unmount message and ends
		// the process.
		start();
		assertTrue(answered.get(0).contains("unmount your device"));
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void howToAboutAndCreditsShowTheirMessages() throws Exception {
		main app = firstStart().get();
		answered.clear();
		answer(ok(), ok(), ok(), ok(), ok(), ok(), ok(), ok(), ok(), ok());
		clickMenu(app, "How-To...");
		clickMenu(app, "About");
		clickMenu(app, "Credits");
		assertEquals(10, answered.size());
		assertTrue(answered.get(9).startsWith("Credits: Programming:"));
	}
}
