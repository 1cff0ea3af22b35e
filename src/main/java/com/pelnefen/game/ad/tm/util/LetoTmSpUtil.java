/*
 * Keeps small values in one private SharedPreferences file named after this class, plus a JSON
 * list of AdMetaInfo tasks stored under a key that changes each day. init must run first:
 * todayTaskList and todayTask read _SP without a check, while the other accessors fall back to
 * empty results or do nothing when _SP is unset. todayTaskForDate reads today's stored list,
 * merges new items by uniqueKey and writes the result back under the same day key.
 */
package com.pelnefen.game.ad.tm.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LetoTmSpUtil {


    public static final String PRFS_THIRDPARTY_SHOW_TOAST = "prfs_thirdparty_show_toast";

    protected static SharedPreferences _SP;

    /**
     * 初始化相关参数
     */

    public synchronized static void init(Context context) {

        // Only the first call creates the preferences; later calls, even with another Context,
        // keep the existing instance, and synchronized stops two first calls from racing.
        if (_SP == null) {
            _SP = context.getSharedPreferences(LetoTmSpUtil.class.getName(), Context.MODE_PRIVATE);
        }
    }

    /**
     * Two-digit year, month and day in the default locale, so the task key changes at local
     * midnight and earlier days' lists are no longer read.
     */
    private static SimpleDateFormat dayFormat = new SimpleDateFormat("yyMMdd", Locale.getDefault());
    public static final String PRFS_TODAY_TASK = "prfs_today_task";


    private static String getDay() {
        return dayFormat.format(new Date());
    }

    /**
     * Returns null when nothing is stored for today or the JSON can't be parsed, because any
     * Throwable from Gson is swallowed.
     */
    public static List<AdMetaInfo> todayTaskList() {
        String tag = PRFS_TODAY_TASK + "_" + getDay();
        String json = _SP.getString(tag, "");
        if (TextUtils.isEmpty(json))
            return null;

        List<AdMetaInfo> result = null;
        try {
            Type type = new TypeToken<List<AdMetaInfo>>() {
            }.getType();
            result = new Gson().fromJson(json, type);
        } catch (Throwable e) {
        }
        return result;
    }

    public static String todayTask() {
        String tag = PRFS_TODAY_TASK + "_" + getDay();
        return _SP.getString(tag, "");
    }

    /**
     * Keeps stored items in order and appends new ones whose uniqueKey is absent; e.g. stored [A,
     * B] and datas [b, C] give [A, B, C], since "b" matches "B" ignoring case.
     */
    public static List<AdMetaInfo> todayTaskForDate(List<AdMetaInfo> datas) {
        if (_SP != null) {
            List<AdMetaInfo> todayTaskList = new ArrayList<>();
            //获取已有的
            List<AdMetaInfo> lastlist = todayTaskList();
            // Empty or null input writes nothing and returns the stored list, which may itself be
            // null.
            if (datas == null || datas.size() == 0)
                return lastlist;

            String tag = PRFS_TODAY_TASK + "_" + getDay();


            if (lastlist != null && lastlist.size() > 0) {
                todayTaskList.addAll(lastlist);
                int len = datas.size();
                int lastLen = lastlist.size();
                for (int i = 0; i < len; i++) {
                    boolean isInList = false;
                    AdMetaInfo newData = datas.get(i);
                    for (int j = 0; j < lastLen; j++) {
                        AdMetaInfo oldData = lastlist.get(j);
                        // New items are checked only against the stored list, not each other, so a
                        // key repeated inside datas is appended twice; a null entry never matches
                        // and is appended.
                        if (newData != null && newData.uniqueKey.equalsIgnoreCase(oldData.uniqueKey)) {
                            isInList = true;
                            break;
                        }
                    }
                    if (!isInList) {
                        todayTaskList.add(newData);
                    }
                }
                String json = new Gson().toJson(todayTaskList);
                _SP.edit().putString(tag, json).apply();
            } else {
                // With nothing stored yet, datas is saved as is and the same list object is
                // returned.
                String json = new Gson().toJson(datas);
                _SP.edit().putString(tag, json).apply();
                return datas;
            }
            return todayTaskList;
        }
        // Returns null when init has not run.
        return null;
    }


    public static void saveString(String key, String content) {
        if (_SP != null) {
            _SP.edit().putString(key, content).apply();
        }
    }

    /**
     * Without init, reads give "" here and 0 in getInt, and saves are silently skipped.
     */
    public static String getString(String key) {
        if (_SP != null) {
            return _SP.getString(key, "");
        }
        return "";
    }

    public static void saveInt(String key, int value) {
        if (_SP != null) {
            _SP.edit().putInt(key, value).apply();
        }
    }

    public static int getInt(String key) {
        if (_SP != null) {
            return _SP.getInt(key, 0);
        }
        return 0;
    }


}
