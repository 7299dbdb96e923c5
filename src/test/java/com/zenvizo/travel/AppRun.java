package com.zenvizo.travel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.cache.TravelDatabase;
import server.Fail;
import server.State;
import server.StubServer;

/**
 * Runs the app under Robolectric against the stand-in server: one fresh server a test, the app's
 * requests routed to it by stub.server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppRun {
	protected StubServer server;

	@Before
	public void startServer() {
		// Each test is a fresh app process: no database handle left open on an earlier test's files.
		TravelDatabase.instance = null;
		server = StubServer.start(0);
		System.setProperty("stub.server", server.origin());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Whether the seeded user 13800000001 logs in with this password. */
	protected boolean logsIn(String password) {
		try {
			server.login("13800000001", State.md5Hex(password));
			return true;
		} catch (Fail f) {
			return false;
		}
	}

	/** Runs the main looper until the condition holds (callbacks from the network land there). */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Ends the session of token once the server holds what done checks, before the app's callback
	 * for that answer runs: a session that expires between two requests.
	 */
	protected void expireWhen(String token, BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			synchronized (server.state()) {
				if (done.getAsBoolean()) {
					server.state().map("tokens").remove(token);
					return;
				}
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(10);
		}
	}

	/** Opens the screen that the given one started last, as Android would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			return null;
		}
		try {
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** The texts a user sees on the screen, in layout order. */
	public static String texts(View view) {
		StringBuilder out = new StringBuilder();
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append(" | ");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				out.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return out.toString();
	}
}
