/*
 * Checks which page About loads for its int "text" extra. Each call builds a fresh About carrying
 * that extra and reads back the last URL its WebView was given.
 */
package ir.calsalio.damnush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

	/**
	 * Returns null when the WebView was given no URL, and the second assertion relies on that.
	 */
	static String loaded(int text) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), About.class).putExtra("text", text);
		WebView page = Robolectric.buildActivity(About.class, intent).setup().get().findViewById(R.id.webview11);
		return shadowOf(page).getLastLoadedUrl();
	}

	@Test
	public void text120LoadsTheShippedPageAndAnotherValueNone() throws Exception {
		assertEquals("file:///android_asset/Raw/sayer.htm", loaded(120));
		// Opening the asset shows that the page the URL points to ships in the assets, because
		// open throws when the file is absent.
		RuntimeEnvironment.getApplication().getAssets().open("Raw/sayer.htm").close();
		assertNull(loaded(121));
	}
}
