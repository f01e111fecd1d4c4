/*
 * Stand-in for JazzyViewPager, which no registry serves: a support ViewPager that remembers the
 * page view of each position and animates page changes with the chosen transition effect.
 */
package com.jfeinstein.jazzyviewpager;

import java.util.HashMap;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class JazzyViewPager extends ViewPager {
    public enum TransitionEffect {
        /**
         * Only three effects are declared in this stub, while the library's enum has more, such as
         * Tablet, ZoomIn and Stack.
         */
        Standard, Accordion, CubeOut
    }

    private final HashMap<Integer, Object> objects = new HashMap<Integer, Object>();
    private TransitionEffect effect = TransitionEffect.Standard;

    public JazzyViewPager(Context context) {
        this(context, null);
    }

    public JazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(false, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                transform(page, position);
            }
        });
    }

    public void setTransitionEffect(TransitionEffect effect) {
        this.effect = effect;
    }

    public void setObjectForPosition(Object object, int position) {
        objects.put(position, object);
    }

    public View findViewFromObject(int position) {
        Object object = objects.get(position);
        if (object == null) {
            return null;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (getAdapter().isViewFromObject(child, object)) {
                return child;
            }
        }
        return null;
    }

    private void transform(View page, float position) {
        boolean off = position <= -1 || position >= 1;
        switch (effect) {
            case Accordion:
                page.setPivotX(position < 0 ? 0 : page.getWidth());
                page.setScaleX(off ? 1 : 1 - Math.abs(position));
                break;
            case CubeOut:
                page.setPivotX(position < 0 ? page.getWidth() : 0);
                page.setPivotY(page.getHeight() * 0.5f);
                page.setRotationY(off ? 0 : 90f * position);
                break;
            default:
                break;
        }
    }
}
