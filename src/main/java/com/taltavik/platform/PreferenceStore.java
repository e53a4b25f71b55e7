/*
 * Each record in the "preferences" record store holds the key and then the value, both written
 * with writeUTF. set serialises the pair, asks find whether the key already has a record, and then
 * overwrites that record by id or adds a new one. get returns the value that find gives. Every
 * call opens and closes the store itself, and errors are printed rather than thrown.
 */
package com.taltavik.platform;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

/**
 * Key/value settings kept in a record store, one record per key.
 */
public final class PreferenceStore {

    private static final String STORE = "preferences";

    public static String get(String key) {
        String[] entry = find(key);
        // A missing key and a read failure both give null.
        return entry == null ? null : entry[0];
    }

    public static void set(String key, String value) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeUTF(key);
            out.writeUTF(value);
            byte[] data = bytes.toByteArray();
            // find's second element is the record id as text; it is parsed back below so that an
            // existing key's record is overwritten rather than a second one added.
            String[] entry = find(key);
            RecordStore store = RecordStore.openRecordStore(STORE, true);
            if (entry == null) {
                store.addRecord(data, 0, data.length);
            } else {
                store.setRecord(Integer.parseInt(entry[1]), data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (Exception e) {
            System.out.println("Error:platform:PreferenceStore:set:" + key + ":" + e);
        }
    }

    /**
     * Gives { value, record id } for the key, or null.
     */
    private static String[] find(String key) {
        String[] found = null;
        try {
            RecordStore store = RecordStore.openRecordStore(STORE, true);
            RecordEnumeration records = store.enumerateRecords(null, null, false);
            // The loop stops at the first record whose key matches, so with duplicate keys the
            // enumeration order decides which one wins.
            while (found == null && records.hasNextElement()) {
                int id = records.nextRecordId();
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(id)));
                if (in.readUTF().equals(key)) {
                    found = new String[] { in.readUTF(), "" + id };
                }
            }
            records.destroy();
            store.closeRecordStore();
        } catch (Exception e) {
            System.out.println("Error:platform:PreferenceStore:find:" + key + ":" + e);
        }
        return found;
    }
}
