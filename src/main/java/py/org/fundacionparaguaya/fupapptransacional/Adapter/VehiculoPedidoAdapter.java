/*
 * Shows a list of Vehiculomovimiento records as cards, with a status label and popup menu chosen
 * from each record's estado. The menu can reopen SolicitudVehiculoActivity with the record, cancel
 * it through cancelar, or record a return through devolver. Both actions change the bound record
 * in place and set estado to 6 or 3. They send the record with
 * VehiculoManager.updateVehiculoMovimiento on a worker thread while a SpotsDialog is shown.
 * Results return through runOnUiThread as MaterialDialogs, and confirming the success dialog calls
 * refreshData to drop the row at the position captured at bind time. The context must be an
 * Activity, because the worker threads cast it to one.
 */
package py.org.fundacionparaguaya.fupapptransacional.Adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.picasso.Picasso;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import dmax.dialog.SpotsDialog;

import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.CredentialValues;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.EmpleadoLite;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Empleados;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Vehiculomovimiento;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.vehiculos.VehiculoManager;
import py.org.fundacionparaguaya.fupapptransacional.activities.FullScreenImageActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.vehiculos.SolicitudVehiculoActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.vehiculos.VehiculosActivity;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.ConstantesRestApi;

public class VehiculoPedidoAdapter  extends RecyclerView.Adapter<VehiculoPedidoAdapter.ResultadoViewHolder> {

    /**
     * Used for dialogs, resources, Picasso and starting activities; cancelar and devolver get it
     * again as a parameter.
     */
    private Context context;
    /**
     * Held by reference, so refreshData removes items from the caller's own list.
     */
    private List<Vehiculomovimiento> lista;

    public VehiculoPedidoAdapter(Context context, List<Vehiculomovimiento> lista){
        this.context = context;
        this.lista = lista;
    }

    /**
     * Removes the item at index i and notifies the RecyclerView. The (int) cast makes Java pick
     * List.remove(int index) rather than remove(Object), which would search for an equal Integer.
     * For example, i = 2 removes the third card, and later items shift down by one.
     */
    public void refreshData(Integer i) {
        this.lista.remove((int)i);
        this.notifyItemRemoved(i);
        this.notifyDataSetChanged();
    }

