package com.ralrano.stickers.live.heart.gif.utils

import android.view.View

/**
 * Callbacks for paged scrolling; isNext tells the swipe direction for both selection and release.
 */
interface OnViewPagerListener {
    /**
     * 页面被选中时调用
     *
     * @param itemPager
     * @param position
     * @param isNext true 底部上滑，false 顶部下滑
     */
    fun onPageSelected(itemPager: View?, position: Int, isNext: Boolean)

    /**
     * 当Item被回收的时候释放资源
     */
    fun onPageRelease(itemPager: View?, position: Int, isNext: Boolean)
}
