/*
 * Plain holder with no Gson mapping for one line of the order in progress; CheckOutActivity reads
 * these lines to sum the total and to build ItensPedido rows.
 */
package com.brinerio.alidebaiano.dataObjects;

// One row of the local itensPedido table: a line of the order being built.
public class ItemPedidoAtual {

    /**
     * Separate from id: CheckOutActivity sends id, not code, as the item's itemCardapioId.
     */
    private int code;
    private String id;
    private String descricao;
    private String imagemUrl;
    private int quantidade;
    private double valorUnitario;
    /**
     * The line's full price, which CheckOutActivity sums before it applies the restaurant
     * discount.
     */
    private double valorTotal;
    /**
     * Null means no size was picked, which CheckOutActivity turns into usaTamanho false.
     */
    private String tamanho;
    /**
     * An empty string means no meio; CheckOutActivity calls equals on this value, so it has to be
     * non-null.
     */
    private String meioId;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getImagemUrl() {
        return imagemUrl;
    }

    public void setImagemUrl(String imagemUrl) {
        this.imagemUrl = imagemUrl;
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

    public String getTamanho() {
        return tamanho;
    }

    public void setTamanho(String tamanho) {
        this.tamanho = tamanho;
    }

    public String getMeioId() {
        return meioId;
    }

    public void setMeioId(String meioId) {
        this.meioId = meioId;
    }

}
