package in.wellenix.sellqwik.screens;

import android.content.Context;
import android.widget.ListView;

/**
 * A ListView as tall as all its rows, so that the page around it scrolls instead.
 */
public class NonScrollListView extends ListView {

	public NonScrollListView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
		getLayoutParams().height = getMeasuredHeight();
	}
}
