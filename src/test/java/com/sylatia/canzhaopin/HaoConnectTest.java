/*
 * Exercises the HaoConnect client layer without screens: path lookup on hand-built HaoResult
 * models, then typed results, session handling and failure reporting over real requests to the
 * test server. The call helper turns any connect method into a blocking call: its handler stores
 * the answer in a one-slot array and notes in succeeded which callback ran, and the helper waits
 * until the slot is filled.
 */
package com.sylatia.canzhaopin;

import android.content.Context;

import com.google.gson.JsonParser;
import com.sylatia.HaoConnect.HaoConnect;
import com.sylatia.HaoConnect.HaoResult;
import com.sylatia.HaoConnect.HaoResultHttpResponseHandler;
import com.sylatia.HaoConnect.connects.CompanyConnect;
import com.sylatia.HaoConnect.connects.DeliveryConnect;
import com.sylatia.HaoConnect.connects.FeedbackConnect;
import com.sylatia.HaoConnect.connects.JobConnect;
import com.sylatia.HaoConnect.connects.UserConnect;
import com.sylatia.HaoConnect.connects.WelfareConnect;
import com.sylatia.HaoConnect.results.CompanyImgResult;
import com.sylatia.HaoConnect.results.CompanyResult;
import com.sylatia.HaoConnect.results.DeliveryResult;
import com.sylatia.HaoConnect.results.JobResult;
import com.sylatia.HaoConnect.results.WelfareResult;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class HaoConnectTest extends AppTestBase {

    /**
     * Shaped like the static request methods of the connect classes, so each can be passed as a
     * method reference.
     */
    interface Call {
        void send(Map<String, Object> params, HaoResultHttpResponseHandler handler, Context context);
    }

    /**
     * Overwritten by every call, so it is only meaningful right after the call it belongs to.
     */
    private boolean succeeded;

    private HaoResult call(Call call, Object... pairs) throws Exception {
        Map<String, Object> params = new HashMap<>();
        // Arguments alternate key then value; an odd count reads past the end and throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < pairs.length; i += 2) {
            params.put((String) pairs[i], pairs[i + 1]);
        }
        // A one-element array lets the anonymous handler write a result that the enclosing method
        // reads after waiting.
        final HaoResult[] out = new HaoResult[1];
        call.send(params, new HaoResultHttpResponseHandler() {
            @Override
            public void onSuccess(HaoResult result) {
                succeeded = true;
                out[0] = result;
            }

            @Override
            public void onFail(HaoResult result) {
                // The base class's failure handling still runs before the result is recorded.
                super.onFail(result);
                succeeded = false;
                out[0] = result;
            }
        }, RuntimeEnvironment.getApplication());
        waitFor(() -> out[0] != null);
        return out[0];
    }

    private static <T> void assertItems(Class<T> type, int count, List<Object> items) {
        assertEquals(count, items.size());
        for (Object item : items) {
            assertTrue(type.isInstance(item));
        }
    }

    @Test
    public void pathsStartInsideResultsOrAtTheRoot() {
        // Gson's JsonParser.parse is lenient, so single-quoted JSON is accepted; the fourth
        // argument becomes the model's extra info.
        HaoResult r = HaoResult.instanceModel(new JsonParser().parse(
                "{'id':'7','results':'inner','a':{'b':'x','c':null},'list':[{'title':'t'},'s']}"),
                0, "", new JsonParser().parse("{'countTotal':'3'}"));
        assertEquals("7", r.findAsString("id"));
        // A bare path and one prefixed with results> both read from the data, while extraInfo>
        // reads the extra object, so countTotal is empty without that prefix.
        assertEquals("7", r.findAsString("results>id"));
        assertEquals("x", r.findAsString("results>a>b"));
        assertEquals("x", r.find("a>b"));
        assertEquals("inner", r.findAsString("results"));
        assertEquals("3", r.findAsString("extraInfo>countTotal"));
        assertEquals("", r.findAsString("countTotal"));
        assertEquals("x", ((HaoResult) r.find("a")).findAsString("b"));
        // find gives null for a JSON null and for a path that runs through a string, whereas
        // findAsString gives an empty string and findAsList an empty list for missing keys.
        assertNull(r.find("a>c"));
        assertNull(r.find("a>b>c"));
        assertEquals("", r.findAsString("missing>b"));
        assertTrue(r.findAsList("missing").isEmpty());
        List<Object> list = r.findAsList("list");
        assertEquals("t", ((HaoResult) list.get(0)).findAsString("title"));
        assertEquals("s", list.get(1));
        // When the data is a top-level array, results> with nothing after it addresses the whole
        // array.
        HaoResult rows = HaoResult.instanceModel(new JsonParser().parse("[{'id':'1'},{'id':'2'}]"), 0, "", null);
        assertEquals(2, rows.findAsList("results>").size());
    }

    @Test
    public void resultsAndListItemsComeBackTyped() throws Exception {
        login(HR_PHONE, HR_PASSWORD);
        // Runs as the HR user, whose company 1 has two images and two online jobs in the server
        // data; each list item must come back as its typed result class.
        HaoResult company = call(CompanyConnect::requestDetail, "id", "1");
        assertEquals("上海示例科技有限公司", ((CompanyResult) company).findTitle());
        assertItems(CompanyImgResult.class, 2, company.findAsList("results>compnyImg"));
        List<Object> jobs = call(JobConnect::requestList, "page", 1, "size", 10, "company_id", "1", "status", 1)
                .findAsList("results>");
        assertItems(JobResult.class, 2, jobs);
        assertEquals("上海示例科技有限公司", ((JobResult) jobs.get(0)).findAsString("companyLocal>title"));
        assertItems(DeliveryResult.class, 10,
                call(DeliveryConnect::requestList, "page", 1, "size", 10, "company_id", "1").findAsList("results>"));
        List<Object> welfares = call(WelfareConnect::requestList, "page", 1, "size", 50).findAsList("results>");
        assertFalse(welfares.isEmpty());
        assertItems(WelfareResult.class, welfares.size(), welfares);
    }

    @Test
    public void sessionGoesWithEveryRequest() throws Exception {
        // Before login the server refuses the request, and its message reaches errorStr through
        // onFail.
        assertEquals("请先登录", call(FeedbackConnect::requestAdd, "content", "你好").errorStr);
        login(HR_PHONE, HR_PASSWORD);
        assertEquals("1", HaoConnect.getUserid());
        call(FeedbackConnect::requestAdd, "content", "你好");
        assertTrue(succeeded);
        // A raw HaoConnect.request on a GET path must also carry the session set by login.
        call((p, h, c) -> HaoConnect.request("tutor/my_detail", p, "get", h, c));
        assertTrue(succeeded);
    }

    @Test
    public void failuresReachOnFailWithTheirReason() throws Exception {
        HaoResult wrong = call(UserConnect::requestLogin, "account", HR_PHONE, "password", "bad");
        assertFalse(succeeded);
        assertTrue(wrong.errorCode != 0);
        assertEquals("账号或密码错误", wrong.errorStr);
        // A refused login must leave no user id behind.
        assertEquals("", HaoConnect.getUserid());
        // With the server stopped the request fails before any reply, yet onFail still gets a
        // result with a nonzero code and a message.
        server.stop();
        HaoResult down = call(UserConnect::requestLogin, "account", HR_PHONE, "password", HR_PASSWORD);
        assertFalse(succeeded);
        assertTrue(down.errorCode != 0);
        assertFalse(down.errorStr.isEmpty());
    }
}
