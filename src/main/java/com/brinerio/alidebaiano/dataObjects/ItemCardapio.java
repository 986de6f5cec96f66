/*
 * Gson model of a menu item read from the server. It has a base valor and, for items with
 * usaTamanho set, up to four size options. Each option pairs a flag that offers it with its own
 * price, and the fourth is labelled by outroTamanho. Apart from setValor the class has only
 * getters, and restauranteId and inativo have none.
 */
package com.brinerio.alidebaiano.dataObjects;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings({"ALL", "unused"})
public class ItemCardapio {

    @SerializedName("id")
    private String id;

    @SerializedName("restauranteId")
    private String restauranteId;

    @SerializedName("descricao")
    private String descricao;

    @SerializedName("detalhes")
    private String detalhes;

    @SerializedName("tipo")
    private String tipo;

    @SerializedName("imagemUri")
    private String imagemUri;

    // Base price and the only field with a setter, so it alone can be overwritten in memory.
    @SerializedName("valor")
    private double valor;

    @SerializedName("usaTamanho")
    private boolean usaTamanho;

    // Each size flag pairs with the value field that follows it: pequeno with valorPequeno, medio
    // with valorMedio, grande with valorGrande.
    @SerializedName("pequeno")
    private boolean pequeno;

    @SerializedName("valorPequeno")
    private double valorPequeno;

    @SerializedName("medio")
    private boolean medio;

    @SerializedName("valorMedio")
    private double valorMedio;

    @SerializedName("grande")
    private boolean grande;

    @SerializedName("valorGrande")
    private double valorGrande;

    @SerializedName("outro")
    private boolean outro;

    @SerializedName("valorOutro")
    private double valorOutro;

    // Label for the fourth, free-form size, read together with outro and valorOutro.
    @SerializedName("outroTamanho")
    private String outroTamanho;

    // Deserialized, but no accessor exposes it.
    @SerializedName("inativo")
    private boolean inativo;

    public String getId() {
        return id;
    }

    public String getDescricao() {
        return descricao;
    }

    public String getDetalhes() {
        return detalhes;
    }

    public String getTipo() {
        return tipo;
    }

    public String getImagemUri() {
        return imagemUri;
    }

    public double getValor() {
        return valor;
    }

    public void setValor(double valor) {
        this.valor = valor;
    }

    public boolean isUsaTamanho() {
        return usaTamanho;
    }

    public boolean isPequeno() {
        return pequeno;
    }

    public double getValorPequeno() {
        return valorPequeno;
    }

    public boolean isMedio() {
        return medio;
    }

    public double getValorMedio() {
        return valorMedio;
    }

    public boolean isGrande() {
        return grande;
    }

    public double getValorGrande() {
        return valorGrande;
    }

    public boolean isOutro() {
        return outro;
    }

    public double getValorOutro() {
        return valorOutro;
    }

    public String getOutroTamanho() {
        return outroTamanho;
    }

}
