/*
 * Lists the user's orders together with the restaurants of one city. getData creates handles for
 * the Pedidos and Restaurantes tables, reads the user id from settings and the city from the CITY
 * argument, then runs two background tasks in sequence. The outer task loads the city's
 * restaurants, and its onPostExecute starts the inner task, which loads this user's orders. The
 * inner onPostExecute gives both lists to PedidoAdapter and hides the progress bar, so the adapter
 * is built only after both queries have finished or failed.
 */
package com.brinerio.alidebaiano.fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.brinerio.alidebaiano.R;
import com.brinerio.alidebaiano.adapters.PedidoAdapter;
import com.brinerio.alidebaiano.dataObjects.Pedido;
import com.brinerio.alidebaiano.dataObjects.Restaurante;
import com.brinerio.alidebaiano.settings.CloudConnection;
import com.brinerio.alidebaiano.settings.FinalStrings;
import com.microsoft.windowsazure.mobileservices.table.MobileServiceTable;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

public class PedidosFragment extends Fragment {
    private RecyclerView mRecycleView;
    private ProgressBar progressBar;
    /**
     * Both lists start out empty, so a failed query still hands the adapter a non-null list.
     */
    private ArrayList<Restaurante> restaurantes = new ArrayList<>();
    private ArrayList<Pedido> pedidos = new ArrayList<>();

    public PedidosFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pedidos, container, false);

        mRecycleView = (RecyclerView) view.findViewById(R.id.pedidosAnterioresRecyclerView);
        mRecycleView.setHasFixedSize(true);
        mRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));

        progressBar = (ProgressBar) view.findViewById(R.id.progressBarPedidos);

        getData();

        return view;
    }

    void getData() {
        progressBar.setVisibility(View.VISIBLE);

        // Each table handle comes from a separate CloudConnection.
        final MobileServiceTable<Pedido> mPedidoTable = new CloudConnection(getContext())
                .mClient.getTable("Pedidos", Pedido.class);
        final MobileServiceTable<Restaurante> mRestauranteTable = new CloudConnection(getContext())
                .mClient.getTable("Restaurantes", Restaurante.class);
        // Defaults to "" when no id is saved, and the orders query then filters on "".
        final String userId = getContext()
                .getSharedPreferences(FinalStrings.SETTINGS, Context.MODE_PRIVATE)
                .getString(FinalStrings.USER_ID, "");

        // The city is passed under the "CITY" key, as in RestaurantesFragment.
        final String cidade = getArguments().getString("CITY");

        new AsyncTask<Void, Void, Void>(){

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // Neither query in this file calls top, so the row count is whatever limit the
                    // service applies by default.
                    restaurantes = mRestauranteTable.where()
                            .field("cidade").eq(cidade).execute().get();
                } catch (InterruptedException | ExecutionException e) {
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                // Starting the orders query from the outer onPostExecute keeps the two lookups
                // sequential.
                new AsyncTask<Void, Void, Void>(){

                    @Override
                    protected Void doInBackground(Void... voids) {
                        try {
                            pedidos = mPedidoTable.where()
                                    .field("userId").eq(userId)
                                    .execute().get();
                        } catch (InterruptedException | ExecutionException e) {
                            e.printStackTrace();
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        // A new adapter is built from whatever the two lists hold, which may
                        // include lists left empty by failed queries.
                        mRecycleView.setAdapter(new PedidoAdapter(
                                        getContext(), pedidos, restaurantes));
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                }.execute();

            }
        }.execute();
    }


}
