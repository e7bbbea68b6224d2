/*
 * Wraps a Unity Ads placement, named by the inherited id, as a rewarded request. startLoad passes
 * id to the SDK's initialize, then registers a listener that is built on the first setListener and
 * reused afterwards. The listener maps readiness of this placement to sucess, SDK errors to failed
 * with the error's ordinal as code, and a finish of this placement to earnReward followed by
 * close. show plays the ad only when the SDK reports it ready and returns whether it did.
 */
package ad.mobo.common.request.reward;

import ad.mobo.common.request.AbsRequest;

import android.app.Activity;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class RewardUnityRequest extends AbsRequest {

    private IUnityAdsListener adsListener;

    private IUnityAdsListener buildUnityAdsListener() {
        return new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String s) {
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
                // Only this placement's finish counts; the reward is granted for completed playback
                // alone, and always before close.
                if (!id.equals(s)) {
                    return;
                }
                if (finishState == UnityAds.FinishState.COMPLETED) {
                    earnReward();
                }
                close();
            }


            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                failed(s, unityAdsError.ordinal());
            }

        };
    }

    @Override
    public void destroy() {
        super.destroy();
        // adsListener stays null until setListener runs, so a destroy before any load has nothing
        // to remove.
        if (adsListener != null) {
            UnityAds.removeListener(adsListener);
        }

    }


    @Override
    protected void startLoad(Activity context) {
        UnityAds.initialize(context, id);
        setListener();
    }

    @Override
    protected void setListener() {
        // Building the listener once means every add and the final remove act on the same object.
        if (adsListener == null) {
            adsListener = buildUnityAdsListener();
        }
        UnityAds.addListener(adsListener);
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
        return null;
    }

    @Override
    public String getPlatform() {
        return null;
    }
}
