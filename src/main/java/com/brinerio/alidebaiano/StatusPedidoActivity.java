/*
 * Shows one past order fetched from the cloud: restaurant name, status, notes, total, creation
 * time and the ordered items. onCreate finds the views, opens the Pedidos, ItensPedido and
 * ItensCardapio tables, and calls getData with the pedidoId extra. getData fills pedido,
 * itemPedidoList and itemCardapioList in sequence on background tasks. Its last step formats the
 * fields and builds ItemPedidoAtual rows, whose descriptions getDescricaoItem resolves from the
 * fetched menu.
 */
package com.brinerio.alidebaiano;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.brinerio.alidebaiano.adapters.StatusPedidoAdapter;
import com.brinerio.alidebaiano.dataObjects.ItemCardapio;
import com.brinerio.alidebaiano.dataObjects.ItemPedido;
import com.brinerio.alidebaiano.dataObjects.ItemPedidoAtual;
import com.brinerio.alidebaiano.dataObjects.Pedido;
import com.brinerio.alidebaiano.settings.CloudConnection;
import com.microsoft.windowsazure.mobileservices.table.MobileServiceTable;
import com.microsoft.windowsazure.mobileservices.table.query.QueryOrder;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

public class StatusPedidoActivity extends AppCompatActivity {

	/**
	 * Null until the first task succeeds; the later queries and the final display all read it.
	 */
	private Pedido pedido;

	private TextView nomeRestaurante;
	private TextView dataHora;
	private TextView status;
	private TextView valorTotal;
	private TextView obs;
	private ListView itensPedidos;

	private StatusPedidoAdapter mAdapter;

	private MobileServiceTable<Pedido> mPedidoTable;
	private MobileServiceTable<ItemPedido> mItemPedidoTable;
	private MobileServiceTable<ItemCardapio> mItemCardapioTable;

