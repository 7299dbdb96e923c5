package com.zenvizo.travel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.zenvizo.travel.ui.AppStartActivity;

/**
 * The app's start (README): launches AppStartActivity against the stand-in server, runs the
 * looper through the splash and prints the screen it lands on. Not named *Test, so the default
 * test run skips it.
 */
public class AppLauncher extends AppRun {
	@Test
	public void launch() {
		Activity screen = Robolectric.buildActivity(AppStartActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		for (Activity next = next(screen); next != null; next = next(screen)) {
			screen = next;
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
		System.out.println("Screen: " + screen.getClass().getSimpleName());
		System.out.println("Shows: " + texts(screen.getWindow().getDecorView()));
	}
}
