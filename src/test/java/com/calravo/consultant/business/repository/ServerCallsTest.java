/*
 * Runs the app's own Retrofit client, taken from AppSingletons, against a StubServer that is reset
 * before each test. A presenter gets the client through NetworkClientInjector and a proxy view
 * that keeps its callback's answer. From there the test checks the signed query params and the
 * form body the server received. A direct IApiService call whose body no longer matches its
 * signature must fail with 403 and be logged under the "network" tag. Two more tests check that
 * the pid param follows the saved user and that FundPresenter opens no screen for a status other
 * than session expiry.
 */
package com.calravo.consultant.business.repository;

import com.calravo.consultant.AppSingletons;
import com.calravo.consultant.account.domain.UserData;
import com.calravo.consultant.account.domain.UserResponse;
import com.calravo.consultant.account.model.AuthPresenter;
import com.calravo.consultant.account.util.UserSession;
import com.calravo.consultant.base.network.client.RetrofitManager;
import com.calravo.consultant.business.mvp.NetworkClientInjector;
import com.calravo.consultant.main.presenter2.FundPresenter;
import com.calravo.core.utils.encrypt.PasswordEncoder;
import com.calravo.stub.server.StubServer;
import com.trello.rxlifecycle2.RxLifecycle;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import retrofit2.HttpException;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's server calls: signed by SignedParamsBuilder, sent through the app's HTTP stack to the
 * stand-in server, answers parsed; refused calls reach the caller and are reported.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerCallsTest {
    private static final String PHONE = "13800000001";

    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start();
        server.reset();
    }

    @Test
    public void aPresentersSignedCallReachesTheServerAndItsAnswerComesBackParsed() throws Exception {
        // A one-element array lets the proxy's handler store the callback argument.
        final UserResponse[] answer = new UserResponse[1];
        AuthPresenter presenter = new AuthPresenter();
        // The Provider fetches the client only when get() is called.
        NetworkClientInjector.injectNetworkClient(presenter, appHttpClient());
        // The proxy copies the argument of onLoginResult into answer[0].
        presenter.attachView(view(AuthPresenter.AuthView.class, "onLoginResult", answer));

        presenter.login(PHONE, PasswordEncoder.encode("abc12345"), "", "", "0", "native", "0");
        // Polls for the presenter's answer for up to 10 seconds, idling the main looper so
        // callbacks posted there run.
        long end = System.currentTimeMillis() + 10000;
        while (answer[0] == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }

        assertNotNull("no answer", answer[0]);
        assertTrue(answer[0].isSuccess());
        assertEquals("tk-7f3a9c21e5b04d18", answer[0].getData().getToken());
        assertEquals("10001", answer[0].getData().getCck_uid());
        HttpUrl sent = server.lastRequest("/user/login").getRequestUrl();
        // Every listed common param must appear in the query string.
        for (String name : new String[]{"ts", "si", "nt", "ge", "uid", "bd", "di", "cv", "os", "ov", "vn", "sc",
                "ch", "pn", "im", "pt", "ptn", "pid"}) {
            assertNotNull(name, sent.queryParameter(name));
        }
        // The signature travels as sg and must be exactly 64 lowercase hex characters.
        assertTrue(sent.queryParameter("sg").matches("[0-9a-f]{64}"));
        // The caller's params are signed but travel only in the form body.
        assertNull(sent.queryParameter("username"));
        // clone() reads a copy of the recorded body and leaves the original buffer unconsumed.
        assertTrue(server.lastRequest("/user/login").getBody().clone().readUtf8().contains("username=" + PHONE));
    }

    @Test
    public void aCallThatDoesNotMatchItsSignatureIsRefusedAndReported() throws Exception {
        Map<String, String> body = new HashMap<>();
        body.put("username", PHONE);
        body.put("password", PasswordEncoder.encode("abc12345"));
        // The params are signed over the right password, then the body's password is replaced, so
        // the body sent no longer matches the signature.
        Map<String, String> signed = SignedParamsBuilder.buildRequestParams(body);
        body.put("password", PasswordEncoder.encode("guess"));
        // The log is cleared so that get(0) below is this call's failure entry.
        ShadowLog.clear();

        // test() subscribes at once. The observer records the error that the refused call
        // produces.
        TestObserver<UserResponse> observer = appHttpClient().get()
                .createService("https://api.gamma-site.example/", IApiService.class)
                .requestLogin(signed, body).test();

        observer.awaitTerminalEvent();
        observer.assertError(HttpException.class);
        assertEquals(403, ((HttpException) observer.errors().get(0)).code());
        assertTrue(ShadowLog.getLogsForTag("network").get(0).msg.contains("/user/login"));
    }

    @Test
    public void thePartnerIdFollowsTheLoggedInUser() {
        // Signed once before login, as the splash's settings call does.
        SignedParamsBuilder.buildRequestParams(new HashMap<String, String>());
        UserData user = new UserData();
        user.setProvider(7);
        UserSession.saveUser(user);
        // The second build reads pid from the user saved after the first build, giving "7".
        assertEquals("7", SignedParamsBuilder.buildRequestParams(new HashMap<String, String>()).get("pid"));
    }

    @Test
    public void aStatusOtherThanSessionExpiredDoesNotOpenTheLoginScreen() {
        // 300301 is not the session-expired status, so onAbnormal must start no activity, not even
        // the login screen.
        new FundPresenter().onAbnormal(0, 300301, "图形验证码错误");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static Provider<RetrofitManager> appHttpClient() {
        return new Provider<RetrofitManager>() {
            @Override
            public RetrofitManager get() {
                return AppSingletons.getInstance().getHttpClient();
            }
        };
    }

    /** A view that binds its calls to a never-ending lifecycle and keeps the argument of one callback. */
    @SuppressWarnings("unchecked")
    private static <V> V view(Class<V> type, final String callback, final Object[] kept) {
        return (V) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                if (method.getName().equals("lifecycle")) {
                    // The bound lifecycle never ends, so the presenter's calls are never cut off
                    // by the view.
                    return RxLifecycle.bind(Observable.never());
                }
                if (method.getName().equals(callback)) {
                    kept[0] = args[0];
                }
                // Every other view method does nothing.
                return null;
            }
        });
    }
}
