/*
 * A CheckBox subclass with no behavior of its own. Its only constructor takes attributes, so it is
 * built by layout inflation.
 */
package com.lzy.imagepicker.view;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

/**
 * 选择图片用的 CheckBox
 */
public class SuperCheckBox extends AppCompatCheckBox {

    public SuperCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
