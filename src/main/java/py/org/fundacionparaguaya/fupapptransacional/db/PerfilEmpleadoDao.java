/*
 * Data-access contract for PerfilEmpleado rows keyed by Integer. Its list lookup returns
 * Perfilesempleado objects rather than the DAO's own entity type, and deleteByEmpleado returns a
 * boolean.
 */
package py.org.fundacionparaguaya.fupapptransacional.db;

import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.PerfilEmpleado;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Perfilesempleado;

public interface PerfilEmpleadoDao extends AbstractDao<PerfilEmpleado, Integer> {

    List<Perfilesempleado> getByEmpleado(Integer idPerfil);

    boolean deleteByEmpleado(Integer idEmpleado);
}
