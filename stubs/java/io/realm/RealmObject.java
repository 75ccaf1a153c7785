// Stand-in for the Realm database library (io.realm): base class of stored model objects. It has
// no fields, so Gson sees only the model's own fields.
package io.realm;

public abstract class RealmObject {

    public RealmObject() {
    }

    /** Removes this managed row from the database that holds it. */
    public final void deleteFromRealm() {
        Realm.delete(this);
    }
}
