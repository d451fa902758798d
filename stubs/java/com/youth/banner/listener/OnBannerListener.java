// Stand-in for Banner 1.4.x's OnBannerListener (com.youth.banner.listener): told which slide was
// tapped.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
