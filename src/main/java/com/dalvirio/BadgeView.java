/*
 * Draws a small rounded red label with white bold text over a corner of another view. Given a
 * view, the constructor moves that view into a new FrameLayout in its place and adds the badge to
 * the frame, hidden. show() sets the badge's background and corner placement and makes it visible,
 * and hide() hides it again. Without a view the badge is shown at once.
 */
package com.dalvirio;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TabWidget;
import android.widget.TextView;

public final class BadgeView extends TextView {
    /**
     * Static, so every new badge replaces both animations for all instances.
     */
    private static Animation showAnimation;
    private static Animation hideAnimation;
    private Context context;
    private View anchorView;
    private int position;
    private int margin;
    private int color;
    private ShapeDrawable backgroundDrawable;
    private boolean visible;
    private int tabIndex;

    private BadgeView(Context context, AttributeSet attributeSet, int defStyle, View view, int tab) {
        // Takes only the context; the attribute set, defStyle and tab arguments are not used, and
        // the tab index is always 0.
        super(context, null, android.R.attr.textViewStyle);
        this.context = context;
        this.anchorView = view;
        tabIndex = 0;

        position = 2;
        margin = dipToPixels(5);
        color = Color.RED;
        setTypeface(Typeface.DEFAULT_BOLD);
        int padding = dipToPixels(5);
        setPadding(padding, 0, padding, 0);
        setTextColor(Color.WHITE);

        showAnimation = new AlphaAnimation(0.0f, 1.0f);
        showAnimation.setInterpolator(new DecelerateInterpolator());
        showAnimation.setDuration(200);

        hideAnimation = new AlphaAnimation(1.0f, 0.0f);
        hideAnimation.setInterpolator(new AccelerateInterpolator());
        hideAnimation.setDuration(200);

        visible = false;

        if (anchorView != null) {
            // Wrap the target in a FrameLayout so the badge can be drawn on top of it
            View target = this.anchorView;
            ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
            ViewParent parent = target.getParent();
            FrameLayout frameLayout = new FrameLayout(this.context);
            // A TabWidget is not wrapped: the frame goes inside the first tab's view, which must
            // be a ViewGroup, and the badge then anchors to that tab.
            if (target instanceof TabWidget) {
                this.anchorView = ((TabWidget) target).getChildTabViewAt(tabIndex);
                ((ViewGroup) this.anchorView).addView(frameLayout, new ViewGroup.LayoutParams(-1, -1));
                setVisibility(View.GONE);
                frameLayout.addView(this);
            } else {
                // The target's parent must be a ViewGroup; the frame takes the target's index and
                // layout params, so the surrounding layout keeps its order.
                ViewGroup viewGroup = (ViewGroup) parent;
                int indexOfChild = viewGroup.indexOfChild(target);
                // The target must leave its parent before the frame can take it, since a view has
                // only one parent.
                viewGroup.removeView(target);
                viewGroup.addView(frameLayout, indexOfChild, layoutParams);
                frameLayout.addView(target);
                setVisibility(View.GONE);
                // Added after the target, so the frame draws the badge on top.
                frameLayout.addView(this);
                viewGroup.invalidate();
            }
            // The badge stays GONE, with visible false, until show() is called.
            return;
        }
        show();
    }

    public BadgeView(Context context, View view) {
        this(context, null, android.R.attr.textViewStyle, view, 0);
    }

    private int dipToPixels(int value) {
        // Truncated to int; at a display density of 2, 5dp gives 10 pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) value, getResources().getDisplayMetrics());
    }

    public final void show() {
        RoundRectShape shape;
        // A background set from outside is kept; otherwise one red rounded shape, made on the
        // first show, is reused.
        if (getBackground() == null) {
            if (backgroundDrawable == null) {
                int dip = dipToPixels(8);
                // The eight values are x and y radii for the four corners, all 8dp.
                shape = new RoundRectShape(new float[]{(float) dip, (float) dip, (float) dip, (float) dip, (float) dip, (float) dip, (float) dip, (float) dip}, null, null);
                backgroundDrawable = new ShapeDrawable(shape);
                backgroundDrawable.getPaint().setColor(color);
            }
            setBackgroundDrawable(backgroundDrawable);
        }
        // -2 is WRAP_CONTENT, so the badge sizes to its text.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        // Each case puts margins only on the two edges of its own corner; position is 2 from the
        // constructor (top and right margins) until setPosition picks another corner.
        switch (position) {
            case 3:
                layoutParams.gravity = 83;
                layoutParams.setMargins(margin, 0, 0, margin);
                break;
            case 4:
                layoutParams.gravity = 85;
                layoutParams.setMargins(0, 0, margin, margin);
                break;
            case 1:
                layoutParams.gravity = 51;
                layoutParams.setMargins(margin, margin, 0, 0);
                break;
            case 2:
                layoutParams.gravity = 53;
                layoutParams.setMargins(0, margin, margin, 0);
                break;
        }
        setLayoutParams(layoutParams);
        setVisibility(View.VISIBLE);
        visible = true;
    }

    /**
     * Takes effect on the next show(); values other than 1 to 4 leave the badge with no gravity or
     * margins.
     */
    public final void setPosition(int i) {
        position = i;
    }

    public final void hide() {
        setVisibility(View.GONE);
        visible = false;
    }

    /**
     * Reports the flag set by show() and hide(), not whether the view and its parents are on
     * screen.
     */
    public final boolean isShown() {
        return visible;
    }
}
