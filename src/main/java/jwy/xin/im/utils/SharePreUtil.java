/*
 * Static wrappers over two private SharedPreferences files, plus a recent-search keyword list
 * stored as JSON under one key. with() must run before any other call, because every accessor uses
 * the static preferences it assigns. The typed writers use commit and return whether it succeeded;
 * clean uses apply and clears only the first file.
 */
package jwy.xin.im.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import jwy.xin.util.JsonUtils;

public class SharePreUtil {

	private static Context sContext;
	private static SharedPreferences sPreferences;
	private static SharedPreferences sPreferencesConstant;
	private static final String SEARCH_KEY = "searchKey";
	private static final String TAG = "SharePreUtil";

	public static void with(Context context) {
		sContext = context;
		sPreferences = sContext.getSharedPreferences("appIM", Context.MODE_PRIVATE);
		sPreferencesConstant = sContext.getSharedPreferences("appData3", Context.MODE_PRIVATE);
	}

	public static String string(String key){
		return stringDefault(key,"");
	}

	public static boolean pLong(String key,long data){
		return sPreferences.edit().putLong(key,data).commit();
	}

	public static long getLong(String key){
		return sPreferences.getLong(key,0);
	}

	public static boolean string(String key, String data){
		return sPreferences.edit().putString(key,data).commit();
	}

	public static String stringDefault(String key, String defaultStr){
		return sPreferences.getString(key,defaultStr);
	}

	/**
	 * Defaults to -1 when the key is absent, while string defaults to empty and getLong to 0.
	 */
	public static int integer(String key){
		return integerDefault(key,-1);
	}

	public static boolean integer(String key, int data){
		return sPreferences.edit().putInt(key,data).commit();
	}

	public static int integerDefault(String key, int defaultInt){
		return sPreferences.getInt(key,defaultInt);
	}

	public static void clean(){
		sPreferences.edit().clear().apply();
	}

	// 将搜索过的店铺的关键字保存到SharedPreferences中
	public static void putSearchShopKey(String searchKey) {
		List<String> searchsList = getSearchShopKey();
		// Duplicates are ignored, so an existing keyword keeps its old position rather than moving
		// to the front.
		if (searchsList.contains(searchKey)){
			return;
		}

		// 把最新查看的关键字，添加到第一个位置
		searchsList.add(0, searchKey);
		// 只记录20个搜索关键字
		if (searchsList.size() > 20) {
			// The list holds at most 20 before the insert, so it can reach 21; index 20, the
			// oldest entry, is then dropped.
			searchsList.remove(20);
		}
		String searchValues = JsonUtils.toJson(searchsList);
		string(SEARCH_KEY, searchValues);
	}

	// 获取保存到SharedPreferences中的店铺搜索关键字
	public static List<String> getSearchShopKey() {
		String jsonSearchKey = string(SEARCH_KEY);
		List<String> searchs = new ArrayList<String>();
		// When nothing is stored, a new empty ArrayList is returned; otherwise the result is
		// whatever JsonUtils parses.
		if (!TextUtils.isEmpty(jsonSearchKey)) {
			Type type = new TypeToken<List<String>>() {
			}.getType();
			searchs = JsonUtils.formArrayJson(jsonSearchKey, type);
		}
		return searchs;
	}

	/**
	 * The second file is exposed only as a raw SharedPreferences; this class has no typed
	 * accessors for it.
	 */
	public static SharedPreferences getPreferencesConstant() {
		return sPreferencesConstant;
	}

}
