/*
 * Keeps cookies in a two-level map (host, then cookie name, then Cookie) that mirrors
 * SharedPreferences. The map is loaded in the constructor and updated on every add and get. A
 * cookie with the same host and name replaces the earlier one. Lookup uses the exact url.host();
 * Cookie.matches then filters by domain, path and secure flag. add and get are synchronized
 * because they share the map and the preferences.
 */
package cn.fenvelio.app.commonbusiness.network.http.cookiestore;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * 持久化 cookie：按 host 保存在内存和 SharedPreferences 里，应用重启后仍在。
 * Each cookie is stored under "host|name" in its Set-Cookie form; an expired cookie is dropped.
 */
public class PersistentCookieStore {

    private static final String PREFS_NAME = "cookie_prefs";

    private final SharedPreferences mPrefs;
    private final Map<String, Map<String, Cookie>> mCookies = new HashMap<>();

    public PersistentCookieStore(Context context) {
        mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : mPrefs.getAll().entrySet()) {
            // Needs every key to contain '|', as add writes it; the host is the text before the
            // first '|'.
            String host = entry.getKey().substring(0, entry.getKey().indexOf('|'));
            // Rebuilds each cookie against a plain http URL of its host. Cookie.parse returns null
            // for text it cannot accept, and such entries are skipped here but left in the
            // preferences.
            Cookie cookie = Cookie.parse(HttpUrl.get("http://" + host + "/"), String.valueOf(entry.getValue()));
            if (cookie != null) {
                hostCookies(host).put(cookie.name(), cookie);
            }
        }
    }

    public synchronized void add(HttpUrl url, Cookie cookie) {
        String key = url.host() + "|" + cookie.name();
        // An expiry already in the past, such as Max-Age=0, deletes any stored cookie of that name
        // instead of saving the new one.
        if (cookie.expiresAt() < System.currentTimeMillis()) {
            hostCookies(url.host()).remove(cookie.name());
            mPrefs.edit().remove(key).apply();
        } else {
            hostCookies(url.host()).put(cookie.name(), cookie);
            // apply() writes in the background; get reads only the in-memory map.
            mPrefs.edit().putString(key, cookie.toString()).apply();
        }
    }

    public synchronized List<Cookie> get(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        // An explicit iterator lets expired cookies be removed from the map while it is walked;
        // they are also removed from the preferences.
        Iterator<Cookie> it = hostCookies(url.host()).values().iterator();
        while (it.hasNext()) {
            Cookie cookie = it.next();
            if (cookie.expiresAt() < System.currentTimeMillis()) {
                it.remove();
                mPrefs.edit().remove(url.host() + "|" + cookie.name()).apply();
            } else if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }

    /**
     * Creates and registers an empty map the first time a host is seen, so even a lookup for a
     * host with no cookies adds an entry.
     */
    private Map<String, Cookie> hostCookies(String host) {
        Map<String, Cookie> cookies = mCookies.get(host);
        if (cookies == null) {
            cookies = new HashMap<>();
            mCookies.put(host, cookies);
        }
        return cookies;
    }
}
