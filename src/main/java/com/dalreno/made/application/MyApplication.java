/*
 * Sets up the process-wide application object and holds state that screens share across the app.
 * The constructor stores the instance in a static field, and the static block installs vector
 * support and the default pull-to-refresh header as soon as the class loads, before any layout
 * asks for one. onCreate then initialises the sharing, chat, push and analytics SDKs in turn. The
 * remaining fields are plain holders for the share platform, an id list, a post id, a pager
 * position and a download flag, plus a video caching proxy that is built lazily.
 */
package com.dalreno.made.application;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDex;
import android.support.v7.app.AppCompatDelegate;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;

import com.danikula.videocache.HttpProxyCacheServer;
import com.dalreno.made.R;
import com.dalreno.made.hx.HxHelper;
import com.dalreno.made.utils.DynamicTimeFormat;
import com.dalreno.made.utils.VideoUtils;
import com.mob.MobSDK;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {

    private Context context;
    /**
     * Assigned in the constructor, so it is set before onCreate runs but stays null until Android
     * builds the application object.
     */
    public static MyApplication INSTANCE = null;
    public MyApplication() {
        INSTANCE = this;
    }
    public static MyApplication getInstance() {
        return INSTANCE;
    }
    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                // Called for each refresh layout that needs a header, setting that layout's
                // colours and a classic header with an "updated at" time format.
                layout.setPrimaryColorsId(R.color.color_white, R.color.color_333333);//全局设置主题颜色
                return new ClassicsHeader(context).setTimeFormat(new DynamicTimeFormat("更新于 %s"));//指定为经典Header
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        MobSDK.init(this);
        // Uses the application context so the helper holds nothing tied to a single screen.
        HxHelper.getInstance().init(context);
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE,"");
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so classes in secondary dex files can
        // be loaded when onCreate starts the SDKs.
        MultiDex.install(base);
    }

    public Platform platform;

    public Platform getPlatform() {
        return platform;
    }

    public void setPlatform(Platform platform) {
        this.platform = platform;
    }

    private boolean isDownLoad = false;

    public List<String> ids = new ArrayList<String>();

    public List<String> getIds() {
        return ids;
    }

    public void setIds(List<String> ids) {
        this.ids = ids;
    }

    public String postId;

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    /**
     * Casts the application context, so the given context must belong to this application; the
     * proxy is built on the first call and kept in the field for later calls.
     */
    public static HttpProxyCacheServer getProxy(Context context) {
        MyApplication app = (MyApplication) context.getApplicationContext();
        return app.proxy == null ? (app.proxy = app.newProxy()) : app.proxy;
    }
    private HttpProxyCacheServer newProxy() {
        // The size cap is 1024 * 1024 * 1024 = 1,073,741,824 bytes, which still fits in an int,
        // and at most 10 files are kept in the cache directory.
        return new HttpProxyCacheServer.Builder(this)
                .cacheDirectory(VideoUtils.getVideoCacheDir(this))
                .maxCacheSize(1024 * 1024 * 1024)       // 1 Gb for cache
                .maxCacheFilesCount(10)
                .build();
    }

    private HttpProxyCacheServer proxy;

    private int viewpagerPosition;

    public int getViewpagerPosition() {
        return viewpagerPosition;
    }

    public void setViewpagerPosition(int viewpagerPosition) {
        this.viewpagerPosition = viewpagerPosition;
    }

    public boolean isDownLoad() {
        return isDownLoad;
    }

    public void setDownLoad(boolean downLoad) {
        isDownLoad = downLoad;
    }
}
