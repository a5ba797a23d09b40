/*
 * Lists stories from the local database, filtered by a fixed term on the "ezafi" column, and opens
 * ShowDastan for the row that is tapped. onCreate reads the font and text size from the "setting"
 * preferences, which Setting2 writes. When a network is connected it also shows a web page and a
 * clickable banner. It opens the DBAdapter and, if getAllContacts returns no rows, first fills the
 * database from the bundled "mydb" asset. onResume queries again and restores the scroll position
 * that onListItemClick saved in pos. The connection opened in onCreate stays open until onDestroy.
 */
package ir.calsalio.damnush;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import ir.calsalio.database.DBAdapter;
import ir.calsalio.database.Dastan;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.List;

public class Sard extends ListActivity {
	DBAdapter db;
	TextView txt_onvan;
	ListView lst;
	List<Dastan> dastanha;
	Typeface my_font;
	SharedPreferences sh;
	int size;
	String font;
	/**
	 * First visible row, saved when an item is tapped. onResume passes it to setSelection, so
	 * coming back from ShowDastan keeps the list scrolled where it was.
	 */
	int pos;
	WebView wb1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sard);
		
		wb1 = (WebView) findViewById(R.id.web_site);
		
		// The WebView is shown only when isNetworkAvailable reports a connected network. Otherwise
		// it is set to GONE so it takes no space in the layout.
		if (isNetworkAvailable()) {			
			wb1.setVisibility(View.VISIBLE);
			wb1.getSettings().setJavaScriptEnabled(true);
			wb1.getSettings().setLoadWithOverviewMode(true);
			wb1.getSettings().setUseWideViewPort(true);
			wb1.loadUrl("http://www.ads-host.example/pages/7.html");
			
		}else {
			wb1.setVisibility(View.GONE);
		}
		
		ImageView img_baner1 = (ImageView)findViewById(R.id.img_baneer1);
		// The bundled drawable is shown as a placeholder while the remote banner image loads.
		Picasso.with(this)
	    .load("http://www.ads-host.example/pages/banner4.jpg")			    
	    .placeholder(R.drawable.bannera)
	    .into(img_baner1);
		img_baner1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				String url = "http://blog.studio-site.example/"; 
			Intent next = new Intent(Intent.ACTION_VIEW);

			// If starting the view intent for the first address throws, for example when no app
			// can handle it, a second address is tried. An exception from that second call is not
			// caught.
			try
			{
			next.setData(Uri.parse(url));
			startActivity(next);
			}

			catch(Exception ex)
			{
			next.setData(Uri.parse("http://studio-site.example/"));
			startActivity(next);
			}
				
			}
		});

		sh=getSharedPreferences("setting", MODE_PRIVATE);
		
		// "size?" and "font?" are the keys Setting2 saves in onPause, with defaults 18 and
		// "IranSans". The font name becomes an asset file name by adding ".ttf", so "IranSans"
		// loads "IranSans.ttf".
		size=sh.getInt("size?", 18);	
		font=sh.getString("font?", "IranSans");
		
		
		my_font=Typeface.createFromAsset( getAssets(), font+".ttf");
		
		txt_onvan=(TextView)findViewById(R.id.textView2);
		txt_onvan.setTypeface(my_font);
		txt_onvan.setTextSize(size);
		
		lst = getListView(); 
		db = new DBAdapter(getBaseContext());
		db.open();
		Log.i("FullBook Reader", "3");
		// In the non-empty branch, refreshDisplay shows this full list. onResume runs after
		// onCreate and replaces it with the filtered query.
		dastanha = db.getAllContacts();
		Log.i("FullBook Reader", "4");
		// empty database: copy the bundled one from the assets
		if (dastanha.size()==0) {
			// The bundled database is written over the app's own database file (getDatabasePath).
			// The connection is closed during the copy and opened again after it, so it reads the
			// copied file.
			String destPath = getDatabasePath(DBAdapter.DATABASE_NAME).getParent();
			db.close();
		
			try {
				// The asset is streamed into a file named "dastanha" in the database directory. If
				// the copy throws, the stack trace is printed, db is not reopened and no list is
				// set here.
				CopyDB(getBaseContext().getAssets().open("mydb"),new FileOutputStream(destPath + "/dastanha"));
				db.open();
				Log.i("FullBook Reader", "db copy shod");
				dastanha=db.findContacts("سرد", "ezafi");
				refreshDisplay();		
				Log.i("FullBook Reader", dastanha.size() +"= tedad dastanha");
			} catch (FileNotFoundException e) {
			
				e.printStackTrace();
			} catch (IOException e) {
			
				e.printStackTrace();
			} 
		}
		else {
			refreshDisplay();
		}
	}					

	
	@Override
	protected void onListItemClick(android.widget.ListView l, View v, int position, long id) {

		super.onListItemClick(l, v, position, id);
		// The position indexes straight into dastanha because refreshDisplay built the adapter
		// from this same list.
		Dastan dastan=dastanha.get(position);
		pos=lst.getFirstVisiblePosition();
		Intent next=new Intent(this, ShowDastan.class);
		// ShowDastan reads the story back under the same key, "thisdastan".
		next.putExtra("thisdastan", dastan);		
		startActivity(next);
		
    }
	
	/**
	 * Copies in 1024-byte chunks until read returns 0 or -1 at the end of the stream. A 2500-byte
	 * asset is written as 1024 + 1024 + 452. Both streams are closed only when the loop finishes
	 * without an exception.
	 */
	public void CopyDB(InputStream inputStream, OutputStream outputStream)throws IOException {
	        
	               
	        byte[] buffer = new byte[1024];
	        int length;
	        while ((length = inputStream.read(buffer)) > 0){
	            outputStream.write(buffer, 0, length);
	        }
	        inputStream.close();
	        outputStream.close();
	}
	
	/**
	 * Builds a new DastanAdapter over the current dastanha on every call, so callers must assign
	 * dastanha first.
	 */
	public void refreshDisplay() {	


		Log.i("FullBook Reader", dastanha.size() +"= tedad dastanha");
		ArrayAdapter<Dastan> adapter = new DastanAdapter(this, dastanha);		
		setListAdapter(adapter);

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Querying again on each resume picks up changes made in ShowDastan, such as the favorite
		// flag, which it writes in its onPause.
		dastanha=db.findContacts("سرد", "ezafi");		
		refreshDisplay();	
		
		lst.setSelection(pos);
		
		
		if (isNetworkAvailable()) {			
			wb1.setVisibility(View.VISIBLE);
			wb1.getSettings().setJavaScriptEnabled(true);
			wb1.getSettings().setLoadWithOverviewMode(true);
			wb1.getSettings().setUseWideViewPort(true);
			wb1.loadUrl("http://www.ads-host.example/pages/7.html");
			
		}else {
			wb1.setVisibility(View.GONE);
		}
	
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		db.close();
	}
	
	/**
	 * getActiveNetworkInfo returns null when there is no default network, which is why null is
	 * checked before isConnected.
	 */
	private boolean isNetworkAvailable() {
	    ConnectivityManager connectivityManager 
	          = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
	
	
	/**
	 * Downloads a bitmap from the first URL on a background thread and sets it into the given
	 * ImageView on the UI thread. On any exception, doInBackground returns null, which clears the
	 * image.
	 */
	private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
	    ImageView bmImage;

	    public DownloadImageTask(ImageView bmImage) {
	        this.bmImage = bmImage;
	    }

	    @Override
	    protected Bitmap doInBackground(String... urls) {
	        String urldisplay = urls[0];
	        Bitmap mIcon11 = null;
	        try {
	            InputStream in = new URL(urldisplay).openStream();
	            mIcon11 = BitmapFactory.decodeStream(in);
	        } catch (Exception e) {
	            Log.e("Error", e.getMessage());
	            e.printStackTrace();
	        }
	        return mIcon11;
	    }

	    @Override
	    protected void onPostExecute(Bitmap result) {
	        bmImage.setImageBitmap(result);
	    }
	}



}
