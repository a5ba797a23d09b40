/*
 * Shows a bundled HTML page in a zoomable web view, picking the page by an integer extra from the
 * launching intent.
 */
package ir.calsalio.damnush;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class About extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		
		
		WebView HisHorWeb = (WebView)findViewById(R.id.webview11);
		HisHorWeb.getSettings().setBuiltInZoomControls(true);
		Bundle intent = getIntent().getExtras();
		int number = intent.getInt("text");
		
		
		 // Only 120 loads a page; any other value, including a missing "text" key (read as 0),
		 // leaves the view blank.
		 switch (number) {
		case 120:  HisHorWeb.loadUrl("file:///android_asset/Raw/sayer.htm"); break;
		
		
		}	
	}
}
