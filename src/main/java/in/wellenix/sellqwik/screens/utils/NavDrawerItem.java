package in.wellenix.sellqwik.screens.utils;

/**
 * A row of the navigation drawer.
 */
public interface NavDrawerItem {
	String getLabel();

	boolean updateActionBarTitle();
}
