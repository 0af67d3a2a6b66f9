/*
 * Checks the start-up licence check against a local licence server that records each request in
 * LicenceServer.asked. device() fixes the Android ID to dev42, which reappears in the request
 * paths, and clears that record. progress() reads the last progress dialog, and killed() tells
 * whether the app ended its own process. These are the two outcomes each test checks.
 */
package com.valvavel.streamnationstudioevaluation;

import static com.valvavel.streamnationstudioevaluation.TestApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import stubserver.LicenceServer;

/** Job 2: the evaluation check against the licence server stand-in, which always refuses. */
@RunWith(RobolectricTestRunner.class)
public class EvaluationTest {
	static final String VENDOR = "www.vendor.example/";

	@Before
	public void device() {
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "dev42");
		LicenceServer.asked.clear();
	}

	static String progress() {
		Dialog d = null;
		for (Dialog s : ShadowDialog.getShownDialogs())
			if (s instanceof ProgressDialog)
				d = s;
		// Takes the last ProgressDialog shown and appends (gone) once it has been dismissed.
		return shadowOf((ProgressDialog) d).getMessage() + (d.isShowing() ? "" : " (gone)");
	}

	static boolean killed() {
		return ShadowProcess.wasKilled(Process.myPid());
	}

	@Test
	public void expiredTrialShowsItsMessageAndEndsAlsoOnLaterResumes() throws Exception {
		ActivityController<main> app = firstStart();
		assertEquals("Trial Activated\nConnecting with webserver for authentication", progress());
		String trial = "/trialCheck.php?key=YOUR_TRIAL_KEY&runs=30&id=dev42&action=trial";
		waitUntil(() -> !LicenceServer.asked.isEmpty());
		String report = LicenceServer.asked.get(0);
		assertTrue(report, report.startsWith("POST " + VENDOR) && report.endsWith(trial));
		String scripts = report.substring("POST ".length(), report.length() - trial.length() + 1);

		// Five seconds on, no second request has gone out and the progress dialog still shows.
		idle(5000);
		assertEquals(1, LicenceServer.asked.size());
		assertTrue(progress().endsWith("authentication"));
		assertFalse(killed());
		answer(ok());
		idle(1000);
		// Only after a further second of clock does the app fetch dev42.txt from the same path and
		// show the expiry message. That message is dialog 5, after the five first-run messages.
		waitUntil(EvaluationTest::killed);
		assertEquals("GET " + scripts + "dev42.txt", LicenceServer.asked.get(1));
		assertEquals("Checking Activation. (gone)", progress());
		assertTrue(answered.get(5).startsWith("Evaluation: The evaluation version of "));
		assertTrue(answered.get(5).contains(" has expired.\nYou can buy the full version"));
		assertTrue(killed());

		ShadowProcess.reset();
		// The check runs again on resume, so the process is killed again.
		app.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(killed());
	}

	@Test
	public void noServerReachableShowsTheErrorAndEnds() throws Exception {
		firstStart();
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		// Routing requests through a local port that was just closed makes every connection
		// refused, so the app reports a ConnectException and never reaches its GET.
		System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		closed.close();
		answer(ok());
		idle(6000);
		waitUntil(EvaluationTest::killed);
		assertTrue(killed());
		assertTrue(answered.get(5), answered.get(5).startsWith(
				"An error occured.\nCheck your internet connection or try again later.: java.net.ConnectException"));
		assertFalse(LicenceServer.asked.stream().anyMatch(r -> r.startsWith("GET")));
	}
}
