/*
 * Checks the AESEncryption event, which takes a garage type and source system as tilde-separated
 * data and writes OTP and token rows into UserTxnInfoTable. decrypt reverses a token so each test
 * can assert its plaintext. That plaintext begins with the reference and the work item name joined
 * by @~@, and the key is the reference followed by the work item name.
 */
package com.garlevel.workstep;

import static com.garlevel.workstep.Forms.WI;
import static com.garlevel.workstep.Forms.event;
import static com.garlevel.workstep.Forms.form;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garlevel.iforms.engine.MemoryFormReference;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import org.junit.jupiter.api.Test;

/** Garage OTP and token (AESEncryption control): one OTP and AES token row per garage in UserTxnInfoTable. */
public class GarageTokenTest {
    static String decrypt(String token, String key) throws Exception {
        // The key text's SHA-256 digest, cut to its first 16 bytes, gives an AES-128 key.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(digest, 16), "AES"));
        // The token is Base64 text, decrypted with AES in ECB mode with PKCS5 padding and read as
        // UTF-8.
        return new String(cipher.doFinal(Base64.getDecoder().decode(token)), StandardCharsets.UTF_8);
    }

    @Test
    void kpgGarageGetsAnOtpAndATokenOfTheClaimReference() throws Exception {
        // For KPG the reference is the claimReferenceNo of the work item's MC_EXT row, REF-7.
        MemoryFormReference ifr = form("Claims_Handler",
                "INSERT INTO NG_ADNIC_MC_EXT_TABLE (WI_Name, claimReferenceNo) VALUES ('" + WI + "', 'REF-7')");
        assertEquals("Success", event(ifr, "AESEncryption", "click", "KPG~INSIS"));
        List<String> row = ifr.getDataFromDB("SELECT * FROM UserTxnInfoTable").get(0);
        assertEquals("Invoice", row.get(0));
        // The OTP column must hold exactly six digits.
        assertTrue(row.get(1).matches("\\d{6}"), row.get(1));
        // The key here is REF-7 followed by WI-1; only the start of the plaintext is fixed, and
        // whatever follows the second separator is not checked.
        assertTrue(decrypt(row.get(3), "REF-7" + WI).startsWith("REF-7@~@" + WI + "@~@"));
        assertEquals("REF-7", row.get(4));
    }

    @Test
    void nonKpgGaragesOfTheChosenGroupEachGetAnEstimateToken() throws Exception {
        MemoryFormReference ifr = form("Review_and_action",
                "INSERT INTO NG_ADNIC_NON_KPG_GARAGE (GARAGE_NAME, GARAGE_CODE, source_system) VALUES ('Fast Fix', 'G-12', 'INSIS')",
                "INSERT INTO NG_ADNIC_NON_KPG_GARAGE (GARAGE_NAME, GARAGE_CODE, source_system) VALUES ('Body Shop', 'G-13', 'INSIS')",
                "INSERT INTO NG_ADNIC_NON_KPG_GROUP VALUES ('GRP1')", "INSERT INTO NG_ADNIC_NON_KPG_GROUP VALUES ('GRP2')",
                "INSERT INTO NG_ADNIC_NON_KPG_GROUP_MEMBER VALUES ('G-12', 'GRP1')",
                "INSERT INTO NG_ADNIC_NON_KPG_GROUP_MEMBER VALUES ('G-13', 'GRP2')");
        // The third data part picks the group: G-13 belongs to GRP2, so only G-12 gets a row, and
        // it is typed Estimate.
        event(ifr, "AESEncryption", "click", "Non-KPG~INSIS~GRP1");
        List<List<String>> rows = ifr.getDataFromDB("SELECT TxnType, Reference, Token FROM UserTxnInfoTable");
        assertEquals(1, rows.size());
        assertEquals("Estimate", rows.get(0).get(0));
        assertEquals("G-12", rows.get(0).get(1));
        assertTrue(decrypt(rows.get(0).get(2), "G-12" + WI).startsWith("G-12@~@" + WI + "@~@"));
    }

    @Test
    void agencyRepairerGetsAnInvoiceTokenAndItsOtpIsMailedToTheAgency() throws Exception {
        MemoryFormReference ifr = form("Claims_Handler",
                "INSERT INTO NG_ADNIC_AGENCY_MASTER (CUSTOMERNAME, CUSTOMER_CODE, SOURCE_SYSTEM) VALUES ('Auto Agency', 'A-5', 'INSIS')",
                "INSERT INTO NG_ADNIC_REPAIRER_DETAILS VALUES ('" + WI + "', 'A-5')");
        // The repairer is found through NG_ADNIC_REPAIRER_DETAILS for WI-1 and resolved in the
        // agency master; the reply lists its code, its name and a Queued state.
        assertEquals("[[A-5, Auto Agency, Queued]]", event(ifr, "AESEncryption", "click", "Agency~INSIS"));
        List<String> row = ifr.getDataFromDB("SELECT TxnType, Reference, Token, OTP FROM UserTxnInfoTable").get(0);
        assertEquals("Invoice", row.get(0));
        assertEquals("A-5", row.get(1));
        assertTrue(decrypt(row.get(2), "A-5" + WI).startsWith("A-5@~@" + WI + "@~@"));
        // The OTP stored with the token must equal the one queued for mail for this work item.
        assertEquals(row.get(3), ifr.getDataFromDB("SELECT otp FROM NG_ADNIC_AGENCY_MAIL_QUEUE WHERE winame = ?", WI).get(0).get(0));
    }
}
