/*
 * Loads a list of apps from a server and shows them in a list, opening a detail screen for the row
 * that is tapped. onCreate creates the shared Handler and then starts DoLoadData. That task posts
 * to the server link, splits the reply into App records and binds them through
 * MySimpleArrayAdapter. The adapter starts a GetImageBitmap task for each row it builds, and that
 * task fills the row's image once it has downloaded. A tap copies the row's current image as PNG
 * bytes and its three texts into an Intent for AppDescActivity.
 */
package com.dordevex.gu11maths1;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class RedLinkActivity extends Activity {

	/**
	 * Created in onCreate before any task starts; both tasks queue their view updates through it.
	 */
	private Handler handler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_red_link);
		
		handler = new Handler();
		// Must follow setContentView, because onPostExecute looks up the list view in this layout.
		new DoLoadData().execute();
	}
	
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.red_link, menu);
		return true;
	}
	
	/**
	 * Fetches the whole app list in one post on a background thread and binds it to the list.
	 */
	private class DoLoadData extends AsyncTask<String, Void, String> {
		
		private ProgressDialog progressDialog;

		DoLoadData() {
			// Set here at construction, so doInBackground reads this link; it is built from the
			// partial link each time, so repeated loads do not keep appending.
			LibraryManager.setServerLink(LibraryManager.getPartServerLink() + "load_data.php");
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(RedLinkActivity.this, "Please wait...", "Loading Data...");
		}

		@Override
		protected String doInBackground(String... arg0) {
			String result = null;

			try {
				// On any exception the message is logged and result stays null, which
				// onPostExecute treats as nothing to show.
				result = LibraryManager.networkPost(LibraryManager.getServerLink(), null);
			} catch (Exception e) {
				Log.e("NetworkPost Exception: ", e.getMessage());
			}

			return result;
		}

		@Override
		protected void onPostExecute(final String result) {
			super.onPostExecute(result);
			progressDialog.dismiss();

			// Nothing to show when loading failed
			if (result == null) return;

			handler.post(new Runnable() {
				
 				public void run() {
 					final ListView listView = (ListView) findViewById(R.id.app_list);
 					
 					// Records are split on the literal "12345" and columns on "54321", in the
 					// order name, description, image URL, store URL; for example
 					// "n54321d54321i54321s12345n2..." yields two records, and each record needs at
 					// least four columns.
 					String[] record = result.split("12345");
 					App[] values = new App[record.length];
 					
 					for(int i = 0; i < record.length; i++) {
 						String[] clmn = record[i].split("54321");
 						
 						values[i] = new App(clmn[0], clmn[1], clmn[2], clmn[3]);
 					}
 					
 					MySimpleArrayAdapter adapter = new MySimpleArrayAdapter(RedLinkActivity.this, values);
 					listView.setAdapter(adapter);
 					
 					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

 						public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
 							Intent intent = new Intent(RedLinkActivity.this, AppDescActivity.class);
 							
 							// Reads the row by child position: 0 is the image, 1 the name, 2 the
 							// description and 3 the store URL, so this depends on the child order
 							// in app_view.
 							RelativeLayout rLayout = (RelativeLayout) view;
 							
 					        // The row shows its placeholder BitmapDrawable until the download replaces
 					        // it, and keeps it when the download fails.
 					        Bitmap image = ((BitmapDrawable) ((ImageView) rLayout.getChildAt(0)).getDrawable()).getBitmap();
 					        ByteArrayOutputStream stream = new ByteArrayOutputStream();
 					        byte[] byteArray = null;
 					        
 					        // The quality argument has no effect for PNG; when compress fails, a
 					        // null byte array is put as the extra.
 					        if(image.compress(Bitmap.CompressFormat.PNG, 0, stream)) byteArray = stream.toByteArray();
 					        
 					        intent.putExtra("AppImage", byteArray);
 					        intent.putExtra("AppName", ((TextView) rLayout.getChildAt(1)).getText());
 					        intent.putExtra("AppDesc", ((TextView) rLayout.getChildAt(2)).getText());
 					        intent.putExtra("AppStoreUrl", ((TextView) rLayout.getChildAt(3)).getText());
 					        
 							startActivity(intent);
 						}
 					});
 				}
 				
 			});
		}

	}
	
	/**
	 * Inflates a new row on every getView call and ignores convertView, so each call also starts a
	 * fresh image download for that row.
	 */
	private class MySimpleArrayAdapter extends ArrayAdapter<App> {
		private final Context context;
		private final App[] values;

		public MySimpleArrayAdapter(Context context, App[] values) {
			super(context, R.layout.app_view, values);
			this.context = context;
			this.values = values;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View rowView = inflater.inflate(R.layout.app_view, parent, false);

			TextView textView = (TextView) rowView.findViewById(R.id.app_view_name);
			textView.setText(values[position].getName());
			textView = (TextView) rowView.findViewById(R.id.app_view_desc);
			textView.setText(values[position].getDesc());
			textView = (TextView) rowView.findViewById(R.id.app_view_store_url);
			textView.setText(values[position].getStoreUrl());
			
			// The row is returned at once with its placeholder; the task keeps a reference to this
			// row view and fills it later.
			new GetImageBitmap(rowView).execute(values[position].getImageUrl());
			return rowView;
		}
	}
	
	private class App {

		private String name;
		private String desc;
		private String imageUrl;
		private String storeUrl;

		public App(String name, String desc, String imageUrl, String storeUrl) {
			this.name = name;
			this.desc = desc;
			this.imageUrl = imageUrl;
			this.storeUrl = storeUrl;
		}

		public String getName() {
			return name;
		}

		public String getDesc() {
			return desc;
		}

		public String getImageUrl() {
			return imageUrl;
		}

		public String getStoreUrl() {
			return storeUrl;
		}

	}
	
	/**
	 * Downloads and decodes one image URL, then sets it on the row view it was built with.
	 */
	private class GetImageBitmap extends AsyncTask<String, Void, Bitmap> {
		private View rowView;
		
		public GetImageBitmap(View rowView) {
			this.rowView = rowView;
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			try {
				URL url = new URL(params[0]);
				final HttpURLConnection con = (HttpURLConnection) url.openConnection();
				// A null return from decodeStream, or from the catch blocks below, leaves the row
				// placeholder in place.
				InputStream in = con.getInputStream();
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				in.close();
				con.disconnect();
				return bitmap;
			} catch (MalformedURLException e) {
				Log.e("MalformedURLException: ", e.getMessage());
			} catch (IOException e) {
				Log.e("IOException: ", e.getMessage());
			}
			
			return null;
		}
		
		@Override
		protected void onPostExecute(final Bitmap result) {
			super.onPostExecute(result);
			
			// Queues the update on the handler instead of applying it directly, leaving a null
			// result as a no-op.
			handler.post(new Runnable() {
				
				public void run() {
					ImageView img = (ImageView) rowView.findViewById(R.id.app_view_image);
					if (result != null) img.setImageBitmap(result);
				}
			});
		}
		
	}
}
