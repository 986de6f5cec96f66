/*
 * Gson maps each field to and from the JSON key named in its @SerializedName annotation, and each
 * key matches its Java field name. The fields describe one order line: links to a menu item, an
 * order and an optional second item (meioId), plus a quantity, a unit value, a total value and
 * size data. The getters and setters only pass values through and never check them against each
 * other.
 */
package com.brinerio.alidebaiano.dataObjects;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings({"ALL", "unused"})
public class ItemPedido {

    @SerializedName("id")
    private String id;

    @SerializedName("itemCardapioId")
    private String itemCardapioId;

    @SerializedName("quantidade")
    private int quantidade;

    @SerializedName("valorUnitario")
    private double valorUnitario;

    // Stored as given and never derived from quantidade times valorUnitario, so whoever builds the
    // object must set it to match.
    @SerializedName("valorTotal")
    private double valorTotal;

    // Flag for whether tamanho applies; the two fields are set independently, so tamanho may hold
    // a value while this is false.
    @SerializedName("usaTamanho")
    private boolean usaTamanho;

    @SerializedName("tamanho")
    private String tamanho;

    // Read together with meioId; the setters don't link the two fields, so either can be set
    // without the other.
    @SerializedName("meio")
    private boolean meio;

    @SerializedName("meioId")
    private String meioId;

    @SerializedName("pedidoId")
    private String pedidoId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getItemCardapioId() {
        return itemCardapioId;
    }

    public void setItemCardapioId(String itemCardapioId) {
        this.itemCardapioId = itemCardapioId;
    }

    public int getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(int quantidade) {
        this.quantidade = quantidade;
    }

    public double getValorUnitario() {
        return valorUnitario;
    }

    public void setValorUnitario(double valorUnitario) {
        this.valorUnitario = valorUnitario;
    }

    public double getValorTotal() {
        return valorTotal;
    }

    public void setValorTotal(double valorTotal) {
        this.valorTotal = valorTotal;
    }

    public boolean isUsaTamanho() {
        return usaTamanho;
    }

    public void setUsaTamanho(boolean usaTamanho) {
        this.usaTamanho = usaTamanho;
    }

    public String getTamanho() {
        return tamanho;
    }

    public void setTamanho(String tamanho) {
        this.tamanho = tamanho;
    }

    public boolean isMeio() {
        return meio;
    }

    public void setMeio(boolean meio) {
        this.meio = meio;
    }

    public String getMeioId() {
        return meioId;
    }

    public void setMeioId(String meioId) {
        this.meioId = meioId;
    }

    public String getPedidoId() {
        return pedidoId;
    }

    public void setPedidoId(String pedidoId) {
        this.pedidoId = pedidoId;
    }

}
