/*
 * Data-access contract for ProductoBean entities keyed by Integer, with no methods of its own.
 */
package py.org.fundacionparaguaya.fupapptransacional.db;

import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.ProductoBean;

public interface ProductoDao extends AbstractDao<ProductoBean, Integer> {
}
