// Stand-in for a Mobile Services table and its backend (see MobileServiceClient): rows live in
// memory, one store for the whole process, as JSON objects whose names are the @SerializedName
// column names. insert gives a row an id (a random UUID) and createdAt (ISO-8601 UTC) when it has
// none. With no active network on the device, insert and execute fail as the real client's calls do:
// their Future throws an ExecutionException.
package com.microsoft.windowsazure.mobileservices.table;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

public class MobileServiceTable<E> {
    static final Map<String, List<JsonObject>> STORE = new HashMap<>();

    static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(Date.class, (JsonSerializer<Date>) (date, type, context) ->
                    new JsonPrimitive(isoFormat().format(date)))
            .registerTypeAdapter(Date.class, (JsonDeserializer<Date>) (json, type, context) -> {
                try {
                    return isoFormat().parse(json.getAsString());
                } catch (ParseException e) {
                    throw new JsonParseException(e);
                }
            })
            .create();

    private final String name;
    private final Class<E> type;
    private final Context context;

    public MobileServiceTable(String name, Class<E> type, Context context) {
        this.name = name;
        this.type = type;
        this.context = context;
    }

    static <T> CompletableFuture<T> noNetwork() {
        return CompletableFuture.failedFuture(new IOException("No network connection"));
    }

    boolean offline() {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        return info == null || !info.isConnected();
    }

    static SimpleDateFormat isoFormat() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    public ExecutableQuery<E> where() {
        return new ExecutableQuery<>(this);
    }

    public Future<E> insert(E item) {
        if (offline()) {
            return noNetwork();
        }
        JsonObject row = GSON.toJsonTree(item).getAsJsonObject();
        if (!row.has("id")) {
            row.addProperty("id", UUID.randomUUID().toString());
        }
        if (!row.has("createdAt")) {
            row.addProperty("createdAt", isoFormat().format(new Date()));
        }
        synchronized (STORE) {
            STORE.computeIfAbsent(name, k -> new ArrayList<>()).add(row);
        }
        return CompletableFuture.completedFuture(GSON.fromJson(row, type));
    }

    List<JsonObject> rows() {
        synchronized (STORE) {
            return new ArrayList<>(STORE.getOrDefault(name, new ArrayList<>()));
        }
    }

    E read(JsonObject row) {
        return GSON.fromJson(row, type);
    }
}
