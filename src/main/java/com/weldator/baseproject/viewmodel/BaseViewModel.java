/*
 * Ties RxJava subscriptions to the view model's lifetime by collecting them in one container.
 */
package com.weldator.baseproject.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

/**
 * Base view model. Subscriptions added to compositeDisposable end when the view model is cleared.
 */
public class BaseViewModel extends AndroidViewModel {

    protected CompositeDisposable compositeDisposable = new CompositeDisposable();

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // This disposes rather than clears, so anything added after this point is disposed at
        // once.
        compositeDisposable.dispose();
    }
}
