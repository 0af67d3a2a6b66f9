/*
 * Shared helpers that the tests import statically. start() points HTTP at the local licence
 * server, clears answered and takes the activity through its life cycle. answer() registers idle
 * handlers that act on dialogs as the main looper empties, so steps must be queued before the
 * action that shows the dialogs. camera() reaches the library's Camera by reflection, and idle and
 * waitUntil move the looper clock and real time forward.
 */
package com.valvavel.streamnationstudioevaluation;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.MenuItem;
import android.widget.EditText;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import stubserver.LicenceServer;
import xvs.ACL.ACL;

/** Starts the app as Android does and plays the user: answers its dialogs, clicks its menu. */
class TestApp {
	/** Title and message of each dialog answered, in order. */
	static final List<String> answered = new ArrayList<String>();
	/**
	 * Holds the licence server's port: 0 until the first start launches the server, then reused by
	 * later starts.
	 */
	static int licencePort;

	/** Sends the app's requests for other hosts to the licence server stand-in, as a user's README run does. */
	static void useLicenceServer() throws Exception {
		if (licencePort == 0)
			licencePort = LicenceServer.start(0).getAddress().getPort();
		System.setProperty("http.proxyHost", "127.0.0.1");
		// Both properties are set on every start, which also undoes a test that pointed
		// http.proxyPort elsewhere.
		System.setProperty("http.proxyPort", String.valueOf(licencePort));
	}

	/** A first start with storage mounted, the five first-run messages answered. */
	static ActivityController<main> firstStart() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		answer(ok(), ok(), ok(), ok(), ok());
		return start();
	}

	static ActivityController<main> start() throws Exception {
		useLicenceServer();
		answered.clear();
		// setup() creates, starts, resumes and shows the activity. The loop then advances the
		// clock 5 ms at a time, up to 1 s, until the app reports its first layout.
		ActivityController<main> controller = Robolectric.buildActivity(main.class).setup();
		for (int i = 0; i < 200 && !main.afterFirstLayout; i++)
			idle(5);
		// Runs whatever has become due without moving the clock further.
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	/** Answers the next dialogs the app shows, one step each, whenever the main looper waits. */
	@SafeVarargs
	static void answer(Consumer<AlertDialog>... steps) {
		final ArrayDeque<Consumer<AlertDialog>> queue = new ArrayDeque<Consumer<AlertDialog>>(Arrays.asList(steps));
		// Remembers the dialog already showing when the steps are queued, so these steps never
		// answer it.
		final Dialog[] last = { ShadowDialog.getLatestDialog() };
		Looper.getMainLooper().getQueue().addIdleHandler(new MessageQueue.IdleHandler() {
			public boolean queueIdle() {
				Dialog d = ShadowDialog.getLatestDialog();
				// Only a new AlertDialog that is showing counts; progress dialogs are skipped
				// since they take no answer.
				if (d != last[0] && d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing()) {
					last[0] = d;
					answered.add(shadowOf((AlertDialog) d).getTitle() + ": " + shadowOf((AlertDialog) d).getMessage());
					queue.poll().accept((AlertDialog) d);
				}
				// Returning false once all steps are used removes the handler from the queue.
				return !queue.isEmpty();
			}
		});
	}

	/** The device's camera, as the app's camera library holds it. */
	static Camera camera(main app) throws Exception {
		// ACL keeps its Camera in a private field named camera, read here by reflection from the
		// app's _camera1.
		Field f = ACL.class.getDeclaredField("camera");
		f.setAccessible(true);
		return (Camera) f.get(app._camera1);
	}

	static void idle(long ms) {
		// Advances the looper clock by ms, running every task that falls due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	static Consumer<AlertDialog> button(final int which) {
		return d -> d.getButton(which).performClick();
	}

	static Consumer<AlertDialog> ok() {
		return button(AlertDialog.BUTTON_POSITIVE);
	}

	/** Types the text into an input dialog's field, then presses the button. */
	static Consumer<AlertDialog> type(final String text, final int button) {
		return d -> {
			((EditText) shadowOf(d).getView()).setText(text);
			d.getButton(button).performClick();
		};
	}

	static Consumer<AlertDialog> item(final int index) {
		return d -> shadowOf(d).clickOnItem(index);
	}

	static void clickMenu(main activity, String title) {
		// Builds a fresh menu from onCreateOptionsMenu on each call and clicks every item with
		// exactly this title; an unknown title clicks nothing.
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			if (item.getTitle().equals(title))
				((RoboMenuItem) item).click();
		}
	}

	/** Runs the main looper until the condition holds, giving background threads time to post their events. */
	static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		// At most 500 rounds of 10 ms sleep, about 5 s. It returns quietly on timeout, so callers
		// assert afterwards.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
