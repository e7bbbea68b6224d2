package ad.mobo.base.bean;

import java.util.List;

/**
 * Stand-in for the in-house ad SDK's request description: the slot number, the ad count and the
 * ids to try, in order.
 */
public class PullInfos {

    private final String number;

    private final int count;

    private final List<AdInfo> adInfos;

    public PullInfos(String number, int count, List<AdInfo> adInfos) {
        this.number = number;
        this.count = count;
        this.adInfos = adInfos;
    }

    public String getNumber() {
        return number;
    }

    public int getCount() {
        return count;
    }

    public List<AdInfo> getAdInfos() {
        return adInfos;
    }
}
