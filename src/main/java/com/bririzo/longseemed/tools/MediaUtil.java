/*
 * Plays short audio clips with Android MediaPlayer, from a Uri or a raw resource id. The Uri and
 * player-reusing variants prepare asynchronously and start in the onPrepared callback; the Uri
 * variant also stops and releases via finishPlaying once playback completes. The third variant
 * relies on MediaPlayer.create, which prepares synchronously, and releases on completion.
 */
package com.bririzo.longseemed.tools;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;

/**
 * @description 媒体资源处理工具
 */
public class MediaUtil {
    /**
     * @param player 播放资源
     * @description 停止播放，释放资源
     */
    public static void finishPlaying(MediaPlayer player) {
        if (player != null) {
            player.stop();
            player.release();
        }

    }

    /**
     * 播放提示音
     *
     * @param context 上下文
     * @param uri     音频资源路径
     * @return 音频播放对象
     */
    public static MediaPlayer openVoice(final Context context, Uri uri) {
        MediaPlayer player = null;
        try {
            player = new MediaPlayer();
            player.reset();
            player.setDataSource(context, uri);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(final MediaPlayer mp) {
                    if (mp != null) {
                        mp.start();
                    }
                }
            });

            // The player is released when the clip ends, so the returned reference must not be
            // used after that.
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mp != null) {
                        finishPlaying(mp);
                    }
                }
            });

            player.prepareAsync();
            return player;
        } catch (Exception e) {
            e.printStackTrace();
            // A half-configured player is freed here before null is returned.
            if (player != null) {
                player.release();
            }
            return null;
        }
    }

    /**
     * 播放提示音
     *
     * @param context 上下文
     * @param resid   音频资源id
     * @return 音频播放对象
     */
    public static MediaPlayer openVoice(MediaPlayer player, Context context, int resid) {
        AssetFileDescriptor afd = null;
        try {
            afd = context.getResources().openRawResourceFd(resid);
            // reset lets a player that already played a clip accept a new data source.
            player.reset();
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            // Nulling after close keeps the catch block from closing the descriptor twice.
            afd = null;
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(final MediaPlayer mp) {
                    if (mp != null) {
                        mp.start();
                    }
                }
            });
            // No completion listener is set, so the caller keeps owning the player and must
            // release it; on failure null is returned without releasing it.
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            if (afd != null) {
                try {
                    afd.close();
                } catch (Exception ignored) {
                }
            }
            return null;
        }
        return player;
    }

    /**
     * 播放提示音
     *
     * @param context 上下文
     * @param resid   音频资源id
     */
    public static void openVoice(Context context,int resid) {
        // create returns null when the resource cannot be prepared.
        MediaPlayer mp = MediaPlayer.create(context, resid);
        if (mp == null) {
            return;
        }
        try {
            mp.start();
            // Nothing is returned, so this listener is the only place the player gets released.
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mp != null) {
                        mp.release();
                    }
                }
            });
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }


    }

}
