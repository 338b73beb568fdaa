/*
 * Binds purchase requests (Solicitudempleadoscompras) to cards in a RecyclerView and runs the
 * actions each card offers through a popup menu. onBindViewHolder picks which party to show by
 * comparing the request's solicitado id with the logged-in employee from CredentialValues. It also
 * picks a menu resource from the request's estado and wires the options button. State-changing
 * items first edit the bound entity, then actualizar, finalizarReclamo or eliminarPedido confirm
 * with dialogs, call LoginManager on a worker thread and post the result back with runOnUiThread.
 * On success they set the static reLoad flags of two fragments and call refreshData to drop the
 * row. list holds the rows on screen and is edited in place, listCopy is the snapshot that filter
 * searches, and estadoAnterior carries one saved state from the cancel item to actualizar.
 */
package py.org.fundacionparaguaya.fupapptransacional.Adapter;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.login.manager.LoginManager;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.CredentialValues;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Solicitudempleadoscompras;
import py.org.fundacionparaguaya.fupapptransacional.activities.empleadoscompras.EmpleadosComprasActivity;
import py.org.fundacionparaguaya.fupapptransacional.fragemnts.empleadoscompras.MisComprasEmpleadosFragment;
import py.org.fundacionparaguaya.fupapptransacional.fragemnts.empleadoscompras.SolicitudesEmpleadosComprasFragment;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.ConstantesRestApi;

/**
 * The server actions need the Context to be an activity: actualizar and eliminarPedido cast it to
 * EmpleadosComprasActivity and finalizarReclamo casts it to Activity, both inside the worker
 * thread, to reach runOnUiThread.
 */
public class SolicitudEmpleadosComprasAdapter extends RecyclerView.Adapter<SolicitudEmpleadosComprasAdapter.ResultadoViewHolder> {
    /**
     * The rows on screen, held as the same List object the constructor received, so filter and
     * refreshData change the caller's list as well.
     */
    private List<Solicitudempleadoscompras> list;
    /**
     * Snapshot of list taken in the constructor. filter reads from it, and refreshData does not
     * touch it, so a row removed after a server action is still here and comes back on the next
     * filter call.
     */
    private ArrayList<Solicitudempleadoscompras> listCopy;
    private Context context;
    /**
     * State a request had before the cancel item set it to 4. actualizar reads it once and sets it
     * back to null. The entregado and reclamo items do not set it, so for them it is null and
     * backing out of the dialogs restores nothing.
     */
    private Integer estadoAnterior;

    /**
     * list is kept by reference while listCopy gets its own copy of the element references, so
     * rows added to the caller's list later are not seen by filter.
     */
    public SolicitudEmpleadosComprasAdapter(Context context, List<Solicitudempleadoscompras> list) {
        this.context = context;
        this.list = list;
        this.listCopy = new ArrayList<>();
        this.listCopy.addAll(list);
    }

    /**
     * Drops the row at position after a successful server call. position is the adapter index
     * captured when the card was bound. Example: with rows A, B, C and position 1, B is removed
     * and C moves to index 1.
     */
    public void refreshData(Integer position) {
        // A position outside 0..size-1, such as one bound before filter shortened the list, skips
        // the removal, while the notify calls below still run.
        if (position >= 0 && position < this.list.size()) {
            // intValue() selects List.remove(int). Passing the Integer itself would resolve to
            // remove(Object) and look for an element equal to the number instead of removing by
            // index.
            this.list.remove(position.intValue());
        }
        notifyItemRemoved(position);
        // The full rebind matters because each card's menu closures hold the position from that
        // card's last bind. Without it, rows below the removed one would keep their old indexes
        // and act on the wrong row.
        notifyDataSetChanged();
    }


    /**
     * Looks up the card's views once per holder, so binding a recycled card does not search the
     * view tree again.
     */
    public static class ResultadoViewHolder extends RecyclerView.ViewHolder {


        public ResultadoViewHolder(View itemView) {
            super(itemView);

            this.imagen = (CircularImageView) itemView.findViewById(R.id.imagen);
            this.empleado = (TextView) itemView.findViewById(R.id.empleado);
            this.monto = (TextView) itemView.findViewById(R.id.monto);
            this.estado = (TextView) itemView.findViewById(R.id.estado);
            // Keeps the estado label's colors as the layout defines them, so state 1 can put them
            // back on a recycled holder that another state recolored.
            this.estadoColor = this.estado.getTextColors();
            this.contacto = (TextView) itemView.findViewById(R.id.contacto);
            this.descripcion = (TextView) itemView.findViewById(R.id.concepto);
            this.buttonOptions = (ImageButton) itemView.findViewById(R.id.buttonOptions);

        }
        private CircularImageView imagen;
        private TextView empleado;
        private TextView monto;
        private TextView estado;
        private ColorStateList estadoColor;
        private TextView contacto;
        private TextView descripcion;
        private ImageButton buttonOptions;

    }

