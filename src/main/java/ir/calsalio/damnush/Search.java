/*
 * Runs a live search over stories. Each edit of the text field queries the DBAdapter either on the
 * "onvan" column or the "matn" column, depending on the radio button. A tapped result opens
 * ShowDastan_jazebe. onResume runs the query again with the current text and restores the scroll
 * position recorded at tap time. The database is opened in onCreate and closed in onDestroy.
 */
package ir.calsalio.damnush;

import android.app.ListActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import ir.calsalio.database.DBAdapter;
import ir.calsalio.database.Dastan;

import java.util.List;

public class Search extends ListActivity {
	List<Dastan> dastanha;
	DBAdapter db;
	TextView txt_onvan;
	Typeface my_font;
	SharedPreferences sh;
	int size;
	String font;
	int pos;
	ListView lst;
	EditText et;
	RadioButton rd_name;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);

		sh=getSharedPreferences("setting", MODE_PRIVATE);
		
		size=sh.getInt("size?", 18);	
		font=sh.getString("font?", "IranSans");
		
		
		my_font=Typeface.createFromAsset( getAssets(), font+".ttf");		
		txt_onvan=(TextView)findViewById(R.id.textView2);
		txt_onvan.setTypeface(my_font);
		txt_onvan.setTextSize(size);
		
		db = new DBAdapter(getBaseContext());
		db.open();
		
		lst = getListView(); 
		
		et=(EditText)findViewById(R.id.search_et);
		rd_name=(RadioButton)findViewById(R.id.search_rdName);
		
		// Only afterTextChanged does any work. It runs after every change, deletions included, so
		// clearing the field also starts a query with an empty string.
		et.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				// The radio button is read at each edit. Switching it alone does not query again
				// until the next edit or the next resume.
				if(rd_name.isChecked()){
					dastanha=db.findContacts(et.getText().toString(), "onvan");
				}else {
					dastanha=db.findContacts(et.getText().toString(), "matn");
				}
				refreshDisplay();	

				
			}
		});

		
		
		
	}
	

	@Override
	protected void onListItemClick(android.widget.ListView l, View v, int position, long id) {

		super.onListItemClick(l, v, position, id);
		// The position matches dastanha because the adapter was built from this list in
		// refreshDisplay.
		Dastan dastan=dastanha.get(position);
		pos=lst.getFirstVisiblePosition();
		Intent next=new Intent(this, ShowDastan_jazebe.class);
		next.putExtra("thisdastan", dastan);		
		startActivity(next);
		
    }


	
	public void refreshDisplay() {	


		Log.i("FullBook Reader", dastanha.size() +"= tedad dastanha");
		ArrayAdapter<Dastan> adapter = new DastanAdapter(this, dastanha);		
		setListAdapter(adapter);

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, which never calls refreshDisplay. So the first
		// list is shown here, using the field's text at that moment.
		if(rd_name.isChecked()){
			dastanha=db.findContacts(et.getText().toString(), "onvan");
		}else {
			dastanha=db.findContacts(et.getText().toString(), "matn");
		}		
		refreshDisplay();	
		
		// Restores the first visible row saved in onListItemClick.
		lst.setSelection(pos);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		db.close();
	}


	

}
