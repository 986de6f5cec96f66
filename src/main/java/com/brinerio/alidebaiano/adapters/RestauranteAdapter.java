/*
 * Shows restaurants as cards with name, address, delivery time, opening hours, an optional
 * discount banner and a logo, and opens the restaurant screen on tap. The logo for position i
 * comes from the blob list at index i, so that list must match the restaurant list in order and be
 * at least as long. The tap passes the id, trade name and city as extras. It then requests garbage
 * collection and deletes the private database file "AlideBaianoInternal.db".
 */
package com.brinerio.alidebaiano.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinerio.alidebaiano.R;
import com.brinerio.alidebaiano.RestauranteActivity;
import com.brinerio.alidebaiano.dataObjects.Restaurante;
import com.microsoft.azure.storage.blob.CloudBlockBlob;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class RestauranteAdapter extends RecyclerView.Adapter<RestauranteAdapter.ViewHolder> {

    private ArrayList<Restaurante> restaurantesList;
    /**
     * Parallel to restaurantesList: entry i holds the logo of restaurant i.
     */
    private ArrayList<CloudBlockBlob> blockBlobs;
    private Context context;

    /**
     * Both lists are kept by reference, so later changes to them appear only after the caller
     * notifies the adapter.
     */
    public RestauranteAdapter(Context context, ArrayList<Restaurante> restauranteList, ArrayList<CloudBlockBlob> blockBlobs) {
        this.context = context;
        this.restaurantesList = restauranteList;
        this.blockBlobs = blockBlobs;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View viewItem;
        TextView nome;
        TextView endereco;
        TextView tempo;
        ImageView image;
        CardView card;
        TextView funcionamento;
        LinearLayout desconto;
        TextView descontoText;

        ViewHolder(View viewItem) {
            super(viewItem);
            this.viewItem = viewItem;

            this.nome = viewItem.findViewById(R.id.txtNomeFantasiaCard);
            this.endereco = viewItem.findViewById(R.id.txtEnderecocard);
            this.tempo = viewItem.findViewById(R.id.txtTempoEntregaCard);
            this.image = viewItem.findViewById(R.id.imageLogoCard);
            this.card = viewItem.findViewById(R.id.restauranteCard);
            this.funcionamento = viewItem.findViewById(R.id.txtFuncionamentoCard);
            this.desconto = viewItem.findViewById(R.id.discountLayout);
            this.descontoText = viewItem.findViewById(R.id.txtDescontoCard);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_item_restaurante, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.nome.setText(restaurantesList.get(position).getNomeFantasia());
        // The address reads "street, number - neighbourhood", e.g. "Rua A, 10 - Centro".
        holder.endereco.setText(restaurantesList.get(position).getLogradouro() + ", " + restaurantesList.get(position).getNumero() + " - " + restaurantesList.get(position).getBairro());
        // The delivery time is printed as a number of minutes, e.g. 40 gives "Entrega: 40
        // minutos".
        holder.tempo.setText("Entrega: " + restaurantesList.get(position).getTempoEntrega() + " minutos");

        // The opening hours line is set only when the days are not null, and cleared otherwise.
        // Start and end times are printed as stored.
        if(restaurantesList.get(position).getDiasFuncionamento() !=null){

            holder.funcionamento.setText("Funcionamento: "+
                    restaurantesList.get(position).getDiasFuncionamento() + " das "
                    + restaurantesList.get(position).getHoraFuncInicio() + " às "
                    + restaurantesList.get(position).getHoraFuncTermino());

        } else {
            holder.funcionamento.setText("");
        }

        // The discount banner appears only for a percentage above zero, and is hidden otherwise,
        // so a recycled card does not keep another restaurant's banner. The value is already a
        // percentage, e.g. 10 shows "Pedidos com 10.00% de desconto!".
        if (restaurantesList.get(position).getPercentualDesconto() > 0){
            holder.desconto.setVisibility(View.VISIBLE);
            holder.descontoText.setText("Pedidos com "+ new DecimalFormat("0.00").format(restaurantesList.get(position).getPercentualDesconto()) +"% de desconto!");
        } else {
            holder.desconto.setVisibility(View.GONE);
        }

        // Picasso loads the logo from the blob URI in the background into this card's ImageView.
        Picasso.with(context).load(blockBlobs.get(position).getUri().toString()).into(holder.image);

       holder.card.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               Intent intent = new Intent(context, RestauranteActivity.class);
               intent.putExtra("restauranteId", restaurantesList.get(position).getId());
               intent.putExtra("nomeFantasia", restaurantesList.get(position).getNomeFantasia());
               intent.putExtra("cidade", restaurantesList.get(position).getCidade());
               context.startActivity(intent);
               // System.gc() is only a request, and the runtime may ignore it.
               System.gc();
               // startActivity only queues the launch, so this file is deleted before the
               // restaurant screen is created, and every row it held up to now is lost.
               context.deleteDatabase("AlideBaianoInternal.db");
           }
       });
    }

    @Override
    public int getItemCount() {
        return restaurantesList.size();
    }


}
