package com.calravo.stub.server;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.StandardMBean;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

/**
 * Stand-in for the app's server (api.gamma-site.example, gateway.example, stats.example,
 * pages.service.example, ads-api.company.example and the file host static.gamma-site.example):
 * an HTTPS server on 127.0.0.1:443 whose answers come from stubs/server/data.json and the files
 * in stubs/server/files (see {@link ApiDispatcher}).
 * <p>
 * The hosts reach it through the JVM's name service file (-Djdk.net.hosts.file=stubs/server/hosts,
 * set on the JVM's command line); its self-signed certificate reaches the platform's default
 * trust through javax.net.ssl.trustStore, which {@link #start()} writes into target/stub-server.
 */
public final class StubServer {

    private static final String PASSWORD = "changeit";
    private static StubServer instance;

    private final File dir;
    private final MockWebServer server = new MockWebServer();
    private final ApiDispatcher dispatcher;
    private volatile boolean running;
    private String address = "127.0.0.1";

    private StubServer(File dir) {
        this.dir = dir;
        this.dispatcher = new ApiDispatcher(new File(dir, "data.json"), new File(dir, "files"));
    }

    /**
     * Starts the server and sets the trust store properties; later calls return the running
     * server. Robolectric loads this class again in each sandbox: a start from another sandbox
     * stops the server of the one before (through its JMX handle) and takes over the port.
     */
    public static synchronized StubServer start() {
        if (instance == null || !instance.running) {
            stopRunning();
            File dir = new File(System.getProperty("calravo.stub.dir", "stubs/server")).getAbsoluteFile();
            StubServer stub = new StubServer(dir);
            try {
                stub.listen(Integer.getInteger("calravo.stub.port", 443));
            } catch (Exception e) {
                throw new IllegalStateException("stub server failed to start", e);
            }
            instance = stub;
        }
        return instance;
    }

    private static ObjectName handleName() throws Exception {
        return new ObjectName("com.calravo.stub:type=StubServer");
    }

    private static void stopRunning() {
        try {
            MBeanServer beans = ManagementFactory.getPlatformMBeanServer();
            if (beans.isRegistered(handleName())) {
                beans.invoke(handleName(), "run", null, null);
                beans.unregisterMBean(handleName());
            }
        } catch (Exception e) {
            throw new IllegalStateException("stopping the previous stub server", e);
        }
    }

    private void listen(int port) throws Exception {
        HeldCertificate.Builder builder = new HeldCertificate.Builder().commonName("calravo stub server");
        List<String> hosts = hostNames();
        for (String host : hosts) {
            builder.addSubjectAlternativeName(host);
        }
        HeldCertificate certificate = builder.build();
        installTrustStore(certificate);
        HandshakeCertificates serverCertificates = new HandshakeCertificates.Builder()
                .heldCertificate(certificate).build();
        server.useHttps(serverCertificates.sslSocketFactory(), false);
        server.setDispatcher(dispatcher);
        server.start(InetAddress.getByName(address), port);
        running = true;
        ManagementFactory.getPlatformMBeanServer().registerMBean(new StandardMBean(new Runnable() {
            @Override
            public void run() {
                running = false;
                try {
                    server.shutdown();
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }, Runnable.class), handleName());
        System.out.println("[stub-server] listening on https://" + address + ":" + port + " for " + hosts);
    }

    /**
     * The names mapped in the hosts file named by jdk.net.hosts.file (default: the one beside the
     * server); each goes into the certificate, and the server listens on the address they map to.
     */
    private List<String> hostNames() throws IOException {
        List<String> hosts = new ArrayList<>();
        File file = new File(System.getProperty("jdk.net.hosts.file", new File(dir, "hosts").getPath()));
        for (String line : Files.readAllLines(file.toPath(), Charset.forName("UTF-8"))) {
            String[] parts = line.trim().split("\\s+");
            if (parts.length > 1 && !parts[0].startsWith("#")) {
                for (int i = 1; i < parts.length; i++) {
                    hosts.add(parts[i]);
                    if (!parts[i].equals("localhost")) {
                        address = parts[0];
                    }
                }
            }
        }
        return hosts;
    }

    private void installTrustStore(HeldCertificate certificate) throws Exception {
        File out = new File(System.getProperty("calravo.stub.target", "target/stub-server")).getAbsoluteFile();
        out.mkdirs();
        File file = new File(out, "truststore.p12");
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        keyStore.load(null, PASSWORD.toCharArray());
        keyStore.setCertificateEntry("calravo-stub-server", certificate.certificate());
        OutputStream os = new FileOutputStream(file);
        try {
            keyStore.store(os, PASSWORD.toCharArray());
        } finally {
            os.close();
        }
        System.setProperty("javax.net.ssl.trustStore", file.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    /** The last image code issued by verify/img/get, or null. */
    public String lastImageCode() {
        return dispatcher.lastImageCode();
    }

    /** The last SMS code sent to that phone by verify/sms/get, or null. */
    public String lastSmsCode(String phone) {
        return dispatcher.lastSmsCode(phone);
    }

    /** For tests only: marks that user's level fee as paid. Nothing else sets it. */
    public void setPaid(String phone) {
        dispatcher.setPaid(phone);
    }

    /** Reloads data.json and forgets issued codes, changed passwords and paid marks. */
    public void reset() {
        dispatcher.reset();
    }

    /** The last request received on that path (e.g. "/user/login"), or null. */
    public RecordedRequest lastRequest(String path) {
        return dispatcher.lastRequest(path);
    }

    /** The URL under which a file in stubs/server/files is served. */
    public String fileUrl(String name) {
        return dispatcher.fileUrl(name);
    }
}
