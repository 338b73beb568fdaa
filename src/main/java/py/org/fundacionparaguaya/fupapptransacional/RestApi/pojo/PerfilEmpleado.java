/*
 * Wraps a Perfilesempleado and an Empleados object. Its three constructors set both, only the
 * profile, or neither, so empleados may be null.
 */
package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

public class PerfilEmpleado {
    private Perfilesempleado perfil;
    private Empleados empleados;


    public PerfilEmpleado() {
    }

    public PerfilEmpleado(Perfilesempleado perfil, Empleados empleados) {
        this.perfil = perfil;
        this.empleados = empleados;
    }

    public Perfilesempleado getPerfil() {
        return perfil;
    }

    public void setPerfil(Perfilesempleado perfil) {
        this.perfil = perfil;
    }

    public Empleados getEmpleados() {
        return empleados;
    }

    public void setEmpleados(Empleados empleados) {
        this.empleados = empleados;
    }

    public PerfilEmpleado(Perfilesempleado perfil) {
        this.perfil = perfil;
    }

    @Override
    public String toString() {
        // Reads perfil directly, so it throws NullPointerException when perfil is null, for
        // example after the no-arg constructor. With id 2 and description Admin it yields 2-Admin.
        return "" + perfil.getIdperfil() + "-" + perfil.getDescripcion();
    }
}
