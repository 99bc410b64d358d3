/*
 * Holds a process-wide singleton that builds one Retrofit instance on first use and hands out API
 * interface proxies, cached by class name. getInstance must run before getClient, because the
 * OkHttp disk cache directory comes from the Context stored by getInstance. Network replies are
 * rewritten to be cacheable for 60 seconds, so repeat requests within a minute can be answered
 * from the 10 MB cache.
 */
package tech.garlevan.cakerecipes;

import android.content.Context;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpClient {

    private static HttpClient mRetrofitClient;
    private static Retrofit mRetrofit;
    private static Context mContext;
    private Map<String, Object> mClients;
    private static final int SIZE_OF_CACHE = 10 * 1024 * 1024; // 10 MB
    private static String API_URL = BuildConfig.API_URL;

    private HttpClient() {
        mClients = new HashMap<>();
    }

    public static HttpClient getInstance(Context context) {
        if (mRetrofitClient == null) {
            mRetrofitClient = new HttpClient();
        }
        // Only the first context passed is kept, and later calls reuse it for the cache directory.
        if (mContext == null) {
            mContext = context;
        }
        return mRetrofitClient;
    }

    /**
     * Builds the shared Retrofit on the first call, then returns the proxy for api from mClients,
     * creating and storing it on a miss. For example, two calls with RecipeResource.class return
     * the same object.
     */
    public <T> T getClient(Class<T> api) {
        if (mRetrofit == null) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

            Cache cache = new Cache(mContext.getCacheDir(), SIZE_OF_CACHE); // 10 MB
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .cache(cache)
                    .addInterceptor(loggingInterceptor)
                    .addNetworkInterceptor(new CachingControlInterceptor())
                    .build();

            mRetrofit = new Retrofit.Builder()
                    .baseUrl(API_URL)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        // The key is the interface's canonical name, so the unchecked cast returns the object that
        // was created for this same interface.
        Object client = mClients.get(api.getCanonicalName());
        if (client != null) {
            return (T) client;
        } else {
            T apiClient = mRetrofit.create(api);
            mClients.put(api.getCanonicalName(), apiClient);
            return apiClient;
        }
    }

    public class CachingControlInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Response originalResponse = chain.proceed(chain.request());

            int maxAge = 60; // read from cache for 1 minute
            return originalResponse.newBuilder()
                    .removeHeader("Pragma")
                    .header("Cache-Control", String.format("max-age=%d", maxAge))
                    .build();
        }
    }
}