	/**
	 * getData only appends to both lists and never clears them, so each call adds to whatever
	 * earlier calls fetched.
	 */
	private ArrayList<ItemPedido> itemPedidoList;
	private ArrayList<ItemCardapio> itemCardapioList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_status_pedido);

		nomeRestaurante = (TextView) findViewById(R.id.nomeRestaurantePedidoStatus);
		dataHora = (TextView) findViewById(R.id.datahoraPedidoStatus);
		status = (TextView) findViewById(R.id.statusPedidoStatus);
		valorTotal = (TextView) findViewById(R.id.valorPedidoStatus);
		obs = (TextView) findViewById(R.id.obsPedidoStatus);
		itensPedidos = (ListView) findViewById(R.id.itensPedidoStatus);

		// list_item_pedido_item is the row layout; rows are added only once all three fetches have
		// finished.
		mAdapter = new StatusPedidoAdapter(this, R.layout.list_item_pedido_item);

		// Key of the order to show, used as the id filter in the first query.
		String pedidoId = getIntent().getStringExtra("pedidoId");

		CloudConnection cloudConnection = new CloudConnection(this);

		mPedidoTable = cloudConnection.mClient.getTable("Pedidos", Pedido.class);
		mItemPedidoTable = cloudConnection.mClient.getTable("ItensPedido", ItemPedido.class);
		mItemCardapioTable = cloudConnection.mClient.getTable("ItensCardapio", ItemCardapio.class);

		itemPedidoList = new ArrayList<>();
		itemCardapioList = new ArrayList<>();

		getData(pedidoId);
	}

	/**
	 * Three chained tasks run in order: the order itself, then its items by pedido id, then the
	 * restaurant's menu by restauranteId. Each later query reads the order fetched first, so they
	 * are not run when it could not be fetched, and the screen is filled only after all three, so
	 * item descriptions can be resolved against the menu.
	 */
	void getData(final String pedidoId) {
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {

				try {
					// Only the first row matching the id is kept.
					pedido = mPedidoTable.where().field("id").eq(pedidoId).execute().get().get(0);

				} catch (InterruptedException | ExecutionException e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void aVoid) {
				super.onPostExecute(aVoid);

				// Without the order (its lookup failed) nothing more is fetched, and the screen
				// keeps its layout defaults.
				if (pedido == null) {
					return;
				}

				new AsyncTask<Void, Void, Void>() {
					@Override
					protected Void doInBackground(Void... params) {
						try {
							itemPedidoList.addAll(mItemPedidoTable.where().field("pedidoId").eq(pedido.getId()).execute().get());
						} catch (InterruptedException | ExecutionException e) {
							e.printStackTrace();
						}
						return null;
					}

					@Override
					protected void onPostExecute(Void aVoid) {
						super.onPostExecute(aVoid);

						new AsyncTask<Void, Void, Void>() {
							@Override
							protected Void doInBackground(Void... params) {
								try {

									// The menu is read in four pages of 50, sorted by description,
									// at skips 0, 50, 100 and 150, so at most 200 items are
									// loaded. A page that throws stops the later pages from being
									// fetched.
									itemCardapioList.addAll(mItemCardapioTable.where().field("restauranteId").eq(pedido.getRestauranteId()).orderBy("descricao", QueryOrder.Ascending).top(50).execute().get());
									itemCardapioList.addAll(mItemCardapioTable.where().field("restauranteId").eq(pedido.getRestauranteId()).orderBy("descricao", QueryOrder.Ascending).skip(50).top(50).execute().get());
									itemCardapioList.addAll(mItemCardapioTable.where().field("restauranteId").eq(pedido.getRestauranteId()).orderBy("descricao", QueryOrder.Ascending).skip(100).top(50).execute().get());
									itemCardapioList.addAll(mItemCardapioTable.where().field("restauranteId").eq(pedido.getRestauranteId()).orderBy("descricao", QueryOrder.Ascending).skip(150).top(50).execute().get());
								} catch (InterruptedException | ExecutionException e) {
									e.printStackTrace();
								}
								return null;
							}

							@Override
							protected void onPostExecute(Void aVoid) {
								super.onPostExecute(aVoid);

								// The restaurant name comes from an intent extra, not from the
								// fetched order.
								nomeRestaurante.setText(getIntent().getStringExtra("nomeRestaurante"));
								status.setText("Status: " + pedido.getStatus());
								obs.setText("Observações: " + pedido.getObservacoes());
								// A positive delivery fee is only mentioned in the text, not added
								// to the amount. DecimalFormat("0.00") uses the default locale's
								// separator, so 25.5 becomes "Valor: R$ 25,50 + taxa de entrega"
								// in a Brazilian locale.
								if(pedido.getTaxaEntrega() > 0) {
									valorTotal.setText("Valor: R$ " + new DecimalFormat("0.00").format(pedido.getValorTotal()) + " + taxa de entrega");
								} else {
									valorTotal.setText("Valor: R$ " + new DecimalFormat("0.00").format(pedido.getValorTotal()));
								}
								// Formatted in the device's default time zone, for example
								// 05/03/2016 14:07:09.
								dataHora.setText("Data/Hora: " + new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(pedido.getCreatedAt()));

								ArrayList<ItemPedidoAtual> itemsView = new ArrayList<>();

								for(ItemPedido item : itemPedidoList) {
									ItemPedidoAtual itemAtual = new ItemPedidoAtual();

									// The meio and usaTamanho flags pick the text: a whole item,
									// half-and-half with size such as "1/2 A + 1/2 B (G)", or a
									// whole item with size. A meio item without usaTamanho matches
									// no branch, so no description is set for it.
									if (!item.isMeio() && !item.isUsaTamanho()) {
										itemAtual.setDescricao(getDescricaoItem(item.getItemCardapioId()));
									} else if (item.isMeio() && item.isUsaTamanho()) {
										itemAtual.setDescricao("1/2 " + getDescricaoItem(item.getItemCardapioId()) + " + 1/2 " + getDescricaoItem(item.getMeioId()) + " (" + item.getTamanho() + ")");
									} else if (!item.isMeio() && item.isUsaTamanho()) {
										itemAtual.setDescricao(getDescricaoItem(item.getItemCardapioId()) + " (" + item.getTamanho() + ")");
									}

									itemAtual.setValorUnitario(item.getValorUnitario());
									itemAtual.setQuantidade(item.getQuantidade());
									itemAtual.setValorTotal(item.getValorTotal());

									itemsView.add(itemAtual);
								}

								// Clearing first makes the adapter hold exactly the rows of this
								// order.
								mAdapter.clear();
								for(ItemPedidoAtual x : itemsView) {
									mAdapter.add(x);
								}

								itensPedidos.setAdapter(mAdapter);
							}
						}.execute();

					}
				}.execute();
			}
		}.execute();
	}

	/**
	 * Scans itemCardapioList linearly for the first matching id. It returns null when nothing
	 * matches, which the concatenations above print as "null".
	 */
	String getDescricaoItem(final String id) {
		String result = null;

		for (ItemCardapio i : itemCardapioList) {
			if (i.getId().equals(id)) {
				result = i.getDescricao();
				break;
			}
		}

		return result;
	}

}
