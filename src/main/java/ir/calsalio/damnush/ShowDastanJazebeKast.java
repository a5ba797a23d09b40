/*
 * Shows one Dastan from the launching intent with its text, title and a drawable picked by name,
 * and lets the user share it or toggle its favourite flag. onCreate reads display settings from
 * the "setting" preferences, opens a DBAdapter, marks the Dastan with setKhande(1) and binds the
 * views and click handlers. Handlers change only the in-memory Dastan. onPause saves it through
 * updateContact and closes the adapter, and onResume reopens the adapter.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ir.calsalio.database.DBAdapter;
import ir.calsalio.database.Dastan;

public class ShowDastanJazebeKast extends Activity {
	/**
	 * Opened in onCreate and each onResume, closed in each onPause after it stores dastan.
	 */
	DBAdapter db;
	/**
	 * Static, so every instance shares the base context of whichever instance was created last.
	 */
	static Context c;
	
	TextView txt_matn;
	TextView txt_namedastan;
	Dastan dastan;
	int ruz=0 ;
	SharedPreferences sh;
	int size;
	boolean rushan;
	RelativeLayout relte;String font; Typeface my_font;int space;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_dastan_jazebekasht);
		// When a key was never saved, the defaults give text size 18, line spacing 5, font
		// IranSans and a screen kept on.
		sh = getSharedPreferences("setting", Context.MODE_PRIVATE);
		  size = sh.getInt("size?", 18);
		  rushan = sh.getBoolean("rushan?", true);
		   font= sh.getString("font?", "IranSans");
		   // The font is loaded from the assets folder under the stored name with .ttf appended.
		   my_font = Typeface.createFromAsset(getAssets(),font+".ttf");
		   space=sh.getInt("space?", 5);
		   
		   
			
		c=getBaseContext();
		db = new DBAdapter(c);
	    db.open();
		
	     // The launching intent must hold a Dastan under "thisdastan"; getExtras() returns null
	     // without extras, and this line then throws.
	     dastan=(Dastan) getIntent().getExtras().get("thisdastan");
	     // Set on the object only; onPause writes it to the database through updateContact.
	     dastan.setKhande(1);
		Log.i("FullBook Reader","dastan gerefte shod: "+dastan.getOnvan());
		
		
		
		
		TextView txt_matn=(TextView) findViewById(R.id.show_dastan);
		TextView txt_namedastan=(TextView) findViewById(R.id.show_namedastan);
		ImageView img_ax=(ImageView) findViewById(R.id.show_ax);
		ImageView img_share=(ImageView) findViewById(R.id.show_share);
		 ImageView imageView_set=(ImageView) findViewById(R.id.imageView_set);
		 ImageView imageView_search=(ImageView) findViewById(R.id.imageView_search);
		 
		 
		 
		 
		 
		 imageView_set.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent i = new Intent();
					i.setClass(ShowDastanJazebeKast.this, Setting2.class);
					startActivity(i);
					
				}
			});

		 imageView_search.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {

					Intent i = new Intent();
					i.setClass(ShowDastanJazebeKast.this, Search.class);
					startActivity(i);
					
				}
			});
		 
		 
		ImageView img_fav=(ImageView) findViewById(R.id.show_fav);
		
		 
		// Adds space pixels of extra line height with a multiplier of 1; size is applied in scaled
		// pixels.
		txt_matn.setLineSpacing(space, 1);
		txt_matn.setTextSize(size);
		txt_matn.setTypeface(my_font);
		txt_namedastan.setTypeface(my_font);
		
				
				
				

  
     
  // By default the screen stays on while this activity is visible.
  if(rushan)
  {
	  getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 
    	Log.i("FullBook Reader","nur e safhe rushan mimanad");
  }
  
		
		
		txt_matn.setText(dastan.getMatn());
		txt_matn.setMovementMethod( new ScrollingMovementMethod() );
		
		txt_namedastan.setText(dastan.getOnvan());
		// Resolves the drawable whose resource name equals getTasvir() in this app's package;
		// getIdentifier returns 0 when no drawable has that name.
		int resImg =c.getResources().getIdentifier(dastan.getTasvir(), "drawable", c.getPackageName());
		img_ax.setImageResource(resImg);
		
		// Only a value of 1 shows the favourite icon here; other values keep the layout's icon.
		if(dastan.getFav()==1)
		{
			img_fav.setImageResource(R.drawable.itm_isfav);
		}
		dastan.getKhande();
		
	
	img_share.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			
			Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			// The shared body joins title, getNevisande() and full text with newlines and adds a
			// fixed last line; the subject holds only the title.
			shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, dastan.getOnvan()+"\n"
					+dastan.getNevisande()+"\n"+dastan.getMatn()+"\n storyapp.example") ;
					
			shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, dastan.getOnvan());
			startActivity(Intent.createChooser(shareIntent, "اشتراک گذاری با ..."));
			
		}
	});
	
	 
	 
	 img_fav.setOnClickListener(new OnClickListener() {
			
		 
		 
		
		
		 
		@Override
		public void onClick(View v) { 
			// 0 flips to 1 and every other value flips to 0, so a stored value outside 0 and 1 is
			// treated as a favourite and cleared.
			if(dastan.getFav()==0)
			{
				dastan.setFav(1);
				
				img_fav.setImageResource(R.drawable.itm_isfav);
				//CHAP TOST
				
				LayoutInflater inflater = getLayoutInflater();
				View layout = inflater.inflate(R.layout.toast_layout,
				  (ViewGroup) findViewById(R.id.custom_toast_container));

				TextView text = (TextView) layout.findViewById(R.id.text);
				ImageView img_tos=(ImageView) layout.findViewById(R.id.img_toast);
				img_tos.setImageResource(R.drawable.itm_isfav);
				text.setTypeface(my_font);
				text.setTextSize(14);
				text.setText("به لیست برگزیده ها افزوده شد");

				Toast toast = new Toast(getApplicationContext());
				// Places the custom toast across the full width at the bottom, 150 pixels up,
				// using the story's font.
				toast.setGravity(Gravity.FILL_HORIZONTAL|Gravity.BOTTOM , 0, 150);
				toast.setDuration(Toast.LENGTH_SHORT);
				toast.setView(layout);
				toast.show();
				
				
			}
			else
			{
				dastan.setFav(0);
				img_fav.setImageResource(R.drawable.itm_nofav);
				
				LayoutInflater inflater = getLayoutInflater();
				View layout = inflater.inflate(R.layout.toast_layout,
				  (ViewGroup) findViewById(R.id.custom_toast_container));

				TextView text = (TextView) layout.findViewById(R.id.text);
				ImageView img_tos=(ImageView) layout.findViewById(R.id.img_toast);
				img_tos.setImageResource(R.drawable.itm_nofav);
				text.setTypeface(my_font);
				text.setTextSize(14);
				text.setText("از لیست برگزیده ها حذف شد");

				Toast toast = new Toast(getApplicationContext());
				toast.setGravity(Gravity.FILL_HORIZONTAL|Gravity.BOTTOM , 0, 150);
				toast.setDuration(Toast.LENGTH_SHORT);
				toast.setView(layout);
				toast.show();
			}
		}
		
	});
	}
	
	
	 
	 
	@Override
	protected void onPause() {
		super.onPause();
		
		// The only place the read mark and favourite changes reach the database; the adapter is
		// closed right after.
		db.updateContact(dastan);
		db.close();
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Also runs right after onCreate, so on first launch this open follows the earlier one.
		db.open() ;
	}
}
