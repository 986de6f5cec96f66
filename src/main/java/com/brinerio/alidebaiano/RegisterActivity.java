/*
 * Creates an account on a background thread. After checking that all four fields are filled, it
 * builds a User, hashes the password and inserts the row into Users. The row the server returns,
 * now carrying its id, goes to LoginActivity.entrarComo, so the new user is signed in at once. A
 * null result shows an error toast.
 */
package com.brinerio.alidebaiano;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.brinerio.alidebaiano.dataObjects.User;
import com.brinerio.alidebaiano.settings.CloudConnection;
import com.brinerio.alidebaiano.settings.Encryption;
import com.microsoft.windowsazure.mobileservices.table.MobileServiceTable;

import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ExecutionException;

public class RegisterActivity extends AppCompatActivity { // Tela de criacao de conta

    private EditText firstName;
    private EditText lastName;
    private EditText email;
    private EditText senha;

    private MobileServiceTable<User> mUserTable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        firstName = (EditText) findViewById(R.id.etFirstName);
        lastName = (EditText) findViewById(R.id.etLastName);
        email = (EditText) findViewById(R.id.etEmailRegister);
        senha = (EditText) findViewById(R.id.etSenhaRegister);

        mUserTable = new CloudConnection(this).mClient.getTable("Users", User.class);
    }

    public void criarConta(View view) {
        // Only exact empty text is refused, so a field holding spaces passes; when a field is
        // empty nothing is sent.
        if (firstName.getText().toString().equals("") || lastName.getText().toString().equals("")
                || email.getText().toString().equals("") || senha.getText().toString().equals("")) {
            Toast.makeText(this, "Preencha todos os campos", Toast.LENGTH_LONG).show();
            return;
        }

        final User user = new User();
        user.setFirstName(firstName.getText().toString());
        user.setLastName(lastName.getText().toString());
        user.setEmail(email.getText().toString());
        // Captured here because the hash is computed later, inside doInBackground.
        final String senhaDigitada = senha.getText().toString();

        new AsyncTask<Void, Void, User>() {
            @Override
            protected User doInBackground(Void... params) {
                try {
                    user.setAuth(new Encryption().SHA256(senhaDigitada)); // Guarda somente a senha encriptada
                    return mUserTable.insert(user).get(); // O usuario inserido volta com o id dado pelo servidor
                } catch (InterruptedException | ExecutionException | NoSuchAlgorithmException e) {
                    // Failures in hashing or in the insert are logged and become null, so no
                    // sign-in happens.
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(User inserido) {
                super.onPostExecute(inserido);

                if (inserido == null) {
                    Toast.makeText(RegisterActivity.this, "Nao foi possivel criar a conta", Toast.LENGTH_LONG).show();
                } else {
                    // The returned copy is used rather than the local user because only it holds
                    // the server id that entrarComo stores.
                    LoginActivity.entrarComo(RegisterActivity.this, inserido);
                }
            }
        }.execute();
    }
}
