/*
 * Defines the camera screen's presenter, which uploads multipart image parts, and its view, which
 * receives the returned paths and shows or hides a progress dialog.
 */
package com.elvinix.memenu.serverorder.camera;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;

import java.util.List;

import okhttp3.MultipartBody;

public interface CameraContract {
    interface Presenter extends BasePresenter {
        void submitNewPostWithImages(List<MultipartBody.Part> parts);

    }

    interface View extends BaseView<Presenter> {
        void postImageUrl(List<String> url);

        void showDialog();

        void hideDialog();

    }
}
