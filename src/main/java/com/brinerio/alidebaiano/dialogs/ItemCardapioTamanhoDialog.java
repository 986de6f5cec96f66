/*
 * Shows a menu item that comes in sizes, lets the user pick an offered size from a spinner and
 * adds the item to the order. Items of type PIZZA instead get a whole or a half choice, where the
 * half takes a second flavour. onCreate builds the list of other flavours and fills the spinner
 * with only the sizes the item offers. The selection listener stores the chosen size name and
 * price in tamanho and itemValor, and every add path passes these two fields to
 * ControlDatabase.addPedido. The half button goes through pizzasDialog, which also passes the
 * matching second item.
 */
package com.brinerio.alidebaiano.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.brinerio.alidebaiano.R;
import com.brinerio.alidebaiano.dataObjects.ItemCardapio;
import com.brinerio.alidebaiano.internalStorage.ControlDatabase;
import com.microsoft.azure.storage.blob.CloudBlockBlob;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;

@SuppressWarnings("unused")
public class ItemCardapioTamanhoDialog extends Dialog {

    private Context context;
    private ItemCardapio itemCardapio;
    private CloudBlockBlob blockBlob;
    private ControlDatabase controlDatabase;
    private ArrayList<String> tamanhosSpinner;
    /**
     * Written only by the spinner listener; until it runs, tamanho is null and itemValor is 0.0,
     * and those values reach addPedido.
     */
    private String tamanho;
    private double itemValor;
    private String[] saboresDisponiveis;
    private ArrayList<ItemCardapio> pizzas;

    public ItemCardapioTamanhoDialog(Context context, ItemCardapio itemCardapio, CloudBlockBlob blockBlob, ArrayList<ItemCardapio> pizzas) {
        super(context);
        this.context = context;
        this.itemCardapio = itemCardapio;
        this.blockBlob = blockBlob;
        controlDatabase = new ControlDatabase();
        tamanhosSpinner = new ArrayList<>();
        this.pizzas = pizzas;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_item_cardapio_t);

        if (pizzas != null) {
            // The array has pizzas.size()-1 slots, so exactly one entry must share this item's
            // description: with 5 pizzas, the other 4 fill indexes 0 to 3.
            saboresDisponiveis = new String[pizzas.size()-1];

            int j=0;
            for (int i = 0; i<pizzas.size(); i++) {
                // Flavours are matched by description text, not by id; pizzasDialog later uses the
                // same text to find the chosen item again.
                if (!pizzas.get(i).getDescricao().equals(itemCardapio.getDescricao())) {
                    saboresDisponiveis[j] = pizzas.get(i).getDescricao();
                    j++;
                }
            }
        }

