/*
 * Empty fragment that only supplies fragment_service_mine as its layout; initView and initData do
 * nothing.
 */
package com.bririzo.longseemed.ui.service.fragment;

import com.bririzo.longseemed.R;

import function.base.fragment.BaseFragment;

public class ServiceMineFragment extends BaseFragment {

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_service_mine;
    }
}
