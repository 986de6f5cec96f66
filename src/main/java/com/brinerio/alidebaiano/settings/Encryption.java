package com.brinerio.alidebaiano.settings;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Encryption { // Classe para encriptar servicos (inicialmente somente senha)

    public String SHA256(String senha) // Metodo para encriptar a senha SHA-256
            throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("SHA-256"); // Instancia do algoritmo SHA-256
        md.update(senha.getBytes()); // Puxa o get bytes da senha
        byte[] digest = md.digest(); // Roda dentro do algoritmo
        BigInteger bigInt = new BigInteger(1, digest); // Converte pra big integers
        String passwordEncrypted = String.format("%32x", bigInt); // Formata em hexadecimal

        return passwordEncrypted; // Retorna a string da senha encriptada
    }
}
