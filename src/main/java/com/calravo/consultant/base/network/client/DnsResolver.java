/*
 * okhttp DNS hook that hands every hostname lookup straight to okhttp's system resolver, with
 * nothing cached or rewritten here.
 */
package com.calravo.consultant.base.network.client;

import android.content.Context;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Dns;

/**
 * 域名解析: resolves through the system resolver.
 */
public class DnsResolver implements Dns {

	private final Context context;

	public DnsResolver(Context context) {
		this.context = context;
	}

	@Override
	public List<InetAddress> lookup(String hostname) throws UnknownHostException {
		// When the host cannot be resolved, the system resolver throws UnknownHostException, and
		// okhttp reports the call as failed.
		return Dns.SYSTEM.lookup(hostname);
	}
}
