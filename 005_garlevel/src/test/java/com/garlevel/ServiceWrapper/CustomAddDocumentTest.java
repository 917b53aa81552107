/*
 * Drives the add-document job end to end: each test calls CustomAddDocument through the
 * ChargeCalDelegate interface with a Base64 PDF and encrypted credentials, then reads the returned
 * CustomAddDocumentBean. Where the call succeeds, the test also queries the StandInServer directly
 * to see what it stored. A temp folder shared by the whole class replaces user.dir and holds the
 * log properties, the config folder, the download folder and the image store. Before each test a
 * new server starts and config.properties is rewritten with its port, so a test that breaks or
 * deletes the config does not affect the next one.
 */
package com.garlevel.ServiceWrapper;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garlevel.Beans.CustomAddDocumentBean;
import com.garlevel.Delegate.ChargeCalDelegate;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Call;
import standin.StandInServer;

/**
 * The add-document job through ChargeCalDelegate against the stand-in server. The wrapper reads its
 * settings from <user.dir>/DIB_ATS_Config and DIB_WS_LOG: the tests run it in a temp folder holding
 * copies of the shipped files, pointed at the stand-in's port.
 */
class CustomAddDocumentTest {
    /**
     * Set as the dataencryption.key system property and hashed by encrypt, so the key the JVM is
     * given and the credentials sent come from this one value.
     */
    private static final String KEY = "test-key";
    /**
     * ISO-8859-1 maps each char to exactly one byte, so the document bytes are the characters
     * shown; the first test compares the stored file against this array.
     */
    private static final byte[] PDF = "%PDF-1.4 invoice 77".getBytes(StandardCharsets.ISO_8859_1);

    @TempDir
    static Path work;
    /**
     * The project folder the JVM started in, read before user.dir is replaced; writeConfig keeps
     * reading the shipped config from here.
     */
    private static String shipped;
    private static String savedUserDir;
    /**
     * Replaced by startStandIn in each test; port is 0 on each new test instance, and the port
     * search loop relies on that.
     */
    private StandInServer server;
    private int port;

    @BeforeAll
    static void inWorkFolder() throws IOException {
        shipped = System.getProperty("user.dir");
        savedUserDir = shipped;
        // Only the log properties file is copied; the config file is written per test by
        // writeConfig, and temp is the download folder that config names.
        Files.createDirectories(work.resolve("DIB_WS_LOG"));
        Files.copy(Paths.get(shipped, "DIB_WS_LOG", "AddDoclog.properties"), work.resolve("DIB_WS_LOG/AddDoclog.properties"));
        Files.createDirectories(work.resolve("DIB_ATS_Config/DocWebserviceConfig"));
        Files.createDirectories(work.resolve("temp"));
        // From here on the wrapper resolves DIB_ATS_Config and DIB_WS_LOG under the temp folder,
        // and ISPack.store sends the image-server bytes to work/store, where the first test reads
        // them back.
        System.setProperty("user.dir", work.toString());
        System.setProperty("dataencryption.key", KEY);
        System.setProperty("ISPack.store", work.resolve("store").toString());
    }

    @AfterAll
    static void back() {
        // Puts the working-folder property back so later test classes in the same JVM see the
        // project folder again.
        System.setProperty("user.dir", savedUserDir);
    }

    @BeforeEach
    void startStandIn() throws IOException {
        server = new StandInServer();
        // the image-server call takes the port as a short: stay below 32768
        for (int p = 20000 + new SecureRandom().nextInt(10000); port == 0; p++) {
            // listen throws IOException on a taken port and the loop tries p+1; the loop ends at
            // the first port that opens, because port then becomes non-zero. Starting in
            // 20000..29999 leaves room below 32768 unless thousands of ports in a row are taken.
            try {
                port = server.listen(p, null);
            } catch (IOException busy) {
                // try the next one
            }
        }
        // Passing null keeps every shipped line, with only JTSPort and downloadTempLocation
        // replaced.
        writeConfig(null);
    }

