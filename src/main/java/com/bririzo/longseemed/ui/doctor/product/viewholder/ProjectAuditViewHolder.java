/*
 * Shows one SampleModel per list row. initView looks up six child views, and updateUI writes the
 * serial number, patient name, sex, age, bind time and a colour-coded status badge. The status
 * code picks both the badge text and its fill colour.
 */
package com.bririzo.longseemed.ui.doctor.product.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.bean.RuZuShenHeBean;
import com.bririzo.longseemed.ui.doctor.sample.modle.SampleModel;

import function.adapter.viewholder.CommonViewHolder;
import function.utils.StringUtil;
import function.widget.shapeview.view.SuperShapeTextView;

public class ProjectAuditViewHolder extends CommonViewHolder<SampleModel> {

    private Context context = null;

    public ProjectAuditViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
    }

    // 编号
    private TextView mTvNumber;
    // 姓名
    private TextView mTvName;
    // 患者性别
    private TextView mTvSex;
    //年龄
    private TextView tv_age;
    //绑定时间
    private TextView tv_time;
    // 是否入组
    private SuperShapeTextView mTvStatus;

    @Override
    protected void initView(View view) {
        mTvNumber = findViewById(R.id.tv_number);
        mTvName = findViewById(R.id.tv_name);
        mTvSex = findViewById(R.id.tv_sex);
        tv_age = findViewById(R.id.tv_age);
        tv_time = findViewById(R.id.tv_time);
        mTvStatus = findViewById(R.id.tv_status);
    }

    @Override
    public void updateUI(Context context, SampleModel bean) {

        // checkString wraps each text value before it is shown.
        mTvNumber.setText(StringUtil.checkString(bean.getSerialNumber()));
        mTvName.setText(StringUtil.checkString(bean.getPatient()));
        // Sex code 0 shows "未知" and 1 shows "男"; every other value, not only 2, shows "女".
        if (bean.getSex() == 0) {
            mTvSex.setText("未知");
        } else {
            mTvSex.setText(bean.getSex() == 1 ? "男" : "女");
        }
        // Age is an int shown with the "岁" suffix, so 35 becomes "35岁".
        tv_age.setText(bean.getAge() + "岁");
        tv_time.setText(StringUtil.checkString(bean.getBindTime()));
        int status = bean.getStatus();
        // The green fill is set first on every bind so a reused badge does not keep the red fill
        // from an earlier status 0; only status 0 overrides it.
        mTvStatus.getSuperManager().setSolidColor(ContextCompat.getColor(context,R.color.color_57d775));
        // Each status from 0 to 3 selects its own string resource.
        if (status == 0) {
            mTvStatus.setText(R.string.tv_djc);
            mTvStatus.getSuperManager().setSolidColor(ContextCompat.getColor(context,R.color.color_fa7a7a));
        } else if (status == 1) {
            mTvStatus.setText(R.string.tv_ysj);
        } else if (status == 2) {
            mTvStatus.setText(R.string.tv_jcz);
        } else if (status == 3) {
            // A status outside 0 to 3 keeps the green fill and leaves whatever text the badge last
            // had.
            mTvStatus.setText(R.string.tv_cbg);
        }
    }

    public void setData(RuZuShenHeBean bean) {

    }
}
