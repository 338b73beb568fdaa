/*
 * Describes one vehicle. Outside this class, anio, chapa, transmision and kmActual can be filled
 * only by reflective decoding, because they have getters but no setters. The id, brand, model and
 * picture can also be set directly.
 */
package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

import java.io.Serializable;

/**
 * Serializable: it travels inside Vehiculoarea and Vehiculomovimiento as Intent extras.
 */
public class Vehiculo implements Serializable {

    private Integer idvehiculo;
    private String marca;
    private String modelo;
    private Integer anio;
    private String chapa;
    private String transmision;
    /**
     * Primitive int, so it reads 0 when no value was filled in, while the boxed fields stay null.
     */
    private int kmActual;
    /**
     * File name of the picture.
     */
    private String imagen;

    /**
     * Lets the object be created empty and then completed through its setters or by reflection.
     */
    public Vehiculo() {
    }

    public Integer getIdvehiculo() {
        return idvehiculo;
    }

    public void setIdvehiculo(Integer idvehiculo) {
        this.idvehiculo = idvehiculo;
    }

    public String getMarca() {
        return marca;
    }

    public void setMarca(String marca) {
        this.marca = marca;
    }

    public String getModelo() {
        return modelo;
    }

    public void setModelo(String modelo) {
        this.modelo = modelo;
    }

    public Integer getAnio() {
        return anio;
    }

    public String getChapa() {
        return chapa;
    }

    public String getTransmision() {
        return transmision;
    }

    public int getKmActual() {
        return kmActual;
    }

    public String getImagen() {
        return imagen;
    }

    public void setImagen(String imagen) {
        this.imagen = imagen;
    }
}
