package com.brinerio.alidebaiano.internalStorage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

// Classe para representar aquela famosa que nunca sabemos se instanciamos ou estendemos
public class AlideBaianoDBHelper extends SQLiteOpenHelper {
    // Se houver atualizacao no schema do banco de dados, puxe o numero da versao e incremente
    private static final int DATABASE_VERSION = 1;
    // Nome do banco de dados
    private static final String DATABASE_NAME = "AlideBaianoInternal.db";

    // Construtor padrao da classe DBHelper
    public AlideBaianoDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Sobrescrita para criar as tabelas desejadas do SQLite
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(AlideBaianoContract.SQL_CREATE_ITENSPEDIDO);
    }

    // Sobrescrita do funcionamento nativo para atualizacao do banco de dados (deletar tabela anterior e criar uma nova com o atributo novo)
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(AlideBaianoContract.SQL_DELETE_ITENSPEDIDO);
        onCreate(db);
    }
}
