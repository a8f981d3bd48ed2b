/*
 * Keeps the Application in a static field so getContext can hand it out anywhere; getContext
 * returns null until onCreate runs.
 */
package com.seltadex.games.jetchicken;

import android.app.Application;
import android.content.Context;

public final class App extends Application {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }
}
