package in.wellenix.sellqwik.screens;

/**
 * Told when the OK button of an alert dialog fragment is pressed.
 */
public interface DialogClickListener {
	void okClicked();
}
