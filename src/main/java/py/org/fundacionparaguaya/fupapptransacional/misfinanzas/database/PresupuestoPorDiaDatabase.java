/*
 * Declares the storage contract for per-day budget records: listing those of one employee id,
 * lookup by id, and add and edit calls that report a boolean.
 */
package py.org.fundacionparaguaya.fupapptransacional.misfinanzas.database;

import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.misfinanzas.model.MyPresupuestoPorDia;

public interface PresupuestoPorDiaDatabase {
     List<MyPresupuestoPorDia> getByEmpleado(Integer idempleado);
     MyPresupuestoPorDia get(long id);
     boolean add(MyPresupuestoPorDia presupuesto);
     boolean edit(MyPresupuestoPorDia presupuesto);
}
