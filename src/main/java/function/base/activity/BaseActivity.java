package function.base.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base of the app's screens: the content comes from getLayoutId(); after the views are bound,
 * setTitleBar(), initView() and initData() run in that order.
 */
public abstract class BaseActivity extends UiActivity {
    protected Activity mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mContext = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View onCreateContentView() {
        return inflateContentView(getLayoutId());
    }

    @Override
    public void newInit() {
        super.newInit();
        setTitleBar();
        initView();
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void setTitleBar();

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * dp to pixels, rounded to the nearest pixel.
     */
    public int dip2px(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Shows fragment in the container view; nothing happens once the screen is finishing.
     */
    protected void replaceFragment(int containerViewId, Fragment fragment) {
        if (isFinishing() || fragment == null) {
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .replace(containerViewId, fragment)
                .commitAllowingStateLoss();
    }
}
