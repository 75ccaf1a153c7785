// Stand-in for the Realm database library (io.realm), which cannot run under Robolectric here: a
// small object store. All instances of one database file share one store (rows kept per model
// class), which is read from the file when first opened and saved to it as JSON (class name ->
// array of rows) after each transaction that changed something.
package io.realm;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import io.realm.annotations.PrimaryKey;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class Realm {

    public interface Transaction {
        void execute(Realm realm);
    }

    static File filesDir;
    private static final Map<String, Store> STORES = new HashMap<>();

    // Dates as epoch milliseconds, so copies and saved rows keep the exact time.
    private static final Gson GSON = new GsonBuilder().registerTypeAdapter(Date.class, new TypeAdapter<Date>() {
        @Override
        public void write(JsonWriter out, Date date) throws IOException {
            if (date == null) {
                out.nullValue();
            } else {
                out.value(date.getTime());
            }
        }

        @Override
        public Date read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            return new Date(in.nextLong());
        }
    }).create();

    private final Store store;
    private boolean closed;

    private Realm(Store store) {
        this.store = store;
    }

    public static void init(Context context) {
        filesDir = context.getFilesDir();
    }

    // Every caller passes its configuration to getInstance, so the default is never read.
    public static void setDefaultConfiguration(RealmConfiguration configuration) {
    }

    public static synchronized Realm getInstance(RealmConfiguration configuration) {
        Store store = STORES.get(configuration.path);
        if (store == null) {
            store = new Store(new File(configuration.path));
            STORES.put(configuration.path, store);
        }
        return new Realm(store);
    }

    /** Closes this instance; using it afterwards throws, as Realm does. */
    public void close() {
        closed = true;
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed");
        }
    }

    /** Runs the transaction, then saves the file and notifies listeners of the changed classes. */
    public void executeTransaction(Transaction transaction) {
        checkOpen();
        transaction.execute(this);
        store.commit();
    }

    /** Stores a copy of the object, replacing the row with the same primary key; returns the row. */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        E row = copy(object);
        List<RealmObject> rows = store.rows(object.getClass());
        Field key = null;
        for (Field f : fields(object.getClass())) {
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                key = f;
            }
        }
        int i = 0;
        while (key != null && i < rows.size() && !Objects.equals(get(key, rows.get(i)), get(key, row))) {
            i++;
        }
        if (key != null && i < rows.size()) {
            rows.set(i, row);
        } else {
            rows.add(row);
        }
        store.changed.add(object.getClass());
        return row;
    }

    /** Returns detached copies of the rows. */
    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> rows) {
        List<E> copies = new ArrayList<>();
        for (E row : rows) {
            copies.add(copy(row));
        }
        return copies;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> type) {
        checkOpen();
        return new RealmQuery<>(store, type);
    }

    static synchronized void delete(RealmObject row) {
        for (Store store : STORES.values()) {
            if (store.rows(row.getClass()).removeIf(r -> r == row)) {
                store.changed.add(row.getClass());
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <E> E copy(E object) {
        return (E) GSON.fromJson(GSON.toJsonTree(object, object.getClass()), object.getClass());
    }

    /** Reads a field (declared in the class or a superclass) by name. */
    static Object read(Object row, String name) {
        for (Field f : fields(row.getClass())) {
            if (f.getName().equals(name)) {
                return get(f, row);
            }
        }
        throw new IllegalArgumentException("No field " + name + " in " + row.getClass().getName());
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                fields.add(f);
            }
        }
        return fields;
    }

    private static Object get(Field field, Object row) {
        try {
            field.setAccessible(true);
            return field.get(row);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /** The rows of one database file, shared by all its Realm instances. */
    static class Store {
        private final File file;
        private final Map<String, List<RealmObject>> rows = new LinkedHashMap<>();
        final Set<Class<?>> changed = new HashSet<>();
        final List<RealmResults<?>> watched = new ArrayList<>();

        Store(File file) {
            this.file = file;
            if (!file.exists()) {
                return;
            }
            try (Reader in = Files.newBufferedReader(file.toPath())) {
                JsonObject json = JsonParser.parseReader(in).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                    Class<?> type = Class.forName(e.getKey());
                    for (JsonElement row : e.getValue().getAsJsonArray()) {
                        rows(type).add((RealmObject) GSON.fromJson(row, type));
                    }
                }
            } catch (IOException | ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
        }

        List<RealmObject> rows(Class<?> type) {
            return rows.computeIfAbsent(type.getName(), k -> new ArrayList<>());
        }

        void commit() {
            if (changed.isEmpty()) {
                return;
            }
            Set<Class<?>> types = new HashSet<>(changed);
            changed.clear();
            save();
            for (RealmResults<?> results : new ArrayList<>(watched)) {
                if (types.contains(results.type)) {
                    results.changed();
                }
            }
        }

        private void save() {
            JsonObject json = new JsonObject();
            for (Map.Entry<String, List<RealmObject>> e : rows.entrySet()) {
                JsonArray array = new JsonArray();
                for (RealmObject row : e.getValue()) {
                    array.add(GSON.toJsonTree(row, row.getClass()));
                }
                json.add(e.getKey(), array);
            }
            file.getParentFile().mkdirs();
            try (Writer out = Files.newBufferedWriter(file.toPath())) {
                GSON.toJson(json, out);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
