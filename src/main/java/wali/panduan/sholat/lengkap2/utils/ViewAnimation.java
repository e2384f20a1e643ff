/*
 * expand measures the view at its parent's width with unbounded height, sets its height to 0 and
 * makes it visible. It then raises the layout height each frame and calls the listener at the end.
 * collapse shrinks the view from its last measured height and sets it GONE on the final frame.
 * Both request a layout every frame and take their duration from durationFor.
 */
package wali.panduan.sholat.lengkap2.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Grows a view from nothing to its natural height, or shrinks it away, over a time that follows
 * its height.
 */
public class ViewAnimation {

    public interface AnimListener {
        void onFinish();
    }

    public static void expand(final View v, final AnimListener animListener) {
        Animation a = expandAction(v);
        a.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Called unconditionally, so animListener must not be null.
                animListener.onFinish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        v.startAnimation(a);
    }

    private static Animation expandAction(final View v) {
        // The width comes from the parent; if the parent is not laid out yet, its width is 0 and
        // the height is measured for zero width.
        v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = v.getMeasuredHeight();

        // Height is set to 0 before the view becomes visible, so the first frame shows it closed
        // instead of at full size.
        v.getLayoutParams().height = 0;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The final frame sets WRAP_CONTENT instead of a fixed pixel height, so the view
                // can still resize with its content afterwards.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        a.setDuration(durationFor(v, targetHeight));
        return a;
    }

    public static void collapse(final View v) {
        // A view never measured has height 0, which gives a zero-length animation.
        final int initialHeight = v.getMeasuredHeight();

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    // The partial height from the previous frame stays in the layout params;
                    // expand sets the height to 0 again before reuse.
                    v.setVisibility(View.GONE);
                } else {
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        a.setDuration(durationFor(v, initialHeight));
        v.startAnimation(a);
    }

    /**
     * One millisecond per dp of height.
     */
    private static long durationFor(View v, int height) {
        // For example, 300 px at density 2 gives 150 ms.
        return (long) (height / v.getContext().getResources().getDisplayMetrics().density);
    }
}
