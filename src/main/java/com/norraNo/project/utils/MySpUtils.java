/*
 * Keeps strings and objects in one private SharedPreferences file behind a lazily created
 * singleton. Strings are stored as they are. Serializable objects go through Java serialization
 * and Base64 into the same string slot, and getBean reverses that. The preferences are fetched
 * from MyApp's context on every call rather than held in a field.
 */
package com.norraNo.project.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.norraNo.project.base.MyApp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * SharedPreferences工具类, 对象以Java序列化后Base64存储
 */
public class MySpUtils {
    private static MySpUtils instance;

    private SharedPreferences sp() {
        return MyApp.getContext().getSharedPreferences("my_sp", Context.MODE_PRIVATE);
    }

    public static synchronized MySpUtils getInstance() {
        if (instance == null) {
            instance = new MySpUtils();
        }
        return instance;
    }

    public String get(String key) {
        // A key that was never set reads as an empty string.
        return sp().getString(key, "");
    }

    public void set(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    /**
     * A serialization failure, such as a field type that is not Serializable, is only logged, and
     * any earlier value under the key stays.
     */
    public void set(String key, Serializable bean) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(bean);
            oos.close();
            set(key, Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //没有存储时返回null
    public Object getBean(String key) {
        String value = get(key);
        if ("".equals(value)) {
            return null;
        }
        try {
            // Decodes with the same Base64.DEFAULT flags that set uses. Corrupt data or an
            // incompatible class is logged and returns null, like a missing key, and callers must
            // cast the result.
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.DEFAULT)));
            Object bean = ois.readObject();
            ois.close();
            return bean;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void remove(String... keys) {
        SharedPreferences.Editor editor = sp().edit();
        for (String key : keys) {
            editor.remove(key);
        }
        // All removals are applied in one edit, written asynchronously.
        editor.apply();
    }
}
