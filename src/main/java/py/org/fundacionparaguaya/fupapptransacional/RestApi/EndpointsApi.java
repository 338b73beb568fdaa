/*
 * Declares, as Retrofit annotations on one interface, the HTTP requests the app sends to its
 * backend. These cover login and tokens, employees and persons, requests and their approval,
 * vouchers, vehicles, permits, uniforms, sales, questionnaires and personal finances. Retrofit
 * builds each method into a Call whose relative path is resolved against the base URL of the
 * Retrofit instance that creates the implementation. Most replies decode into the shared Respuesta
 * type, the intranet document listings into Page<Documento>, and some uploads into a raw
 * ResponseBody. A returned Call runs once, through execute or enqueue; running it again needs
 * clone().
 */
package py.org.fundacionparaguaya.fupapptransacional.RestApi;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Animo;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Apilog;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Casocovid;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.ClubCerrito;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Documento;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Empleados;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Empleadoscompras;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.PedidoUniforme;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.SolicitudAgente;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.SolicitudPermiso;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Solicitudempleadoscompras;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Token;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Vehiculocombustible;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Vehiculomovimiento;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.VentaDTO;
import py.org.fundacionparaguaya.fupapptransacional.misfinanzas.model.MyBudget;
import py.org.fundacionparaguaya.fupapptransacional.misfinanzas.model.MyTransaction;
import py.org.fundacionparaguaya.fupapptransacional.pojo.Page;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface EndpointsApi {
    /**
     * Sends the OAuth password grant as a form body. The document number travels in the username
     * field. The caller supplies grant_type, client_id and client_secret, since none of them is
     * fixed here.
     */
    @FormUrlEncoded
    @POST("oauth/token?")
    Call<Token> loginOauthToken(@Field("username") String nrodocumento, @Field("password") String password,
                                @Field("grant_type") String grant_type, @Field("client_id") String client_id, @Field("client_secret") String client_secret);

    /**
     * Form POST carrying only the login field. Unlike loginOauthToken, the reply decodes into
     * Respuesta, not Token.
     */
    @FormUrlEncoded
    @POST("oauth/clear-token")
    Call<Respuesta> clearToken(@Field("login") String login);

    @GET("oauth/check-token")
    Call<Respuesta> verificarSesion();

    /**
     * A POST with no declared body parameter, so Retrofit sends it with an empty body. Like
     * verificarSesion, it takes no arguments.
     */
    @POST("oauth/revoke-token")
    Call<Respuesta> revokeOauthToken();

    @FormUrlEncoded
    @POST("private/solicitud")
    Call<Respuesta> grabarSolicitud(@Field("jsonvalue") String jsonvalue);

    /**
     * The Integer id is turned into text and substituted into the path. For example, 42 gives
     * private/solicitud/imprimir-solicitud/42. A null id throws before any request is made.
     */
    @GET("private/solicitud/imprimir-solicitud/{idsolicitud}")
    Call<Respuesta> imprimirSolicitud(@Path("idsolicitud") Integer idsolicitud);

    @GET("private/solicitud/imprimir-acta-solicitud/{idsolicitud}")
    Call<Respuesta> imprimirActaSolicitud(@Path("idsolicitud") Integer idsolicitud);

    /**
     * instancia is a free String path segment. Retrofit percent-encodes characters such as spaces,
     * '?' and '#' so they stay inside the path instead of starting a query.
     */
    @GET("private/solicitud/user-task/{instancia}")
    Call<Respuesta> getSolicitudAprobacion(@Path("instancia") String instancia);

    @Multipart
    @POST("private/solicitud/upload-image")
    Call<ResponseBody> uploadSolicitudImage(@Part("descripcion") RequestBody description, @Part MultipartBody.Part file);

    @GET("private/informacion/empleos")
    Call<Respuesta> getEmpleos ();

    /**
     * One of two person lookups by document: this one puts the number in the path.
     * getPersonaByNrodoc sends it as the nrodoc query instead, together with the direccion flag.
     */
    @GET("private/persona/byDoc/{nrodoc}")
    Call<Respuesta> getPersonaByDoc (@Path("nrodoc") String nrodoc);

    /**
     * A null direccion is dropped, leaving only ?nrodoc=… in the URL.
     */
    @GET("private/persona")
    Call<Respuesta> getPersonaByNrodoc (@Query("nrodoc") String nrodoc, @Query("direccion") Boolean direccion);

    @FormUrlEncoded
    @POST("private/persona")
    Call<Respuesta> savePersona(@Field("jsonvalue") String persona);

    /**
     * idpersona and tipo travel as text parts next to the file. The caller must wrap them in
     * RequestBody before the call.
     */
    @Multipart
    @POST("private/persona/digitalizar-doc")
    Call<Respuesta> subirDocumentosPersona(@Part("idpersona") RequestBody idpersona, @Part("tipo") RequestBody tipo, @Part MultipartBody.Part file);

    @GET("private/informacion/heroes")
    Call<Respuesta> getHeroes ();

    @GET("private/informacion/beneficios")
    Call<Respuesta> getBeneficios ();

    @GET("private/informacion/politicas")
    Call<Respuesta> getPoliticas ();

    @GET("private/informacion/manuales")
    Call<Respuesta> getManuales ();

    @GET("private/informacion/manuales-comunes")
    Call<Respuesta> getManualesComunes ();

    /**
     * Decodes into Page<Documento> rather than Respuesta, and sits under public/. pageSize and
     * page are query parameters. For example, pageSize 10 and page 2 give ?pageSize=10&page=2.
     * Either one is omitted when null.
     */
    @GET("public/intranet/documentos")
    Call<Page<Documento>> getAllDocumentosIntranet (@Query("pageSize") Integer pageSize, @Query("page") Integer page);

    /**
     * The search text goes in the path segment param, while paging uses the same two query
     * parameters as getAllDocumentosIntranet.
     */
    @GET("public/intranet/documentos/param/{param}")
    Call<Page<Documento>> getDocumentosIntranetByParams (@Path("param") String param, @Query("pageSize") Integer pageSize, @Query("page") Integer page);

    @GET("private/localidades/all")
    Call<Respuesta> getLocalidades ();

    @GET("private/sucursal/all")
    Call<Respuesta> getAllSucursales ();

    @GET("private/barrios/all")
    Call<Respuesta> getBarrios ();

    /**
     * Sends the reservation as a JSON string in the field reserva. The trailing slash in the path
     * is kept exactly as written.
     */
    @FormUrlEncoded
    @POST("private/informacion/reserva/grabar/")
    Call<Respuesta> grabarReserva(@Field("reserva") String reserva);

    @GET("private/empleados/all")
    Call<Respuesta> getEmpleadosHabilitados() ;

    @GET("private/empleados/aprobador")
    Call<Respuesta> getEmpleadosHabilitadosAprobador() ;

    @GET("private/empleados/bylogin/{login}")
    Call<Respuesta> getUserByLogin (@Path("login") String login);

    @GET("private/empleados/doc/{doc}")
    Call<Respuesta> getUserByDoc (@Path("doc") String doc);

    @GET("private/empleados/user-info/{password}")
    Call<Respuesta> getUserPassword (@Path("password") String password);

    @GET("private/user-info")
    Call<Respuesta> getUserInfo ();

    /**
     * The only employee lookup under public/ rather than private/. The login goes in the path.
     */
    @GET("public/empleados/user-info/habilitado/{login}")
    Call<Respuesta> getUserHabilitado (@Path("login") String login);

    /**
     * A POST whose only data is the digit placed in the path, so the body is empty.
     */
    @POST("private/empleados/ruc/{digito}")
    Call<Respuesta> updateRuc (@Path("digito") String digito);

    @GET("private/cines/eventos")
    Call<Respuesta> getEventos ();

    @GET("private/cines/cine-evento")
    Call<Respuesta> getCinesParaReserva ();

    @GET("private/cines/mis-eventos")
    Call<Respuesta> getMIsEventos ();


    /**
     * Mixes three Integer path segments with one form field. For example, persona 5, evento 9 and
     * asistencia 1 post to private/cines/asistencia/5/9/1, with observacion in the body. A null
     * observacion is dropped from the form, but a null path value throws.
     */
    @FormUrlEncoded
    @POST("private/cines/asistencia/{persona}/{evento}/{asistencia}")
    Call<Respuesta> registrarAsistencia (@Path("persona") Integer idpersona, @Path("evento") Integer idevento, @Path("asistencia") Integer asistencia,  @Field("observacion") String observacion);

    /**
     * The Java parameter named asistencia fills the form field cantidadreserva.
     */
    @FormUrlEncoded
    @POST("private/cines/reserva-cine")
    Call<Respuesta> reservarCine (@Field("idcineevento") Integer idcineevento, @Field("cantidadreserva") Integer asistencia);

    /**
     * Uses the same asistencia path prefix as registrarAsistencia, but as a GET. The first segment
     * is a document string rather than a person id.
     */
    @GET("private/cines/asistencia/{documento}/{evento}")
    Call<Respuesta> getReserva (@Path("documento") String documento, @Path("evento") Integer evento);

    /**
     * Same multipart shape as uploadSolicitudImage, sent to a different path.
     */
    @Multipart
    @POST("private/upload-user-image")
    Call<ResponseBody> upload(@Part("descripcion") RequestBody description, @Part MultipartBody.Part file);

    /**
     * The field empleadoapp carries a string built by the caller.
     */
    @FormUrlEncoded
    @POST("private/update/device")
    Call<Respuesta> updateDevice(@Field("empleadoapp") String empleadoapp);

    @FormUrlEncoded
    @POST("private/empleados/update/password")
    Call<Respuesta> updatePassword(@Field("password") String password);

    /**
     * The Apilog object is serialized by the converter registered on the Retrofit instance.
     * Passing null throws instead of sending an empty body.
     */
    @POST("private/apilog/grabar")
    Call<Respuesta> grabarApilog(@Body Apilog apilog);

    @FormUrlEncoded
    @POST("private/informacion/manualeslog")
    Call<Respuesta> grabarManualLog(@Field("idmanual") Integer idmanual, @Field("tipo") String tipo);

    @GET("public/version-app")
    Call<Respuesta> getVersionApp ();

    @GET("public/reservas")
    Call<Respuesta> getReservas ();

    @POST("private/salud-mental/animo")
    Call<Respuesta> grabarAnimoSaludMental ( @Body Animo animo);

    /**
     * Sends the whole Empleados object as the body, not just the contacts.
     */
    @POST("private/empleados/actualizar-contactos-emergencia")
    Call<Respuesta> actualizarConstactosEmergencia (@Body Empleados empleados);

    /**
     * This and the "hoy" variant below take no employee id argument. Only the path tells the list
     * and today's entry apart.
     */
    @GET("private/salud-mental/animo/empleado")
    Call<Respuesta> getAnimosSaludMentalByEmpleado ();

    @GET("private/salud-mental/animo/empleado/hoy")
    Call<Respuesta> getAnimoHoySaludMentalByEmpleado ();

    @GET("private/salud-mental/temas")
    Call<Respuesta> getTemasSaludMental ();

    @GET("private/salud-mental/temas/{tema}")
    Call<Respuesta> getSaludMentalByTema (@Path("tema") String tema);

    @GET("private/salud-mental/recursos")
    Call<Respuesta> getRecursosSaludMental ();

    /**
     * Casocovid is sent as a converter-serialized body. getCasoCovidByEmpleado reads back with no
     * arguments.
     */
    @POST("private/caso-covid")
    Call<Respuesta> grabarCasoCovid ( @Body Casocovid casocovid);

    @GET("private/caso-covid/empleado")
    Call<Respuesta> getCasoCovidByEmpleado ();

    @GET("private/vacacion/getInfo")
    Call<Respuesta> getInfoVacaciones ();

    @GET("private/vacacion/imprimir")
    Call<Respuesta> imprimirSaldovacaiones ();

    /**
     * grabarVacacion and registrarAprobacion use the same form field name, vacacion, and differ
     * only in their path.
     */
    @FormUrlEncoded
    @POST("private/vacacion/grabar/")
    Call<Respuesta> grabarVacacion(@Field("vacacion") String vacacion);

    @FormUrlEncoded
    @POST("private/vacacion/registrar-aprobacion/")
    Call<Respuesta> registrarAprobacion(@Field("vacacion") String vacacion);

    /**
     * The advance goes as a JSON string in json, while the approver's id travels as a separate
     * Integer field. If that id is null, the field is left out.
     */
    @FormUrlEncoded
    @POST("private/pagos/solicitar-anticipo/")
    Call<Respuesta> solicitarAnticipo(@Field("json") String json, @Field("idAprobador") Integer idAprobador);

    @GET("private/solicitud/productos")
    Call<Respuesta> getProductos ();

    /**
     * Identifies the order by idorden, and tipo is a free string chosen by the caller.
     */
    @FormUrlEncoded
    @POST("private/pagos/registrar-aprobacion/")
    Call<Respuesta> registrarAnticipoAprobacion(@Field("idorden") Integer idorden, @Field("tipo") String tipo);

    @GET("private/pagos/cotizacion/{codMoneda}")
    Call<Respuesta> getCotizacion (@Path("codMoneda") Integer codMoneda);

    @GET("private/solicitud/fondos")
    Call<Respuesta> getFondos ();

    /**
     * The page number here is a path segment, not a query parameter as in the intranet listings. A
     * null page therefore throws rather than being omitted.
     */
    @GET("private/liquidacion/getInfo/{page}")
    Call<Respuesta> getLiquidacion (@Path("page") Integer page);

    /**
     * Both query parameters are Integer, so either can be left out by passing null.
     */
    @GET("private/liquidacion/comision-promedio")
    Call<Respuesta> getPromedioComisionEmpleadoByParams (@Query("idempleado") Integer idempleado, @Query("limit") Integer limit);

    @GET("private/prestamos/getInfo")
    Call<Respuesta> getPrestamos ();

    @GET("private/prestamos/imprimir-recibo/{idproformadet}")
    Call<Respuesta> imprimirRecibo (@Path("idproformadet") Integer idproformadet);


    /**
     * Six form fields. Each null one is dropped, so a call with motivo and comentarioActa both
     * null sends only idsolicitud, opcion, idtarea and idperfil.
     */
    @FormUrlEncoded
    @POST("private/solicitud/mover")
    Call<Respuesta> moverSolicitud(@Field("idsolicitud") Integer idsolicitud, @Field("opcion") Integer opcion, @Field("idtarea") Integer idtarea, @Field("idperfil") Integer idperfil, @Field("motivo") Integer motivo, @Field("comentarioActa") String comentarioActa);

    @GET("private/semaforo/getInfo")
    Call<Respuesta> getSemaforoInfo ();

    /**
     * The branch and deposit numbers fill two path segments, and the free-text params fills the
     * last one.
     */
    @GET("private/articulos/sucursal-deposito/{nrosucursal}/{iddeposito}/params/{params}")
    Call<Respuesta> getArticulosBySucAndDep (@Path("nrosucursal") Integer nrosucursal, @Path("iddeposito") Integer iddeposito, @Path("params") String params);

    @GET("private/articulos/sucursal-deposito/params/{params}")
    Call<Respuesta> getArticulosByUsuario (@Path("params") String params);

    /**
     * Keeps a trailing slash after the params segment, as written.
     */
    @GET("private/clientes/byParams/{params}/")
    Call<Respuesta> getClientesByParams (@Path("params") String params);

    /**
     * Three Integer segments in the order nrosucursal, anio, nro. Swapping the arguments changes
     * the request silently, because all three have the same type.
     */
    @GET("private/proforma/buscar/{nrosucursal}/{anio}/{nro}")
    Call<Respuesta> getProformaBySucursalAnioNro (@Path("nrosucursal") Integer nrosucursal, @Path("anio") Integer anio, @Path("nro") Integer nro);

    /**
     * The Java parameter named description actually carries the idproforma text part.
     */
    @Multipart
    @POST("private/proforma/digitalizar")
    Call<Respuesta> digitalizarProforma(@Part("idproforma") RequestBody description, @Part MultipartBody.Part file);

    @GET("private/agente/pendientes")
    Call<Respuesta> getAgentePendientes ();

    /**
     * Filters confirmed agents by month and year in the path. getAgenteConfirmados below takes no
     * filter.
     */
    @GET("private/agente/confirmados/{mes}/{anio}")
    Call<Respuesta> getAgenteConfirmadosByParams (@Path("mes") Integer mes, @Path("anio") Integer anio);

    @GET("private/agente/confirmados")
    Call<Respuesta> getAgenteConfirmados ();

    /**
     * aprobarAgente and rechazarAgente send the same SolicitudAgente body and differ only in path.
     */
    @POST("private/agente/aprobar-solicitud")
    Call<Respuesta> aprobarAgente (@Body SolicitudAgente solicitudAgente);

    @POST("private/agente/rechazar-solicitud")
    Call<Respuesta> rechazarAgente (@Body SolicitudAgente solicitudAgente);

    /**
     * The voucher goes as a JSON string in field json.
     */
    @FormUrlEncoded
    @POST("private/servicios/registar-vale")
    Call<Respuesta> registrarVale(@Field("json") String vale);

    @GET("private/servicios/vale/{id}")
    Call<Respuesta> getValesById (@Path("id") Integer idvale);

    @GET("private/servicios/vales")
    Call<Respuesta> getValesByUser ();

    /**
     * The microfinance reports come in region/branch pairs: cartera, cliente, desembolso,
     * prevision, recuperacion and mora. Each region variant takes codzona and each branch variant
     * takes nrosucursal, both as path segments.
     */
    @GET("private/microfinanzas/cartera-region/{codzona}")
    Call<Respuesta> getCarteraRegion (@Path("codzona") Integer codzona);

    @GET("private/microfinanzas/cartera-sucursal/{nrosucursal}")
    Call<Respuesta> getCarteraSucursal (@Path("nrosucursal") Integer nrosucursal);

    @GET("private/microfinanzas/cliente-region/{codzona}")
    Call<Respuesta> getClienteRegion (@Path("codzona") Integer codzona);

    @GET("private/microfinanzas/cliente-sucursal/{nrosucursal}")
    Call<Respuesta> getClienteSucursal (@Path("nrosucursal") Integer nrosucursal);

    @GET("private/microfinanzas/desembolso-region/{codzona}")
    Call<Respuesta> getDesembolsoRegion (@Path("codzona") Integer codzona);

    @GET("private/microfinanzas/desembolso-sucursal/{nrosucursal}")
    Call<Respuesta> getDesembolsoSucursal (@Path("nrosucursal") Integer nrosucursal);

    @GET("private/microfinanzas/prevision-region/{codzona}")
    Call<Respuesta> getPrevisionRegion (@Path("codzona") Integer codzona);

    @GET("private/microfinanzas/prevision-sucursal/{nrosucursal}")
    Call<Respuesta> getPrevisionSucursal (@Path("nrosucursal") Integer nrosucursal);

    @GET("private/microfinanzas/recuperacion-region/{codzona}")
    Call<Respuesta> getRecuperacionRegion (@Path("codzona") Integer codzona);

    @GET("private/microfinanzas/recuperacion-sucursal/{nrosucursal}")
    Call<Respuesta> getRecuperacionSucursal (@Path("nrosucursal") Integer nrosucursal);

    @GET("private/microfinanzas/mora-region/{codzona}")
    Call<Respuesta> getMoraRegion (@Path("codzona") Integer codzona);

    @GET("private/microfinanzas/mora-sucursal/{nrosucursal}")
    Call<Respuesta> getMoraSucursal (@Path("nrosucursal") Integer nrosucursal);

    /**
     * Takes the month in the path. The ByEmpleado variant below appends the employee id as one
     * more segment.
     */
    @GET("private/microfinanzas/al-dia-oficial/{mes}")
    Call<Respuesta> getMfAlDiaOficial (@Path("mes") Integer mes);

    @GET("private/microfinanzas/al-dia-oficial/{mes}/{idempleado}")
    Call<Respuesta> getMfAlDiaOficialByEmpleado (@Path("mes") Integer mes, @Path("idempleado") Integer idempleado);

    @GET("private/microfinanzas/mora-oficial")
    Call<Respuesta> getMoraOficial ();

    @GET("private/microfinanzas/mora-oficial/{idempleado}")
    Call<Respuesta> getMoraOficialByEmpleado (@Path("idempleado") Integer idempleado);


    @GET("private/microfinanzas/mora-general")
    Call<Respuesta> getMoraGeneral ();

    /**
     * lista is a free query string, dropped when null.
     */
    @GET("private/microfinanzas/al-dia")
    Call<Respuesta> getMicrofinanzasAlDia (@Query("lista") String lista);

    @GET("private/microfinanzas/mi-mora-region")
    Call<Respuesta> getMoraMiRegion ();

    @GET("private/microfinanzas/mi-mora-sucursal")
    Call<Respuesta> getMoraMiSucursal ();

    @GET("private/notificacion/all")
    Call<Respuesta> getNotificaciones ();

    /**
     * The Boolean aprobado is form-encoded as its text, "true" or "false". A null aprobado or obs
     * is dropped from the form.
     */
    @FormUrlEncoded
    @POST("private/vehiculos/aprobar")
    Call<Respuesta> aprobarVehiculo (@Field("id") Integer id, @Field("aprobado") Boolean aprobado, @Field("obs") String obs);

    @GET("private/vehiculos/empleado")
    Call<Respuesta> getVehiculosHabilitados ();

    @GET("private/vehiculos/solicitudes-empleado")
    Call<Respuesta> getVehiculosByEmpleado ();

    @GET("private/vehiculos/solicitudes-responsable")
    Call<Respuesta> getVehiculosByResponsable ();

    @GET("private/vehiculos/combustible/habilitados")
    Call<Respuesta> getCombustibleHabilitado ();

    @GET("private/vehiculos/combustible/empleado")
    Call<Respuesta> getCombustibleByEmpleado ();

    /**
     * The status filter is an Integer path segment, so null is not allowed.
     */
    @GET("private/vehiculos/solicitudes-responsable/{estado}")
    Call<Respuesta> getSolicitudesResponsablesByEstado (@Path("estado") Integer estado);

    /**
     * solicitarVehiculo and updateVehiculoMovimiento send the same Vehiculomovimiento type, one to
     * create and one to update, each at its own path.
     */
    @POST("private/vehiculos/solicitar")
    Call<Respuesta> solicitarVehiculo (@Body Vehiculomovimiento vehiculomovimiento);

    @POST("private/vehiculos/combustible/grabar")
    Call<Respuesta> updateVehiculoCombustible (@Body Vehiculocombustible vehiculocombustible);

    @POST("private/vehiculos/update")
    Call<Respuesta> updateVehiculoMovimiento (@Body Vehiculomovimiento vehiculomovimiento);

    /**
     * Both the document number and its type are String path segments, in that order.
     */
    @GET("private/servicios/beneficiario/{nrodoc}/{tipodoc}")
    Call<Respuesta> getBenefPersonaByDocAndTipo (@Path("nrodoc") String nrodoc, @Path("tipodoc") String tipodoc);

    @GET("private/servicios/sanatorios")
    Call<Respuesta> getSanatorios ();

    @GET("private/servicios/sanatorios/tipo/{idservicio}")
    Call<Respuesta> getSanatoriosByTipoServicio (@Path("idservicio") Integer idservicio);

    @GET("private/servicios/tipos")
    Call<Respuesta> getTipoServicios ();

    /**
     * Cancels by id alone: a POST with the id in the path and an empty body. cancelarOferta below
     * works the same way.
     */
    @POST("private/servicios/anular-vale/{id}")
    Call<Respuesta> anularVale (@Path("id") Integer idvale);

    @GET("private/servicios/tarifa-sanatorio/{idsanatorio}")
    Call<Respuesta> getTarifaBySanatorio (@Path("idsanatorio") Integer idsanatorio);

    @POST("private/clasificados/cancelar-oferta/{idofertaclasificado}")
    Call<Respuesta> cancelarOferta (@Path("idofertaclasificado") Integer idofertaclasificado);

    @GET("private/clasificados")
    Call<Respuesta> getAllClasificados ();

    @GET("private/clasificados/mis-ofertas")
    Call<Respuesta> getOfertasByEmpleado ();

    /**
     * Both fields are Integer, so the offered amount is sent as a whole number.
     */
    @FormUrlEncoded
    @POST("private/clasificados/grabar-oferta/")
    Call<Respuesta> grabarOferta(@Field("idclasificado") Integer idclasificado, @Field("monto") Integer monto);

    @FormUrlEncoded
    @POST("private/permisos/anular")
    Call<Respuesta> anularSolicitudPermiso(@Field("idsolicitud") Integer idsolicitud);

    /**
     * Unlike the other uploads, it has no text part, only the file part.
     */
    @Multipart
    @POST("private/permisos/upload")
    Call<ResponseBody> uploadPermiso(@Part MultipartBody.Part file);

    /**
     * The permit request object is serialized by the converter. The path keeps its trailing slash.
     */
    @POST("private/permisos/grabar/")
    Call<Respuesta> grabarSolicitdPermiso (@Body SolicitudPermiso permiso);

    @GET("private/permisos")
    Call<Respuesta> getSolicitudPermisos ();

    @GET("private/tipo-permisos")
    Call<Respuesta> getTipoPermisos ();

    @GET("private/permisos/aprobador")
    Call<Respuesta> getPermisosAprobador();

    @GET("private/liquidacion/anticipo")
    Call<Respuesta> getAnticipoSalario();

    @GET("private/pagos/aprobador")
    Call<Respuesta> getAnticipoByAprobador();

    /**
     * Both anticipo POSTs send importe as an Integer. The gasto variant adds concepto and the
     * approver's id under its own subpath.
     */
    @FormUrlEncoded
    @POST("private/liquidacion/anticipo")
    Call<Respuesta> grabarAnticipoSalario(@Field("importe") Integer importe);

    @FormUrlEncoded
    @POST("private/liquidacion/anticipo/gasto")
    Call<Respuesta> grabarAnticipoGasto(@Field("importe") Integer importe, @Field("concepto") String concepto, @Field("aprobador") Integer aprobador);

    @GET("private/vacacion/aprobador")
    Call<Respuesta> getVacacionesAprobador();

    @GET("private/uniformes")
    Call<Respuesta> getUniformesHabilitados();

    /**
     * The Boolean becomes the text segment "true" or "false". For example, passing true requests
     * private/uniformes/empleado/true.
     */
    @GET("private/uniformes/empleado/{franquicia}")
    Call<Respuesta> getPedidosEmpleado(@Path("franquicia") Boolean franquicia);

    @GET("private/uniformes/franquicia")
    Call<Respuesta> getFranquiciasHabilitados();

    @GET("private/franquicia/cliente/{doc}")
    Call<Respuesta> getCodigoFranquicia(@Path("doc") String doc);

    /**
     * solicitarUniforme and solicitarFranquicia post the same PedidoUniforme type to separate
     * paths.
     */
    @POST("private/uniformes/solicitar")
    Call<Respuesta> solicitarUniforme (@Body PedidoUniforme pedidoUniforme);

    @POST("private/uniformes/solicitar/franquicia")
    Call<Respuesta> solicitarFranquicia (@Body PedidoUniforme pedidoUniforme);

    @GET("private/activofijo/etiqueta/{etiqueta}")
    Call<Respuesta> getActivoFijoByEtiqueta(@Path("etiqueta") String etiqueta);

    /**
     * Logs an asset change with its id, a status string and a comment. A null string field is
     * omitted from the form.
     */
    @FormUrlEncoded
    @POST("private/activofijo/log")
    Call<Respuesta> grabarActivoFijoLog(@Field("idactivofijo") Integer idactivofijo, @Field("estado") String estado, @Field("comentario") String comentario);

    /**
     * idperfil is a String here, while registrarVenta and moverSolicitud take an Integer profile
     * id.
     */
    @GET("private/menu-perfil/{idperfil}")
    Call<Respuesta> getMenues(@Path("idperfil") String idperfil);

    @GET("private/perfiles")
    Call<Respuesta> getPerfiles();

    @GET("private/empleados/compras/{estado}")
    Call<Respuesta> getComprasByEstado(@Path("estado") Integer estado);

    @GET("private/empleados/compras")
    Call<Respuesta> getEmpleadosComprasHabilitados();

    @GET("private/empleados/compras/solicitudes-empleado")
    Call<Respuesta> getSolicitudesEmpleadoComprasByEmpleado();

    @GET("private/empleados/compras/compras-empleado")
    Call<Respuesta> getEmpleadoComprasByEmpleado();


    @POST("private/empleados/compras/grabar")
    Call<Respuesta> grabarEmpleadoCompra (@Body Empleadoscompras empleadoscompras);

    @POST("private/empleados/compras/solicitar")
    Call<Respuesta> grabarSolicitudEmpleadoCompra (@Body Solicitudempleadoscompras solicitudempleadoscompras);

    /**
     * Deletion is a POST that carries the whole Solicitudempleadoscompras object, not just an id.
     */
    @POST("private/empleados/compras/eliminar")
    Call<Respuesta> eliminarSolicitudEmpleadoCompra (@Body Solicitudempleadoscompras solicitudempleadoscompras);

    @GET("private/empleados/compras/imagenes/{id}")
    Call<Respuesta> getImagenesByIdEmpleadosCompras(@Path("id") Integer idempleadoscompras);

    /**
     * idsolicitud goes as a text part beside the file. As with the other ResponseBody uploads, the
     * caller must read and close the reply.
     */
    @Multipart
    @POST("private/empleados/compras/subir-archivo")
    Call<ResponseBody> subirArchivoEmpleadosCompras(@Part("idsolicitud") RequestBody idsolicitud, @Part MultipartBody.Part file);

    /**
     * Both dates are sent as caller-formatted strings. No format is fixed here, and a null one is
     * omitted.
     */
    @GET("private/ventas/")
    Call<Respuesta> getReimpresionFacturas (@Query("fechadesde") String desde, @Query("fechahasta") String hasta);

    @GET("private/api/v1/rrhh/mi-evaluacion")
    Call<Respuesta> getMiEvaluacion ();

    /**
     * Combines a converter-serialized VentaDTO body with the profile id in the path.
     */
    @POST("private/ventas/facturar/{idperfil}")
    Call<Respuesta> registrarVenta (@Body VentaDTO venta, @Path("idperfil") Integer idperfil);

    @GET("private/api/v1/rrhh/cuestionario/cuestionario")
    Call<Respuesta> getPreguntasByCargoEmpleado();

    /**
     * Both questionnaire saves send caller-built JSON strings in form fields named after the
     * record they carry.
     */
    @FormUrlEncoded
    @POST("private/api/v1/rrhh/cuestionario/cuestionariolog")
    Call<Respuesta> grabarCuestionariolog (@Field("cuestionariolog") String cuestionariolog);

    @GET("private/api/v1/rrhh/cuestionario/cuestionariolog/{idcuestionario}")
    Call<Respuesta> getCuestionariolog (@Path("idcuestionario") Integer idcuestionario);

    /**
     * idempleado is a primitive int, so it is always sent, even as 0.
     */
    @GET("private/api/v1/rrhh/cuestionario/cuestionariocab/byempleado")
    Call<Respuesta> getCuestionarioCabByEmpleado (@Query("idempleado") int idempleado);

    @FormUrlEncoded
    @POST("private/api/v1/rrhh/cuestionario/cuestionariocab")
    Call<Respuesta> grabarRespuestaCuestionario (@Field("cuestionariocab") String cuestionariocab);

    @GET("private/api/v1/rrhh/podcast/all")
    Call<Respuesta> getAllPodcasts ();

    @GET("private/api/v1/rrhh/empleadotelefonia/byempleado")
    Call<Respuesta> getEmpleadoTelefonia ();

    /**
     * The finance lookups take primitive ints. The month variant always sends both idempleado and
     * mes.
     */
    @GET("private/mis-finanzas/my-transactions/byempleado")
    Call<Respuesta> getTransactionsByEmpleado (@Query("idempleado") int idempleado);

    @GET("private/mis-finanzas/my-transactions/")
    Call<Respuesta> getTransactionsByEmpleadoAndMes (@Query("idempleado") int idempleado, @Query("mes") int mes);

    @GET("private/mis-finanzas/my-budget/byempleado")
    Call<Respuesta> getPresupuestoByEmpleado (@Query("idempleado") int idempleado);

    /**
     * Each save and its matching borrar call send the same whole object type. A delete therefore
     * carries the full MyTransaction or MyBudget, not an id.
     */
    @POST("private/mis-finanzas/my-transaction")
    Call<Respuesta> grabarTransaction(@Body MyTransaction myTransaction);

    @POST("private/mis-finanzas/my-budget/borrar")
    Call<Respuesta> borrarPresupuesto(@Body MyBudget myBudget);

    @POST("private/mis-finanzas/my-transaction/borrar")
    Call<Respuesta> borrarTransaction(@Body MyTransaction myTransaction);

    @POST("private/mis-finanzas/my-budget")
    Call<Respuesta> grabarPresupuesto(@Body MyBudget myBudget);

    @POST("private/cerrito/solicitar-membresia")
    Call<Respuesta> grabarMembresiaCerrito (@Body ClubCerrito clubCerrito);

    @GET("private/concurso/sucursal-solicitudes")
    Call<Respuesta> getConcursoTotalSucursal ();

    @GET("private/concurso/usuario-solicitudes")
    Call<Respuesta> getConcursoTotalUsuario ();

    @FormUrlEncoded
    @POST("private/concurso/enviar-solicitud")
    Call<Respuesta> registrarConcursoSolicitud (@Field("json") String json);

    /**
     * The path begins with api/private/ rather than private/, so it reaches a different route from
     * getPerfiles.
     */
    @GET("api/private/perfiles")
    Call<Respuesta> getallPerfiles();

    @GET("private/administrador/fupapp/usuario/{nrodoc}")
    Call<Respuesta> getUserFupappByUsername(@Path("nrodoc") String nrodoc);

    /**
     * The primitive boolean ban becomes the final segment, "true" or "false".
     */
    @GET("private/administrador/fupapp/usuario/{nrodoc}/{ban}")
    Call<Respuesta> activeUserFupapp(@Path("nrodoc") String nrodoc, @Path("ban") boolean ban);

    /**
     * The Java parameter named doc fills the form field idempleado. idsucursal is a primitive, so
     * it is always sent.
     */
    @FormUrlEncoded
    @POST("private/administrador/mantuser")
    Call<Respuesta> updateUser(@Field("idempleado") String doc, @Field("idsucursal") int idsucursal );

    @FormUrlEncoded
    @POST("private/administrador/desbloquearPwd")
    Call<Respuesta> desbloqPass(@Field("idempleado") String doc);

    /**
     * web is a primitive boolean, so the form always includes it alongside idempleado.
     */
    @FormUrlEncoded
    @POST("private/administrador/inicializarPwd")
    Call<Respuesta> resetPass(@Field("idempleado") String doc, @Field("web") boolean web);

    /**
     * Sends the search text as the single form field texto.
     */
    @FormUrlEncoded
    @POST("private/api/v1/rrhh/nomina")
    Call<Respuesta> consultarANomina(@Field("texto") String texto);

}
