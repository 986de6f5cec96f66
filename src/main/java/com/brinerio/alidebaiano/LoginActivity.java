/*
 * Signs a user in on a background thread by hashing the typed password and comparing it with the
 * auth value of each Users row that has the typed email. A match goes to entrarComo, which
 * RegisterActivity also calls; it stores the user, sets CurrentUser.USER and opens LocaleActivity.
 * No match, or a caught failure, shows an error toast instead.
 */
package com.brinerio.alidebaiano;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.brinerio.alidebaiano.dataObjects.User;
import com.brinerio.alidebaiano.internalStorage.PreferencesManager;
import com.brinerio.alidebaiano.settings.CloudConnection;
import com.brinerio.alidebaiano.settings.CurrentUser;
import com.brinerio.alidebaiano.settings.Encryption;
import com.microsoft.windowsazure.mobileservices.table.MobileServiceTable;

import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ExecutionException;

public class LoginActivity extends AppCompatActivity { // Tela de entrada com e-mail e senha

    private EditText email;
    private EditText senha;

    private MobileServiceTable<User> mUserTable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        email = (EditText) findViewById(R.id.etEmailLogin);
        senha = (EditText) findViewById(R.id.etSenhaLogin);

        mUserTable = new CloudConnection(this).mClient.getTable("Users", User.class);
    }

    public void entrar(View view) {
        // Read on the main thread before the task starts, since the background thread must not
        // touch the views.
        final String emailDigitado = email.getText().toString();
        final String senhaDigitada = senha.getText().toString();

        new AsyncTask<Void, Void, User>() {
            @Override
            protected User doInBackground(Void... params) {
                try {
                    String auth = new Encryption().SHA256(senhaDigitada); // Senha encriptada como foi guardada no cadastro

                    // Several rows may share an email; the first whose stored hash equals auth
                    // wins, and if none matches the method falls through to null.
                    for (User user : mUserTable.where().field("email").eq(emailDigitado).execute().get()) {
                        if (auth.equals(user.getAuth())) {
                            return user;
                        }
                    }
                } catch (InterruptedException | ExecutionException | NoSuchAlgorithmException e) {
                    // Any exception, hashing included, is logged and yields null, which
                    // onPostExecute reports as wrong credentials.
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(User user) {
                super.onPostExecute(user);

                if (user == null) {
                    Toast.makeText(LoginActivity.this, "E-mail ou senha incorretos", Toast.LENGTH_LONG).show();
                } else {
                    entrarComo(LoginActivity.this, user);
                }
            }
        }.execute();
    }

    // Guarda o usuario como USUARIO ATUAL e segue para a escolha da cidade (tambem usado no cadastro)
    static void entrarComo(Activity activity, User user) {
        PreferencesManager.storeUserInfo(activity, user);
        CurrentUser.USER = user;

        // LocaleActivity opens without a cidade extra, so no city is preselected, and finish keeps
        // back navigation from returning to the calling form.
        activity.startActivity(new Intent(activity, LocaleActivity.class));
        activity.finish();
    }
}