    @AfterEach
    void stopStandIn() throws IOException {
        server.close();
    }

    /** Writes the shipped config with this test's port and temp folder, leaving out the key dropped. */
    private void writeConfig(String dropped) throws IOException {
        StringBuilder config = new StringBuilder();
        for (String line : Files.readAllLines(Paths.get(shipped, "DIB_ATS_Config/DocWebserviceConfig/config.properties"))) {
            if (line.startsWith("JTSPort=")) line = "JTSPort=" + port;
            if (line.startsWith("downloadTempLocation=")) line = "downloadTempLocation=" + work.resolve("temp");
            // The '=' is added so only the exact key is dropped: with JTSPort, the line
            // 'JTSPort=...' goes, but a longer key that starts with JTSPort stays. Each kept line
            // ends with '\n'.
            if (dropped == null || !line.startsWith(dropped + "=")) config.append(line).append('\n');
        }
        // writeString creates the file when it is missing, which is how the next test gets its
        // config back after missingSettingsComeBackAsFailures deletes it.
        Files.writeString(work.resolve("DIB_ATS_Config/DocWebserviceConfig/config.properties"), config);
    }

    private static String encrypt(String plain) throws Exception {
        // AES-128 key: the first 16 of the 32 SHA-256 bytes of KEY's UTF-8 text.
        byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(KEY.getBytes(StandardCharsets.UTF_8)), 16);
        // A new random 12-byte nonce on every call, so two encryptions of the same name give
        // different text; GCM must not reuse a nonce under one key.
        byte[] iv = new byte[12];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        byte[] sealed = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        // The output is the nonce followed by the cipher text, with doFinal's 16-byte (128-bit)
        // tag at its end: for 'alice', 12 + 5 + 16 = 33 bytes, which Base64 turns into 44
        // characters.
        byte[] all = Arrays.copyOf(iv, iv.length + sealed.length);
        System.arraycopy(sealed, 0, all, iv.length, sealed.length);
        return Base64.getEncoder().encodeToString(all);
    }

    private static CustomAddDocumentBean add(String name, String user, String password) throws Exception {
        // A new wrapper on every call, used through the delegate interface. Field names and values
        // are '#'-separated lists in matching order, and only the user and password are sent
        // encrypted.
        ChargeCalDelegate delegate = new CustomAddDocument();
        return delegate.addDocument(Base64.getEncoder().encodeToString(PDF), "pdf", name, "Invoice",
                "InvoiceNo#CustomerName", "INV-77#Acme Ltd", encrypt(user), encrypt(password));
    }

    @Test
    void addsDocumentWithItsDataClassFields() throws Exception {
        CustomAddDocumentBean bean = add("invoice77", "alice", "alice123");

        // The error description is the assertion message, so a failure shows why the wrapper
        // refused.
        assertEquals("Success", bean.getOperationStatus(), bean.getErrorDescreption());
        assertEquals("0", bean.getOperationCode());
        // Operation messages take the form CALL:<name>: here the add call, and in the failure
        // tests the step that failed.
        assertEquals("CALL:NGOAddDocument", bean.getOperationMessage());
        assertFalse(bean.getDocumentIndex().isEmpty());
        // the temporary file written to the download folder is removed again
        assertFalse(Files.exists(work.resolve("temp/invoice77.pdf")));
        // a later document call gives the document back with its data-class fields
        String session = server.store.login("alice", "alice123");
        // Sent straight to the server's handler rather than over the port, with a session opened
        // directly in its store, to read back what the wrapper stored.
        String property = server.handle("<?xml version=\"1.0\"?><NGOGetDocumentProperty_Input><Option>NGOGetDocumentProperty</Option>"
                + "<CabinetName>cabinet1</CabinetName><UserDBId>" + session + "</UserDBId><DocumentIndex>"
                + bean.getDocumentIndex() + "</DocumentIndex></NGOGetDocumentProperty_Input>", null);
        assertTrue(property.contains("<Status>0</Status>"), property);
        assertTrue(property.contains("<DocumentName>invoice77</DocumentName>"), property);
        assertTrue(property.contains("<IndexValue>INV-77</IndexValue>"), property);
        // its bytes went to the image-server store under the ISIndex the call carried
        String isIndex = Call.first(property, "ISIndex", 0).split("#")[0];
        assertArrayEquals(PDF, Files.readAllBytes(work.resolve("store/cabinet1/1/" + isIndex)));
    }

    @Test
    void documentNameWithADotIsKeptWhole() throws Exception {
        // A name containing a dot must not be cut at the dot as if the part after it were an
        // extension.
        CustomAddDocumentBean bean = add("invoice.2024-03", "alice", "alice123");

        assertEquals("Success", bean.getOperationStatus(), bean.getErrorDescreption());
        String session = server.store.login("alice", "alice123");
        String property = server.handle("<?xml version=\"1.0\"?><NGOGetDocumentProperty_Input><Option>NGOGetDocumentProperty</Option>"
                + "<CabinetName>cabinet1</CabinetName><UserDBId>" + session + "</UserDBId><DocumentIndex>"
                + bean.getDocumentIndex() + "</DocumentIndex></NGOGetDocumentProperty_Input>", null);
        assertTrue(property.contains("<DocumentName>invoice.2024-03</DocumentName>"), property);
    }

    @Test
    void wrongPasswordComesBackAsConnectFailure() throws Exception {
        // bob with the wrong password fails at WMConnect, so the bean has no document index and
        // carries the server's error text.
        CustomAddDocumentBean bean = add("letter1", "bob", "not-bobs");

        assertEquals("Fail", bean.getOperationStatus());
        assertEquals("CALL:WMConnect", bean.getOperationMessage());
        assertFalse(bean.getErrorDescreption().isEmpty());
        assertEquals("", bean.getDocumentIndex());
    }

    @Test
    void wrongPasswordWithOpenSessionStoresNothing() throws Exception {
        // With a session for bob already open, the wrong password must still fail at WMConnect and
        // leave both the document records and the store's file count unchanged.
        server.store.login("bob", "bob123");
        long stored = count(work.resolve("store"));
        CustomAddDocumentBean bean = add("letter2", "bob", "not-bobs");

        assertEquals("Fail", bean.getOperationStatus());
        assertEquals("CALL:WMConnect", bean.getOperationMessage());
        assertTrue(server.store.records("document").isEmpty());
        assertEquals(stored, count(work.resolve("store")));
    }

    private static long count(Path folder) throws IOException {
        // Counts regular files under the folder at any depth; a store that was never created
        // counts as 0.
        if (!Files.exists(folder)) return 0;
        try (java.util.stream.Stream<Path> files = Files.walk(folder)) {
            return files.filter(Files::isRegularFile).count();
        }
    }

    @Test
    void missingSettingsComeBackAsFailures() throws Exception {
        // Without JTSPort the config file still reads, and the failure moves on to the connect
        // step.
        writeConfig("JTSPort");
        CustomAddDocumentBean noPort = add("memo1", "alice", "alice123");
        assertEquals("Fail", noPort.getOperationStatus());
        assertEquals("CALL:WMConnect", noPort.getOperationMessage());
        assertEquals("", noPort.getDocumentIndex());

        // With no config file at all, the wrapper stops at reading it, before any temp file named
        // after the document is written.
        Files.delete(work.resolve("DIB_ATS_Config/DocWebserviceConfig/config.properties"));
        CustomAddDocumentBean noConfig = add("memo2", "alice", "alice123");
        assertEquals("Fail", noConfig.getOperationStatus());
        assertEquals("CALL:ReadConfigFile", noConfig.getOperationMessage());
        // the config read is checked before the document is written anywhere
        assertFalse(Files.exists(work.resolve("temp/memo2.pdf")));
    }
}
