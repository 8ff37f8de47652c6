package function.utils;

import android.content.Context;

import function.widget.LoadingHandler;

/**
 * The loading dialog of BaseHttpUtils, under its names show and cancel.
 */
public class LoadingUtils extends LoadingHandler {

    public LoadingUtils(Context context) {
        super(context);
    }

    public void show(String message) {
        showLoading(message, true);
    }

    public void cancel() {
        hideLoading();
    }
}
