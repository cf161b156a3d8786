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

    /** errorNo: always 0 in this replacement; strMsg: what went wrong. */
    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
