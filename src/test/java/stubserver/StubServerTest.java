/*
 * Exercises StubServer over real HTTP with a fresh server for each test, stopped afterwards. call
 * posts a form to a path under server.url(), adds the token header when one is given, and parses
 * the answer as a JSON object. code reads errorCode, list reads the results array, and login
 * returns extraInfo.token for later calls. Tests cover registration and login, paging and counts,
 * status filtering, distance bands, ownership by session, and the scan-login states.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashSet;
import java.util.Set;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StubServerTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Posts the name/value pairs as a form, with the session token when not null. */
    private JsonObject call(String path, String token, String... pairs) throws Exception {
        // setDoOutput(true) makes HttpURLConnection send the form as a POST.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setDoOutput(true);
        if (token != null) {
            c.setRequestProperty("token", token);
        }
        StringBuilder form = new StringBuilder();
        // pairs alternate name and value. Only values are URL-encoded, so ("a","1","b","x y")
        // becomes "a=1&b=x+y". An odd count throws on the missing value.
        for (int i = 0; i < pairs.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
        }
        c.getOutputStream().write(form.toString().getBytes(UTF_8));
        // Failures are read from errorCode in the body. An HTTP error status would make
        // getInputStream throw instead.
        try (Reader in = new InputStreamReader(c.getInputStream(), UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject();
        }
    }

    private static int code(JsonObject answer) {
        return answer.get("errorCode").getAsInt();
    }

    private JsonArray list(String path, String token, String... pairs) throws Exception {
        return call(path, token, pairs).getAsJsonArray("results");
    }

    private String login(String telephone, String password) throws Exception {
        return call("user/login", null, "account", telephone, "password", password)
                .getAsJsonObject("extraInfo").get("token").getAsString();
    }

    @Test
    public void registerNeedsIssuedCodeAndLoginNeedsRightPassword() throws Exception {
        // The first number is refused with -1; the second, sent with usefor, gets a code issued.
        assertEquals(-1, code(call("sms_verify/send_verify_code", null, "telephone", "2370013700")));
        assertEquals(0, code(call("sms_verify/send_verify_code", null, "telephone", "13700137000", "usefor", "5")));
        String md5 = "e10adc3949ba59abbe56e057f20f883e";
        // The code is chosen so it always differs from the one just issued.
        String wrong = server.lastCode("13700137000").equals("000000") ? "111111" : "000000";
        assertEquals("验证码错误", call("user/add", null, "telephone", "13700137000", "verify_code", wrong, "password", md5)
                .get("errorStr").getAsString());
        String[] add = {"telephone", "13700137000", "verify_code", server.lastCode("13700137000"), "password", md5};
        assertEquals(0, code(call("user/add", null, add)));
        // Registering the same number a second time is refused.
        assertEquals(-1, code(call("user/add", null, add)));
        // Registration sends a fixed hash string while login sends plain text. Of the two
        // passwords tried, only the second is accepted.
        assertEquals(-1, code(call("user/login", null, "account", "13700137000", "password", "1234567")));
        assertEquals(0, code(call("user/login", null, "account", "13700137000", "password", "123456")));
        // An existing account with another account's password is refused.
        assertEquals(-1, code(call("user/login", null, "account", "13800138000", "password", "654321")));
    }

    @Test
    public void listsArePagedAndCounted() throws Exception {
        String token = login("13800138000", "123456");
        // Company 1 has 12 deliveries. With size 10, page 2 holds 12 - 10 = 2 and countTotal stays
        // 12. Without page and size, the list returns the first 10.
        JsonObject page2 = call("delivery/list", token, "company_id", "1", "page", "2", "size", "10");
        assertEquals(2, page2.getAsJsonArray("results").size());
        assertEquals(12, page2.getAsJsonObject("extraInfo").get("countTotal").getAsInt());
        assertEquals(10, list("delivery/list", token, "company_id", "1").size());
        // Category 2's second page holds 4 rows, the same four NewsTest sees appended after the
        // first ten.
        assertEquals(4, list("example/list", null, "category", "2", "page", "2").size());
    }

    @Test
    public void jobListFiltersByStatus() throws Exception {
        String token = login("13800138000", "123456");
        assertEquals(2, list("job/list", token, "company_id", "1", "status", "1").size());
        assertEquals(1, list("job/list", token, "company_id", "1", "status", "2").size());
        // Moving job 1 to status 2 drops the status 1 list from 2 jobs to 1. Every job then listed
        // under status 2 carries "2".
        assertEquals(0, code(call("job/update", token, "id", "1", "status", "2")));
        assertEquals(1, list("job/list", token, "company_id", "1", "status", "1").size());
        for (JsonElement job : list("job/list", token, "company_id", "1", "status", "2")) {
            assertEquals("2", job.getAsJsonObject().get("status").getAsString());
        }
    }

    @Test
    public void distanceBandsSplitAllSeekers() throws Exception {
        // An empty distance_max leaves the top band open. The bands hold 3, 2 and 3 seekers, and
        // seen.add fails if any id shows in two bands.
        String[][] bands = {{"0", "3"}, {"3", "5"}, {"5", ""}};
        int[] expected = {3, 2, 3};
        Set<String> seen = new HashSet<>();
        for (int i = 0; i < bands.length; i++) {
            JsonArray band = list("resume_simple/list", null, "lng_here", "121.4737", "lat_here", "31.2304",
                    "distance_min", bands[i][0], "distance_max", bands[i][1]);
            assertEquals(expected[i], band.size());
            for (JsonElement seeker : band) {
                assertTrue(seen.add(seeker.getAsJsonObject().get("id").getAsString()));
            }
        }
        JsonObject all = call("resume_simple/list", null, "lng_here", "121.4737", "lat_here", "31.2304", "size", "3");
        // The unbanded list counts all 8 seekers in countTotal, even though size 3 limits the
        // results. Its first distance is formatted with two decimals.
        assertEquals(seen.size(), all.getAsJsonObject("extraInfo").get("countTotal").getAsInt());
        assertEquals("1.00", all.getAsJsonArray("results").get(0).getAsJsonObject().get("distance").getAsString());
        // A distance filter sent without the lng_here and lat_here fields is refused.
        assertEquals(-1, code(call("resume_simple/list", null, "distance_min", "0")));
    }

    @Test
    public void sessionDecidesOwnership() throws Exception {
        String other = login("13900139000", "654321");
        // Ownership follows the session token. The other account is refused with an error string
        // and -1, while the owner gets 0. No token, or an unknown one, gives code 2.
        assertEquals("无权操作", call("job/update", other, "id", "1", "status", "2").get("errorStr").getAsString());
        assertEquals(-1, code(call("delivery/detail", other, "id", "1")));
        assertEquals(-1, code(call("job/list", other, "company_id", "1", "status", "1")));
        assertEquals(0, code(call("delivery/detail", login("13800138000", "123456"), "id", "1")));
        assertEquals(2, code(call("job/list", null, "company_id", "1", "status", "1")));
        assertEquals(2, code(call("job/list", "bogus", "company_id", "1", "status", "1")));
    }

    @Test
    public void scanLoginGoesPendingScannedConfirmed() throws Exception {
        String token = login("13800138000", "123456");
        JsonObject created = call("scan_login/create", null).getAsJsonObject("results");
        String id = created.get("id").getAsString();
        String scene = created.get("sceneToken").getAsString();
        // Confirming before any scan is refused. A wrong scene token is refused, the right one is
        // accepted once, and a second scan fails.
        assertEquals(-1, code(call("scan_login/ConfirmLogin", token, "scan_Login_id", id)));
        assertEquals(-1, code(call("scan_login/ScanQrCode", token, "scene_token", "bogus")));
        assertEquals(0, code(call("scan_login/ScanQrCode", token, "scene_token", scene)));
        assertEquals(-1, code(call("scan_login/ScanQrCode", token, "scene_token", scene)));
        // Only the account that scanned can confirm. After its confirm, status reads confirmed.
        assertEquals(-1, code(call("scan_login/ConfirmLogin", login("13900139000", "654321"), "scan_Login_id", id)));
        assertEquals(0, code(call("scan_login/ConfirmLogin", token, "scan_Login_id", id)));
        assertEquals("confirmed", call("scan_login/status", null, "id", id).getAsJsonObject("results").get("status").getAsString());
    }
}
