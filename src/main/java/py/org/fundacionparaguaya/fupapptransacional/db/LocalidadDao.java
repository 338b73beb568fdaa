/*
 * Data-access contract for Localidad entities keyed by Integer, with no methods of its own.
 */
package py.org.fundacionparaguaya.fupapptransacional.db;

import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Localidad;

public interface LocalidadDao extends AbstractDao<Localidad, Integer>{

}
