/*
 * Base for fragments: init() inflates the layout and keeps the root in mContainer,
 * onActivityCreated then runs initWidgets() and listeners(), and getViewById searches inside
 * mContainer. The start helpers reuse BaseActivity.putExtras. isBodyFragment() marks the fragments
 * whose no-network bar BaseActivity.noNetChangeInFragment toggles.
 */
package com.bririzo.longseemed.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Stack B 片段的基类。onCreateView 里 return init(inflater, 布局)；宿主 Activity 创建好后
 * 依次调用 initWidgets() 和 listeners()。
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    /** 片段的根布局 */
    public View mContainer;

    /**
     * 加载布局并记下根布局
     */
    public View init(LayoutInflater inflater, int layoutId) {
        // Inflated with no parent, so the root's layout_* attributes are dropped; the view is kept
        // for getViewById.
        mContainer = inflater.inflate(layoutId, null);
        return mContainer;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so mContainer is already set when init() was used there.
        initWidgets();
        listeners();
    }

    /** 找控件并初始化 */
    public abstract void initWidgets();

    /** 设置监听 */
    public abstract void listeners();

    /**
     * 是否主页面（底部标签页）上的片段：这样的片段显示网络断开提示
     */
    public boolean isBodyFragment() {
        // Override to return true so BaseActivity.noNetChangeInFragment shows and hides this
        // fragment's bar.
        return false;
    }

    @Override
    public void onClick(View v) {
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getViewById(int id) {
        // Throws NullPointerException if init() has not run yet.
        return (T) mContainer.findViewById(id);
    }

    public FragmentActivity getBaseActivity() {
        // Null while the fragment is not attached.
        return getActivity();
    }

    public void shortToast(String msg) {
        AppContext.base_log.shortToast(msg);
    }

    public void printi(String msg) {
        AppContext.base_log.i(msg);
    }

    public void printi(String tag, String msg) {
        AppContext.base_log.i(tag, msg);
    }

    public void myStartActivity(Intent intent) {
        startActivity(intent);
    }

    public void myStartActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    /**
     * @param keys   附加数据的键
     * @param values 与 keys 一一对应的值
     */
    public void myStartActivity(Class<?> cls, String[] keys, Object[] values) {
        startActivity(BaseActivity.putExtras(new Intent(getActivity(), cls), keys, values));
    }

    /** 关闭宿主页面 */
    public void myFinish() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /** 在片段自己的布局里替换子片段 */
    public void replaceFragment(int layoutId, Fragment fragment) {
        // Uses the child manager, so the container id must be inside this fragment's layout; the
        // tag is the simple class name.
        getChildFragmentManager().beginTransaction()
                .replace(layoutId, fragment, fragment.getClass().getSimpleName()).commitAllowingStateLoss();
    }
}
