/*
 * Stand-in for the astickyheader sample library's Utils: draws a count badge into the layer with
 * id ic_badge of a menu icon's layer-list.
 */
package dev.dworks.libs.astickyheader.loader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import in.wellenix.sellqwik.bookworm.R;

public class Utils {
    public static void setBadgeCount(Context context, LayerDrawable icon, int count) {
        icon.mutate();
        icon.setDrawableByLayerId(R.id.ic_badge, new BadgeDrawable(count));
        icon.invalidateSelf();
    }

    /** A red circle with the count in white; nothing when the count is 0. */
    public static class BadgeDrawable extends Drawable {
        public final int count;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        BadgeDrawable(int count) {
            this.count = count;
        }

        @Override
        public void draw(Canvas canvas) {
            if (count <= 0) {
                return;
            }
            Rect b = getBounds();
            float r = Math.min(b.width(), b.height()) / 4f;
            float cx = b.right - r;
            float cy = b.top + r;
            paint.setColor(Color.RED);
            canvas.drawCircle(cx, cy, r, paint);
            paint.setColor(Color.WHITE);
            paint.setTextSize(r * 1.4f);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(count > 99 ? "99" : String.valueOf(count), cx, cy + r / 2, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter filter) {
            paint.setColorFilter(filter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
