package function.widget.shapeview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout of the super shape family (framed panels); styled by its layout.
 */
public class SuperShapeLinearLayout extends LinearLayout {

    public SuperShapeLinearLayout(Context context) {
        super(context);
    }

    public SuperShapeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
