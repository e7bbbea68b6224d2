package ad.mobo.mvp;

import android.content.Context;

/**
 * Stand-in for the in-house ad SDK's manager: no ad network is reachable here, so it only
 * remembers the context and the AdMob app id it is given.
 */
public class AdManager {

    private static final AdManager INSTANCE = new AdManager();

    private Context context;

    private String admobAppId;

    private AdManager() {
    }

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public AdManager initContext(Context context) {
        this.context = context;
        return this;
    }

    public AdManager initFacebookAd() {
        return this;
    }

    public void updateStrategy() {
    }

    public void initAdmob(String appId) {
        this.admobAppId = appId;
    }
}
