package net.tsz.afinal.http;

/**
 * Replaces afinal's net.tsz.afinal.http.AjaxCallBack: the callbacks of a FinalHttp download, all
 * called on the main thread. The app subclasses it and overrides each one.
 */
public abstract class AjaxCallBack {
    /** The download is about to start. */
    public void onStart() {
    }

    /** count: the total size in bytes; current: the bytes received so far. */
    public void onLoading(long count, long current) {
    }

    /** The download is complete; for FinalHttp.download t is the written File. */
    public void onSuccess(Object t) {
    }

    /** errorNo: the HTTP status code, or 0 when no answer came; strMsg: what went wrong. */
    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
