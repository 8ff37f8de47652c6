package com.bririzo.longseemed.ui.doctor.frgment;

/**
 * 服务模块的首页：与医生首页相同（轮播图、报告数量、功能入口）
 */
public class DoctorHomeFragment extends HomeFragment {
}
