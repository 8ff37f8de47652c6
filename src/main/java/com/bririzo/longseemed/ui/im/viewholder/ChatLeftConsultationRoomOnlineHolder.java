/*
 * Holds the views of a left-side consultation-room message item, adding five patient text fields
 * to what the base holder binds. Each is looked up once by ID at construction so an adapter can
 * fill them directly.
 */
package com.bririzo.longseemed.ui.im.viewholder;

import android.view.View;
import android.widget.TextView;

import com.bririzo.longseemed.R;

public class ChatLeftConsultationRoomOnlineHolder extends ChatLeftBaseHolder {

    //患者姓名
    public TextView patient_name;
    //患者就诊次数
    public TextView patient_treatment_times;
    //患者是否平台用户
    public TextView patient_source;
    //医生诊断描述
    public TextView patient_first_diagnosed_desc;
    //医生用药确认
    public TextView patient_medicine_confirm;

    public ChatLeftConsultationRoomOnlineHolder(View itemView) {
        super(itemView);
        // An ID absent from the inflated layout leaves its field null.
        patient_name = (TextView) itemView.findViewById(R.id.patient_name);
        patient_treatment_times = (TextView) itemView.findViewById(R.id.patient_treatment_times);
        patient_source = (TextView) itemView.findViewById(R.id.patient_source);
        patient_first_diagnosed_desc = (TextView) itemView.findViewById(R.id.patient_first_diagnosed_desc);
        patient_medicine_confirm = (TextView) itemView.findViewById(R.id.patient_medicine_confirm);
    }
}
