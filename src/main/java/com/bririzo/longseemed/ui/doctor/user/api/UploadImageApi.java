/*
 * Uploads images to the server after compressing them with the Luban-based FileLuBanUtil helper.
 * Each method first replaces the inherited baseRestApi with a FileParams request. The file params
 * are filled in only inside the compression listener, and callApi runs from there, so the upload
 * starts only after compression reports back. Results go to the callback passed to the
 * constructor.
 */
package com.bririzo.longseemed.ui.doctor.user.api;

import android.content.Context;

import com.lzy.okgo.model.HttpParams;
import com.bririzo.longseemed.httpv2.BaseRequestApi;
import com.bririzo.longseemed.httpv2.BaseRestApi;
import com.bririzo.longseemed.httpv2.RestApi;
import com.bririzo.longseemed.httpv2.SeverUrl;
import com.bririzo.longseemed.tools.FileLuBanUtil;

import function.callback.ICallback1;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.OnCompressListener;

public class UploadImageApi extends BaseRequestApi {


    public UploadImageApi(Context context, ICallback1<BaseRestApi> callback) {
        super(context, callback);
    }

    /**
     * imageParh is the local path of one image, and show is passed straight through to callApi.
     */
    public void uploadImage(boolean show, String imageParh) {
        baseRestApi = new BaseRestApi(SeverUrl.UPLOAD_IMG_TO_OSS, RestApi.RequestType.FileParams);
        baseRestApi.setTag("UPLOADIMGTOOSS");
        FileLuBanUtil.compressImages(mActivity, imageParh, new OnCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file) {
                HttpParams request = new HttpParams();
                request.put("file", file);
                baseRestApi.setRequestHttpParams(request);
                callApi(show, baseRestApi, callback);
            }

            @Override
            public void onError(Throwable e) {
                HttpParams request = new HttpParams();
                // If compression fails, the original file at imageParh is sent under the same
                // "file" key, so the upload still happens, just uncompressed.
                request.put("file", new File(imageParh));
                baseRestApi.setRequestHttpParams(request);
                callApi(show, baseRestApi, callback);
            }
        });

    }

    /**
     * One request carries every image, and it is sent when the number of compressed files plus the
     * number of failures equals images.size(). For example, with 3 paths where one fails, the
     * third callback sees 2 + 1 == 3 and sends two files.
     */
    public void uploadImage(final ArrayList<String> images) {
        baseRestApi = new BaseRestApi(SeverUrl.UPLOAD_MORE_IMG_TO_OSS, RestApi.RequestType.FileParams);
        baseRestApi.setTag("UPLOADMOREIMGTOOSS");
        final List<File> mImageList = new ArrayList<>();
        // A one-element array lets the anonymous listener increment a counter that it captures as
        // a final local.
        final int[] failed = {0};
        FileLuBanUtil.compressImages(mActivity, images, new OnCompressListener() {
            @Override
            public void onStart() { }

            @Override
            public void onSuccess(File file) {
                mImageList.add(file);
                if (mImageList.size() + failed[0] == images.size()) {
                    HttpParams request = new HttpParams();
                    request.putFileParams("imgFile", mImageList);
                    baseRestApi.setRequestHttpParams(request);
                    callApi(baseRestApi, callback);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed image is counted but not added, so it is left out of the upload. If
                // every image fails, callApi is still called, with an empty imgFile list.
                failed[0]++;
                if (mImageList.size() + failed[0] == images.size()) {
                    HttpParams request = new HttpParams();
                    request.putFileParams("imgFile", mImageList);
                    baseRestApi.setRequestHttpParams(request);
                    callApi(baseRestApi, callback);
                }
            }
        });

    }

}