    @Override
    public SolicitudEmpleadosComprasAdapter.ResultadoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself. parent is still passed
        // so the card's layout params are resolved against it.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_solicitud_empleado_compra, parent, false);
        ResultadoViewHolder pvh = new ResultadoViewHolder(v);
        return pvh;
    }

    @Override
    public void onBindViewHolder(SolicitudEmpleadosComprasAdapter.ResultadoViewHolder holder, final int position) {
        // The listeners below capture this entity and this position, so menu actions change this
        // same object in the list.
        final Solicitudempleadoscompras entity = list.get(position);
        // Debug output of the two employee ids compared in the branch below.
        System.out.println(entity.getSolicitado().getIdempleado() + " = " + CredentialValues.getLoginData().getEmpleados().getIdempleado());
        // True when the logged-in employee is the one who made the request. It only decides which
        // of the two menus state 1 uses.
        Boolean miCompra = false;
        // Defaults from the empleadocompras side. The else branch replaces all three with the
        // solicitado side, so the menu actions use the party whose name is on the card in both
        // branches.
        String contacto = entity.getEmpleadocompras().getContacto();
        String correo = entity.getEmpleadocompras().getEmpleado().getCorreofundacion();
        String infoContacto = entity.getEmpleadocompras().getEmpleado().getNombres() + " " + entity.getEmpleadocompras().getEmpleado().getApellidos();
        // Compares with intValue() because == on two Integer objects compares references outside
        // the small cached range. Example: solicitado id 7 and logged-in id 7 take this branch, so
        // the card shows the employee from empleadocompras and that side's contact number.
        if (entity.getSolicitado().getIdempleado().intValue() == CredentialValues.getLoginData().getEmpleados().getIdempleado().intValue()) {
            // The login is upper-cased into the image file name. A null login gives an empty name,
            // and the error drawable covers a load that fails.
            String imagen = entity.getEmpleadocompras().getEmpleado().getLogin() != null ? entity.getEmpleadocompras().getEmpleado().getLogin().toUpperCase() : "";
            // Picasso shows the blank-user drawable while loading and on error, which also
            // replaces whatever image a recycled holder showed before.
            Picasso.with(context).load(ConstantesRestApi.ROOT_URL + "public/image/profile//PROFILE_" + imagen + ".jpg")
                    .error(R.drawable.user_48_blank)
                    .placeholder(R.drawable.user_48_blank)
                    .into(holder.imagen);
            holder.empleado.setText(entity.getEmpleadocompras().getEmpleado().getNombres() + " " + entity.getEmpleadocompras().getEmpleado().getApellidos());
            holder.contacto.setText("Nro. Contacto: " + entity.getEmpleadocompras().getContacto());
            miCompra = true;
        } else {
            // Here the logged-in employee is not the requester, so the card shows the solicitado
            // together with the request's own contacto number.
            String imagen = entity.getSolicitado().getLogin() != null ? entity.getSolicitado().getLogin().toUpperCase() : "";
            Picasso.with(context).load(ConstantesRestApi.ROOT_URL + "public/image/profile//PROFILE_" + imagen + ".jpg")
                    .error(R.drawable.user_48_blank)
                    .placeholder(R.drawable.user_48_blank)
                    .into(holder.imagen);

            holder.empleado.setText(entity.getSolicitado().getNombres() + " " + entity.getSolicitado().getApellidos());
            holder.contacto.setText("Nro. Contacto: " + entity.getContacto());
            // These reassignments are what the menu uses for calling, saving and viewing the
            // contact in this branch.
            infoContacto = entity.getSolicitado().getNombres() + " " + entity.getSolicitado().getApellidos();
            contacto = entity.getContacto();
            correo = entity.getSolicitado().getCorreofundacion();
        }

        // correo is reassigned above, so the anonymous listeners need this final copy to capture
        // it. The same holds for the copies made after the switch.
        final String finalCorreo = correo;
        System.out.println("MI COMPRA: " + miCompra);


        holder.descripcion.setText(entity.getComentario());
        // monto goes through Utilities.toStringFromDoubleWithFormat, the same formatter the detail
        // dialog uses.
        holder.monto.setText(Utilities.toStringFromDoubleWithFormat(entity.getMonto()));
        System.out.println(entity.getEstado());
        // Stays 0 if estado is not 1 to 5, and then the label keeps whatever text and color the
        // recycled holder last had.
        int idMenu = 0;
        // The menu offered depends only on this case and, for state 1, on miCompra. The item
        // handlers below respond to whichever items the chosen resource contains.
        switch (entity.getEstado()) {
            case 1:
                holder.estado.setText("Pendiente");
                // State 1 has no color of its own, so the saved layout colors are applied again.
                holder.estado.setTextColor(holder.estadoColor);

                // Example: a pending request the user made gets the 1_1 menu, and a pending
                // request from someone else gets the other one.
                if (miCompra) {
                    idMenu = R.menu.solicitudes1_1_empleados_compras_menu;
                } else {
                    idMenu = R.menu.solicitudes1_empleados_compras_menu;
                }
                break;
            case 2:
                holder.estado.setText("Entregado");
                holder.estado.setTextColor(context.getResources().getColor(R.color.success));
                idMenu = R.menu.solicitudes2_empleados_compras_menu;
                break;
            case 3:
                holder.estado.setText("En Reclamo");
                holder.estado.setTextColor(context.getResources().getColor(R.color.info));
                idMenu = R.menu.solicitudes3_empleados_compras_menu;
                break;
            case 4:
                holder.estado.setText("Cancelado");
                holder.estado.setTextColor(context.getResources().getColor(R.color.error));
                idMenu = R.menu.solicitudes4_empleados_compras_menu;
                break;
            case 5:
                holder.estado.setText("Reclamo Resuelto");
                holder.estado.setTextColor(context.getResources().getColor(R.color.success));
                // States 4 and 5 share one menu resource, so both offer the same items.
                idMenu = R.menu.solicitudes4_empleados_compras_menu;
                break;
        }

        final int finalIdMenu = idMenu;
        final String finalContacto = contacto;
        final String finalInfoContacto = infoContacto;
        final ImageButton button = holder.buttonOptions;
        // A new PopupMenu is built on each click from the resource picked at bind time, anchored
        // to this card's button.
        holder.buttonOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PopupMenu popupMenu = new PopupMenu(SolicitudEmpleadosComprasAdapter.this.context, button);
                popupMenu.inflate(finalIdMenu);
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        // Each handled case returns true to mark the click consumed. The default
                        // case returns false for ids this switch does not know.
                        switch (item.getItemId()) {
                            case R.id.itemLlamar:
                                // ACTION_CALL starts the call at once and needs the CALL_PHONE
                                // runtime permission, which is checked before the activity is
                                // started.
                                Intent intent = new Intent(Intent.ACTION_CALL);
                                intent.setData(Uri.parse("tel:" + finalContacto));
                                // Without the permission only a toast is shown. No permission
                                // request is made from here.
                                if (ActivityCompat.checkSelfPermission(SolicitudEmpleadosComprasAdapter.this.context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    Toast.makeText(SolicitudEmpleadosComprasAdapter.this.context, "No autorizo a la aplicacion para hacer esta accion", Toast.LENGTH_SHORT).show();
                                    return true;
                                } else {
                                    SolicitudEmpleadosComprasAdapter.this.context.startActivity(intent);
                                }

                                return true;
                            case R.id.itemGuardar:
                                // The check reads entity.getContacto(), the request's own number,
                                // even when finalContacto came from the empleadocompras side. A
                                // null or empty value skips the save dialog without any notice.
                                if (entity.getContacto() != null && !entity.getContacto().equals("")) {
                                    mensajeGuardar(finalInfoContacto, finalContacto, finalCorreo);
                                }
                                return true;
                            case R.id.itemCancelar:
                                // Only this item stores the previous state, so actualizar can
                                // restore it if the user backs out of either of its dialogs.
                                estadoAnterior = entity.getEstado();
                                entity.setEstado(4);
                                actualizar(entity, SolicitudEmpleadosComprasAdapter.this.context, "Quieres cancelar el pedido?", position);
                                return true;
                            case R.id.itemMarcarEntragdo:
                                // Sets state 2 on the listed entity before asking anything.
                                // estadoAnterior stays null on this path.
                                entity.setEstado(2);
                                actualizar(entity, SolicitudEmpleadosComprasAdapter.this.context, "Marcar el pedido como entregado?", position);
                                return true;
                            case R.id.itemVer:
                                // Shows the same name, number and email the other contact actions
                                // use. Html.fromHtml renders the bold labels.
                                new MaterialDialog.Builder(SolicitudEmpleadosComprasAdapter.this.context)
                                        .title(finalInfoContacto)
                                        .titleColor(SolicitudEmpleadosComprasAdapter.this.context.getResources().getColor(R.color.colorPrimary))
                                        .icon(SolicitudEmpleadosComprasAdapter.this.context.getResources().getDrawable(R.drawable.user_48_blank))
                                        .content(Html.fromHtml("<b>Numero de contacto:</b> " + finalContacto + "<br><b>Correo:</b> " + finalCorreo))
                                        .positiveText(SolicitudEmpleadosComprasAdapter.this.context.getResources().getString(R.string.aceptar))
                                        .autoDismiss(true)
                                        .cancelable(true)
                                        .show();
                                return true;
                            case R.id.itemVerDisputa:
                                // Shows the claim text held in obs. The positive button only
                                // closes the dialog, and the negative button is the one that
                                // resolves the claim.
                                new MaterialDialog.Builder(SolicitudEmpleadosComprasAdapter.this.context)
                                        .title("Reclamo de compra")
                                        .titleColor(SolicitudEmpleadosComprasAdapter.this.context.getResources().getColor(R.color.colorPrimary))
                                        .content(Html.fromHtml("<br><b>Observación: </b> " + entity.getObs()))
                                        .positiveText("Cerrar")
                                        .negativeText("ya está solucionado")
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                                dialog.dismiss();

                                            }
                                        })
                                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                                // State 5 is set before finalizarReclamo asks for
                                                // confirmation, on the same object the list shows.
                                                entity.setEstado(5);
                                                finalizarReclamo(entity, SolicitudEmpleadosComprasAdapter.this.context, position);
                                                dialog.dismiss();
                                            }
                                        })
                                        .autoDismiss(true)
                                        .cancelable(true)
                                        .show();
                                return true;
                            case R.id.itemDisputa:
                                //Si ya se recibio pero hubo algún inconveniente
                                entity.setEstado(3);
                                // Like the cancel item, this goes through actualizar, whose input
                                // dialog puts the typed text into obs.
                                actualizar(entity, SolicitudEmpleadosComprasAdapter.this.context, "Hubo un problema? Envie su reclamo", position);
                                return true;
                            case R.id.itemOcultarPedido:

                                // Confirmation, the server call and the row removal all happen in
                                // eliminarPedido.
                                eliminarPedido(entity, SolicitudEmpleadosComprasAdapter.this.context, position);

                                return true;
                            case R.id.itemVerPedido:
                                // A null fechalog is shown as the text "null", since string
                                // concatenation prints null references that way. The same holds
                                // for a null contacto, cuotas or comentario below.
                                String fechaEntregado = entity.getFechalog() != null ? Utilities.toStringFromDate(entity.getFechalog()) : null;
                                new MaterialDialog.Builder(SolicitudEmpleadosComprasAdapter.this.context)
                                        .title("Solicitud de compra")
                                        .titleColor(SolicitudEmpleadosComprasAdapter.this.context.getResources().getColor(R.color.colorPrimary))
                                        .content(Html.fromHtml(String.format("%s %s", entity.getSolicitado().getNombres(), entity.getSolicitado().getApellidos())
                                                + "<br><b>Fecha:</b> " + fechaEntregado
                                                + "<br><b>Teléfono:</b> " + entity.getContacto()
                                                + "<br><b>Monto acordado:</b> " + Utilities.toStringFromDoubleWithFormat(entity.getMonto())
                                                + "<br><b>Cantidad cuotas: </b> "+entity.getCantCuotas()
                                                + "<br><b>Comentarios: </b> "+entity.getComentario()
                                                ))
                                        .positiveText(SolicitudEmpleadosComprasAdapter.this.context.getResources().getString(R.string.aceptar))
                                        .autoDismiss(true)
                                        .cancelable(true)
                                        .show();
                                return true;
                            default:

                                return false;
                        }
                    }
                });
                // The popup anchors to this card's options button.
                popupMenu.show();

            }
        });


    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Matches are collected from listCopy, the rows as they were at construction, so each search
     * starts from the whole list, and null text restores it. The query, names, surnames and
     * category are lowercased and go through normalizeText. Empty text keeps every row,
     * since any string contains "". Example: "ana" keeps a row whose nombres is "Mariana".
     */
    public void filter(CharSequence text) {
        // Any exception, such as a null name, surname or category, lands in the catch. It is
        // thrown before this.list is cleared, so the shown rows stay as they were.
        try {
            // This local list shadows the field. The field is reached only through this.list
            // below.
            ArrayList<Solicitudempleadoscompras> list = new ArrayList<>();

            if (text != null) {

                System.out.println("BUSQUEDA: " + text.toString());
                for (Solicitudempleadoscompras item : listCopy) {
                    // The query is lowercased and normalized again for each of the three fields
                    // and each row. A row matches if any one of the three contains it.
                    if (Utilities.normalizeText(item.getEmpleadocompras().getEmpleado().getNombres().toLowerCase()).contains(Utilities.normalizeText(text.toString().toLowerCase())) || Utilities.normalizeText(item.getEmpleadocompras().getEmpleado().getApellidos().toLowerCase()).contains(Utilities.normalizeText(text.toString().toLowerCase())) || Utilities.normalizeText(item.getEmpleadocompras().getCaterigorias().toLowerCase()).contains(Utilities.normalizeText(text.toString().toLowerCase()))) {
                        list.add(item);
                    }
                }
            } else {
                System.out.println("esta vacio");
                // null text copies every row from listCopy back into the shown list.
                list.addAll(listCopy);
            }
            // Clears and refills the field's list in place instead of replacing it, so the
            // caller's list object shows the filtered rows too.
            this.list.clear();
            this.list.addAll(list);
            // A full rebind is needed because rows can be removed or added at any index.
            notifyDataSetChanged();
            // Clearing the temporary list does not affect this.list, which holds its own
            // references after addAll.
            list.clear();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }




    /**
     * Asks before writing a contact. Nothing is written unless the positive button is pressed, and
     * the negative button only closes the dialog.
     */
    private void mensajeGuardar(final String infoContacto, final String contacto, final String finalCorreo) {

        new MaterialDialog.Builder(context)
                .title("¿Desea agregar a " + infoContacto + " en sus contactos?")
                .titleColor(context.getResources().getColor(R.color.colorPrimary))
                .icon(context.getResources().getDrawable(R.drawable.attention_48))
                .content("Numero de contacto: " + contacto)
                .positiveText(context.getResources().getString(R.string.aceptar))
                .negativeText(context.getResources().getString(R.string.cancel))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // addContact shows its own success or failure notice.
                        addContact(infoContacto, contacto, finalCorreo);
                        dialog.dismiss();
                        return;

                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();

                    }
                })
                .show();

    }

    /**
     * Builds one batch. Operation 0 inserts the raw contact, and the name, phone and email rows
     * take its id through withValueBackReference(..., 0), so operation 0 must stay first. A null
     * account type and name make the contact local to the device. The full name goes into
     * GIVEN_NAME. A null email is stored as null; any other email is lowercased.
     * Writing needs the WRITE_CONTACTS permission.
     */
    private void addContact(
            String name, String phone, String email) {
        // The phone row is typed TYPE_HOME and the email row TYPE_WORK, whichever side of the
        // request the values came from.
        ArrayList<ContentProviderOperation> operations
                = new ArrayList<ContentProviderOperation>();
        operations.add(
                ContentProviderOperation.newInsert(
                        ContactsContract.RawContacts.CONTENT_URI)
                        .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE,
                                null)
                        .withValue(ContactsContract.RawContacts.ACCOUNT_NAME,
                                null)
                        .build());

