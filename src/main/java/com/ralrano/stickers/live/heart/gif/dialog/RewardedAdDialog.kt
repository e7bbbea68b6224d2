/*
 * Dialog that offers a rewarded ad: the constructor starts loading it through AdPull, and the
 * confirm button either shows the ad at once or, if it isn't ready, reloads and disables itself. A
 * disabled confirm button is the "waiting" flag, so a later load success shows the ad and
 * dismisses, while a failure switches to a retry prompt. Reward and close events go to
 * OnRewardListener, and the close icon or back key notify OnCancelClickListener.
 */
package com.ralrano.stickers.live.heart.gif.dialog

import ad.mobo.base.request.AdPull
import android.app.Activity
import android.view.View
import android.widget.TextView
import com.ralrano.stickers.live.heart.gif.R
import com.ralrano.stickers.live.heart.gif.ads.AdIdsManager
import com.ralrano.stickers.live.heart.gif.aide.tracker.FirebaseTracker
import android.os.Bundle

/**
 * 激励视频弹窗
 */
class RewardedAdDialog(private val mActivity: Activity, mAdId: AdIdsManager.AdId) : BaseDialog(mActivity),
  View.OnClickListener {

  private var tvInfo: TextView? = null
  private var tvConfirm: TextView? = null
  /**
   * Kept separately so text set before onCreate, while the views are still null, is applied once
   * the layout is inflated.
   */
  private var mInfoText: String = ""

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setContentView(R.layout.dialog_rewarded_ad)

    tvInfo = findViewById(R.id.tv_info)
    tvConfirm = findViewById<TextView>(R.id.tv_confirm)?.apply { setOnClickListener(this@RewardedAdDialog) }

    tvInfo?.text = mInfoText

    findViewById<View>(R.id.iv_close).setOnClickListener(this)
  }

  /**
   * Resets confirm to its initial text and enabled state, since an earlier pending or failed load
   * may have left it disabled or reading reload.
   */
  fun show(infoText: String) {
    setInfoText(infoText)
    setConfirmText(R.string.get_it)
    setConfirmEnabled(true)
    super.show()
  }

  private val mRewardedListener = object : AdPull.RewardListener {
    override fun onSucess() {
      // Acts only if the user already tapped confirm and is waiting; a background preload
      // finishing while confirm is enabled, or after dismissal, does nothing.
      if (isShowing && !isConfirmEnabled()) {
        if (showRewardedAd()) {
          FirebaseTracker.getInstance().track("reward_ads_show")
          dismiss()
        }
      }
    }

    /**
     * 激励视频播放结束
     */
    override fun onEarned() {
      if (mOnRewardListener != null) {
        mOnRewardListener?.onEarnReward()
      }
    }

    override fun onFailed() {
      if (isShowing && !isConfirmEnabled()) {
        setInfoText(R.string.ads_load_failed_please_check_net_setting)
        setConfirmText(R.string.reload)
        setConfirmEnabled(true)
      }
    }

    override fun onClosed() {
      // The reload after an ad closes runs only when a reward listener is set; disabling confirm
      // here is undone by the next show(String).
      if (mOnRewardListener != null) {
        mOnRewardListener?.onRewardClosed()

        //播放结束后重新加载
        setConfirmEnabled(false)
        mRewardAdPull?.load(mActivity)
      }
    }

    override fun onClick() {}
  }

  private var mRewardAdPull: AdPull? = null

  init {
    mInfoText = mActivity.getString(R.string.dialog_content)
    initRewardedAd(mAdId, mRewardedListener)
  }

  private fun initRewardedAd(adId: AdIdsManager.AdId, listener: AdPull.RewardListener) {
    mRewardAdPull = AdPull().asReward().info(AdIdsManager.buildAdPullInfo(adId)).handler(listener)
        .also { it.load(mActivity) }
  }

  /**
   * False when mRewardAdPull is null; otherwise whatever AdPull.show reports.
   */
  private fun showRewardedAd(): Boolean {
    return mRewardAdPull?.show(mActivity) ?: false
  }

  override fun onClick(v: View) {
    when (v.id) {
      R.id.iv_close -> {
        dismiss()

        if (mOnCancelClickListener != null) {
          mOnCancelClickListener!!.onCancel()
        }
      }
      R.id.tv_confirm -> {
        FirebaseTracker.getInstance().track("reward_ads_get_it_click")

        if (showRewardedAd()) {
          dismiss()
        } else {
          mRewardAdPull?.load(mActivity)
          setConfirmText(R.string.ads_is_loading)
          setConfirmEnabled(false)
        }
      }
    }
  }

  override fun onBackPressed() {
    super.onBackPressed()
    if (mOnCancelClickListener != null) {
      mOnCancelClickListener!!.onCancel()
    }
  }

  fun setConfirmText(resId: Int) {
    tvConfirm?.setText(resId)
  }

  /**
   * Unlike the String overload, this does nothing before onCreate, because mInfoText is updated
   * only inside the tvInfo block.
   */
  fun setInfoText(resId: Int) {
    tvInfo?.apply {
      mInfoText = context.getString(resId)
      tvInfo?.text = mInfoText
    }
  }

  private fun setInfoText(infoText: String) {
    mInfoText = infoText
    tvInfo?.text = infoText
  }

  fun isConfirmEnabled(): Boolean {
    // Reads false before onCreate, when tvConfirm is still null.
    return tvConfirm?.isEnabled ?: false
  }

  fun setConfirmEnabled(enabled: Boolean) {
    tvConfirm?.isEnabled = enabled
  }

  private var mOnRewardListener: OnRewardListener? = null

  interface OnRewardListener {
    fun onEarnReward()
    fun onRewardClosed()
  }

  fun setOnRewardListener(listener: OnRewardListener) {
    mOnRewardListener = listener
  }

  private var mOnCancelClickListener: OnCancelClickListener? = null

  interface OnCancelClickListener {
    fun onCancel()
  }

  fun setOnCancelClickListener(listener: OnCancelClickListener?) {
    mOnCancelClickListener = listener
  }
}
