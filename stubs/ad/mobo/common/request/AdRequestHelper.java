package ad.mobo.common.request;

import ad.mobo.base.bean.AdInfo;
import ad.mobo.base.bean.PullInfos;

import java.util.List;

/**
 * Stand-in for the in-house ad SDK's request helper: it only bundles its arguments into a
 * PullInfos.
 */
public final class AdRequestHelper {

    private AdRequestHelper() {
    }

    public static PullInfos getPullInfos(String number, int count, List<AdInfo> infos) {
        return new PullInfos(number, count, infos);
    }
}
