/*
 * Binds a ScientificModel to a project row: the project name, an optional introduction line and
 * the cohort sample count.
 */
package com.bririzo.longseemed.ui.doctor.scientific.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.ui.doctor.scientific.modle.ScientificModel;

import function.adapter.viewholder.CommonViewHolder;
import function.utils.StringUtil;

public class ScientificViewHolder extends CommonViewHolder<ScientificModel> {

    private TextView txtItemTitle;
    private TextView txtItemSubTitle;
    private TextView txtNumber;
    private TextView txtChat;

    public ScientificViewHolder(View itemView) {
        super(itemView);

    }

    @Override
    protected void initView(View itemView) {

        txtItemTitle = (TextView) findViewById(R.id.txt_item_title);
        txtItemSubTitle = (TextView) findViewById(R.id.txt_item_sub_title);
        txtNumber = (TextView) findViewById(R.id.txt_number);
        txtChat = (TextView) findViewById(R.id.txt_chat);

    }

    @Override
    public void updateUI(Context context, ScientificModel model) {
        // A null model returns before any view changes.
        if (model == null) {
            return;
        }
        txtItemTitle.setText(StringUtil.checkString(model.getProjectName()));
        // Visibility is set both ways on every call, so a reused row does not keep the previous
        // row's hidden or shown state; the text is set either way.
        if (StringUtil.isEmpty(model.getProductIntroductory())) {
            txtItemSubTitle.setVisibility(View.GONE);
        } else {
            txtItemSubTitle.setVisibility(View.VISIBLE);
        }
        txtItemSubTitle.setText(StringUtil.checkString(model.getProductIntroductory()));
        // The count is joined to the label as is; for example, 12 shows as "队列样本数：12".
        txtNumber.setText("队列样本数：" + model.getExampleNumber());
    }


}
