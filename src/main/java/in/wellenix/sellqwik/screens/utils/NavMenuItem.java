package in.wellenix.sellqwik.screens.utils;

import android.content.Context;

/**
 * A category row of the navigation drawer: its id, label and the name of its icon drawable.
 */
public class NavMenuItem implements NavDrawerItem {

	private String label;
	private int icon;
	private boolean updateActionBarTitle;

	public static NavMenuItem create(String id, String label, String icon, boolean updateActionBarTitle, Context context) {
		NavMenuItem item = new NavMenuItem();
		item.label = label;
		item.icon = context.getResources().getIdentifier(icon, "drawable", context.getPackageName());
		item.updateActionBarTitle = updateActionBarTitle;
		return item;
	}

	@Override
	public String getLabel() {
		return label;
	}

	public int getIcon() {
		return icon;
	}

	@Override
	public boolean updateActionBarTitle() {
		return updateActionBarTitle;
	}
}
