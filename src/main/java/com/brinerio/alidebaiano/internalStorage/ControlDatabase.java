package com.brinerio.alidebaiano.internalStorage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.brinerio.alidebaiano.dataObjects.ItemCardapio;
import com.brinerio.alidebaiano.dataObjects.ItemPedidoAtual;
import com.microsoft.azure.storage.blob.CloudBlockBlob;

import java.util.ArrayList;

public class ControlDatabase {
    public final ArrayList<ItemPedidoAtual> itemPedidoAtualList = new ArrayList<>();

    // Adiciona um item que pode ter ou nao meio (se nao houver alles, deve sempre vir nulo aqui)
    public void addPedido(final Context context, ItemCardapio item, CloudBlockBlob imagemRef, String tamanho, double valorTamanho, ItemCardapio meio) {
        AlideBaianoDBHelper dbHelper = new AlideBaianoDBHelper(context); // Instancia da classe Banco de dados

        SQLiteDatabase db; // Banco de dados de leitura

        obterPedidoAtual(dbHelper);
        int updateResult = 0; // se nao houver update significa que nao existe item igual, entao eu peco para inserir

        if(valorTamanho > 0) { // se foi escolhido um tamanho
            item.setValor(valorTamanho); // seta no item o valor do tamanho que vem por parametro
        }
        String tamanhoGravado = "Outro".equals(tamanho) ? item.getOutroTamanho() : tamanho; // O tamanho "Outro" e gravado com o nome do item (ver inserirPedidoAtual)

        if(meio == null) {
            // Se o item nao tem alles, faz uma verificacao normal de itens iguais
            for (ItemPedidoAtual itemPedidoAtual: itemPedidoAtualList) {
                if(itemPedidoAtual.getId().equals(item.getId())) {
                    if (itemPedidoAtual.getMeioId().equals("") && itemPedidoAtual.getTamanho() != null && itemPedidoAtual.getTamanho().equals(tamanhoGravado)) { // So a linha inteira, nunca a de meio a meio
                        db = dbHelper.getReadableDatabase(); // Puxa a instancia de leitura de dados
                        ContentValues values = new ContentValues(); // Classe que facilita os updates de banco de dados

                        values.put(AlideBaianoContract.ItensPedido.ITEM_QUANT, itemPedidoAtual.getQuantidade() + 1); // Atualiza a quantidade
                        values.put(AlideBaianoContract.ItensPedido.ITEM_TOTAL, itemPedidoAtual.getValorUnitario() * (itemPedidoAtual.getQuantidade() + 1)); // Atualiza o total do item

                        String where = AlideBaianoContract.ItensPedido._ID + " = ?"; // Statement where para chegar na linha certa
                        String[] args = {String.valueOf(itemPedidoAtual.getCode())}; // Argumentos para serem usados nas aspas

                        updateResult = db.update(AlideBaianoContract.ItensPedido.TABLE_NAME, values, where, args); // Executa o UPDATE das fosfo e armazena a quantidade de linhas afetadas
                    }
                }
            }

            if(updateResult <= 0) { // Se nao houve um item igual (update 0), chama o metodo que ensere a nova linha
                inserirPedidoAtual(dbHelper, item, imagemRef, tamanho, null);
            }

            Toast.makeText(context, "Item adicionado ao pedido", Toast.LENGTH_LONG).show(); // Aviso de sucesso
        } else {
            // Se o item tem alles, faz uma verificacao especial para ver se ja existem itens iguais
            for (ItemPedidoAtual itemPedidoAtual: itemPedidoAtualList) {
                if(itemPedidoAtual.getId().equals(item.getId())) {
                    if (itemPedidoAtual.getMeioId().equals(meio.getId()) && itemPedidoAtual.getTamanho().equals(tamanhoGravado)) {
                        db = dbHelper.getReadableDatabase(); // Puxa a instancia de leitura de dados
                        ContentValues values = new ContentValues(); // Classe que facilita os updates de banco de dados

                        values.put(AlideBaianoContract.ItensPedido.ITEM_QUANT, itemPedidoAtual.getQuantidade() + 1); // Atualiza a quantidade
                        values.put(AlideBaianoContract.ItensPedido.ITEM_TOTAL, itemPedidoAtual.getValorUnitario() * (itemPedidoAtual.getQuantidade() + 1)); // Atualiza o total do item

                        String where = AlideBaianoContract.ItensPedido._ID + " = ?"; // Statement where para chegar na linha certa
                        String[] args = {String.valueOf(itemPedidoAtual.getCode())}; // Argumentos para serem usados nas aspas

                        updateResult = db.update(AlideBaianoContract.ItensPedido.TABLE_NAME, values, where, args); // Executa o UPDATE das fosfo e armazena a quantidade de linhas afetadas
                        continue;
                    }
                }
                if(itemPedidoAtual.getId().equals(meio.getId())) {
                    if (itemPedidoAtual.getMeioId().equals(item.getId()) && itemPedidoAtual.getTamanho() != null && itemPedidoAtual.getTamanho().equals("Outro".equals(tamanho) ? meio.getOutroTamanho() : tamanho)) {
                        db = dbHelper.getReadableDatabase(); // Puxa a instancia de leitura de dados
                        ContentValues values = new ContentValues(); // Classe que facilita os updates de banco de dados

                        values.put(AlideBaianoContract.ItensPedido.ITEM_QUANT, itemPedidoAtual.getQuantidade() + 1); // Atualiza a quantidade
                        values.put(AlideBaianoContract.ItensPedido.ITEM_TOTAL, itemPedidoAtual.getValorUnitario() * (itemPedidoAtual.getQuantidade() + 1)); // Atualiza o total do item

                        String where = AlideBaianoContract.ItensPedido._ID + " = ?"; // Statement where para chegar na linha certa
                        String[] args = {String.valueOf(itemPedidoAtual.getCode())}; // Argumentos para serem usados nas aspas

                        updateResult = db.update(AlideBaianoContract.ItensPedido.TABLE_NAME, values, where, args); // Executa o UPDATE das fosfo e armazena a quantidade de linhas afetadas
                    }
                }
            }

            if(updateResult <= 0) { // Se nao houve um item igual (update 0), chama o metodo que ensere a nova linha
                inserirPedidoAtual(dbHelper, item, imagemRef, tamanho, meio);
            }

            Toast.makeText(context, "Item adicionado ao pedido", Toast.LENGTH_LONG).show(); // Aviso de sucesso
        }
        dbHelper.close(); // Fecha a conexao com o banco de dados
    }

