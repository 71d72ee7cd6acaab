package com.privinor;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

/**
 * The JSON web service for a test, on the address that the app's setting names: each service
 * answers the body the test gives it, or 404. After the test, the app's requests are let finish.
 */
public class TestWebService extends ExternalResource {

	private final Map<String, String> answers = new ConcurrentHashMap<String, String>();
	private final Map<String, Integer> asked = new ConcurrentHashMap<String, Integer>();
	private HttpServer server;

	public void answer(String service, String body) {
		answers.put(service, body);
	}

	public int asked(String service) {
		return asked.getOrDefault(service, 0);
	}

	@Override
	protected void before() throws Exception {
		URL base = new URL(RuntimeEnvironment.getApplication()
				.getString(R.string.web_service_base));
		server = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort()), 0);
		server.createContext("/", exchange -> {
			String service = exchange.getRequestURI().getPath().substring(1);
			asked.merge(service, 1, Integer::sum);
			String body = answers.get(service);
			byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		server.start();
	}

	@Override
	protected void after() {
		settle();
		stop();
	}

	/** Makes the service unreachable. */
	public void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	/** Waits until the app's web requests have answered and the main looper has run their results. */
	public static void settle() {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		long end = System.currentTimeMillis() + 20000;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		} while (pool.getTaskCount() != pool.getCompletedTaskCount()
				&& System.currentTimeMillis() < end);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