    @Override
    public VehiculoPedidoAdapter.ResultadoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Uses the same cardview_vehiculo layout as VehiculoDisponibleAdapter, so both holders
        // look up the same view ids.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cardview_vehiculo, viewGroup, false);
        return new VehiculoPedidoAdapter.ResultadoViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final VehiculoPedidoAdapter.ResultadoViewHolder resultadoViewHolder, final int position) {
        // Any exception while binding is only printed, and the card keeps whatever was set before
        // the failure.
        try {
            final Vehiculomovimiento entity = lista.get(position);
            // The title joins marca, modelo and chapa. For example, marca X, modelo Y and chapa
            // 123 give "X Y CHAPA NRO. 123".
            resultadoViewHolder.vehiculo.setText(String.format("%s %s CHAPA NRO. %s",
                    entity.getVehiculo().getMarca(),
                    entity.getVehiculo().getModelo(),
                    entity.getVehiculo().getChapa()));
            // A non-empty choferasignado text takes priority. When it is null or empty, the label
            // falls back to the linked chofer's nombres and apellidos.
            if (entity.getChoferasignado() != null && entity.getChoferasignado().length() > 0) {
                resultadoViewHolder.responsables.setText(Html.fromHtml(String.format("%s %s", "<strong>CHOFER:</strong>", entity.getChoferasignado())));
            } else {
                resultadoViewHolder.responsables.setText(Html.fromHtml(String.format("%s %s %s", "<strong>CHOFER:</strong>", entity.getChofer().getNombres(), entity.getChofer().getApellidos())));
            }

            // idMenu picks the popup menu: estado 1 uses vehiculo1_menu, 2 uses vehiculo2_menu,
            // and 3 to 6 use vehiculo3_menu. Each of these cases also sets the label text and
            // color. Any other estado leaves idMenu at 0 and does not touch the label.
            int idMenu = 0;
            System.out.println(entity.getEstado());
            switch (entity.getEstado()) {
                case 1:
                    idMenu = R.menu.vehiculo1_menu;
                    resultadoViewHolder.disponible.setText("Pendiente");
                    resultadoViewHolder.disponible.setTextColor(context.getResources().getColor(R.color.colorAccent));
                    break;
                case 2:
                    idMenu = R.menu.vehiculo2_menu;
                    resultadoViewHolder.disponible.setText("Aprobado");
                    resultadoViewHolder.disponible.setTextColor(context.getResources().getColor(R.color.success));
                    break;
                case 3:
                    idMenu = R.menu.vehiculo3_menu;
                    resultadoViewHolder.disponible.setText("Devuelto - A verificar");
                    resultadoViewHolder.disponible.setTextColor(context.getResources().getColor(R.color.info));
                    break;
                case 4:
                    idMenu = R.menu.vehiculo3_menu;
                    resultadoViewHolder.disponible.setText("Verificado - Disponible");
                    resultadoViewHolder.disponible.setTextColor(context.getResources().getColor(R.color.info));
                    break;
                case 5:
                    idMenu = R.menu.vehiculo3_menu;
                    resultadoViewHolder.disponible.setText("Rechazado");
                    resultadoViewHolder.disponible.setTextColor(context.getResources().getColor(R.color.error));
                    break;
                case 6:
                    idMenu = R.menu.vehiculo3_menu;
                    resultadoViewHolder.disponible.setText("Cancelado");
                    resultadoViewHolder.disponible.setTextColor(context.getResources().getColor(R.color.error));
                    break;
            }
            // Requests never use the date line. INVISIBLE hides it but keeps its space in the
            // card.
            resultadoViewHolder.fechaDisponible.setVisibility(View.INVISIBLE);

            // Same image rule as the available-vehicles list: a missing image name loads no_img
            // directly, and a failed remote load falls back to no_img.
            if (entity.getVehiculo().getImagen() != null) {
                Picasso.with(context)
                        .load(ConstantesRestApi.ROOT_URL + "public/image/public/" + entity.getVehiculo().getImagen())
                        .error(R.drawable.no_img)
                        .into(resultadoViewHolder.image);
            } else {
                Picasso.with(context).load(R.drawable.no_img).into(resultadoViewHolder.image);
            }
            resultadoViewHolder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent intent = new Intent(view.getContext(), FullScreenImageActivity.class);
                        // Builds the full-screen URL the same way as the thumbnail; any
                        // startActivity failure is shown in a Toast.
                        intent.putExtra("url", ConstantesRestApi.ROOT_URL + "public/image/public/" + entity.getVehiculo().getImagen());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } catch (Exception ex) {
                        Toast.makeText(context, "Error: " + ex.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });


            // Menu
            final ImageButton button = resultadoViewHolder.buttonOptions;
            // Copied into a final local because idMenu is reassigned in the switch, and the
            // anonymous listener can only capture effectively final locals.
            final int finalIdMenu = idMenu;
            resultadoViewHolder.buttonOptions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    PopupMenu popup = new PopupMenu(VehiculoPedidoAdapter.this.context, button);
                    // Which of itemSolicitar, itemCancelar and itemEntregar appear depends on the
                    // inflated resource; the switch below handles whichever is clicked.
                    popup.inflate(finalIdMenu);
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()) {
                                case R.id.itemSolicitar:
                                    try {
                                        Intent intent = new Intent(v.getContext(), SolicitudVehiculoActivity.class);
                                        // The movement is passed under the "vehiculomovimiento"
                                        // key, unlike VehiculoDisponibleAdapter, which passes a
                                        // Vehiculoarea under "vehiculo".
                                        intent.putExtra("vehiculomovimiento", entity);
                                        intent.setFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(intent);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                    return true;
                                case R.id.itemCancelar:
                                    // The bind-time position is passed along so refreshData can
                                    // remove this row after a confirmed success.
                                    VehiculoPedidoAdapter.this.cancelar(entity, VehiculoPedidoAdapter.this.context, position);
                                    return true;
                                case R.id.itemEntregar:
                                    // The return form is opened with the title "Entregar vehiculo"
                                    // and the same bind-time position.
                                    VehiculoPedidoAdapter.this.devolver(entity, VehiculoPedidoAdapter.this.context, "Entregar vehiculo", position);
                                    return true;
                            }
                            return false;
                        }
                    });
                    popup.show();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Opens a return form for one movement. The form is prepared after build(): km entregado is
     * prefilled and locked when the vehicle reports km, and the driver spinner is filled and
     * enabled only for the requester. Accept validates both km fields, copies the form into the
     * record, and sets estado 3. It then sends the record on a worker thread; confirming the
     * success dialog removes the row at position.
     */
    public void devolver(final Vehiculomovimiento movimiento, final Context context, final String titulo, final Integer position) {
        // Clears fechaautorizado on the bound record as soon as the form opens, before any button
        // is pressed.
        movimiento.setFechaautorizado(null);
        MaterialDialog devolverDialog = new MaterialDialog.Builder(context)
                .title(titulo)
                .customView(R.layout.layout_devolver_vehiculo, true)
                .titleColor(context.getResources().getColor(R.color.colorAccent))
                .positiveText(context.getResources().getString(R.string.aceptar))
                .negativeText(context.getResources().getString(R.string.cancelar))
                .autoDismiss(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull final MaterialDialog dialog, @NonNull DialogAction dialogAction) {
                        // Because autoDismiss is false, returning early on a validation error
                        // keeps the form open; only the worker thread closes it.
                        try {
                            final EditText kmEntregadoInput = (EditText) dialog.findViewById(R.id.editKmEntregado);
                            final EditText kmDevueltoInput = (EditText) dialog.findViewById(R.id.editKmDevuelto);
                            final EditText comentariosInput = (EditText) dialog.findViewById(R.id.editComentarios);
                            SearchableSpinner spinner = (SearchableSpinner) dialog.findViewById(R.id.empleados);
                            final EmpleadoLite selectedEmpleado = (EmpleadoLite) spinner.getSelectedItem();

                            TextView textChofer = (TextView) dialog.findViewById(R.id.textChofer);

                            // Data
                            if (kmEntregadoInput.getText().toString().length() == 0) {
                                // Both km fields are required. An empty one gets the "required"
                                // error, and nothing is sent.
                                kmEntregadoInput.setError(context.getResources().getString(R.string.required));
                                return;
                            }
                            if (kmDevueltoInput.getText().toString().length() == 0) {
                                kmDevueltoInput.setError(context.getResources().getString(R.string.required));
                                return;
                            }

                            // Same driver text rule as the card: a non-empty choferasignado wins,
                            // otherwise the chofer's nombres and apellidos.
                            if (movimiento.getChoferasignado() != null && movimiento.getChoferasignado().length() > 0) {
                                textChofer.setText(movimiento.getChoferasignado());
                            } else {
                                textChofer.setText(String.format("%s %s", movimiento.getChofer().getNombres(), movimiento.getChofer().getApellidos()));
                            }


                            // The chofer is replaced only when the logged-in employee is the
                            // requester and an employee is selected. The replacement is a new
                            // Empleados carrying just the selected id. Otherwise the existing
                            // chofer is sent unchanged.
                            if (((movimiento.getSolicitante().getIdempleado()).equals(CredentialValues.getLoginData().getEmpleados().getIdempleado())) && selectedEmpleado != null) {
                                Empleados e = new Empleados();
                                e.setIdempleado(selectedEmpleado.getIdempleado());
                                movimiento.setChofer(e);
                            }

                            // Dots are stripped before parsing, so "12.345" becomes 12345.
                            // Non-numeric text throws NumberFormatException, which the outer catch
                            // prints; the form then stays open and nothing is sent.
                            movimiento.setKmentregado(Integer.parseInt(kmEntregadoInput.getText().toString().replace(".", "")));
                            movimiento.setKmdevuelto(Integer.parseInt(kmDevueltoInput.getText().toString().replace(".", "")));
                            // The three dates are sent as null and the comments are upper-cased.
                            // Estado 3 matches the "Devuelto - A verificar" label used in
                            // onBindViewHolder.
                            movimiento.setFechasolicitado(null);
                            movimiento.setFechaautorizado(null);
                            movimiento.setFechadevolucion(null);
                            movimiento.setIncidencias(comentariosInput.getText().toString().toUpperCase());
                            movimiento.setEstado(3);

                            // A progress dialog shown while the update runs; the finally block
                            // below dismisses it whatever the outcome.
                            final android.app.AlertDialog alert = new SpotsDialog.Builder()
                                    .setContext(context)
                                    .setTheme(R.style.spots)
                                    .setMessage(R.string.aguarde)
                                    .build();
                            // The update call runs off the main thread. Every UI change inside
                            // goes through runOnUiThread, which requires the context to be an
                            // Activity.
                            Thread tr = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    ((Activity)context).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The form is closed first, before the update result
                                            // is known.
                                            dialog.dismiss();
                                        }
                                    });

                                    try {
                                        VehiculoManager rm = new VehiculoManager();
                                        final Respuesta respuesta = rm.updateVehiculoMovimiento(movimiento);
                                        // Only an estado of exactly "OK" counts as success, and
                                        // its datos are shown as the success message.
                                        if (respuesta.getEstado().equals("OK")) {
                                            ((Activity)context).runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    new MaterialDialog.Builder(context)
                                                            .title(context.getResources().getString(R.string.procesoExitoso))
                                                            .content(respuesta.getDatos().toString())
                                                            .icon(context.getResources().getDrawable(R.drawable.checked_48))
                                                            .titleColor(context.getResources().getColor(R.color.colorPrimaryDark))
                                                            .positiveText("Aceptar")
                                                            .autoDismiss(false)
                                                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                                @Override
                                                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction dialogAction) {
                                                                    // The row is removed only when the user presses
                                                                    // Aceptar on the success dialog, not when the update
                                                                    // returns.
                                                                    refreshData(position);
                                                                    Toast.makeText(context, "Favor, actualice la lista", Toast.LENGTH_SHORT).show();
                                                                    dialog.dismiss();
                                                                }
                                                            })
                                                            .show();
                                                }
                                            });
                                        } else {
                                            ((Activity)context).runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // On any non-OK estado the server's error text is
                                                    // shown, and the list is left unchanged.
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
                                    } catch (Exception ex) {
                                        // Exceptions from the call, including a null respuesta,
                                        // are only printed. No error dialog is shown, but the
                                        // finally block still hides the progress dialog.
                                        ex.printStackTrace();
                                    } finally {
                                        ((Activity)context).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                alert.dismiss();
                                            }
                                        });
                                    }
                                }
                            });
                            // The progress dialog is shown before the thread starts, so it is
                            // visible before any result can arrive to dismiss it.
                            alert.show();
                            tr.start();

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction dialogAction) {
                        // Cancel only closes the form; the fechaautorizado cleared earlier stays
                        // null.
                        dialog.dismiss();
                    }
                })
                .build();

        // get layout values
        View customView = devolverDialog.getCustomView();
        // The views are read from the built dialog's custom view, so they can be filled before
        // show() displays it.
        final EditText kmEntregadoInput = customView.findViewById(R.id.editKmEntregado);
        final EditText kmDevueltoInput = customView.findViewById(R.id.editKmDevuelto);
        SearchableSpinner spinner = customView.findViewById(R.id.empleados);
        TextView textChofer = customView.findViewById(R.id.textChofer);
        EmpleadoLite selectedEmpleado = (EmpleadoLite) spinner.getSelectedItem();

        // Set value
        if (movimiento.getVehiculo().getKmActual() > 0) {
            // When the vehicle reports a current km above 0, km entregado is written formatted and
            // cannot be edited. At 0 or below, the user types it, and the numberFormat watcher
            // formats the input.
            kmEntregadoInput.setText(Utilities.toStringFromIntWithFormat(movimiento.getVehiculo().getKmActual()));
            kmEntregadoInput.setFocusable(false);
            kmEntregadoInput.setEnabled(false);
        } else {
            kmEntregadoInput.addTextChangedListener(Utilities.numberFormat(kmEntregadoInput));
        }
        // Km devuelto is always typed by the user and formatted the same way, so the positive
        // handler strips dots before parsing.
        kmDevueltoInput.addTextChangedListener(Utilities.numberFormat(kmDevueltoInput));

        // The spinner is filled from the static VehiculosActivity.empleadosList, which must
        // already be loaded when the form opens.
        spinner.setAdapter(new ArrayAdapter<EmpleadoLite>(context, android.R.layout.simple_dropdown_item_1line, VehiculosActivity.empleadosList));

        // Only the requester can pick a driver, and the pick updates textChofer live. For anyone
        // else the spinner is disabled, so no chofer change is sent.
        if ((movimiento.getSolicitante().getIdempleado()).equals(CredentialValues.getLoginData().getEmpleados().getIdempleado())) {
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    EmpleadoLite e = (EmpleadoLite) parent.getItemAtPosition(position);
                    // For example, employee id 15 is shown as "15 - " followed by that employee's
                    // nombres and apellidos.
                    textChofer.setText(String.format("%d - %s %s", e.getIdempleado(), e.getNombres(), e.getApellidos()));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } else {
            spinner.setEnabled(false);
        }

        // Shown only after every field and listener is set, so the user never sees an unprepared
        // form.
        devolverDialog.show();
    }

    /**
     * Asks for confirmation, then marks the movement cancelled (estado 6) with its dates cleared
     * and empty comments. It sends the update with the same worker-thread, progress and result
     * flow as devolver. Confirming the success dialog removes the row at position.
     */
    public void cancelar(final Vehiculomovimiento movimiento, final Context context, final int position) {
        // Cleared on the bound record before confirmation, so pressing Cancelar still leaves
        // fechaautorizado null.
        movimiento.setFechaautorizado(null);

        new MaterialDialog.Builder(context)
                .title("¿Está seguro?")
                .titleColor(context.getResources().getColor(R.color.colorPrimaryDark))
                .positiveText(context.getResources().getString(R.string.aceptar))
                .negativeText(context.getResources().getString(R.string.cancelar))
                .autoDismiss(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull final MaterialDialog dialog, @NonNull DialogAction dialogAction) {
                        // SEND CANCELAR REQUEST
                        movimiento.setFechasolicitado(null);
                        movimiento.setFechaautorizado(null);
                        movimiento.setFechadevolucion(null);
                        movimiento.setIncidencias("");
                        // Estado 6 is shown as "Cancelado" by onBindViewHolder.
                        movimiento.setEstado(6);

                        // The progress dialog is built here, shown just before the thread starts,
                        // and dismissed in its finally block.
                        final android.app.AlertDialog alert = new SpotsDialog.Builder()
                                .setContext(context)
                                .setTheme(R.style.spots)
                                .setMessage(R.string.aguarde)
                                .build();

                        // The update call runs on a worker thread, and each dialog change goes
                        // back through runOnUiThread on the Activity.
                        Thread tr = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                ((Activity)context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The confirmation dialog is closed first, regardless of
                                        // the update result.
                                        dialog.dismiss();
                                    }
                                });

                                try {
                                    VehiculoManager rm = new VehiculoManager();
                                    final Respuesta respuesta = rm.updateVehiculoMovimiento(movimiento);
                                    // Success again means an estado of exactly "OK"; the datos
                                    // text becomes the success message.
                                    if (respuesta.getEstado().equals("OK")) {
                                        ((Activity)context).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                new MaterialDialog.Builder(context)
                                                        .title(context.getResources().getString(R.string.procesoExitoso))
                                                        .content(respuesta.getDatos().toString())
                                                        .icon(context.getResources().getDrawable(R.drawable.checked_48))
                                                        .titleColor(context.getResources().getColor(R.color.colorPrimaryDark))
                                                        .positiveText("Aceptar")
                                                        .autoDismiss(false)
                                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                            @Override
                                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction dialogAction) {
                                                                // The row at the bind-time position is removed only
                                                                // after the user confirms the success dialog.
                                                                refreshData(position);
                                                                Toast.makeText(context, "Favor, actualice la lista", Toast.LENGTH_SHORT).show();
                                                                dialog.dismiss();
                                                            }
                                                        })
                                                        .show();
                                            }
                                        });
                                    } else {
                                        ((Activity)context).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // A non-OK reply shows the server's error text, and
                                                // the list keeps the row.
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
                                } catch (Exception ex) {
                                    // Exceptions are only printed; the finally still dismisses the
                                    // progress dialog.
                                    ex.printStackTrace();
                                } finally {
                                    ((Activity)context).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            alert.dismiss();
                                        }
                                    });
                                }
                            }
                        });
                        // Shown before the thread starts, so it cannot be dismissed before it
                        // appears.
                        alert.show();
                        tr.start();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction dialogAction) {
                        // Dismissing here sends nothing, but the earlier clear of fechaautorizado
                        // is not undone.
                        dialog.dismiss();
                    }
                })
                .build()
                .show();
    }

    @Override
    public int getItemCount() {
        // A null list makes size() throw, and the catch turns that into 0 items.
        try {
            return lista.size();
        } catch (Exception ex) {
            return 0;
        }
    }

    /**
     * Caches the cardview_vehiculo views this adapter writes to; it looks up six ids, without
     * ca_id or card.
     */
    public static class ResultadoViewHolder extends RecyclerView.ViewHolder {
        private TextView vehiculo;
        private TextView responsables;
        private TextView disponible;
        private TextView fechaDisponible;
        private ImageView image;
        private ImageButton buttonOptions;

        public ResultadoViewHolder(View v) {
            super(v);
            vehiculo =  (TextView)v.findViewById(R.id.ca_vehiculo);
            responsables = (TextView)v.findViewById(R.id.ca_responsables);
            disponible = (TextView)v.findViewById(R.id.ca_disponible);
            fechaDisponible = (TextView)v.findViewById(R.id.ca_fecha_disponible);
            image = (ImageView)v.findViewById(R.id.ca_image);
            buttonOptions = (ImageButton)v.findViewById(R.id.buttonOptions);
        }
    }
}
