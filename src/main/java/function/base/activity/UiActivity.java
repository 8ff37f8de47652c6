/*
 * Activity base that adds ButterKnife view binding, registration with ActivityManager, optional
 * event-bus subscription and a lazily created loading indicator. Binding happens in init or
 * newInit, and init also attaches the activity to ActivityManager. Bus registration happens in
 * onStart. onDestroy undoes all of these and hides any loading indicator still showing.
 */
package function.base.activity;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import function.base.event.BusProvider;
import function.help.ActivityManager;
import function.widget.LoadingHandler;

/**
 * Activity类的基类
 */
public abstract class UiActivity extends AppBaseActivity {

    /**
     * 绑定控件布局
     */
    private Unbinder mUnBind;
    /**
     * Tracks bus registration so that repeated onStart calls register only once and onDestroy
     * unregisters only what was registered.
     */
    private boolean isRegisterEvent ;
    private LoadingHandler _loadingHandler;

    @Override
    public ViewGroup getContentView() {
        // Returns the first child of the android.R.id.content frame, which is the root view of the
        // layout set on this activity.
        return (ViewGroup) ((ViewGroup) findViewById(android.R.id.content))
                .getChildAt(0);
    }

    @Override
    public void init(){
        ActivityManager.getInstance().attach(this);
        // The null check stops ButterKnife from binding twice when both init and newInit run.
        if (mUnBind == null)
            mUnBind = ButterKnife.bind(this);
        super.init();
    }

    @Override
    protected void onStart() {
        super.onStart();
        registerEvent();
    }

    private void registerEvent() {
        if (needRegisterEvent() && !isRegisterEvent) {
            BusProvider.getInstance().register(this);
            isRegisterEvent = true;
        }
    }

    private void unRegisterEvent() {
        if (isRegisterEvent) {
            BusProvider.getInstance().unregister(this);
            isRegisterEvent = false;
        }
    }

    @Override
    public void newInit(){
        if (mUnBind == null){
            mUnBind = ButterKnife.bind(this);
        }
        super.newInit();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().detach(this);
        unRegisterEvent();
        if (mUnBind != null)
            mUnBind.unbind();
        hideLoading();
    }


    @Override
    protected View inflateContentView(int resId) {
        // Inflates against the content root to get its layout params but does not attach the view,
        // leaving that to the caller.
        return getLayoutInflater().inflate(resId, getContentView(), false);
    }


    public void showLoading() {
        // Creates the handler on first use. On API 17 and later it skips showing when the fragment
        // manager is destroyed; on earlier versions it skips when the activity is finishing.
        // Either way, no loading UI is put on a dead activity.
        if(_loadingHandler == null){
            _loadingHandler = new  LoadingHandler(this);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (getFragmentManager().isDestroyed())
                return;
        } else {
            if (this.isFinishing())
                return;
        }
        _loadingHandler.showLoading();

    }

    public void showLoading(boolean cancel) {
        if(_loadingHandler == null){
            _loadingHandler = new LoadingHandler(this);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (getFragmentManager().isDestroyed())
                return;
        } else {
            if (this.isFinishing())
                return;
        }
        _loadingHandler.showLoading(cancel);

    }

    public void showLoading(String message) {
        if(_loadingHandler == null){
            _loadingHandler = new LoadingHandler(this);
        }
        if(_loadingHandler != null){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (getFragmentManager().isDestroyed())
                    return;
            } else {
                if (this.isFinishing())
                    return;
            }
        }
        _loadingHandler.showLoading(message,true);
    }

    public void updateLoading(String message) {
        // Does nothing until a showLoading call has created the handler.
        if(_loadingHandler != null)
            _loadingHandler.updateLoading(message);
    }

    public void hideLoading() {
        if (_loadingHandler != null){
            _loadingHandler.hideLoading();
        }
    }

    @Override
    protected boolean isTransparentStatusBar() {
        return false;
    }

    /**
     * Override to return true so that onStart registers this activity with BusProvider.
     */
    protected boolean needRegisterEvent(){
        return false;
    }
}
