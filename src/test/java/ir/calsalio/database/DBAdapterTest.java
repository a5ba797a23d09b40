/*
 * Tests DBAdapter's queries and update against the bundled rows after a real app start. Each test
 * launches the app first, so the table holds its six shipped rows, and then opens an adapter on
 * it.
 */
package ir.calsalio.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ir.calsalio.damnush.StartApp;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DBAdapterTest {
	DBAdapter db;

	@Before
	public void bundledDatabase() throws Exception {
		StartApp.launch();
		db = new DBAdapter(RuntimeEnvironment.getApplication()).open();
	}

	@Test
	public void queriesAndUpdateOfTheBundledEntries() {
		assertEquals(6, db.getAllContacts().size());
		assertEquals("دمنوش گل ختمی", db.getContact(3).getOnvan());

		// Searching the title column for the shared word finds all six rows. The loop checks
		// pairwise that they come back sorted by nevisande in ascending order.
		List<Dastan> found = db.findContacts("دمنوش", DBAdapter.KEY_ONVAN);
		assertEquals(6, found.size());
		for (int i = 1; i < found.size(); i++) {
			assertTrue(found.get(i - 1).getNevisande() <= found.get(i).getNevisande());
		}
		// KEY_EXTRA searches the extra column, where four rows match.
		assertEquals(4, db.findContacts("سرد", DBAdapter.KEY_EXTRA).size());

		Dastan dastan = db.getContact(5);
		dastan.setFav(1);
		dastan.setKhande(1);
		// updateContact returns true when a row with the entry's id changed. Afterwards entry 5
		// must be the only favourite and the only read entry.
		assertTrue(db.updateContact(dastan));
		assertEquals(5, db.findFAVContacts().get(0).getId());
		assertEquals(1, db.findFAVContacts().size());
		assertEquals(5, db.findKhandeContacts().get(0).getId());
		assertEquals(1, db.findKhandeContacts().size());
	}

	@Test
	public void anUnknownIdIsNotFoundNorUpdated() {
		try {
			// An id with no row makes getContact throw IndexOutOfBoundsException rather than
			// return null.
			db.getContact(99);
			throw new AssertionError("getContact(99) returned");
		} catch (IndexOutOfBoundsException expected) {
		}
		Dastan unknown = db.getContact(1);
		// With only the id changed, the update matches no row, so it returns false and adds
		// nothing, and the count stays at six.
		unknown.setId(99);
		assertFalse(db.updateContact(unknown));
		assertEquals(6, db.getAllContacts().size());
	}
}
