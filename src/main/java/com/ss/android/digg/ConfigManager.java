/*
 * Single shared ConfigProvider instance that holds a replaceable ConfigProvider set through
 * setProvider.
 */
package com.ss.android.digg;

public final class ConfigManager implements ConfigProvider {
	 private ConfigProvider provider;
	 private static ConfigManager INSTANCE=new ConfigManager();
	 public static ConfigManager getInstance(){
	          return INSTANCE;
	 }
	 public final void setProvider(ConfigProvider provider){
		 this.provider=provider;
	 }
}
