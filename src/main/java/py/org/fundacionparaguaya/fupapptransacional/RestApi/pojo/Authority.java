/*
 * Holds a single role name; implementing Serializable lets it be written with Java serialization.
 */
package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

import java.io.Serializable;

/**
 * A role of an employee (Empleados.authorities).
 */
public class Authority implements Serializable {

    private String name;

    public Authority() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
