package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

import py.org.fundacionparaguaya.fupapptransacional.misfinanzas.model.MyCategory;

/**
 * Lo gastado en una categoria, para el resumen de gastos de Mis Finanzas.
 */
public class ResumenCategoria {

    private MyCategory myCategory;
    private Float valor;

    public ResumenCategoria() {
    }

    public MyCategory getMyCategory() {
        return myCategory;
    }

    public void setMyCategory(MyCategory myCategory) {
        this.myCategory = myCategory;
    }

    public Float getValor() {
        return valor;
    }

    public void setValor(Float valor) {
        this.valor = valor;
    }
}
