package com.brinerio.alidebaiano.settings;

public class FinalStrings { // Classe somente com as strings finais para informacoes onde nao devem ser alteradas
    // Strings para acesso ao container de IMAGENS no AZURE BLOB STORAGE
    // A chave e um marcador em base64 valido: troque pela chave real da conta
    public static final String storageConnectionString = "DefaultEndpointsProtocol=https;AccountName=exampleaccount;AccountKey=U1RPUkFHRV9BQ0NPVU5UX0tFWQ==";

    public static final String SETTINGS = "AlideBaianoSettingsFile";

    public static final String USER_ID = "userId";
    public static final String USER_FIRST_NAME = "userFirstName";
    public static final String USER_LAST_NAME = "userLastName";
    public static final String USER_EMAIL = "userEmail";
    public static final String USER_AUTH = "userAuth";
}
