/*
 * Base for pages. onCreate registers the page in AppContext's activity stack, asks once per
 * process for the base permissions, and then runs the subclass hooks initWidgets() and
 * listeners(). onDestroy marks the page destroyed and removes it from the stack. When the
 * permission dialog comes back with everything granted, AppContext's deferred start-up work runs a
 * single time. The remaining methods are shortcuts for toasts, logs, starting pages with extras,
 * and fragment transactions. Fragments are tagged by their simple class name so findAddedFragment
 * can look them up again.
 */
package com.bririzo.longseemed.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.tools.permission.PermissionUtil;

import java.io.Serializable;

/**
 * Stack B 页面的基类。子类在 super.onCreate 之前 setContentView，onCreate 里依次调用
 * initWidgets()（找控件、初始化）和 listeners()（设置监听）。
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /** 页面已销毁（异步回调里用来判断还能不能更新界面） */
    public boolean isDestroy;

    /** 基础权限申请的请求码 */
    private static final int BASE_PERMISSIONS_REQUEST_CODE = 10001;
    /** 基础权限每个进程只申请一次，不在每个页面反复询问 */
    private static boolean basePermissionsRequested;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering before the hooks puts the page on the stack while initWidgets() runs. The
        // hooks come last so they see the layout the subclass set before calling super.onCreate.
        super.onCreate(savedInstanceState);
        AppContext.addActivityToStack(this);
        checkBasePermissions();
        initWidgets();
        listeners();
    }

    /**
     * 申请还没授予的基础权限（PermissionUtil.ALL_BASE_REQUEST_PERMISSION）；自己处理权限的页面覆盖为空
     */
    public void checkBasePermissions() {
        // Skips the request when it was already made in this process, when
        // PermissionUtil.isOldVersion() is true, or when every base permission is already held.
        if (basePermissionsRequested || PermissionUtil.isOldVersion()
                || PermissionUtil.checkPermissionAllGranted(this, PermissionUtil.ALL_BASE_REQUEST_PERMISSION)) {
            return;
        }
        // The flag is set before the request, so a second page created while the dialog is open
        // does not ask again. A denial is therefore not asked again until the process restarts.
        basePermissionsRequested = true;
        PermissionUtil.requestPermissions(this, PermissionUtil.ALL_BASE_REQUEST_PERMISSION, BASE_PERMISSIONS_REQUEST_CODE);
    }

    /**
     * 基础权限都授予后，做启动时因缺权限推迟的初始化（日志、聊天文件目录）
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Checks the permissions again instead of reading grantResults, so a partial grant does
        // nothing. isAlreadyInit is set after lateinit(), so the deferred init runs once.
        if (requestCode == BASE_PERMISSIONS_REQUEST_CODE && !AppContext.isAlreadyInit
                && PermissionUtil.checkPermissionAllGranted(this, PermissionUtil.ALL_BASE_REQUEST_PERMISSION)) {
            AppContext.lateinit();
            AppContext.isAlreadyInit = true;
        }
    }

    @Override
    protected void onDestroy() {
        // Set first, so async callbacks that check isDestroy stop touching the UI from this point.
        isDestroy = true;
        AppContext.delActivityFromStack(this);
        super.onDestroy();
    }

    /** 找控件并初始化 */
    public abstract void initWidgets();

    /** 设置监听 */
    public abstract void listeners();

    @Override
    public void onClick(View v) {
    }

    /**
     * The type is inferred from the assignment target. A wrong target type fails there with
     * ClassCastException, and an unknown id gives null.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getViewById(int id) {
        return (T) findViewById(id);
    }

    public BaseActivity getBaseActivity() {
        return this;
    }

    public void shortToast(String msg) {
        AppContext.base_log.shortToast(msg);
    }

    /** 只在调试日志打开时提示 */
    public void dShortToast(String msg) {
        AppContext.base_log.debugShortToast(msg);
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
        startActivity(new Intent(this, cls));
    }

    /**
     * @param keys   附加数据的键
     * @param values 与 keys 一一对应的值（String、int、boolean、long、Serializable）
     */
    public void myStartActivity(Class<?> cls, String[] keys, Object[] values) {
        startActivity(putExtras(new Intent(this, cls), keys, values));
    }

    public void myStartActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    public void myStartActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(this, cls), requestCode);
    }

    public void myStartActivityForResult(Class<?> cls, int requestCode, String[] keys, Object[] values) {
        startActivityForResult(putExtras(new Intent(this, cls), keys, values), requestCode);
    }

    public void myFinish() {
        finish();
    }

    /**
     * The tag is the fragment's simple class name, which findAddedFragment relies on.
     * commitAllowingStateLoss lets this run after onSaveInstanceState, but the change may be lost
     * if the page is restored.
     */
    public void addFragment(int layoutId, Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .add(layoutId, fragment, fragment.getClass().getSimpleName()).commitAllowingStateLoss();
    }

    /** 已由 addFragment / replaceFragment 加入的该类 fragment（以类名为 tag），没有时为 null */
    @SuppressWarnings("unchecked")
    public <T extends Fragment> T findAddedFragment(Class<T> cls) {
        return (T) getSupportFragmentManager().findFragmentByTag(cls.getSimpleName());
    }

    public void replaceFragment(int layoutId, Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(layoutId, fragment, fragment.getClass().getSimpleName()).commitAllowingStateLoss();
    }

    public void hideFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
    }

    /**
     * 显示本页的“无网络”提示（布局里 id 为 ll_model_no_net_main 的控件）
     */
    public void showNoNetLayout() {
        View noNetView = findViewById(R.id.ll_model_no_net_main);
        if (noNetView != null) {
            noNetView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 网络断开/恢复时，让主页面片段（isBodyFragment）显示或隐藏“无网络”提示条；hasNet 为 true 表示有网
     */
    public void noNetChangeInFragment(boolean hasNet) {
        // Fragments whose view is not created yet are skipped, as are layouts without the bar.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseFragment && ((BaseFragment) fragment).isBodyFragment()) {
                View noNetView = fragment.getView() == null ? null
                        : fragment.getView().findViewById(R.id.ll_model_no_net_main);
                if (noNetView != null) {
                    noNetView.setVisibility(hasNet ? View.GONE : View.VISIBLE);
                }
            }
        }
    }

    /**
     * Package-private so BaseFragment can reuse it. Pairs stop at the shorter array: 3 keys and 2
     * values put 2 extras. Null and unsupported values are skipped. String, Integer, Boolean and
     * Long are tested before Serializable because they are all Serializable; in this order they
     * are stored as typed extras, readable with getStringExtra, getIntExtra and so on.
     */
    static Intent putExtras(Intent intent, String[] keys, Object[] values) {
        if (keys == null || values == null) {
            return intent;
        }
        for (int i = 0; i < keys.length && i < values.length; i++) {
            Object value = values[i];
            if (value instanceof String) {
                intent.putExtra(keys[i], (String) value);
            } else if (value instanceof Integer) {
                intent.putExtra(keys[i], (int) (Integer) value);
            } else if (value instanceof Boolean) {
                intent.putExtra(keys[i], (boolean) (Boolean) value);
            } else if (value instanceof Long) {
                intent.putExtra(keys[i], (long) (Long) value);
            } else if (value instanceof Serializable) {
                intent.putExtra(keys[i], (Serializable) value);
            }
        }
        return intent;
    }
}
