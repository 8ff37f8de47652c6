/*
 * Shows one spinner dialog per handler, built by create() on first use and reused afterwards:
 * showLoading builds it if needed, sets the message and cancel rule, then shows it. updateLoading
 * only changes the text, and hideLoading dismisses the dialog but keeps it for the next
 * showLoading.
 */
package function.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The "loading" dialog of a screen: a spinner with an optional message. One dialog per handler,
 * reused by every showLoading.
 */
public class LoadingHandler {
    private final Context context;
    private Dialog dialog;
    private TextView messageView;

    public LoadingHandler(Context context) {
        this.context = context;
    }

    public void showLoading() {
        showLoading(null, false);
    }

    public void showLoading(boolean cancelable) {
        showLoading(null, cancelable);
    }

    /**
     * Shows the dialog with message (none for null); cancelable lets back close it.
     */
    public void showLoading(String message, boolean cancelable) {
        // For an activity that is already finishing, nothing is built or shown, so a call made
        // during teardown does nothing.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (dialog == null) {
            create();
        }
        // The message is set before show(), so a dialog that is already up just changes its text
        // and cancel rule in place.
        updateLoading(message);
        dialog.setCancelable(cancelable);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Before the first showLoading this does nothing, because messageView exists only after
     * create(). Null or empty text hides the line so that only the spinner shows.
     */
    public void updateLoading(String message) {
        if (messageView != null) {
            messageView.setText(message);
            messageView.setVisibility(message == null || message.isEmpty() ? TextView.GONE : TextView.VISIBLE);
        }
    }

    public void hideLoading() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void create() {
        // 16dp in pixels, e.g. 32 at density 2.0, used on all four sides of the box.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(padding, padding, padding, padding);
        box.setBackgroundColor(0xCC000000);
        box.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        box.addView(messageView);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(box);
        dialog.setCanceledOnTouchOutside(false);
        // A transparent window background leaves only the dark box visible.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
