package com.brinerio.alidebaiano;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class NoInternetActivity extends AppCompatActivity { // Tela mostrada quando nao ha conexao

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_internet);
    }

    // Tenta de novo voltando a tela inicial, que checa a conexao outra vez
    public void tentarNovamente(View view) {
        startActivity(new Intent(this, StartActivity.class));
        finish();
    }
}
