/*
 * Opens AboutActivity and checks its title and the HTML page it hands to the WebView.
 */
package com.zenvizo.travel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.zenvizo.travel.AppRun;
import com.zenvizo.travel.R;

public class AboutActivityTest extends AppRun {

	@Test
	public void showsTheAboutPage() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertEquals("关于", LoginActivityTest.text(about, R.id.tv_title));
		// The page is passed as data to loadDataWithBaseURL, so the shadow gives back the HTML
		// string itself, which the test searches for the app name and version text.
		String page = shadowOf((WebView) about.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
		assertTrue(page, page.contains("领队助手") && page.contains("版本 1.0"));
	}
}
