/*
 * Entry screen that decides where the user goes at launch. Without a network it opens
 * NoInternetActivity and closes itself. Otherwise it shows the start layout and, if a user id is
 * saved in shared preferences, looks that id up in the cloud Users table on a background task. A
 * found user is stored in CurrentUser.USER and the app moves to LocaleActivity. When no id is
 * saved, or the lookup returns nothing, the waiting text is replaced by the login and register
 * buttons.
 */
package com.brinerio.alidebaiano;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brinerio.alidebaiano.dataObjects.User;
import com.brinerio.alidebaiano.settings.CloudConnection;
import com.brinerio.alidebaiano.settings.CurrentUser;
import com.brinerio.alidebaiano.settings.FinalStrings;
import com.microsoft.windowsazure.mobileservices.table.MobileServiceTable;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

public class StartActivity extends AppCompatActivity {

    private Button entrar;
    private Button criar;
    private TextView aguarde;

    /**
     * Rebuilt on every checagemGeral run from a new CloudConnection.
     */
    MobileServiceTable<User> mUserTable;

    /**
     * Shared between the background query, which replaces it, and onPostExecute, which reads it on
     * the UI thread. A failed query leaves the previous contents, so an initial failure leaves it
     * empty and shows the buttons.
     */
    ArrayList<User> users = new ArrayList<>();

    /**
     * Set before a lookup starts and cleared in onPostExecute; both happen on the UI thread.
     */
    private boolean buscandoUsuario;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checagemGeral();
    }

    /**
     * Runs from onCreate, onRestart and onResume. A fresh launch therefore runs it twice, and each
     * run sets the layout again; a user lookup is not started while another one is running.
     */
    private void checagemGeral() {
        if(!isOnline()) {
            Intent intent = new Intent(this, NoInternetActivity.class);
            startActivity(intent);
            finish();
        } else {
            setContentView(R.layout.activity_start);

            aguarde = (TextView) findViewById(R.id.txtAguarde);
            entrar = (Button) findViewById(R.id.btnEntrar);
            criar = (Button) findViewById(R.id.btnCriarConta);

            mUserTable = new CloudConnection(this).mClient.getTable("Users", User.class);


            // An empty string is lookForUserData's default and means no id is stored, so the
            // buttons are shown straight away without a query.
            if (!lookForUserData().equals("")) {
                userExists(lookForUserData());
            } else {
                aguarde.setVisibility(View.INVISIBLE);
                criar.setVisibility(View.VISIBLE);
                entrar.setVisibility(View.VISIBLE);
            }
        }
    }

    public void toLogin(View view) {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    public void toRegister(View view) {
        Intent intent = new Intent(this, RegisterActivity.class);
        startActivity(intent);
    }

    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // A connection that is still being set up already counts as online.
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    private void userExists(final String id) {
        if (buscandoUsuario) {
            return;
        }
        buscandoUsuario = true;
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                try {
                    // Blocks this worker thread until the query future completes; on interruption
                    // or failure the exception is only printed and users keeps its old value.
                    users = mUserTable.where().field("id").eq(id).execute().get();

                } catch (InterruptedException | ExecutionException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                buscandoUsuario = false;

                if(users.size() > 0) {
                    // The query filters on id, and only the first returned row is used.
                    CurrentUser.USER = users.get( 0 );

                    Intent intent = new Intent(getApplicationContext(), LocaleActivity.class);
                    startActivity( intent );
                    finish();
                } else {
                    aguarde.setVisibility(View.INVISIBLE);
                    criar.setVisibility(View.VISIBLE);
                    entrar.setVisibility(View.VISIBLE);
                }
            }
        }.execute();
    }

    String lookForUserData() {
        SharedPreferences prefs = getSharedPreferences(FinalStrings.SETTINGS, Context.MODE_PRIVATE);

        // Returns "" when nothing has been saved under FinalStrings.USER_ID.
        return prefs.getString(FinalStrings.USER_ID, "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        checagemGeral();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        checagemGeral();
    }
}
