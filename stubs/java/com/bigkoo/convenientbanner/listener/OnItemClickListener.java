// Stand-in for ConvenientBanner's com.bigkoo.convenientbanner.listener.OnItemClickListener (the library
// is not served): told the position of the banner item tapped.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
