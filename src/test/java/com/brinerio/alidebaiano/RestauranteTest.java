/*
 * Drives RestauranteActivity, PedidoAtualActivity, CheckOutActivity and StatusPedidoActivity using
 * the sample data, with u1 signed in. Current-order lines are added either through the menu-card
 * dialogs or directly with ControlDatabase.addPedido. lines() reads them back from the local
 * database, so tests check what is stored, not only what is shown. The order screens are built
 * from the r1 and Salvador extras, and the empty-order checks rely on the local database starting
 * empty in each test.
 */
package com.brinerio.alidebaiano;

import static com.brinerio.alidebaiano.LocaleTest.item;
import static com.brinerio.alidebaiano.LocaleTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Spinner;

import com.brinerio.alidebaiano.dataObjects.Comentario;
import com.brinerio.alidebaiano.dataObjects.ItemCardapio;
import com.brinerio.alidebaiano.dataObjects.ItemPedido;
import com.brinerio.alidebaiano.dataObjects.ItemPedidoAtual;
import com.brinerio.alidebaiano.dataObjects.Pedido;
import com.brinerio.alidebaiano.internalStorage.AlideBaianoDBHelper;
import com.brinerio.alidebaiano.internalStorage.ControlDatabase;
import com.brinerio.alidebaiano.settings.FinalStrings;
import com.microsoft.azure.storage.CloudStorageAccount;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** A restaurant, its menu, comments and info, the current order and sending it. */
@RunWith(RobolectricTestRunner.class)
public class RestauranteTest {

    @Before
    public void setUp() throws Exception {
        // Inline AsyncTask work with posted results; idle() delivers them.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Backend.loadSampleData();
        Backend.signIn();
    }

