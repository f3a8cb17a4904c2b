/* Stand-in for Boxing's ImageMedia (com.bilibili.boxing.model.entity.impl): a picked image. */
package com.bilibili.boxing.model.entity.impl;

import android.os.Parcel;

import com.bilibili.boxing.model.entity.BaseMedia;

public class ImageMedia extends BaseMedia {
    public static final Creator<ImageMedia> CREATOR = new Creator<ImageMedia>() {
        @Override
        public ImageMedia createFromParcel(Parcel source) {
            return new ImageMedia(source);
        }

        @Override
        public ImageMedia[] newArray(int size) {
            return new ImageMedia[size];
        }
    };

    public ImageMedia(String id, String imagePath) {
        super(id, imagePath);
    }

    protected ImageMedia(Parcel in) {
        super(in);
    }
}
