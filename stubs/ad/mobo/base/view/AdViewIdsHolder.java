package ad.mobo.base.view;

/**
 * Stand-in for the in-house ad SDK's holder of the view ids a native ad layout binds to.
 */
public class AdViewIdsHolder {

    public int iconId;

    public int choiceId;

    public int titleId;

    public int contentId;

    public int descriptionId;

    public int ctaId;
}
