/*
 * Switches on a debug mode from the clipboard: when its plain text, trimmed, equals the Base64 of
 * the app's package name, init sets the debug flag, turns display off and starts DebugService. The
 * static intent records that the service was started, so later init calls return at once until
 * stopService clears it. show reads the same debug flag and forwards request data to
 * DebugDataControl only while the flag is set.
 */
package function.debug;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;

import java.util.ArrayList;

public class DebugCommand {
	
	/**
	 * Non-null only between a successful init and stopService; it is static, so all callers share
	 * it.
	 */
	private static Intent intent;
	
	public static void stopService(Context context) {
        try {
            if (intent != null) {
				context.stopService(intent);
				intent = null;
			}
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
	
	public static void init(Context context) {
		try {
			if (intent != null) {
				return;
			}
			ClipboardManager cmb = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
			if (!cmb.hasPrimaryClip()) {
				return;
			}
			ClipDescription description = cmb.getPrimaryClipDescription();
			if (!description.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
				if (intent == null) {
					return;
				}
				context.stopService(intent);
				DebugSPreferences.getInstance((context)).setDebug(false);
				return;
			}
			ClipData.Item item = cmb.getPrimaryClip().getItemAt(0);
			if (item.getText() == null) {
				if (intent == null) {
					return;
				}
                context.stopService(intent);
                DebugSPreferences.getInstance((context)).setDebug(false);
				return;
			}
			String text = item.getText().toString().trim();
			// trim drops the trailing newline that Base64.DEFAULT adds, so the encoded name can
			// match the trimmed clipboard text.
			if (Base64.encodeToString(context.getPackageName().getBytes(), Base64.DEFAULT).trim().equals(text)) {
				DebugSPreferences.getInstance((context)).setDebug(true);
				DebugSPreferences.getInstance(context).setIsShow(false);
				intent = new Intent(context, DebugService.class);
				context.startService(intent);
			} else {
				if (intent == null) {
					return;
				}
				context.stopService(intent);
				DebugSPreferences.getInstance((context)).setDebug(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * @param mContext
	 * @param serviceName
	 *            是包名+服务的类名
	 * @return true代表正在运行，false代表服务没有正在运行
	 */
	public static boolean isServiceRunning(Context mContext, String serviceName) {
		if (TextUtils.isEmpty(serviceName)) {
			return false;
		}
		ActivityManager myManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
		ArrayList<ActivityManager.RunningServiceInfo> runningService = (ArrayList<ActivityManager.RunningServiceInfo>) myManager
				.getRunningServices(30);
		for (int i = 0; i < runningService.size(); i++) {
			if (runningService.get(i).service.getClassName().toString().equals(serviceName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 显示 url 数据
	 * @param mContext
	 * @param url
	 * @param params
	 * @param result
	 */
	public static void show(Context mContext, String url, String params, String result) {
		if (!DebugSPreferences.getInstance(mContext).getDebug()) {
			return;
		}

		try {
			// params and result are inserted as given, so they must already be JSON text; for url
			// a, params {} and result [] this yields {"url":"a","params":{},"result":[]}.
			String showUIData = "{\"url\":\"" +  url + "\",\"params\":" + params + ",\"result\":" + result + "}";
			new DebugDataControl(mContext).show(showUIData);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
