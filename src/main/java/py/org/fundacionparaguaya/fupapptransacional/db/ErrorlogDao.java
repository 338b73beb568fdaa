/*
 * Data-access contract for Errorlog entries keyed by Integer, with no methods of its own.
 */
package py.org.fundacionparaguaya.fupapptransacional.db;

import py.org.fundacionparaguaya.fupapptransacional.pojo.Errorlog;

public interface ErrorlogDao extends AbstractDao<Errorlog, Integer>{

}
