/*
 * Tests the Sard list screen that the app opens at launch. Its rows come from the bundled
 * database, tapping a row hands that entry to ShowDastan, and the ad view and banner follow the
 * network state. Every test reaches Sard through StartApp.launch, and titles sorts the row titles
 * so that comparisons do not depend on query order.
 */
package ir.calsalio.damnush;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ir.calsalio.database.DBAdapter;
import ir.calsalio.database.Dastan;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SardTest {

	/**
	 * Collects each row's onvan and sorts them, so assertions compare the set of titles whatever
	 * order the adapter holds. SearchTest uses it too.
	 */
	static List<String> titles(ListAdapter adapter) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			titles.add(((Dastan) adapter.getItem(i)).getOnvan());
		}
		Collections.sort(titles);
		return titles;
	}

	@Test
	public void firstStartListsTheBundledColdEntriesAndAStartAgainKeepsThem() throws Exception {
		List<String> cold = Arrays.asList("دمنوش بیدمشک", "دمنوش عناب", "دمنوش کاسنی", "دمنوش گل ختمی");
		// The cast fails unless the launcher activity is Sard.
		Sard first = (Sard) StartApp.launch().get();
		assertEquals(cold, titles(first.getListAdapter()));

		// A second start must not copy the bundled rows again. The list keeps the same four
		// titles, and the table still holds six rows in all, only four of which Sard lists.
		Sard again = (Sard) StartApp.launch().get();
		assertEquals(cold, titles(again.getListAdapter()));
		assertEquals(6, new DBAdapter(again).open().getAllContacts().size());
	}

	@Test
	public void tappingARowOpensShowDastanWithThatEntry() throws Exception {
		Sard sard = (Sard) StartApp.launch().get();
		// Item 1 is read before the click, so the opened screen can be compared with the exact
		// entry that row holds.
		Dastan second = (Dastan) sard.getListAdapter().getItem(1);
		shadowOf(sard.getListView()).performItemClick(1);
		Intent next = shadowOf(sard).getNextStartedActivity();
		assertEquals(ShowDastan.class.getName(), next.getComponent().getClassName());
		// Building ShowDastan from the captured intent shows that the entry arrived through the
		// extra, displayed with the defaults IranSans, 18 and 5.
		ShowDastan story = Robolectric.buildActivity(ShowDastan.class, next).setup().get();
		StoryScreenTest.assertShows(story, second, "IranSans", 18, 5);
	}

	@Test
	public void adViewFollowsTheNetworkAndTheBannerOpensTheBlog() throws Exception {
		Sard sard = (Sard) StartApp.launch().get();
		WebView ad = sard.findViewById(R.id.web_site);
		assertEquals(View.VISIBLE, ad.getVisibility());
		// With Robolectric's default connected network, the ad view is visible and has loaded its
		// page.
		assertEquals("http://www.ads-host.example/pages/7.html", shadowOf(ad).getLastLoadedUrl());
		assertEquals(R.drawable.bannera, StoryScreenTest.icon(sard, R.id.img_baneer1));
		sard.findViewById(R.id.img_baneer1).performClick();
		Intent blog = shadowOf(sard).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, blog.getAction());
		assertEquals("http://blog.studio-site.example/", blog.getDataString());

		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Clearing the active network before a new launch makes Sard set the ad view to GONE, so
		// it takes no space.
		shadowOf(network).setActiveNetworkInfo(null);
		sard = (Sard) StartApp.launch().get();
		assertEquals(View.GONE, sard.findViewById(R.id.web_site).getVisibility());
	}
}
