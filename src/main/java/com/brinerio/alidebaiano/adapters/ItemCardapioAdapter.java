/*
 * Shows menu items as cards with a photo, description, price and an order button, one card per
 * entry of the item list. The image for each card comes from the blob list at the same index, so
 * both lists must be in the same order and the blob list must be at least as long. Items without
 * sizes show a single price and open the plain item dialog. Sized items show a starting price and
 * open the size dialog, which for a pizza also receives every pizza in the list.
 */
package com.brinerio.alidebaiano.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinerio.alidebaiano.R;
import com.brinerio.alidebaiano.dataObjects.ItemCardapio;
import com.brinerio.alidebaiano.dialogs.ItemCardapioDialog;
import com.brinerio.alidebaiano.dialogs.ItemCardapioTamanhoDialog;
import com.microsoft.azure.storage.blob.CloudBlockBlob;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ItemCardapioAdapter extends RecyclerView.Adapter<ItemCardapioAdapter.ViewHolder> {

    private Context context;
    private ArrayList<ItemCardapio> itemCardapioList;
    /**
     * Parallel to itemCardapioList: entry i is the picture for item i.
     */
    private ArrayList<CloudBlockBlob> blockBlobs;

    public ItemCardapioAdapter(Context context, ArrayList<ItemCardapio> itemCardapioList, ArrayList<CloudBlockBlob> blockBlobs) {
        this.context = context;
        this.itemCardapioList = itemCardapioList;
        this.blockBlobs = blockBlobs;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView image;
        TextView descricao;
        TextView valor;
        Button adicionar;

        ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.image = itemView.findViewById(R.id.imageItemCard);
            this.descricao = itemView.findViewById(R.id.txtDescricaoItemCard);
            this.valor = itemView.findViewById(R.id.txtValorItemCard);
            this.adicionar = itemView.findViewById(R.id.btnAdicionarItemCard);
        }


    }

    @Override
    public ItemCardapioAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_item_cardapio, parent, false);
        return new ItemCardapioAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Picasso fetches the image from the blob's URI in the background and sets it on this
        // card's ImageView.
        Picasso.with(context).load(blockBlobs.get(position).getUri().toString()).into(holder.image);
        holder.descricao.setText(itemCardapioList.get(position).getDescricao());
        holder.adicionar.setText("PEDIR AGORA");
        if (!itemCardapioList.get(position).isUsaTamanho()){
            // DecimalFormat "0.00" always prints two decimals with the default locale's separator,
            // e.g. 12.5 gives "R$ 12.50", or "R$ 12,50" under a Brazilian locale.
            holder.valor.setText("R$ " + new DecimalFormat("0.00").format(itemCardapioList.get(position).getValor()));
            holder.adicionar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ItemCardapioDialog dialog = new ItemCardapioDialog(context, itemCardapioList.get(position), blockBlobs.get(position));
                    dialog.show();
                }
            });
        } else {
            // Sizes are checked small, then medium, then large, and the first one offered sets the
            // "A partir de" price; e.g. an item with only medium and large shows the medium price.
            if (itemCardapioList.get(position).isPequeno()){
                holder.valor.setText("A partir de R$ " + new DecimalFormat("0.00").format(itemCardapioList.get(position).getValorPequeno()));
            } else if (itemCardapioList.get(position).isMedio()){
                holder.valor.setText("A partir de R$ " + new DecimalFormat("0.00").format(itemCardapioList.get(position).getValorMedio()));
            } else if (itemCardapioList.get(position).isGrande()){
                holder.valor.setText("A partir de R$ " + new DecimalFormat("0.00").format(itemCardapioList.get(position).getValorGrande()));
            }
            // Collects every item in the whole list whose tipo is exactly "PIZZA". This scan runs
            // on each bind of a sized item and calls equals on each item's tipo, so no tipo may be
            // null.
            ArrayList<ItemCardapio> pizzas = new ArrayList<>();
            for (ItemCardapio item : itemCardapioList){
                if (item.getTipo().equals("PIZZA")){
                    pizzas.add(item);
                }
            }
            holder.adicionar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a pizza gets the pizza list; any other sized item passes null as the
                    // last dialog argument.
                    if (itemCardapioList.get(position).getTipo().equals("PIZZA")){
                        ItemCardapioTamanhoDialog dialog = new ItemCardapioTamanhoDialog(context, itemCardapioList.get(position), blockBlobs.get(position), pizzas);
                        dialog.show();
                    } else {

                        ItemCardapioTamanhoDialog dialog = new ItemCardapioTamanhoDialog(context, itemCardapioList.get(position), blockBlobs.get(position), null);
                        dialog.show();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return itemCardapioList.size();
    }


}
