/*
 * Lazily builds one process-wide RetroInterface service rooted at the configured base URL. It uses
 * an OkHttp client that retries on connection failure and a scalars converter, so responses can be
 * read as plain strings. getInstance uses double-checked locking over a volatile field. The first
 * check skips the lock once the client exists, and the second, inside the lock, stops two threads
 * from both constructing it.
 */
package galvora.news.ashsoftware.galvora.app;

import galvora.news.ashsoftware.galvora.activity.news.activity.RetroInterface;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiClient {

    private static volatile ApiClient sInstance;

    private final RetroInterface retroInterface;

    private ApiClient() {

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .build();

        retroInterface = new Retrofit.Builder()
                .baseUrl(AppConfig.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(okHttpClient)
                .build()
                .create(RetroInterface.class);

    }


    public static ApiClient getInstance() {
        ApiClient result = sInstance;
        if (result == null) {
            synchronized (ApiClient.class) {
                result = sInstance;
                if (result == null) {
                    sInstance = result = new ApiClient();
                }
            }
        }

        return result;
    }


    public RetroInterface getRetroInterface() {
        return retroInterface;
    }

}
