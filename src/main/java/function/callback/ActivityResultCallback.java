/*
 * Abstract callback that receives an Intent on success and has an optional, empty failure hook.
 */
package function.callback;

import android.content.Intent;

/**
 * intent 回调
 */
public abstract class ActivityResultCallback {

    public abstract void onSuccess(Intent data);

    public void onFailure() {

    }

}
