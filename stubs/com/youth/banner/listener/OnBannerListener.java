/*
 * Stand-in for OnBannerListener of the 1.x API of the Banner library (com.youth.banner); only 2.x
 * is served, and it has no such type. Told the position of the image clicked.
 */
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
