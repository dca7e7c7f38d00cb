/*
 * Application that enables multidex before anything else runs. On creation it stores static
 * Resources and the application Context, which code without a Context reads, such as
 * FileAssetProvider for its error messages. It then creates the shared service registry, AdManager
 * and preference store.
 */
package com.mivorio.dev649829.app678969;

import android.content.Context;
import android.content.res.Resources;
import android.support.multidex.MultiDex;

import com.squareup.leakcanary.RefWatcher;

public class MivorioApplication extends AirBopApplication {

    private static Resources resources;
    private static Context appContext;

    private RefWatcher tracker;

    public static Resources getAppResources() {
        return resources;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed in attachBaseContext, before onCreate, so classes in secondary dex
        // files can load.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        tracker = RefWatcher.DISABLED;

        MivorioApplication.resources = getResources();
        MivorioApplication.appContext = getApplicationContext();

        // reading the shared instances makes sure they are created at start-up
        ServiceRegistry serviceRegistry = ServiceRegistry.Holder.instance;

        AdManager.initialize(this);

        PreferenceStore preferenceStore = PreferenceStore.Holder.instance;
    }
}
