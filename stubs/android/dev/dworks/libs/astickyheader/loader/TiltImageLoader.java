/*
 * Stand-in for the astickyheader sample library's tilted image loader: it loads as ImageLoader does.
 */
package dev.dworks.libs.astickyheader.loader;

import android.content.Context;

public class TiltImageLoader extends ImageLoader {
    public TiltImageLoader(Context context) {
        super(context);
    }
}
