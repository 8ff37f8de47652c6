/*
 * Lists projects for the user to pick from and returns the chosen one to the caller. loadListData
 * uses a "list" extra of ScientificModel when the caller supplies one; otherwise it asks
 * CommonApiHelper for the projects of the "account" extra. Tapping a row puts that model in the
 * result under "scientific", sets RESULT_OK and closes the screen.
 */
package com.bririzo.longseemed.ui.doctor.sample;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.ui.doctor.common.CommonApiHelper;
import com.bririzo.longseemed.ui.doctor.scientific.modle.ScientificModel;
import com.bririzo.longseemed.ui.doctor.scientific.viewholder.ScientificViewHolder;

import function.base.activity.ListActivity;
import function.utils.navigationbar.NavigationBar;

import java.util.ArrayList;

/**
 * @description 选择项目
 */
public class SelectProjectActivity extends ListActivity {

    @Override
    public void loadListData() {
        String account = getIntent().getStringExtra("account");
        ArrayList<ScientificModel> list =
                (ArrayList<ScientificModel>) getIntent().getSerializableExtra("list");
        // A null list means no prepared list was passed, so the projects are fetched. A passed
        // list that is empty is shown as it is, without a fetch.
        if (list == null) {
            CommonApiHelper.getInstance()
                    .getProject(this, account, projectList -> setListData(projectList));
        } else {
            setListData(list);
        }
    }

    @Override
    protected int getSpacingInPixels() {
        return getResources().getDimensionPixelSize(R.dimen.widget_size_1);
    }

    @Override
    protected void initData() {

    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int typeId) {
        return new ScientificViewHolder(inflateContentView(R.layout.item_select_scientific_layout));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder viewHolder, int position, int type, Object
            obj) {
        ScientificViewHolder holder = (ScientificViewHolder) viewHolder;
        ScientificModel model = (ScientificModel) obj;
        holder.updateUI(this, model);
        // The shared scientific row layout is reused here, so its number and chat views are hidden
        // on this picking screen.
        holder.findViewById(R.id.txt_number).setVisibility(View.GONE);
        holder.findViewById(R.id.txt_chat).setVisibility(View.GONE);
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.putExtra("scientific", model);
            // The caller reads the chosen model from the "scientific" extra of this result.
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    @Override
    protected void setTitleBar() {
        NavigationBar.getInstance(this).setTitle("选择产品").builder();
    }
}
