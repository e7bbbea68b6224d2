package ad.mobo.base.view;

import ad.mobo.base.bean.PullInfos;
import ad.mobo.base.request.AdPull;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the in-house ad SDK's native ad view: no native ad network is reachable here, so a
 * request leaves the view as it is.
 */
public class NativeControllAutoView extends FrameLayout {

    public NativeControllAutoView(Context context) {
        super(context);
    }

    public NativeControllAutoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void requestAds(Activity activity, PullInfos pullInfos, AdPull.NativeListener nativeListener) {
        // No native ad can be fetched, so nothing is bound and the listener is never called.
    }
}
