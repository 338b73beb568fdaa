/*
 * Data-access contract for FondoBean entities keyed by Integer, with no methods of its own.
 */
package py.org.fundacionparaguaya.fupapptransacional.db;

import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.FondoBean;

public interface FondoDao extends AbstractDao<FondoBean, Integer> {

}
