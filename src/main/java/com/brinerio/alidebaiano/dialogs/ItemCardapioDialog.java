/*
 * Shows one menu item with its description, its price to two decimals, its details and an image
 * that Picasso loads from the blob's URI. A single button adds the item to the order. It passes
 * the item and the blob to ControlDatabase.addPedido with no size, a zero value and no second
 * item, then closes the dialog. The progress bar is hidden once the views are filled in.
 */
package com.brinerio.alidebaiano.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brinerio.alidebaiano.R;
import com.brinerio.alidebaiano.dataObjects.ItemCardapio;
import com.brinerio.alidebaiano.internalStorage.ControlDatabase;
import com.microsoft.azure.storage.blob.CloudBlockBlob;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;

@SuppressWarnings("unused")
public class ItemCardapioDialog extends Dialog {

    private Context context;
    private ItemCardapio itemCardapio;
    private CloudBlockBlob blockBlob;
    private ControlDatabase controlDatabase;

    public ItemCardapioDialog(Context context, ItemCardapio itemCardapio, CloudBlockBlob blockBlob) {
        super(context);
        this.context = context;
        this.itemCardapio = itemCardapio;
        this.blockBlob = blockBlob;
        controlDatabase = new ControlDatabase();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_item_cardapio);

        TextView descricao = (TextView) findViewById(R.id.txtItemDescricaoD);
        TextView valor = (TextView) findViewById(R.id.txtItemValorD);
        TextView detalhes = (TextView) findViewById(R.id.txtItemDetalhesD);
        ImageView imageView = (ImageView) findViewById(R.id.imageItemD);
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.dialogProgress);

        descricao.setText(itemCardapio.getDescricao());
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        // The "0.00" pattern always prints two decimals, so 8.5 becomes "R$ 8.50". DecimalFormat
        // uses the default locale's separator, so the text may read "R$ 8,50".
        valor.setText("R$ "+decimalFormat.format(itemCardapio.getValor()));
        detalhes.setText(itemCardapio.getDetalhes());
        // Picasso loads the image in the background, so the image may appear after the dialog is
        // already shown.
        Picasso.with(context).load(String.valueOf(blockBlob.getUri())).into(imageView);
        Button adicionar = (Button) findViewById(R.id.adicionarItem);
        adicionar.setText("ADICIONAR AO PEDIDO");
        adicionar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This path has no size choice: null size, 0 value and null second item are
                // passed, and ControlDatabase is left to price the line from the item itself.
                controlDatabase.addPedido(context, itemCardapio, blockBlob, null, 0, null);
                dismiss();
            }
        });

        // Hidden as soon as the views are set up, before the Picasso load has necessarily
        // finished.
        progressBar.setVisibility(View.INVISIBLE);
    }

}
