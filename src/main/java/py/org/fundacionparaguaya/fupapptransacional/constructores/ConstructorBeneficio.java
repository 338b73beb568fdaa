/*
 * Builds a fixed catalogue of five member benefits. Each entry is a Beneficio filled through
 * setters with a title, a short line and an HTML-fragment description. Some entries also get link
 * text, number-pair coordinates, an image file name and an avatar file name. The catalogue sits in
 * one static list that getListBeneficio fills on its first call while the list is empty, then
 * returns as the same list object on every later call.
 */
package py.org.fundacionparaguaya.fupapptransacional.constructores;

import java.util.ArrayList;

import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Beneficio;

/**
 * Used only through its static method; an instance adds nothing because the list is static.
 */
public class ConstructorBeneficio {

    /**
     * Shared by every caller for the life of the class. Callers get this very list, so adding,
     * removing or clearing items through the returned reference changes what later calls see.
     */
    private static ArrayList<Beneficio> beneficio = new ArrayList<>();

    /**
     * Empty; the class keeps no per-instance state.
     */
    public ConstructorBeneficio() {

    }

    public static ArrayList<Beneficio> getListBeneficio(){

        // Fills only when the list is empty, so a second call skips the block and entries are not
        // added twice. If a caller empties the list, the next call rebuilds all five. If a caller
        // adds items before the first call, the five defaults are never added.
        if(beneficio.size()==0){

            // First entry, index 0: a recreation club. It and the hotel entry are the only ones
            // that set url, coordinates, image and avatar.
            Beneficio club = new Beneficio();
            club.setTitulo("Club Ecológico Isla Valle");
            club.setDescripcioncorta("Club Ecológico Isla Valle - Pesque y Pague");
            // The description is an HTML fragment joined with +. The prices and contact details in
            // it are display text only; nothing here parses or computes with them.
            club.setDescripcion("<u><b>Acceso al Club entre semana G. 10.000, fines de semana y feriado G. 20.000:</b></u>" +
                    "<br><u><b>Sin Costo:</b></u>" +
                    "<br><ul>" +
                    "<li>Entrada libre en la piscina para cada uno del grupo familiar</li>" +
                    "<li>Un paseo a caballo para cada uno del grupo familiar</li>" +
                    "<li>El usufructo de la cancha de fútbol 5 y de voleibol por una hora, por grupo familiar</li>" +
                    "<li>Una cañita libre por integrante del grupo familiar</li>" +
                    "<li>Un derecho a la pesca deportiva (hasta sacar una pieza)</li>" +
                    "<li>Un paseo en bote para cada uno del grupo familiar</li>" +
                    "</ul>" +
                    "<br><p align=\"center\"> <b>Obs:</b>  no se puede ingresar bebidas</p>"+
                    "<br><p align=\"center\"> <b>Direccion:</b> Mcal López 1844 y Via Férrea, Isla Valle-Areguá</p>"+
                    "<p align=\"center\"> <b>Teléf.:</b> 0971 646285</p>");

            // The value wraps the address in <u> underline tags, unlike the hotel entry, which
            // stores a bare address, so readers of getUrl receive both forms.
            club.setUrl("<u>http://www.islavalle.com.py/</u>");
            // A single comma-separated pair of numbers; the cinema entry instead joins several
            // pairs.
            club.setCoordenadas("-25.2783842,-57.4039936");
            // Only file names are stored; no file is opened here.
            club.setImagen("isla-valle.jpg");
            club.setAvatar("isla-vale-logo.jpg");

            // Added first, so list order follows the order of these add calls.
            beneficio.add(club);


            // Second entry, index 1: cinema screenings. It sets no url or avatar, so those fields
            // keep whatever Beneficio holds by default.
            Beneficio cine = new Beneficio();
            cine.setTitulo("Funciones de Cine");
            cine.setDescripcioncorta("¡Disfruta de las funciones exclusivas sin costo! ");
            cine.setDescripcion("<p>Presentamos películas de estreno los sábados o domingos entre las 10:00 a 11:00hs de la mañana. </p>"+
                    "<p>El beneficio es válido para la familia directa (cónyuge e hijos menores de 18 años), solteros pueden llevar hasta tres acompañantes. Para utilizar este beneficio llamar al <b>*3700 o desde tigo o personal</b>  </p>"+
                    "<u><b>Cines habilitados:</b></u><br>"+
                    "<br>" +
                    "<ul><li><b>CINE SEIS,</b> Asunción.</li>" +
                    "<li><b>CINE GRANADOS, </b> Encarnación </li>"+
                    "<li><b>SHOPPING SAN LORENZO, </b> San Lorenzo </li>"+
                    "<li><b>SHOPPING MRA, </b> Mariano R. Alonso</li>" +
                    "<li><b>SHOPPING SUNI, </b> Cde</li>"+
                    "<li><b>CINEART, </b> Caaguazú</li></ul>"+
                    "<br><br><b>Promo de 2x1 Lunes y martes en San Lorenzo, MRA y Coronel Oviedo</b>");
            // Six comma-separated number pairs joined by ';', matching the six venues listed in
            // the description. Code that splits this field must handle both one pair and several.
            cine.setCoordenadas("-25.3026355,-57.5656665;-25.3243564,-57.5482007;-27.3286348,-55.8703193;-25.5095651,-54.6244512;-25.4639005,-56.0225073;-25.2262989,-57.5370114");
            cine.setImagen("cinegratis.jpg");

            beneficio.add(cine);


            // Third entry, index 2: burial and debt coverage. Only the title, short text and
            // description are set, with no url, coordinates, image or avatar.
            Beneficio sepelio = new Beneficio();
            sepelio.setTitulo("Cobertura de Sepelio");
            sepelio.setDescripcioncorta("Cancelación de deudas y cobertura de gastos de sepelio");
            // The amounts and the thirty-day deadline are part of the text only; this code
            // enforces no limit.
            sepelio.setDescripcion("<p>Cancelación de deudas y cobertura de gastos de sepelio de hasta Gs. 3.000.000 para titulares y hasta Gs. 2.500.000.- en caso de cónyuge e hijos solteros menores de 18 años. Para ambos casos será obligatoria la presentación del legajo con los siguientes documentos:</p>"+
                    "<u><b>SEGURO DE VIDA (Titulares)</b></u><br><br>"+
                    "<ul><li>Fotocopia de cédula del titular y del beneficiario</li><br>"+
                    "<li>Adhesión al Microseguro (original para crédito individual, fotocopia en caso de comité)</li><br>"+
                    "<li>Extracto de cuenta completo del fallecido</li><br>"+
                    "<li>Pre liquidación (fotocopia)</li><br>"+
                    "<li>Acta de defunción (original o copia autenticada)</li></u><br>"+
                    "<u><b>SEGURO CLUB DE CLIENTE </b></u><br><p>Reembolso de gastos de sepelio para cónyuge e hijos menores de 18 años de titulares de créditos<p>"+
                    "<ul><li>Fotocopia de cédula del titular y del fallecido</li><br>"+
                    "<li>Acta de relación: (acta de nacimiento, acta de matrimonio, libreta de familia o certificado de convivencia) (original o copia autenticada)</li><br>"+
                    "<li>Acta de defunción (original o copia autenticada)</li><br>"+
                    "<li>Factura vigente de gastos de sepelio (reembolso hasta 2.500.000Gs)</li><br>"+
                    "<li>Extracto de cuenta de la operación</li></ul><br>"+
                    "<p align=\"center\"> Se deben presentar todas las documentaciones hasta 30 días después del fallecimiento.</p>");

            beneficio.add(sepelio);


            // Fourth entry, index 3: medical insurance. It sets a url but no coordinates, image or
            // avatar.
            Beneficio medico = new Beneficio();
            medico.setTitulo("Seguro Médico");
            medico.setDescripcioncorta("Consultas y estudios en diversos centros medicos");
            // The longest description, with four headed HTML lists of covered items; the per-month
            // and per-year limits it states are text, not checked values.
            medico.setDescripcion("<p><b>Para utilizar este beneficio deberá presentar un código en el Sanatorio, más cédula de identidad y carnet de Sentí que se puede Tu Club</b><br>*El código será generado desde la App o acercarse a una de nuestras sucursales.</p>"+
                    "<p><b><u>CONSULTAS*:</u> </b> una consulta al mes.</p>"+
                    "<ul><li>Cardiología</li>"+
                    "<li> Clínica Médica</li>"+
                    "<li> Cirugía General</li>"+
                    "<li> Ginecología</li>" +
                    "<li> Oftalmología</li>" +
                    "<li> Traumatología</li>" +
                    "<li> Urología</li></ul>"+
                    "<p><b><u>ANALISIS CLINICOS*:</u> </b> Hasta cinco determinaciones por año</p>"+
                    "<ul><li>Ácido Úrico </li>"+
                    "<li> Glucosa/Glicemia </li>"+
                    "<li> Sodio </li>"+
                    "<li> Ácido Úrico (O) </li>"+
                    "<li> Hdl Colesterol </li>"+
                    "<li>Sodio (O) Calcio </li>"+
                    "<li> Heces </li>"+
                    "<li> Urea </li>"+
                    "<li> Creatinina </li>"+
                    "<li> Hematocrito </li>"+
                    "<li> V.D.R.L </li>"+
                    "<li> Colesterol </li>"+
                    "<li> LDH </li>"+
                    "<li> VLDL Colesterol </li>"+
                    "<li> Glóbulos Blancos/rojos </li>"+
                    "<li> LDL Colesterol</li>" +
                    "<li> Hemograma </li>"+
                    "<li> Hemoglobina</li>"+
                    "<li> Orina</li></ul>" +
                    "<p><b><u>RADIOGRAFIAS*:</u> </b>Hasta tres posiciones por año por año</p>"+
                    "<ul><li>Abdomen simple</li>"+
                    "<li> Fémur</li>"+
                    "<li> Antebrazo</li>"+
                    "<li> Hombro </li>"+
                    "<li> Apéndice </li>"+
                    "<li> Húmero </li>"+
                    "<li> Brazo </li>" +
                    "<li>Manos </li>"+
                    "<li> Clavícula </li>"+
                    "<li> Muñeca </li>"+
                    "<li> Codo </li>"+
                    "<li> Muslo </li>"+
                    "<li> Dedo </li>"+
                    "<li> Tórax.</li></ul>"+
                    "<p><b><u>ESTUDIOS ESPECIALES*:</u> </b> Hasta dos estudios por año</p>"+
                    "<ul><li>Electrocardiograma</li>"+
                    "<li> Mamografía </li>"+
                    "<li> Electroencefalograma </li>"+
                    "<li> PAP(Papanicolau)</li>"+
                    "<li>Ecografía abdominal inferior</li>"+
                    "<li> Ecografía Ginecológica </li>"+
                    "<li>Ecografía de Tórax</li>"+
                    "<li> Ecografía Obstétrica </li>"+
                    "<li>Colposcopia</li></ul>" +
                    "<br>*Los beneficios citados dependerán de la disponibilidad en cada Sanatorio y Ciudad.");

            // Stores an underlined label phrase in the url field, not an address.
            medico.setUrl("<u>Ver Lista de Sanatorios Adheridos</u>");


            beneficio.add(medico);

            // Fifth and last entry, index 4: hotel stays. Like the club, it fills every optional
            // field.
            Beneficio hotel = new Beneficio();
            hotel.setTitulo("Estadias Hotel Cerrito");
            hotel.setDescripcioncorta("Te ofrecemos espacios perfectos para que disfrutes con tus seres más queridos");
            // Mixes <p> blocks with a <ul> nested inside a paragraph; the prices and the
            // reservation contact are display text only.
            hotel.setDescripcion("<p>Pasar el día o una estadía al mes. El beneficio es válido para toda la familia directa (Cónyuge e hijos menores de 18 años) y solteros pueden llevar 1 acompañante</p>"+
                    "<p>20% de descuento en consumos del restaurante para los socios y sus invitados:<br>"+
                    "<ul><li> Desayuno/Media mañana/ Merienda: 15.000 Gs.</li> "+
                    " <li>Almuerzo/ Cena: 32.000 Gs.</li></ul></p>"+
                    "<p>La estadía para socios y sus invitados incluye acceso y uso de las instalaciones de 9 a 19 horas. (Titular, Cónyuge e hijos menores de 18 años) o (Soltero más 1 acompañante) </p>"+
                    "<p>Internet, TV por cable, lobby climatizado, quincho, piscina, área con hamacas tradicionales.</p>"+
                    "<p>Instalaciones deportivas: futbol de campo, suizo, voleibol y básquet. </p>"+
                    "<p>Actividades incluidas: visita guiada, paseo a caballo y en sulky (hasta 4 personas), preparación básica de una huerta, cosecha de productos de la huerta, recolección de huevos y contacto con animales de la granja, senderismo, descansos y meditación en hamacas tradicionales.</p>"+
                    "<p>Alquiler de bicis para recorrer nuestros senderos rodeados de naturaleza </p>"+
                    "<p align=\"center\"> Para utilizar este beneficio: Hacer sus reservas al 021000000/1 o por mail al <b font color=\"#2196f3\">club@members.example</b> . Está sujeto a disponibilidad del HOTEL</p>");


            hotel.setUrl("http://www.hotelcerrito.com.py/");
            // One number pair, in the same format as the club entry.
            hotel.setCoordenadas("-24.9675552,-57.5619435");
            hotel.setImagen("hotel-cerrito.jpg");
            hotel.setAvatar("hotel-cerrito-logo.jpg");
            // This is the last add, so the list holds exactly five entries after the first fill.
            beneficio.add(hotel);

        }



        // Reached even when the block was skipped, so every call after the first costs only the
        // size check.
        return beneficio;
    }
}
