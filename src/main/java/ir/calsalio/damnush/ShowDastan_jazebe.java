/*
 * Shows one Dastan that arrives in the launching Intent under "thisdastan": its matn in a
 * scrollable text view, its onvan as the title, and a drawable looked up by its tasvir name. Text
 * size, line spacing, font and keep-screen-on come from the "setting" SharedPreferences. The
 * activity changes the Dastan only in memory: khande is set to 1 on open, and fav is toggled by
 * the fav image. In onPause the whole object is written back through DBAdapter.updateContact and
 * the database is closed, and onResume opens it again. Other images open Setting2, Search or a
 * share chooser.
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

public class ShowDastan_jazebe extends Activity {
	DBAdapter db;
	Dastan dastan;
	boolean rushan;
	RelativeLayout relte;
	int ruz=0;
	TextView txt_matn,txt_namedastan;
	String font;
	Typeface my_font ;
	/**
	 * Set to the base context in onCreate, and used to build the DBAdapter and to look up the
	 * drawable id.
	 */
	static Context c;
	int space;
	SharedPreferences sh;
	int size;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_dastan_jazebe);
		// Defaults apply when a key is absent: size 18, rushan true, font "IranSans", space 5.
		sh=getSharedPreferences("setting", MODE_PRIVATE);
		size=sh.getInt("size?", 18);
		rushan=sh.getBoolean("rushan?", true);
		font=sh.getString("font?", "IranSans");
		// The font name plus ".ttf" must name a file in the assets folder; with the default that
		// is "IranSans.ttf".
		my_font = Typeface.createFromAsset(getAssets(),font+".ttf");
		space=sh.getInt("space?", 5);
		c=getBaseContext();
		// Opened here because onPause writes to the table. onResume runs after onCreate and calls
		// open again, and getWritableDatabase then returns the database that is already open.
		db = new DBAdapter(c);
		db.open();
		// The launcher must put a Dastan under "thisdastan", because the cast needs exactly that
		// type.
		dastan= (Dastan) getIntent().getExtras().get("thisdastan");
		// This reaches the table only when onPause calls updateContact, and from then on
		// findKhandeContacts returns the row.
		dastan.setKhande(1);
		Log.i("FullBook Esfandune", "dastan gerefte shod: "+dastan.getOnvan()); 

		final TextView txt_matn=(TextView)findViewById(R.id.show_dastan);
		TextView txt_namedastan=(TextView)findViewById(R.id.show_namedastan);
		ImageView img_ax=(ImageView)findViewById(R.id.show_ax);
		ImageView img_share=(ImageView)findViewById(R.id.show_share);
		ImageView imageView_set =(ImageView)findViewById(R.id.imageView_set);
		ImageView imageView_search=(ImageView) findViewById(R.id.imageView_search);
		

		imageView_set.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent i= new Intent();
				i.setClass(ShowDastan_jazebe.this, Setting2.class);
				startActivity(i);
			}
		});

		imageView_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent i= new Intent();
				i.setClass(ShowDastan_jazebe.this, Search.class);
				startActivity(i);
			}
		});
				final ImageView img_fav=(ImageView)findViewById(R.id.show_fav);
		// Adds space pixels to each line with a multiplier of 1, so the default adds 5 px.
		txt_matn.setLineSpacing(space, 1F);
		txt_matn.setTextSize(size);
		txt_matn.setTypeface(my_font);
		txt_namedastan.setTypeface(my_font);
		if(rushan)
		{
			// The flag holds only while this window is visible.
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			Log.i("FullBook Esfandune", "nur e safhe rushan mimanad");
		}
		
		txt_matn.setText(dastan.getMatn());
		// Lets the TextView scroll long text inside itself.
		txt_matn.setMovementMethod(new ScrollingMovementMethod());
		txt_namedastan.setText(dastan.getOnvan());
		

		// tasvir must be a drawable resource name with no extension, and getIdentifier returns 0
		// when no drawable has that name.
		int imageResource = c.getResources().getIdentifier(dastan.getTasvir(), "drawable", c.getPackageName());
		img_ax.setImageResource(imageResource);
		// When fav is not 1, the image from the layout stays in place.
		if(dastan.getFav()==1)
			img_fav.setImageResource(R.drawable.itm_isfav);
		dastan.getKhande();


		img_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				// Joins onvan, the nevisande number and matn with newlines, then adds a final
				// line.
				shareIntent.putExtra(Intent.EXTRA_TEXT, dastan.getOnvan()+"\n"+dastan.getNevisande()+"\n"+dastan.getMatn()+"\n dastanapp.example");
				shareIntent.putExtra(Intent.EXTRA_SUBJECT,dastan.getOnvan());
				startActivity(Intent.createChooser(shareIntent, "اشتراک گذاری با ..."));
			}
		});




		// Toggles fav: 0 becomes 1, and any other value becomes 0. The icon and toast change to
		// match, and the change is saved in onPause.
		img_fav.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(dastan.getFav()==0)
				{
					dastan.setFav(1);
					img_fav.setImageResource(R.drawable.itm_isfav);
					LayoutInflater inflater = getLayoutInflater();
					View layout = inflater.inflate(R.layout.toast_layout,(ViewGroup) findViewById(R.id.custom_toast_container));
					TextView text = (TextView) layout.findViewById(R.id.text);
					ImageView img_tos=(ImageView) layout.findViewById(R.id.img_toast); 
					img_tos.setImageResource(R.drawable.itm_isfav); 
					text.setTypeface(my_font); 
					text.setTextSize(14);
					text.setText("به لیست برگزیده ها افزوده شد");
					Toast toast = new Toast(getApplicationContext());
					// The toast spans the full width at the bottom, raised 150 px.
					toast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 150);
					toast.setDuration(Toast.LENGTH_SHORT);
					toast.setView(layout);
					toast.show();
				}
				else
				{
					dastan.setFav(0);
					img_fav.setImageResource(R.drawable.itm_nofav);
					LayoutInflater inflater = getLayoutInflater();
					View layout = inflater.inflate(R.layout.toast_layout,(ViewGroup) findViewById(R.id.custom_toast_container));
					TextView text = (TextView) layout.findViewById(R.id.text);
					ImageView img_tos=(ImageView) layout.findViewById(R.id.img_toast); 
					img_tos.setImageResource(R.drawable.itm_nofav); 
					text.setTypeface(my_font); 
					text.setTextSize(14);
					text.setText("از لیست برگزیده ها حذف شد");
					Toast toast = new Toast(getApplicationContext());
					toast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 150);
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
		// The update must come before close, because close releases db. It overwrites every column
		// of the row with this id.
		db.updateContact(dastan);
		db.close();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Needed after onPause, because close made the previous connection unusable.
		db.open(); 
	}
}
