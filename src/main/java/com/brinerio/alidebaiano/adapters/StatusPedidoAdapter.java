/*
 * Renders order items in a list, one row per item, from an ArrayAdapter that starts empty and is
 * filled by the caller. Rows are reused through convertView and inflated only when none is given.
 */
package com.brinerio.alidebaiano.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.brinerio.alidebaiano.R;
import com.brinerio.alidebaiano.dataObjects.ItemPedidoAtual;

import java.text.DecimalFormat;

public class StatusPedidoAdapter extends ArrayAdapter<ItemPedidoAtual> {

    private Context context;
    private int resource;

    public StatusPedidoAdapter(@NonNull Context context, int resource) {
        super(context, resource);
        this.context = context;
        this.resource = resource;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View row = convertView;

        ItemPedidoAtual item = getItem(position);

        if (row == null) {

            // The context is cast to Activity to get its inflater, so this adapter must be built
            // with an Activity, or the cast throws.
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            row= inflater.inflate(resource, parent,false);

        }
        TextView descricao = row.findViewById(R.id.txtDescricaoItem);
        TextView valor = row.findViewById(R.id.txtValorItem);

        if (item!= null){

            // E.g. quantity 3, description "X" and unit price 4 give "3 x X (R$ 4.00)"; the right
            // column shows the stored total rather than computing it.
            descricao.setText(item.getQuantidade() + " x " + item.getDescricao() + " (R$ " + new DecimalFormat("0.00").format(item.getValorUnitario()) + ")");

            valor.setText("R$ " + new DecimalFormat("0.00").format(item.getValorTotal()));

        }

        return row;


    }
}