        TextView descricao = (TextView) findViewById(R.id.txtItemDescricaoT);
        TextView detalhes = (TextView) findViewById(R.id.txtItemDetalhesT);
        ImageView imageView = (ImageView) findViewById(R.id.imageItemT);
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.dialogProgressT);
        final Spinner tamanhos = (Spinner) findViewById(R.id.spinnerTamanhos);
        LinearLayout simples = (LinearLayout) findViewById(R.id.simplesLayout);
        LinearLayout meia = (LinearLayout) findViewById(R.id.meiaLayout);

        descricao.setText(itemCardapio.getDescricao());
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        detalhes.setText(itemCardapio.getDetalhes());
        Picasso.with(context).load(String.valueOf(blockBlob.getUri())).into(imageView);

        // All four labels are built even for sizes the item doesn't offer, because the listener
        // uses them as the keys it compares against.
        final String[] tamanhosArray = new String[4];
        tamanhosArray[0] = "Pequena (R$ "+decimalFormat.format(itemCardapio.getValorPequeno())+")";
        tamanhosArray[1] = "Média (R$ "+decimalFormat.format(itemCardapio.getValorMedio())+")";
        tamanhosArray[2] = "Grande (R$ "+decimalFormat.format(itemCardapio.getValorGrande())+")";
        tamanhosArray[3] = itemCardapio.getOutroTamanho()+" (R$ "+decimalFormat.format(itemCardapio.getValorOutro())+")";

        // Only offered sizes are added, always in the order small, medium, large, then the item's
        // own size. A spinner position therefore doesn't equal a tamanhosArray index, which is why
        // the listener compares label text.
        if (itemCardapio.isPequeno()) {
            tamanhosSpinner.add(tamanhosArray[0]);
        }

        if (itemCardapio.isMedio()) {
            tamanhosSpinner.add(tamanhosArray[1]);
        }

        if (itemCardapio.isGrande()) {
            tamanhosSpinner.add(tamanhosArray[2]);
        }

        if (itemCardapio.isOutro()) {
            tamanhosSpinner.add(tamanhosArray[3]);
        }

        ArrayAdapter<String> tamanhosAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1,
                tamanhosSpinner);
        tamanhosAdapter.setDropDownViewResource(R.layout.dropdown_item);
        tamanhos.setAdapter(tamanhosAdapter);

        tamanhos.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Example: an item offering only medium and large shows "Média (R$ …)" at position
                // 0; that label equals tamanhosArray[1], so tamanho becomes "Médio" with the
                // medium price.
                if (tamanhos.getSelectedItem().toString().equals(tamanhosArray[0])) {
                    tamanho = "Pequeno";
                    itemValor = itemCardapio.getValorPequeno();
                } else if (tamanhos.getSelectedItem().toString().equals(tamanhosArray[1])) {
                    tamanho = "Médio";
                    itemValor = itemCardapio.getValorMedio();
                } else if (tamanhos.getSelectedItem().toString().equals(tamanhosArray[2])) {
                    tamanho = "Grande";
                    itemValor = itemCardapio.getValorGrande();
                } else if (tamanhos.getSelectedItem().toString().equals(tamanhosArray[3])) {
                    tamanho = "Outro";
                    itemValor = itemCardapio.getValorOutro();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        Button adicionar = (Button) findViewById(R.id.adicionarItem);
        Button btnMeia = (Button) findViewById(R.id.meiaPizza);
        Button btnInteira = (Button) findViewById(R.id.inteiraPizza);
        adicionar.setText("ADICIONAR AO PEDIDO");

        // For PIZZA the whole and half buttons show; the plain add button gets no listener.
        if (itemCardapio.getTipo().equals("PIZZA")) {
            // INVISIBLE hides the layout but keeps its space, so both layouts keep their place in
            // the dialog.
            simples.setVisibility(View.INVISIBLE);
            meia.setVisibility(View.VISIBLE);

            btnMeia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pizzasDialog();
                }
            });

            btnInteira.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passing null as the last argument records a whole pizza with no second
                    // flavour.
                    controlDatabase.addPedido(context, itemCardapio, blockBlob, tamanho, itemValor, null);
                    dismiss();
                }
            });

        } else {
            simples.setVisibility(View.VISIBLE);
            meia.setVisibility(View.INVISIBLE);

            adicionar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    controlDatabase.addPedido(context, itemCardapio, blockBlob, tamanho, itemValor, null);
                    dismiss();
                }
            });
        }

        progressBar.setVisibility(View.INVISIBLE);
    }

    private void pizzasDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // which is an index into saboresDisponiveis, the same array shown as the list entries.
        builder.setTitle("Selecione o segundo sabor:").setItems(saboresDisponiveis, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // If no description matches, a blank ItemCardapio is passed; if several match, the
                // last one in the list wins.
                ItemCardapio pizza = new ItemCardapio();
                for (ItemCardapio i : pizzas) {
                    if (i.getDescricao().equals(saboresDisponiveis[which])) {
                        pizza = i;
                    }
                }

                controlDatabase.addPedido(context, itemCardapio, blockBlob, tamanho, itemValor, pizza);
                // Closes this size dialog; the item list closes itself when an entry is clicked.
                dismiss();
            }
        });

        builder.create().show();
    }

}
