package function.base.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import function.utils.statusbar.StatusBarUtil;

/**
 * Root of the foundation screens. onCreate sets the content view from onCreateContentView() and
 * then calls init(); subclasses hook their set-up into init() and newInit().
 */
public abstract class AppBaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isTransparentStatusBar()) {
            StatusBarUtil.setTranslucentStatus(this);
        }
        View content = onCreateContentView();
        if (content != null) {
            setContentView(content);
        }
        init();
    }

    /**
     * The screen's content view, or null when the subclass sets it itself.
     */
    protected View onCreateContentView() {
        return null;
    }

    /** The root of the content that was set. */
    public abstract ViewGroup getContentView();

    /** A view from the layout, not attached to the content. */
    protected abstract View inflateContentView(int resId);

    /**
     * Set-up after the content view is in place, once per creation: here it is the same as
     * newInit().
     */
    public void init() {
        newInit();
    }

    /**
     * Set-up of the content's views; subclasses extend it.
     */
    public void newInit() {
    }

    /** Whether the content reaches under a transparent status bar. */
    protected boolean isTransparentStatusBar() {
        return false;
    }
}
