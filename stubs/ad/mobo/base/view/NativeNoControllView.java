package ad.mobo.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

/**
 * Stand-in for the in-house ad SDK's native ad view with a caller-supplied layout: the layout is
 * inflated into the view, but no ad is ever bound to it.
 */
public class NativeNoControllView extends NativeControllAutoView {

    public NativeNoControllView(Context context) {
        super(context);
    }

    public NativeNoControllView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void inflateLayout(int layoutId, AdViewIdsHolder idsHolder) {
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
    }
}
