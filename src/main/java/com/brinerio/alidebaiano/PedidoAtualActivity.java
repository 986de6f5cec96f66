/*
 * Shows the user's current order from local storage and lets them move on to checkout. onCreate
 * sets up the toolbar and the RecyclerView, then getPedido loads the items through
 * ControlDatabase. It either binds them to an ItemPedidoAdapter or swaps in the empty-state
 * layout. fecharPedido passes the restaurant and city values this screen was started with on to
 * CheckOutActivity.
 */
package com.brinerio.alidebaiano;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.brinerio.alidebaiano.adapters.ItemPedidoAdapter;
import com.brinerio.alidebaiano.dataObjects.ItemPedidoAtual;
import com.brinerio.alidebaiano.internalStorage.AlideBaianoDBHelper;
import com.brinerio.alidebaiano.internalStorage.ControlDatabase;

import java.util.ArrayList;

public class PedidoAtualActivity extends AppCompatActivity {

	private Button fecharPedido;
	private RecyclerView mRecycleView;
	private LinearLayout layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pedido_atual);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarPedido);
		setSupportActionBar(toolbar);

		if(getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setDisplayShowHomeEnabled(true);
		}

		if(toolbar != null) {
			toolbar.setTitle("Meu Pedido");
		}

		fecharPedido = (Button) findViewById(R.id.btnFecharPedido);
		layout = (LinearLayout) findViewById(R.id.layoutMeuPedido);

		mRecycleView =  (RecyclerView) findViewById(R.id.pedidosRecyclerView);
		if (mRecycleView != null) {
			// Tells RecyclerView that adapter content changes do not change its own size, so it
			// can skip relaying itself out when items change.
			mRecycleView.setHasFixedSize(true);
			mRecycleView.setLayoutManager(new LinearLayoutManager(this));
		}

		getPedido();
	}

	public void getPedido() {

		ControlDatabase db = new ControlDatabase();
		// obterPedidoAtual fills the helper's public itemPedidoAtualList, so the list must be read
		// only after this call returns.
		db.obterPedidoAtual(new AlideBaianoDBHelper(this));
		ArrayList<ItemPedidoAtual> itemPedidoAtualList = db.itemPedidoAtualList;

		ItemPedidoAdapter mAdapter;

		// With no items, the button and list are hidden and layoutMeuPedido is shown; the else
		// branch reverses all three. The switch happens only when all three views were found, and
		// INVISIBLE views still keep their space in the layout.
		if(itemPedidoAtualList.isEmpty()) {
			//Vazio
			if(fecharPedido != null && mRecycleView != null && layout != null) {
				fecharPedido.setVisibility(View.INVISIBLE);
				mRecycleView.setVisibility(View.INVISIBLE);
				layout.setVisibility(View.VISIBLE);
			}
		} else {
			mAdapter = new ItemPedidoAdapter(this, itemPedidoAtualList);

			if(fecharPedido != null && mRecycleView != null && layout != null) {
				fecharPedido.setVisibility(View.VISIBLE);
				mRecycleView.setVisibility(View.VISIBLE);
				layout.setVisibility(View.INVISIBLE);
			}

			if(mRecycleView != null) {
				mRecycleView.setAdapter(mAdapter);
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toolbar's up arrow closes this screen, and the item is still handed to super
		// afterwards.
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	public void fecharPedido(View view) {
		Intent i = new Intent(this, CheckOutActivity.class);
		// Requires the launching intent to carry extras; both values are forwarded unchanged under
		// the same keys.
		i.putExtra("restauranteId", getIntent().getExtras().getString("restauranteId"));
		i.putExtra("cidade", getIntent().getExtras().getString("cidade"));
		startActivity(i);
	}

}
