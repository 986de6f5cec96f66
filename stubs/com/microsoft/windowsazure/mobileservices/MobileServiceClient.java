// Stand-in for the Mobile Services Android SDK client, which no registry here serves. It keeps the
// backend's tables in memory (see MobileServiceTable) and takes only the calls the app makes.
package com.microsoft.windowsazure.mobileservices;

import android.content.Context;

import com.microsoft.windowsazure.mobileservices.table.MobileServiceTable;

import java.net.MalformedURLException;
import java.net.URL;

public class MobileServiceClient {

    public MobileServiceClient(String url, Context context) throws MalformedURLException {
        new URL(url);
    }

    public <E> MobileServiceTable<E> getTable(String name, Class<E> type) {
        return new MobileServiceTable<>(name, type);
    }
}
