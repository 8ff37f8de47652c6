/*
 * Shows custom-layout toasts: a centered pin/unpin confirmation, a full-width banner near the top
 * naming the voice playback mode, and a centered plain text toast. Each call inflates a fresh view
 * and creates a new Toast. Only the latest playback-mode toast is kept in a static field, so it
 * can be cancelled later.
 */
package com.bririzo.longseemed.ui.im.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.tools.ImageUtil;
import com.bririzo.longseemed.tools.ScreenUtil;

public class ToastUtil {

    /**
     * isTop picks the pinned icon and text, otherwise the cancelled ones. duration goes straight
     * to Toast.setDuration, which takes Toast.LENGTH_SHORT or LENGTH_LONG.
     */
    public static void showTopToast(Context context, boolean isTop, int duration) {
        Toast toast = new Toast(context);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_toast_top, null);
        ImageView ivToast = (ImageView) view.findViewById(R.id.iv_toast_top);
        TextView tvToast = (TextView) view.findViewById(R.id.tv_toast_top);
        if (isTop) {
            ivToast.setImageResource(R.mipmap.toast_top);
            tvToast.setText("已置顶");
        } else {
            ivToast.setImageResource(R.mipmap.toast_cancel);
            tvToast.setText("已取消");
        }
        toast.setView(view);
        toast.setDuration(duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Holds only the most recent playback-mode toast. Each showChatToast replaces it, so an
     * earlier one still on screen can no longer be cancelled here.
     */
    static Toast chatToast;

    public static void showChatToast(Context context, boolean isSpeaker, int duration) {
        chatToast = new Toast(context);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_toast_play_voice, null);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_toast_top);
        ImageView ivToast = (ImageView) view.findViewById(R.id.iv_toast_top);
        TextView tvToast = (TextView) view.findViewById(R.id.tv_toast_top);
        if (isSpeaker) {
            ivToast.setImageResource(R.mipmap.speaker);
            tvToast.setText("当前为扬声器播放模式");
        } else {
            ivToast.setImageResource(R.mipmap.head_phone);
            tvToast.setText("当前为听筒播放模式");
        }
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        // Widens the inner layout to the full screen width in pixels so the banner spans the
        // screen.
        params.width = ScreenUtil.getScreenWidthPx(context);
        chatToast.setView(view);
        chatToast.setDuration(duration);
        // Placed 50 dp below the top edge, converted to pixels for the current density.
        chatToast.setGravity(Gravity.TOP, 0, ImageUtil.dip2px(context, 50));
        chatToast.show();
    }

    /**
     * Does nothing before the first showChatToast. Otherwise it cancels only the last toast
     * stored.
     */
    public static void cancelChatToast(){
        if(chatToast != null){
            chatToast.cancel();
        }
    }

    /**
     * content is shown as given in the view_toast_center layout, centered on screen.
     */
    public static void showCenterToast(Context context, String content,   int duration) {
        Toast toast = new Toast(context);
        View view = LayoutInflater.from(context).inflate(R.layout.view_toast_center, null);
        TextView tvToast = (TextView) view.findViewById(R.id.tv_content);
        tvToast.setText(content);

        toast.setView(view);
        toast.setDuration(duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
