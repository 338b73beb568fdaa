/*
 * Data-access contract for SolicitudPersonaApp keyed by Integer, adding an Integer count and a
 * list lookup taking pEstado.
 */
package py.org.fundacionparaguaya.fupapptransacional.db;

import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.SolicitudPersonaApp;

public interface SolicitudPersonaDao extends AbstractDao<SolicitudPersonaApp, Integer> {

    Integer getCount();

    List<SolicitudPersonaApp> getByEstado(Integer pEstado);
}
