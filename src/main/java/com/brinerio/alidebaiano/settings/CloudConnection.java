/*
 * Builds the Azure Mobile Services client for the app's backend URL and keeps it in the public
 * mClient field.
 */
package com.brinerio.alidebaiano.settings;

import android.content.Context;

import com.microsoft.windowsazure.mobileservices.MobileServiceClient;

import java.net.MalformedURLException;

public class CloudConnection { // Classe gatilho para a conexao com o MobileServices do Azure
    public MobileServiceClient mClient;

    public CloudConnection(Context context) { // Construtor
        try {
            mClient = new MobileServiceClient(
                    "https://mobile-backend.example",
                    context
            );
        } catch (MalformedURLException e) {
            // A malformed URL is only printed, so mClient stays null for callers.
            e.printStackTrace();
        }
    }
}
