package function.widget.shapeview.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import function.widget.shapeview.SuperManager;

/**
 * TextView on a rounded background whose colour is set through getSuperManager() (e.g. a status
 * label that turns green or red).
 */
public class SuperShapeTextView extends AppCompatTextView {
    private SuperManager superManager;

    public SuperShapeTextView(Context context) {
        super(context);
    }

    public SuperShapeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperManager getSuperManager() {
        if (superManager == null) {
            superManager = new SuperManager(this);
        }
        return superManager;
    }
}
