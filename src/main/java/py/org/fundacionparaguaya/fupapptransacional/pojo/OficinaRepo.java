/*
 * Keeps a static, in-memory list of Oficinas, each holding an office number and an email address,
 * and looks entries up by name or by number. cargarOficinas must run first, because it replaces
 * the shared leads list with the fixed entries. Before that call, leads is the empty list from its
 * initializer and every lookup finds nothing. The lookups only read the static list, so every
 * caller shares the same data.
 */
package py.org.fundacionparaguaya.fupapptransacional.pojo;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

public class OficinaRepo {

    public static ArrayList<Oficinas> leads = new ArrayList<>();

    public static ArrayList<Oficinas> cargarOficinas(Context context) {
        Log.i("OFICINAS","CARGANDO OFICINAS....");

        // Replacing the list rather than clearing it means a reference returned by an earlier call
        // keeps its old contents.
        leads = new ArrayList<>();
        leads.add(new Oficinas(1,"usuario01@correo.example"));
        leads.add(new Oficinas(0,"usuario01@correo.example"));
        leads.add(new Oficinas(2,"usuario02@correo.example"));
        leads.add(new Oficinas(3,"usuario03@correo.example"));
        leads.add(new Oficinas(4,"usuario04@correo.example"));
        leads.add(new Oficinas(5,"usuario05@correo.example"));
        leads.add(new Oficinas(6,"usuario06@correo.example"));
        leads.add(new Oficinas(7,"usuario07@correo.example"));
        leads.add(new Oficinas(8,"usuario08@correo.example"));
        leads.add(new Oficinas(9,"usuario09@correo.example"));
        leads.add(new Oficinas(10,"usuario10@correo.example"));
        leads.add(new Oficinas(12,"usuario11@correo.example"));
        leads.add(new Oficinas(13,"usuario12@correo.example"));
        leads.add(new Oficinas(14,"usuario13@correo.example"));
        leads.add(new Oficinas(15,"usuario14@correo.example"));
        leads.add(new Oficinas(16,"usuario15@correo.example"));
        leads.add(new Oficinas(17,"usuario16@correo.example"));
        leads.add(new Oficinas(18,"usuario17@correo.example"));
        leads.add(new Oficinas(19,"usuario18@correo.example"));
        leads.add(new Oficinas(20,"usuario19@correo.example"));
        leads.add(new Oficinas(21,"usuario20@correo.example"));
        leads.add(new Oficinas(22,"usuario21@correo.example"));
        leads.add(new Oficinas(23,"usuario22@correo.example"));
        leads.add(new Oficinas(24,"usuario23@correo.example"));
        leads.add(new Oficinas(25,"usuario23@correo.example"));
        leads.add(new Oficinas(26,"usuario24@correo.example"));
        leads.add(new Oficinas(29,"usuario25@correo.example"));


        // With the entries above, this logs 27.
        Log.i("OFICINAS SIZE",String.valueOf(leads.size()));
        return leads;
    }

    /**
     * Compares names case-insensitively after trimming both sides. The loop does not stop at a
     * match, so with duplicate names the last match wins. With no match, it returns the number
     * held by a default-constructed Oficinas. A null name throws a NullPointerException at
     * toLowerCase.
     */
    public static Integer getIdByName(String name){
        Oficinas ofi = new Oficinas();
        for (Oficinas oficina :leads) {
            if(oficina.getDescripcion().toLowerCase().trim().equals(name.toLowerCase().trim())){
                ofi = oficina;
            }
        }
        return ofi.getNrooficina();
    }

    /**
     * Matches in the same way as getIdByName. The last match wins, and with no match it returns a
     * new default Oficinas rather than null.
     */
    public static Oficinas getByName(String name){
        Oficinas ofi = new Oficinas();
        for (Oficinas oficina :leads) {
            if(oficina.getDescripcion().toLowerCase().trim().equals(name.toLowerCase().trim())){
                ofi = oficina;
            }
        }
        System.out.println("Oficina obtenida"+ofi.getCorreo());
        return ofi;
    }

    /**
     * Returns the first entry whose number equals nro. For example, nro 12 returns the entry with
     * usuario11, and no entry has 11. A null nro throws when it is unboxed.
     */
    public static Oficinas getByNro(Integer nro){
        System.out.println("Buscando el correo de la oficina "+nro);
        Oficinas ofi = new Oficinas();
        for (Oficinas oficina :leads) {
            System.out.println(oficina.getNrooficina().intValue()+" == "+nro);
            if(oficina.getNrooficina().intValue() == nro.intValue()){
                return oficina;
            }
        }
        // When nothing matches, this gives the fresh object the first listed address as a fallback
        // email, but only if its number is null.
        if(ofi.getNrooficina() == null){
            ofi.setCorreo("usuario01@correo.example");
        }
        System.out.println("Oficina obtenida: "+ofi.getCorreo());
        return ofi;
    }
}
