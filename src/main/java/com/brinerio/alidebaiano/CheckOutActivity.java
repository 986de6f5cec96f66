/*
 * Loads the order being built from the local database and the chosen restaurant from the
 * Restaurantes table, then shows the discounted total. enviarPedido inserts one Pedidos row, then
 * one ItensPedido row per item. obterRestaurante runs at creation and is the one place that sets
 * restaurante and valorTotal, which enviarPedido then reads. After sending, the local database
 * file is deleted and the user returns to LocaleActivity with the same cidade extra.
 */
package com.brinerio.alidebaiano;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brinerio.alidebaiano.dataObjects.ItemPedido;
import com.brinerio.alidebaiano.dataObjects.ItemPedidoAtual;
import com.brinerio.alidebaiano.dataObjects.Pedido;
import com.brinerio.alidebaiano.dataObjects.Restaurante;
import com.brinerio.alidebaiano.internalStorage.AlideBaianoDBHelper;
import com.brinerio.alidebaiano.internalStorage.ControlDatabase;
import com.brinerio.alidebaiano.settings.CloudConnection;
import com.brinerio.alidebaiano.settings.FinalStrings;
import com.microsoft.windowsazure.mobileservices.MobileServiceClient;
import com.microsoft.windowsazure.mobileservices.table.MobileServiceTable;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

/**
 * Sends the current order, opened with the extras restauranteId and cidade. The total shown and
 * sent has the restaurant's percentualDesconto applied.
 */
public class CheckOutActivity extends AppCompatActivity {

    private TextView total;
    private EditText observacoes;

    /**
     * Shared by both background tasks; each table call is awaited with get() inside
     * doInBackground, so the main thread never waits on the network.
     */
    private MobileServiceClient mClient;
    private Restaurante restaurante;
    private ArrayList<ItemPedidoAtual> itens;
    /**
     * Item sum after the restaurant discount; the delivery fee is not added here and travels on
     * its own in Pedido.taxaEntrega.
     */
    private double valorTotal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_out);

        total = (TextView) findViewById(R.id.txtTotalCheckOut);
        observacoes = (EditText) findViewById(R.id.etObservacoes);

        ControlDatabase db = new ControlDatabase();
        db.obterPedidoAtual(new AlideBaianoDBHelper(this));
        // Takes the list that obterPedidoAtual filled; enviarPedido later walks this same list to
        // build the ItensPedido rows.
        itens = db.itemPedidoAtualList;

        mClient = new CloudConnection(this).mClient;

        obterRestaurante(getIntent().getStringExtra("restauranteId"));
    }

    void obterRestaurante(final String restauranteId) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // Takes the first row whose id matches, with get() waiting on this background
                    // thread; an exception is only logged and restaurante keeps its previous
                    // value.
                    restaurante = mClient.getTable("Restaurantes", Restaurante.class)
                            .where().field("id").eq(restauranteId).execute().get().get(0);
                } catch (InterruptedException | ExecutionException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                double soma = 0;
                for (ItemPedidoAtual item : itens) {
                    soma += item.getValorTotal();
                }
                // O desconto e um percentual, ex.: 10 tira 10% da soma dos itens
                valorTotal = soma * (100 - restaurante.getPercentualDesconto()) / 100;
                // Worked case: items of 30.00 and 50.00 give soma 80, and a percentualDesconto of
                // 25 makes valorTotal 80 * 75 / 100 = 60, shown with two decimals.
                total.setText("Total: R$ " + new DecimalFormat("0.00").format(valorTotal));
            }
        }.execute();
    }

    public void enviarPedido(View view) {
        // An empty local order is refused before any network call, so no Pedidos row is created
        // without items.
        if (itens.isEmpty()) {
            Toast.makeText(this, "Seu pedido está vazio", Toast.LENGTH_LONG).show();
            return;
        }

        final Pedido pedido = new Pedido();
        // Falls back to an empty userId when none is stored in the settings file.
        pedido.setUserId(getSharedPreferences(FinalStrings.SETTINGS, Context.MODE_PRIVATE).getString(FinalStrings.USER_ID, ""));
        pedido.setRestauranteId(restaurante.getId());
        // Sends the discounted total from obterRestaurante, so that task has to have finished
        // first.
        pedido.setValorTotal(valorTotal);
        pedido.setTaxaEntrega(restaurante.getTaxaEntrega());
        pedido.setObservacoes(observacoes.getText().toString());
        pedido.setStatus("Pendente");

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // Os itens sao gravados com o id que o servidor deu ao pedido
                    String pedidoId = mClient.getTable("Pedidos", Pedido.class).insert(pedido).get().getId();
                    MobileServiceTable<ItemPedido> mItemPedidoTable = mClient.getTable("ItensPedido", ItemPedido.class);

                    for (ItemPedidoAtual atual : itens) {
                        ItemPedido item = new ItemPedido();
                        item.setItemCardapioId(atual.getId());
                        item.setQuantidade(atual.getQuantidade());
                        item.setValorUnitario(atual.getValorUnitario());
                        item.setValorTotal(atual.getValorTotal());
                        // usaTamanho is true exactly when a size was picked (tamanho non-null),
                        // and meio is true when meioId is a non-empty string.
                        item.setUsaTamanho(atual.getTamanho() != null);
                        item.setTamanho(atual.getTamanho());
                        item.setMeio(!atual.getMeioId().equals(""));
                        item.setMeioId(atual.getMeioId());
                        item.setPedidoId(pedidoId);

                        // Each insert is awaited before the next, so rows go in list order; an
                        // exception ends the loop and is only logged, and onPostExecute runs
                        // either way.
                        mItemPedidoTable.insert(item).get();
                    }
                } catch (InterruptedException | ExecutionException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                deleteDatabase("AlideBaianoInternal.db"); // O pedido atual foi enviado, entao e apagado

                Intent intent = new Intent(CheckOutActivity.this, LocaleActivity.class);
                // Passing the city back lets LocaleActivity preselect it in its spinner.
                intent.putExtra("cidade", getIntent().getStringExtra("cidade"));
                startActivity(intent);
                finish();
            }
        }.execute();
    }
}
