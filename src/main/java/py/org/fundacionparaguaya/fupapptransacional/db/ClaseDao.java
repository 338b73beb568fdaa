/*
 * Data-access contract for Clase entities keyed by Integer, plus a list lookup that takes an
 * iDperfil.
 */
package py.org.fundacionparaguaya.fupapptransacional.db;

import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Clase;

public interface ClaseDao extends AbstractDao<Clase, Integer>{

    List<Clase> getByPerfil(Integer iDperfil);
}
