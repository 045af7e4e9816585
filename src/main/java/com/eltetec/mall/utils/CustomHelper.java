/*
 * Hands image picking to TakePhoto. Instances come only from of, and onClick asks TakePhoto to
 * pick several images, up to limit.
 */
package com.eltetec.mall.utils;

import android.view.View;

import com.jph.takephoto.app.TakePhoto;

/**
 * 选图入口
 */
public class CustomHelper {
    private View rootView;

    private CustomHelper(View rootView) {
        this.rootView = rootView;
    }

    public static CustomHelper of(View rootView) {
        return new CustomHelper(rootView);
    }

    /**
     * @param limit 最多选几张
     * @param from  图片来源（1 相册），目前只从相册选
     */
    public void onClick(TakePhoto takePhoto, int limit, int from) {
        takePhoto.onPickMultiple(limit);
    }
}
