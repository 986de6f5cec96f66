/*
 * Gson model of an order row in Pedidos. CheckOutActivity fills in the user, restaurant,
 * discounted total, delivery fee, notes and status, then reads id from the row the insert returns.
 * id and createdAt have no setters, so their values come from objects the server returned.
 */
package com.brinerio.alidebaiano.dataObjects;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

@SuppressWarnings({"ALL", "unused"})
public class Pedido {

    @SerializedName("id")
    private String id;

    // Can be an empty string when no user id was stored in the settings file.
    @SerializedName("userId")
    private String userId;

    @SerializedName("restauranteId")
    private String restauranteId;

    // CheckOutActivity sets it to Pendente when it creates the order.
    @SerializedName("status")
    private String status;

    @SerializedName("observacoes")
    private String observacoes;

    // Item sum after the restaurant discount, without taxaEntrega.
    @SerializedName("valorTotal")
    private double valorTotal;

    @SerializedName("taxaEntrega")
    private double taxaEntrega;

    @SerializedName("createdAt")
    private Date createdAt;

    public String getId() {
        return id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRestauranteId() {
        return restauranteId;
    }

    public void setRestauranteId(String restauranteId) {
        this.restauranteId = restauranteId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getObservacoes() {
        return observacoes;
    }

    public void setObservacoes(String observacoes) {
        this.observacoes = observacoes;
    }

    public double getValorTotal() {
        return valorTotal;
    }

    public void setValorTotal(double valorTotal) {
        this.valorTotal = valorTotal;
    }

    public double getTaxaEntrega() {
        return taxaEntrega;
    }

    public void setTaxaEntrega(double taxaEntrega) {
        this.taxaEntrega = taxaEntrega;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

}
