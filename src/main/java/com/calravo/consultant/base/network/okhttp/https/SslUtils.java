/*
 * Builds the socket factory and trust manager pair that an okhttp client needs for HTTPS. The
 * trust side is taken from a key store of the supplied X.509 certificates, or from the platform
 * default when the array is null. The client key side is added only when both a BKS stream and a
 * password are given. Both halves feed one TLS context, and its factory is returned together with
 * the chosen trust manager.
 */
package com.calravo.consultant.base.network.okhttp.https;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Arrays;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * HTTPS配置: trusts the given certificates, or the platform's default trust when none are given;
 * a BKS key file with its password supplies the client key.
 */
public class SslUtils {

	/**
	 * okhttp needs the factory together with the trust manager it was built from, so both are
	 * returned as a pair.
	 */
	public static class SslSocketFactoryPair {
		public SSLSocketFactory sslSocketFactory;
		public X509TrustManager trustManager;
	}

	public static SslSocketFactoryPair getSslSocketFactory(InputStream[] certificates, InputStream bksFile, String password) {
		try {
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// Initialising with a null KeyStore makes the factory use the platform's default trust
			// store.
			tmf.init(certificates == null ? null : certificateStore(certificates));
			KeyManager[] keyManagers = null;
			// If either the stream or the password is null, keyManagers stays null and the
			// connection presents no client certificate.
			if (bksFile != null && password != null) {
				KeyStore clientKeyStore = KeyStore.getInstance("BKS");
				clientKeyStore.load(bksFile, password.toCharArray());
				KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
				kmf.init(clientKeyStore, password.toCharArray());
				keyManagers = kmf.getKeyManagers();
			}
			TrustManager[] trustManagers = tmf.getTrustManagers();
			X509TrustManager trustManager = null;
			// If more than one X509TrustManager is present, the last one in the array wins.
			for (TrustManager tm : trustManagers) {
				if (tm instanceof X509TrustManager) {
					trustManager = (X509TrustManager) tm;
				}
			}
			if (trustManager == null) {
				throw new IllegalStateException("no X509TrustManager: " + Arrays.toString(trustManagers));
			}
			SSLContext sslContext = SSLContext.getInstance("TLS");
			// A null SecureRandom makes the TLS context use its default source of randomness.
			sslContext.init(keyManagers, new TrustManager[]{trustManager}, null);
			SslSocketFactoryPair pair = new SslSocketFactoryPair();
			pair.sslSocketFactory = sslContext.getSocketFactory();
			pair.trustManager = trustManager;
			return pair;
		} catch (Exception e) {
			// Every failure is wrapped in IllegalStateException, including the one thrown above
			// when no X509TrustManager exists.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Parses each stream as one X.509 certificate and stores it under an alias that is its index,
	 * so three streams give "0", "1" and "2".
	 */
	private static KeyStore certificateStore(InputStream[] certificates) throws Exception {
		CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
		KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
		// load(null) creates an empty store, which must happen before any entry can be set.
		keyStore.load(null);
		int index = 0;
		for (InputStream certificate : certificates) {
			Certificate cert = certificateFactory.generateCertificate(certificate);
			keyStore.setCertificateEntry(Integer.toString(index++), cert);
			// Each certificate stream is closed here once it has been parsed.
			certificate.close();
		}
		return keyStore;
	}
}
