/*
 * Data-access contract whose entity is Perfilesempleado, keyed by Integer, plus a list lookup by
 * an Integer.
 */
package py.org.fundacionparaguaya.fupapptransacional.db;

import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Perfilesempleado;

public interface PerfilDao extends AbstractDao<Perfilesempleado, Integer>{

    List<Perfilesempleado> getByIdPerfil(Integer idEmpleado);
}
