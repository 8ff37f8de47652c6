/*
 * Shows a debug string in a new DebugDialog, but only for an Activity context; any other context
 * is ignored.
 */
package function.debug;

import android.app.Activity;
import android.content.Context;

public class DebugDataControl {

	private Context mContext;
	private DebugDialog mDialog;
	public DebugDataControl(Context context) {
		mContext = context;// 获取当前上下文
	}

	public void show(String data) {
		try {
			if (mContext == null) {
				return;
			}

			if (mContext instanceof Activity) {

				if (mDialog != null) {
					mDialog.dismiss();
				}
				mDialog = new DebugDialog(mContext, data);// 创建数据显示页面
				// The dialog appears only if the stored show flag is set and the Activity is not
				// finishing.
				if (DebugSPreferences.getInstance(
						mContext.getApplicationContext()).getIsShow()
						&& !((Activity) mContext).isFinishing()) {
					mDialog.show();
				} else if (!((Activity) mContext).isFinishing()) {
					mDialog.dismiss();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
