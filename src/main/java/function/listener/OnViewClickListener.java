/*
 * Single-method callback that receives the view that was clicked.
 */
package function.listener;

import android.view.View;

public interface OnViewClickListener {

    void onViewClick(View view);
}
