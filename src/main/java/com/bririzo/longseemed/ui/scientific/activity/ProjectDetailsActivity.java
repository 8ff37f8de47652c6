/*
 * Hosts a project's detail tabs in a ViewPager driven by a SmartTabLayout and stores the project
 * id and the assistant flag in static fields that other classes can read. The project model comes
 * in as a serializable extra; if its name is blank, the project is fetched first and the tabs are
 * built afterwards, otherwise they are built straight away. The "keyword" extra chooses between
 * four tabs and five tabs, where the fifth is data analysis and opens on it. A page-change
 * listener enlarges the selected tab title and shrinks the previous one, using lastPosition to
 * remember which tab was last selected.
 */
package com.bririzo.longseemed.ui.scientific.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.base.util.JsonUtils;
import com.base.util.ParseUtils;
import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.base.BaseActivity;
import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.callback.StringCallback;
import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.tools.StringUtils;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.common.util.GeneralReqExceptionProcess;
import com.bririzo.longseemed.ui.scientific.fragment.DataAnalysisFragment;
import com.bririzo.longseemed.ui.scientific.fragment.DoctorListFragment;
import com.bririzo.longseemed.ui.scientific.fragment.EntryAuditFragment;
import com.bririzo.longseemed.ui.scientific.fragment.MySubjectsFragment;
import com.bririzo.longseemed.ui.scientific.fragment.ProjectOverviewFragment;
import com.bririzo.longseemed.ui.scientific.model.ProjectListModel;
import com.bririzo.longseemed.view.TitleCommonLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 项目详情
 *
 */
public class ProjectDetailsActivity extends BaseActivity {

    private TitleCommonLayout titlebar;
    private ViewPager vp;
    private SmartTabLayout tab;
    /**
     * Index of the tab whose title is currently enlarged; it starts at 0 to match the first tab
     * styled in initTableView.
     */
    private int lastPosition = 0;
    /**
     * Static, so it holds the id of the most recently opened project for the whole process, not
     * one per screen.
     */
    public static String PROJECT_ID = "";
    private int myPossion = 0;
    public ProjectListModel.ResultBean mProjectModel;
    /**
     * Read from the intent on every creation; it defaults to false when the extra is missing.
     */
    public static Boolean ISASSISTANT_PROJECT = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_project_details);
        super.onCreate(savedInstanceState);
        ISASSISTANT_PROJECT = getIntent().getBooleanExtra("ISASSISTANT_PROJECT", false);

    }

    @Override
    public void initWidgets() {
        mProjectModel = (ProjectListModel.ResultBean) getIntent().getSerializableExtra("PROJECT_MODEL");
        // The model extra is read and its id is stored before any tab is built, so the static id
        // is set by the time the tabs exist.
        PROJECT_ID = mProjectModel.getId();
        titlebar = (TitleCommonLayout) getViewById(R.id.titlebar);
        vp = (ViewPager) getViewById(R.id.vp);
        tab = (SmartTabLayout) getViewById(R.id.tab);
        titlebar.setTitleLeft(true, "");
        // A model without a name is treated as incomplete: the title and tabs wait for
        // requestProject to return.
        if (StringUtils.isBlank(mProjectModel.getName())) {
            requestProject();
        } else {
            titlebar.setTitleCenter(true, mProjectModel.getName());
            initTableView();
        }
    }

    @Override
    public void listeners() {
        tab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Restores the previous tab to 14 and applies fake bold, then enlarges the new one
                // to 18; for example, going from tab 0 to tab 2 shrinks 0, sets lastPosition to 2
                // and enlarges 2.
                TextView oldTextView = ((TextView) tab.getTabAt(lastPosition));
                oldTextView.setTextSize(14);
                oldTextView.getPaint().setFakeBoldText(true);
                lastPosition = position;
                TextView newTextView = ((TextView) tab.getTabAt(lastPosition));
                newTextView.setTextSize(18);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initTableView() {
        // A missing extra gives 0, which selects the four-tab layout.
        myPossion = getIntent().getIntExtra("keyword", 0);
        if (myPossion == 0) {
            FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), FragmentPagerItems.with(this)
                    .add("概览", ProjectOverviewFragment.class)
                    .add("入组审核", EntryAuditFragment.class)
                    .add("我的受试者", MySubjectsFragment.class)
                    .add("医生列表", DoctorListFragment.class)
                    .create());

            vp.setAdapter(adapter);
            tab.setViewPager(vp);

            // Enlarges the first tab at start, matching lastPosition 0, because onPageSelected
            // does not run for the initial page.
            TextView oldTextView = ((TextView) tab.getTabAt(lastPosition));
            oldTextView.setTextSize(18);

        } else {
            FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), FragmentPagerItems.with(this)
                    .add("概览", ProjectOverviewFragment.class)
                    .add("入组审核", EntryAuditFragment.class)
                    .add("我的受试者", MySubjectsFragment.class)
                    .add("医生列表", DoctorListFragment.class)
                    .add("数据分析", DataAnalysisFragment.class)
                    .create());

            vp.setAdapter(adapter);
            tab.setViewPager(vp);

            TextView oldTextView = ((TextView) tab.getTabAt(lastPosition));
            oldTextView.setTextSize(18);

            // Index 4 is the fifth tab, data analysis, so this mode opens directly on it.
            vp.setCurrentItem(4);
        }
    }

    // 获取数据
    private void requestProject() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("projectId", mProjectModel.getId());
        // Asks for the full project record by id, using the record host rather than the main host.
        OkHttpUtil.post().params(map).url(AppConfig.getRecordUrl(AppConfig.project_info)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                shortToast("获取项目信息失败");
            }

            @Override
            public void onResponse(String response, int i) {
                try {
                    // The same response is parsed twice: EHPJSONObject gives the status that
                    // checkCode checks, and ParseUtils gives the content that is deserialized into
                    // the model.
                    ParseUtils obj = ParseUtils.parse(response);
                    EHPJSONObject ejson = new EHPJSONObject(response);
                    if (GeneralReqExceptionProcess.checkCode(AppContext.getInstance(), ejson.getJsonObj())) {
                        // Replaces the incomplete model with the fetched one; the tabs are built
                        // first and the title is set from the new name afterwards.
                        mProjectModel = JsonUtils.fromJson(obj.getContent(), ProjectListModel.ResultBean.class);
                        initTableView();

                        titlebar.setTitleCenter(true, mProjectModel.getName());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
