/*
 * Turns a list of strings into framed orange text views that are added straight to the wrapping
 * layout. Setting an adapter on the parent layout would rebuild its children and drop these
 * labels.
 */
package function.widget.labels;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import function.widget.tag.TagCloudLayout;

import java.util.List;

/**
 * Small framed labels (e.g. "热销", "新品") in rows.
 */
public class LabelsView extends TagCloudLayout {

    public LabelsView(Context context) {
        super(context);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLabels(List<String> labels) {
        // On a repeated call the old labels go first; a null list just leaves the layout empty.
        removeAllViews();
        if (labels == null) {
            return;
        }
        // Sizes in dp are scaled by density: a 1dp frame, 2dp corners, 4dp padding at the sides
        // and 1dp at top and bottom. The text size 11 is in sp.
        float density = getResources().getDisplayMetrics().density;
        for (String label : labels) {
            TextView view = new TextView(getContext());
            view.setText(label);
            view.setTextSize(11);
            view.setTextColor(Color.parseColor("#FF8A00"));
            GradientDrawable frame = new GradientDrawable();
            frame.setStroke((int) density, Color.parseColor("#FF8A00"));
            frame.setCornerRadius(2 * density);
            view.setBackground(frame);
            view.setPadding((int) (4 * density), (int) density, (int) (4 * density), (int) density);
            addView(view);
        }
    }
}
