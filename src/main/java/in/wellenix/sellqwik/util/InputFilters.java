package in.wellenix.sellqwik.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps a typed quantity within min..max: an edit that would leave a number above max is refused.
 * Values below min are let through while typing, since a longer number may still follow.
 */
public class InputFilters implements InputFilter {

	private final int min;
	private final int max;

	public InputFilters(Context context, int min, int max) {
		this.min = min;
		this.max = max;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
		if (result.length() == 0) {
			return null;
		}
		try {
			int value = Integer.parseInt(result);
			if (value <= max && (value >= min || result.length() < String.valueOf(min).length() || value < min && String.valueOf(max).length() > result.length())) {
				return null;
			}
		} catch (NumberFormatException e) {
			// not a number: refused
		}
		return "";
	}
}
