// Stand-in for the Realm database library (io.realm): sort order for RealmResults.sort.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
