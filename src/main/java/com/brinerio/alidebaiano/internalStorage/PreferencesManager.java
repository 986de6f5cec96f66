/*
 * Saves the current user's id, first and last names, email and auth value into one private
 * SharedPreferences file named by FinalStrings.SETTINGS, and wipes that file on demand. Both
 * methods open the same file, stage changes on an editor and finish with apply, which updates
 * memory at once and writes to disk in the background.
 */
package com.brinerio.alidebaiano.internalStorage;

import android.content.Context;
import android.content.SharedPreferences;

import com.brinerio.alidebaiano.dataObjects.User;
import com.brinerio.alidebaiano.settings.FinalStrings;

public class PreferencesManager { // Classe para facilitar o armazenamento e uso do CurrentUser das SharedPreferences
    public static void storeUserInfo(Context context, User user) {
        // Instancia nativa
        SharedPreferences mPrefs = context.getSharedPreferences(FinalStrings.SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = mPrefs.edit();

        // Guarda o USUARIO ATUAL
        prefsEditor.putString(FinalStrings.USER_ID, user.getId());
        prefsEditor.putString(FinalStrings.USER_FIRST_NAME, user.getFirstName());
        prefsEditor.putString(FinalStrings.USER_LAST_NAME, user.getLastName());
        prefsEditor.putString(FinalStrings.USER_EMAIL, user.getEmail());
        prefsEditor.putString(FinalStrings.USER_AUTH, user.getAuth());

        // Finaliza a operacao
        prefsEditor.apply();
    }

    public static void clearAll(Context context) {
        // Simplesmente apaga tudo
        SharedPreferences mPrefs = context.getSharedPreferences(FinalStrings.SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = mPrefs.edit();
        // clear removes every key in the file, not only the five user keys that storeUserInfo
        // writes.
        prefsEditor.clear();

        prefsEditor.apply();
    }
}