    // Metodo para puxar todos os itens do pedido ATUAL para apresentar no ex-carrinho, atual pedido
    public void obterPedidoAtual(AlideBaianoDBHelper dbHelper) {

        SQLiteDatabase db = dbHelper.getReadableDatabase(); // Instancia do banco de dados para leitura

        Cursor c = db.rawQuery("SELECT * FROM " + AlideBaianoContract.ItensPedido.TABLE_NAME, null); // Puxa todos os dados (select * from)

        c.moveToFirst(); // Move para a primeira linha do banco de dados

        for (int i = 0; i < c.getCount(); i++) { // Roda por toda a quantidade de linhas
            ItemPedidoAtual item = new ItemPedidoAtual();

            item.setCode(c.getInt(0));
            item.setId(c.getString(1));
            item.setDescricao(c.getString(2));
            item.setImagemUrl(c.getString(3));
            item.setQuantidade(c.getInt(4));
            item.setValorUnitario(c.getDouble(5));
            item.setValorTotal(c.getDouble(6));
            item.setTamanho(c.getString(7));
            item.setMeioId(c.getString(8));

            itemPedidoAtualList.add(item); // Adiciona o item a lista de itens atuais de pedido

            if(i < c.getCount()) {
                c.moveToNext(); // Move para a proxima linha
            }
        }
        c.close(); // Fecha o cursor
    }

