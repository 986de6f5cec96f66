// Stand-in for the Mobile Services Android SDK client, which no registry here serves. It keeps the
// backend's tables in memory (see MobileServiceTable) and takes only the calls the app makes. Like the
// real client, its calls fail while the device has no active network.
package com.microsoft.windowsazure.mobileservices;

import android.content.Context;

import com.microsoft.windowsazure.mobileservices.table.MobileServiceTable;

import java.net.MalformedURLException;
import java.net.URL;

public class MobileServiceClient {
    private final Context context;

    public MobileServiceClient(String url, Context context) throws MalformedURLException {
        new URL(url);
        this.context = context;
    }

    public <E> MobileServiceTable<E> getTable(String name, Class<E> type) {
        return new MobileServiceTable<>(name, type, context);
    }
}
