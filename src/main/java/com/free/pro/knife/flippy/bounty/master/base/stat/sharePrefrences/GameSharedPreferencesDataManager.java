/*
 * Keeps game values such as the current money in their own private SharedPreferences file, reached
 * through a lazily created singleton. Each put helper ignores a null key (putString also ignores a
 * null value) and saves with apply, so the in-memory value changes at once and the disk write
 * happens in the background. Each get helper returns the caller's default for a null key or a
 * missing entry.
 */
package com.free.pro.knife.flippy.bounty.master.base.stat.sharePrefrences;

import android.content.Context;
import android.content.SharedPreferences;

import com.free.pro.knife.flippy.bounty.master.LuckyKnifeApp;

public class GameSharedPreferencesDataManager
{
    /**
     * Differs from the file name SharedPreferencesDataManager opens, so the two classes keep
     * separate stores and their keys cannot collide.
     */
    public static final String SHAREDPREFERENCES_FILE_NAME = "com.knifemaster.knifehit.bounty.v2.playerprefs";
    /**
     * getCurrCount reads this key as a float, so it must be written with putFloat;
     * SharedPreferences throws ClassCastException when a stored value has another type.
     */
    public static final String CURRENT_MONEY = "CurrentMoney";
	private SharedPreferences mPreference;
	private static GameSharedPreferencesDataManager sInstance;
	private Context mContext;
	
	/**
	 * Private, so instances come only from getInstance; the preference handle is opened once here
	 * and every later call reuses it.
	 */
	private GameSharedPreferencesDataManager ()
	{
		super();
		mContext = LuckyKnifeApp.getAppContext();
		mPreference = mContext.getSharedPreferences(SHAREDPREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
	}
	
	/**
	 * Synchronized so two threads making the first call cannot each build their own instance.
	 */
	public static synchronized GameSharedPreferencesDataManager getInstance()
	{
		if ( sInstance == null )
		{
			sInstance = new GameSharedPreferencesDataManager();
		}
		
		return sInstance;
	}
	
	public void putBoolean(String key, boolean value)
	{
		if (key == null)
			return;
		mPreference.edit().putBoolean(key, value).apply();
	}
	
	public void putInt(String key, int value)
	{
		if (key == null)
			return;
		mPreference.edit().putInt(key, value).apply();
	}
	
	public void putString(String key, String value)
	{
		if (key == null || value == null)
			return;
		// A null value returns early and leaves any stored string unchanged rather than removing
		// it.
		mPreference.edit().putString(key, value).apply();
	}
	
	public void putLong(String key, long value)
	{
		if (key == null)
			return;
		mPreference.edit().putLong(key, value).apply();
	}
	
	public void putFloat(String key, float value)
	{
		if (key == null)
			return;
		mPreference.edit().putFloat(key, value).apply();
	}
	
	public boolean getBoolean(String key, boolean defValue)
	{
		if (key == null)
			return defValue;
		
		return mPreference.getBoolean(key, defValue);
	}
	
	public int getInt(String key, int defValue)
	{
		if (key == null)
			return defValue;
		
		return mPreference.getInt(key, defValue);
	}
	
	public String getString(String key, String defValue)
	{
		if (key == null)
			return defValue;
		
		return mPreference.getString(key, defValue);
	}
	
	public long getLong(String key, int defValue)
	{
		if (key == null)
			return defValue;
		
		return mPreference.getLong(key, defValue);
	}
	
	public float getFloat(String key, float defValue)
	{
		if (key == null)
			return defValue;
		
		return mPreference.getFloat(key, defValue);
	}
	
	/**
	 * Goes through getInstance(), which returns this same object because the constructor is
	 * private; yields 0 until a money value has been saved.
	 */
	public float getCurrCount()
	{
		return getInstance().getFloat(CURRENT_MONEY, 0);
	}
	
	public SharedPreferences getSharedPreferences()
	{
		return mPreference;
	}

}
