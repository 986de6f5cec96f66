package com.brinerio.alidebaiano.settings;

import com.brinerio.alidebaiano.dataObjects.User;

public class CurrentUser { // Classe contendo uma variavel estatica USUARIO ATUAL para alimentar todos os IF's
    public static User USER; // USUARIO ATUAL
}
