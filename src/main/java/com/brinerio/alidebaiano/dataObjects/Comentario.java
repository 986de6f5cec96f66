/*
 * Gson model of a comment exchanged with the server, where each SerializedName value is the JSON
 * field name.
 */
package com.brinerio.alidebaiano.dataObjects;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

@SuppressWarnings({"ALL", "unused"})
public class Comentario {

    // id and createdAt have no accessors here, so their values can come only from deserializing a
    // server row.
    @SerializedName("id")
    private String id;

    // userId and restauranteId are write-only in this class: they are set when a comment is
    // created and never read back through it.
    @SerializedName("userId")
    private String userId;

    @SerializedName("nomeUsuario")
    private String nomeUsuario;

    @SerializedName("restauranteId")
    private String restauranteId;

    @SerializedName("comentario")
    private String comentario;

    @SerializedName("createdAt")
    private Date createdAt;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNomeUsuario() {
        return nomeUsuario;
    }

    public void setNomeUsuario(String nomeUsuario) {
        this.nomeUsuario = nomeUsuario;
    }

    public void setRestauranteId(String restauranteId) {
        this.restauranteId = restauranteId;
    }

    public String getComentario() {
        return comentario;
    }

    public void setComentario(String comentario) {
        this.comentario = comentario;
    }

}
