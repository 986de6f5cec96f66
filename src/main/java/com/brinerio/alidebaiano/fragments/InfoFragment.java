/*
 * Shows one restaurant's trade name, address and picture. onCreateView binds three views, opens
 * its own mobile-service client for the Restaurantes table and calls getInfoRestaurante. The
 * background task fetches the row whose id matches the restauranteId argument and builds a blob
 * reference for its image. onPostExecute then calls setDataInView on the main thread. The
 * restaurante and blockBlob fields carry the results from the worker thread to the UI.
 */
package com.brinerio.alidebaiano.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinerio.alidebaiano.R;
import com.brinerio.alidebaiano.dataObjects.Restaurante;
import com.brinerio.alidebaiano.settings.FinalStrings;
import com.microsoft.azure.storage.CloudStorageAccount;
import com.microsoft.azure.storage.StorageException;
import com.microsoft.azure.storage.blob.CloudBlobClient;
import com.microsoft.azure.storage.blob.CloudBlobContainer;
import com.microsoft.azure.storage.blob.CloudBlockBlob;
import com.microsoft.windowsazure.mobileservices.MobileServiceClient;
import com.microsoft.windowsazure.mobileservices.table.MobileServiceTable;
import com.squareup.picasso.Picasso;

import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.security.InvalidKeyException;
import java.util.concurrent.ExecutionException;

public class InfoFragment extends Fragment {
    private Restaurante restaurante;
    private MobileServiceTable<Restaurante> mRestauranteTable;

    private TextView nomeFantasia;
    private TextView endereco;
    private ImageView imageView;
    /**
     * Set only in doInBackground and read by setDataInView.
     */
    CloudBlockBlob blockBlob;
    public InfoFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_info, container, false);

        nomeFantasia = (TextView) view.findViewById(R.id.txtFantasiaInfo);
        endereco = (TextView) view.findViewById(R.id.txtEnderecoInfo);
        imageView = (ImageView) view.findViewById(R.id.imageViewRestauranteInfo);
        // Cleared on each view creation, so onPostExecute draws only what this view's own task
        // fetched.
        restaurante = null;

        try {
            // Built here directly instead of through CloudConnection. On MalformedURLException the
            // error is printed and mRestauranteTable is not assigned.
            MobileServiceClient mClient = new MobileServiceClient(
                    "https://mobile-backend.example",
                    getContext());
            mRestauranteTable = mClient.getTable("Restaurantes", Restaurante.class);

        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        getInfoRestaurante();


        return view;
    }

    void getInfoRestaurante(){
        final String restauranteId = getArguments().getString("restauranteId");

        new AsyncTask<Void, Void, Void>(){

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // A filter on id returns a list, and its first element is taken as the
                    // restaurant.
                    restaurante = mRestauranteTable
                            .where()
                            .field("id").eq(restauranteId)
                            .execute()
                            .get()
                            .get(0);

                    CloudStorageAccount storageAccount = CloudStorageAccount.parse(
                            FinalStrings.storageConnectionString);
                    CloudBlobClient blobClient = storageAccount.createCloudBlobClient();
                    // Restaurant pictures are looked up in the "restaurante" container, under the
                    // name returned by getImageUri.
                    CloudBlobContainer container = blobClient.getContainerReference("restaurante");

                    blockBlob = container.getBlockBlobReference(restaurante.getImageUri());

                } catch (InterruptedException | ExecutionException | URISyntaxException | InvalidKeyException | StorageException e) {
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Null means the lookup threw before assigning, so the views keep their layout
                // defaults.
                if(restaurante != null){
                    setDataInView();

                }
            }
        }.execute();
    }
    void setDataInView() {
        nomeFantasia.setText(restaurante.getNomeFantasia());
        // For example, logradouro "Rua A", numero 10 and bairro "Centro" give "Rua A, 10 -
        // Centro".
        endereco.setText(restaurante.getLogradouro() + ", " + restaurante.getNumero()
                + " - " + restaurante.getBairro());
        // Picasso loads the blob's URI asynchronously into imageView. blockBlob is null when
        // building it threw; the image then stays empty.
        if (blockBlob != null) {
            Picasso.with(getContext()).load(String.valueOf(blockBlob.getUri())).into(imageView);
        }
    }


}
