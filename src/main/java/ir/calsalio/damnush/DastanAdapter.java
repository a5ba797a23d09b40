/*
 * Adapts a list of Dastan entries to a ListView. Each row is inflated from item_dastan only when
 * the ListView has none to recycle. The row shows the entry's onvan and picks itm_isfav or
 * itm_nofav from its fav value.
 */
package ir.calsalio.damnush;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ir.calsalio.database.Dastan;

import java.util.List;

/**
 * A list row for each entry: its title and its favourite icon (itm_isfav when fav is 1).
 */
public class DastanAdapter extends ArrayAdapter<Dastan> {

	public DastanAdapter(Context context, List<Dastan> objects) {
		super(context, R.layout.item_dastan, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is, and only a null convertView is inflated. Passing
		// attachToRoot as false gives the row the parent's layout params but leaves adding it to
		// the ListView.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_dastan, parent, false);
		}
		Dastan dastan = getItem(position);
		((TextView) convertView.findViewById(R.id.item_onvan)).setText(dastan.getOnvan());
		((ImageView) convertView.findViewById(R.id.item_fav)).setImageResource(
				dastan.getFav() == 1 ? R.drawable.itm_isfav : R.drawable.itm_nofav);
		return convertView;
	}
}
