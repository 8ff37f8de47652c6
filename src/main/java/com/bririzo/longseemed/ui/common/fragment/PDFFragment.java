/*
 * Downloads a PDF into app storage and renders it with PDFView, skipping the download when a
 * non-empty file of that name already exists. The URL is taken from a hosting ShowPdfActivity, or
 * else from a parent QuestionnaireContentFragment. DownloadHelper runs on a new thread. Its finish
 * and failure callbacks post messages to MyHandler, which hides the loading view and then shows
 * the file or a toast. Progress updates go to the UI thread through runOnUiThread.
 */
package com.bririzo.longseemed.ui.common.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.BaseConfig;
import com.bririzo.longseemed.base.BaseFragment;
import com.bririzo.longseemed.tools.FileUtil;
import com.bririzo.longseemed.ui.common.activity.ShowPdfActivity;
import com.bririzo.longseemed.ui.scientific.fragment.QuestionnaireContentFragment;
import com.bririzo.longseemed.ui.upgrade.utils.DownloadHelper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Objects;

/**
 * @describe pdf显示的fragment
 */

public class PDFFragment extends BaseFragment {
    public static final int DOWNLOAD_FINISH = 1000;
    public static final int DOWNLOAD_FAIL = 2000;
    public static final String URL_TAG = "urlTag";
    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment, so the
     * fragment must be created on the main thread for handleMessage to touch views.
     */
    private  MyHandler mHandler = new MyHandler(this);
    private LinearLayout download_loading_ll;
    private TextView progress_tv;
    private PDFView pdfView;
    private DownloadHelper downloadHelper;
    private String url = "";
    private int currentProgress = 0;
    private File pdfFile;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        printi("http", "=====onCreateView========");
        return init(inflater, R.layout.fragment_show_pdf);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        printi("http", "=====onActivityCreated========");
    }

    private void showPDF(){
        pdfView.fromFile(pdfFile).scrollHandle(new DefaultScrollHandle(getActivity())).load();
    }
    @Override
    public void initWidgets() {
        download_loading_ll = getViewById(R.id.download_loading_ll);
        progress_tv = getViewById(R.id.progress_tv);
        pdfView = getViewById(R.id.pdfView);
        String pdfName;
        if(getActivity() instanceof ShowPdfActivity){
            url = ((ShowPdfActivity)getActivity()).detal_url;
        }else {
            url = ((QuestionnaireContentFragment) Objects.requireNonNull(getParentFragment())).detal_url;
        }
        // The name keeps the leading slash: for a URL ending in /docs/a.pdf it is "/a.pdf"; a URL
        // with no slash gives index -1 and substring throws.
        pdfName = url.substring(url.lastIndexOf("/"));

        pdfFile = FileUtil.createFileInAndroid(BaseConfig.PDF_DIR, pdfName, getActivity());
        //已下载过则直接显示，否则下载pdf
        if(pdfFile.length()>0){
            mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
        }else{
            downloadPDF(url);
        }
    }

    //下载PDF文件
    public void downloadPDF(String urlStr) {
        // The loader becomes visible here and is hidden only by MyHandler, on either finish or
        // failure.
        download_loading_ll.setVisibility(View.VISIBLE);
        downloadHelper = new DownloadHelper(urlStr, pdfFile);
        downloadHelper.setDownloadListener(new DownloadHelper.DownloadListener() {
            @Override
            public void downloadFinished(File file) {
                mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
            }

            @Override
            public void netFail(File file) {
                mHandler.sendEmptyMessage(DOWNLOAD_FAIL);
            }


            @Override
            public void downLoadProgress(int progress, long bytesRead, long contentLength) {
                currentProgress = progress;
                // Progress is capped at 99 so the text never reads 100% while the finish message
                // is still pending; a reported 100 shows as 99%.
                if (currentProgress > 99) {
                    currentProgress = 99;
                }
                final Activity activity = getActivity();
                // Callbacks arrive on the download thread, and a detached fragment has no activity
                // to post to, so that update is dropped.
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(() -> progress_tv.setText(currentProgress + "%"));
            }
        });
        // DownloadHelper runs as a Runnable on a plain background thread; its results come back
        // only through the listener above.
        new Thread(downloadHelper).start();
    }

    @Override
    public void listeners() {

    }

    //处理下载结果的handler
    private static class MyHandler extends Handler {
        WeakReference<PDFFragment> weakReference;

        public MyHandler(PDFFragment pdfFragment) {
            weakReference = new WeakReference<>(pdfFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PDFFragment fragment = weakReference.get();
            // Messages that arrive after the fragment has been collected or removed are dropped,
            // so a detached fragment's views are never touched.
            if (fragment == null || !fragment.isAdded()) {
                return;
            }
            switch (msg.what) {
                case DOWNLOAD_FINISH:
                    fragment.download_loading_ll.setVisibility(View.GONE);
                    fragment.showPDF();
                    break;
                case DOWNLOAD_FAIL:
                    fragment.download_loading_ll.setVisibility(View.GONE);
                    fragment.shortToast("下载失败");
                    break;
            }
        }
    }
}
