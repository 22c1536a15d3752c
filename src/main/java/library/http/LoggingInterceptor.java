/*
 * Logs each call's URL and headers, times the exchange, then logs the response headers and the
 * body as JSON before passing the response on.
 */
package library.http;

import com.log.util.Logger;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class LoggingInterceptor implements Interceptor {
    @Override public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        Logger.d("http", String.format("Sending request %s on %s%n%s",
                request.url(), chain.connection(), request.headers()));

        long t1 = System.nanoTime();
        // The nanosecond difference divided by 1e6 gives milliseconds, so 2,500,000 ns prints
        // 2.5ms.
        Response response = chain.proceed(chain.request());
        long t2 = System.nanoTime();

        Logger.d("http",  String.format(Locale.getDefault(), "Received response for %s in %.1fms%n%s",
                response.request().url(), (t2 - t1) / 1e6d, response.headers()));

        MediaType mediaType = response.body().contentType();
        // string() reads the body to its end. A new body with the same text and media type is
        // attached so that ResponseHandler can still read it.
        String content = response.body().string();
        Logger.json("http", content);
        return response.newBuilder().body(ResponseBody.create(mediaType, content)).build();
    }
}
