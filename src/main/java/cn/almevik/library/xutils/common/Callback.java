package cn.almevik.library.xutils.common;

/**
 * Callback types of the http and image managers.
 */
public interface Callback {

    /**
     * onSuccess or onError (or onCancelled) is called once, then onFinished.
     */
    interface CommonCallback<ResultType> extends Callback {
        void onSuccess(ResultType result);

        void onError(Throwable ex, boolean isOnCallback);

        void onCancelled(CancelledException cex);

        void onFinished();
    }

    /**
     * A CommonCallback whose result type is read from the callback itself.
     */
    interface TypedCallback<ResultType> extends CommonCallback<ResultType> {
    }

    /**
     * A CommonCallback that is first offered a cached result; returning true accepts it.
     */
    interface CacheCallback<ResultType> extends CommonCallback<ResultType> {
        boolean onCache(ResultType result);
    }

    interface Cancelable {
        void cancel();

        boolean isCancelled();
    }

    class CancelledException extends RuntimeException {
        public CancelledException(String detailMessage) {
            super(detailMessage);
        }
    }
}
