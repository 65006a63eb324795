// Stand-in for the Banner library's older OnBannerClickListener (com.youth.banner, not served by
// any registry): told which picture was tapped, counting from 1.
package com.youth.banner.listener;

public interface OnBannerClickListener {

    void OnBannerClick(int position);
}
