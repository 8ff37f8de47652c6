/*
 * A text view styled in code as a red pill with white 10sp text; setBadgeCount sets both its text
 * and its visibility.
 */
package function.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Red dot with the unread count; hidden while the count is 0, "99+" above 99.
 */
public class BadgeView extends AppCompatTextView {

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable dot = new GradientDrawable();
        dot.setColor(Color.RED);
        // A radius far above half the height fully rounds the ends, so one digit looks like a dot
        // and more digits look like a pill.
        dot.setCornerRadius(100f);
        setBackground(dot);
        setTextColor(Color.WHITE);
        setTextSize(10);
        setGravity(Gravity.CENTER);
        int padding = (int) (4 * getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        // Starting at 0 keeps a new badge hidden until a positive count is set; negative counts
        // hide it too.
        setBadgeCount(0);
    }

    public void setBadgeCount(int count) {
        setText(count > 99 ? "99+" : String.valueOf(count));
        setVisibility(count > 0 ? VISIBLE : GONE);
    }
}
