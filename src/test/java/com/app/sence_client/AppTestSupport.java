package com.app.sence_client;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.app.sence_client.model.bean.UserInfo;
import com.app.sence_client.utils.SharedPreferencesUtils;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import butterknife.internal.DebouncingOnClickListener;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;

/**
 * One MockWebServer on 127.0.0.1 for both hosts (the company's server and the weather API): it
 * answers each path with the body a test put in {@link #REPLIES} and keeps every request.
 */
public final class AppTestSupport {
    public static final MockWebServer SERVER = new MockWebServer();
    public static final Map<String, MockResponse> REPLIES = new ConcurrentHashMap<>();
    public static final List<RecordedRequest> REQUESTS = new CopyOnWriteArrayList<>();
    /** http://127.0.0.1:port, where both host settings point. */
    public static final String HOST;

    static {
        SERVER.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                REQUESTS.add(request);
                MockResponse reply = REPLIES.get(request.getRequestUrl().encodedPath());
                return reply != null ? reply : new MockResponse().setResponseCode(404);
            }
        });
        try {
            SERVER.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        HOST = "http://127.0.0.1:" + SERVER.getPort();
        System.setProperty("sence.host", HOST);
        System.setProperty("sence.weather", HOST);
    }

    private AppTestSupport() {
    }

    /**
     * Empties the replies and the recorded requests; call first in every test. ButterKnife drops
     * clicks until a runnable that it posted runs, and a test that ended on a click left that
     * runnable in a main looper that has since been reset: its flag is set back here.
     */
    public static void reset() throws ReflectiveOperationException {
        REPLIES.clear();
        REQUESTS.clear();
        App.sUserInfo = null;
        java.lang.reflect.Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // a fresh bus, so that screens of earlier tests no longer get the events
        java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** A reply of the company's server: {code, data, message, sessionId}. */
    public static void reply(String path, String code, String data, String message, String sessionId) {
        Map<String, String> body = new java.util.LinkedHashMap<>();
        body.put("code", code);
        body.put("data", data);
        body.put("message", message);
        body.put("sessionId", sessionId);
        REPLIES.put(path, new MockResponse().setBody(JSON.toJSONString(body)));
    }

    public static void replyOk(String path, String data) {
        reply(path, "200", data, "", "");
    }

    /**
     * The weather API's replies for a city: 15 days alternating dayWeather / 多云 by day,
     * day temperatures 15 and 14 in turn, nights 0 to 2, icons at /day.png and /night.png.
     */
    public static void serveWeather(String dayWeather) {
        StringBuilder days = new StringBuilder();
        for (int i = 0; i < 15; i++) {
            days.append(i == 0 ? "" : ",").append("{\"day_weather\":\"").append(i % 2 == 0 ? dayWeather : "多云")
                    .append("\",\"night_weather\":\"晴\",\"day_air_temperature\":\"").append(15 - i % 2)
                    .append("\",\"night_air_temperature\":\"").append(i % 3)
                    .append("\",\"day_wind_direction\":\"北风\",\"day_wind_power\":\"3级\",\"day_weather_pic\":\"")
                    .append(HOST).append("/day.png\",\"night_weather_pic\":\"").append(HOST).append("/night.png\"}");
        }
        REPLIES.put("/day15", new MockResponse().setBody(
                "{\"showapi_res_code\":0,\"showapi_res_body\":{\"ret_code\":0,\"dayList\":[" + days + "]}}"));
        StringBuilder body = new StringBuilder("{\"now\":{\"temperature\":\"2\",\"sd\":\"35%\",\"weather\":\"")
                .append(dayWeather).append("\",\"wind_power\":\"3级\",\"wind_direction\":\"北风\"}");
        for (int i = 1; i <= 7; i++) {
            body.append(",\"f").append(i).append("\":{\"index\":{\"aqi\":{\"title\":\"").append(i == 1 ? "优质" : "良好").append("\"}}}");
        }
        REPLIES.put("/area-to-weather", new MockResponse().setBody("{\"showapi_res_code\":0,\"showapi_res_body\":" + body + "}}"));
        okio.Buffer png = new okio.Buffer().write(okio.ByteString.decodeBase64(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII="));
        REPLIES.put("/day.png", new MockResponse().setBody(png.clone()));
        REPLIES.put("/night.png", new MockResponse().setBody(png));
    }

    /** The requests made to path so far, as decoded query and form text. */
    public static List<String> requestsTo(String path) throws IOException {
        List<String> bodies = new java.util.ArrayList<>();
        for (RecordedRequest request : REQUESTS) {
            if (request.getRequestUrl().encodedPath().equals(path)) {
                String query = request.getRequestUrl().encodedQuery();
                String text = (query == null ? "" : query + "&") + request.getBody().clone().readUtf8();
                bodies.add(java.net.URLDecoder.decode(text, "UTF-8"));
            }
        }
        return bodies;
    }

    /** A logged-in user, saved as the login screen saves it. */
    public static UserInfo logIn() {
        UserInfo user = new UserInfo();
        user.setCode_("U00001");
        user.setName_("Tom");
        user.setSid("sid-1");
        App.sUserInfo = user;
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferencesUtils.save(context, SPContans.LOGIN_USER_KEY, JSON.toJSONString(user));
        SharedPreferencesUtils.save(context, SPContans.IS_SAVE_PASS_KEY, true);
        return user;
    }

    /** Runs the main looper until condition holds, for answers that come from other threads. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 750; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not met in time");
    }
}
