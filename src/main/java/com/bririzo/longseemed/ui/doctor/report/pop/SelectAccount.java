/*
 * Shows a centered XPopup dialog that lists account strings in a vertical RecyclerView; tapping a
 * row hands that string to the registered callback and closes the dialog. The list is given at
 * construction and the view is built in onCreate from layout_select_account. The callback is read
 * at click time, so setICallback may be called at any point before the user taps.
 */
package com.bririzo.longseemed.ui.doctor.report.pop;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.CenterPopupView;
import com.bririzo.longseemed.R;

import function.adapter.BaseRecyclerViewAdapter;
import function.adapter.viewholder.BaseViewHolder;
import function.callback.ICallback1;

import java.util.ArrayList;

/**
 * 账号选择弹窗
 *
 */

public class SelectAccount extends CenterPopupView {

    /**
     * Stored as given and used directly as the adapter's data; each element is bound as a String.
     */
    private ArrayList<String> strings;
    private RecyclerView mRecyclerView;
    private ICallback1<String> selectAccount;

    public SelectAccount(@NonNull Context context, ArrayList<String> strings) {
        super(context);
        this.strings = strings;
    }

    public void setICallback(ICallback1<String> selectAccount) {
        this.selectAccount = selectAccount;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // setUpData casts each item to String and each holder to BaseViewHolder, which matches the
        // holder that onCreateViewHolder below creates.
        mRecyclerView.setAdapter(new BaseRecyclerViewAdapter(getContext(), strings) {

            @Override
            public void setUpData(RecyclerView.ViewHolder viewHolder, int i, int i1, Object o) {
                BaseViewHolder holder = (BaseViewHolder) viewHolder;
                TextView txtAccount = (TextView) holder.findViewById(R.id.txt_account);
                String account = (String) o;
                txtAccount.setText(account);

                // Rebinding a recycled row replaces its listener, so a row reports the account it
                // currently shows. When no callback is set, the tap does nothing and the popup
                // stays open.
                holder.itemView.setOnClickListener(view -> {
                    if (selectAccount != null) {
                        selectAccount.callback(account);
                        dismiss();
                    }
                });
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
                return new BaseViewHolder(inflateItemView(R.layout.item_user_account, null));
            }
        });
    }


    @Override
    protected int getImplLayoutId() {
        // XPopup inflates this layout as the popup body; initView relies on it containing the
        // recyclerView id.
        return R.layout.layout_select_account;
    }
}
