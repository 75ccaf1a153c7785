// Stand-in for the Realm database library (io.realm): called with the re-run results after a
// transaction changed their model class.
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}
