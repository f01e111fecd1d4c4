/*
 * Holds a screen's drawer settings, which the screen sets and reads back; a field never set keeps
 * Java's default, 0 for the ints and null for the arrays and the adapter.
 */
package in.wellenix.sellqwik.screens.utils;

import android.widget.BaseAdapter;

/**
 * How a screen's navigation drawer is built: its views, items, adapter and texts.
 */
public class NavDrawerActivityConfiguration {

	private int drawerLayoutId;
	private int leftDrawerId;
	private int drawerShadow;
	private int drawerOpenDesc;
	private int drawerCloseDesc;
	private int[] actionMenuItemsToHideWhenDrawerOpen;
	private NavDrawerItem[] navItems;
	private BaseAdapter baseAdapter;

	public void setDrawerLayoutId(int drawerLayoutId) {
		this.drawerLayoutId = drawerLayoutId;
	}

	public void setLeftDrawerId(int leftDrawerId) {
		this.leftDrawerId = leftDrawerId;
	}

	public int getDrawerShadow() {
		return drawerShadow;
	}

	public void setDrawerShadow(int drawerShadow) {
		this.drawerShadow = drawerShadow;
	}

	public void setDrawerOpenDesc(int drawerOpenDesc) {
		this.drawerOpenDesc = drawerOpenDesc;
	}

	public void setDrawerCloseDesc(int drawerCloseDesc) {
		this.drawerCloseDesc = drawerCloseDesc;
	}

	public int[] getActionMenuItemsToHideWhenDrawerOpen() {
		return actionMenuItemsToHideWhenDrawerOpen;
	}

	/**
	 * Returns the stored array itself, not a copy, so a caller's changes show here.
	 */
	public NavDrawerItem[] getNavItems() {
		return navItems;
	}

	public void setNavItems(NavDrawerItem[] navItems) {
		this.navItems = navItems;
	}

	/**
	 * The same adapter object that was set is handed back, shared with whoever set it.
	 */
	public BaseAdapter getBaseAdapter() {
		return baseAdapter;
	}

	public void setBaseAdapter(BaseAdapter baseAdapter) {
		this.baseAdapter = baseAdapter;
	}
}
