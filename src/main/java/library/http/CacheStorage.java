/*
 * Keeps string cache entries in one SharedPreferences file and their expiry times in a second file
 * under the same key. put writes both files. getString reads the expiry first and drops both
 * entries once it has passed.
 */
package library.http;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 网络请求的缓存，保存在 SharedPreferences 里，每条带有过期时间
 */
public class CacheStorage {
    private static final String SHARED_PF_CACHE = "http_cache";
    private static final String SHARED_PF_CACHE_TIME = "http_cache_time";   //存放过期时间（毫秒）

    private static CacheStorage instance;
    private Context context;

    private CacheStorage(Context context) {
        this.context = context;
    }

    public static synchronized CacheStorage getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the singleton does not hold on to an activity.
            instance = new CacheStorage(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 保存缓存
     *
     * @param seconds 有效时间（秒）
     */
    public void put(String key, String value, int seconds) {
        context.getSharedPreferences(SHARED_PF_CACHE, Context.MODE_PRIVATE).edit().putString(key, value).commit();
        // The long multiplication keeps large lifetimes from overflowing int. With 0 or negative
        // seconds, the entry is gone on any read a millisecond or more later.
        context.getSharedPreferences(SHARED_PF_CACHE_TIME, Context.MODE_PRIVATE).edit()
                .putLong(key, System.currentTimeMillis() + seconds * 1000L).commit();
    }

    /**
     * 读取缓存，没有或已过期时返回 null（过期的同时删除）
     */
    public String getString(String key) {
        SharedPreferences time = context.getSharedPreferences(SHARED_PF_CACHE_TIME, Context.MODE_PRIVATE);
        SharedPreferences cache = context.getSharedPreferences(SHARED_PF_CACHE, Context.MODE_PRIVATE);
        // A key that was never stored reads as expiry 0 and is treated as expired. An entry is
        // still returned in the very millisecond it expires.
        if (time.getLong(key, 0) < System.currentTimeMillis()) {
            time.edit().remove(key).commit();
            cache.edit().remove(key).commit();
            return null;
        }
        return cache.getString(key, null);
    }
}
