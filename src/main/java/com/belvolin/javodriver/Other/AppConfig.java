package com.belvolin.javodriver.Other;

import android.os.Handler;
import android.os.Looper;

import com.belvolin.javodriver.Connection.LoadInterface;

import retrofit2.Retrofit;

/**
 * Gives the Retrofit interface of the app's server. The base URL is the setting
 * "javodriver.server" (a system property); by default it is the server on this machine.
 */
public class AppConfig {

    public static final String BASE_URL_SETTING = "javodriver.server";
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8765/";

    public static LoadInterface loadInterface() {
        final Handler mainThread = new Handler(Looper.getMainLooper());
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_SETTING, DEFAULT_BASE_URL))
                .callbackExecutor(mainThread::post)
                .build();
        return retrofit.create(LoadInterface.class);
    }
}
