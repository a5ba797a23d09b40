/*
 * Shows one story received in the intent extra "thisdastan", styled with the font, size and
 * spacing from the "setting" preferences. The reader can share it, toggle its favorite flag, or
 * open Setting2 or Search. Edits go to the in-memory Dastan object and reach the database only in
 * onPause, which calls updateContact and then closes the connection. onCreate and onResume each
 * call db.open.
 */
package ir.calsalio.damnush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ir.calsalio.database.DBAdapter;
import ir.calsalio.database.Dastan;

public class ShowDastan extends Activity {
	DBAdapter db;
	int ruz=0;
	Dastan dastan;
	TextView txt_matn;
	TextView txt_namedastan;
	/**
	 * Holds the base context that is passed to the DBAdapter.
	 */
	static Context c;
	SharedPreferences sh;
	int size;
	int space;
	Typeface my_font;
	String font;
	boolean rushan;
	RelativeLayout relte;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_dastan);
		
	sh=getSharedPreferences("setting", MODE_PRIVATE);
		
		size=sh.getInt("size?", 18);
		
		rushan=sh.getBoolean("rushan?", true);
		font=sh.getString("font?", "IranSans");
		
		
		my_font=Typeface.createFromAsset( getAssets(), font+".ttf");
		
		space=sh.getInt("space?", 5);
		
		c=getBaseContext();
	    db = new DBAdapter(c);
		db.open();
		dastan = (Dastan) getIntent().getExtras().get("thisdastan");
		// ruz is never changed in this class, so khande is set to 1 each time the story is opened.
		// It is saved in onPause.
		dastan.setKhande(ruz+1);
		
		Log.i("FullBook Reader", "dastan gerefte shod: " +dastan.getOnvan());
		txt_matn= (TextView) findViewById(R.id.show_dastan);
		txt_namedastan=(TextView) findViewById(R.id.show_namedastan);
		ImageView img_share = (ImageView) findViewById(R.id.show_share);
		ImageView imageView_set = (ImageView) findViewById(R.id.imageView_set);
		ImageView imageView_search = (ImageView) findViewById(R.id.imageView_search);
		
		imageView_set.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent i = new Intent();
				i.setClass(ShowDastan.this, Setting2.class);
				startActivity(i);
				
			}
		});
		
		imageView_search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent i = new Intent();
				i.setClass(ShowDastan.this, Search.class);
				startActivity(i);
				
			}
		});
		
		final ImageView img_fav = (ImageView) findViewById(R.id.show_fav);

		txt_matn.setLineSpacing(space, 1.0f);
		txt_matn.setTextSize(size);
		txt_matn.setTypeface(my_font);
		
		txt_namedastan.setTypeface(my_font);
		
		if (rushan) {
			// The flag is only added here and is never cleared in this class. It applies to this
			// activity's window while that window is visible.
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			Log.i("FullBook Reader", "nur e safhe rushan mimanad");
		}
		
		txt_matn.setText(dastan.getMatn());
		// ScrollingMovementMethod lets the TextView scroll its own text without a surrounding
		// ScrollView.
		txt_matn.setMovementMethod(new ScrollingMovementMethod());

		txt_namedastan.setText(dastan.getOnvan());
		
		// The filled icon is set only when fav is 1. Otherwise the layout's default image stays.
		if (dastan.getFav()==1) {
			img_fav.setImageResource(R.drawable.itm_isfav);
		}	
		
		dastan.getKhande();
		

		img_share.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				
				Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
			    shareIntent.setType("text/plain");
			    // The shared text is the title, author and body, followed by the site line, each
			    // on its own line.
			    shareIntent.putExtra(Intent.EXTRA_TEXT, dastan.getOnvan() + "\n" + dastan.getNevisande() + "\n" + dastan.getMatn() + "\n studio-site.example");
			    shareIntent.putExtra(Intent.EXTRA_SUBJECT,dastan.getOnvan());
			    startActivity(Intent.createChooser(shareIntent, "اشتراک گذاری با ..."));
        
				
			}
		});
		

		
		img_fav.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Toggles fav between 0 and 1. Any value other than 0 is treated as a favorite and
				// set to 0. The change is saved only when onPause calls updateContact.
				if (dastan.getFav()==0) {
					dastan.setFav(1);
					img_fav.setImageResource(R.drawable.itm_isfav);
										
					// inflate the layout of the toast 
					LayoutInflater inflater = getLayoutInflater(); 
					View layout = inflater.inflate(R.layout.toast_layout, 
					(ViewGroup) findViewById(R.id.custom_toast_container)); 
					// set a message 
					TextView text = (TextView) layout.findViewById(R.id.text);
					ImageView img_tos = (ImageView)layout.findViewById(R.id.img_toast);					
					img_tos.setImageResource(R.drawable.itm_isfav);
					text.setTypeface(my_font);
					text.setTextSize(14);
					text.setText("به لیست برگزیده ها افزوده شد");
					Toast toast = new Toast(getApplicationContext()); 
					// set gravity. 
					toast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 150); 
					toast.setDuration(Toast.LENGTH_SHORT);
					toast.setView(layout); 
					// show the toast message 
					toast.show();
				}
				else {
					dastan.setFav(0);
					img_fav.setImageResource(R.drawable.itm_nofav);
					
					// inflate the layout of the toast 
					LayoutInflater inflater = getLayoutInflater(); 
					View layout = inflater.inflate(R.layout.toast_layout, 
					(ViewGroup) findViewById(R.id.custom_toast_container)); 
					// set a message 
					TextView text = (TextView) layout.findViewById(R.id.text);
					ImageView img_tos = (ImageView)layout.findViewById(R.id.img_toast);					
					img_tos.setImageResource(R.drawable.itm_nofav);
					text.setTypeface(my_font);
					text.setTextSize(14);
					text.setText("از لیست برگزیده ها حذف شد");
					Toast toast = new Toast(getApplicationContext()); 
					// set gravity. 
					toast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 150); 
					toast.setDuration(Toast.LENGTH_SHORT);
					toast.setView(layout); 
					// show the toast message 
					toast.show();
				}
	
				
			}
		});
		
		
	}
	

	
	
	@Override
	protected void onPause() {
	
		super.onPause();
		// The story is saved before the connection is closed. Sard's onResume then queries again
		// and sees the new fav and khande values.
		db.updateContact(dastan);
		db.close();
	}




	@Override
	protected void onResume() {		
		super.onResume();
		// Reopens the connection closed in onPause, so updateContact has an open database the next
		// time the activity pauses.
		db.open();
	}
	
	
	
	
}
