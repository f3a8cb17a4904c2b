/* Stand-in for Boxing's BoxingConfig (com.bilibili.boxing.model.config): the members the app sets. Camera and
   viewer settings are kept but the stand-in picker has neither. */
package com.bilibili.boxing.model.config;

public class BoxingConfig {
    /**
     * Only SINGLE_IMG exists here, while the library's Mode also has multi-image and video modes.
     */
    public enum Mode { SINGLE_IMG }

    /**
     * Only PREVIEW exists here, while the library's ViewMode also has EDIT and PRE_EDIT.
     */
    public enum ViewMode { PREVIEW }

    private final Mode mMode;
    private ViewMode mViewMode = ViewMode.PREVIEW;
    private int mCameraRes;
    private BoxingCropOption mCropOption;

    public BoxingConfig(Mode mode) {
        mMode = mode;
    }

    public BoxingConfig needCamera(int cameraRes) {
        mCameraRes = cameraRes;
        return this;
    }

    public BoxingConfig withViewer(ViewMode viewMode) {
        mViewMode = viewMode;
        return this;
    }

    public BoxingConfig withCropOption(BoxingCropOption cropOption) {
        mCropOption = cropOption;
        return this;
    }

    public BoxingCropOption getCropOption() {
        return mCropOption;
    }
}
