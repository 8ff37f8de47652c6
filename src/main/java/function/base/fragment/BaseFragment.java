/*
 * Base fragment that inflates the subclass layout, binds its views with ButterKnife and runs setup
 * in a fixed order. onAttach stores the host Activity and onCreateView inflates and binds.
 * onActivityCreated then builds the loading handler, registers on the event bus if the subclass
 * opts in, and calls initView before initData. Teardown mirrors this: onDestroyView unbinds views
 * and hides loading, and onDetach unregisters from the bus. Helpers cover starting activities,
 * swapping child fragments and converting dp to pixels.
 */
package function.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import function.base.event.BusProvider;
import function.widget.LoadingHandler;

/**
 * Fragment的基类封装
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Guards the bus so that register and unregister each run at most once per attach cycle.
     */
    private boolean isRegisterEvent;
    protected Activity mContext;
    protected  View mStatusBarView;
    private LoadingHandler loadingHandler;
    /**
     * Cleared in onAttach and set in onDetach; replaceFragment reads it through isFragmentDetached
     * to skip transactions after detach.
     */
    private boolean detached = false;
    protected  Boolean isDestroy = false;

    /*返回layoutid*/
    public abstract int getLayoutId();

    private Unbinder mUnbind;

    /**
     * The container passed to onCreateView, which may be null; inflateContentView uses it only for
     * layout params and never attaches to it.
     */
    private ViewGroup viewGroup;

    public ViewGroup getContentView(){
        return  viewGroup;
    }

    protected abstract void initData();

    protected abstract void initView();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, because the framework adds the returned view to the
        // container itself.
        View root = inflater.inflate(getLayoutId(), container, false);
        viewGroup = container;
        mUnbind = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        detached = false;
        // Throws ClassCastException if the host context is not an Activity.
        mContext = (Activity) context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The handler is created here, so showLoading and hideLoading do nothing before this
        // point. initView runs before initData, so data setup can use the views found in initView.
        loadingHandler = new LoadingHandler(getActivity());
        registerEvent();
        initView();
        initData();
    }

    /*显示加载动画*/
    public void showLoading() {
        if (loadingHandler != null) loadingHandler.showLoading();
    }

    /*隐藏加载动画*/
    public void hideLoading() {
        if (loadingHandler != null) loadingHandler.hideLoading();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isDestroy = true;
        // mUnbind is null if onCreateView never ran.
        if (mUnbind != null) {
            mUnbind.unbind();
        }
        hideLoading();
    }

    private void registerEvent() {
        if (needRegisterEvent() && !isRegisterEvent) {
            BusProvider.getInstance().register(this);
            isRegisterEvent = true;
        }
    }

    /**
     * Subclasses return true to be put on the bus in onActivityCreated; by default they are not
     * registered.
     */
    protected boolean needRegisterEvent() {
        return false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        detached = true;
        unRegisterEvent();
    }

    private void unRegisterEvent() {
        if (isRegisterEvent) {
            BusProvider.getInstance().unregister(this);
            isRegisterEvent = false;
        }
    }

    protected View inflateContentView(int layoutId) {
        return this.getLayoutInflater().inflate(layoutId, getContentView(), false);
    }

   // ----------- start Activity ----------

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    public void startActivity(Class<? extends Activity> clz) {
        startActivity(clz, null);
    }

    public void startActivity(Class<? extends Activity> clz, Bundle bundle) {
        Intent intent = new Intent(getActivity(), clz);
        if (bundle != null)
            intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 替换Fragment
     */
    protected void replaceFragment(int containerViewId, Fragment fragment) {
        // Does nothing when detached, when the host is missing or finishing, or when the fragment
        // is null. commitAllowingStateLoss lets the swap run after state is saved, but the change
        // may then be lost on restore.
        if(isFragmentDetached()){
            return;
        }
        if (getActivity() == null || getActivity().isFinishing() || fragment == null) {
            return;
        }
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.replace(containerViewId, fragment);
        ft.commitAllowingStateLoss();
    }
    public boolean isFragmentDetached() {
        return detached;
    }

    /**
     * 单位转换
     */
    public int dip2px(float value) {
        // Rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 + 0.5 = 5.0, which is cast to
        // 5.
        float density = getResources().getDisplayMetrics().density;
        return (int) (value * density + 0.5F);
    }
}
