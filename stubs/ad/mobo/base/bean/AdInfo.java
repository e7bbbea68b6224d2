package ad.mobo.base.bean;

/**
 * Stand-in for the in-house ad SDK's ad id entry: a network tag (such as "admob" or "facebook1")
 * and the placement id on that network.
 */
public class AdInfo {

    private final String tag;

    private final String id;

    public AdInfo(String tag, String id) {
        this.tag = tag;
        this.id = id;
    }

    public String getTag() {
        return tag;
    }

    public String getId() {
        return id;
    }
}
