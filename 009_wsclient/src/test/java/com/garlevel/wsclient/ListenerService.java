/*
 * Sets up the listener service these tests talk to, and gives them a way to send it one request.
 * start builds a random triple-DES key, encrypts listener 0's password with it and writes the
 * log4j and listener config files. It then calls Executor.main and does not return until both
 * listeners accept a request. The ports it picks stay in static fields, and the test classes read
 * them after start has returned. ask opens a fresh loopback connection for each request.
 */
package com.garlevel.wsclient;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HexFormat;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.garlevel.wsclient.common.Common;
import com.garlevel.wsclient.handler.Executor;
import com.garlevel.wsclient.util.LoggerUtil;

/**
 * Writes ngwsc_config into the test working directory (target/run) and starts the service once per
 * test JVM through Executor.main, bound to 127.0.0.1. Listener 0 "PolicyListener" (NTLM settings,
 * encrypted password), 1 "LimitedListener" (one connection, plain password), 2 "NoPortListener"
 * (rejected). The listener threads have no shutdown: they end with the test JVM.
 */
public final class ListenerService {
    /**
     * Encrypted for listener 0 as UTF-8; the "ä" takes two bytes, so the decrypted value only
     * matches this string if the service decodes the bytes as UTF-8.
     */
    public static final String PASSWORD = "S3cret-pässword";
    /**
     * Set by start before the config is written; zero until start has run.
     */
    public static int policyPort;
    public static int limitedPort;
    /**
     * Set only after both listeners have answered, so if start throws, the next call repeats the
     * whole setup.
     */
    private static boolean started;

    private ListenerService() {
    }

    /**
     * Being synchronized, with the started check, keeps test classes that call this concurrently
     * from starting the service twice.
     */
    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        // 24 bytes is a full three-key DESede key; in hex it becomes 48 characters in
        // ngwsc.deskey, set before Executor.main runs.
        byte[] key = new byte[24];
        SecureRandom random = new SecureRandom();
        random.nextBytes(key);
        System.setProperty("ngwsc.deskey", HexFormat.of().formatHex(key));
        System.setProperty("ngwsc.bind", "127.0.0.1");
        policyPort = freePort();
        limitedPort = freePort();

        // createDirectories does nothing if the folder already exists, and writeString replaces
        // the files, so every start overwrites the previous config.
        Path config = Path.of(System.getProperty("user.dir"), "ngwsc_config");
        Files.createDirectories(config);
        Files.writeString(config.resolve("log4j.properties"), "log4j.rootLogger=WARN, console\n"
            + "log4j.appender.console=org.apache.log4j.ConsoleAppender\n"
            + "log4j.appender.console.layout=org.apache.log4j.SimpleLayout\n");
        Files.writeString(config.resolve("listener.config"), "<Listeners>"
            + "<Listener><Name>PolicyListener</Name><Port>" + policyPort + "</Port><Timeout>10</Timeout>"
            + "<AllowedOptions>fetchPolicy</AllowedOptions><Authentication>Y</Authentication><AuthPolicy>NTLM</AuthPolicy>"
            + "<IP>WS01</IP><DomainName>CORP</DomainName><UserName>svc-claims</UserName>"
            + "<Password>" + encrypt(key, random) + "</Password><Version>8_0</Version></Listener>"
            + "<Listener><Name>LimitedListener</Name><Port>" + limitedPort + "</Port><Connections>1</Connections>"
            + "<Timeout>10</Timeout><AllowedOptions>FETCHPOLICY</AllowedOptions><Password>plain-text</Password></Listener>"
            + "<Listener><Name>NoPortListener</Name><AllowedOptions>FETCHPOLICY</AllowedOptions></Listener>"
            + "</Listeners>");

        // Returns once the listener threads are started; the polling below covers the time before
        // their sockets accept connections.
        Executor.main(new String[0]);
        awaitListening(policyPort);
        awaitListening(limitedPort);
        started = true;
    }

    /** Sends one frame the way the callers do (Common) and returns the reply frame. */
    public static String ask(int port, String request) throws IOException {
        // Closing the socket in try-with-resources ends the connection once the single reply frame
        // has been read.
        Common common = new Common();
        try (Socket s = new Socket(InetAddress.getLoopbackAddress(), port)) {
            common.writeDataToSocket(new DataOutputStream(s.getOutputStream()), request,
                LoggerUtil.LCLogger, LoggerUtil.LELogger, LoggerUtil.LXLogger);
            return common.readDataFromSocket(new DataInputStream(s.getInputStream()),
                LoggerUtil.LCLogger, LoggerUtil.LELogger, LoggerUtil.LXLogger);
        }
    }

    /**
     * Output is Base64 of an 8-byte IV followed by the cipher text; for PASSWORD's 16 UTF-8 bytes,
     * PKCS5 padding adds a full block (24 bytes), plus the IV gives 32 bytes, or 44 Base64
     * characters.
     */
    private static String encrypt(byte[] key, SecureRandom random) throws Exception {
        // DESede has an 8-byte block, so CBC needs an 8-byte IV.
        byte[] iv = new byte[8];
        random.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DESede"), new IvParameterSpec(iv));
        byte[] text = cipher.doFinal(PASSWORD.getBytes(StandardCharsets.UTF_8));
        byte[] all = new byte[8 + text.length];
        System.arraycopy(iv, 0, all, 0, 8);
        System.arraycopy(text, 0, all, 8, text.length);
        return Base64.getEncoder().encodeToString(all);
    }

    private static int freePort() throws IOException {
        // Port 0 lets the OS choose a free port; the socket is closed on return so the service can
        // bind that port later.
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return s.getLocalPort();
        }
    }

    /** Waits until the listener answers a request. */
    private static void awaitListening(int port) throws Exception {
        // Tries i = 0 to 100 with a 50 ms sleep after each failure except the last, so it gives up
        // after about 5 s (100 sleeps).
        for (int i = 0; ; i++) {
            try {
                // Any reply counts as listening, error statuses included; only a refused
                // connection is retried, and any other IOException is thrown at once.
                ask(port, "{\"Option\":\"fetchPolicy\"}");
                return;
            } catch (ConnectException notYet) {
                if (i == 100) {
                    throw notYet;
                }
                Thread.sleep(50);
            }
        }
    }
}
