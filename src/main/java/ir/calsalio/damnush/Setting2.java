/*
 * Settings screen where the reader picks a font, text size, line spacing and whether the screen
 * stays on. A sample TextView previews each size, spacing and font change at once. The values are
 * kept in fields while the screen is open and written to the "setting" preferences only in
 * onPause. They are saved under the keys that Sard, Search and ShowDastan read when they start.
 * The spinner, the two seek bars and the checkbox each update their own field.
 */
package ir.calsalio.damnush;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

public class Setting2 extends Activity {
	TextView txt_onvan;
	TextView txt_test;
	String font;
	Typeface my_font;
	SharedPreferences sh;
	int size;
	int space;
	/**
	 * Saved as "rushan?". ShowDastan reads it to decide whether to add FLAG_KEEP_SCREEN_ON.
	 */
	boolean rushan;
	CheckBox cheknur;
	boolean checkBoxValue;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting2);		
		
		txt_onvan=(TextView)findViewById(R.id.textView2);
		txt_test=(TextView)findViewById(R.id.sett_test);
		cheknur = (CheckBox)findViewById(R.id.check_nur);
		// Each click sets rushan from the new checked state and shows a custom toast with an icon
		// and message for that state. The two branches differ only in the drawable, the text and
		// the values they set.
		cheknur.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (cheknur.isChecked()) {
					rushan=true;
					
					Log.i("FullBook Reader", "nur rushan mimanad");
			
					// inflate the layout of the toast 

					LayoutInflater inflater = getLayoutInflater(); 
					View layout = inflater.inflate(R.layout.toast_layout, 
					(ViewGroup) findViewById(R.id.custom_toast_container)); 
					// set a message 
					TextView text = (TextView) layout.findViewById(R.id.text);
					ImageView img_tos = (ImageView)layout.findViewById(R.id.img_toast);					
					img_tos.setImageResource(R.drawable.light2);
					text.setTypeface(my_font);
					text.setTextSize(14);
					text.setText("حالت مطالعه، نور صفحه روشن می ماند");
					Toast toast = new Toast(getApplicationContext()); 
					// set gravity. 
					toast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 150); 
					toast.setDuration(Toast.LENGTH_SHORT);
					toast.setView(layout); 
					// show the toast message 
					toast.show(); 
										
    
					
					checkBoxValue =true;
					
				}
				else {
					rushan=false;
					Log.i("FullBook Reader", "nur khamush mishavad");
			
					// inflate the layout of the toast 
					LayoutInflater inflater = getLayoutInflater(); 
					View layout = inflater.inflate(R.layout.toast_layout, 
					(ViewGroup) findViewById(R.id.custom_toast_container)); 
					// set a message 
					TextView text = (TextView) layout.findViewById(R.id.text);
					ImageView img_tos = (ImageView)layout.findViewById(R.id.img_toast);					
					img_tos.setImageResource(R.drawable.light1);
					
					text.setTypeface(my_font);
					text.setTextSize(14);
					text.setText("نور صفحه خاموش می باشد");
					Toast toast = new Toast(getApplicationContext()); 
					// set gravity. 
					toast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 150); 
					toast.setDuration(Toast.LENGTH_SHORT);
					toast.setView(layout); 
					// show the toast message 
					toast.show(); 
								
					
					
					
					checkBoxValue =false;
					
				}
			}
		});
		
		Spinner  sp_font=(Spinner)findViewById(R.id.sett_font);
		
		sp_font.setOnItemSelectedListener(new cOnItemSelectedListener());
		sh=getSharedPreferences("setting", MODE_PRIVATE);
		
		// The checkbox state has its own key, "v42", separate from "rushan?", with the same default
		// (true). setChecked does not fire the click listener, so rushan is loaded on its own below.
		cheknur.setChecked(sh.getBoolean("v42", true));
		// Same defaults as the other screens: spacing 5, size 18.
		space=sh.getInt("space?", 5);
		size=sh.getInt("size?", 18);
		rushan=sh.getBoolean("rushan?", true);
		font=sh.getString("font?", "IranSans");
		my_font=Typeface.createFromAsset( getAssets(), font+".ttf");		
		// The saved font name picks the starting spinner item: Byekan 0, Bnazanin 1, Bkodak 2,
		// IranSans 3. Any other name leaves the spinner at its default position.
		if (font.equals("Bnazanin")) {
			sp_font.setSelection(1);
		}		
		else if (font.equals("Byekan")) {
			sp_font.setSelection(0);
		}				
		else if (font.equals("Bkodak")) {
			sp_font.setSelection(2);
		}
		else if (font.equals("IranSans")) {			
			
			sp_font.setSelection(3);
		}
		
		Log.i("FullBook Reader", "size="+size+"nure safhe rushan ="+ rushan+ "font:"+font);
		txt_test.setTextSize(size);
		txt_test.setTypeface(my_font);
		// space is extra pixels added to each line, and 1.0f keeps the normal line-height
		// multiplier.
		txt_test.setLineSpacing(space, 1.0f);
		
		txt_onvan.setTypeface(my_font);
		txt_onvan.setTextSize(size);
		
		SeekBar skbsize=(SeekBar)findViewById(R.id.seek_size);
		// Text size can run from 0 to 40, and the progress is used directly as the size, so 0
		// gives text size 0. setProgress runs before the listener is attached, so it does not call
		// onProgressChanged.
		skbsize.setMax(40);
		skbsize.setProgress(size);
		skbsize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar arg0) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar arg0) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {
				txt_test.setTextSize(arg1);
				size=arg1;
			}
		});
		
		SeekBar skbspace=(SeekBar)findViewById(R.id.seek_fasele);
		// Extra line spacing runs from 0 to 48 pixels and is saved as "space?".
		skbspace.setMax(48);
		skbspace.setProgress(space);
		skbspace.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar arg0) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar arg0) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar arg0, int fasele, boolean arg2) {
				txt_test.setLineSpacing(fasele, 1.0f);
				space=fasele;
			}
		});
		
		
	}
	
	
	
	
	
	 /**
	  * Uses the selected item's text as the font name, so item "Bkodak" loads asset "Bkodak.ttf".
	  * The spinner's entries must therefore match the asset file names. Only the preview text gets
	  * the new typeface. The title keeps the one loaded in onCreate.
	  */
	 public class cOnItemSelectedListener implements AdapterView.OnItemSelectedListener {		 

		@Override
		public void onItemSelected(AdapterView<?> parent, View arg1, int post,
				long id) {
			font= parent.getItemAtPosition(post).toString();			
			Log.i("FullBook Reader", font);
			my_font=Typeface.createFromAsset( getAssets(), font+".ttf");	
			txt_test.setTypeface(my_font);
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
			
		}

		
	 }


		

	@Override
	protected void onPause() {

		super.onPause();
		// commit writes synchronously. Screens read these values only in onCreate, so a ShowDastan
		// already on the back stack keeps its old style until it is opened again.
		SharedPreferences.Editor ed=sh.edit();
		ed.putInt("size?", size);
		ed.putBoolean("rushan?", rushan);
		ed.putString("font?", font);
		// The checkbox state goes to "v42" and rushan goes to "rushan?". Both normally agree
		// because the click listener updates rushan on every click.
		ed.putBoolean("v42", cheknur.isChecked());
		ed.putInt("space?", space);
		ed.commit();		
		Log.i("FullBook Reader", "size= "+size+ " rushan= "+rushan+ "font= "+ font);
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (checkBoxValue) {
			cheknur.isChecked();
		}
		
	}


	
	
	
	

}
