/*
 * Lists past orders as cards showing the restaurant's trade name, creation time, status and total,
 * and opens the order status screen when a card is tapped. The restaurant name is found by
 * matching each order's restaurant id against the restaurant list, so that list does not need to
 * be in the same order as the orders. The tap passes that name and the order id as intent extras.
 */
package com.brinerio.alidebaiano.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinerio.alidebaiano.R;
import com.brinerio.alidebaiano.StatusPedidoActivity;
import com.brinerio.alidebaiano.dataObjects.Pedido;
import com.brinerio.alidebaiano.dataObjects.Restaurante;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class PedidoAdapter extends RecyclerView.Adapter<PedidoAdapter.ViewHolder> {

    private Context context;
    /**
     * Orders are shown in list order, and each one's restaurant is looked up in restaurantes by
     * id.
     */
    private ArrayList<Pedido> pedidos;
    private ArrayList<Restaurante> restaurantes;

    public PedidoAdapter(Context context, ArrayList<Pedido> pedidos, ArrayList<Restaurante> restaurantes) {
        this.context = context;
        this.pedidos = pedidos;
        this.restaurantes = restaurantes;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View viewItem;
        TextView fantasia;
        TextView dataHora;
        TextView valorTotal;
        TextView status;
        CardView card;

        ViewHolder(View viewItem) {
            super(viewItem);
            this.viewItem = viewItem;

            this.fantasia = viewItem.findViewById(R.id.nomeRestaurantePedido);
            this.dataHora = viewItem.findViewById(R.id.datahoraPedido);
            this.valorTotal = viewItem.findViewById(R.id.valorPedido);
            this.status = viewItem.findViewById(R.id.statusPedido);
            this.card = viewItem.findViewById(R.id.cardPedido);
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_item_pedido, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Stays empty when no restaurant id matches, and that empty name is shown and passed to
        // the status screen. If several restaurants match, the last one wins.
        String fantasia = "";
        holder.fantasia.setText(fantasia);
        // Linear scan of all restaurants on every bind; ids are compared with equals, so each
        // restaurant id must be non-null.
        for (Restaurante restauranteAtual : restaurantes){
            if (restauranteAtual.getId().equals(pedidos.get(position).getRestauranteId())){
                holder.fantasia.setText(restauranteAtual.getNomeFantasia());
                fantasia = restauranteAtual.getNomeFantasia();
            }
        }

        // The pattern gives day/month/four-digit year and 24-hour time with seconds, formatted in
        // the device's default time zone.
        holder.dataHora.setText("Data/Hora: " + new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(pedidos.get(position).getCreatedAt()));
        holder.status.setText("Status: " + pedidos.get(position).getStatus());

        // A positive delivery fee is shown only as the trailing text; its amount is neither
        // printed nor added to the total here.
        if (pedidos.get(position).getTaxaEntrega() > 0) {
            holder.valorTotal.setText("Valor Total: R$ " + new DecimalFormat("0.00").format(pedidos.get(position).getValorTotal()) + " + Taxa de Entrega");
        } else {
            holder.valorTotal.setText("Valor Total: R$ " + new DecimalFormat("0.00").format(pedidos.get(position).getValorTotal()));
        }
        // Copied into final locals so the click handler keeps this bind's name and id.
        final String restaurante = fantasia;
        final String pedidoId = pedidos.get(position).getId();
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                Intent intent = new Intent(context, StatusPedidoActivity.class);
                // Both extra keys are plain string literals, so renaming one means changing it
                // wherever the status screen reads it.
                intent.putExtra("nomeRestaurante", restaurante);
                intent.putExtra("pedidoId", pedidoId);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return pedidos.size();
    }

}
