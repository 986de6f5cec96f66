package com.brinerio.alidebaiano.internalStorage;

import android.provider.BaseColumns;

public final class AlideBaianoContract { // Classe para conter todas as Strings relativas ao banco de dados
    private static final String TEXT_TYPE = " TEXT"; // String para ser usada como atributo string no sql
    private static final String INT_TYPE = " INTEGER"; // String para ser usada como atributo inteiro no sql
    private static final String DOUBLE_TYPE = " DOUBLE"; // String para ser usada como atributo double no sql
    private static final String COMMA_SEP = ", "; // String usada para separar atributos
    public static final String SQL_CREATE_ITENSPEDIDO = "CREATE TABLE " + // Tabela de itens do pedido ATUAL
            ItensPedido.TABLE_NAME + " ("
            + ItensPedido._ID + " INTEGER PRIMARY KEY, "
            + ItensPedido.ITEM_ID + TEXT_TYPE + COMMA_SEP
            + ItensPedido.ITEM_DESCRICAO + TEXT_TYPE + COMMA_SEP
            + ItensPedido.ITEM_IMG_URL + TEXT_TYPE + COMMA_SEP
            + ItensPedido.ITEM_QUANT + INT_TYPE + COMMA_SEP
            + ItensPedido.ITEM_UNITARIO + DOUBLE_TYPE + COMMA_SEP
            + ItensPedido.ITEM_TOTAL + DOUBLE_TYPE + COMMA_SEP
            + ItensPedido.ITEM_TAMANHO + TEXT_TYPE + COMMA_SEP
            + ItensPedido.ITEM_METADE_ID + TEXT_TYPE + ")";

    // Usada quando houver atualizacao de estrutura do banco de dados (Gerenciada pela classe DBHELPER)
    public static final String SQL_DELETE_ITENSPEDIDO =
            "DROP TABLE IF EXISTS " + ItensPedido.TABLE_NAME;

    // Classe para possuir todas as String relacionadas a tabela de itens do pedido ATUAL e suas colunas dentro de si mesmo
    public static abstract class ItensPedido implements BaseColumns {
        public static final String TABLE_NAME = "itensPedido";

        public static final String ITEM_ID = "itemId";
        public static final String ITEM_DESCRICAO = "itemDescricao";
        public static final String ITEM_IMG_URL = "itemImagemUrl";
        public static final String ITEM_QUANT = "itemQuantidade";
        public static final String ITEM_UNITARIO = "itemVlUnitario";
        public static final String ITEM_TOTAL = "itemVlTotal";
        public static final String ITEM_TAMANHO = "itemTamanho";
        public static final String ITEM_METADE_ID = "itemMetadeId";
    }
}
