/*
 * Holds data shared across the app: per-instance fields for the employee, perfiles, perfilactual,
 * sucursal, succaja and dates, plus static fields that any code reads and writes through LoginData
 * directly. The static lists start empty, the static single values start null, and each setter
 * only replaces the reference, so every caller shares one copy for the life of the process.
 */
package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

import android.app.Activity;

import java.io.Serializable;
import java.sql.Date;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serializable covers only the instance fields; Java skips static fields when serializing, so
 * cines, md5, iddevice, the lists and the other statics are neither written nor restored. Writing
 * an instance also needs each non-null instance field's type to be Serializable, or
 * NotSerializableException is thrown.
 */
public class LoginData implements Serializable {



    /**
     * Static, so shared by every LoginData instance; a change through any caller is seen by all
     * readers.
     */
    private static ArrayList<Cine> cines = new ArrayList<>();
    private Perfilesempleado perfilactual;
    private ArrayList<Perfilesempleado> perfiles;
    private Empleados empleados;
    private static HashMap<String,String> encuestaAux = new HashMap<>();
    private Succaja succaja;
    private Sucursal sucursal;
    private static Activity currentActivity;
    /**
     * Public and mutable: code can add to these lists or assign new ones without the setters, and
     * each getter returns the live list, not a copy.
     */
    public static ArrayList<Cineevento> listeventos = new ArrayList<>();
    public static ArrayList<Notificaciones> notificaciones = new ArrayList<>();
    /**
     * Nested lists: the outer list starts empty and each inner list is whatever the caller adds;
     * none is created here.
     */
    public static List<List<Liquidacion>> listLiquidacion = new ArrayList<List<Liquidacion>>();
    public static ArrayList<EmpleadoLite> allEmpleados = new ArrayList<>();
    /**
     * empleos, beneficio, md5 and iddevice have no initializer, so their getters return null until
     * a setter runs.
     */
    private static Oportunidadlaboral empleos;
    private static Beneficio beneficio;
    private Empleadosapp empleadosapp;
    private static String md5;
    private static String iddevice;
    private Date fecha;
    private Date today;
    /**
     * Boxed Boolean; null until setVehiculos runs, and unboxing it in a condition then throws
     * NullPointerException.
     */
    private Boolean vehiculos;

    public static ArrayList<Sucursal> listSucursal = new ArrayList<>();

    public static ArrayList<Cineevento> getListeventos() {
        return listeventos;
    }

    /**
     * Replaces the list reference; anyone still holding the list from an earlier getListeventos
     * call keeps the old one and sees no later changes.
     */
    public static void setListeventos(ArrayList<Cineevento> listeventos) {
        LoginData.listeventos = listeventos;
    }

    public Date getFecha() {
        return fecha;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public Sucursal getSucursal() {
        return sucursal;
    }

    public void setSucursal(Sucursal sucursal) {
        this.sucursal = sucursal;
    }

    public Succaja getSuccaja() {
        return succaja;
    }

    public void setSuccaja(Succaja succaja) {
        this.succaja = succaja;
    }

    public Empleados getEmpleados() {
        return empleados;
    }

    public void setEmpleados(Empleados empleados) {
        this.empleados = empleados;
    }

    public ArrayList<Perfilesempleado> getPerfiles() {
        return perfiles;
    }

    public void setPerfiles(ArrayList<Perfilesempleado> perfiles) {
        this.perfiles = perfiles;
    }

    public static HashMap<String, String> getEncuestaAux() {
        return encuestaAux;
    }

    public static void setEncuestaAux(HashMap<String, String> encuestaAux) {
        LoginData.encuestaAux = encuestaAux;
    }

    public static ArrayList<Cine> getCines() {
        return cines;
    }

    public static void setCines(ArrayList<Cine> cines) {
        LoginData.cines = cines;
    }

    public Perfilesempleado getPerfilactual() {
        return perfilactual;
    }

    public void setPerfilactual(Perfilesempleado perfilactual) {
        this.perfilactual = perfilactual;
    }

    public static String getMd5() {
        return md5;
    }

    public static void setMd5(String md5) {
        LoginData.md5 = md5;
    }

    public static String getIddevice() {
        return iddevice;
    }

    public static void setIddevice(String iddevice) {
        LoginData.iddevice = iddevice;
    }

    public Empleadosapp getEmpleadosapp() {
        return empleadosapp;
    }

    public void setEmpleadosapp(Empleadosapp empleadosapp) {
        this.empleadosapp = empleadosapp;
    }

    public static Beneficio getBeneficio() {
        return beneficio;
    }

    public static void setBeneficio(Beneficio beneficio) {
        LoginData.beneficio = beneficio;
    }

    public static Oportunidadlaboral getEmpleos() {
        return empleos;
    }

    public static void setEmpleos(Oportunidadlaboral empleos) {
        LoginData.empleos = empleos;
    }
    public static ArrayList<Notificaciones> getNotificaciones() {
        return notificaciones;
    }

    public static void setNotificaciones(ArrayList<Notificaciones> notificaciones) {
        LoginData.notificaciones = notificaciones;
    }

    public static int getCountNotificaciones() {
        return countNotificaciones;
    }

    public static void setCountNotificaciones(int countNotificaciones) {
        LoginData.countNotificaciones = countNotificaciones;
    }

    /**
     * Declared after its accessors but still set to 0 when the class loads, before any static
     * method can read it; nothing here ties it to notificaciones.size(), so the count and the list
     * can differ.
     */
    public static int countNotificaciones = 0;


    public Date getToday() {
        return today;
    }

    public void setToday(Date today) {
        this.today = today;
    }

    public static List<List<Liquidacion>> getListLiquidacion() {
        return listLiquidacion;
    }

    public static void setListLiquidacion(List<List<Liquidacion>> listLiquidacion) {
        LoginData.listLiquidacion = listLiquidacion;
    }

    public static ArrayList<EmpleadoLite> getAllEmpleados() {
        return allEmpleados;
    }

    public static void setAllEmpleados(ArrayList<EmpleadoLite> allEmpleados) {
        LoginData.allEmpleados = allEmpleados;
    }

    public static ArrayList<Sucursal> getListSucursal() {
        return listSucursal;
    }
    public static void setListSucursal(ArrayList<Sucursal> listSucursal) {
        LoginData.listSucursal = listSucursal;
    }


    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    public static void setCurrentActivity(Activity currentActivity) {
        LoginData.currentActivity = currentActivity;
    }

    public Boolean getVehiculos() {
        return vehiculos;
    }

    public void setVehiculos(Boolean vehiculos) {
        this.vehiculos = vehiculos;
    }
}
