/*
 * Caches one SharedPreferences-backed store per profile name and writes single values to it
 * synchronously. getInstance saves the given context in a static field that the constructor then
 * reads, so the context is always set before a store is built. Writes with an empty key are
 * skipped.
 */
package com.tencent.qcloud.tuikit.tuicallengine.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ProfileStore {
    /**
     * Keyed by the resolved name, so a blank name and profile_call_base share one store.
     */
    public static final Map<String, ProfileStore> instances = new ConcurrentHashMap<>();
    public static Context appContext;
    public final SharedPreferences prefs;

    public ProfileStore(String name, int mode) {
        this.prefs = appContext.getSharedPreferences(name, mode);
    }

    public static ProfileStore getInstance(Context context, String name) {
        // Overwritten on every call, even when a cached store is returned; only the first call for
        // a name decides which context opens the file.
        appContext = context;
        int length = name.length();
        int i = 0;
        boolean blank;
        // An empty name or one like "  " counts as blank, while " a" does not; a null name throws
        // on length().
        while (true) {
            if (i >= length) {
                blank = true;
                break;
            }
            if (!Character.isWhitespace(name.charAt(i))) {
                blank = false;
                break;
            }
            i++;
        }

        // Blank names fall back to the base profile
        if (blank) {
            name = "profile_call_base";
        }

        // Double-checked creation; the concurrent map may be read outside the lock.
        ProfileStore profileStore = instances.get(name);
        if (profileStore == null) {
            synchronized (ProfileStore.class) {
                profileStore = instances.get(name);
                if (profileStore == null) {
                    profileStore = new ProfileStore(name, Context.MODE_PRIVATE);
                    instances.put(name, profileStore);
                }
            }
        }
        return profileStore;
    }

    public void putString(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // commit writes synchronously, and its success result is ignored.
        this.prefs.edit().putString(key, value).commit();
    }

    public void putInt(String key, int value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        this.prefs.edit().putInt(key, value).commit();
    }

    public void clear() {
        this.prefs.edit().clear().commit();
    }
}
