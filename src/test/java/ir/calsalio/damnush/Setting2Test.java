/*
 * Checks that Setting2 previews font, size and line spacing on sett_test while they change. It
 * also checks that the keep-screen-on box shows a toast and that pausing stores everything. Story
 * screens and the launcher built afterwards must use the stored values, and a second Setting2 must
 * read them back.
 */
package ir.calsalio.damnush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import ir.calsalio.database.Dastan;

@RunWith(RobolectricTestRunner.class)
public class Setting2Test {

	/**
	 * Reads the font file name Robolectric records for the view's typeface, such as Bkodak.ttf.
	 */
	static String font(TextView view) {
		return shadowOf(view.getTypeface()).getFontDescription().familyName;
	}

	@Test
	public void savedSettingsChangeTheScreensCreatedAfterwards() throws Exception {
		StartApp.launch();
		ActivityController<Setting2> settings = Robolectric.buildActivity(Setting2.class).setup();
		Setting2 screen = settings.get();
		CheckBox light = screen.findViewById(R.id.check_nur);
		// On a first start the keep-screen-on box is ticked.
		assertTrue(light.isChecked());
		TextView preview = screen.findViewById(R.id.sett_test);
		Spinner fonts = screen.findViewById(R.id.sett_font);
		String[] names = {"Byekan", "Bnazanin", "Bkodak", "IranSans"};
		for (int i = names.length - 1; i >= 0; i--) {
			fonts.setSelection(i);
			// Spinner delivers its item-selected callback through a posted message, so the main
			// looper is idled before the preview is read.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(names[i] + ".ttf", font(preview));
		}
		((SeekBar) screen.findViewById(R.id.seek_size)).setProgress(30);
		((SeekBar) screen.findViewById(R.id.seek_fasele)).setProgress(10);
		// At the test density the progress maps straight to pixels: 30 gives a text size of 30 and
		// 10 gives 10 of extra line spacing.
		assertEquals(30, preview.getTextSize(), 0.01);
		assertEquals(10, preview.getLineSpacingExtra(), 0.01);
		// Index 2 is Bkodak, the font every later screen must use.
		fonts.setSelection(2);
		shadowOf(Looper.getMainLooper()).idle();
		light.performClick();
		StoryScreenTest.assertToast(R.drawable.light1, "نور صفحه خاموش می باشد");
		// Pausing is what stores the settings, so the story and launcher screens are only built
		// after it.
		settings.pause();

		Dastan dastan = StoryScreenTest.db().getContact(1);
		ShowDastan story = (ShowDastan) StoryScreenTest.open(ShowDastan.class, dastan).get();
		// Entry 1 opens in Bkodak at size 30 with spacing 10. It does not keep the screen on,
		// because the box was cleared.
		StoryScreenTest.assertShows(story, dastan, "Bkodak", 30, 10);
		assertFalse(StoryScreenTest.keepsScreenOn(story));
		// The launcher's header text also follows the stored size and font.
		TextView header = StartApp.launch().get().findViewById(R.id.textView2);
		assertEquals(30, header.getTextSize(), 0.01);
		assertEquals("Bkodak.ttf", font(header));

		// A fresh Setting2 must show the stored state: the box cleared and Bkodak selected.
		// Ticking the box again and pausing makes the next story keep the screen on.
		settings = Robolectric.buildActivity(Setting2.class).setup();
		light = settings.get().findViewById(R.id.check_nur);
		assertFalse(light.isChecked());
		assertEquals(2, ((Spinner) settings.get().findViewById(R.id.sett_font)).getSelectedItemPosition());
		light.performClick();
		StoryScreenTest.assertToast(R.drawable.light2, "حالت مطالعه، نور صفحه روشن می ماند");
		settings.pause();
		assertTrue(StoryScreenTest.keepsScreenOn(StoryScreenTest.open(ShowDastan.class, dastan).get()));
	}
}
