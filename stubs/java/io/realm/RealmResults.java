// Stand-in for the Realm database library (io.realm): the managed rows matching a query, in query
// (and sort) order. Results with change listeners are re-run after each transaction that changed
// their class, and the listeners are posted on the looper of the thread that added them; one
// removed before its turn is skipped.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public class RealmResults<E extends RealmObject> extends ArrayList<E> {

    private final Realm.Store store;
    final Class<E> type;
    private final Map<String, Object> conditions;
    private final String sortField;
    private final Sort sortOrder;
    private final Map<RealmChangeListener<RealmResults<E>>, Handler> listeners = new LinkedHashMap<>();

    RealmResults(Realm.Store store, Class<E> type, Map<String, Object> conditions, String sortField, Sort sortOrder) {
        this.store = store;
        this.type = type;
        this.conditions = conditions;
        this.sortField = sortField;
        this.sortOrder = sortOrder;
        run();
    }

    private void run() {
        clear();
        for (RealmObject row : store.rows(type)) {
            boolean match = true;
            for (Map.Entry<String, Object> c : conditions.entrySet()) {
                match &= Objects.equals(Realm.read(row, c.getKey()), c.getValue());
            }
            if (match) {
                add(type.cast(row));
            }
        }
        if (sortField != null) {
            Comparator<E> order = (a, b) -> {
                @SuppressWarnings("unchecked")
                Comparable<Object> x = (Comparable<Object>) Realm.read(a, sortField);
                Object y = Realm.read(b, sortField);
                if (x == null) {
                    return y == null ? 0 : -1;
                }
                return y == null ? 1 : x.compareTo(y);
            };
            sort(sortOrder == Sort.DESCENDING ? order.reversed() : order);
        }
    }

    public RealmResults<E> sort(String field, Sort order) {
        return new RealmResults<>(store, type, conditions, field, order);
    }

    /** Removes these rows from the database and empties this result. */
    public void deleteAllFromRealm() {
        for (E row : this) {
            store.rows(type).removeIf(r -> r == row);
        }
        clear();
        store.changed.add(type);
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        if (listeners.isEmpty()) {
            store.watched.add(this);
        }
        listeners.put(listener, new Handler(Looper.myLooper()));
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            store.watched.remove(this);
        }
    }

    void changed() {
        run();
        for (Map.Entry<RealmChangeListener<RealmResults<E>>, Handler> e : listeners.entrySet()) {
            RealmChangeListener<RealmResults<E>> listener = e.getKey();
            e.getValue().post(() -> {
                if (listeners.containsKey(listener)) {
                    listener.onChange(this);
                }
            });
        }
    }

    // Identity, not list contents: two results with the same rows are still different results.
    @Override
    public boolean equals(Object o) {
        return this == o;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(this);
    }
}
