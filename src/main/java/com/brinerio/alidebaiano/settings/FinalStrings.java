package com.brinerio.alidebaiano.settings;

public class FinalStrings { // Classe somente com as strings finais para informacoes onde nao devem ser alteradas
    // Strings para acesso ao container de IMAGENS no AZURE BLOB STORAGE
    // Somente uma assinatura de acesso (SAS) de leitura, nunca a chave da conta; a assinatura e um marcador: troque pela SAS real
    public static final String storageConnectionString = "DefaultEndpointsProtocol=https;AccountName=exampleaccount;SharedAccessSignature=ss=b&srt=o&sp=r&sig=MARCADOR";

    public static final String SETTINGS = "AlideBaianoSettingsFile";

    public static final String USER_ID = "userId";
    public static final String USER_FIRST_NAME = "userFirstName";
    public static final String USER_LAST_NAME = "userLastName";
    public static final String USER_EMAIL = "userEmail";
    public static final String USER_AUTH = "userAuth";
}
