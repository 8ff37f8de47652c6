/*
 * Shows a project's name and description together with a QR code that encodes the project id and
 * the signed-in doctor's id. actionStart passes the project as a Serializable extra keyed by the
 * class name, and initWidgets reads it back and builds the code.
 */
package com.bririzo.longseemed.ui.scientific.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.BaseActivity;
import com.bririzo.longseemed.tools.SP.SPUtils;
import com.bririzo.longseemed.ui.scientific.model.ProjectListModel;
import com.bririzo.longseemed.view.TitleCommonLayout;
import com.yzq.zxinglibrary.encode.CodeCreator;

import org.json.JSONObject;

/**
 * 邀请医生-包含二维码
 **/
public class InvitationDoctorActivity extends BaseActivity {

    private TitleCommonLayout title_bar;
    private TextView  tv_project_name;
    private TextView  tv_project_describe;
    private ImageView iv_qr_code;


    public static void actionStart(Context context, ProjectListModel.ResultBean projectData) {
        Intent intent = new Intent(context, InvitationDoctorActivity.class);
        // The class name serves as the extra key, and initWidgets reads the project back with the
        // same key.
        intent.putExtra(InvitationDoctorActivity.class.getName(), projectData);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_invitation_doctor);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWidgets() {
        title_bar = (TitleCommonLayout) this.getViewById(R.id.title_bar);
        tv_project_name = (TextView) this.getViewById(R.id.tv_project_name);
        tv_project_describe = (TextView) this.getViewById(R.id.tv_project_describe);
        iv_qr_code = (ImageView) this.getViewById(R.id.iv_qr_code);

        title_bar.setTitleCenter(true, "邀请医生");
        ProjectListModel.ResultBean projectData = (ProjectListModel.ResultBean) getIntent()
                .getSerializableExtra(InvitationDoctorActivity.class.getName());

        // If no project was passed, the title is set but every other view stays empty.
        if (projectData != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("projectId",projectData.getId());
                jsonObject.put("doctorId", SPUtils.getUserId());
                // The QR text is a small JSON object holding projectId and doctorId, drawn at 400
                // by 400 pixels with no logo bitmap.
                Bitmap mBitmap = CodeCreator.createQRCode(jsonObject.toString(), 400, 400, null);
                iv_qr_code.setImageBitmap(mBitmap);
                // Name and description are set after the code is built, so an exception while
                // building it leaves them unset as well.
                tv_project_name.setText(projectData.getName());
                tv_project_describe.setText(projectData.getDescription());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This screen registers no listeners.
     */
    @Override
    public void listeners() {

    }

}
