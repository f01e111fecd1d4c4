/*
 * Reuses ArrayAdapter's row inflation and sets only each row's text and left icon.
 */
package in.wellenix.sellqwik.screens.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import in.wellenix.sellqwik.screens.utils.NavMenuItem;

/**
 * The rows of the navigation drawer: each item's label, with its icon to the left.
 */
public class NavDrawerAdapter extends ArrayAdapter<NavMenuItem> {

	public NavDrawerAdapter(Context context, int layoutRes, NavMenuItem[] items) {
		super(context, layoutRes, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The row layout's root must be a TextView, since the parent's view is cast to one.
		TextView row = (TextView) super.getView(position, convertView, parent);
		NavMenuItem item = getItem(position);
		row.setText(item.getLabel());
		// Only the left slot gets a drawable; 0 leaves the other three sides empty.
		row.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), 0, 0, 0);
		return row;
	}
}
