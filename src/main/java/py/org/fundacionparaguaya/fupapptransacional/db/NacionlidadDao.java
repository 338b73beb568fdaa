/*
 * Data-access contract for Nacionalidades entities keyed by Integer, with no methods of its own.
 */
package py.org.fundacionparaguaya.fupapptransacional.db;

import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Nacionalidades;

public interface NacionlidadDao extends AbstractDao<Nacionalidades, Integer>{

}
