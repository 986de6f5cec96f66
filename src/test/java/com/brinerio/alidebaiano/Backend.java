/*
 * Reaches the in-memory tables through the app's own CloudConnection, so tests query the same
 * client the app builds. loadSampleData clears the process-wide store and inserts every row of the
 * sample file. rows runs one equality query and waits for it. signIn then reads user u1 from those
 * rows, so it needs loadSampleData to have run first.
 */
package com.brinerio.alidebaiano;

import com.brinerio.alidebaiano.dataObjects.User;
import com.brinerio.alidebaiano.internalStorage.PreferencesManager;
import com.brinerio.alidebaiano.settings.CloudConnection;
import com.brinerio.alidebaiano.settings.CurrentUser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.microsoft.windowsazure.mobileservices.MobileServiceClient;
import com.microsoft.windowsazure.mobileservices.table.MobileServiceTable;

import org.robolectric.RuntimeEnvironment;

import java.io.FileReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

/** The stand-in backend of stubs/, reached through the app's own CloudConnection. */
final class Backend {

    static MobileServiceClient client() {
        // Each call builds a new CloudConnection and client; this works only because every
        // MobileServiceTable shares one static store.
        return new CloudConnection(RuntimeEnvironment.getApplication()).mClient;
    }

    /** Empties the process-wide store and loads stubs/sample-data.json into it through insert. */
    static void loadSampleData() throws Exception {
        // STORE is a package-private static field in another package, hence reflection; clearing
        // it keeps rows inserted by an earlier test out of the next.
        Field store = MobileServiceTable.class.getDeclaredField("STORE");
        store.setAccessible(true);
        ((Map<?, ?>) store.get(null)).clear();

        // The relative path is resolved against the process's working directory.
        JsonObject tables = JsonParser.parseReader(new FileReader("stubs/sample-data.json")).getAsJsonObject();
        for (Map.Entry<String, JsonElement> table : tables.entrySet()) {
            for (JsonElement row : table.getValue().getAsJsonArray()) {
                // Each top-level name is a table and each array element one row; get() rethrows a
                // failed insert as ExecutionException, so loading stops at the first failure.
                client().getTable(table.getKey(), JsonObject.class).insert(row.getAsJsonObject()).get();
            }
        }
    }

    static <E> ArrayList<E> rows(String table, Class<E> type, String field, Object value) throws Exception {
        return client().getTable(table, type).where().field(field).eq(value).execute().get();
    }

    /** Signs the sample user in as LoginActivity does. */
    static User signIn() throws Exception {
        // get(0) throws IndexOutOfBoundsException when no Users row has id u1.
        User user = rows("Users", User.class, "id", "u1").get(0);
        PreferencesManager.storeUserInfo(RuntimeEnvironment.getApplication(), user);
        CurrentUser.USER = user;
        return user;
    }
}
