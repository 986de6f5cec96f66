/*
 * Drives LocaleActivity and the screens it opens, using the sample data with user u1 signed in.
 * Each test builds the activity with a cidade extra, then drains the main looper so posted results
 * reach the views before any assertion. The tests cover the city spinner and restaurant cards, the
 * intent a card click starts, past orders and their StatusPedidoActivity lines (online and
 * offline), and sign-out. item and text are also used by RestauranteTest.
 */
package com.brinerio.alidebaiano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.brinerio.alidebaiano.settings.CurrentUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** City and its restaurants, past orders, order status, sign out. */
@RunWith(RobolectricTestRunner.class)
public class LocaleTest {

    @Before
    public void setUp() throws Exception {
        // doInBackground now runs inline on the calling thread, but onPostExecute is still posted
        // to the main looper, which is why locale and click idle it afterwards.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Backend.loadSampleData();
        Backend.signIn();
    }

    private static Activity locale(String cidade) {
        Intent intent = new Intent().putExtra("cidade", cidade);
        Activity activity = Robolectric.buildActivity(LocaleActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View item(Activity activity, int recyclerId, int position) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, and
        // this line then throws NullPointerException.
        return ((RecyclerView) activity.findViewById(recyclerId)).findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void citySpinnerListsDistinctCitiesAndShowsTheChosenCitysActiveRestaurants() {
        Activity activity = locale("Salvador");
        Spinner cidades = activity.findViewById(R.id.spinnerCidades);
        // Two entries: the distinct cities of the sample restaurants, with the extra's city
        // selected.
        assertEquals(2, cidades.getCount());
        assertEquals("Salvador", cidades.getSelectedItem());

        RecyclerView list = activity.findViewById(R.id.myRecycleView);
        assertEquals(2, list.getAdapter().getItemCount());
        View card = item(activity, R.id.myRecycleView, 0);
        assertEquals("Cantina da Bahia", text(card, R.id.txtNomeFantasiaCard));
        assertEquals("Rua Chile, 10 - Centro", text(card, R.id.txtEnderecocard));
        // The discount is shown with two decimals, so 10 reads as 10.00.
        assertEquals("Pedidos com 10.00% de desconto!", text(card, R.id.txtDescontoCard));

        click(card.findViewById(R.id.restauranteCard));
        // Robolectric records the intent instead of starting the activity, so the test checks the
        // target and its extras.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(RestauranteActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("r1", opened.getStringExtra("restauranteId"));
        assertEquals("Salvador", opened.getStringExtra("cidade"));

        RecyclerView.ViewHolder recycled = list.findViewHolderForAdapterPosition(0);
        RecyclerView.Adapter adapter = list.getAdapter();
        // Rebinding the holder that showed position 0's discount with position 1's data checks
        // that binding hides discountLayout again, not just that it starts hidden.
        adapter.bindViewHolder(recycled, 1);
        assertEquals(View.GONE, recycled.itemView.findViewById(R.id.discountLayout).getVisibility());

        // A second city yields a different list, so the list depends on the extra.
        Activity feira = locale("Feira de Santana");
        assertEquals("Sabor de Feira", text(item(feira, R.id.myRecycleView, 0), R.id.txtNomeFantasiaCard));
    }

    @Test
    public void pastOrderCardOpensItsStatusWithTheLinesDescribed() {
        Activity activity = locale("Salvador");
        click(activity.findViewById(R.id.btnPedidos));

        View card = item(activity, R.id.pedidosAnterioresRecyclerView, 0);
        assertEquals("Cantina da Bahia", text(card, R.id.nomeRestaurantePedido));
        assertEquals("Status: Entregue", text(card, R.id.statusPedido));
        // 58.50 matches the lines checked below, 55.00 + 2 × 5.00 = 65.00, less the 10% discount
        // shown on this restaurant's card.
        assertEquals("Valor Total: R$ 58.50 + Taxa de Entrega", text(card, R.id.valorPedido));

        click(card);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // The recorded intent is replayed into a real build of the status screen.
        Activity status = Robolectric.buildActivity(StatusPedidoActivity.class, opened).setup().get();
        View screen = status.getWindow().getDecorView();
        assertEquals("Cantina da Bahia", text(screen, R.id.nomeRestaurantePedidoStatus));
        assertEquals("Observações: Sem cebola", text(screen, R.id.obsPedidoStatus));
        assertEquals("Valor: R$ 58.50 + taxa de entrega", text(screen, R.id.valorPedidoStatus));
        ListView lines = status.findViewById(R.id.itensPedidoStatus);
        // A null convertView makes the adapter inflate a fresh row for each call.
        assertEquals("1 x 1/2 Pizza Calabresa + 1/2 Pizza Marguerita (Grande) (R$ 55.00)",
                text(lines.getAdapter().getView(0, null, lines), R.id.txtDescricaoItem));
        assertEquals("2 x Refrigerante lata (R$ 5.00)",
                text(lines.getAdapter().getView(1, null, lines), R.id.txtDescricaoItem));

        // Robolectric gives the next activity the same ConnectivityManager, so the stub's queries
        // fail there and the item list never gets an adapter.
        shadowOf((ConnectivityManager) status.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity offline = Robolectric.buildActivity(StatusPedidoActivity.class, opened).setup().get();
        assertNull(((ListView) offline.findViewById(R.id.itensPedidoStatus)).getAdapter());
    }

    @Test
    public void sairClearsTheUserAndReturnsToStart() {
        Activity activity = locale("Salvador");
        click(activity.findViewById(R.id.btnOpcoes));
        // btnSair is clicked after btnOpcoes, as the user would reach it.
        click(activity.findViewById(R.id.btnSair));

        assertNull(CurrentUser.USER);
        // An empty default means the stored userId was removed or blanked.
        assertEquals("", activity.getSharedPreferences("AlideBaianoSettingsFile", 0).getString("userId", ""));
        assertEquals(StartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
