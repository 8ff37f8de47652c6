/*
 * Fills one sample list row with a title, a serial number, an account or patient line, and a
 * colored status label. initView looks up the views once, and then updateUI or updateSampleModel
 * writes an item into them. updateUI shows the bind account and the sample status, while
 * updateSampleModel shows the patient and the affirmation status. Both return early on a null
 * item, leaving the row as it was.
 */
package com.bririzo.longseemed.ui.doctor.sample.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.ui.doctor.sample.modle.SampleModel;

import function.adapter.viewholder.CommonViewHolder;
import function.utils.StringUtil;

/**
 *
 * 样本管理
 */
public class SampleInfoViewHolder extends CommonViewHolder<SampleModel> {

    public SampleInfoViewHolder(View view) {
        super(view);
    }

    private TextView mTxtItemTitle;
    private ImageView mIvLine;
    private TextView mTxtSpecimen;
    private TextView mTxtAccount;
    private TextView mTxtSchedule;

    @Override
    protected void initView(View view) {
        // These lookups must run before either update method, because both dereference the fields
        // without null checks.
        mTxtItemTitle = (TextView) findViewById(R.id.txt_item_title);
        mIvLine = (ImageView) findViewById(R.id.iv_line);
        mTxtSpecimen = (TextView) findViewById(R.id.txt_specimen);
        mTxtAccount = (TextView) findViewById(R.id.txt_account);
        mTxtSchedule = (TextView) findViewById(R.id.txt_schedule);
    }

    @Override
    public void updateUI(Context context, SampleModel item) {
        if (item == null) {
            return;
        }

        mTxtItemTitle.setText(StringUtil.checkString(item.getProduct()));
        mTxtSpecimen.setText(StringUtil.checkString(item.getSerialNumber()));
        mTxtAccount.setText(StringUtil.checkString(item.getBindAccount()));

        //样本状态，0：待检测;1：已送检;2：检测中;3：出报告;
        int status = item.getStatus();
        // Only the values 0 to 3 are handled; any other status leaves the label's text and color
        // untouched, so a reused row keeps what the previous item set.
        if (status == 0) {
            mTxtSchedule.setText("待检测");
            // Status 0 uses color_fa7a7a, while statuses 1 to 3 share color_58d776.
            mTxtSchedule.setTextColor(ContextCompat.getColor(context, R.color.color_fa7a7a));
        } else if (status == 1) {
            mTxtSchedule.setTextColor(ContextCompat.getColor(context, R.color.color_58d776));
            mTxtSchedule.setText("已送检");
        } else if (status == 2) {
            mTxtSchedule.setTextColor(ContextCompat.getColor(context, R.color.color_58d776));
            mTxtSchedule.setText("检测中");
        } else if (status == 3) {
            mTxtSchedule.setTextColor(ContextCompat.getColor(context, R.color.color_58d776));
            mTxtSchedule.setText("出报告");
        }

    }

    /**
     * 根据参数改变显示的item数据
     *
     * @param context 上下文
     * @param item    改变后的item model
     */
    public void updateSampleModel(Context context, SampleModel item) {
        if (item == null) {
            return;
        }

        mTxtItemTitle.setText(StringUtil.checkString(item.getProduct()));

        mTxtSpecimen.setText(StringUtil.checkString(item.getSerialNumber()));

        // Unlike updateUI, the account line shows the patient, not the bind account.
        mTxtAccount.setText(StringUtil.checkString(item.getPatient()));

        //状态：0-待确定 1-已确定 2-确定不通过
        int affirmStatus = item.getAffirmStatus();
        // Values 0 and 2 both use color_fa7a7a and 1 uses color_58d776; any other value leaves the
        // label unchanged.
        if (affirmStatus == 0) {
            mTxtSchedule.setText("待确定");
            mTxtSchedule.setTextColor(ContextCompat.getColor(context, R.color.color_fa7a7a));
        } else if (affirmStatus == 1) {
            mTxtSchedule.setTextColor(ContextCompat.getColor(context, R.color.color_58d776));
            mTxtSchedule.setText("已确定");
        } else if (affirmStatus == 2) {
            mTxtSchedule.setTextColor(ContextCompat.getColor(context, R.color.color_fa7a7a));
            mTxtSchedule.setText("确定不通过");
        }


    }


}
