/*
 * Stand-in for the Bmob cloud database, not part of the SDK: the server itself, in memory in this
 * process. Each table is named after a BmobObject class and keeps its rows in the order saved.
 * reset() and setOffline() are for tests and StartApp only.
 */
package cn.bmob.v3;

import android.os.Handler;
import android.os.Looper;

import cn.bmob.v3.exception.BmobException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

public final class BmobServer {
    private static final Map<Class<?>, List<BmobObject>> tables = new HashMap<Class<?>, List<BmobObject>>();
    private static boolean offline;

    private BmobServer() {
    }

    /** Empties every table and brings the server back online. */
    public static synchronized void reset() {
        tables.clear();
        offline = false;
    }

    /** Offline, every request answers a BmobException, as with no network. */
    public static synchronized void setOffline(boolean isOffline) {
        offline = isOffline;
    }

    /** Requests are served later on the main thread, and answered there, as the SDK's are. */
    static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    static synchronized BmobObject insert(BmobObject object) throws BmobException {
        checkOnline();
        BmobObject row = copy(object);
        row.stamp(UUID.randomUUID().toString().replace("-", "").substring(0, 10), now());
        table(object.getClass()).add(row);
        return row;
    }

    static synchronized void replace(String objectId, BmobObject object) throws BmobException {
        checkOnline();
        List<BmobObject> rows = table(object.getClass());
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getObjectId().equals(objectId)) {
                BmobObject row = copy(object);
                row.stamp(objectId, rows.get(i).getCreatedAt());
                rows.set(i, row);
                return;
            }
        }
        throw new BmobException("object not found for " + objectId);
    }

    @SuppressWarnings("unchecked")
    static synchronized <T> List<T> find(Class<T> type, Map<String, Object> where, String order, int skip, int limit)
            throws BmobException {
        checkOnline();
        List<BmobObject> rows = new ArrayList<BmobObject>();
        for (BmobObject row : table(type)) {
            boolean matches = true;
            for (Map.Entry<String, Object> condition : where.entrySet()) {
                matches &= Objects.equals(value(row, condition.getKey()), condition.getValue());
            }
            if (matches) {
                rows.add(row);
            }
        }
        if (order != null && order.length() > 0) {
            final boolean descending = order.startsWith("-");
            final String field = descending ? order.substring(1) : order;
            if (descending) {
                // The sort leaves equal rows where they stand, so these stand newest saved first.
                Collections.reverse(rows);
            }
            Collections.sort(rows, new Comparator<BmobObject>() {
                @Override
                public int compare(BmobObject a, BmobObject b) {
                    int result = BmobServer.compare(value(a, field), value(b, field));
                    return descending ? -result : result;
                }
            });
        }
        List<T> answer = new ArrayList<T>();
        for (int i = skip; i < rows.size() && answer.size() < limit; i++) {
            answer.add((T) copy(rows.get(i)));
        }
        return answer;
    }

    private static void checkOnline() throws BmobException {
        if (offline) {
            throw new BmobException("network unavailable");
        }
    }

    private static List<BmobObject> table(Class<?> type) {
        List<BmobObject> rows = tables.get(type);
        if (rows == null) {
            rows = new ArrayList<BmobObject>();
            tables.put(type, rows);
        }
        return rows;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    @SuppressWarnings("unchecked")
    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == b ? 0 : a == null ? -1 : 1;
        }
        return ((Comparable<Object>) a).compareTo(b);
    }

    private static Object value(BmobObject row, String name) {
        for (Class<?> type = row.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(row);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return null;
    }

    /** What a client gets from a server: a copy, never the stored row itself. */
    private static BmobObject copy(BmobObject object) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            out.close();
            return (BmobObject) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
