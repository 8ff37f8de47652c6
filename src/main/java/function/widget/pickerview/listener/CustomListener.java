package function.widget.pickerview.listener;

import android.view.View;

/**
 * Wires the views of a picker's own header layout (e.g. its confirm and cancel buttons).
 */
public interface CustomListener {
    void customLayout(View v);
}
