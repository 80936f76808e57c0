/*
 * Reads and writes NFC Forum Text records carried in an NFC intent, and turns a tag's id into a
 * hex string. Writing wraps the content in one UTF-8 text record with language code "zh". It
 * writes that record through Ndef, or formats a blank NdefFormatable tag with it, and reports each
 * outcome by a toast as well as by the return value. Reading takes the first record of the first
 * NDEF message and strips the status byte and language code from its payload. All methods are
 * static and keep no state.
 */
package com.calsalia.sc.utils;

import android.content.Context;
import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.nfc.tech.NdefFormatable;
import android.os.Parcelable;
import android.util.Log;

import com.calsalia.sc.R;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Locale;

/**
 *  Information:NFC读取写入数据工具类
 */
public class NFCUtils {

    /**
     * Returns the text of the first record of the first NDEF message, or an empty string when the
     * intent has no NDEF messages extra or the payload is too short.
     */
    public static String readNFC(Intent intent) {
       return parseNdef(intent);
    }

    /**
     * Returns true only after a successful write or format. A missing context, intent or tag shows
     * the bind prompt and returns false without touching the tag.
     */
    public static boolean writeNFC(Context context,Intent intent, String importantContent_01) {
        if (context == null || intent == null || intent.getParcelableExtra(NfcAdapter.EXTRA_TAG) == null){
            ToastUtil.show(context, StringUtils.getString(R.string.sc_toast_nfc_bind));
        }else {
            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            // The message is built before connecting so that its exact serialized size can be
            // checked against the tag's capacity below.
            NdefMessage ndefMessage = new NdefMessage(new NdefRecord[]{createTextRecord(importantContent_01)});
            try {
                Ndef ndef = Ndef.get(tag);
                if (ndef != null) {
                    ndef.connect();
                    try {
                    if (!ndef.isWritable()) {
                        ToastUtil.show(context, StringUtils.getString(R.string.sc_toast_nfc_read_only));
                        return false;
                    }
                    int size = ndefMessage.toByteArray().length;
                    if (ndef.getMaxSize() < size) {
                        ToastUtil.show(context, StringUtils.getString(R.string.sc_toast_nfc_no_space));
                        return false;
                    }
                    ndef.writeNdefMessage(ndefMessage);
                    ndef.close();
                    ToastUtil.show(context, StringUtils.getString(R.string.sc_toast_nfc_write_success));
                    return true;
                    } finally {
                        // The finally also runs on the early returns, so the connection is closed
                        // on every path. Errors from close are swallowed so they cannot replace
                        // the return value.
                        try {
                            ndef.close();
                        } catch (Exception ignored) {
                        }
                    }
                } else {
                    // A tag without NDEF support may still be formatable; format writes the
                    // message as part of formatting, so no separate write follows.
                    NdefFormatable format = NdefFormatable.get(tag);
                    if (format != null) {
                        try {
                            format.connect();
                            format.format(ndefMessage);
                            ToastUtil.show(context, StringUtils.getString(R.string.sc_toast_nfc_write_success));
                            return true;
                        } catch (Exception e) {
                            ToastUtil.show(context, StringUtils.getString(R.string.sc_toast_nfc_write_ndef_failure));
                        } finally {
                            try {
                                format.close();
                            } catch (Exception ignored) {
                            }
                        }
                    } else {
                        ToastUtil.show(context, StringUtils.getString(R.string.sc_toast_nfc_not_support_ndef));
                    }
                    return false;
                }
            } catch (Exception e) {
                // Failures on the Ndef path, including connect and write I/O errors, end here with
                // the generic failure toast and false.
                e.printStackTrace();
                ToastUtil.show(context, StringUtils.getString(R.string.sc_toast_nfc_write_failure));
            }
        }
        return false;
    }


