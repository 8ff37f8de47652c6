/*
 * Callback contract for an image flow: a hook before the camera opens, a file on success, or
 * failure.
 */
package function.callback;

import java.io.File;

public interface ImageResultCallback {

    void beforeCamera();

    void onSuccess(File file);

    void onFailure();

}
