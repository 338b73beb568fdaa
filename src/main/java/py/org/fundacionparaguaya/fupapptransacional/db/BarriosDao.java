/*
 * Specializes the generic data-access contract for Barrios entities, keyed by Integer.
 */
package py.org.fundacionparaguaya.fupapptransacional.db;

import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Barrios;

public interface BarriosDao extends AbstractDao<Barrios, Integer>{

}
