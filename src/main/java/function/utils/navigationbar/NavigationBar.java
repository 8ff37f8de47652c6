/*
 * Builds a title bar in code and inserts it above an activity's content. Callers get a new
 * instance per activity and chain setters that only store values, then call builder(). builder
 * creates a FrameLayout with a back button, a centred title and an optional right-hand action, and
 * hands it to attach. The first time, attach wraps the existing content in a tagged vertical
 * LinearLayout; on later calls it swaps the bar at index 0 of that same wrapper.
 */
package function.utils.navigationbar;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Title bar of a screen: back button, title and an optional right-hand action. Set it up with the
 * setters, then builder() puts it above the screen's content (replacing a bar built before).
 */
public class NavigationBar {
    private final Activity activity;
    private String title;
    private String rightText;
    private int rightIcon;
    private int rightTextColor;
    private View.OnClickListener rightClickListener;

    private NavigationBar(Activity activity) {
        this.activity = activity;
    }

    /**
     * Each call makes a new, unconfigured bar; settings are not shared between instances.
     */
    public static NavigationBar getInstance(Activity activity) {
        return new NavigationBar(activity);
    }

    public NavigationBar setTitle(String title) {
        this.title = title;
        return this;
    }

    public NavigationBar setRightText(String text) {
        this.rightText = text;
        return this;
    }

    /**
     * Right-hand action with an icon (a drawable resource) in front of its text.
     */
    public NavigationBar setRightTextIcon(String text, int iconRes) {
        this.rightText = text;
        // An icon with null text still makes builder add the right-hand view.
        this.rightIcon = iconRes;
        return this;
    }

    /**
     * Colour resource of the right-hand text.
     */
    public NavigationBar setRightTextColor(int colorRes) {
        this.rightTextColor = colorRes;
        return this;
    }

    public NavigationBar setRightClickListener(View.OnClickListener listener) {
        this.rightClickListener = listener;
        return this;
    }

    public View builder() {
        int padding = dp(12);
        FrameLayout bar = new FrameLayout(activity);
        bar.setBackgroundColor(Color.WHITE);

        TextView back = text("返回", Color.DKGRAY);
        back.setPadding(padding, 0, padding, 0);
        // Back goes through the activity's own back handling rather than finish(), so any override
        // still applies.
        back.setOnClickListener(v -> activity.onBackPressed());
        bar.addView(back, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));

        TextView titleView = text(title, Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        bar.addView(titleView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        // The right-hand view exists only when text or an icon was set; its colour falls back to
        // dark grey when no colour resource was given.
        if (rightText != null || rightIcon != 0) {
            TextView right = text(rightText, rightTextColor != 0
                    ? ContextCompat.getColor(activity, rightTextColor) : Color.DKGRAY);
            right.setPadding(padding, 0, padding, 0);
            if (rightIcon != 0) {
                Drawable icon = ContextCompat.getDrawable(activity, rightIcon);
                right.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
                right.setCompoundDrawablePadding(dp(4));
            }
            right.setOnClickListener(rightClickListener);
            bar.addView(right, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
        }
        attach(bar);
        return bar;
    }

    private TextView text(String text, int color) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    /**
     * Wraps the content once in a vertical layout whose first child is the bar.
     */
    private void attach(View bar) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View root = content.getChildAt(0);
        LinearLayout wrapper;
        // The class object as tag marks a wrapper made here, so a later builder reuses it and
        // removes only the old bar at index 0 instead of nesting another wrapper.
        if (root instanceof LinearLayout && root.getTag() == NavigationBar.class) {
            wrapper = (LinearLayout) root;
            wrapper.removeViewAt(0);
        } else {
            wrapper = new LinearLayout(activity);
            wrapper.setOrientation(LinearLayout.VERTICAL);
            wrapper.setTag(NavigationBar.class);
            if (root != null) {
                content.removeView(root);
                // Height 0 with weight 1 lets the old content fill whatever height the 48dp bar
                // leaves.
                wrapper.addView(root, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            }
            content.addView(wrapper, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Index 0 puts the bar above the content in the vertical wrapper.
        wrapper.addView(bar, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
    }

    private int dp(int value) {
        // Same rounding as DimensUtils.dip2px: 12dp at density 2.75 gives 33.
        return (int) (value * activity.getResources().getDisplayMetrics().density + 0.5f);
    }
}
