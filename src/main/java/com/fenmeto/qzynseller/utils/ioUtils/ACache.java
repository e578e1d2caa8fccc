/*
 * Maps each key to one file under the app cache directory, holding an 8-byte expiry time followed
 * by the raw bytes; strings are stored as UTF-8 and objects through Java serialization. Every file
 * read, write and delete runs in a synchronized instance method, and get() hands out one shared
 * instance per directory, so calls on it don't interleave. The public put and get methods all
 * funnel into the private byte put and getAsBinary.
 */
package com.fenmeto.qzynseller.utils.ioUtils;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.Charset;

/**
 * 文件缓存: 每个 key 一个文件, 存放在 缓存目录/ACache 下.
 * 文件内容为 到期时间(毫秒, -1 表示不过期) + 数据; 读取时已过期的会被删除并返回 null.
 * 保存时间的单位为秒.
 */
public class ACache {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final long NO_EXPIRY = -1;
    /**
     * Keyed by directory, so the same path always returns the same instance and its locks.
     */
    private static final java.util.Map<File, ACache> instances = new java.util.HashMap<>();
    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    /**
     * 每个缓存目录一个实例
     */
    public static synchronized ACache get(Context context) {
        // The directory itself is created on the first write, not here.
        File dir = new File(context.getCacheDir(), "ACache");
        if (!instances.containsKey(dir)) {
            instances.put(dir, new ACache(dir));
        }
        return instances.get(dir);
    }

    /**
     * 保存字符串, 不过期
     */
    public void put(String key, String value) {
        // A null value throws from getBytes.
        put(key, value.getBytes(UTF_8), NO_EXPIRY);
    }

    /**
     * 保存字符串, saveTime 秒后过期
     */
    public void put(String key, String value, int saveTime) {
        // Stores an absolute time; saveTime * 1000L is a long multiply, e.g. 3600 s stores now +
        // 3,600,000 ms.
        put(key, value.getBytes(UTF_8), System.currentTimeMillis() + saveTime * 1000L);
    }

    /**
     * @return 字符串, 没有或已过期时为 null
     */
    public String getAsString(String key) {
        byte[] data = getAsBinary(key);
        return data == null ? null : new String(data, UTF_8);
    }

    /**
     * 保存可序列化的对象, 不过期
     */
    public void put(String key, Serializable value) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(value);
            oos.close();
        } catch (IOException e) {
            // Serialization failures are rethrown unchecked, while write failures are only logged.
            throw new RuntimeException("ACache: cannot serialize " + key, e);
        }
        put(key, baos.toByteArray(), NO_EXPIRY);
    }

    /**
     * @return 对象, 没有、已过期或无法反序列化时为 null
     */
    public Object getAsObject(String key) {
        byte[] data = getAsBinary(key);
        if (data == null) {
            return null;
        }
        try {
            // The stored class must still be loadable; otherwise the read fails and null is
            // returned.
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(data));
            try {
                return ois.readObject();
            } finally {
                ois.close();
            }
        } catch (IOException | ClassNotFoundException e) {
            L.e("ACache", "cannot read " + key + ": " + e);
            return null;
        }
    }

    /**
     * @return 是否删除了缓存
     */
    public synchronized boolean remove(String key) {
        // Works on expired entries too; false when no file existed.
        return file(key).delete();
    }

    private synchronized void put(String key, byte[] data, long expiresAt) {
        // Creates the directory on demand; if that fails nothing is written.
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            L.e("ACache", "cannot create " + cacheDir);
            return;
        }
        DataOutputStream out = null;
        try {
            // FileOutputStream truncates an older file, so the new expiry and data fully replace
            // it.
            out = new DataOutputStream(new FileOutputStream(file(key)));
            // writeLong writes 8 bytes, which getAsBinary reads back with readLong before treating
            // the rest as data.
            out.writeLong(expiresAt);
            out.write(data);
        } catch (IOException e) {
            L.e("ACache", "cannot write " + key + ": " + e);
        } finally {
            closeQuietly(out);
        }
    }

    private synchronized byte[] getAsBinary(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        DataInputStream in = null;
        try {
            in = new DataInputStream(new FileInputStream(file));
            long expiresAt = in.readLong();
            // A read at exactly expiresAt is still valid; only a later read deletes the file.
            if (expiresAt != NO_EXPIRY && System.currentTimeMillis() > expiresAt) {
                // Closes and nulls the stream before deleting so the finally block doesn't close
                // it again.
                in.close();
                in = null;
                file.delete();
                return null;
            }
            // Data length is the file size minus the 8-byte header, e.g. a 20-byte file holds 12
            // bytes.
            byte[] data = new byte[(int) file.length() - 8];
            in.readFully(data);
            return data;
        } catch (IOException e) {
            L.e("ACache", "cannot read " + key + ": " + e);
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * 文件名为 key 的 UTF-8 字节的十六进制, 不同的 key 不会落到同一个文件
     */
    private File file(String key) {
        StringBuilder name = new StringBuilder();
        for (byte b : key.getBytes(UTF_8)) {
            // Each byte becomes two lowercase hex digits, so the name is twice the UTF-8 length,
            // e.g. key "ab" becomes 6162.
            name.append(String.format("%02x", b & 0xff));
        }
        return new File(cacheDir, name.toString());
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                // Close errors are dropped.
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
