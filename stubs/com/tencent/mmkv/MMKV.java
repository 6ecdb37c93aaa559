// Stand-in for the MMKV library (native, not usable here): a key-value store kept in a file under the app's files dir.
package com.tencent.mmkv;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Values live in memory and every change rewrites one file, so they survive process restarts.
 * Types follow MMKV: a null String, byte[], Set or Parcelable removes the key; numbers read back
 * across int/long/double.
 */
public class MMKV {
    private static File rootDir;
    private static MMKV defaultInstance;

    private final File file;
    private final Map<String, Object> values = new HashMap<>();

    private MMKV(File file) {
        this.file = file;
        load();
    }

    public static synchronized String initialize(Context context) {
        File dir = new File(context.getFilesDir(), "mmkv");
        dir.mkdirs();
        rootDir = dir;
        defaultInstance = null;
        return dir.getAbsolutePath();
    }

    public static synchronized MMKV defaultMMKV() {
        if (rootDir == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        if (defaultInstance == null) {
            defaultInstance = new MMKV(new File(rootDir, "mmkv.default"));
        }
        return defaultInstance;
    }

    public boolean encode(String key, boolean value) { return put(key, value); }
    public boolean encode(String key, int value) { return put(key, value); }
    public boolean encode(String key, long value) { return put(key, value); }
    public boolean encode(String key, double value) { return put(key, value); }
    public boolean encode(String key, String value) { return put(key, value); }
    public boolean encode(String key, byte[] value) { return put(key, value == null ? null : value.clone()); }
    public boolean encode(String key, Set<String> value) { return put(key, value == null ? null : new HashSet<>(value)); }

    public boolean encode(String key, Parcelable value) {
        if (value == null) return put(key, null);
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            return put(key, new ParcelBytes(parcel.marshall()));
        } finally {
            parcel.recycle();
        }
    }

    public synchronized boolean decodeBool(String key, boolean defaultValue) {
        Object v = values.get(key);
        // A value stored under another type gives the default here, since each value keeps its
        // Java type; MMKV keeps no type, so it reads the stored bytes as a bool instead.
        return v instanceof Boolean ? (Boolean) v : defaultValue;
    }

    public synchronized int decodeInt(String key, int defaultValue) {
        Object v = values.get(key);
        return v instanceof Number ? ((Number) v).intValue() : defaultValue;
    }

    public synchronized long decodeLong(String key, long defaultValue) {
        Object v = values.get(key);
        return v instanceof Number ? ((Number) v).longValue() : defaultValue;
    }

    public synchronized double decodeDouble(String key, double defaultValue) {
        Object v = values.get(key);
        return v instanceof Number ? ((Number) v).doubleValue() : defaultValue;
    }

    public String decodeString(String key) { return decodeString(key, null); }

    public synchronized String decodeString(String key, String defaultValue) {
        Object v = values.get(key);
        return v instanceof String ? (String) v : defaultValue;
    }

    public synchronized byte[] decodeBytes(String key) {
        Object v = values.get(key);
        return v instanceof byte[] ? ((byte[]) v).clone() : null;
    }

    public Set<String> decodeStringSet(String key) { return decodeStringSet(key, null); }

    @SuppressWarnings("unchecked")
    public synchronized Set<String> decodeStringSet(String key, Set<String> defaultValue) {
        Object v = values.get(key);
        return v instanceof Set ? new HashSet<>((Set<String>) v) : defaultValue;
    }

    @SuppressWarnings("unchecked")
    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass) {
        Object v;
        synchronized (this) { v = values.get(key); }
        if (!(v instanceof ParcelBytes) || tClass == null) return null;
        byte[] bytes = ((ParcelBytes) v).bytes;
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            Parcelable.Creator<T> creator = (Parcelable.Creator<T>) tClass.getField("CREATOR").get(null);
            return creator == null ? null : creator.createFromParcel(parcel);
        } catch (ReflectiveOperationException e) {
            // A class without a CREATOR field throws here; MMKV catches that error, logs it and
            // returns null.
            throw new IllegalArgumentException("MMKV: " + tClass + " has no CREATOR", e);
        } finally {
            parcel.recycle();
        }
    }

    public void remove(String key) { put(key, null); }

    private synchronized boolean put(String key, Object value) {
        if (value == null) values.remove(key); else values.put(key, value);
        return save();
    }

    /** Bytes of a marshalled Parcelable, kept apart from plain byte[] values. */
    private static final class ParcelBytes {
        final byte[] bytes;
        ParcelBytes(byte[] bytes) { this.bytes = bytes; }
    }

    // File format: count, then per entry: key, type tag, value. Strings are UTF-8 with a length.
    private boolean save() {
        File tmp = new File(file.getPath() + ".tmp");
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(tmp))) {
            out.writeInt(values.size());
            for (Map.Entry<String, Object> e : values.entrySet()) {
                writeString(out, e.getKey());
                Object v = e.getValue();
                if (v instanceof Boolean) { out.writeByte('Z'); out.writeBoolean((Boolean) v); }
                else if (v instanceof Integer) { out.writeByte('I'); out.writeInt((Integer) v); }
                else if (v instanceof Long) { out.writeByte('J'); out.writeLong((Long) v); }
                else if (v instanceof Double) { out.writeByte('D'); out.writeDouble((Double) v); }
                else if (v instanceof String) { out.writeByte('S'); writeString(out, (String) v); }
                else if (v instanceof byte[]) { out.writeByte('B'); writeBytes(out, (byte[]) v); }
                else if (v instanceof ParcelBytes) { out.writeByte('P'); writeBytes(out, ((ParcelBytes) v).bytes); }
                else {
                    @SuppressWarnings("unchecked") Set<String> set = (Set<String>) v;
                    out.writeByte('T');
                    out.writeInt(set.size());
                    for (String s : set) writeString(out, s);
                }
            }
        } catch (IOException e) {
            return false;
        }
        return tmp.renameTo(file);
    }

    private void load() {
        if (!file.exists()) return;
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            int count = in.readInt();
            for (int i = 0; i < count; i++) {
                String key = readString(in);
                byte type = in.readByte();
                Object v;
                switch (type) {
                    case 'Z': v = in.readBoolean(); break;
                    case 'I': v = in.readInt(); break;
                    case 'J': v = in.readLong(); break;
                    case 'D': v = in.readDouble(); break;
                    case 'S': v = readString(in); break;
                    case 'B': v = readBytes(in); break;
                    case 'P': v = new ParcelBytes(readBytes(in)); break;
                    case 'T': {
                        int n = in.readInt();
                        Set<String> set = new HashSet<>();
                        for (int j = 0; j < n; j++) set.add(readString(in));
                        v = set;
                        break;
                    }
                    default: throw new IOException("bad type " + type);
                }
                values.put(key, v);
            }
        } catch (IOException e) {
            // A damaged file is dropped, like MMKV does with a file that fails its check.
            values.clear();
        }
    }

    private static void writeBytes(DataOutputStream out, byte[] b) throws IOException {
        out.writeInt(b.length);
        out.write(b);
    }

    private static byte[] readBytes(DataInputStream in) throws IOException {
        byte[] b = new byte[in.readInt()];
        in.readFully(b);
        return b;
    }

    private static void writeString(DataOutputStream out, String s) throws IOException {
        writeBytes(out, s.getBytes(StandardCharsets.UTF_8));
    }

    private static String readString(DataInputStream in) throws IOException {
        return new String(readBytes(in), StandardCharsets.UTF_8);
    }
}