    /**
     * 读取NFC的数据
     */
    private static String parseNdef(Intent intent) {
        String str = "";
        Parcelable[] rawMsgs = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
        if (rawMsgs == null) return str;
        NdefMessage[] msgs;
        msgs = new NdefMessage[rawMsgs.length];
        for (int i = 0; i < rawMsgs.length; i++) {
            msgs[i] = (NdefMessage) rawMsgs[i];
        }
        if (msgs.length > 0) {
            // Only the first record is read, and its TNF and type are not checked, so any payload
            // is decoded as Text.
            NdefRecord record = msgs[0].getRecords()[0];
            byte[] payload = record.getPayload();
            // Rejects an empty payload, or one whose language-code length (the low six bits of the
            // status byte) reaches past the end, such as status 5 in a 3-byte payload.
            if (payload.length == 0 || (payload[0] & 0x3f) >= payload.length) return str;
            // Per the NFC Text record format, bit 7 of the status byte set means UTF-16, and clear
            // means UTF-8.
            String textEncoding = ((payload[0] & 128) == 0) ? "UTF-8" : "UTF-16";
            int languageCodeLength = payload[0] & 0x3f;
            try {
                // Text starts after the status byte and the language code: for [2,'z','h','A','B']
                // the offset is 3 and the length 5-2-1 = 2, giving "AB".
                str = new String(payload, languageCodeLength + 1, payload.length - languageCodeLength - 1, textEncoding);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return str;
    }


    /**
     * Returns "" without an intent or tag, or else the tag id as uppercase hex with two digits per
     * byte.
     */
    public static String getNFCId(Intent intent) {
        if (intent == null || intent.getParcelableExtra(NfcAdapter.EXTRA_TAG) == null)
            return "";
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        byte[] id = tag.getId();
        return byteArrayToHexString(id);
    }

    private static String byteArrayToHexString(byte[] bytes) {
        final String HEX_DIGITS[] = { "0", "1", "2", "3", "4", "5",
                "6", "7", "8", "9", "A", "B", "C", "D", "E", "F" };
        String msg = "";
        for (int i = 0; i < bytes.length; i++) {
            // Masking after the shift drops the sign extension, so bytes {0x04, 0xA1} become
            // "04A1".
            msg += HEX_DIGITS[(bytes[i] >> 4) & 0x0f];
            msg += HEX_DIGITS[bytes[i] & 0x0f];
        }
        return msg;
    }

    private static String getTextFromNFC(Intent intent) {
        String text = "";
        // Only ACTION_NDEF_DISCOVERED intents are read; any other intent gives an empty string.
        if (intent != null && NfcAdapter.ACTION_NDEF_DISCOVERED.equals(intent.getAction())) {
            Parcelable[] rawMsgs = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
            if (rawMsgs == null)
                return text;
            NdefMessage[] msgs = new NdefMessage[rawMsgs.length];
            for (int i = 0; i < rawMsgs.length; i++) {
                msgs[i] = (NdefMessage) rawMsgs[i];
            }
            if (msgs.length > 0) {
                NdefMessage msg = msgs[0];
                if (msg == null || msg.getRecords() == null)
                    return text;
                NdefRecord ndefRecord = msg.getRecords()[0];
                text = getTextFromNdefRecord(ndefRecord);
                Log.d("testNFC", text);
                return text;
            }
        }
        return text;
    }

    private static String getTextFromNdefRecord(NdefRecord ndefRecord) {
        String tagContent = null;
        // Returns null, not an empty string, unless the record has well-known TNF and the Text
        // type.
        if (ndefRecord == null || ndefRecord.getTnf() != NdefRecord.TNF_WELL_KNOWN)
            return tagContent;
        try {
            if (!Arrays.equals(ndefRecord.getType(), NdefRecord.RTD_TEXT))
                return tagContent;
            byte[] payload = ndefRecord.getPayload();
            // The octal masks 0200 and 0077 equal the 0x80 and 0x3f masks used in parseNdef.
            String textEncoding = ((payload[0] & 0200) == 0) ? "UTF-8" : "UTF-16";
            int languageCodeLength = payload[0] & 0077;
            String languageCode = new String(payload, 1, languageCodeLength, "US-ASCII");
            tagContent = new String(payload, languageCodeLength + 1, payload.length - languageCodeLength - 1, textEncoding);
        } catch (UnsupportedEncodingException e) {
            // An unsupported charset is rethrown as an unchecked IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
        return tagContent;
    }

    private static NdefRecord createTextRecord(String content) {
        byte[] langBytes = Locale.CHINA.getLanguage().getBytes(Charset.forName("UTF-8"));
        Charset utfEncoding = Charset.forName("UTF-8");
        byte[] textBytes = content.getBytes(utfEncoding);
        // The status byte holds only the language length: "zh" gives 2, and bit 7 stays clear,
        // which marks UTF-8.
        char status = (char) (0 + langBytes.length);
        // The layout is status, language code, then text, so "AB" gives [2,'z','h','A','B'], which
        // parseNdef decodes back to "AB".
        byte[] data = new byte[1 + langBytes.length + textBytes.length];
        data[0] = (byte) status;
        System.arraycopy(langBytes, 0, data, 1, langBytes.length);
        System.arraycopy(textBytes, 0, data, 1 + langBytes.length, textBytes.length);
        NdefRecord record = new NdefRecord(
                NdefRecord.TNF_WELL_KNOWN, NdefRecord.RTD_TEXT, new byte[0], data);
        return record;
    }

    private static String bytesToHexString(byte[] src) {
        // Pads each byte to two uppercase digits, so 0x0A gives "0A", the same format
        // byteArrayToHexString produces.
        StringBuffer stringBuilder = new StringBuffer(src.length);
        for (int i = 0; i < src.length; i++) {
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv.toUpperCase());
        }
        return stringBuilder.toString();
    }
}
