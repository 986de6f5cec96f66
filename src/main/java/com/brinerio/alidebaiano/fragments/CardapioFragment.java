/*
 * Shows a restaurant's active menu items in a two-column grid, each paired with a reference to its
 * image blob. onCreateView binds the views, creates the table handle and the empty lists, shows
 * the progress bar and only then calls getItensCardapio, which relies on those fields. The
 * background task reads up to four pages of 50 items sorted by description and then builds one
 * blob reference per item. onPostExecute runs on the main thread, passes both lists to
 * ItemCardapioAdapter and hides the bar.
 */
package com.brinerio.alidebaiano.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.brinerio.alidebaiano.R;
import com.brinerio.alidebaiano.adapters.ItemCardapioAdapter;
import com.brinerio.alidebaiano.dataObjects.ItemCardapio;
import com.brinerio.alidebaiano.settings.CloudConnection;
import com.brinerio.alidebaiano.settings.FinalStrings;
import com.microsoft.azure.storage.CloudStorageAccount;
import com.microsoft.azure.storage.StorageException;
import com.microsoft.azure.storage.blob.CloudBlobClient;
import com.microsoft.azure.storage.blob.CloudBlobContainer;
import com.microsoft.azure.storage.blob.CloudBlockBlob;
import com.microsoft.windowsazure.mobileservices.table.MobileServiceTable;
import com.microsoft.windowsazure.mobileservices.table.query.QueryOrder;

import java.net.URISyntaxException;
import java.security.InvalidKeyException;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

public class CardapioFragment extends Fragment {
    private RecyclerView.Adapter mAdapter;
    private RecyclerView mRecycleView;
    /**
     * Paired with blockBlobs by position: when the reference loop runs, blob i is the image of
     * item i.
     */
    private ArrayList<ItemCardapio> itensCardapio;
    private MobileServiceTable<ItemCardapio> mItemCardapioTable;
    private ArrayList<CloudBlockBlob> blockBlobs;
    private ProgressBar progressBar;
    public CardapioFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cardapio, container, false);

        mRecycleView = (RecyclerView) view.findViewById(R.id.itensRecycleView);
        // setHasFixedSize tells RecyclerView that changes to the items do not change the view's
        // own size.
        mRecycleView.setHasFixedSize(true);
        mRecycleView.setLayoutManager(new GridLayoutManager(getContext(), 2));

        progressBar = (ProgressBar) view.findViewById(R.id.itensCardapioProgressBar);
        itensCardapio = new ArrayList<>();
        blockBlobs = new ArrayList<>();
        // Each fragment builds its own CloudConnection. Rows of the "ItensCardapio" table are
        // mapped to ItemCardapio.
        mItemCardapioTable = new CloudConnection(getContext()).mClient
                .getTable("ItensCardapio", ItemCardapio.class);

        progressBar.setVisibility(View.VISIBLE);

        getItensCardapio();

        return view;
    }

    void getItensCardapio() {
        // Read on the main thread before the task starts, and declared final so the anonymous task
        // can capture it.
        final String restauranteId = getArguments().getString("restauranteId");
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // The first page replaces the list, and the next three are appended. All four
                    // use the same filter and sort, so skip/top read rows 0–49, 50–99, 100–149 and
                    // 150–199, giving at most 200 items. The fixed sort on descricao keeps the
                    // pages from overlapping as long as the rows don't change between calls.
                    itensCardapio = mItemCardapioTable.where()
                            .field("restauranteId").eq(restauranteId)
                            .and().field("inativo").eq(false)
                            .orderBy("descricao", QueryOrder.Ascending)
                            .top(50)
                            .execute()
                            .get();
                    itensCardapio.addAll(mItemCardapioTable.where()
                            .field("restauranteId").eq(restauranteId)
                            .and().field("inativo").eq(false)
                            .orderBy("descricao", QueryOrder.Ascending)
                            .skip(50).top(50)
                            .execute()
                            .get());
                    itensCardapio.addAll(mItemCardapioTable.where()
                            .field("restauranteId").eq(restauranteId)
                            .and().field("inativo").eq(false)
                            .orderBy("descricao", QueryOrder.Ascending)
                            .skip(100).top(50)
                            .execute()
                            .get());
                    itensCardapio.addAll(mItemCardapioTable.where()
                            .field("restauranteId").eq(restauranteId)
                            .and().field("inativo").eq(false)
                            .orderBy("descricao", QueryOrder.Ascending)
                            .skip(150).top(50)
                            .execute()
                            .get());

                    // The account is parsed from the stored connection string. Menu images live in
                    // the "cardapio" container.
                    CloudStorageAccount storageAccount = CloudStorageAccount.parse(
                            FinalStrings.storageConnectionString);
                    CloudBlobClient blobClient = storageAccount.createCloudBlobClient();
                    CloudBlobContainer container = blobClient.getContainerReference("cardapio");

                    for (ItemCardapio r : itensCardapio) {
                        // getBlockBlobReference builds a reference from the item's image name.
                        // This loop runs only after all four pages have loaded.
                        blockBlobs.add(container.getBlockBlobReference(r.getImagemUri()));
                    }
                } catch (InterruptedException | ExecutionException | URISyntaxException | InvalidKeyException | StorageException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                mAdapter = new ItemCardapioAdapter(getContext(), itensCardapio, blockBlobs);
                mRecycleView.setAdapter(mAdapter);
                // INVISIBLE hides the bar but keeps its space in the layout.
                progressBar.setVisibility(View.INVISIBLE);
            }
        }.execute();
    }
}