// Create name
        operations.add(
                ContentProviderOperation.newInsert(
                        ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(
                                ContactsContract.CommonDataKinds
                                        .StructuredName.RAW_CONTACT_ID, 0)
                        .withValue(ContactsContract.Data.MIMETYPE,
                                ContactsContract.CommonDataKinds
                                        .StructuredName
                                        .CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds
                                        .StructuredName
                                        .GIVEN_NAME,
                                name).build());

// Create phone
        operations.add(
                ContentProviderOperation.newInsert(
                        ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(
                                ContactsContract.CommonDataKinds
                                        .StructuredName.RAW_CONTACT_ID, 0)
                        .withValue(ContactsContract.Data.MIMETYPE,
                                ContactsContract.CommonDataKinds
                                        .Phone.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds
                                        .Phone.NUMBER,
                                phone)
                        .withValue(ContactsContract.CommonDataKinds
                                        .Phone.TYPE,
                                ContactsContract.CommonDataKinds
                                        .Phone.TYPE_HOME)
                        .build());

        // Create email
        operations.add(
                ContentProviderOperation.newInsert(
                        ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(
                                ContactsContract.CommonDataKinds
                                        .StructuredName.RAW_CONTACT_ID, 0)
                        .withValue(ContactsContract.Data.MIMETYPE,
                                ContactsContract.CommonDataKinds
                                        .Email.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds
                                        .Email.DATA,
                                email != null ? email.toLowerCase() : null)
                        .withValue(ContactsContract.CommonDataKinds
                                        .Email.TYPE,
                                ContactsContract.CommonDataKinds
                                        .Email.TYPE_WORK)
                        .build());


        // applyBatch errors are printed and a failure notice is shown instead of the success one.
        try {
            // All four inserts go to the contacts provider in a single call.
            context.getContentResolver().applyBatch(ContactsContract
                    .AUTHORITY, operations);
            // Reached only when applyBatch returns without throwing.
            Toast.makeText(context, "Agregado a mis contactos", Toast.LENGTH_SHORT).show();
        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(context, "No se pudo agregar a mis contactos", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Flow: an input dialog for the observation, then a yes or cancel confirmation, then
     * LoginManager.grabarSolicitudEmpleadoCompra on a worker thread. The caller has already
     * changed solicitud's estado, and that new state is what gets sent. Result dialogs are posted
     * to the UI thread. On success, Aceptar sets both fragments' reLoad flags and removes the row
     * at position.
     */
    public void actualizar(final Solicitudempleadoscompras solicitud, final Context context, final String msg, final Integer position) {
        // Copying then clearing the field means each saved state is used by one call only, so a
        // later entregado or reclamo action cannot restore a state saved by an earlier cancel.
        final Integer anterior = estadoAnterior;
        estadoAnterior = null;
        // fechalog is cleared before any dialog shows, so it stays null even if the user backs
        // out.
        solicitud.setFechalog(null);
        // autoDismiss and cancelable are false, so the dialog closes only through the handlers
        // that call dismiss.
        new MaterialDialog.Builder(context)
                .icon(context.getResources().getDrawable(R.mipmap.ic_launcher))
                .title(msg)
                .content("Tienes alguna obervacion?")
                .negativeText(R.string.cancelar)
                .autoDismiss(false)
                .cancelable(false)
                .positiveText("Aceptar")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Non-null only on the cancel path. On the other paths the state set by
                        // the menu item stays.
                        if (anterior != null) {
                            solicitud.setEstado(anterior);
                        }
                        dialog.dismiss();
                    }
                })
                .inputType(InputType.TYPE_CLASS_TEXT)
                .input("Observacion", "", new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        // The typed text becomes obs before the confirmation, so backing out of
                        // the second dialog still leaves it on the entity.
                        solicitud.setObs(input.toString());
                        dialog.dismiss();
                        // Built here but shown only from the worker thread, so the spinner appears
                        // only after the user confirms.
                        final AlertDialog alert = new SpotsDialog.Builder()
                                .setContext(context)
                                .setTheme(R.style.spots)
                                .setMessage(R.string.aguarde)
                                .build();
                        new MaterialDialog.Builder(context)
                                .title("Estas seguro")
                                .icon(context.getResources().getDrawable(R.drawable.help_48))
                                .positiveText(context.getResources().getString(R.string.si))
                                .negativeText(context.getResources().getString(R.string.cancelar))
                                .onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        // Restores the state like the first dialog's cancel does.
                                        // obs and fechalog keep their new values.
                                        if (anterior != null) {
                                            solicitud.setEstado(anterior);
                                        }
                                    }
                                })
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(final MaterialDialog dialog, DialogAction which) {

                                        // The LoginManager call runs on this thread, off the UI
                                        // thread. Every dialog change is posted back through
                                        // runOnUiThread.
                                        Thread manejo = new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ((EmpleadosComprasActivity) context).runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // Posted asynchronously, so the request below may
                                                        // start before the spinner is on screen.
                                                        alert.show();
                                                        dialog.dismiss();
                                                    }
                                                });
                                                final Respuesta respuesta;
                                                try {
                                                    // The returned Respuesta decides the branch: an
                                                    // estado equal to "OK" is treated as success.
                                                    respuesta = new LoginManager().grabarSolicitudEmpleadoCompra(solicitud);
                                                    // A null respuesta or null estado throws here and
                                                    // ends in the catch, which prints the trace.
                                                    if (respuesta.getEstado().equals("OK")) {
                                                        ((EmpleadosComprasActivity) context).runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                alert.dismiss();
                                                                // datos is shown through toString(). autoDismiss
                                                                // false keeps the dialog open until Aceptar runs its
                                                                // handler.
                                                                new MaterialDialog.Builder(context)
                                                                        .title(context.getResources().getString(R.string.procesoExitoso))
                                                                        .content(respuesta.getDatos().toString())
                                                                        .icon(context.getResources().getDrawable(R.drawable.checked_48))
                                                                        .titleColor(context.getResources().getColor(R.color.colorPrimaryDark))
                                                                        .positiveText("Aceptar")
                                                                        .autoDismiss(false)
                                                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                                            @Override
                                                                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                                                                // Both static flags are set to true, whichever
                                                                                // fragment hosts this adapter.
                                                                                SolicitudesEmpleadosComprasFragment.reLoad = true;
                                                                                MisComprasEmpleadosFragment.reLoad = true;
                                                                                // Removes the row at the index captured when the
                                                                                // card was bound. The row stays in listCopy.
                                                                                refreshData(position);
                                                                                // The toast asks the user to refresh, since only the
                                                                                // local row is removed here.
                                                                                Toast.makeText(context, "Favor, actualice la lista", Toast.LENGTH_SHORT).show();
                                                                                dialog.dismiss();

                                                                            }
                                                                        })
                                                                        .show();
                                                            }
                                                        });
                                                    } else {
                                                        ((EmpleadosComprasActivity) context).runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                // On failure the row stays in place, and solicitud
                                                                // keeps the state and obs it was sent with.
                                                                alert.dismiss();
                                                                new MaterialDialog.Builder(context)
                                                                        .title(context.getResources().getString(R.string.error))
                                                                        .content(respuesta.getError().toString())
                                                                        .titleColor(context.getResources().getColor(R.color.colorPrimary))
                                                                        .icon(context.getResources().getDrawable(R.drawable.cancel_48))
                                                                        .content(respuesta.getError())
                                                                        .positiveText("OK")
                                                                        .show();
                                                            }
                                                        });
                                                    }
                                                } catch (Exception e) {
                                                    // Prints the trace.
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                        manejo.start();

                                    }
                                })
                                .show();

                    }
                })
                .show();


    }

    /**
     * Same save call as actualizar but with a single yes or cancel dialog and no observation. The
     * caller has already set estado 5. Both dates are cleared before asking, so cancelling leaves
     * them null and the state at 5. context is cast to Activity here.
     */
    public void finalizarReclamo(final Solicitudempleadoscompras solicitud, final Context context, final Integer position) {
        solicitud.setFechalog(null);
        solicitud.setFechaentregado(null);
        // Built ahead and shown from the worker thread once the user confirms.
        final AlertDialog alert = new SpotsDialog.Builder()
                .setContext(context)
                .setTheme(R.style.spots)
                .setMessage(R.string.aguarde)
                .build();


        new MaterialDialog.Builder(context)
                .title("Quieres finalizar el reclamo?")
                .icon(context.getResources().getDrawable(R.drawable.help_48))
                .positiveText(context.getResources().getString(R.string.si))
                .negativeText(context.getResources().getString(R.string.cancelar))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(final MaterialDialog dialog, DialogAction which) {
                        // The save runs on this thread. Results are posted back to the UI thread.
                        Thread manejo = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                ((Activity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        alert.show();
                                        dialog.dismiss();
                                    }
                                });
                                final Respuesta respuesta;
                                try {
                                    // Same save call used by actualizar. Only the fields the
                                    // callers set before it differ.
                                    respuesta = new LoginManager().grabarSolicitudEmpleadoCompra(solicitud);
                                    // A null respuesta or estado ends in the catch below.
                                    if (respuesta.getEstado().equals("OK")) {
                                        ((Activity) context).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                alert.dismiss();
                                                new MaterialDialog.Builder(context)
                                                        .title(context.getResources().getString(R.string.procesoExitoso))
                                                        .content(respuesta.getDatos().toString())
                                                        .icon(context.getResources().getDrawable(R.drawable.checked_48))
                                                        .titleColor(context.getResources().getColor(R.color.colorPrimaryDark))
                                                        .positiveText("Aceptar")
                                                        .autoDismiss(false)
                                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                            @Override
                                                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                                                // Sets the same two static flags as the other
                                                                // success paths.
                                                                SolicitudesEmpleadosComprasFragment.reLoad = true;
                                                                MisComprasEmpleadosFragment.reLoad = true;
                                                                // Drops the row at the bound index from list only.
                                                                refreshData(position);
                                                                Toast.makeText(context, "Favor, actualice la lista", Toast.LENGTH_SHORT).show();
                                                                dialog.dismiss();

                                                            }
                                                        })

                                                        .show();
                                            }
                                        });
                                    } else {
                                        ((Activity) context).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                alert.dismiss();
                                                new MaterialDialog.Builder(context)
                                                        .title(context.getResources().getString(R.string.error))
                                                        .content(respuesta.getError().toString())
                                                        .titleColor(context.getResources().getColor(R.color.colorPrimary))
                                                        .icon(context.getResources().getDrawable(R.drawable.cancel_48))
                                                        .content(respuesta.getError())
                                                        .positiveText("OK")
                                                        .show();
                                            }
                                        });
                                    }
                                } catch (Exception e) {
                                    // Prints the trace.
                                    e.printStackTrace();
                                }
                            }
                        });
                        manejo.start();

                    }
                })
                .show();


    }


    /**
     * Sends the request to LoginManager.eliminarSolicitudEmpleadoCompra after one confirmation,
     * then on success removes the row through refreshData. Both dates are cleared before asking,
     * so cancelling leaves them null. context must be an EmpleadosComprasActivity for the casts in
     * the worker.
     */
    public void eliminarPedido(final Solicitudempleadoscompras solicitud, final Context context, final Integer position) {
        solicitud.setFechalog(null);
        solicitud.setFechaentregado(null);
        // Spinner shown from the worker thread while the delete call runs.
        final AlertDialog alert = new SpotsDialog.Builder()
                .setContext(context)
                .setTheme(R.style.spots)
                .setMessage(R.string.aguarde)
                .build();


        new MaterialDialog.Builder(context)
                .title("¿Está seguro?")
                .icon(context.getResources().getDrawable(R.drawable.help_48))
                .positiveText(context.getResources().getString(R.string.si))
                .negativeText(context.getResources().getString(R.string.cancelar))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(final MaterialDialog dialog, DialogAction which) {
                        // The delete call runs on this thread. Dialog changes are posted back to
                        // the UI thread.
                        Thread manejo = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                ((EmpleadosComprasActivity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        alert.show();
                                        dialog.dismiss();
                                    }
                                });
                                final Respuesta respuesta;
                                try {
                                    // Unlike the other two server methods, this calls the delete
                                    // operation, not the save one.
                                    respuesta = new LoginManager().eliminarSolicitudEmpleadoCompra(solicitud);
                                    // Only an estado equal to "OK" counts as success. A null
                                    // respuesta or estado ends in the catch.
                                    if (respuesta.getEstado().equals("OK")) {
                                        ((EmpleadosComprasActivity) context).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                alert.dismiss();
                                                new MaterialDialog.Builder(context)
                                                        .title(context.getResources().getString(R.string.procesoExitoso))
                                                        .content(respuesta.getDatos().toString())
                                                        .icon(context.getResources().getDrawable(R.drawable.checked_48))
                                                        .titleColor(context.getResources().getColor(R.color.colorPrimaryDark))
                                                        .positiveText("Aceptar")
                                                        .autoDismiss(false)
                                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                            @Override
                                                            public void onClick(MaterialDialog dialog, DialogAction which) {

                                                                SolicitudesEmpleadosComprasFragment.reLoad = true;
                                                                MisComprasEmpleadosFragment.reLoad = true;
                                                                // Removes the row from list. listCopy still holds
                                                                // it, so a later filter call can show it again.
                                                                refreshData(position);
                                                                Toast.makeText(context, "Favor, actualice la lista", Toast.LENGTH_SHORT).show();
                                                                dialog.dismiss();

                                                            }
                                                        })
                                                        .show();
                                            }
                                        });
                                    } else {
                                        ((EmpleadosComprasActivity) context).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                alert.dismiss();
                                                new MaterialDialog.Builder(context)
                                                        .title(context.getResources().getString(R.string.error))
                                                        .content(respuesta.getError().toString())
                                                        .titleColor(context.getResources().getColor(R.color.colorPrimary))
                                                        .icon(context.getResources().getDrawable(R.drawable.cancel_48))
                                                        .content(respuesta.getError())
                                                        .positiveText("OK")
                                                        .show();
                                            }
                                        });
                                    }
                                } catch (Exception e) {
                                    // Prints the trace.
                                    e.printStackTrace();
                                }
                            }
                        });
                        manejo.start();

                    }
                })
                .show();


    }

}
