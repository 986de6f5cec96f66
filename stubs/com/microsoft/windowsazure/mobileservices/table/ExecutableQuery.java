// Stand-in for a Mobile Services query (see MobileServiceClient): equality filters joined by and,
// one ascending sort column (numbers as numbers, text as text), then skip and top, run on the table's rows;
// with no active network, execute fails (see MobileServiceTable).
package com.microsoft.windowsazure.mobileservices.table;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.microsoft.windowsazure.mobileservices.table.query.QueryOrder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

public class ExecutableQuery<E> {
    private final MobileServiceTable<E> table;
    private final Map<String, JsonElement> filters = new HashMap<>();
    private String field;
    private String orderField;
    private int skip;
    private int top = Integer.MAX_VALUE;

    ExecutableQuery(MobileServiceTable<E> table) {
        this.table = table;
    }

    public ExecutableQuery<E> field(String name) {
        field = name;
        return this;
    }

    public ExecutableQuery<E> eq(Object value) {
        filters.put(field, MobileServiceTable.GSON.toJsonTree(value));
        return this;
    }

    public ExecutableQuery<E> and() {
        return this;
    }

    /**
     * This stub ignores the QueryOrder argument and always sorts ascending, unlike the Mobile
     * Services SDK, which also sorts descending.
     */
    public ExecutableQuery<E> orderBy(String name, QueryOrder order) {
        orderField = name;
        return this;
    }

    public ExecutableQuery<E> skip(int count) {
        skip = count;
        return this;
    }

    public ExecutableQuery<E> top(int count) {
        top = count;
        return this;
    }

    public Future<ArrayList<E>> execute() {
        if (table.offline()) {
            return MobileServiceTable.noNetwork();
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : table.rows()) {
            boolean match = true;
            for (Map.Entry<String, JsonElement> filter : filters.entrySet()) {
                match &= filter.getValue().equals(row.get(filter.getKey()));
            }
            if (match) {
                rows.add(row);
            }
        }
        if (orderField != null) {
            rows.sort((a, b) -> compare(a.get(orderField), b.get(orderField)));
        }
        ArrayList<E> result = new ArrayList<>();
        for (JsonObject row : rows.subList(Math.min(skip, rows.size()), (int) Math.min((long) skip + top, rows.size()))) {
            result.add(table.read(row));
        }
        return CompletableFuture.completedFuture(result);
    }

    private static int compare(JsonElement a, JsonElement b) {
        if (a == null || a.isJsonNull() || b == null || b.isJsonNull()) {
            return Boolean.compare(a != null && !a.isJsonNull(), b != null && !b.isJsonNull());
        }
        if (a.getAsJsonPrimitive().isNumber() && b.getAsJsonPrimitive().isNumber()) {
            return Double.compare(a.getAsDouble(), b.getAsDouble());
        }
        return a.getAsString().compareTo(b.getAsString());
    }
}
