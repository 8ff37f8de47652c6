/*
 * Fills a list of research patients, one row per NewPatientModel, showing avatar, display name,
 * gender and age. getView reuses rows through a ViewHolder stored as the convertView tag. It then
 * rewrites each text and image field from the patient's getUserPatient() data, so no value carries
 * over from a recycled row. The grouping and participation-project fields are always set to empty
 * text.
 */
package com.bririzo.longseemed.ui.patient.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.base.BaseAdapter;
import com.bririzo.longseemed.tools.ImageLoadOption;
import com.bririzo.longseemed.tools.StringUtils;
import com.bririzo.longseemed.ui.patient.model.NewPatientModel;
import com.bririzo.longseemed.view.RoundedImageView;

import java.util.List;

public class ScientificResearchPatientsAdapter extends BaseAdapter<NewPatientModel> {

    private LayoutInflater layoutInflater;
    private Context mContext;

    /**
     * Passes context and list to the base class, and also assigns the list to the inherited list
     * field that getView reads.
     */
    public ScientificResearchPatientsAdapter(Context context, List<NewPatientModel> list) {
        super(context, list);
        mContext = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The item is fetched before the row is prepared; every field below comes from its
        // getUserPatient() object.
        final NewPatientModel data = list.get(position);
        // A new row is inflated and its views looked up only when no recycled view is offered. The
        // holder is stored as the view's tag, so later calls skip findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with a null parent, so layout params declared on the root of
            // item_patient_list are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_patient_list,
                    null);
            viewHolder.ll_right = convertView.findViewById(R.id.ll_right);
            viewHolder.ll_patient_info = convertView.findViewById(R.id.ll_patient_info);
            viewHolder.iv_patient_icon = convertView.findViewById(R.id.iv_patient_icon);
            viewHolder.tv_patient_name = convertView.findViewById(R.id.tv_patient_name);
            viewHolder.tv_age = convertView.findViewById(R.id.tv_age);
            viewHolder.v_bottom_line = convertView.findViewById(R.id.v_bottom_line);
            viewHolder.rl_patient_layout = convertView.findViewById(R.id.rl_patient_layout);
            viewHolder.tv_gender = convertView.findViewById(R.id.tv_gender);
            viewHolder.tv_grouping = convertView.findViewById(R.id.tv_grouping);
            viewHolder.tv_participation_projects = convertView.findViewById(R.id.tv_participation_projects);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Gender arrives as a string. "1" shows 男 (male), "0" shows 女 (female), and anything else,
        // including null, clears the text; putting the constant first avoids a null check.
        if ("1".equals(data.getUserPatient().getPatientGender())) {
            viewHolder.tv_gender.setText("男");
        } else if ("0".equals(data.getUserPatient().getPatientGender())) {
            viewHolder.tv_gender.setText("女");
        } else {
            viewHolder.tv_gender.setText("");
        }
        String patientAge = data.getUserPatient().getPatientAge();
        // Age gets the 岁 (years) suffix, so "35" shows as "35岁"; an empty or null age clears the
        // text instead of leaving a recycled value.
        if (!TextUtils.isEmpty(patientAge)) {
            viewHolder.tv_age.setText(patientAge + "岁");
        } else {
            viewHolder.tv_age.setText("");
        }

        // The memo name and the patient name are both passed to StringUtils.getPatientDisplayName,
        // which produces the shown text.
        viewHolder.tv_patient_name.setText(StringUtils.getPatientDisplayName(data.getUserPatient().getPatientMemoName(), data.getUserPatient()
                .getPatientName()));

        String patientImgHead = data.getUserPatient().getPatientImgHead();
        // Only a non-empty string that URLUtil.isValidUrl accepts is loaded remotely, using an
        // ImageLoadOption built from the default patient image. Otherwise the default image is
        // loaded directly through Glide, so a recycled row never keeps another patient's avatar.
        if (!TextUtils.isEmpty(patientImgHead) && URLUtil.isValidUrl(patientImgHead)) {
            AppContext.displayImage(context, patientImgHead, viewHolder.iv_patient_icon, ImageLoadOption.getOption(R.mipmap.chat_patient_default));
        } else {
            Glide.with(context).load(R.mipmap.chat_patient_default)
                    .apply(ImageLoadOption.getOption(R.mipmap.chat_patient_default)).into(viewHolder.iv_patient_icon);
        }
        //TODO 缺少分组、参与项目
        viewHolder.tv_grouping.setText("");
        // Cleared on every bind, like tv_grouping, so a reused row shows no leftover text.
        viewHolder.tv_participation_projects.setText("");
        return convertView;
    }


    /**
     * Caches a row's child views; it is created with each newly inflated row and read back from
     * the view tag when the row is reused.
     */
    class ViewHolder {

        ImageView iv_patient_icon;
        TextView tv_patient_name;
        TextView tv_age;
        View v_bottom_line;
        LinearLayout ll_right;
        RelativeLayout rl_patient_layout;
        ImageView iv_remove;
        LinearLayout ll_remove;
        TextView tv_gender;
        LinearLayout ll_patient_info;
        TextView tv_grouping;
        TextView tv_participation_projects;
    }

}
