// Stand-in for the Realm database library (io.realm): names the database file, "default.realm" in
// the files folder of the context given to Realm.init.
package io.realm;

import java.io.File;

public class RealmConfiguration {

    final String path;

    private RealmConfiguration(String path) {
        this.path = path;
    }

    public static class Builder {

        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(new File(Realm.filesDir, "default.realm").getAbsolutePath());
        }
    }
}
