package com.zalneren.storage.base;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Holds the view and the requests started for it. BaseActivity/BaseFragment call detachView when
 * they are destroyed, which cancels every request still running.
 */
public class BasePresenter<V extends BaseView> {

    protected V baseView;
    private CompositeDisposable compositeDisposable;

    public BasePresenter(V baseView) {
        this.baseView = baseView;
    }

    public V getBaseView() {
        return baseView;
    }

    /**
     * Runs the request on the io scheduler and delivers its result to observer on the main
     * thread. The observer is raw because several callers pair a request with an observer typed
     * for another reply (e.g. BaseBean<String> for a BaseBean<GoodsModel> request) and only read
     * its code.
     */
    @SuppressWarnings("unchecked")
    public void addDisposable(Observable<?> observable, BaseObserver observer) {
        if (compositeDisposable == null || compositeDisposable.isDisposed()) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer));
    }

    /**
     * Cancels every request still running. No callback reaches the view afterwards.
     */
    public void detachView() {
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
    }
}
