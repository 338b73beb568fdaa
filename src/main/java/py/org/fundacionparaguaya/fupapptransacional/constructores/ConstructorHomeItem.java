package py.org.fundacionparaguaya.fupapptransacional.constructores;

import android.content.Context;

import java.util.ArrayList;

import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.CredentialValues;
import py.org.fundacionparaguaya.fupapptransacional.pojo.HomeItem;

/**
 * Tarjetas del inicio. tipo "A" abre la activity de url (nombre completo de la clase), "F" abre
 * en SubMenuActivity el fragmento de url y "M" abre url con la lista de la tarjeta como submenu.
 */
public class ConstructorHomeItem {

    private static final String ACTIVITIES = "py.org.fundacionparaguaya.fupapptransacional.activities.";

    /**
     * Devuelve una lista nueva en cada llamada, porque el adaptador la filtra en el lugar.
     */
    public static ArrayList<HomeItem> getNewListHomeItem(Context context) {
        ArrayList<HomeItem> items = new ArrayList<>();
        items.add(new HomeItem(15, "franquicia.png", 0, "Franquicia",
                "Consultá el código de franquicia de un cliente",
                ACTIVITIES + "franquicia.FranquiciaActivity", "A"));
        ArrayList<HomeItem> pedidos = new ArrayList<>();
        pedidos.add(new HomeItem(151, "uniformes.png", 0, "Uniformes",
                "Pedí tus uniformes en cuotas y seguí tus pedidos",
                ACTIVITIES + "uniformes.UniformesActivity", "A"));
        pedidos.add(new HomeItem(152, "franquicia_productos.png", 0, "Productos de Franquicia",
                "Pedí los artículos de franquicia y seguí tus pedidos",
                ACTIVITIES + "franquicia.FranquiciaProductosActivity", "A"));
        items.add(new HomeItem(150, "uniformes.png", 0, "Uniformes y Productos",
                "Pedí uniformes y artículos en cuotas y seguí tus pedidos",
                ACTIVITIES + "SubMenuActivity", "M", pedidos));
        items.add(new HomeItem(16, "politicas.png", 0, "Políticas y Manuales",
                "Leé las políticas y manuales de la Fundación",
                ACTIVITIES + "politicas.PoliticasActivity", "A"));
        items.add(new HomeItem(17, "vacaciones.png", 0, "Mis Vacaciones",
                "Consultá tus días disponibles y solicitá vacaciones",
                ACTIVITIES + "VacacionesActivity", "A"));
        items.add(new HomeItem(18, "permisos.png", 0, "Permisos",
                "Tipos de permiso y tus solicitudes",
                ACTIVITIES + "permiso.PermisoActivity", "A"));
        items.add(new HomeItem(181, "redinterna.png", 0, "Red Interna",
                "Comprá y vendé entre compañeros",
                ACTIVITIES + "empleadoscompras.EmpleadosComprasActivity", "A"));
        items.add(new HomeItem(191, "anticipo.png", 0, "Anticipo de Salario",
                "Consultá el monto disponible del mes y solicitá tu anticipo",
                ACTIVITIES + "liquidacion.AnticipoActivity", "A"));
        items.add(new HomeItem(192, "anticipo_gasto.png", 0, "Anticipo para Gastos",
                "Solicitá un anticipo para gastos a tu aprobador",
                ACTIVITIES + "liquidacion.AnticipoGastoActivity", "A"));
        items.add(new HomeItem(193, "orden_pago.png", 0, "Orden de Pago de Anticipo",
                "Pedí una orden de pago anticipada en la moneda que necesites",
                "SolicitudAnticipoFragment", "F"));
        items.add(new HomeItem(141, "guia.png", 0, "Guía de Colaboradores",
                "Buscá a un compañero, llamalo o guardalo en tus contactos",
                ACTIVITIES + "colaborador.GuiaActivity", "A"));
        items.add(new HomeItem(142, "cumpleanhos.png", 0, "Cumpleaños",
                "Los cumpleaños del mes anterior, este mes y el próximo",
                ACTIVITIES + "colaborador.CumpleanhoActivity", "A"));
        items.add(new HomeItem(143, "empleos.png", 0, "Oportunidad Laboral",
                "Postulate a las vacancias internas",
                ACTIVITIES + "oportunidadlaboral.OportunidadLaboralActivity", "A"));
        items.add(new HomeItem(144, "evaluaciones.png", 0, "Mis Evaluaciones",
                "Los resultados de tus evaluaciones de desempeño",
                ACTIVITIES + "evaluaciones.EvaluacionesActivity", "A"));
        items.add(new HomeItem(145, "nomina.png", 0, "Consultas a Nómina",
                "Envianos tu consulta sobre sueldos y descuentos",
                ACTIVITIES + "nomina.ConsultasNominaActivity", "A"));
        items.add(new HomeItem(146, "telefonia.png", 0, "Telefonía",
                "Tus planes corporativos: pedí su renovación o cancelación",
                ACTIVITIES + "telefonia.TelefoniaActivity", "A"));
        items.add(new HomeItem(147, "capacitaciones.png", 0, "Capacitaciones",
                "Inducción al cargo, educación financiera y podcasts",
                ACTIVITIES + "capacitaciones.CapacitacionesActivity", "A"));
        items.add(new HomeItem(148, "saludmental.png", 0, "Salud Mental",
                "Temas, recursos y tu estado de ánimo de cada día",
                ACTIVITIES + "capacitaciones.saludmental.MenuSaludMentalActivity", "A"));
        items.add(new HomeItem(161, "beneficios.png", 0, "Beneficios",
                "Los beneficios para vos y tu familia",
                ACTIVITIES + "beneficio.BeneficioActivity", "A"));
        items.add(new HomeItem(162, "cerrito.png", 0, "Club Cerrito",
                "Solicitá tu membresía al Cerrito Club",
                ACTIVITIES + "cerrito.CerritoClubActivity", "A"));
        items.add(new HomeItem(163, "hotel.png", 0, "Reserva de Hotel",
                "Reservá tu estadía en los hoteles del convenio",
                ACTIVITIES + "hotel.ReservaHotelActivity", "A"));
        items.add(new HomeItem(164, "activofijo.png", 0, "Activos Fijos",
                "Buscá un activo por su etiqueta o su código de barras",
                ACTIVITIES + "activofijo.ActivoFijoActivity", "A"));
        ArrayList<HomeItem> concurso = new ArrayList<>();
        concurso.add(new HomeItem(171, "concurso.png", 0, "Nuevo Registro",
                "Registrá un cliente para la tarjeta del club",
                ACTIVITIES + "concurso.RegistroSolicitudConcursoActivity", "A"));
        concurso.add(new HomeItem(172, "concurso_resultados.png", 0, "Resultados",
                "Los registros de cada sucursal y los tuyos",
                ACTIVITIES + "concurso.ConcursoActivity", "A"));
        items.add(new HomeItem(170, "concurso.png", 0, "Concurso Club de Clientes",
                "Registrá clientes para la tarjeta del club y seguí el concurso",
                ACTIVITIES + "SubMenuActivity", "M", concurso));
        items.add(new HomeItem(149, "reposo.png", 0, "Reposo Médico",
                "Enviá a Talento Humano las fechas y fotos de tu reposo",
                ACTIVITIES + "reposomedico.ReposoMedicoActivity", "A"));
        items.add(new HomeItem(165, "vales.png", 0, "Vales de Salud",
                "Generá tus vales para los sanatorios adheridos",
                ACTIVITIES + "sanatorios.ValesServiciosActivity", "A"));
        // Solo para quien el servidor habilita el uso de vehiculos (LoginData.vehiculos).
        if (Boolean.TRUE.equals(CredentialValues.getLoginData().getVehiculos())) {
            items.add(new HomeItem(166, "vehiculos.png", 0, "Vehículos",
                    "Pedí un vehículo de tu área, devolvelo y registrá el combustible",
                    ACTIVITIES + "vehiculos.VehiculosActivity", "A"));
        }
        items.add(new HomeItem(173, "covid.png", 0, "Mi caso COVID-19",
                "Reportá tus síntomas y seguí tu caso",
                ACTIVITIES + "covid.CasoCovidActivity", "A"));
        ArrayList<HomeItem> finanzas = new ArrayList<>();
        finanzas.add(new HomeItem(23, "misfinanzas.png", 0, "Mis Finanzas",
                "Tus ingresos, gastos y presupuestos del mes",
                "py.org.fundacionparaguaya.fupapptransacional.misfinanzas.view.MainMiFinanzaActivity", "A"));
        items.add(new HomeItem(22, "finanzas.png", 0, "Finanzas Personales",
                "Organizá tu plata: ingresos, gastos y presupuestos",
                ACTIVITIES + "SubMenuActivity", "M", finanzas));
        ArrayList<HomeItem> heroes = new ArrayList<>();
        heroes.add(new HomeItem(251, "semaforo.png", 0, "Mi Semáforo",
                "Tus indicadores del semáforo de pobreza y tu mapa de vida",
                ACTIVITIES + "semaforo.SemaforoActivity", "A"));
        heroes.add(new HomeItem(252, "heroes.png", 0, "Héroes",
                "La galería de héroes; contanos tu historia",
                ACTIVITIES + "semaforo.HeroesActivity", "A"));
        heroes.add(new HomeItem(253, "ahorro.png", 0, "Ahorro Programado",
                "Simulá tu ahorro programado y solicitalo",
                ACTIVITIES + "semaforo.CalculoAhorroActivity", "A"));
        heroes.add(new HomeItem(254, "prestamo.png", 0, "Solicitar Préstamo",
                "Simulá tu préstamo, su cuota y solicitalo",
                "prestamo.SolicitarPrestamoFragment", "F"));
        heroes.add(new HomeItem(255, "prestamos.png", 0, "Mis Préstamos",
                "Tus préstamos, sus cuotas y los recibos",
                "prestamo.PrestamosFragment", "F"));
        items.add(new HomeItem(250, "heroes.png", 0, "Héroes",
                "Tu semáforo, historias de héroes, ahorro y préstamos",
                ACTIVITIES + "SubMenuActivity", "M", heroes));
        items.add(new HomeItem(151, "cine.png", 0, "Cine",
                "Tus reservas para las funciones de cine",
                ACTIVITIES + "cine.CineActivity", "A"));
        items.add(new HomeItem(152, "cine.png", 0, "Reservar Cine",
                "Reservá tus lugares para las próximas funciones",
                ACTIVITIES + "cine.ReservaCineActivity", "A"));
        items.add(new HomeItem(153, "clasificados.png", 0, "Clasificados",
                "Ofertá por los artículos a la venta",
                ACTIVITIES + "clasificados.ClasificadosActivity", "A"));
        return items;
    }
}
