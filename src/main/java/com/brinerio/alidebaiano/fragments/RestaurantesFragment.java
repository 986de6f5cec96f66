/*
 * Lists the active restaurants of the city given in the CITY argument, each with a blob reference
 * for its image. onCreateView sets up the vertical list, the empty lists, the table handle and a
 * visible progress bar, then calls getRestaurantes. Its background task queries up to 1000 rows
 * with cidade equal to the city and inativo false, then builds the image references in the
 * "restaurantes" container. onPostExecute runs on the main thread, hands both lists to
 * RestauranteAdapter and hides the bar.
 */
package com.brinerio.alidebaiano.fragments;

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
import com.brinerio.alidebaiano.adapters.RestauranteAdapter;
import com.brinerio.alidebaiano.dataObjects.Restaurante;
import com.brinerio.alidebaiano.settings.CloudConnection;
import com.brinerio.alidebaiano.settings.FinalStrings;
import com.microsoft.azure.storage.CloudStorageAccount;
import com.microsoft.azure.storage.StorageException;
import com.microsoft.azure.storage.blob.CloudBlobClient;
import com.microsoft.azure.storage.blob.CloudBlobContainer;
import com.microsoft.azure.storage.blob.CloudBlockBlob;
import com.microsoft.windowsazure.mobileservices.table.MobileServiceTable;

import java.net.URISyntaxException;
import java.security.InvalidKeyException;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

public class RestaurantesFragment extends Fragment {

    private RecyclerView mRecycleView;

    private MobileServiceTable<Restaurante> mRestauranteTable;


    /**
     * The adapter reads this list together with blockBlobs, matching them by index.
     */
    private ArrayList<Restaurante> restaurantes;
    private ArrayList<CloudBlockBlob> blockBlobs;

    private ProgressBar progressBar;

    public RestaurantesFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_restaurantes, container, false);

        mRecycleView = (RecyclerView) rootView.findViewById(R.id.myRecycleView);
        // setHasFixedSize tells RecyclerView that changes to the items do not change the view's
        // own size.
        mRecycleView.setHasFixedSize(true);
        mRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));

        progressBar = (ProgressBar) rootView.findViewById(R.id.restaurantesProgressBar);
        // These start empty, so the adapter gets non-null lists even if the task fails before
        // assigning them.
        restaurantes = new ArrayList<>();
        blockBlobs = new ArrayList<>();
        mRestauranteTable = new CloudConnection(getContext()).mClient.getTable("Restaurantes", Restaurante.class);


        progressBar.setVisibility(View.VISIBLE);

        getRestaurantes();

        return rootView;
    }

    void getRestaurantes() {
        // Read on the main thread before the task starts, and declared final so the anonymous task
        // can capture it.
        final String cidade = getArguments().getString("CITY");
        new AsyncTask<Void, Void, Void>(){

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // Replaces the list wholesale and is capped at 1000 rows. With no orderBy,
                    // rows come in the order the service returns them.
                    restaurantes = mRestauranteTable.where()
                            .field("cidade").eq(cidade)
                            .and().field("inativo").eq(false)
                            .top(1000)
                            .execute()
                            .get();
                    CloudStorageAccount storageAccount = CloudStorageAccount.parse(
                            FinalStrings.storageConnectionString);
                    CloudBlobClient blobClient = storageAccount.createCloudBlobClient();
                    CloudBlobContainer container = blobClient.getContainerReference("restaurantes");

                    // Builds the references in list order, so index i of blockBlobs belongs to
                    // index i of restaurantes. If the query or the parse throws, this loop is
                    // skipped.
                    for (Restaurante r : restaurantes) {
                        blockBlobs.add(container.getBlockBlobReference(r.getImageUri()));
                    }
                } catch (InterruptedException | ExecutionException | URISyntaxException | InvalidKeyException | StorageException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                mRecycleView.setAdapter(new RestauranteAdapter(getContext(), restaurantes, blockBlobs));
                // INVISIBLE hides the bar but keeps its space in the layout.
                progressBar.setVisibility(View.INVISIBLE);
            }
        }.execute();
    }



}
