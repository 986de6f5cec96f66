/*
 * Read-only Gson model of a Restaurantes row: it has getters and no setters, so its values come
 * from deserialized server rows. LocaleActivity builds its city list from cidade. CheckOutActivity
 * uses id, percentualDesconto and taxaEntrega to price and send an order.
 */
package com.brinerio.alidebaiano.dataObjects;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings({"ALL", "unused"})
public class Restaurante {

    @SerializedName("id")
    private String id;

    @SerializedName("nomeFantasia")
    private String nomeFantasia;

    @SerializedName("logradouro")
    private String logradouro;

    @SerializedName("numero")
    private String numero;

    @SerializedName("bairro")
    private String bairro;

    // Compared by exact string when cities are deduplicated, so two spellings of one city show up
    // as two entries.
    @SerializedName("cidade")
    private String cidade;

    @SerializedName("tempoEntrega")
    private int tempoEntrega;

    @SerializedName("diasFuncionamento")
    private String diasFuncionamento;

    @SerializedName("horaFuncInicio")
    private String horaFuncInicio;

    @SerializedName("horaFuncTermino")
    private String horaFuncTermino;

    // A percent on a 0 to 100 scale, as CheckOutActivity applies it: 15 keeps 85% of the item sum.
    @SerializedName("percentualDesconto")
    private double percentualDesconto;

    // Copied into each Pedido as a separate charge, not folded into valorTotal.
    @SerializedName("taxaEntrega")
    private double taxaEntrega;

    @SerializedName("imageUri")
    private String imageUri;

    // Deserialized, but no getter exposes it.
    @SerializedName("inativo")
    private boolean inativo;

    public String getId() {
        return id;
    }

    public String getNomeFantasia() {
        return nomeFantasia;
    }

    public String getLogradouro() {
        return logradouro;
    }

    public String getNumero() {
        return numero;
    }

    public String getBairro() {
        return bairro;
    }

    public String getCidade() {
        return cidade;
    }

    public int getTempoEntrega() {
        return tempoEntrega;
    }

    public String getDiasFuncionamento() {
        return diasFuncionamento;
    }

    public String getHoraFuncInicio() {
        return horaFuncInicio;
    }

    public String getHoraFuncTermino() {
        return horaFuncTermino;
    }

    public double getPercentualDesconto() {
        return percentualDesconto;
    }

    public double getTaxaEntrega() {
        return taxaEntrega;
    }

    public String getImageUri() {
        return imageUri;
    }

}
