package function.widget.shapeview;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * The rounded shape drawn behind a super shape view; changing it redraws the view.
 */
public class SuperManager {
    private final View view;
    private final GradientDrawable shape = new GradientDrawable();

    public SuperManager(View view) {
        this.view = view;
        shape.setCornerRadius(4 * view.getResources().getDisplayMetrics().density);
    }

    public SuperManager setSolidColor(int color) {
        shape.setColor(color);
        view.setBackground(shape);
        return this;
    }
}
