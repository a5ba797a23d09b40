/*
 * Static helpers that run the same checks on ShowDastan and the four other story screens;
 * SardTest, SearchTest and Setting2Test reuse some of them. Each test launches the app first, so
 * Sard is showing and the database holds its bundled rows. A helper opens a screen by putting a
 * Dastan in the intent, then reads its views, the latest toast and the stored rows. Because
 * screens store changes when paused, checks read the database again rather than reusing the Dastan
 * they passed in.
 */
package ir.calsalio.damnush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import ir.calsalio.database.DBAdapter;
import ir.calsalio.database.Dastan;

import java.util.List;

/** The story screens' text, favourite, read mark, share, keep-screen-on, settings and search. */
@RunWith(RobolectricTestRunner.class)
public class StoryScreenTest {
	/**
	 * Controller for the launched Sard, kept so a test can pause and resume the list around work
	 * done on a story screen.
	 */
	ActivityController<Sard> sard;

	@Before
	@SuppressWarnings("unchecked")
	public void firstStart() throws Exception {
		// The generic cast is unchecked, so it never fails here. A launcher other than Sard would
		// only fail where sard.get() is used as Sard.
		sard = (ActivityController<Sard>) StartApp.launch();
	}

	static DBAdapter db() {
		// A new adapter is opened on every call, so each read sees whatever the screens have
		// stored up to then.
		return new DBAdapter(RuntimeEnvironment.getApplication()).open();
	}

