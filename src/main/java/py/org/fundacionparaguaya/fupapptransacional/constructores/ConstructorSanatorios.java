package py.org.fundacionparaguaya.fupapptransacional.constructores;

import java.util.ArrayList;

import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Agenteclientetiposervicio;

/**
 * The service types of the vouchers, fetched once by RegistrarValeActivity and kept for the
 * following openings.
 */
public class ConstructorSanatorios {

    public static ArrayList<Agenteclientetiposervicio> listTipoServicio = new ArrayList<>();
}
