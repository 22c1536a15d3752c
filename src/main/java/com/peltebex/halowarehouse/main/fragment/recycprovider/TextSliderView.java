/*
 * A slide type for BannerVideoView. It inflates layout_auto_slider_text, puts the slide's
 * description in the text view, and leaves image loading and the click listener to BaseSliderView.
 */
package com.peltebex.halowarehouse.main.fragment.recycprovider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.peltebex.halowarehouse.R;

public class TextSliderView extends BaseSliderView {

    public TextSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        // A new view is inflated on each call, without a parent.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_auto_slider_text, null);
        ImageView target = rootView.findViewById(R.id.auto_slider_image);
        TextView description = rootView.findViewById(R.id.auto_slider_description);

        description.setText(getDescription());
        // BaseSliderView's bindEventAndShow loads the image set through image() into target and
        // attaches the slider click listener.
        bindEventAndShow(rootView, target);
        return rootView;
    }
}
