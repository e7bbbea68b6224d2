/*
 * Attaches the snap helper when the RecyclerView attaches, so drags and flings settle on one page.
 * Each scroll records its signed offset in mDrift. selectSnapView finds the snapped view after the
 * first layout and whenever scrolling goes idle, and reports it to the listener once per change of
 * page. Child detachment reports page releases, and both reports pass mDrift >= 0 as the direction
 * flag.
 */
package com.ralrano.stickers.live.heart.gif.utils

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * A LinearLayoutManager that pages one item at a time and tells its OnViewPagerListener which page
 * is selected and which one leaves.
 */
class PagerSnapLayoutManager(context: Context, orientation: Int) :
    LinearLayoutManager(context, orientation, false) {

    private val mPagerSnapHelper = PagerSnapHelper()
    private var mOnViewPagerListener: OnViewPagerListener? = null
    /**
     * NO_POSITION until the first selection, which lets onLayoutCompleted report the first page
     * once; after that only scroll idling selects.
     */
    private var mSelected = RecyclerView.NO_POSITION

    // Offset of the last scroll: positive towards the next page.
    private var mDrift = 0

    private val mChildAttachStateChangeListener =
        object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
            }

            override fun onChildViewDetachedFromWindow(view: View) {
                // Fires whenever a page view leaves the window, for example when it is scrolled
                // off or recycled, with the direction of the last scroll.
                mOnViewPagerListener?.onPageRelease(view, getPosition(view), mDrift >= 0)
            }
        }

    fun setOnViewPagerListener(listener: OnViewPagerListener?) {
        mOnViewPagerListener = listener
    }

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        mPagerSnapHelper.attachToRecyclerView(view)
        view.addOnChildAttachStateChangeListener(mChildAttachStateChangeListener)
    }

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        if (mSelected == RecyclerView.NO_POSITION) {
            selectSnapView()
        }
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            selectSnapView()
        }
    }

    private fun selectSnapView() {
        val view = mPagerSnapHelper.findSnapView(this) ?: return
        val position = getPosition(view)
        // Settling back onto the same page after a short drag reports nothing.
        if (position != mSelected) {
            mSelected = position
            mOnViewPagerListener?.onPageSelected(view, position, mDrift >= 0)
        }
    }

    override fun scrollHorizontallyBy(
        dx: Int,
        recycler: RecyclerView.Recycler?,
        state: RecyclerView.State?
    ): Int {
        // Only the orientation's axis calls its scroll method, so mDrift follows that axis; an
        // offset of 0 counts as forward.
        mDrift = dx
        return super.scrollHorizontallyBy(dx, recycler, state)
    }

    override fun scrollVerticallyBy(
        dy: Int,
        recycler: RecyclerView.Recycler?,
        state: RecyclerView.State?
    ): Int {
        mDrift = dy
        return super.scrollVerticallyBy(dy, recycler, state)
    }
}
