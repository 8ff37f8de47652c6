/*
 * Form for uploading one examination sheet for a patient, made of a name, a date and a picture.
 * The picture comes back from the image picker through onActivityResult and is kept as a File.
 * submit checks the fields, then posts them as a multipart form with the image under "file". In
 * assistant mode it also adds the managed doctor's id from AppContext. On success a toast is shown
 * and the screen closes; on failure the server's message is shown and the form stays open.
 */
package com.bririzo.longseemed.ui.patient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.util.ParseUtils;
import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.base.BaseActivity;
import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.builder.PostFormBuilder;
import com.bririzo.longseemed.http.callback.StringCallback;
import com.bririzo.longseemed.tools.StringUtils;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.view.CalendarViewDialog;
import com.bririzo.longseemed.view.TitleCommonLayout;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import function.help.PictureSelectorHelper;
import okhttp3.Call;

/**
 * 医生为患者上传一张检查单：名称、检查日期、图片
 */
public class AddCheckListActivity extends BaseActivity {

    /**
     * Only results with this request code are handled, so it has to match the code the image
     * picker is started with.
     */
    private static final int REQ_PICTURE = 188;
    /**
     * Read before the layout is set and sent as it is, so a missing "patientId" extra puts a null
     * value into the form parameters.
     */
    private String mPatientId;
    private EditText et_title;
    private TextView tv_examine_date;
    private ImageView iv_examine_pic;
    /**
     * Stays null until a picture is picked, and each new pick replaces it. submit refuses to send
     * without it.
     */
    private File picture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mPatientId = getIntent().getStringExtra("patientId");
        setContentView(R.layout.activity_add_check_list);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWidgets() {
        TitleCommonLayout titlebar = getViewById(R.id.titlebar);
        titlebar.setTitleLeft(true, "");
        titlebar.setTitleCenter(true, "上传检查单");
        et_title = getViewById(R.id.et_title);
        tv_examine_date = getViewById(R.id.tv_examine_date);
        iv_examine_pic = getViewById(R.id.iv_examine_pic);
    }

    @Override
    public void listeners() {
        tv_examine_date.setOnClickListener(v -> new CalendarViewDialog(this) {
            @Override
            public void confirmBtn() {
                // The confirm button only closes the dialog. submit later reads the date from the
                // text of tv_examine_date, which is the view the dialog is shown for.
                dismiss();
            }
        }.show(tv_examine_date, null));
        iv_examine_pic.setOnClickListener(v -> PictureSelectorHelper.chooseImage(this, true));
        getViewById(R.id.tv_submit).setOnClickListener(v -> submit());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQ_PICTURE || resultCode != RESULT_OK) {
            return;
        }
        List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
        if (list == null || list.isEmpty()) {
            return;
        }
        // Only the first picked item is used, even if the picker returns several.
        LocalMedia media = list.get(0);
        // The compressed file is preferred; when its path is blank, the original path is used
        // instead.
        picture = new File(StringUtils.isBlank(media.getCompressPath()) ? media.getPath() : media.getCompressPath());
        AppContext.displayImage(this, picture.getAbsolutePath(), iv_examine_pic);
    }

    private void submit() {
        String title = et_title.getText().toString().trim();
        String date = tv_examine_date.getText().toString().trim();
        // Both fields are trimmed before the check, so a name made only of spaces counts as
        // missing. The text fields are checked before the picture.
        if (StringUtils.isBlank(title) || StringUtils.isBlank(date)) {
            shortToast("请填写检查单名称和检查日期");
            return;
        }
        if (picture == null) {
            shortToast("请选择检查单图片");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("patientId", mPatientId);
        params.put("title", title);
        params.put("examineDate", date);
        // In assistant mode the managed doctor's id comes from AppContext, not from this screen's
        // extras.
        if (AppContext.getAppInstance().getIsSsistant()) {
            params.put("assistDoctorId", AppContext.getAppInstance().getAssistDoctorid());
        }
        PostFormBuilder builder = OkHttpUtil.post().url(AppConfig.getRecordUrl(AppConfig.examine_add)).params(params);
        builder.addFile("file", picture.getName(), picture).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                shortToast("网络错误，请稍后重试");
            }

            @Override
            public void onResponse(String response, int id) {
                ParseUtils parse = ParseUtils.parse(response);
                if (!parse.isParserSuccess()) {
                    shortToast(parse.getMsg());
                    return;
                }
                shortToast("上传成功");
                finish();
            }
        });
    }
}
