/*
 * Shows one restaurant, titled with nomeFantasia, and swaps its menu, info and comments into
 * containerRestaurante, starting with the menu. mostrar builds each fragment fresh with the
 * restauranteId extra. toMeuPedido forwards restauranteId and cidade to PedidoAtualActivity
 * without finishing, so back returns here.
 */
package com.brinerio.alidebaiano;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.brinerio.alidebaiano.fragments.CardapioFragment;
import com.brinerio.alidebaiano.fragments.ComentariosFragment;
import com.brinerio.alidebaiano.fragments.InfoFragment;

/**
 * One restaurant, opened with the extras restauranteId, nomeFantasia and cidade. Its menu, info
 * and comments get the "restauranteId" argument.
 */
public class RestauranteActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restaurante);

        setTitle(getIntent().getStringExtra("nomeFantasia"));

        mostrar(new CardapioFragment());
    }

    void mostrar(Fragment fragment) {
        Bundle args = new Bundle();
        // Reads the extra on each call, so every fragment gets the restauranteId this screen was
        // opened with.
        args.putString("restauranteId", getIntent().getStringExtra("restauranteId"));
        fragment.setArguments(args);

        getSupportFragmentManager().beginTransaction().replace(R.id.containerRestaurante, fragment).commit();
    }

    public void toCardapio(View view) {
        mostrar(new CardapioFragment());
    }

    public void toInfo(View view) {
        mostrar(new InfoFragment());
    }

    public void toComentarios(View view) {
        mostrar(new ComentariosFragment());
    }

    public void toMeuPedido(View view) {
        Intent intent = new Intent(this, PedidoAtualActivity.class);
        // cidade is forwarded so it can travel on to later screens; CheckOutActivity reads a
        // cidade extra to return to the right city.
        intent.putExtra("restauranteId", getIntent().getStringExtra("restauranteId"));
        intent.putExtra("cidade", getIntent().getStringExtra("cidade"));
        startActivity(intent);
    }
}
