// Stand-in for the Realm database library (io.realm): a query over the rows of one model class,
// filtered by field values read through reflection.
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

public class RealmQuery<E extends RealmObject> {

    private final Realm.Store store;
    private final Class<E> type;
    private final Map<String, Object> conditions = new LinkedHashMap<>();

    RealmQuery(Realm.Store store, Class<E> type) {
        this.store = store;
        this.type = type;
    }

    public RealmQuery<E> equalTo(String field, String value) {
        conditions.put(field, value);
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(store, type, conditions, null, null);
    }

    /** Loads at once, like findAll. */
    public RealmResults<E> findAllAsync() {
        return findAll();
    }

    public E findFirst() {
        RealmResults<E> results = findAll();
        return results.isEmpty() ? null : results.get(0);
    }
}
