/*
 * Lists locally stored HTTP call logs and opens one in HttpDetailActivity when it is tapped.
 * initWidgets loads all rows from HttpBeanDb into httpBeans once, and the inner adapter reads that
 * list directly for its count, items and rows. The right title button deletes the stored rows and
 * empties the list. listeners must run after initWidgets, because it uses the views, database
 * helper and adapter created there.
 */
package com.bririzo.longseemed.ui.systemsetting.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.BaseActivity;
import com.bririzo.longseemed.db.http.HttpBean;
import com.bririzo.longseemed.db.http.HttpBeanDb;
import com.bririzo.longseemed.view.TitleCommonLayout;

import java.util.ArrayList;

/**
 * 本地接口调用日志
 */
public class HttpListActivity extends BaseActivity {

    private TitleCommonLayout titleCommonLayout;
    private ListView lv_http_list;

    private HttpListAdapter adapter;
    private HttpBeanDb httpBeanDb;
    /**
     * Shared by the activity and HttpListAdapter, so adapter positions are the same indices the
     * item click listener reads back.
     */
    private ArrayList<HttpBean> httpBeans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_http_list);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWidgets() {
        titleCommonLayout = getViewById(R.id.model_titlebar);
        titleCommonLayout.setTitleCenter(true, "接口列表页");
        titleCommonLayout.setTitleLeft(true, "");
        titleCommonLayout.setTitleRight2(true, 0, "清空列表");
        lv_http_list = findViewById(R.id.lv_http_list);

        httpBeanDb = new HttpBeanDb(this);

        // Loaded only here, so calls logged while this screen is open appear only after it is
        // reopened.
        httpBeans.addAll(httpBeanDb.queryAllByIdDesc());
        adapter = new HttpListAdapter(this);
        lv_http_list.setAdapter(adapter);
    }

    @Override
    public void listeners() {
        titleCommonLayout.getLl_titlebar_right2().setOnClickListener(v -> {
            // Rows are removed from storage and from the in-memory list before notifying, since
            // the adapter counts httpBeans directly.
            httpBeanDb.deleteAll();
            httpBeans.clear();
            adapter.notifyDataSetChanged();
        });

        lv_http_list.setOnItemClickListener((parent, view, position, id) -> {
            HttpBean httpBean = httpBeans.get(position);
            Intent intent = new Intent(HttpListActivity.this, HttpDetailActivity.class);
            // HttpBean travels as a Serializable extra, and HttpDetailActivity reads it back under
            // the same key.
            intent.putExtra("httpBean", httpBean);
            myStartActivity(intent);
        });

        titleCommonLayout.getLl_titlebar_left().setOnClickListener(v -> {
            finish();
        });
    }

    class HttpListAdapter extends BaseAdapter {

        private LayoutInflater mInflater;

        public HttpListAdapter(Context context) {
            //根据context上下文加载布局
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return httpBeans.size();
        }

        @Override
        public Object getItem(int position) {
            return httpBeans.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just list positions, not database ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder holder;
            HttpBean httpBean = httpBeans.get(position);
            if (convertView == null) {
                holder = new ViewHolder();

                // Inflated without a parent, so the root layout params from the item layout are
                // not applied.
                view = mInflater.inflate(R.layout.item_http_list, null);
                holder.tv_className = view.findViewById(R.id.tv_className);
                holder.tv_url = view.findViewById(R.id.tv_url);
                holder.tv_classCnName = view.findViewById(R.id.tv_classCnName);
                holder.tv_code = view.findViewById(R.id.tv_code);

                view.setTag(holder);//绑定ViewHolder对象
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag(); //取出ViewHolder对象
            }
            // Shows only the last dot-separated segment, so com.a.LoginActivity becomes
            // LoginActivity. A name made only of dots splits to an empty array, and a recycled row
            // then keeps its previous text.
            String[] className = httpBean.getClassName().split("\\.");
            if (className.length > 0) holder.tv_className.setText(className[className.length - 1]);
            holder.tv_url.setText(httpBean.getUrl());
            holder.tv_classCnName.setText(httpBean.getActivityTitle());
            holder.tv_code.setText("code: " + httpBean.getCode());

            return view;
        }


    }

    /**
     * Caches the four row TextViews on the view tag so that recycled rows skip findViewById.
     */
    static class ViewHolder {
        TextView tv_className;
        TextView tv_url;
        TextView tv_classCnName;
        TextView tv_code;
    }

}
