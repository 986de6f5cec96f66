/*
 * Fetches every restaurant once to build a list of distinct cities for a spinner, and swaps the
 * restaurants, past orders and options fragments into containerLocale. Choosing a city stores it
 * in cidade and shows a new restaurants fragment. Every fragment shown through mostrar receives
 * the current cidade. The city named by the cidade extra is selected once the list loads, if it
 * appears there. sair drops the signed-in user and returns to StartActivity.
 */
package com.brinerio.alidebaiano;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.brinerio.alidebaiano.dataObjects.Restaurante;
import com.brinerio.alidebaiano.fragments.OpcoesFragment;
import com.brinerio.alidebaiano.fragments.PedidosFragment;
import com.brinerio.alidebaiano.fragments.RestaurantesFragment;
import com.brinerio.alidebaiano.internalStorage.PreferencesManager;
import com.brinerio.alidebaiano.settings.CloudConnection;
import com.brinerio.alidebaiano.settings.CurrentUser;
import com.microsoft.windowsazure.mobileservices.table.MobileServiceTable;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

/**
 * Hosts the restaurants of the chosen city, the user's past orders and the options. The city goes
 * to each section as the "CITY" argument.
 */
public class LocaleActivity extends AppCompatActivity {

    private Spinner spinnerCidades;
    /**
     * Null until the spinner reports a selection, so a fragment shown before that receives a null
     * CITY.
     */
    private String cidade;

    private MobileServiceTable<Restaurante> mRestauranteTable;

    /**
     * Filled on the background thread of obterCidades and handed to the adapter only afterwards,
     * in onPostExecute.
     */
    private final ArrayList<String> cidades = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locale);

        spinnerCidades = (Spinner) findViewById(R.id.spinnerCidades);
        spinnerCidades.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position indexes cidades directly because that same list backs the adapter.
                cidade = cidades.get(position);
                mostrar(new RestaurantesFragment());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mRestauranteTable = new CloudConnection(this).mClient.getTable("Restaurantes", Restaurante.class);

        obterCidades();
    }

    // As cidades sao as distintas dos restaurantes cadastrados
    void obterCidades() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    for (Restaurante restaurante : mRestauranteTable.where().execute().get()) {
                        // The linear contains check keeps first-seen order: restaurants in A, B, A
                        // give [A, B].
                        if (!cidades.contains(restaurante.getCidade())) {
                            cidades.add(restaurante.getCidade());
                        }
                    }
                } catch (InterruptedException | ExecutionException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                ArrayAdapter<String> adapter = new ArrayAdapter<>(LocaleActivity.this, android.R.layout.simple_list_item_1, cidades);
                adapter.setDropDownViewResource(R.layout.dropdown_item);
                spinnerCidades.setAdapter(adapter);

                // A cidade vinda pelo intent (ex.: apos fechar um pedido) ja fica escolhida
                int escolhida = cidades.indexOf(getIntent().getStringExtra("cidade"));
                // When the extra is absent or names no listed city, indexOf returns -1 and the
                // spinner keeps its default item.
                if (escolhida >= 0) {
                    spinnerCidades.setSelection(escolhida);
                }
            }
        }.execute();
    }

    void mostrar(Fragment fragment) {
        Bundle args = new Bundle();
        args.putString("CITY", cidade);
        // Each call builds fresh arguments for a fresh fragment, and replace drops whatever
        // fragment the container held.
        fragment.setArguments(args);

        getSupportFragmentManager().beginTransaction().replace(R.id.containerLocale, fragment).commit();
    }

    public void toRestaurantes(View view) {
        mostrar(new RestaurantesFragment());
    }

    public void toPedidos(View view) {
        mostrar(new PedidosFragment());
    }

    public void toOpcoes(View view) {
        mostrar(new OpcoesFragment());
    }

    // Botao Sair do fragment_opcoes: esquece o usuario e volta a tela inicial
    public void sair(View view) {
        // Both the stored preferences and the in-memory CurrentUser are cleared before
        // StartActivity opens, and finish takes this screen off the back stack.
        PreferencesManager.clearAll(this);
        CurrentUser.USER = null;

        startActivity(new Intent(this, StartActivity.class));
        finish();
    }
}
