package com.meldelin.dynamicload;

import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;

import com.meldelin.dynamicload.internal.DLPluginPackage;

/**
 * Interface of Service Plugin. 
 * <br>插件化Service要实现接口。
 */
public interface DLServicePlugin {
    
    /**
     * Services are the replacement of plugin's PluginService stub.This method is needed to attach stub to DLServicePlugin
     * <br>Services是每个plugin的PluginService组件的“替身”，这个方法用来将它们关联起来。
	 */    
	public void attach(Service service, DLPluginPackage pluginPackage);

	/**
	 * Receive Service life cycle event: onCreate()
	 * <br>生命周期：onCreate
	 */
	public void onCreate();

	/**
	 * Receive Service life cycle event: onStart(Intent intent, int startId)
	 * <br>生命周期：onStart(Intent intent, int startId)
	 */
    public void onStart(final Intent intent, final int startId);

    /**
     * Receive Service life cycle event: onStartCommand(Intent intent, int flags, int startId)
     * <br>生命周期：onStartCommand(Intent intent, int flags, int startId)
     */
    public int onStartCommand(Intent intent, int flags, int startId);
    
    /**
     * Receive Service life cycle event: onBind(Intent intent)
     * <br>生命周期：onBind(Intent intent)
     */
    public IBinder onBind(Intent intent);
    
    /**
     * Receive Service life cycle event: onDestroy()
     * <br>生命周期：onDestroy()
     */
    public void onDestroy();
    
    /**
     * Receive Service life cycle event: onTrimMemory()
     * <br>生命周期：onTrimMemory()
     */
    public void onTrimMemory(int level);

    /**
     * Receive Service life cycle event: onLowMemory()
     * <br>生命周期：onLowMemory()
     */
    public void onLowMemory();
    
    /**
     * Receive Service life cycle event: onConfigurationChanged(Configuration newConfig)
     * <br>生命周期：onConfigurationChanged(Configuration newConfig)
     */
    public void onConfigurationChanged(Configuration newConfig);

    /**
     * Receive Service life cycle event: onTaskRemoved(Intent rootIntent)
     * <br>生命周期：onTaskRemoved(Intent rootIntent)
     */
    public void onTaskRemoved(final Intent rootIntent);
  
    /**
     * Receive Service life cycle event: onUnbind(Intent intent)
     * <br>生命周期：onUnbind(Intent intent)
     */
    public boolean onUnbind(Intent intent);
    
    /**
     * Receive Service life cycle event: onRebind(Intent intent)
     * <br>生命周期：onRebind(Intent intent)
     */
    public void onRebind(Intent intent);
}
