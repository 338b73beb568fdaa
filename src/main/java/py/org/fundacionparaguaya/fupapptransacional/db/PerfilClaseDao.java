/*
 * Data-access contract for PerfilClase rows keyed by Integer, adding a list lookup and a
 * boolean-returning delete, each taking one Integer.
 */
package py.org.fundacionparaguaya.fupapptransacional.db;

import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.PerfilClase;

public interface PerfilClaseDao extends AbstractDao<PerfilClase, Integer>{


    List<PerfilClase> getByPerfil(Integer idEmpleado);

    boolean deleteByPerfil(Integer idEmpleado);
}
