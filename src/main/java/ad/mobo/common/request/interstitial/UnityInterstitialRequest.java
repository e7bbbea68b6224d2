/*
 * Wraps a Unity Ads placement, named by the inherited id, as an interstitial request. startLoad
 * passes id to the SDK's initialize and then registers one shared listener, whose callbacks report
 * readiness, errors and finish back through the inherited sucess, failed and close hooks. show and
 * isSuccess both ask the SDK whether the placement is ready, and destroy unregisters the listener.
 */
package ad.mobo.common.request.interstitial;

import ad.mobo.common.request.AbsRequest;

import android.app.Activity;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class UnityInterstitialRequest extends AbsRequest {

    private IUnityAdsListener adsListener = new IUnityAdsListener() {
        @Override
        public void onUnityAdsReady(String s) {
            // Ready events for other placements are ignored, so only this id reports success.
            if (!id.equals(s)) {
                return;
            }
            sucess(null);
        }

        @Override
        public void onUnityAdsStart(String s) {

        }

        @Override
        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
            close();
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
            // The error enum's ordinal becomes the numeric failure code, alongside the SDK
            // message.
            failed(s, unityAdsError.ordinal());
        }
    };

    @Override
    protected void startLoad(Activity activity) {
        UnityAds.initialize(activity, id);
        setListener();
    }

    @Override
    protected void setListener() {
        UnityAds.addListener(adsListener);
    }

    @Override
    public void destroy() {
        super.destroy();
        UnityAds.removeListener(adsListener);
    }

    @Override
    public boolean show(Activity activity) {
        super.show(activity);
        // Nothing is shown, and false is returned, unless the SDK already reports this placement
        // ready.
        if (UnityAds.isReady(id)) {
            UnityAds.show(activity, id);
            return true;
        }

        return false;
    }

    @Override
    public boolean isSuccess() {
        // If the SDK readiness query throws, the inherited success state is used instead.
        try {
            return UnityAds.isReady(id);
        } catch (Exception exp) {
            return super.isSuccess();
        }
    }

    @Override
    public String getFamily() {
        return "interstitial";
    }

    @Override
    public String getPlatform() {
        return "unity";
    }
}