    private static Activity restaurante(String id) {
        // The name and city extras are fixed whatever id is passed; only the id selects the
        // restaurant loaded.
        Intent intent = new Intent().putExtra("restauranteId", id)
                .putExtra("nomeFantasia", "Cantina da Bahia").putExtra("cidade", "Salvador");
        Activity activity = Robolectric.buildActivity(RestauranteActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static Intent order(Class<?> screen) {
        // An explicit component lets a test build an order screen directly, without going through
        // the restaurant screen.
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("restauranteId", "r1").putExtra("cidade", "Salvador");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    /** Opens the dialog of the menu card at this position and picks a size (null: none to pick). */
    private static Dialog pick(Activity activity, int position, Integer size) {
        // The newest dialog is taken as the one this click opened.
        click(item(activity, R.id.itensRecycleView, position).findViewById(R.id.btnAdicionarItemCard));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (size != null) {
            ((Spinner) dialog.findViewById(R.id.spinnerTamanhos)).setSelection(size);
            idle();
        }
        return dialog;
    }

    private static ArrayList<ItemPedidoAtual> lines() {
        ControlDatabase db = new ControlDatabase();
        // A new helper and ControlDatabase each call, so every call rereads what is stored now.
        db.obterPedidoAtual(new AlideBaianoDBHelper(RuntimeEnvironment.getApplication()));
        return db.itemPedidoAtualList;
    }

    private static void add(String id, String tamanho, double valor, String meioId) throws Exception {
        // A null meioId adds a whole item; otherwise the other half is looked up by id like the
        // main item.
        ItemCardapio meio = meioId == null ? null : Backend.rows("ItensCardapio", ItemCardapio.class, "id", meioId).get(0);
        // Only builds a blob reference for the image, named after the item id plus .png in the
        // cardapio container.
        new ControlDatabase().addPedido(RuntimeEnvironment.getApplication(),
                Backend.rows("ItensCardapio", ItemCardapio.class, "id", id).get(0),
                CloudStorageAccount.parse(FinalStrings.storageConnectionString).createCloudBlobClient()
                        .getContainerReference("cardapio").getBlockBlobReference(id + ".png"),
                tamanho, valor, meio);
    }

    private static void assertLine(ItemPedidoAtual line, String descricao, int quantidade, double total) {
        assertEquals(descricao, line.getDescricao());
        assertEquals(quantidade, line.getQuantidade());
        // Totals are doubles, so they are compared within 0.001.
        assertEquals(total, line.getValorTotal(), 0.001);
    }

    @Test
    public void restaurantShowsTitleActiveMenuAndOpensTheCurrentOrder() {
        Activity activity = restaurante("r1");
        assertEquals("Cantina da Bahia", activity.getTitle());
        // r1 has four active menu items.
        assertEquals(4, ((RecyclerView) activity.findViewById(R.id.itensRecycleView)).getAdapter().getItemCount());
        assertEquals("Acai", text(item(activity, R.id.itensRecycleView, 0), R.id.txtDescricaoItemCard));
        // 8.00 matches the Pequeno Acai price that the sized tests below add.
        assertEquals("A partir de R$ 8.00", text(item(activity, R.id.itensRecycleView, 0), R.id.txtValorItemCard));

        click(activity.findViewById(R.id.btnMeuPedido));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(PedidoAtualActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("r1", opened.getStringExtra("restauranteId"));
        assertEquals("Salvador", opened.getStringExtra("cidade"));
    }

    @Test
    public void infoShowsNameAndAddress() {
        Activity activity = restaurante("r1");
        click(activity.findViewById(R.id.btnInfo));
        // The decor view covers the whole window, so this finds views wherever the info screen
        // puts them.
        View screen = activity.getWindow().getDecorView();
        assertEquals("Cantina da Bahia", text(screen, R.id.txtFantasiaInfo));
        assertEquals("Rua Chile, 10 - Centro", text(screen, R.id.txtEnderecoInfo));
    }

    @Test
    public void singlePriceItemIsAddedThroughItsDialog() {
        Activity activity = restaurante("r1");
        // Position 3 is Refrigerante lata, which has no size to pick, so its dialog adds it
        // straight away at 5.
        click(pick(activity, 3, null).findViewById(R.id.adicionarItem));
        assertLine(lines().get(0), "Refrigerante lata", 1, 5);
    }

    @Test
    public void sizedItemIsAddedWithTheChosenSize() {
        Activity activity = restaurante("r1");
        // Position 0 is Acai; index 2 is Grande, giving one line at 15.
        click(pick(activity, 0, 2).findViewById(R.id.adicionarItem));
        assertLine(lines().get(0), "Acai (Grande)", 1, 15);
    }

    @Test
    public void pizzaIsAddedWholeOrHalfAndHalfAtTheDearerHalf() {
        Activity activity = restaurante("r1");
        // inteiraPizza adds a whole Calabresa at 50; meiaPizza opens a list of other halves, and
        // item 0 picks Marguerita.
        click(pick(activity, 1, 2).findViewById(R.id.inteiraPizza));
        click(pick(activity, 1, 2).findViewById(R.id.meiaPizza));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);

        assertLine(lines().get(0), "Pizza Calabresa (Grande)", 1, 50);
        // The half-and-half is priced at the dearer half: max(50 Calabresa, 55 Marguerita) = 55.
        assertLine(lines().get(1), "1/2 Pizza Calabresa + 1/2 Pizza Marguerita (Grande)", 1, 55);
        assertEquals("i4", lines().get(1).getMeioId());
    }

    @Test
    public void sameItemAndSizeAddsToItsOwnLineOnly() throws Exception {
        // Lines are keyed by item and size: Pequeno stays on its own line, and the two Grande adds
        // merge into quantity 2, 2 × 15 = 30.
        add("i2", "Pequeno", 8, null);
        add("i2", "Grande", 15, null);
        add("i2", "Grande", 15, null);
        assertLine(lines().get(0), "Acai (Pequeno)", 1, 8);
        assertLine(lines().get(1), "Acai (Grande)", 2, 30);
    }

    @Test
    public void halfAndHalfInEitherOrderIsOneLineAtTheDearerHalf() throws Exception {
        // Marguerita with half Calabresa, then Calabresa with half Marguerita, count as the same
        // pizza: one line, quantity 2, 2 × 55 = 110, described in the order of the first add.
        add("i4", "Grande", 55, "i3");
        add("i3", "Grande", 50, "i4");
        assertEquals(1, lines().size());
        assertLine(lines().get(0), "1/2 Pizza Marguerita + 1/2 Pizza Calabresa (Grande)", 2, 110);

        // A whole Marguerita of the same size still gets its own line, so the half counts in the
        // key.
        add("i4", "Grande", 55, null);
        assertLine(lines().get(0), "1/2 Pizza Marguerita + 1/2 Pizza Calabresa (Grande)", 2, 110);
        assertLine(lines().get(1), "Pizza Marguerita (Grande)", 1, 55);
    }

    @Test
    public void commentsShowOldestFirstAndAPostedOneButNotAnEmptyOne() throws Exception {
        Activity activity = restaurante("r1");
        click(activity.findViewById(R.id.btnComentarios));
        ListView list = activity.findViewById(R.id.comentariosListView);
        // Oldest first: the sample's first comment is by Maria Souza, and its second reads Entrega
        // rapida.
        assertEquals("Maria Souza", text(list.getAdapter().getView(0, null, list), R.id.txtNomeComentario));
        assertEquals("Entrega rapida.", text(list.getAdapter().getView(1, null, list), R.id.txtComentario));

        // With the field empty, nothing is posted and r1 keeps its two sample comments.
        click(activity.findViewById(R.id.btnEnviarComentario));
        assertEquals(2, Backend.rows("Comentarios", Comentario.class, "restauranteId", "r1").size());

        ((EditText) activity.findViewById(R.id.etComentario)).setText("Otimo!");
        click(activity.findViewById(R.id.btnEnviarComentario));
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Otimo!", text(list.getAdapter().getView(2, null, list), R.id.txtComentario));
        // The new comment goes last and carries the signed-in user's name.
        assertEquals("Maria Souza", text(list.getAdapter().getView(2, null, list), R.id.txtNomeComentario));

        Activity semComentarios = restaurante("r2");
        click(semComentarios.findViewById(R.id.btnComentarios));
        // r2 has no comments, so the placeholder is shown.
        assertEquals(View.VISIBLE, semComentarios.findViewById(R.id.semComentarios).getVisibility());

        // With no network the post fails: the typed text stays in the field and the list keeps
        // three entries.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        EditText campo = activity.findViewById(R.id.etComentario);
        campo.setText("Sem rede");
        click(activity.findViewById(R.id.btnEnviarComentario));
        assertEquals("Sem rede", campo.getText().toString());
        assertEquals(3, list.getAdapter().getCount());

        click(activity.findViewById(R.id.btnComentarios));
        // Reopening comments for r1 while offline still leaves the placeholder invisible, unlike
        // r2.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.semComentarios).getVisibility());
    }

    @Test
    public void currentOrderRemovesALineAndChangesAQuantity() throws Exception {
        Activity empty = Robolectric.buildActivity(PedidoAtualActivity.class, order(PedidoAtualActivity.class)).setup().get();
        // With no lines, layoutMeuPedido shows and the close-order button is hidden.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.layoutMeuPedido).getVisibility());
        assertEquals(View.INVISIBLE, empty.findViewById(R.id.btnFecharPedido).getVisibility());

        add("i2", "Pequeno", 8, null);
        add("i2", "Grande", 15, null);
        // Built after the adds so it loads both lines, Pequeno at position 0 and Grande at
        // position 1.
        Activity activity = Robolectric.buildActivity(PedidoAtualActivity.class, order(PedidoAtualActivity.class)).setup().get();
        idle();
        assertEquals("1 x R$ 15.00", text(item(activity, R.id.pedidosRecyclerView, 1), R.id.txtValorUnitPedido));

        click(item(activity, R.id.pedidosRecyclerView, 1).findViewById(R.id.btnEditarPedido));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.findViewById(R.id.numberPicker)).setValue(3);
        click(dialog.findViewById(R.id.btnEditPedidoAlterar));
        assertLine(lines().get(1), "Acai (Grande)", 3, 45);

        // Removing position 0 (Pequeno) moves the Grande line to index 0.
        click(item(activity, R.id.pedidosRecyclerView, 0).findViewById(R.id.btnRemoverPedido));
        assertEquals(1, lines().size());
        assertLine(lines().get(0), "Acai (Grande)", 3, 45);

        click(activity.findViewById(R.id.btnFecharPedido));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(CheckOutActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("r1", opened.getStringExtra("restauranteId"));
    }

    @Test
    public void checkOutSendsTheDiscountedOrderWithItsLines() throws Exception {
        // The half pizza is stored at the dearer half (55), and i1 at 5 although 0 is passed, as
        // the status lines at the end show. The total is 55 + 5 = 60, less 10% = 54.00.
        add("i3", "Grande", 50, "i4");
        add("i1", null, 0, null);
        Activity activity = Robolectric.buildActivity(CheckOutActivity.class, order(CheckOutActivity.class)).setup().get();
        assertEquals("Total: R$ 54.00", text(activity.getWindow().getDecorView(), R.id.txtTotalCheckOut));

        ((EditText) activity.findViewById(R.id.etObservacoes)).setText("Troco para 100");
        click(activity.findViewById(R.id.btnEnviarPedido));

        Pedido pedido = Backend.rows("Pedidos", Pedido.class, "observacoes", "Troco para 100").get(0);
        assertEquals("Pendente", pedido.getStatus());
        assertEquals(54, pedido.getValorTotal(), 0.001);
        // The delivery fee is stored apart from the total.
        assertEquals(5, pedido.getTaxaEntrega(), 0.001);
        // u1 now has two orders: the sample order and this one.
        assertEquals(2, Backend.rows("Pedidos", Pedido.class, "userId", "u1").size());
        // get(0) is the half-and-half line: the stub returns rows in insertion order when no sort
        // is set.
        ItemPedido meia = Backend.rows("ItensPedido", ItemPedido.class, "pedidoId", pedido.getId()).get(0);
        assertEquals("i3", meia.getItemCardapioId());
        assertEquals("i4", meia.getMeioId());
        assertEquals("Grande", meia.getTamanho());
        assertTrue(meia.isMeio() && meia.isUsaTamanho());
        // Sending the order empties the local current order.
        assertEquals(0, lines().size());
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(LocaleActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Salvador", opened.getStringExtra("cidade"));

        // The status screen loads from pedidoId alone.
        Activity status = Robolectric.buildActivity(StatusPedidoActivity.class,
                new Intent().putExtra("pedidoId", pedido.getId())).setup().get();
        ListView itens = status.findViewById(R.id.itensPedidoStatus);
        assertEquals("1 x 1/2 Pizza Calabresa + 1/2 Pizza Marguerita (Grande) (R$ 55.00)",
                text(itens.getAdapter().getView(0, null, itens), R.id.txtDescricaoItem));
        assertEquals("1 x Refrigerante lata (R$ 5.00)", text(itens.getAdapter().getView(1, null, itens), R.id.txtDescricaoItem));
    }

    @Test
    public void emptyOrderIsNotSent() {
        Activity activity = Robolectric.buildActivity(CheckOutActivity.class, order(CheckOutActivity.class)).setup().get();
        click(activity.findViewById(R.id.btnEnviarPedido));
        assertEquals("Seu pedido está vazio", ShadowToast.getTextOfLatestToast());
        // The empty order is refused with a toast and no screen is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
