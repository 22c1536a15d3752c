/*
 * Checks how replies and failures reach the listener, using the loopback server's fixed JSON, its
 * expired-login reply on paths ending /expired, and its 502 page while broken. A good reply is
 * parsed into the bean with the sent params attached, an expired login becomes -1003, a timeout
 * -1002 and an unreadable error page -6404. With code 3002 a successful reply is kept and answered
 * again, as status 200, when a later call cannot connect.
 */
package library.http;

import org.junit.Test;

import java.net.SocketTimeoutException;

import library.base.bean.BaseHaloBean;

import static org.junit.Assert.assertEquals;

public class ResponseHandlerTest extends LoopbackHttpBase {

    @Test
    public void replyIsParsedOrReportedAsExpiredLogin() throws Exception {
        Recorder ok = new Recorder();
        manager.sendRequest(2001, 4002, "list", new HLRequestParamsEntity().add("page", "2"), base + "/v1/goods",
                BaseHaloBean.class, ok);
        ok.await();
        assertEquals(200, (int) ok.status);
        assertEquals("1", ok.bean.iRet);
        assertEquals("好", ok.bean.info);
        // The bean carries back the entity that was sent, with its page parameter.
        assertEquals("2", ok.bean.requestParamsEntity.paramsMap.get("page"));

        Recorder expired = new Recorder();
        manager.sendRequest(2001, 4002, "count", new HLRequestParamsEntity(), base + "/v1/expired", BaseHaloBean.class, expired);
        expired.await();
        assertEquals(-1003, (int) expired.status);
        assertEquals("登陆过期，请重新登录", expired.msg);
    }

    @Test
    public void timeoutGivesMinus1002() throws Exception {
        Recorder listener = new Recorder();
        // Calls the failure path directly with no Call object; await idles the main looper until
        // the listener holds a status.
        new ResponseHandler(app, "slow", BaseHaloBean.class, listener, 3003, "key", new HLRequestParamsEntity())
                .onFailure(null, new SocketTimeoutException("timeout"));
        listener.await();
        assertEquals("slow", listener.tag);
        assertEquals(-1002, (int) listener.status);
    }

    @Test
    public void cacheFlag3002AnswersFromCacheWhenTheCallFails() throws Exception {
        Recorder first = new Recorder();
        manager.sendRequestWithCode(2001, 4002, 3002, "banner", new HLRequestParamsEntity(), base + "/v1/banner",
                BaseHaloBean.class, first);
        assertEquals(200, (int) first.await().status);

        // With the server stopped the second call cannot connect, so only the stored copy can
        // supply "好".
        loopback.stop(0);
        Recorder cached = new Recorder();
        manager.sendRequestWithCode(2001, 4002, 3002, "banner", new HLRequestParamsEntity(), base + "/v1/banner",
                BaseHaloBean.class, cached);
        assertEquals(200, (int) cached.await().status);
        assertEquals("好", cached.bean.info);
    }

    @Test
    public void anUnreadableErrorReplyIsReportedAndKeepsTheCachedCopy() throws Exception {
        Recorder first = new Recorder();
        manager.sendRequestWithCode(2001, 4002, 3002, "banner", new HLRequestParamsEntity(), base + "/v1/banner",
                BaseHaloBean.class, first);
        assertEquals(200, (int) first.await().status);

        // The server now answers 502 with an HTML page, which cannot be parsed as the reply bean.
        broken = true;
        Recorder failed = new Recorder();
        manager.sendRequestWithCode(2001, 4002, 3002, "banner", new HLRequestParamsEntity(), base + "/v1/banner",
                BaseHaloBean.class, failed);
        assertEquals(-6404, (int) failed.await().status);

        // The 502 reply must not have replaced the copy stored by the first call.
        loopback.stop(0);
        Recorder cached = new Recorder();
        manager.sendRequestWithCode(2001, 4002, 3002, "banner", new HLRequestParamsEntity(), base + "/v1/banner",
                BaseHaloBean.class, cached);
        assertEquals("好", cached.await().bean.info);
    }
}
