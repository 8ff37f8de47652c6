/*
 * Hosts the four bottom-tab fragments in an EasyNavigationBar and ties the MQTT chat connection to
 * the activity lifecycle: it registers in onCreate, connects in onStart and unregisters in
 * onDestroy. Launch and new intents both go through handleIntent, which can switch tabs by
 * fragment class name or, for a notification, open the conversation tab and a linked page.
 * Creation also fetches two server settings into GlobalSPUtils. Tabs are found through the
 * parallel fragments and tags lists, whose indexes follow the navigation bar's item order.
 */
package com.bririzo.longseemed.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.BaseActivity;
import com.bririzo.longseemed.httpv2.ApiHelper;
import com.bririzo.longseemed.service.MqttProcess;
import com.bririzo.longseemed.tools.SP.GlobalSPUtils;
import com.bririzo.longseemed.ui.doctor.common.CommonApiHelper;
import com.bririzo.longseemed.ui.doctor.user.api.UserApi;
import com.bririzo.longseemed.ui.im.fragment.ConsultationFragment;
import com.bririzo.longseemed.ui.my.MyFragment;
import com.bririzo.longseemed.ui.patient.PatientFragment;
import com.bririzo.longseemed.ui.scientific.ProjectFragment;
import com.bririzo.longseemed.ui.web.utils.NativeHtml5;
import com.next.easynavigation.view.EasyNavigationBar;

import java.util.ArrayList;
import java.util.List;

import function.utils.DoubleClickExitUtils;
import function.utils.JSONUtils;

/**
 * 首页（Stack B）：底部四个标签 会话、患者、项目、我的。
 * 启动时连上聊天服务（MqttProcess）、取 PC 端地址和客服电话，推送通知点开时带 linkKey / notificationType，
 * 跳转到某个标签时带 tabTag（标签片段的类名）。
 */
public class MainActivity extends BaseActivity {

    /**
     * Titles and both icon arrays are handed to the navigation bar alongside the fragments list,
     * so all four must keep the same tab order.
     */
    private static final String[] TAB_TITLES = {"会话", "患者", "项目", "我的"};
    private static final int[] NORMAL_ICONS = {R.mipmap.icon_tab_home_normal, R.mipmap.tab_patient_normal,
            R.mipmap.tab_scientific_normal, R.mipmap.tab_mine_normal};
    private static final int[] SELECT_ICONS = {R.mipmap.icon_tab_home_check, R.mipmap.tab_patient_check,
            R.mipmap.tab_scientific_check, R.mipmap.tab_mine_check};

    private EasyNavigationBar navigationBar;
    /**
     * fragments and tags are parallel: index i in both describes the same tab, and that same index
     * is what navigationBar.select receives.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> tags = new ArrayList<>();
    private MqttProcess mqttProcess;
    private DoubleClickExitUtils doubleClickExitUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView runs before super.onCreate, so the layout is already in place for
        // whatever setup BaseActivity.onCreate performs.
        setContentView(R.layout.activity_main_layout);
        super.onCreate(savedInstanceState);
        mqttProcess = MqttProcess.getInstance(this);
        mqttProcess.registerWhenMainActivityOnCreate();
        // handleIntent depends on tags already being filled by initWidgets. With an empty tags
        // list, showTab finds no index and does nothing.
        handleIntent(getIntent());
        requestConfig();
    }

    /** PC 端地址和客服电话：向服务器要（配置项 onlineUrl、servicePhone），存起来给我的、反馈等页面用 */
    private void requestConfig() {
        // The two settings are requested independently. servicePhone is stored only when
        // ApiHelper.filterError accepts the response, and a missing data field stores "".
        CommonApiHelper.getInstance().getOnlineUrl(this, GlobalSPUtils::setDoctorPcurl);
        new UserApi(this, api -> {
            if (ApiHelper.filterError(api)) {
                GlobalSPUtils.setCustomerServPhone(JSONUtils.getString(api.responseData, "data", ""));
            }
        }).getOnLineUrl("servicePhone");
    }

    @Override
    public void initWidgets() {
        doubleClickExitUtils = new DoubleClickExitUtils(this);
        navigationBar = getViewById(R.id.navigationBar);
        fragments.add(new ConsultationFragment());
        fragments.add(PatientFragment.getInstance(false));
        fragments.add(new ProjectFragment());
        fragments.add(new MyFragment());
        for (Fragment fragment : fragments) {
            // 标签的 tag 是片段类的简单名（getFragmentByTag 用）
            tags.add(fragment.getClass().getSimpleName());
        }
        navigationBar.titleItems(TAB_TITLES)
                .normalIconItems(NORMAL_ICONS)
                .selectIconItems(SELECT_ICONS)
                .fragmentList(fragments)
                .fragmentManager(getSupportFragmentManager())
                .build();
    }

    @Override
    public void listeners() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Connecting in onStart means every return to the foreground asks MqttProcess to connect
        // again.
        mqttProcess.connectWhenMainActivityOnStart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the new extras instead of the original launch
        // intent.
        setIntent(intent);
        handleIntent(intent);
    }

    /**
     * tabTag：显示该标签；notificationType 为 "1"（点了推送通知）：显示会话标签，通知带的链接 linkKey 在应用内打开（NativeHtml5）
     */
    private void handleIntent(Intent intent) {
        String tabTag = intent.getStringExtra("tabTag");
        if (!TextUtils.isEmpty(tabTag)) {
            showTab(tabTag);
        }
        // The notification branch runs after the tabTag branch, so when both extras are present
        // the conversation tab ends up selected.
        if ("1".equals(intent.getStringExtra("notificationType"))) {
            showTab(ConsultationFragment.class.getSimpleName());
            NativeHtml5.newInstance(this).webToAppPage(intent.getStringExtra("linkKey"));
        }
    }

    private void showTab(String tag) {
        // An unknown tag gives -1 from indexOf and leaves the current tab unchanged.
        int index = tags.indexOf(tag);
        if (index >= 0) {
            navigationBar.select(index);
        }
    }

    /**
     * @param tag 标签片段的类的简单名，如 ConsultationFragment.class.getSimpleName()
     * @return 该标签的片段；没有这个标签时为 null
     */
    public Fragment getFragmentByTag(String tag) {
        int index = tags.indexOf(tag);
        // This uses the same tags list as showTab, so only the four fragment class simple names
        // match; any other string returns null.
        return index < 0 ? null : fragments.get(index);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only the back key goes to DoubleClickExitUtils, and its return value decides whether
            // the key is consumed. All other keys keep the default handling.
            return doubleClickExitUtils.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // This undoes the registration made in onCreate and runs before super.onDestroy.
        mqttProcess.unregisterWhenMainActivityOnDestroy();
        super.onDestroy();
    }
}
