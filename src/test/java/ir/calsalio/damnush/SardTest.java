package ir.calsalio.damnush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ir.calsalio.database.DBAdapter;
import ir.calsalio.database.Dastan;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SardTest {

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
		Sard first = (Sard) StartApp.launch();
		assertEquals(cold, titles(first.getListAdapter()));

		Sard again = (Sard) StartApp.launch();
		assertEquals(cold, titles(again.getListAdapter()));
		assertEquals(6, new DBAdapter(again).open().getAllContacts().size());
	}
}