	static ActivityController<? extends Activity> open(Class<? extends Activity> screen, Dastan dastan) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("thisdastan", dastan);
		// setup runs the full start-up and returns the controller, so callers can still pause the
		// screen to make it store its state.
		return Robolectric.buildActivity(screen, intent).setup();
	}

	static int icon(Activity activity, int id) {
		// Returns the resource id the ImageView's current drawable was created from, so icons can
		// be compared as R.drawable ids.
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** The entry's title and text, in the saved font, size (sp) and line spacing. */
	static void assertShows(Activity screen, Dastan dastan, String font, int size, int space) {
		TextView onvan = screen.findViewById(R.id.show_namedastan);
		TextView matn = screen.findViewById(R.id.show_dastan);
		assertEquals(dastan.getOnvan(), onvan.getText().toString());
		assertEquals(dastan.getMatn(), matn.getText().toString());
		// Both the title and the text must use the font. Size and spacing are checked on the text
		// view only.
		assertEquals(font + ".ttf", shadowOf(matn.getTypeface()).getFontDescription().familyName);
		assertEquals(font + ".ttf", shadowOf(onvan.getTypeface()).getFontDescription().familyName);
		assertEquals(size, matn.getTextSize(), 0.01);
		assertEquals(space, matn.getLineSpacingExtra(), 0.01);
	}

	static void assertToast(int image, String text) {
		// Only the latest toast is read, so each call must directly follow the click that raised
		// it.
		View toast = ShadowToast.getLatestToast().getView();
		assertEquals(image, shadowOf(((ImageView) toast.findViewById(R.id.img_toast)).getDrawable()).getCreatedFromResId());
		assertEquals(text, ((TextView) toast.findViewById(R.id.text)).getText().toString());
	}

	/** Fav flips 0/1 with its icon and toast; onPause stores it, and the next opening shows it. */
	static void favourite(Class<? extends Activity> screen, int id) {
		// The entry must start unmarked, so callers pass an id that no earlier step has marked.
		ActivityController<? extends Activity> story = open(screen, db().getContact(id));
		View fav = story.get().findViewById(R.id.show_fav);
		assertEquals(R.drawable.itm_nofav, icon(story.get(), R.id.show_fav));
		fav.performClick();
		assertEquals(R.drawable.itm_isfav, icon(story.get(), R.id.show_fav));
		assertToast(R.drawable.itm_isfav, "به لیست برگزیده ها افزوده شد");
		fav.performClick();
		assertEquals(R.drawable.itm_nofav, icon(story.get(), R.id.show_fav));
		assertToast(R.drawable.itm_nofav, "از لیست برگزیده ها حذف شد");
		// The third click leaves fav at 1, following 0, 1, 0, 1. Pausing writes it, and reopening
		// from a fresh read must show itm_isfav.
		fav.performClick();
		story.pause();
		assertEquals(1, db().getContact(id).getFav());
		assertEquals(R.drawable.itm_isfav, icon(open(screen, db().getContact(id)).get(), R.id.show_fav));
	}

	static void readMark(Class<? extends Activity> screen, int id) {
		// Just opening and pausing marks the entry as read. It must be the only read entry, which
		// holds only on a fresh database.
		open(screen, db().getContact(id)).pause();
		List<Dastan> khande = db().findKhandeContacts();
		assertEquals(1, khande.size());
		assertEquals(id, khande.get(0).getId());
	}

	static void share(Class<? extends Activity> screen, Dastan dastan) {
		Activity story = open(screen, dastan).get();
		story.findViewById(R.id.show_share).performClick();
		Intent chooser = shadowOf(story).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals(dastan.getOnvan(), send.getStringExtra(Intent.EXTRA_SUBJECT));
		// The shared text must split into four lines: title, the nevisande number, the text, and a
		// fourth line that is not compared. An entry whose text contains a line break would split
		// into more lines.
		String[] lines = send.getStringExtra(Intent.EXTRA_TEXT).split("\n");
		assertEquals(4, lines.length);
		assertEquals(dastan.getOnvan(), lines[0]);
		assertEquals(String.valueOf(dastan.getNevisande()), lines[1]);
		assertEquals(dastan.getMatn(), lines[2]);
	}

	static void keepScreenOn(Class<? extends Activity> screen, Dastan dastan) {
		// commit writes the rushan? flag synchronously to the setting preferences, so the next
		// screen created reads the new value.
		RuntimeEnvironment.getApplication().getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putBoolean("rushan?", true).commit();
		assertTrue(keepsScreenOn(open(screen, dastan).get()));
		RuntimeEnvironment.getApplication().getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putBoolean("rushan?", false).commit();
		assertFalse(keepsScreenOn(open(screen, dastan).get()));
	}

	static boolean keepsScreenOn(Activity screen) {
		return (screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
	}

	static void settingsAndSearch(Class<? extends Activity> screen, Dastan dastan) {
		Activity story = open(screen, dastan).get();
		// getNextStartedActivity takes each started intent off the queue, so the second check sees
		// only the search click.
		story.findViewById(R.id.imageView_set).performClick();
		assertEquals(Setting2.class.getName(), shadowOf(story).getNextStartedActivity().getComponent().getClassName());
		story.findViewById(R.id.imageView_search).performClick();
		assertEquals(Search.class.getName(), shadowOf(story).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void favouriteIsStoredOnPauseAndTheListRowShowsItOnResume() {
		// Sard is paused first, so resuming it afterwards reloads its rows with the stored
		// favourite.
		sard.pause();
		// The id of the entry in Sard's first row is used, so row 0 can be checked after resuming.
		favourite(ShowDastan.class, sard.get().dastanha.get(0).getId());
		sard.resume();
		// A null convertView makes getView inflate a fresh row, so the icon reflects the reloaded
		// data.
		View row = sard.get().getListAdapter().getView(0, null, sard.get().getListView());
		assertEquals(R.drawable.itm_isfav, shadowOf(((ImageView) row.findViewById(R.id.item_fav)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void openingAStoryStoresItsReadMark() {
		readMark(ShowDastan.class, 4);
	}

	@Test
	public void shareSendsTitleAuthorTextAndSiteLine() {
		share(ShowDastan.class, db().getContact(2));
	}

	@Test
	public void keepScreenOnFollowsTheSetting() {
		keepScreenOn(ShowDastan.class, db().getContact(2));
	}

	@Test
	public void settingsAndSearchOpenFromAStory() {
		settingsAndSearch(ShowDastan.class, db().getContact(2));
	}

	@Test
	public void theOtherStoryScreensWorkAsShowDastanDoes() {
		// Each screen gets a different entry, ids 1 to 4, so favourite finds each one unmarked and
		// the read marks add up.
		Class<?>[] screens = {ShowDastanCharbi.class, ShowDastanGarm.class, ShowDastanJazebeKast.class, ShowDastan_jazebe.class};
		for (int i = 0; i < screens.length; i++) {
			Class<? extends Activity> screen = screens[i].asSubclass(Activity.class);
			Dastan dastan = db().getContact(i + 1);
			assertShows(open(screen, dastan).get(), dastan, "IranSans", 18, 5);
			favourite(screen, i + 1);
			share(screen, dastan);
			keepScreenOn(screen, dastan);
			settingsAndSearch(screen, dastan);
		}
		// Opening entries 1 to 4 leaves four read marks, one per screen.
		assertEquals(4, db().findKhandeContacts().size());
		Activity kasht = open(ShowDastanJazebeKast.class, db().getContact(3)).get();
		// For entry 3, ShowDastanJazebeKast must show ax_khatmi in show_ax.
		assertEquals(R.drawable.ax_khatmi, icon(kasht, R.id.show_ax));
	}
}
