/*
 * Checks that NetworkFunctions builds an SSL socket factory from the app's keystore and gives it
 * the browser-compatible hostname verifier.
 */
package com.zalnoza.lastcard;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.apache.http.conn.ssl.SSLSocketFactory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h600dp-land")
public class NetworkFunctionsTest {

	@Test
	public void theSocketFactoryTrustsTheAppKeystore() {
		TestSupport.start();
		// Null when the keystore can't be read or opened with its password.
		SSLSocketFactory factory = NetworkFunctions.getSocketFactory();
		assertNotNull(factory);
		assertSame(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER, factory.getHostnameVerifier());
	}
}
