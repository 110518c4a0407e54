/*
 * Function0 that returns the same captured MutableLiveData instance on every call, not a snapshot
 * of its value, so holders see later updates.
 */
package cn.com.elrotor.mobile.xhnnews.detail.compose;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;

public final class LiveDataSupplier implements Function0 {

    public final MutableLiveData liveData;

    public LiveDataSupplier(MutableLiveData mutableLiveData) {
        this.liveData = mutableLiveData;
    }

    @Override
    public final Object invoke() {
        return this.liveData;
    }
}
