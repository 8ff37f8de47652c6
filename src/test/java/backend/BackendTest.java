package backend;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Login checks the password, and a bad token gets 401, over HTTP through the proxy settings. */
public class BackendTest {
    private Backend backend;
    private final OkHttpClient client = new OkHttpClient();

    @Before
    public void start() throws Exception {
        backend = new Backend().start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(backend.port()));
    }

    @After
    public void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        backend.stop();
    }

    private JsonObject call(Request.Builder request) throws Exception {
        try (Response response = client.newCall(request.build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    private JsonObject login(String password) throws Exception {
        String body = "{\"type\":1,\"phone\":\"13800000001\",\"password\":\"" + StackA.md5(password) + "\"}";
        return call(new Request.Builder().url("http://app.example/api/app/user/login")
                .post(RequestBody.create(MediaType.get("application/json"), body)));
    }

    private int userInfo(String token) throws Exception {
        return call(new Request.Builder().url("http://app.example/api/app/user/info")
                .header("Authorization", token)).get("code").getAsInt();
    }

    @Test
    public void loginChecksThePasswordAndTokensAreChecked() throws Exception {
        JsonObject wrong = login("654321");
        assertEquals(500, wrong.get("code").getAsInt());
        assertEquals("密码错误", wrong.get("msg").getAsString());

        JsonObject right = login("123456");
        assertEquals(200, right.get("code").getAsInt());
        String token = right.getAsJsonObject("data").get("token").getAsString();
        assertEquals(200, userInfo(token));
        assertEquals(401, userInfo(token + "x"));
    }
}
