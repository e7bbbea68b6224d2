/*
 * Tracks one ad with two flags: load sets loading, a success swaps it for loaded, and show
 * consumes loaded, so each load allows one show. On the Unity branch, results come through
 * unityResultListener. One request is made per AdPull, and later loads only reset its id.
 */
package ad.mobo.base.request;

import ad.mobo.base.bean.AdInfo;
import ad.mobo.base.bean.PullInfos;
import ad.mobo.common.request.AbsRequest;
import ad.mobo.common.request.interstitial.UnityInterstitialRequest;
import ad.mobo.common.request.reward.RewardUnityRequest;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the in-house ad SDK's ad pull: no AdMob or Facebook server is reachable here, so
 * for those tags the load always succeeds and a show completes at once without drawing anything.
 * A first id tagged "unity..." is handed to the SDK's own Unity requests. Every listener call is
 * posted to the main looper.
 */
public class AdPull {

    public interface InterstitialListener {

        void onSucess();

        void onFailed();

        void onClosed();

        void onClick();
    }

    public interface RewardListener {

        void onSucess();

        void onEarned();

        void onFailed();

        void onClosed();

        void onClick();
    }

    public interface NativeListener {
    }

    private boolean reward;

    private PullInfos pullInfos;

    private InterstitialListener interstitialListener;

    private RewardListener rewardListener;

    private boolean loading;

    private boolean loaded;

    private boolean unity;

    private boolean unityShowing;

    private AbsRequest unityRequest;

    // Unity callbacks reach every registered request, so results are taken only in the matching
    // state.
    private final AbsRequest.ResultListener unityResultListener = new AbsRequest.ResultListener() {
        @Override
        public void onSucess() {
            if (loading) {
                loading = false;
                loaded = true;
                notifySucess();
            }
        }

        @Override
        public void onFailed() {
            if (loading) {
                loading = false;
                notifyFailed();
            }
        }

        @Override
        public void onClosed() {
            if (unityShowing) {
                unityShowing = false;
                notifyClosed();
            }
        }

        @Override
        public void onEarned() {
            if (unityShowing) {
                notifyEarned();
            }
        }
    };

    public AdPull asInterstitial() {
        reward = false;
        return this;
    }

    public AdPull asReward() {
        reward = true;
        return this;
    }

    public AdPull info(PullInfos pullInfos) {
        this.pullInfos = pullInfos;
        return this;
    }

    public AdPull handler(InterstitialListener listener) {
        interstitialListener = listener;
        return this;
    }

    public AdPull handler(RewardListener listener) {
        rewardListener = listener;
        return this;
    }

    public void load(Activity activity) {
        // A load while another is pending or still unshown is ignored.
        if (loading || loaded) {
            return;
        }
        loading = true;
        if (pullInfos == null || pullInfos.getAdInfos().isEmpty()) {
            post(() -> {
                loading = false;
                notifyFailed();
            });
            return;
        }
        AdInfo first = pullInfos.getAdInfos().get(0);
        unity = first.getTag().startsWith("unity");
        if (unity) {
            if (unityRequest == null) {
                unityRequest = reward ? new RewardUnityRequest() : new UnityInterstitialRequest();
                unityRequest.setResultListener(unityResultListener);
            }
            unityRequest.setId(first.getId());
            unityRequest.load(activity);
            return;
        }
        post(() -> {
            loading = false;
            loaded = true;
            notifySucess();
        });
    }

    public boolean show(Activity activity) {
        if (!loaded) {
            return false;
        }
        loaded = false;
        if (unity) {
            unityShowing = unityRequest.show(activity);
            return unityShowing;
        }
        post(() -> {
            if (reward) {
                notifyEarned();
            }
            notifyClosed();
        });
        return true;
    }

    public boolean isLoading() {
        return loading;
    }

    private void notifySucess() {
        if (interstitialListener != null) {
            interstitialListener.onSucess();
        }
        if (rewardListener != null) {
            rewardListener.onSucess();
        }
    }

    private void notifyFailed() {
        if (interstitialListener != null) {
            interstitialListener.onFailed();
        }
        if (rewardListener != null) {
            rewardListener.onFailed();
        }
    }

    private void notifyClosed() {
        if (interstitialListener != null) {
            interstitialListener.onClosed();
        }
        if (rewardListener != null) {
            rewardListener.onClosed();
        }
    }

    private void notifyEarned() {
        if (rewardListener != null) {
            rewardListener.onEarned();
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