    // Metodo privado para inserir um item no banco de dados interno, o unico metodo que insere, usado para nao repetir codigo
    private void inserirPedidoAtual(AlideBaianoDBHelper dbHelper, ItemCardapio item, CloudBlockBlob imagemRef, String tamanho, ItemCardapio meio) {
        SQLiteDatabase db = dbHelper.getWritableDatabase(); // Instancia do banco de dados para escrita
        ContentValues values = new ContentValues(); // Classe que facilita os inserts de banco de dados

        values.put(AlideBaianoContract.ItensPedido.ITEM_ID, item.getId()); // Id do item

        if(meio != null) {
            String tam = tamanho;

            switch (tamanho) {
                case "Pequeno":
                    meio.setValor(meio.getValorPequeno());
                    break;
                case "M\u00e9dio":
                    meio.setValor(meio.getValorMedio());
                    break;
                case "Grande":
                    meio.setValor(meio.getValorGrande());
                    break;
                case "Outro":
                    meio.setValor(meio.getValorOutro());
                    tam = item.getOutroTamanho();
                    break;
            }

            if(tamanho.equals("Outro")) {
                values.put(AlideBaianoContract.ItensPedido.ITEM_TAMANHO, item.getOutroTamanho()); // Descricao do tamanho
            } else {
                values.put(AlideBaianoContract.ItensPedido.ITEM_TAMANHO, tamanho); // Descricao do tamanho
            }

            values.put(AlideBaianoContract.ItensPedido.ITEM_DESCRICAO, "1/2 " + item.getDescricao() + " + 1/2 " + meio.getDescricao() + " (" + tam + ")"); // Descricao do item

            if (item.getValor() < meio.getValor())
            {
                values.put(AlideBaianoContract.ItensPedido.ITEM_UNITARIO, meio.getValor()); // Valor unitario do item
                values.put(AlideBaianoContract.ItensPedido.ITEM_TOTAL, meio.getValor()); // Valor total do item
            } else {
                values.put(AlideBaianoContract.ItensPedido.ITEM_UNITARIO, item.getValor()); // Valor unitario do item
                values.put(AlideBaianoContract.ItensPedido.ITEM_TOTAL, item.getValor()); // Valor total do item
            }

            values.put(AlideBaianoContract.ItensPedido.ITEM_METADE_ID, meio.getId()); // Id da outra metade
        } else {
            if (tamanho != null) {
                String tam = tamanho;

                if(tamanho.equals("Outro")) {
                    tam = item.getOutroTamanho();
                }

                values.put(AlideBaianoContract.ItensPedido.ITEM_DESCRICAO, item.getDescricao() + " (" + tam + ")"); // Descricao do item

                values.put(AlideBaianoContract.ItensPedido.ITEM_TAMANHO, tam); // Descricao do tamanho
            } else {
                values.put(AlideBaianoContract.ItensPedido.ITEM_DESCRICAO, item.getDescricao()); // Descricao do item
            }

            values.put(AlideBaianoContract.ItensPedido.ITEM_UNITARIO, item.getValor()); // Valor unitario do item
            values.put(AlideBaianoContract.ItensPedido.ITEM_TOTAL, item.getValor()); // Valor total do item


            values.put(AlideBaianoContract.ItensPedido.ITEM_METADE_ID, ""); // Sem outra metade
        }

        values.put(AlideBaianoContract.ItensPedido.ITEM_IMG_URL, String.valueOf(imagemRef.getUri()));
        values.put(AlideBaianoContract.ItensPedido.ITEM_QUANT, 1); // Quantidade inicial do item
        db.insert(AlideBaianoContract.ItensPedido.TABLE_NAME, null, values); // Insert
    }
}
