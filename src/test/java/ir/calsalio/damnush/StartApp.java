/*
 * Starts the app the way a launcher would. launch resolves the launcher activity through the
 * package manager, runs it through its whole start-up and drains the main looper. The other tests
 * call launch first, so every screen they open finds the state a real start leaves behind. The
 * start test then walks the resulting window's views depth-first.
 */
package ir.calsalio.damnush;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The app's start: resolves the manifest's launcher activity, starts it under Robolectric and
 * prints the texts its window shows. Run with: mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Activity activity = launch().get();
		System.out.println("== " + activity.getClass().getSimpleName() + " ==");
		print(activity.getWindow().getDecorView());
	}

	/** Starts the manifest's launcher activity as the host does; the tests start the app here. */
	public static ActivityController<? extends Activity> launch() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// getLaunchIntentForPackage finds the manifest's MAIN/LAUNCHER activity. Its component
		// names the class to build.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher =
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		// setup runs create, start, post-create, resume and visible. Passing the launch intent
		// gives the activity the same intent a launcher sends.
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, launch).setup();
		// Idling runs whatever start-up posted to the main looper before callers inspect the
		// screen.
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	private static void print(View view) {
		// A hidden view is skipped together with its whole subtree, and both INVISIBLE and GONE
		// count as hidden.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts are left out. Any TextView subclass, such as a Button, prints as well.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
