/*
 * Drives the Search screen's filter over the bundled entries. Typing in search_et refilters the
 * list, by title by default and by text after search_rdMatn is clicked. Tapping a result then
 * opens ShowDastan_jazebe with that entry and its picture.
 */
package ir.calsalio.damnush;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ir.calsalio.database.Dastan;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	@Test
	public void searchFindsByTitleOrTextAndOpensTheEntryWithItsPicture() throws Exception {
		StartApp.launch();
		Search search = Robolectric.buildActivity(Search.class).setup().get();
		EditText et = search.findViewById(R.id.search_et);

		et.setText("دمنوش");
		assertEquals(6, search.getListAdapter().getCount());
		et.setText("سرد");
		// The word finds no titles while the title filter is active, which shows that title is the
		// default mode.
		assertEquals(Collections.emptyList(), SardTest.titles(search.getListAdapter()));
		search.findViewById(R.id.search_rdMatn).performClick();
		// The text is set again after switching, because clicking the radio button alone is not
		// relied on to refilter.
		et.setText("سرد");
		assertEquals(Arrays.asList("دمنوش بیدمشک", "دمنوش زنجبیل", "دمنوش کاسنی"), SardTest.titles(search.getListAdapter()));

		Dastan first = (Dastan) search.getListAdapter().getItem(0);
		shadowOf(search.getListView()).performItemClick(0);
		Intent next = shadowOf(search).getNextStartedActivity();
		assertEquals(ShowDastan_jazebe.class.getName(), next.getComponent().getClassName());
		ShowDastan_jazebe story = Robolectric.buildActivity(ShowDastan_jazebe.class, next).setup().get();
		StoryScreenTest.assertShows(story, first, "IranSans", 18, 5);
		// The picture is resolved by using tasvir as a drawable name in the app's package, and
		// show_ax must show that resource.
		assertEquals(search.getResources().getIdentifier(first.getTasvir(), "drawable", search.getPackageName()),
				StoryScreenTest.icon(story, R.id.show_ax));
	}
}
