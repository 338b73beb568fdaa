/*
 * Data-access contract for Empleados keyed by Integer, adding login, which takes and returns an
 * Empleados.
 */
package py.org.fundacionparaguaya.fupapptransacional.db;

import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Empleados;

public interface EmpleadosDao extends AbstractDao<Empleados, Integer> {

    Empleados login(Empleados empleado);

    public Empleados getById(Integer integer);
}
