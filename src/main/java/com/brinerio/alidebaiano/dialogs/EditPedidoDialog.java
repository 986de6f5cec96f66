/*
 * Shows a dialog with a number picker for changing the quantity of one current order line, then
 * writes the change to the local SQLite order-items table. onCreate loads the layout and starts
 * the picker at the item's current quantity. Clicking the button updates the quantity and total of
 * the row whose _ID equals the item's code, then closes the dialog. The database is opened only
 * when the chosen value differs, so an unchanged quantity closes without a write.
 */
package com.brinerio.alidebaiano.dialogs;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.NumberPicker;

import com.brinerio.alidebaiano.R;
import com.brinerio.alidebaiano.dataObjects.ItemPedidoAtual;
import com.brinerio.alidebaiano.internalStorage.AlideBaianoContract;
import com.brinerio.alidebaiano.internalStorage.AlideBaianoDBHelper;

@SuppressWarnings("ALL")
public class EditPedidoDialog extends Dialog {

    private Context context;
    private ItemPedidoAtual itemPedidoAtual;

    public EditPedidoDialog(Context context, ItemPedidoAtual itemPedidoAtual) {
        super(context);
        this.context = context;
        this.itemPedidoAtual = itemPedidoAtual;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_edit_pedido);

        final NumberPicker numberPicker = (NumberPicker) findViewById(R.id.numberPicker);
        // The picker allows 1 to 10, so a quantity can never be set to zero or above ten from this
        // dialog.
        numberPicker.setMaxValue(10);
        numberPicker.setMinValue(1);
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS); //Bloqueia o foco do campo de texto interno
        numberPicker.setValue(itemPedidoAtual.getQuantidade());

        Button alterar = (Button) findViewById(R.id.btnEditPedidoAlterar);
        final AlideBaianoDBHelper helper = new AlideBaianoDBHelper(context);

        alterar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the picked value equals the stored quantity, control skips to dismiss
                // without opening the database.
                if (numberPicker.getValue() != itemPedidoAtual.getQuantidade()) {
                    SQLiteDatabase sqLiteDatabase = helper.getReadableDatabase();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put(AlideBaianoContract.ItensPedido.ITEM_QUANT, numberPicker.getValue());
                    // The total is recomputed from the unit value times the new quantity, so the
                    // row stays consistent: 12.50 × 3 stores 37.50.
                    contentValues.put(AlideBaianoContract.ItensPedido.ITEM_TOTAL,
                            itemPedidoAtual.getValorUnitario() * numberPicker.getValue());

                    // Limits the update to this line's own row.
                    String where = AlideBaianoContract.ItensPedido._ID + " = ?";
                    String[] whereArgs = {String.valueOf(itemPedidoAtual.getCode())};
                    sqLiteDatabase.update(AlideBaianoContract.ItensPedido.TABLE_NAME, contentValues, where, whereArgs);
                    helper.close();
                }

                // Runs on both paths, so the dialog closes whether or not a row was updated.
                dismiss();
            }
        });
    }
}
