/*
 * Shows one of four debug screens chosen by the int extra under SHOW_TYPE: the text passed as
 * "content" (0), clearing of three chat cache directories (1), writing an environment code to a
 * file on external storage (2), or a hand-built GET/POST request whose JSON reply is displayed
 * (3). onCreate reads the type first because it picks the layout, and initWidgets then binds only
 * that screen's views, so the other screens' fields stay null. onClick routes each button to its
 * action. The request screen keeps key and value editors in two parallel lists: addView fills
 * them, and the request methods read them back by index.
 */
package com.bririzo.longseemed.ui.systemsetting.activity;

import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.BaseActivity;
import com.bririzo.longseemed.base.BaseConfig;
import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.callback.StringCallback;
import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.tools.FilesUtil;
import com.bririzo.longseemed.tools.ScreenUtil;
import com.bririzo.longseemed.ui.common.util.GeneralReqExceptionProcess;
import com.bririzo.longseemed.view.TitleCommonLayout;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 第二层系统设置界面
 */
public class SystemSettingSecondActivity extends BaseActivity {
    private TitleCommonLayout titleCommonLayout;
    private EditText et_request_url;
    private LinearLayout ll_request_params;
    private RadioGroup rg_request_type;
    private Button btn_request_add_params;
    private Button btn_request;
    private TextView tv_response_data;
    /**
     * Value editors added by addView. This list always grows together with listK, so index i here
     * pairs with index i there.
     */
    private List<View> listV = new ArrayList<>();
    private List<View> listK = new ArrayList<>();
    //传递过来的显示类型
    public static String SHOW_TYPE = "show_type";
    /**
     * Screen selector read in onCreate. It is 0 when the extra is absent. A value outside 0–3 gets
     * the activity_set_optl layout with only the title bar wired.
     */
    int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before setContentView because it decides the layout. Types 0 and 1, and any unknown
        // value, share activity_set_optl and differ only in which views initWidgets reveals.
        type = getIntent().getIntExtra(SHOW_TYPE, 0);
        if(3==type){
            setContentView(R.layout.activity_simulation_request);
        }else if(2==type){
            setContentView(R.layout.activity_environment_switch);
        }else{
            setContentView(R.layout.activity_set_optl);
        }
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initWidgets() {
        titleCommonLayout = getViewById(R.id.model_titlebar);
        titleCommonLayout.setTitleLeft(true,"");
        // Shows the text from the "content" extra. If that extra is missing, the view is left
        // empty.
        if(type==0){
            titleCommonLayout.setTitleCenter(true, "数据库操作失败记录显示页");
            tv_content = (TextView) findViewById(R.id.tv_content);
            tv_content.setVisibility(View.VISIBLE);
            String content = getIntent().getStringExtra("content");
            tv_content.setText(content);
        }else if(type==1){
            titleCommonLayout.setTitleCenter(true, "清除本地缓存");
            // Reveals the cache section. Its three buttons map to the photo, voice and movie
            // directories in onClick.
            findViewById(R.id.ll_del_loc_cache).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_del_photo).setOnClickListener(this);
            findViewById(R.id.btn_del_video).setOnClickListener(this);
            findViewById(R.id.btn_del_movie).setOnClickListener(this);
        }else if(type==2){
            titleCommonLayout.setTitleCenter(true, "环境切换");
            // Not made visible here; it receives the result text after a successful environment
            // switch.
            tv_content = (TextView) findViewById(R.id.tv_content);
            findViewById(R.id.btn_dev).setOnClickListener(this);
            findViewById(R.id.btn_test).setOnClickListener(this);
            findViewById(R.id.btn_release).setOnClickListener(this);
            findViewById(R.id.btn_reset).setOnClickListener(this);
        }else if(type==3){//模拟请求
            titleCommonLayout.setTitleCenter(true, "模拟请求");
            rg_request_type = getViewById(R.id.rg_request_type);
            et_request_url = getViewById(R.id.et_request_url);
            ll_request_params = getViewById(R.id.ll_request_params);
            btn_request_add_params = getViewById(R.id.btn_request_add_params);
            btn_request = getViewById(R.id.btn_request);

            btn_request_add_params.setOnClickListener(this);
            btn_request.setOnClickListener(this);

            tv_response_data = getViewById(R.id.tv_response_data);
        }

    }


    @Override
    public void listeners() {
        titleCommonLayout.getLl_titlebar_left().setOnClickListener(v -> finish());
    }

    TextView tv_content;
    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Each case relies on initWidgets having bound that screen's views. A button only gets
        // this listener on its own screen, so a case never runs with another screen's null fields.
        switch (view.getId()) {
            case R.id.btn_del_photo:
                deleteLocalCache(BaseConfig.CHAT_PHOTO_DIR);
                break;
            case R.id.btn_del_video:
                deleteLocalCache(BaseConfig.CHAT_VOICE_DIR);
                break;
            case R.id.btn_del_movie:
                deleteLocalCache(BaseConfig.CHAT_MOIVE_DIR);
                break;
            case R.id.btn_request_add_params://添加参数
                addView();

                break;
            case R.id.btn_request://发送请求

                request();

                break;
            case R.id.btn_dev:
                // The environment buttons write the codes 0, 1, 3 and -1. If the write fails, the
                // label is left unchanged and only a failure toast is shown. After a success, the
                // toast tells the user to clear app data and restart.
                if (!savaEnvironment("0")) {
                    shortToast("保存失败");
                    break;
                }
                tv_content.setText("切换成功：开发环境");
                shortToast("切换成功，请清除APP数据重新启动");
                break;
            case R.id.btn_release:
                if (!savaEnvironment("1")) {
                    shortToast("保存失败");
                    break;
                }
                tv_content.setText("切换成功：线上环境");
                shortToast("切换成功，请清除APP数据重新启动");
                break;
            case R.id.btn_test:
                if (!savaEnvironment("3")) {
                    shortToast("保存失败");
                    break;
                }
                tv_content.setText("切换成功：测试环境");
                shortToast("切换成功，请清除APP数据重新启动");
                break;
            case R.id.btn_reset:
                if (!savaEnvironment("-1")) {
                    shortToast("保存失败");
                    break;
                }
                tv_content.setText("恢复成功");
                shortToast("恢复成功");
                break;
        }

    }

    /**
     * 删除本地缓存目录中的文件，并提示结果
     * @param name 缓存目录名
     */
    public void deleteLocalCache(String name) {
        // Starts true so an empty directory counts as success. A single failed delete marks
        // failure, but the loop still tries the remaining files.
        boolean isSucc = true;
        try {
            //删除缓存文件夹中的文件
            File fileDir = FilesUtil.createDirInAndroid(name, this);
            // If listFiles returns null (the path is not a readable directory), the loop throws
            // and the catch reports failure.
            File[] files = fileDir.listFiles();
            for (File file : files) {
                if(!file.delete()){
                    isSucc = false;
                }
            }
        } catch (Exception e) {
            isSucc = false;
            e.printStackTrace();
        } finally {
            // The toast sits in finally so the user gets a result even after an exception.
            shortToast(isSucc?"清除成功":"清除失败");
        }
    }

    /**
     * 保存环境，返回是否写入成功
     */
    public static boolean savaEnvironment(String environment) {
        // Null or empty input writes nothing and returns false.
        if(TextUtils.isEmpty(environment)){
            return false;
        }
        FileWriter fw = null;
        boolean saved = false;
        try {
            // append=false truncates the file, so it holds only the latest code. For example,
            // pressing test and then dev leaves just "0".
            fw = new FileWriter(Environment.getExternalStorageDirectory().getAbsolutePath() + FilesUtil.FILE_SEPARATOR + BaseConfig.ENVIRONMENT,
                    false);
            fw.write(environment);
            saved = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != fw)
                try {
                    fw.close();
                } catch (IOException e) {
                    // A failed close can mean the written data never reached the file, so success
                    // is revoked even though write returned.
                    saved = false;
                    e.printStackTrace();
                }
        }
        return saved;
    }

    /**
     * 请求
     */
    private void request() {
        // If neither radio button is checked, getCheckedRadioButtonId returns -1 and no request is
        // sent.
        if (R.id.rb_request_get == rg_request_type.getCheckedRadioButtonId()) {
            requestGet();
        } else if (R.id.rb_request_post == rg_request_type.getCheckedRadioButtonId()) {
            requestPost();
        }
    }

    /**
     * 添加参数View
     */
    private void addView() {
        // Each row is a horizontal pair of 150x50 dp editors. Key and value are added to listK and
        // listV in the same call, which keeps their indexes paired.
        LinearLayout ll = new LinearLayout(this);
        EditText k = new EditText(this);
        EditText v = new EditText(this);
        k.setHeight(ScreenUtil.dip2px(this, 50));
        k.setWidth(ScreenUtil.dip2px(this, 150));
        k.setHint("请输入K");
        v.setHeight(ScreenUtil.dip2px(this, 50));
        v.setWidth(ScreenUtil.dip2px(this, 150));
        v.setHint("请输入V");
        listK.add(k);
        listV.add(v);
        ll.addView(k);
        ll.addView(v);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll_request_params.addView(ll);
    }


    /**
     * 发送Post请求
     */

    private void requestPost() {
        String url = et_request_url.getText().toString().trim();
        // A blank URL is ignored without feedback.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // Rows are read pairwise by index. Blank keys are kept. A repeated key keeps the value of
        // its last row, since HashMap.put overwrites.
        for (int i = 0; i < listK.size(); i++) {
            String k = ((EditText) listK.get(i)).getText().toString().trim();
            String v = ((EditText) listV.get(i)).getText().toString().trim();
            params.put(k, v);
        }
        OkHttpUtil.post()
                .url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Puts the exception text on screen so the cause of the failure is
                        // visible.
                        tv_response_data.setText(String.valueOf(e));
                        shortToast("请求失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        EHPJSONObject jsonObject = new EHPJSONObject(response);
                        // The reply is shown only if checkCode accepts it; otherwise the field
                        // keeps its previous text.
                        if (GeneralReqExceptionProcess.checkCode(getBaseActivity(), jsonObject.getJsonObj())) {
                            try {
                                JSONObject jsonObject1 = new JSONObject(response);
                                // Re-parses the reply with org.json to pretty-print it with
                                // 4-space indentation. A reply that is not a JSON object throws
                                // here and is only logged.
                                tv_response_data.setText(jsonObject1.toString(4));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }

                });
    }

    /**
     * Same flow as requestPost, but the parameters go through the GET builder. Error display and
     * reply handling are identical.
     */
    private void requestGet() {
        String url = et_request_url.getText().toString().trim();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < listK.size(); i++) {
            String k = ((EditText) listK.get(i)).getText().toString().trim();
            String v = ((EditText) listV.get(i)).getText().toString().trim();
            params.put(k, v);
        }
        OkHttpUtil.get()
                .url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        tv_response_data.setText(String.valueOf(e));
                        shortToast("请求失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        EHPJSONObject jsonObject = new EHPJSONObject(response);
                        if (GeneralReqExceptionProcess.checkCode(getBaseActivity(), jsonObject.getJsonObj())) {
                            try {
                                JSONObject jsonObject1 = new JSONObject(response);
                                tv_response_data.setText(jsonObject1.toString(4));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }

                });

    }
}
