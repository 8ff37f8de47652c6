package function.widget.shapeview.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Edit box of the super shape family (search fields); styled by its layout.
 */
public class SuperShapeEditText extends AppCompatEditText {

    public SuperShapeEditText(Context context) {
        super(context);
    }

    public SuperShapeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
