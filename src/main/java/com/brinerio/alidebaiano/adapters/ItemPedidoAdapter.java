/*
 * Shows each item of the current order with its description, quantity and unit price, line total
 * and image, and lets the user remove or edit it. Removing deletes the matching itensPedido row by
 * code and drops the entry from the list. Editing opens a dialog. Once the dialog is dismissed,
 * the whole order is reloaded from the database through ControlDatabase, and the tapped card's two
 * price lines are refreshed from the reloaded data.
 */
package com.brinerio.alidebaiano.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinerio.alidebaiano.R;
import com.brinerio.alidebaiano.dataObjects.ItemPedidoAtual;
import com.brinerio.alidebaiano.dialogs.EditPedidoDialog;
import com.brinerio.alidebaiano.internalStorage.AlideBaianoContract;
import com.brinerio.alidebaiano.internalStorage.AlideBaianoDBHelper;
import com.brinerio.alidebaiano.internalStorage.ControlDatabase;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Lists the items of the current order. Each entry is also stored as a row in the itensPedido
 * table, keyed by its _id (code).
 */
public class ItemPedidoAdapter extends RecyclerView.Adapter<ItemPedidoAdapter.ViewHolder> {

    /**
     * Replaced, not updated in place, after an edit dialog closes. From then on the adapter holds
     * the list loaded from the database rather than the one passed to the constructor.
     */
    private ArrayList<ItemPedidoAtual> pedidoAtualList;

    private Context context;

    public ItemPedidoAdapter(Context context, ArrayList<ItemPedidoAtual> pedidoAtualList) {
        this.context = context;
        this.pedidoAtualList = pedidoAtualList;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View viewItem;
        TextView descricao;
        TextView valorUnitario;
        TextView valorTotal;
        ImageView image;
        Button btnEditar;
        Button btnRemover;

        ViewHolder(View viewItem) {
            super(viewItem);
            this.viewItem = viewItem;

            this.descricao = viewItem.findViewById(R.id.txtDescricaoPedido);
            this.valorUnitario = viewItem.findViewById(R.id.txtValorUnitPedido);
            this.valorTotal = viewItem.findViewById(R.id.txtValorTotalPedido);
            this.image = viewItem.findViewById(R.id.imageViewItemPedido);
            this.btnEditar = viewItem.findViewById(R.id.btnEditarPedido);
            this.btnRemover = viewItem.findViewById(R.id.btnRemoverPedido);
        }
    }

    @Override
    public ItemPedidoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_item_pedido_atual, parent, false);
        return new ItemPedidoAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.descricao.setText(pedidoAtualList.get(position).getDescricao());
        // Builds "quantity x R$ unit", e.g. quantity 2 and unit price 7.5 give "2 x R$ 7.50"; the
        // total line shows the stored total instead of multiplying.
        holder.valorUnitario.setText(pedidoAtualList.get(position).getQuantidade() + " x R$ " + new DecimalFormat("0.00").format(pedidoAtualList.get(position).getValorUnitario()));
        holder.valorTotal.setText("R$ " + new DecimalFormat("0.00").format(pedidoAtualList.get(position).getValorTotal()));
        // The image comes from the URL saved with the item and is loaded by Picasso.
        Picasso.with(context).load(pedidoAtualList.get(position).getImagemUrl()).into(holder.image);


        // One helper per bind, used only by the remove button's click handler below, which closes
        // it after the delete.
        final AlideBaianoDBHelper helper = new AlideBaianoDBHelper(context);

        holder.btnRemover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes this entry's own row. The entry is then removed from the in-memory list
                // at the same position, so the screen and the table stay in step.
                SQLiteDatabase db = helper.getReadableDatabase();
                String selection = AlideBaianoContract.ItensPedido._ID + " = ?";
                String[] selectionArgs = {String.valueOf(pedidoAtualList.get(position).getCode())};
                db.delete(AlideBaianoContract.ItensPedido.TABLE_NAME, selection, selectionArgs);
                helper.close();
                pedidoAtualList.remove(position);
                notifyDataSetChanged();
                notifyItemRemoved(position);
            }
        });

        holder.btnEditar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditPedidoDialog dialog = new EditPedidoDialog(context, pedidoAtualList.get(position));
                dialog.show();
                // The listener is attached after show(), and the refresh below runs on any
                // dismissal of the dialog.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        notifyDataSetChanged();
                        notifyItemChanged(position);
                        ControlDatabase controlDatabase = new ControlDatabase();
                        AlideBaianoDBHelper dbHelper = new AlideBaianoDBHelper(context);
                        // The reloaded order is read from controlDatabase.itemPedidoAtualList
                        // after obterPedidoAtual runs with this helper, and the helper is closed
                        // before that list is used.
                        controlDatabase.obterPedidoAtual(dbHelper);
                        dbHelper.close();
                        pedidoAtualList = controlDatabase.itemPedidoAtualList;
                        // Only the quantity/unit and total lines of this holder are rewritten from
                        // the reloaded entry at the same position; the description and image stay
                        // as first bound.
                        holder.valorUnitario.setText(pedidoAtualList.get(position).getQuantidade() + " x R$ " + new DecimalFormat("0.00").format(pedidoAtualList.get(position).getValorUnitario()));
                        holder.valorTotal.setText("R$ " + new DecimalFormat("0.00").format(pedidoAtualList.get(position).getValorTotal()));

                    }
                });
            }

        });
    }

    @Override
    public int getItemCount() {
        return pedidoAtualList.size();
    }
}
