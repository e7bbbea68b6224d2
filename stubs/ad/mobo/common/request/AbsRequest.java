/*
 * Subclasses load in startLoad and report through sucess, failed, close and earnReward, each
 * reaching the listener only if one is set. isSuccess stays true from sucess until failed, close
 * or destroy.
 */
package ad.mobo.common.request;

import android.app.Activity;

/**
 * Stand-in for the in-house ad SDK's base request: it holds the placement id and forwards the
 * results its subclasses report to the one listener set on it.
 */
public abstract class AbsRequest {

    /**
     * Receives the results of this request.
     */
    public interface ResultListener {

        void onSucess();

        void onFailed();

        void onClosed();

        void onEarned();
    }

    protected String id;

    private ResultListener resultListener;

    private boolean success;

    public void setId(String id) {
        this.id = id;
    }

    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public void load(Activity activity) {
        startLoad(activity);
    }

    protected void sucess(Object obj) {
        success = true;
        if (resultListener != null) {
            resultListener.onSucess();
        }
    }

    protected void failed(String msg, int code) {
        success = false;
        if (resultListener != null) {
            resultListener.onFailed();
        }
    }

    protected void close() {
        success = false;
        if (resultListener != null) {
            resultListener.onClosed();
        }
    }

    protected void earnReward() {
        if (resultListener != null) {
            resultListener.onEarned();
        }
    }

    public boolean show(Activity activity) {
        return false;
    }

    public boolean isSuccess() {
        return success;
    }

    public void destroy() {
        success = false;
        resultListener = null;
    }

    protected abstract void startLoad(Activity activity);

    protected abstract void setListener();

    public abstract String getFamily();

    public abstract String getPlatform();
}
