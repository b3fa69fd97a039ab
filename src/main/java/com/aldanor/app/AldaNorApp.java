/*
 * Sets up the app when its process starts. It plants the Timber tree, initialises the JodaTime and
 * Paper libraries, builds the Dagger component, points Glide at the component's OkHttp client, and
 * loads the saved user into memory. Static helpers reach this state from any Context through
 * getApplicationContext, so they need this class to be the running Application. mUser is the
 * in-memory login state: setUser changes only memory, while logOut also deletes the stored copy.
 */
package com.aldanor.app;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDexApplication;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.aldanor.app.di.component.AppComponent;
import com.aldanor.app.di.component.DaggerAppComponent;
import com.aldanor.app.di.module.AppModule;
import com.aldanor.app.model.User;
import com.aldanor.app.storage.UserPreference;
import com.aldanor.app.utils.ReleaseTree;
import com.umeng.update.UmengUpdateAgent;

import io.paperdb.Paper;

import java.io.InputStream;

import net.danlew.android.joda.JodaTimeAndroid;

import timber.log.Timber;

public class AldaNorApp extends MultiDexApplication {
	private AppComponent mAppComponent;
	private User mUser;
	@Override
	public void onCreate() {
		super.onCreate();
		Timber.plant(new ReleaseTree());
		JodaTimeAndroid.init(this);
		Paper.init(this);
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		// Built before the Glide registration below, which takes its OkHttp client from this
		// component.
		mAppComponent = DaggerAppComponent
				.builder()
				.appModule(new AppModule(this))
				.build();
		// Glide 通过应用自己的 OkHttp 客户端加载图片
        Glide.get(this).register(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory(mAppComponent.glideOkHttpClient()));
		// Restores the user from UserPreference; isLoggedIn treats a null here as logged out.
		mUser = UserPreference.get();
	}

	public static AppComponent getComponent(@NonNull Context context) {
		return ((AldaNorApp) context.getApplicationContext()).mAppComponent;
	}

	/**
	 * Builds a Retrofit implementation of interface clz from the component's rest adapter, e.g.
	 * createApi(ctx, LoginApi.class).
	 */
	public static <T> T createApi(Context context, Class<T> clz) {
		return getComponent(context).restAdapter().create(clz);
	}

	public static User getUser(Context context) {
		return ((AldaNorApp) context.getApplicationContext()).mUser;
	}

	public static void setUser(Context context, User user) {
		((AldaNorApp) context.getApplicationContext()).mUser = user;
	}

	public static void logOut(Context context) {
		setUser(context, null);
		UserPreference.delete();
	}

	public static boolean isLoggedIn(Context context) {
		return getUser(context) != null;
	}
}
