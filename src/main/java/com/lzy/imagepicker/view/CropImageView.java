/*
 * Holds only the enum of the two crop frame shapes.
 */
package com.lzy.imagepicker.view;

/**
 * 裁剪框设置：ImagePicker.setStyle 使用的裁剪框形状
 */
public class CropImageView {

    public enum Style {
        RECTANGLE, CIRCLE
    }
}
