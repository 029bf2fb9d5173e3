/*
 * Singleton that turns the JSON whitelist carried in home-page settings into a string set stored
 * through KvPrefs. onSettingsChanged parses the JSON with Gson on the I/O scheduler, writes the
 * set and delivers the result on the main thread. There a success is ignored and an error only
 * prints its stack trace. Each subscription is added to the one CompositeDisposable held by the
 * instance.
 */
package com.mb.org.chromium.chrome.browser.incognito;

import android.text.TextUtils;

import com.google.gson.Gson;

import io.reactivex.disposables.CompositeDisposable;
import app.threading.Schedulers;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observable;

import java.util.Arrays;
import java.util.HashSet;

import mb.jalteria.common.annotation.KeepAll;
import mb.jalteria.common_business.provider.HomePageSettings;
import mb.jalteria.common_business.provider.KvPrefs;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.functions.Consumer;

import events.ThreadPoolHolder;

/**
 * 将收到的h123Sites白名单解析后更新至缓存
 */
public class H123SitesDataUpdater implements ThreadPoolHolder {

    /**
     * Gson fills whiteList from the JSON key of the same name; a missing key leaves it null.
     */
    @KeepAll
    private static class H123Sites {
        private String[] whiteList;
    }

    private static volatile H123SitesDataUpdater instance;

    private CompositeDisposable disposables = new CompositeDisposable();

    private H123SitesDataUpdater() {

    }

    /**
     * Double-checked locking: the volatile field makes the fully built instance visible to threads
     * that skip the lock.
     */
    public static H123SitesDataUpdater getInstance() {
        if (instance == null) {
            synchronized (H123SitesDataUpdater.class) {
                if (instance == null) {
                    instance = new H123SitesDataUpdater();
                }
            }
        }
        return instance;
    }

    @Override
    public void onSettingsChanged(final HomePageSettings settings) {
        // Null settings or an empty h123 string leave the stored whitelist untouched and start no
        // work.
        if (settings == null || TextUtils.isEmpty(settings.getH123())) {
            return;
        }

        disposables.add(Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                Gson gson = new Gson();
                H123Sites h123Sites = gson.fromJson(settings.getH123(), H123Sites.class);
                if (h123Sites != null) {
                    // A missing or empty array is reported as an error and the previous whitelist
                    // stays, so a payload like {"whiteList":[]} never clears it. Duplicate entries
                    // collapse in the HashSet.
                    if (h123Sites.whiteList != null && h123Sites.whiteList.length > 0) {
                        KvPrefs.setH123Whitelist(new HashSet<>(Arrays.asList(h123Sites.whiteList)));
                        emitter.onNext(true);
                    } else {
                        emitter.onError(new Exception("h123Sites is null"));
                    }
                } else {
                    emitter.onError(new Exception("h123Sites is null"));
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.ioScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                }));
    }
}
